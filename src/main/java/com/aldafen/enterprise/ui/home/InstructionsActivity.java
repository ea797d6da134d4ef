/*
 * Shows the full details of one posted part-time job and its company, and lets the poster edit the
 * job, mark it expired or see who has enrolled. onCreate takes the job id from the intent, and
 * init starts two requests through the client manager. Both answer on the shared handler: message
 * 991 fills the job and company fields, 91 fills the enrollment count and enables the call button,
 * and 188/189 report the expiry result. The 编辑 action opens ReleaseActivity directly when Status
 * is "2"; otherwise it opens ChooseActivity, and onResume acts on the option picked there.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作详细信息展示页面
 */
public class InstructionsActivity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	private String id = "";
	private String code="";
	TextView text_zhiwei;
	TextView text_gongsi;
	/**
	 * Static, so every instance shares it. It is set from the job JSON in case 991 and forced to
	 * "2" after a successful expiry, and onClick branches on it.
	 */
	public static String Status = "";
	/**
	 * Company name joined directly to the job title, with no separator, for example "甲公司" plus
	 * "服务员" gives "甲公司服务员".
	 */
	public static String commg_name_tiele;
	/**
	 * Enrollment count as a string, set only when the list from case 91 is non-empty.
	 */
	String counts = "";
	String title="";
	/**
	 * Created with the no-argument constructor, so it is bound to the thread that builds the
	 * activity. Every reply from the client manager is dispatched here by msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the progress dialog from init closes as soon as the first
			// of the two replies arrives.
			Ant_SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 991:
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					title=json.getString("FreeTimeJobTitle");
					((TextView) findViewById(R.id.instruction_tiele))
							.setText(json.getString("FreeTimeJobTitle"));
					// Salary must parse as an integer. A value of 80 with SalaryUnit 天 shows
					// "80元/天", while 0 or less shows 面议.
					int str_saler = Integer.parseInt(json.getString("Salary")
							.toString());
					if (str_saler >= 1) {
						((TextView) findViewById(R.id.instruction_money))
								.setText(json.getString("Salary").toString()
										+ "元/"
										+ json.getString("SalaryUnit")
												.toString());
					} else {
						((TextView) findViewById(R.id.instruction_money))
								.setText("面议");
					}
					((TextView) findViewById(R.id.instruction_releasedatetime))
							.setText("发布时间:"
									+ Util.CheckTime(json
											.getString("ReleaseDateTime")
											.toString()));
					((TextView) findViewById(R.id.instrution_liulang))
							.setText("浏览"
									+ json.getString("ReadNumber").toString());
					((TextView) findViewById(R.id.instrue_gognzuoshjian))
							.setText(json.getString("StartDateTime")
									.toString().substring(5, 16)
									+ "到"
									+ json.getString("EndDateTime").toString()
											.substring(5, 16));
					String str_catrgr = json.getString("Category").toString();
					TextView text = (TextView) findViewById(R.id.instrue_category);
					// Category codes "1" to "5" map to fixed labels; any other value, for example
					// "7", shows 其他.
					if (str_catrgr.equals("1")) {
						text.setText("派单员");
					} else if (str_catrgr.equals("2")) {
						text.setText("服务员");
					} else if (str_catrgr.equals("3")) {
						text.setText("促销员");
					} else if (str_catrgr.equals("4")) {
						text.setText("导购员");
					} else if (str_catrgr.equals("5")) {
						text.setText("实习生");
					} else {
						text.setText("其他");
					}
					Status = json.getString("Status").toString();
					((TextView) findViewById(R.id.instrue_renshu))
							.setText(json.getString("NeedNumber").toString());
					((TextView) findViewById(R.id.instruetion_rijie))
							.setText(json.getString("SettlementWay").toString());
					((TextView) findViewById(R.id.instrie_jobtequirements))
							.setText(json.getString("BasicRequirements")
									.toString());
					((TextView) findViewById(R.id.instrue_gognzuoaddrsss))
							.setText(json.getString("JobAddress").toString());
					((TextView) findViewById(R.id.instruetion_xianguan))
							.setText(json.getString("JobRequirements")
									.toString());
					((TextView) findViewById(R.id.instrtion_qiyu))
							.setText(json.getString("OtherRest").toString());
					// Company is a nested object. A missing key throws JSONException, which ends
					// the fill-in at that point.
					JSONObject com1 = json.getJSONObject("Company");
					commg_name_tiele = com1.getString("CompanyName") + title;
					((TextView) findViewById(R.id.instrution_gonsiname))
							.setText(com1.getString("CompanyName").toString());
					((TextView) findViewById(R.id.text_gongsi_name))
							.setText(com1.getString("CompanyName").toString());
					((TextView) findViewById(R.id.text_gongsi_guimo))
							.setText(com1.getString("CompanyScale").toString());
					((TextView) findViewById(R.id.text_gongsi_hangye))
							.setText(com1.getString("Industry").toString());
					((TextView) findViewById(R.id.text_gongsi_xingzhi))
							.setText(com1.getString("CompanyType").toString());
					((TextView) findViewById(R.id.text_gongsi_jieshao))
							.setText(com1.getString("CompanyFrofile")
									.toString());
					((TextView) findViewById(R.id.instrution_gongsiaddresss))
							.setText(com1.getString("ContactsMobile")
									.toString());
					((TextView) findViewById(R.id.inseturtion_jibenyaoqiu))
							.setText(com1.getString("Contacts").toString());
					((TextView) findViewById(R.id.insturtion_gongsiaddress))
							.setText(com1.getString("CompanyAddress")
									.toString());
					((TextView) findViewById(R.id.text_gongsi_address))
							.setText(com1.getString("CompanyAddress")
									.toString());
				} catch (JSONException e) {
					// Fields set before the failing key keep their new text, and later ones keep
					// their layout defaults.
					e.printStackTrace();
				}
				break;
			case 91:
				JSONArray jsoarr;
				try {
					// Only the length of the enrollment array is used.
					jsoarr = new JSONArray(msg.obj.toString());
					if (jsoarr.length() >= 1) {
						counts = jsoarr.length() + "";
						((TextView) findViewById(R.id.text_baomingt_renshu))
								.setText("查看已报名单(" + counts + ")");
						// This code attaches the click listener only when at least one person has
						// enrolled. With an empty list the button just gets the off background.
						findViewById(R.id.instruciton_call).setBackgroundResource(R.drawable.instruciton_call_button);
						findViewById(R.id.instruciton_call).setOnClickListener(InstructionsActivity.this);
					} else {
						((TextView) findViewById(R.id.text_baomingt_renshu))
								.setText("还没有人报名");
						findViewById(R.id.instruciton_call).setBackgroundResource(R.drawable.instruciton_call_off);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Expiry succeeded. Status becomes "2", so the next tap on the title action goes
			// straight to ReleaseActivity.
			case 188:
				Toast.makeText(InstructionsActivity.this, "设置成功",
						Toast.LENGTH_SHORT).show();
				Status = "2";
				HomePageActivity.IFSET=false;
				break;
			// Expiry failed; obj carries the text to show.
			case 189:
				Toast.makeText(InstructionsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			// Error text for this request, shown as is.
			case 992:
				Toast.makeText(InstructionsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ant_instruction_layout);
		// Registers this activity with the shared activity stack helper.
		ActivityStackControlUtil.add(this);
		manager = EDriveClientManagerImpl.getInstance(this);
		id = getIntent().getStringExtra("id");
		init();
	}

	private void init() {
		// Without a network only a toast appears and no dialog is shown. The title bar and tab
		// listeners below are still set up.
		if (Util.checkNetWorkStatus(this) == true) {
			manager.getJobInfo(id, handler);
			manager.getJobEnrollInfo(id + "", handler);
			// Shown after both requests have started; the handler closes it on the first reply.
			Ant_SystemCenter.getSystem().showProgressDialog(this,
					"正在拼命加载数据......");
		} else {
			Toast.makeText(InstructionsActivity.this, "无法链接网络",
					Toast.LENGTH_SHORT).show();
		}
		findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
		findViewById(R.id.instrucation_mess).setVisibility(View.VISIBLE);
		// The prompt view is hidden and the title-bar action is reused as the 编辑 button.
		findViewById(R.id.instructio_prompt).setVisibility(View.GONE);
		((TextView) findViewById(R.id.text_collection)).setText("编辑");
		((TextView) findViewById(R.id.layout_title_name)).setText(" 工作详情  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.text_collection).setOnClickListener(this);
		text_zhiwei = (TextView) findViewById(R.id.txtzhiwei);
		text_gongsi = (TextView) findViewById(R.id.gongsi);
		text_zhiwei.setOnClickListener(this);
		text_gongsi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			// A job with Status "2" can only be edited. Any other status first asks the user to
			// choose an action.
			if (Status.equals("2")) {
				startActivity(new Intent(InstructionsActivity.this,
						ReleaseActivity.class).putExtra("type", id));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				// Remembered so that onResume, after ChooseActivity closes, knows to read its
				// static choice.
				code="14";
				startActivity(new Intent(InstructionsActivity.this,ChooseActivity.class).putExtra("code",code));
				overridePendingTransition(R.anim.open_next, R.anim.open_main);
			}
			break;
		case R.id.instruciton_call:
			startActivity(new Intent(InstructionsActivity.this,
					ParticipateActivity.class).putExtra("id", id));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.txtzhiwei:
			SetZhiwei();
			break;
		case R.id.gongsi:
			SetGongsi();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// code stays "14" once set, so every later resume checks str_count. Clearing it afterwards
		// stops the same action from running twice.
		if(code.equals("14")){
			if(ChooseActivity.str_count.equals("设置过期")){
				if (Util.checkNetWorkStatus(this) == true) {
					// The reply arrives as 188 on success or 189 with a message.
					manager.expired(id, handler);
				}
			}else if(ChooseActivity.str_count.equals("编辑")){
				startActivity(new Intent(InstructionsActivity.this,
						ReleaseActivity.class).putExtra("type", id));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			ChooseActivity.str_count="";
		}
		// Page tracking for the analytics library, paired with the calls in onPause.
		MobclickAgent.onPageStart("ent_InstructionsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_InstructionsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// The activity is finished before the slide-out animation is applied, so the return uses
		// the right-push transition.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Shows the job panel and hides the company panel, and highlights the job tab label.
	 */
	private void SetZhiwei() {
		findViewById(R.id.instruction_jianzhi).setVisibility(View.VISIBLE);
		findViewById(R.id.instruction_gongsi).setVisibility(View.INVISIBLE);
		findViewById(R.id.jianzhimessage).setVisibility(View.VISIBLE);
		findViewById(R.id.instructio_gongsi).setVisibility(View.GONE);
		text_zhiwei.setTextColor(getResources().getColor(R.color.luse));
		text_gongsi.setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * Mirror of SetZhiwei, showing the company panel and highlighting the company tab.
	 */
	private void SetGongsi() {
		findViewById(R.id.instruction_jianzhi).setVisibility(View.INVISIBLE);
		findViewById(R.id.instruction_gongsi).setVisibility(View.VISIBLE);
		findViewById(R.id.jianzhimessage).setVisibility(View.GONE);
		findViewById(R.id.instructio_gongsi).setVisibility(View.VISIBLE);
		text_zhiwei.setTextColor(getResources().getColor(R.color.text_color));
		text_gongsi.setTextColor(getResources().getColor(R.color.luse));
	}
}
