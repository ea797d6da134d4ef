/*
 * Drives a login screen with two entry paths: a phone number and password checked locally and sent
 * to the client manager, or a WeChat authorization request. Every result comes back as a message
 * to one Handler, which closes the progress dialog and then finishes the screen, shows an error,
 * opens phone binding, or logs in again with returned credentials. The static ISADF flag, shared
 * with other screens, decides whether back closes the page or asks to exit the app. Static helpers
 * log the user into the chat SDK and then build and persist the contact list, seeding a greeting
 * conversation once per install.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.letter.db.User;
import com.aldafen.center.letter.db.UserDao;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.Util;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener
{

    /**
     * Read from the layout in init(), so they are null before onCreate has run.
     */
    EditText edit_phone, edit_password;
    IEDriveClientManager manager;
    String name, pass;
    /**
     * Static and set elsewhere; the 911 handler case opens HomeActivity only when this holds more
     * than five characters.
     */
    public static String str_tag="";
    SharedPreferences preferences;
    String strin="";
    private static EMConversation conversation;
    /**
     * True means back asks to confirm leaving the app; false means back just closes this page, and
     * onBackPressed sets it back to true afterwards.
     */
    public static boolean ISADF=true;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers with both the application list and the stack utility so either can close this
        // screen later.
        ExampleApplication.aalication.addActivity(LoginActivity.this);
        ActivityStackControlUtil.add(this);
        setContentView(R.layout.login_layout);
        manager = EDriveClientManagerImpl.getInstance(LoginActivity.this);
        preferences = getSharedPreferences("FANGKUAIMAO",Context.MODE_PRIVATE);
        // Publishing the same handler lets code outside this class, such as the WeChat callback
        // path, post messages 33 and 22 to it.
        SystemCenter.handler_wechat = handler;
        init();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd( "LoginActivity" );
        MobclickAgent.onPause( this );
    }

    /**
     * Wires the title, buttons and clear icons, and ties each clear icon's visibility to the focus
     * of its field.
     */
    private void init()
    {
        ((TextView) findViewById(R.id.layout_title_name)).setText(" 登 录 ");
        // Hides back when GetFirst() is false, but the ISADF check below runs afterwards, so ISADF
        // false always shows it again.
        if (!ExampleApplication.getApplication().GetFirst())
        {
            findViewById(R.id.layout_title_back).setVisibility(View.GONE);
        }
        if(!ISADF)
        {
        	findViewById(R.id.layout_title_back).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.registere_text).setOnClickListener(this);
        findViewById(R.id.back_password_text).setOnClickListener(this);
        findViewById(R.id.login_layout_pass).setOnClickListener(this);
        findViewById(R.id.login_layout_phone).setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.registere_phone);
        edit_password = (EditText) findViewById(R.id.registere_password);
        findViewById(R.id.weixin_login).setOnClickListener( this );
        edit_phone.setOnFocusChangeListener( new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean arg1)
            {
                // The clear icon for the phone field shows only while that field has focus.
                if(arg1==false)
                {
                    findViewById(R.id.login_layout_phone).setVisibility( View.GONE );
                }
                else
                {
                    findViewById(R.id.login_layout_phone).setVisibility( View.VISIBLE );
                }
            }
        } );
        edit_password.setOnFocusChangeListener( new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View arg0, boolean arg1)
            {
                // Same focus rule for the password field's clear icon.
                if(arg1==false)
                {
                    findViewById(R.id.login_layout_pass).setVisibility( View.GONE );
                }
                else
                {
                    findViewById(R.id.login_layout_pass).setVisibility( View.VISIBLE );
                }
            }
        } );
    }
    /**
     * 返回：可返回时关闭页面，否则弹出退出程序确认
     */
    @Override
    public void onBackPressed()
    {
        // When back is allowed, the page slides out and ISADF is reset, so the next visit defaults
        // to the exit prompt.
        if(!ISADF)
        {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);   // 左滑退出acitvity
            ISADF = true;
        }
        else
        DialogUtility.confirmExit( LoginActivity.this );
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty account, empty password,
     * mobile format, then network. Only when all pass are the dialog and request started.
     */
    private void Login()
    {
        name = edit_phone.getText().toString();
        pass = edit_password.getText().toString();

        if (Util.hasText(name))
        {
            if (Util.hasText(pass))
            {
                if (Util.isMobile(name))
                {
                    if (Util.checkNetWorkStatus(LoginActivity.this))
                    {
                        SystemCenter.getSystem().showProgressDialog(LoginActivity.this,
                                "正在登录....");
                        // The result arrives later as 911 or 912 on the handler, which also closes
                        // this dialog.
                        manager.UserLogin(name, pass, handler);
                    }
                    else
                    {
                        ToastKse("网络链接错误");
                    }
                }
                else
                {
                    ToastKse("请输入正确的手机号码");
                }
            }
            else
            {
                ToastKse("密码不能为空");
            }
        }
        else
        {
            ToastKse("账号不能为空");
        }
    }

    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.btn_login:
            {
                this.Login();
            }
                break;
            case R.id.layout_title_back:
                LoginActivity.this.onBackPressed();
                break;
            // These two ids are the clear icons; tapping one empties its field.
            case R.id.login_layout_phone:
               edit_phone.setText( "" );
                break;
            case R.id.login_layout_pass:
                edit_password.setText( "" );
                break;
            case R.id.registere_text:
            	startActivity( new Intent( LoginActivity.this, Registered_Activty.class ) );
            	overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.back_password_text:
            	startActivity( new Intent( LoginActivity.this, LookingActivity.class ) );
            	overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R. id.weixin_login:    // 微信登陆

            	System.out.println( "_______________开始_______" );
                // Both checks must pass, so an installed WeChat too old for the API is treated
                // like a missing one.
                boolean sIsWXAppInstalledAndSupported = ExampleApplication.api.isWXAppInstalled()
                    && ExampleApplication.api.isWXAppSupportAPI();
                if(!sIsWXAppInstalledAndSupported)
                {
                	Toast.makeText( LoginActivity.this, "抱歉,您还没有安装微信", Toast.LENGTH_SHORT ).show();
                	// Returns from onClick, so no progress dialog is shown when WeChat is
                	// unavailable.
                	return;
                }
                SystemCenter.getSystem().showProgressDialog(LoginActivity.this, "正在打开微信....");
                // Sends an authorization request with these scope and state values; the reply is
                // handled outside this class and reaches this screen through
                // SystemCenter.handler_wechat.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "fkmao_wx_login";
                ExampleApplication.api.sendReq(req);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Pairs with onPageEnd and onPause in onPause so analytics counts time on this page.
        MobclickAgent.onPageStart( "LoginActivity" );
        MobclickAgent.onResume( this );
        // The default "1" applies when nothing is stored; only a stored "2" forces ISADF back to
        // true.
        strin = preferences.getString("ALDAFEN","1");
        System.out.println(strin+"______________________-strin");
        if(strin.equals("2"))
        {
        	ISADF = true;
        }
        // A name longer than ten characters, such as an 11-digit mobile number left by
        // registration, is filled in and focus moves to the password.
        if(RegisteredActivity.USER_NAME.length()>10)
        {
            edit_phone.setText(RegisteredActivity.USER_NAME);
                edit_password.setFocusable( true );
                edit_password.setFocusableInTouchMode(true);
                edit_password.requestFocus();
        }
    }

    /**
     * Created as a field initializer, so it is bound to the main looper of the thread that builds
     * the activity.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            // Runs for every message, including unknown codes, so any reply closes the dialog from
            // Login or the WeChat tap.
            SystemCenter.getSystem().cancelProgressDialog();
            switch (msg.what)
            {

                case 911:       // 网络登陆
                {
                    SystemCenter.getSystem().cancelProgressDialog();
                    // The screen finishes even when HomeActivity is not started, leaving whatever
                    // was below it on the stack.
                    finish();
                    if(str_tag.length()>5)
                    {
                        startActivity(new Intent(LoginActivity.this,HomeActivity.class).putExtra("type","LoginActivity"));
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }

                }
                break;
                case 912:
                {
                    // Only this exact server text resets ALDAFEN to "1" in MainActivity's
                    // preferences; every 912 text is still shown as a toast.
                    if(msg.obj.toString().equals("用户名错误"))
                    {
                       MainActivity.preferences.edit().putString("ALDAFEN","1").commit();
                    }
                    ToastKse(msg.obj.toString());
                }
                break;
                case 33:        // 绑定手机号码
                {
                    startActivity( new Intent( LoginActivity.this, BindingWechat.class ) );
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
                case 22:        // 已认证，用返回的账号密码登录
                {
                    SystemCenter.getSystem().showProgressDialog(LoginActivity.this,"已经认证正在登陆....");
                    JSONObject json = null;
                    try
                    {
                        // Expects msg.obj to be JSON with LoginName and Psw; a missing key or bad
                        // JSON is only printed and no login is attempted.
                        json = new JSONObject(msg.obj.toString());
                        String phone = json.getString("LoginName");
                        String pws = json.getString("Psw");
                        manager.UserLogin(phone,pws,handler);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                }
                break;
            }



        }
    };
    /**
     * 注册
     *
     * @param username
     * @param pwd
     */
    public void registered(final String username,final String pwd) {
        // Strings are read here on the UI thread so the worker and its callbacks can use them as
        // final locals.
        final String st7 = getResources().getString(R.string.network_anomalies);
        final String st8 = getResources().getString(R.string.User_already_exists);
        final String st9 = getResources().getString(R.string.registration_failed_without_permission);
        final String st10 = getResources().getString(R.string.Registration_failed);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                                ExampleApplication.getApplication().setUserName(username);
                                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                            LoginActivity.this.finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int errorCode=e.getErrorCode();
                            // Codes -1001, -1015 and -1021 each pick their own resource string;
                            // any other code appends the exception message to the generic failure
                            // text.
                            if(errorCode==-1001){
                                Toast.makeText(getApplicationContext(), st7, Toast.LENGTH_SHORT).show();
                            }else if(errorCode==-1015){
                                Toast.makeText(getApplicationContext(), st8, Toast.LENGTH_SHORT).show();
                            }else if(errorCode==-1021){
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getApplicationContext(), st10 + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * 登录环信通讯
     *
     * @param name
     * @param psw
     */
    public static void Loging(final String name,final String psw)
    {

        System.out.println("开始登陆环信通讯———————————————————KKKK———————————————————"+name);
        System.currentTimeMillis();

            // Login is asynchronous; all follow-up work is in onSuccess, while progress and errors
            // are only printed.
            EMChatManager.getInstance().login(name, psw, new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Credentials are saved before any loading, so they stay stored even if the
                    // block below throws.
                    ExampleApplication.getApplication().setUserName(name);
                    ExampleApplication.getApplication().setPassword(psw);
                    // 加载本地群组和会话
                    try {
                        EMGroupManager.getInstance().loadAllGroups();
                        // Conversations are loaded here, before addchat_list may add to one below.
                        EMChatManager.getInstance().loadAllConversations();
                        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
                        EMLog.d("roster", "contacts size: " + usernames.size());
                        Map<String, User> userlist = new HashMap<String, User>();
                        // Each contact becomes a User keyed by username, with the index header set
                        // by setUserHearder.
                        for (String username : usernames) {
                            User user = new User();
                            user.setUsername(username);
                            setUserHearder(username, user);
                            userlist.put(username, user);
                        }
                        // 添加user"申请与通知"
                        User newFriends = new User();
                        newFriends.setUsername("item_new_friends");
                        newFriends.setNick("申请与通知");
                        newFriends.setHeader("");
                        userlist.put("item_new_friends", newFriends);
                        // 添加"群聊"
                        User groupUser = new User();
                        groupUser.setUsername("item_groups");
                        groupUser.setNick("群聊");
                        groupUser.setHeader("");
                        userlist.put("item_groups", groupUser);

                        // 存入内存
                        ExampleApplication.getApplication().setContactList(userlist);
                        // 存入db
                        UserDao dao = new UserDao(ExampleApplication.getApplication());
                        List<User> users = new ArrayList<User>(userlist.values());
                        dao.saveContactList(users);
                        EMGroupManager.getInstance().getGroupsFromServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 更新当前用户的nickname
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                            ExampleApplication.currentUserNick);
                    if (!updatenick) {
                        EMLog.e("LoginActivity", "update current user nick fail");
                    }
                    System.out.println("登陆环信通讯成功—MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM————"+name);
                    String string=  MainActivity.preferences.getString("HUANXIN__NAME_QUERTKEY","0");
                    System.out.println(string+"___0______0______0______0______0______0______0______0______0___");
                    // The flag starts as "0", so the greeting is added once and later logins see
                    // "1" and skip it.
                    if(string.equals("0"))
                    {
                        addchat_list();
                        MainActivity.preferences.edit().putString("HUANXIN__NAME_QUERTKEY","1").commit();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                    System.out.println(status+"________________________388______status");

                }

                @Override
                public void onError(int code, String message) {
                    System.out.println(message+"________________________395_______message");
                }
            });

    }
    /**
     * set head
     * @param username
     * @param user
     */
    public static void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The new-friends entry gets an empty header whatever its name.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Takes the first token's target for the first character, keeps its first letter and
            // upper-cases it; the check below turns anything outside a to z into "#".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }
    private void ToastKse(String content)
    {
        Toast.makeText(LoginActivity.this, content, Toast.LENGTH_LONG).show();
    }
    /**
     * Gets or creates the conversation with the fixed user, then adds one outgoing text message to
     * it locally; it is not sent through the SDK here.
     */
    private static void addchat_list()
    {
        try
        {
            // The static field keeps this conversation after the method returns.
            conversation = EMChatManager.getInstance().getConversation("fkmao");
            EMMessage message = EMMessage.createSendMessage( EMMessage.Type.TXT );
            TextMessageBody txtBody = new TextMessageBody("你好");
            message.addBody(txtBody);
            message.setReceipt("fkmao");
            // 把messgage加到conversation中
            conversation.addMessage(message);
        }
        catch (Exception e)
        {
        }
    }
}
