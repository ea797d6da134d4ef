/*
 * Change-password screen built on the registration layout, which it repurposes by hiding the extra
 * row and the verification block and relabelling three fields as old, new and confirm password.
 * Submit checks the fields in a fixed order and compares the old password with the pass value
 * stored as JSON under AND_ALDAFEN in MainActivity.preferences, then calls manager.modifypsw with
 * handle. On message 88 the stored record is reset to "1", LoginActivity opens and this screen
 * finishes; on message 89 its text appears in a toast. Each field's focus listener highlights its
 * row and shows a clear icon, which onClick uses to empty that field.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordAcitivity extends Activity implements
        View.OnClickListener {
    EditText edit_old_password;// 原密码
    EditText edit_new_password;// 新密码
    EditText edit_confirm_password;// 确认密码
    IEDriveClientManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackControlUtil.add(this);//添加当前activity

        // Registered with the application's activity list as well as ActivityStackControlUtil,
        // before the layout is inflated.
        ExampleApplication.aalication.addActivity(this);
        setContentView(R.layout.ant_registere_layout);
        init();
    }

    // 初始化控件
    private void init() {
        manager=EDriveClientManagerImpl.getInstance(UpdatePasswordAcitivity.this);
        ((TextView) findViewById(R.id.layout_title_name)).setText(" 修改密码  ");
        ((Button) findViewById(R.id.register_btn_submit)).setText("修改密码");
        findViewById(R.id.layout_title_back).setOnClickListener(this);
        findViewById(R.id.regisere_imgage_phone).setOnClickListener(this);
        findViewById(R.id.regisere_imgage_code).setOnClickListener(this);
        findViewById(R.id.regisere_imgage_pass).setOnClickListener(this);

        findViewById(R.id.register_btn_submit).setOnClickListener(this);

        // 设置是右边不显示
        findViewById(R.id.registere_linar_layout).setVisibility(View.GONE);
        // 设置是右边不显示
        findViewById(R.id.registere_yanzheng).setVisibility(View.GONE);
        // Field ids come from the registration layout: the phone field holds the old password, the
        // code field the new one and the password field the confirmation.
        edit_old_password = (EditText) findViewById(R.id.zhuce_registere_phone);
        edit_old_password.setInputType(InputType.TYPE_CLASS_TEXT);
        // The second setInputType replaces the first, so the old password is masked; the confirm
        // field keeps the input type set by the layout.
        edit_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit_new_password = (EditText) findViewById(R.id.zhuce_registere_code);
        edit_confirm_password = (EditText) findViewById(R.id.zhuce_registere_mima);

        edit_old_password.setHint("原密码");
        edit_new_password.setHint("新密码");

        edit_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit_confirm_password.setHint("确认新密码");


        // Gaining focus switches the row to registered_on and shows its clear icon; losing focus
        // reverses both. The two listeners below follow the same pattern for their own rows.
        edit_old_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (arg1 == false) {
                    findViewById(R.id.registere_linar_layout).setBackgroundResource(R.drawable.registered_off);
                    findViewById(R.id.regisere_imgage_phone).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.registere_linar_layout).setBackgroundResource(R.drawable.registered_on);
                    findViewById(R.id.regisere_imgage_phone).setVisibility(View.VISIBLE);
                }
            }
        });

        edit_new_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    findViewById(R.id.registere_linar_layout_code).setBackgroundResource(R.drawable.registered_off);
                    findViewById(R.id.regisere_imgage_code).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.registere_linar_layout_code).setBackgroundResource(R.drawable.registered_on);
                    findViewById(R.id.regisere_imgage_code).setVisibility(View.VISIBLE);
                }
            }
        });


        edit_confirm_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    findViewById(R.id.registere_linar_layout_pass).setBackgroundResource(R.drawable.registered_off);
                    findViewById(R.id.regisere_imgage_pass).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.registere_linar_layout_pass).setBackgroundResource(R.drawable.registered_on);
                    findViewById(R.id.regisere_imgage_pass).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_back:
                onBackPressed();
                break;
            // Clear icons only empty their own field, and each is visible only while that field
            // has focus.
            case R.id.regisere_imgage_phone:
                edit_old_password.setText("");
                break;
            case R.id.regisere_imgage_code:
                edit_new_password.setText("");
                break;
            case R.id.regisere_imgage_pass:
                edit_confirm_password.setText("");
                break;

            case R.id.register_btn_submit: // 修改密码
                Submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ent_UpdatePasswordAcitivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ent_UpdatePasswordAcitivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    //修改密码
    private void Submit() {
        String str_old_input = edit_old_password.getText().toString();
        String str_new = edit_new_password.getText().toString();
        String str_confirm = edit_confirm_password.getText().toString();
        // 原密码须与登录时保存的账号密码一致（保存的是登录所发的MD5）
        String str_old = "";
        // If the key holds "1" (its value after logout or a password change), or anything that is
        // not a JSON object with pass, the exception is printed and str_old stays empty.
        try {
            str_old = new JSONObject(MainActivity.preferences.getString("AND_ALDAFEN", "1")).getString("pass");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The checks run in this order and only the first failure shows a toast: new empty,
        // confirm empty, mismatch, old empty, old wrong.
        if (Util.hasText(str_new)) {
            if(Util.hasText(str_confirm)){
                 if(str_new.equals(str_confirm)){
                     // A stored value shorter than 30 characters is compared with the raw input; a
                     // longer one is treated as a hash and compared with Util.getMd5 of the input.
                     // When str_old is empty, any non-empty input fails and shows 原密码错误.
                     if (!Util.hasText(str_old_input)) {
                         Toastmake("原密码不能为空");
                     } else if (!(str_old.length() < 30 ? str_old_input : Util.getMd5(str_old_input)).equals(str_old)) {
                         Toastmake("原密码错误");
                     } else {
                         // str_confirm is sent, and the check above has already made it equal to
                         // str_new.
                         manager.modifypsw(str_confirm, handle);//进行修改密码
                     }
                 } else {
                    Toastmake("两次密码不一致");
                }
            }else {//确认密码
                Toastmake("密码不能为空");
            }

        } else {
            Toastmake("新密码不能为空");
        }

    }

    private void Toastmake(String str) {
        Toast.makeText(UpdatePasswordAcitivity.this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * The handler is built on the main thread, so its cases can show toasts and start activities
     * directly.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 88://改密码 成功

                    Toast.makeText(UpdatePasswordAcitivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                    //完全跳转到登录页面

                    MainActivity.preferences.edit().putString("AND_ALDAFEN", "1").commit();
                    // The login record has just been overwritten with "1", so the next
                    // old-password check here reads an empty stored value; the login screen opens
                    // and this one finishes.
                    startActivity(new Intent(UpdatePasswordAcitivity.this, LoginActivity.class));
                    UpdatePasswordAcitivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    // finish only schedules the close, so the setFirst(false) call after it still
                    // runs.
                    finish();
                    // 不是第一次用软件
                    ExampleApplication.getApplication().setFirst(false);
                    break;
                case 89:
                    // The failure text comes from msg.obj; a null obj would throw here.
                    Toast.makeText(UpdatePasswordAcitivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
