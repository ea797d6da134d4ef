package com.aldafen.center.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职详情：按 extra jobid 取 getjobdetail，显示职位、薪资、地址和公司
 */
public class InstructionsActivity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	String jobid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.instruction_layout);
		jobid = getIntent().getStringExtra("jobid");
		((TextView) findViewById(R.id.layout_title_name)).setText("兼职详情");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		manager = EDriveClientManagerImpl.getInstance(this);
		manager.getjobdetail(jobid, handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InstructionsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InstructionsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_title_back) {
			onBackPressed();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 91:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					((TextView) findViewById(R.id.instruction_tiele)).setText(json
							.getString("FreeTimeJobTitle"));
					((TextView) findViewById(R.id.instruction_money)).setText(json
							.getString("Salary") + "元/" + json.getString("SalaryUnit"));
					((TextView) findViewById(R.id.instrue_gognzuoaddrsss))
							.setText(json.getString("JobAddress"));
					((TextView) findViewById(R.id.instrution_gonsiname)).setText(json
							.getJSONObject("Company").getString("CompanyName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 92:
				Toast.makeText(InstructionsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
