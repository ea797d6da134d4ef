/*
 * Settings screen for the enterprise side: taps on its rows open a sub-screen, request the app
 * version, or raise a confirmation dialog for logging out or switching to the student side. The
 * field type records which confirmation was raised, and the dialog's confirm button reads it at
 * tap time to choose between manager.logout and start(). Replies come back through handler:
 * message 88 carries version JSON that is passed on to chekversion, 901 overwrites the stored
 * login record under AND_ALDAFEN and runs logout(), and 902 shows its text in a toast.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.ApplicationVersion;
import com.aldafen.center.util.UpdateManager;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.AdviceActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SetAcitivity extends Activity implements View.OnClickListener {
    /**
     * Obtained in init from EDriveClientManagerImpl.getInstance; both calls made on it here pass
     * handler.
     */
    IEDriveClientManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ActivityStackControlUtil; init must run after
        // setContentView because it looks up views in that layout.
        ActivityStackControlUtil.add(this);//添加当前activity
        setContentView(R.layout.ant_set_layout);
        init();
    }

    private void init() {
        manager=EDriveClientManagerImpl.getInstance(this);
        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.set__zhuxiao).setOnClickListener(this);
        findViewById(R.id.set_update_pas).setOnClickListener(this);
        findViewById(R.id.set_feedback).setOnClickListener(this);
        findViewById(R.id.set__xuesheng).setOnClickListener(this);
        findViewById(R.id.set__advice).setOnClickListener(this);
        findViewById(R.id.set_about).setOnClickListener(this);
        findViewById(R.id.set_chekvcersion).setOnClickListener(this);//检查版本
        ((TextView) findViewById(R.id.set_banben)).setText(Util.getVersionName(SetAcitivity.this));

        ((TextView) findViewById(R.id.layout_title_name)).setText(" 设置 ");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow takes the same path as the hardware back key, so both get the
            // right-slide exit animation.
            case R.id.layout_title_back:
                onBackPressed();
                break;
            case R.id.set_update_pas:
                StaterActivity(UpdatePasswordAcitivity.class);
                break;
            case R.id.set_feedback:
                //意见反馈
                StaterActivity(FeedbackActivity.class);
                break;
            case R.id.set_about:
                StaterActivity(AboutAcitity.class);
                break;
            case R.id.set_chekvcersion:
                //检查版本
                if(Util.checkNetWorkStatus(SetAcitivity.this)){
                    manager.getversion(handler);
                }

                break;
            case R.id.set__xuesheng:
                /**
                 * 退出
                 切换到学生端
                 */
                type=1;
                // type is set before the dialog opens; 1 makes its confirm button call start()
                // instead of logging out. The message contains 学生, which selects the student
                // variant in Syscancellation.
                Syscancellation("您确定退出切换到学生端吗", "提示");
                break;
            case R.id.set__advice:
                StaterActivity(AdviceActivity.class);
                break;
            case R.id.set__zhuxiao:
                /**
                 * 注销
                 */
                type = 0;
                // type 0 routes the confirm button to manager.logout; the message ends with the
                // name from Ant_SystemCenter.GetUset_name().
                Syscancellation("您确定退出" + Ant_SystemCenter.GetUset_name(), "提示");
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, bracketing the time
        // the screen is visible.
        MobclickAgent.onPageStart("ent_SetAcitivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ent_SetAcitivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // overridePendingTransition comes right after finish so the exit slides right, the reverse
        // of the left slide used by StaterActivity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Which confirmation is open: 0 for logout, 1 for switching to the student side. It is set in
     * onClick before Syscancellation and read only when the confirm button is tapped.
     */
    int type=0;
    //提示框
    public void Syscancellation(String context, String tilee) {
        // show() runs before window.setContentView, so the custom ant_alertdialog layout replaces
        // the default dialog content and the lookups below find its views.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里的布局
        window.setContentView(R.layout.ant_alertdialog);
        // 设置提示信息
        ((TextView) window.findViewById(R.id.alert_dialog_text)).setText(tilee);
        // The branch depends on the message text, not on type: any message containing 学生 hides
        // alert_dialog_content (INVISIBLE keeps its space) and fills dalerdiaolg_content; the
        // setText below still writes the hidden view.
        if (context.indexOf("学生") != -1) {
            window.findViewById(R.id.alert_dialog_content).setVisibility(View.INVISIBLE);
            ((TextView) window.findViewById(R.id.dalerdiaolg_content)).setText("您确定退出切换到学生端吗");
        }
        ((TextView) window.findViewById(R.id.alert_dialog_content)).setText(context);
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 * 确认退出
                 */
                if(Util.checkNetWorkStatus(SetAcitivity.this)){

                    // type 0 calls manager.logout with handler; any other value switches sides
                    // through start() with no server call.
                    if (type ==0){
                        manager.logout(handler);
                    }else {
                        start();
                    }

                }

                // The dialog is dismissed whether or not an action ran, so confirming while
                // offline just closes it.
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }


    // 进入软件
    public void start() {
        //切换，学生端启动页重新登录
        ExampleApplication.getApplication().setFirst(false);
        // Fully qualified because the imported MainActivity is the enterprise one, so this opens
        // the other MainActivity; setFirst(false) has already run before this launch.
        Intent en = new Intent(SetAcitivity.this, com.aldafen.center.ui.MainActivity.class);
        startActivity(en);
    }


    /**
     * The handler is built during construction on the main thread, so handleMessage runs there and
     * may touch views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 88:
                    try {
                        // msg.obj is turned into text and parsed; if DownLoadUrl or VersionNo is
                        // missing, JSONException is only printed and no update check runs.
                        JSONObject json = new JSONObject(msg.obj.toString());
                        chekversion(json.getString("DownLoadUrl"),json.getString("VersionNo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;
                case 901:   //注销成功
                    // Overwrites the stored login record with "1" before logout;
                    // UpdatePasswordAcitivity parses this key as JSON, so its stored old password
                    // then reads as empty.
                    MainActivity.preferences.edit().putString("AND_ALDAFEN", "1").commit();
                    logout();
                    break;
                case 902:
                    // msg.obj is shown as it is; a null obj would throw here.
                    Toast.makeText(SetAcitivity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



    //退出环信
    void logout() {
        // The progress dialog is shown before the chat sign-out and closed in both callbacks; a
        // touch outside it does not cancel it.
        final ProgressDialog pd = new ProgressDialog(SetAcitivity.this);
        String st = getResources().getString(R.string.Are_logged_out);
        pd.setMessage(st);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // Success and failure end the same way, so the user reaches LoginActivity either way; this
        // activity is not finished here.
        ExampleApplication.getApplication().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                // runOnUiThread posts the work to the main thread, where dismissing the dialog and
                // starting an activity belong.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        startActivity(new Intent(SetAcitivity.this, LoginActivity.class));
                    }
                });
            }

            // Progress updates are ignored; the dialog keeps the fixed Are_logged_out text.
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // 账号已注销，聊天服务退出失败也关闭进度框并回到登录页
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        startActivity(new Intent(SetAcitivity.this, LoginActivity.class));
                    }
                });
            }
        });
    }




    /**
     * Shared launcher for the sub-screens; the left-slide animation is set right after
     * startActivity so it applies to that transition.
     */
    private void StaterActivity(Class<?> cls) {
        startActivity(new Intent(SetAcitivity.this, cls));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Wraps the reply in an ApplicationVersion, prefixing the relative download path with a fixed
     * server base, and hands it to UpdateManager with this class name as the caller tag.
     */
    private void chekversion(String url,String version){

        UpdateManager mUpdateManagers=new UpdateManager(SetAcitivity.this);
        ApplicationVersion versions=new ApplicationVersion();
        versions.setVersion(version);
        versions.setUrl("http://api2.appserver.example/"+url);
        // Prints the full download address to standard output.
        System.out.println("http://api2.appserver.example/" + url+"__________________________146");
        mUpdateManagers.checkUpdateInfo(versions,"SetAcitivity");

    }
}
