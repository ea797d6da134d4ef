/*
 * Shows the people enrolled in one job and lets the user review each enrollment. The job id comes
 * from the "id" intent extra and is fetched through the client manager. Replies arrive as Handler
 * messages, are parsed into a shared list of string maps, and the inner adapter renders that list.
 * A background thread looks for a public chat group whose name equals a title held by
 * InstructionsActivity and stores that group's id, which the group-chat button later opens in
 * ChatActivity. Row taps open StudentsActivity, and a pending row's status button opens
 * WindowActivity.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipateActivity extends Activity implements View.OnClickListener {

    ListView list_view;
    /**
     * The adapter is given this same list instance, so clearing and refilling it here changes what
     * the ListView shows once notifyDataSetChanged runs.
     */
    List<HashMap<String, String>> list = new ArrayList<>();
    ChooseBaseAter base_stper;
    IEDriveClientManager manager;
    /**
     * After onCreate this holds only the part of the "id" extra before the first comma, and it is
     * the key for every enrollment fetch.
     */
    String id = "";
    /**
     * Holds the login names in response order, with one slot per array element, and is rebuilt on
     * each parse. A slot stays null when that element's parse throws before its name is stored.
     */
    public static String[] str_name;
    /**
     * Counts every element of the last non-empty response, including elements that failed to
     * parse, and this count is what the header reports.
     */
    int count = 0;
    private List<EMGroup> groups;

    /**
     * These are static and are overwritten from the tapped row's view tags just before
     * StudentsActivity starts, so they keep the last tapped row's values after this screen closes.
     */
    public static String freeTimeEnrollId, FreeTimeJobId;
    /**
     * str_job_id is written by the thread in joni and read on the UI thread in onClick. It stays
     * empty until a matching group is found.
     */
    String user_id = "", str_job_id = "";
    /**
     * onResume checks this static flag; when it is false, the flag is set back to true and the
     * list is fetched again once.
     */
    public static boolean IFJIA = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_participate_layout);
        ActivityStackControlUtil.add(this);
        // The manager must exist before init and the fetch below, because every request goes
        // through it with hanler as the callback.
        manager = EDriveClientManagerImpl.getInstance(ParticipateActivity.this);
        init();
        // The extra must be present, because a null value fails at indexOf on the next line.
        id = this.getIntent().getStringExtra("id");

        // For "123,456" this gives id "123" and user_id "456", and parts after a second comma are
        // ignored. Without a comma, id stays whole and user_id stays "".
        if (id.indexOf(",") != -1) {
            String str[] = id.split(",");
            id = str[0];
            user_id = str[1];
        }

        // With a network connection the list is requested and shown. Without one, the list is
        // hidden and the prompt is shown instead, and no request is made until a later resume
        // finds IFJIA false.
        if (Util.checkNetWorkStatus(ParticipateActivity.this)) {// 判断有没有网
            manager.getJobEnrollInfo(id + "", hanler);
            list_view.setVisibility(View.VISIBLE);
            findViewById(R.id.instructio_prompt).setVisibility(View.GONE);


        } else {

            list_view.setVisibility(View.GONE);
            findViewById(R.id.instructio_prompt).setVisibility(View.VISIBLE);
            findViewById(R.id.prpmept_text_dialg).setOnClickListener(this);

        }
        // Depends on the static MainActivity.preferences being initialized already. commit()
        // writes the value synchronously.
        MainActivity.preferences.edit().putString("AND_JPUSH", "0").commit();

    }

    private void init() {
        System.out.println(InstructionsActivity.commg_name_tiele + "_)___________" + Ant_SystemCenter.GetUset_name());
        // Starts the group search at once. Its result appears in str_job_id later, so a very early
        // tap on the chat button can still see an empty id.
        joni(InstructionsActivity.commg_name_tiele);
        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.text_collection).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_name)).setText(" 已报名名单 ");
        ((TextView) findViewById(R.id.text_collection)).setText("群聊");
        findViewById(R.id.text_collection).setVisibility(View.VISIBLE);


        list_view = (ListView) findViewById(R.id.participat_list_view);
        // The adapter is built before any fetch can answer, so the 91 reply always has an adapter
        // to notify.
        base_stper = new ChooseBaseAter(list);
        list_view.setAdapter(base_stper);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // The row's data is read back from the tags and text that getView set, not from
                // the list by position. The name tag holds the user id, the school tag holds the
                // enrollment id, and the time tag holds the job id.
                String id = ((TextView) arg1.findViewById(R.id.participat_name)).getTag().toString();
                String stuas = ((TextView) arg1.findViewById(R.id.participat_submit)).getText().toString();
                freeTimeEnrollId = ((TextView) arg1.findViewById(R.id.participat_xuex)).getTag().toString();
                FreeTimeJobId = ((TextView) arg1.findViewById(R.id.participat_time)).getTag().toString();
                Intent intext = new Intent(ParticipateActivity.this, StudentsActivity.class);
                intext.putExtra("id", id);
                intext.putExtra("stuas", stuas);
                startActivity(intext);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    private void joni(final String str_title) {

        // The group query runs on a new thread so it does not block the UI thread. Only str_job_id
        // is written from here.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    List<EMGroupInfo> gripnames = EMGroupManager
                            .getInstance()
                            .getAllPublicGroupsFromServer(); //查找到所有公开的群
                    for (int i = 0; i < gripnames.size(); i++) {
                        EMGroupInfo infos = gripnames.get(i);
                        System.out.println(infos.getGroupName() + "_______gripnames");
                        // When several groups share the title, the last match wins. With no match,
                        // or when the query throws, str_job_id keeps its previous value.
                        if (str_title.equals(infos.getGroupName())) {
                            str_job_id = infos.getGroupId();
                        }

                    }

                } catch (EaseMobException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.layout_title_back:
                onBackPressed();
                break;

            case R.id.text_collection:
                // The toast shows the current group id even when it is empty.
                Toast.makeText(this, str_job_id, Toast.LENGTH_SHORT).show();
                // Chat opens only for an id of at least five characters. For example, an empty id
                // (length 0) produces just the toast.
                if (str_job_id.length() >= 5) {
                    System.out.println(str_job_id + "___________-str_job_id");
                    Intent intent = new Intent(ParticipateActivity.this, ChatActivity.class);
                    groups = EMGroupManager.getInstance().getAllGroups();
                    for (EMGroup group : groups) {
                        if (group.getGroupId().equals(Ant_SystemCenter.GetUset_name())) {
                            break;
                        }
                    }

                    intent.putExtra("chatType", 2);
                    // it is a group chat
                    intent.putExtra("groupId", str_job_id);
                    startActivity(intent);


                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        // The slide-out animation is set after finish() so that it applies to this screen's exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ent_ParticipateActivity");
        MobclickAgent.onResume(this);
        // The flag is reset before the network check, so without network the reload is skipped and
        // is not retried on the next resume.
        if (!IFJIA) {
            IFJIA = true;
            if (Util.checkNetWorkStatus(ParticipateActivity.this)) {
                manager.getJobEnrollInfo(id + "", hanler);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ent_ParticipateActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * This is created during construction on the main thread, so handleMessage runs there and may
     * update views directly.
     */
    Handler hanler = new Handler() {

        public void handleMessage(Message msg) {
            org.json.JSONArray jsoarr = null;
            switch (msg.what) {
                case 158:
                    // Requests the enrollment list again and empties HomePageActivity's shared
                    // list.
                    manager.getJobEnrollInfo(id + "", hanler);
                    HomePageActivity.arrlist.clear();
                    break;
                case 91:
                    try {
                        jsoarr = new org.json.JSONArray(msg.obj.toString());
                        // The old rows are cleared only when the reply has at least one element.
                        // An empty array leaves them in place but still changes the header to the
                        // no-enrollment text.
                        if (jsoarr.length() >= 1) {
                            list.clear();
                            PUstJSONT(jsoarr);
                            ((TextView) findViewById(R.id.renshu_number)).setText("报名人数" + count + "人");
                        } else {
                            ((TextView) findViewById(R.id.renshu_number)).setText("现在暂时还没有人报名");

                        }
                        base_stper.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(msg.obj.toString() + "____");
                    break;
                case 159:
                    // Cases 159 and 92 both just show the reply text as a toast.
                    Toast.makeText(ParticipateActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;


                case 92:
                    Toast.makeText(ParticipateActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;


                default:
                    break;
            }

        }


    };

    private void PUstJSONT(JSONArray arr) {

        // count and str_name are sized before parsing. For example, 3 elements where one lacks
        // "Sex" give 2 rows but a header of 3.
        count = arr.length();
        str_name = new String[count];
        for (int i = 0; i < arr.length(); i++) {
            try {
                HashMap<String, String> hash = new HashMap<>();
                JSONObject obs = arr.getJSONObject(i);
                // Each element needs both a UserDetail and a UserFreeTimeEnroll object. Any
                // missing key throws and skips only that element.
                JSONObject ob = obs.getJSONObject("UserDetail");
                JSONObject oll = obs.getJSONObject("UserFreeTimeEnroll");
                hash.put("Status", oll.getString("Status"));//0 1  -1
                hash.put("UserUrl", ob.getString("UserUrl"));
                hash.put("AuthStatus", ob.getString("AuthStatus"));//认证状态
                hash.put("id", oll.getString("UserId"));
                hash.put("Sex", ob.getString("Sex"));

                // When the alias is empty, the login name is shown instead, so a row always has a
                // display name.
                String name = ob.getString("AliasName") + "";//姓名
                if (name.length() >= 1) {
                    hash.put("AliasName", name);
                } else {
                    hash.put("AliasName", ob.getString("LoginName"));
                }
                str_name[i] = ob.getString("LoginName");

                hash.put("SchoolName", ob.getString("SchoolName"));

                JSONObject UserFreeTimeEnroll = obs.getJSONObject("UserFreeTimeEnroll");
                hash.put("EnrollDateTime", UserFreeTimeEnroll.getString("EnrollDateTime"));
                /**
                 * 需要用到接口的参数
                 */

                System.out.println(UserFreeTimeEnroll.getString("FreeTimeEnrollId") + "___");
                System.out.println(oll.getString("FreeTimeJobId") + "___");
                hash.put("freeTimeEnrollId", UserFreeTimeEnroll.getString("FreeTimeEnrollId"));
                hash.put("FreeTimeJobId", oll.getString("FreeTimeJobId"));
                // The map is added only after every key has been read, so the list never holds a
                // partly filled row.
                list.add(hash);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Renders the activity's shared list. The constructor replaces the field's initial empty list
     * with that shared instance.
     */
    class ChooseBaseAter extends BaseAdapter {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        public ChooseBaseAter(List<HashMap<String, String>> lis) {

            this.list = lis;

        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int arg0) {

            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            // Item ids are simply positions, so they change whenever the list is rebuilt.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Views are recycled, so every field of a reused view must be set again below for each
            // position.
            if (convertView == null) {

                convertView = LayoutInflater.from(ParticipateActivity.this).inflate(R.layout.ant_participat_layout, null);
            }
            final HashMap<String, String> ha = list.get(position);
            // Only AuthStatus "1" shows the certification badge. Any other value hides it.
            if (ha.get("AuthStatus").equals("1")) {
                convertView.findViewById(R.id.imge_certification).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.imge_certification).setVisibility(View.GONE);

            }
            ((TextView) convertView.findViewById(R.id.participat_name)).setTag(ha.get("id"));
            ((TextView) convertView.findViewById(R.id.participat_name)).setText(ha.get("AliasName"));
            ((TextView) convertView.findViewById(R.id.participat_xuex)).setText(ha.get("SchoolName"));
            ((TextView) convertView.findViewById(R.id.participat_xuex)).setTag(ha.get("freeTimeEnrollId"));
            ((TextView) convertView.findViewById(R.id.participat_time)).setText(Util.CheckTime(ha.get("EnrollDateTime")));
            ((TextView) convertView.findViewById(R.id.participat_time)).setTag(ha.get("FreeTimeJobId"));
            ImageView img_view = (ImageView) convertView.findViewById(R.id.partivitpay_sex);
            ImageView img_icon = (ImageView) convertView.findViewById(R.id.tab_my_icon);
            // Only the exact value "女" selects the woman icon, and every other value, including
            // empty, selects the man icon.
            if (ha.get("Sex").equals("女")) {
                img_view.setImageResource(R.drawable.baom_woman);
            } else {
                img_view.setImageResource(R.drawable.baom_man);
            }
            // The avatar URL is the fixed base plus UserUrl, and baom_logo is the placeholder
            // image for this load.
            UrlImageViewHelper.setUrlDrawable(img_icon, "http://api.app.example/" + ha.get("UserUrl"), R.drawable.baom_logo);
            System.out.println("http://api.app.example/" + ha.get("UserUrl") + "_____用户头像");
            TextView text_stau = (TextView) convertView.findViewById(R.id.participat_submit);
            // Status "0" makes the button open WindowActivity with the row's name, enrollment id,
            // job id and user id. A Status other than "0", "1" or "-1" leaves the button as the
            // recycled view had it.
            if (ha.get("Status").equals("0")) {
                text_stau.setText("审核");
                text_stau.setBackgroundResource(R.drawable.instruciton_call_button);
                text_stau.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        Intent intent = new Intent(ParticipateActivity.this, WindowActivity.class);
                        intent.putExtra("AliasName", ha.get("AliasName"));//名字
                        intent.putExtra("freeTimeEnrollId", ha.get("freeTimeEnrollId"));//审核的id
                        intent.putExtra("FreeTimeJobId", ha.get("FreeTimeJobId"));//审核的id
                        intent.putExtra("id", ha.get("id"));
                        startActivity(intent);
                    }
                });
            } else if (ha.get("Status").equals("1")) {
                text_stau.setBackgroundResource(R.drawable.audit_on);
                text_stau.setText("已同意");
                // Clearing the listener stops a recycled view from keeping an earlier pending
                // row's click handler.
                text_stau.setOnClickListener(null);

            } else if (ha.get("Status").equals("-1")) {
                text_stau.setText("已拒绝");
                text_stau.setOnClickListener(null);
                text_stau.setBackgroundResource(R.drawable.audit_on);
            }


            return convertView;
        }

    }

    public void Syscancellation(final String stu_name, final String freeTimeEnrollId, final String FreeTimeJobId, final String id) {//报名回复
        final AlertDialog dlg = new AlertDialog.Builder(ParticipateActivity.this).create();
        // The dialog is shown first, and then its window's content is replaced with the
        // ant_alertdialog layout.
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.ant_alertdialog);
        ((TextView) window.findViewById(R.id.dalerdiaolg_content)).setText("是否同意" + stu_name + "报名");
        ((TextView) window.findViewById(R.id.alert_dialog_content)).setText("");
        ((Button) window.findViewById(R.id.queren)).setText("同意");
        ((Button) window.findViewById(R.id.quxiao)).setText("拒绝");
        window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Util.checkNetWorkStatus(ParticipateActivity.this)) {
                    // Sends status "1" with both ids, the user id and an empty string, and the
                    // reply comes back through hanler. The dialog closes whether or not a network
                    // connection was found.
                    manager.EnrollAuth(freeTimeEnrollId, "1", FreeTimeJobId, id, "", hanler);//同意的freeTimeEnrollId

                }
                dlg.dismiss();
            }
        });


        window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 拒绝 only shows the text-entry area and leaves the dialog open.
                window.findViewById(R.id.alertdialog_edit_text).setVisibility(View.VISIBLE);
                EditText text = (EditText) window.findViewById(R.id.alert_gidlog_text);

            }
        });


    }

    public void showdiaolig() {
        // The view inflated from ant_alertdialog becomes the dialog body. OK copies the typed text
        // into the activity title, and Cancel only logs.
        final View textEntryView = LayoutInflater.from(ParticipateActivity.this).inflate(R.layout.ant_alertdialog, null);
        AlertDialog dlg = new AlertDialog.Builder(ParticipateActivity.this)
                .setTitle("User Login")
                .setView(textEntryView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        System.out.println("-------------->6");
                        EditText secondPwd = (EditText) textEntryView.findViewById(R.id.alertdialog_edit_text);
                        String inputPwd = secondPwd.getText().toString();
                        ParticipateActivity.this.setTitle(inputPwd);//用这种方式在界面上表现获取的结果

                        System.out.println("-------------->1");

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        System.out.println("-------------->2");
                    }
                })
                .create();
        dlg.show();
    }


}
