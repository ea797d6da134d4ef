/*
 * A full-screen, title-less dialog page that asks whether to accept a named registrant's
 * enrollment. The button labels serve as its state. At first they read "同意" and "拒绝". Pressing
 * "拒绝" reveals the reason field and relabels them "确认" and "取消". "同意" sends EnrollAuth with "1"
 * and an empty reason, and "确认" sends "-1" with the typed reason. The reply comes to hanler, which
 * handles only 158.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;

/*
 * 报名审核弹框
 */
public class WindowActivity extends Activity {
	Button btn_ok, btn_ext;
	String freeTimeEnrollId;
	String id;
	String FreeTimeJobId;
	EditText edit_text;
	IEDriveClientManager manager;
	String stu_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ant_window_layout);
		Intent intent = getIntent();
		stu_name = intent.getStringExtra("AliasName");
		freeTimeEnrollId = intent.getStringExtra("freeTimeEnrollId");
		FreeTimeJobId = intent.getStringExtra("FreeTimeJobId");
		id = intent.getStringExtra("id");
		System.out.println(stu_name + "_______________________");
		System.out.println(freeTimeEnrollId + "_______________________");
		System.out.println(FreeTimeJobId + "_______________________");
		System.out.println(id + "_______________________");
		((TextView) findViewById(R.id.dalerdiaolg_content)).setText("是否同意"
				+ stu_name + "报名");
		((TextView) findViewById(R.id.alert_dialog_content)).setText("");
		manager = EDriveClientManagerImpl.getInstance(this);
		edit_text = (EditText) findViewById(R.id.alert_gidlog_text);

		btn_ok = (Button) findViewById(R.id.queren);
		btn_ext = (Button) findViewById(R.id.quxiao);
		btn_ok.setText("同意");
		btn_ext.setText("拒绝");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label tells which step the dialog is in: "同意" before the reject step and
				// "确认" after it.
				String buttonText = btn_ok.getText().toString();
				if (buttonText.equals("同意")) {
					// Approves with status "1" and an empty reason. The page stays open until a
					// 158 reply arrives.
					manager.EnrollAuth(freeTimeEnrollId, "1", FreeTimeJobId,
							id, "", hanler);

				} else if (buttonText.equals("确认")) {
					String reason = edit_text.getText().toString();
					// An empty reason blocks the request and shows a toast instead.
					if (reason.length() >= 1) {
						manager.EnrollAuth(freeTimeEnrollId, "-1",
								FreeTimeJobId, id, reason, hanler);
					} else {
						Toast.makeText(WindowActivity.this, "请输入拒绝理由",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		btn_ext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String but = btn_ext.getText().toString();
				// The first press reveals the reason field and relabels both buttons. A second
				// press, now on "取消", closes the page without sending anything.
				if (but.equals("拒绝")) {
					findViewById(R.id.alertdialog_edit_text).setVisibility(
							View.VISIBLE);

					btn_ok.setText("确认");

					btn_ext.setText("取消");
				} else {
					finish();
				}

			}
		});

	}

	Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only code 158 is handled, so any other reply leaves the dialog open with no message.
			case 158:// 报名人员同意
				// Clears ParticipateActivity's static flag before closing, as StudentsActivity
				// does for the same reply.
				ParticipateActivity.IFJIA = false;
				WindowActivity.this.finish();
				break;
			}

		}
	};
}
