/*
 * Runs the screen for posting a part-time job and for editing an existing one: it gathers the
 * form, checks it, sends it through IEDriveClientManager, and handles the result. Every server
 * reply comes back as a Message to hanler, keyed on msg.what. For example, 991 fills the form from
 * an existing job, and 91 marks a successful publish, which may then create a group chat and send
 * a push. Picker screens pass their results through static fields: ChooseActivity.str_count,
 * City_list_activity.city_name and is_loction. onResume reads these fields and resets them, and
 * str_code records which picker the value belongs to.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.aldafen.center.R;
import com.aldafen.center.ui.more.Release_map;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.util.GetAddress;
import com.aldafen.enterprise.util.Util;
import com.aldafen.enterprise.util.bean.Temporary_Bean;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布兼职
 */
public class ReleaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate before any request. Every call passes hanler, so results arrive on the main
	 * thread.
	 */
	IEDriveClientManager manager;
	/**
	 * When onResume sees "Release_map", it reloads the address field from GetAddress.ADDRESS and
	 * then restores the default, so the reload happens once per visit.
	 */
	public static String is_loction = "ReleaseActivity";
	/**
	 * onResume applies a picker result only while this is false, and sets it back to true each
	 * time that branch runs.
	 */
	public static boolean IFSTART = true;
	/**
	 * Holds the title taken at submit time, so that case 91 can name the group chat after the job.
	 */
	public static String str_job_title = "";
	EditText edit_neednumber;
	EditText edit_salary;
	/**
	 * Holds the code of the picker opened last: "1" salary unit, "2" settlement way, "3" validity
	 * period, "4" category. onResume uses it to choose which TextView gets
	 * ChooseActivity.str_count, then clears it.
	 */
	String str_code;
	/**
	 * "-1" means a new posting. Any other value is sent as the job identifier to getJobInfo and to
	 * addoreditjob.
	 */
	String type = "";
	CheckBox checkbox;
	/**
	 * Sent as the city argument of addoreditjob. init and onResume fill it from the stored
	 * "id,name" preference, or use "199".
	 */
	String city_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ActivityStackControlUtil.
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_release_layout);
		type = getIntent().getStringExtra("type");
		manager = EDriveClientManagerImpl.getInstance(this);
		// init must run before getJobInfo, because case 991 writes into the views that init looks
		// up and wires.
		init();
		if (!type.equals("-1")) {
			// With no network, nothing is requested and the form stays empty without any message.
			if (Util.checkNetWorkStatus(this)) {
				manager.getJobInfo(type, hanler);
			}

		}
	}

	private void init() {
		checkbox = (CheckBox) findViewById(R.id.release_checkbox);

		// 认证状态为 "0" 时隐藏并取消勾选
		// An auth status of "0" hides the push option and forces it off, so a successful publish
		// never triggers JPush.
		if (Ant_SystemCenter.getAuthStatus().equals("0")) {
			// GONE alone is not enough; unchecking it keeps case 91 from reading a stale checked
			// state.
			checkbox.setVisibility(View.GONE);
			checkbox.setChecked(false);
		}

		findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 发布兼职 ");
		findViewById(R.id.leiixng_text).setOnClickListener(this);
		findViewById(R.id.release_jiesuan).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.releadse_category).setOnClickListener(this);
		findViewById(R.id.release_youxiaoq).setOnClickListener(this);
		findViewById(R.id.release_my_address).setOnClickListener(this);
		findViewById(R.id.edit_jobaddress_city).setOnClickListener(this);
		edit_salary = ((EditText) findViewById(R.id.edit_salary));
		edit_salary.setOnClickListener(this);
		edit_neednumber = ((EditText) findViewById(R.id.edit_neednumber));
		edit_neednumber.setOnClickListener(this);

		// Each hint goes through setEditText so that all hints share one fixed size.
		setEditText((EditText) findViewById(R.id.freetimejob_title), "请输入兼职标题");
		setEditText((EditText) findViewById(R.id.edit_neednumber), "招聘人数");
		setEditText((EditText) findViewById(R.id.edit_salary), "请输入工资");
		setEditText((EditText) findViewById(R.id.edit_jobaddress), "工作地点");
		setEditText((EditText) findViewById(R.id.edit_freetimejobdetails), "相关工作内容");
		setEditText((EditText) findViewById(R.id.edit_jobrequirements),
				"工作岗位要求");
		setEditText((EditText) findViewById(R.id.edit_otherrest), "请输入工作具体时间");
		setEditText((EditText) findViewById(R.id.freetimejob_commission),
				"例:+提成8%");
		((EditText) findViewById(R.id.edit_jobaddress))
				.setText(GetAddress.ADDRESS);

		// The stored value is either the default "199" or "id,name"; for example "12,Wuhan" gives
		// city_id "12" and the label "Wuhan". Any other stored value with no comma makes city_parts[1]
		// throw.
		String stored_city = MainActivity.preferences.getString("AND_CITY_NAME_QUERTKEY", "199");
		if (stored_city.equals("199")) {
			city_id = stored_city;
			((TextView) findViewById(R.id.edit_jobaddress_city)).setText("长沙");
		} else {
			String[] city_parts = stored_city.split(",");
			city_id = city_parts[0];
			((TextView) findViewById(R.id.edit_jobaddress_city)).setText(city_parts[1]);
		}
	}

	private void ToastKse(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		// Finishes with a slide-out-right animation. Case 91 also calls this after a successful
		// publish.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	/**
	 * 在后台线程中创建公开群组
	 * 
	 * @param tiele
	 */
	public void CreateJob(String tiele) {
		// Copied into a final local so the anonymous Runnable can read it.
		final String tilel = tiele;
		new Thread(new Runnable() {

			public void run() {
				// The group name is the company name with the job title appended, so the same
				// title under two companies gives two distinct names.
				String groupName = Ant_SystemCenter.getCompanyName() + tilel; // 群名称
				String desc = tilel + "兼职信息讨论群"; // 群描述
				String[] allMembers = new String[] {}; // 群成员
				System.out.println(allMembers.length
						+ "____________________members.length");
				try {
					// Runs on the worker thread. setResult and finish are posted back with
					// runOnUiThread, because they must run on the main thread.
					EMGroupManager.getInstance().createPublicGroup(groupName,
							desc, allMembers, false);
					runOnUiThread(new Runnable() {

						public void run() {
							System.out.println("群组创建成功");
							setResult(RESULT_OK);
							finish();
						}

					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {

						public void run() {
						}

					});
				}
			}

		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page and duration tracking. It is paired with onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("ent_ReleaseActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

		if (IFSTART) {

		} else {
			IFSTART = true;
			if (ChooseActivity.str_count.length() >= 1) {
				if (ChooseActivity.str_count.length() >= 1) {
					// Routes the chosen text by the code that StrarIntent stored. An unknown code
					// leaves every field as it was.
					if (str_code.equals("1")) {
						((TextView) findViewById(R.id.leiixng_text))
								.setText(ChooseActivity.str_count);
					} else if (str_code.equals("2")) {
						((TextView) findViewById(R.id.jiesuan_fangshi))
								.setText(ChooseActivity.str_count);
					} else if (str_code.equals("3")) {
						((TextView) findViewById(R.id.youxiaoqi_text))
								.setText(ChooseActivity.str_count);
					} else if (str_code.equals("4")) {
						((TextView) findViewById(R.id.edit_category))
								.setText(ChooseActivity.str_count);
					}
				}
			}
		}
		// "1" is the sentinel for no city picked; it is restored after use so the same name is not
		// applied again. The picked city's id was stored as "id,name".
		if (!City_list_activity.city_name.equals("1")) {
			((TextView) findViewById(R.id.edit_jobaddress_city))
					.setText(City_list_activity.city_name);
			// Only the name comes through the static field, so the id is read back from the stored
			// "id,name" preference.
			city_id = MainActivity.preferences.getString("AND_CITY_NAME_QUERTKEY", "199").split(",")[0];
			City_list_activity.city_name = "1";
		}
		// Clears both values on every resume, so a later return without picking does not write the
		// old choice again.
		str_code = "";
		ChooseActivity.str_count = "";
		if (is_loction.equals("Release_map")) {
			((EditText) findViewById(R.id.edit_jobaddress))
					.setText(GetAddress.ADDRESS);
			is_loction = "ReleaseActivity";
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		// Writing back the same text and then calling selectAll selects the current value, so one
		// tap lets the user overwrite it.
		case R.id.edit_neednumber:
			((EditText) findViewById(R.id.edit_neednumber))
					.setText(((EditText) findViewById(R.id.edit_neednumber))
							.getText().toString());
			((EditText) findViewById(R.id.edit_neednumber)).selectAll();
			break;
		case R.id.edit_salary:
			((EditText) findViewById(R.id.edit_salary)).setText(((EditText) findViewById(R.id.edit_salary))
					.getText().toString());
			((EditText) findViewById(R.id.edit_salary)).selectAll();
			break;
		// Each picker opens through StrarIntent, and its result is applied in onResume.
		case R.id.leiixng_text:
			StrarIntent("1");
			break;
		case R.id.release_jiesuan:
			StrarIntent("2");
			break;
		case R.id.release_youxiaoq:
			StrarIntent("3");
			break;
		case R.id.edit_jobaddress_city:
			startActivity(new Intent(ReleaseActivity.this,
					City_list_activity.class));
			break;
		case R.id.releadse_category:
			StrarIntent("4");
			break;
		case R.id.btn_login:
			// Publishing needs a company name, which is also part of the group chat name. With one
			// present, the confirmation dialog is shown, and only its confirm button calls
			// addoreditjob.
			if (Ant_SystemCenter.getCompanyName().length() < 1) {
				Toast.makeText(this, "您还没有填写公司资料，不能发布信息", Toast.LENGTH_SHORT)
						.show();
			} else {
				Syscancellation(
						"示例平台谢绝以任何形式收费的兼职。您是否承诺绝不收取学生的任何费用。",
						"确定发布兼职!");
			}
			break;
		case R.id.release_my_address:
			startActivity(new Intent(ReleaseActivity.this, Release_map.class));
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_ReleaseActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

	private void addoreditjob() {

		String freetimejob_title = ((EditText) findViewById(R.id.freetimejob_title))
				.getText().toString();
		// Stored before validation, so the value is kept even if a check below fails.
		str_job_title = freetimejob_title;
		String edit_neednumber = ((EditText) findViewById(R.id.edit_neednumber))
				.getText().toString();
		String edit_salary = ((EditText) findViewById(R.id.edit_salary))
				.getText().toString();
		String edit_jobaddress = ((EditText) findViewById(R.id.edit_jobaddress))
				.getText().toString();
		String edit_freetimejobdetails = ((EditText) findViewById(R.id.edit_freetimejobdetails))
				.getText().toString();
		String edit_jobrequirements = ((EditText) findViewById(R.id.edit_jobrequirements))
				.getText().toString();
		String edit_otherrest = ((EditText) findViewById(R.id.edit_otherrest))
				.getText().toString();
		String jiesuan_fangshi = ((TextView) findViewById(R.id.jiesuan_fangshi))
				.getText().toString();
		String leiixng_text = ((TextView) findViewById(R.id.leiixng_text))
				.getText().toString();
		String edit_category = ((TextView) findViewById(R.id.edit_category))
				.getText().toString();
		String youxiaoqi_text = ((TextView) findViewById(R.id.youxiaoqi_text))
				.getText().toString();
		String cityname = ((TextView) findViewById(R.id.edit_jobaddress_city))
				.getText().toString();
		// The commission text is appended to the salary unit. For example, unit "X" and commission
		// "+8%" are sent as "X+8%".
		leiixng_text += ((TextView) findViewById(R.id.freetimejob_commission))
				.getText().toString();

		// "工作城市" is the placeholder label, so it counts as no city and the city check below fails.
		if (cityname.equals("工作城市")) {
			cityname = "";
		}

		// Maps the displayed category name back to its id. If no entry matches, the name itself is
		// sent. If several match, the last one wins.
		for (int i = 0; i < HomeActivity.grid_list.size(); i++) {
			Temporary_Bean ben = HomeActivity.grid_list.get(i);
			if (edit_category.equals(ben.getTemporary_name())) {
				edit_category = ben.getTemporary_id();
			}
		}
		// A salary of "0" replaces both the unit, commission included, and the settlement way with
		// "面议".
		if (edit_salary.equals("0")) {
			leiixng_text = "面议";
			jiesuan_fangshi = "面议";
		}

		// Maps the validity label to a number of days. For example, "十天" gives 10, and the end
		// time becomes now plus 10 days. An unknown or empty label leaves 0, so the end time
		// equals the start time.
		int couns = 0;
		if (youxiaoqi_text.equals("一周")) {
			couns = 7;
		} else if (youxiaoqi_text.equals("十天")) {
			couns = 10;
		} else if (youxiaoqi_text.equals("二十天")) {
			couns = 20;
		} else if (youxiaoqi_text.equals("一个月")) {
			couns = 30;
		} else if (youxiaoqi_text.equals("永久有效")) {
			couns = 360;
		}
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String StartDateTime = df.format(d);

		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat sim;
		sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Calendar.add moves across month and year boundaries correctly. Both strings use the
		// pattern that case 991 parses back.
		rightNow.add(Calendar.DATE, couns);
		String date = sim.format(rightNow.getTime());
		String EndDateTime = date;

		System.out.println(date);
		System.out.println("今天的日期：" + df.format(d));
		System.out.println("结束日期：" + EndDateTime);

		// Fields are checked in this order and only the first missing one is reported. The start
		// and end strings are always non-empty here, so those two branches only matter if
		// Util.hasText treats something else as empty.
		if (Util.hasText(freetimejob_title)) {
			if (Util.hasText(edit_neednumber)) {
				if (Util.hasText(edit_salary)) {
					if (Util.hasText(cityname)) {
						if (Util.hasText(edit_jobaddress)) {
							if (Util.hasText(edit_freetimejobdetails)) {
								if (Util.hasText(StartDateTime)) {
									if (Util.hasText(EndDateTime)) {
										if (Util.checkNetWorkStatus(this)) {
											System.out.println(type
													+ "__________________type");
											// The argument order must match
											// IEDriveClientManager.addoreditjob: the details text
											// fills two slots, and GetAddress.Y comes before
											// GetAddress.X. The reply arrives as 91 or 92.
											manager.addoreditjob(type,
													freetimejob_title,
													edit_freetimejobdetails,
													edit_category,
													StartDateTime,
													EndDateTime,
													edit_neednumber,
													edit_salary, leiixng_text,
													edit_jobaddress,
													GetAddress.Y, GetAddress.X,
													jiesuan_fangshi,
													edit_freetimejobdetails,
													edit_jobrequirements,
													edit_otherrest, city_id,
													hanler);
										} else {
											// Fields were already checked, so this toast only
											// appears when every required field is filled.
											Toast.makeText(this, "网络连接失败",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										shoutoast("没有填结束时间");
									}
								} else {
									shoutoast("没有填开始时间");
								}

							} else {
								shoutoast("工作内容不能为空");
							}
						} else {
							shoutoast("请输入正确的工作地点");
						}
					} else {
						shoutoast("请选择城市");
					}
				} else {
					shoutoast("请输入工资");
				}
			} else {
				shoutoast("请输入招聘人数");
			}
		} else {
			shoutoast("标题不能为空");
		}

	}

	public void Syscancellation(String context, String tilee) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The custom layout is set after show(), because AlertDialog puts its own content in place
		// when it is first shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alertdialog);
		((TextView) window.findViewById(R.id.alert_dialog_text)).setText(tilee);
		((TextView) window.findViewById(R.id.alert_dialog_content))
				.setVisibility(View.GONE);
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(context);
		window.findViewById(R.id.queren).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Validation runs before the dialog closes, and its toasts appear over the
						// screen once the dialog is gone.
						addoreditjob();
						dlg.dismiss();

					}
				});
		window.findViewById(R.id.quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();

					}
				});

	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can touch views directly.
	 */
	Handler hanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 91:
				System.out.println(msg.obj.toString());
				shoutoast("发布成功");

				// Tells HomePageActivity, through its static flag, that a posting has changed.
				HomePageActivity.IFSET = false;
				// a new job gets its group chat (ParticipateActivity finds it by name)
				if (type.equals("-1")) {
					CreateJob(str_job_title);
				}
				// onBackPressed only calls finish. The rest of this case still runs, so the push
				// request below is still sent.
				onBackPressed();
				if (checkbox.isChecked()) {
					try {
						System.out
								.println(msg.obj.toString()
										+ "_____---____________________");

						// The reply's "Ret" value is passed to JPush with "0". Malformed JSON
						// skips the push and only prints the stack trace.
						JSONObject ob = new JSONObject(msg.obj.toString());
						if (Util.checkNetWorkStatus(ReleaseActivity.this)) {
							manager.JPush(ob.getString("Ret"), "0", hanler);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 92:
				// Shows the server's failure text as it was received.
				shoutoast(msg.obj.toString());
				break;
			// Message 991 fills the form from an existing job. The server's "JobRequirements" goes
			// into the details field while "BasicRequirements" goes into the requirements field.
			case 991:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					((EditText) findViewById(R.id.freetimejob_title))
							.setText(json.getString("FreeTimeJobTitle"));
					String categry = json.getString("Category");
					TextView category = ((TextView) findViewById(R.id.edit_category));
					// Converts the server's category id into its display name. If no id matches,
					// the label keeps its previous text.
					for (int i = 0; i < HomeActivity.grid_list.size(); i++) {
						if (categry.equals(HomeActivity.grid_list.get(i).getTemporary_id())) {
							category.setText(HomeActivity.grid_list.get(i).getTemporary_name());
						}
					}
					// 有效期：结束与开始相隔的天数
					try {
						SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// Rounds the gap to whole days. For example, exactly ten days is 864000000
						// ms, and dividing by 86400000.0 gives 10, so the label is "十天". A gap off
						// by an hour still rounds to 10. Any day count not in the table leaves the
						// label unchanged.
						long days = Math.round((sim.parse(json.getString("EndDateTime")).getTime()
								- sim.parse(json.getString("StartDateTime")).getTime()) / 86400000.0);
						String[] names = { "一周", "十天", "二十天", "一个月", "永久有效" };
						int[] counts = { 7, 10, 20, 30, 360 };
						for (int i = 0; i < counts.length; i++) {
							if (days == counts[i]) {
								((TextView) findViewById(R.id.youxiaoqi_text)).setText(names[i]);
							}
						}
					} catch (java.text.ParseException e) {
						// A parse failure only skips the validity label; the remaining fields are
						// still filled.
						e.printStackTrace();
					}
					((EditText) findViewById(R.id.edit_neednumber)).setText(json
							.getString("NeedNumber"));
					((EditText) findViewById(R.id.edit_salary)).setText(json
							.getString("Salary"));
					((EditText) findViewById(R.id.edit_jobaddress)).setText(json
							.getString("JobAddress"));
					((TextView) findViewById(R.id.leiixng_text)).setText(json
							.getString("SalaryUnit"));
					((TextView) findViewById(R.id.jiesuan_fangshi))
							.setText(json.getString("SettlementWay"));
					((EditText) findViewById(R.id.edit_jobrequirements))
							.setText(json.getString("BasicRequirements"));
					((EditText) findViewById(R.id.edit_freetimejobdetails))
							.setText(json.getString("JobRequirements"));
					((EditText) findViewById(R.id.edit_otherrest)).setText(json
							.getString("OtherRest"));

				} catch (JSONException e) {
					// A missing key stops the fill at that field, so fields set earlier keep their
					// new values.
					e.printStackTrace();
				}
				break;
			case 992:
				shoutoast(msg.obj.toString());
				break;
			case 1158:
				// Opens Send_Activity with the job id from the message, using the forward
				// animation.
				startActivity(new Intent(ReleaseActivity.this, Send_Activity.class)
						.putExtra("job_id", msg.obj.toString()));
				overridePendingTransition(R.anim.open_next, R.anim.open_main);
				break;
			case 1159:
				shoutoast(msg.obj.toString());
				break;
			// Sets the location label and reloads the address field from GetAddress.ADDRESS.
			case 456:
				((TextView) findViewById(R.id.release_my_address)).setText("当前位置");
				((EditText) findViewById(R.id.edit_jobaddress))
						.setText(GetAddress.ADDRESS);
				break;
			}
		}
	};

	private void setEditText(EditText editet, String f) {
		SpannableString ss = new SpannableString(f);
		// The true flag makes 16 a dip value. The span covers the whole hint, so its size does not
		// depend on the field's text size.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
		ss.setSpan(ass, 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		editet.setHint(new SpannedString(ss));
	}

	private void StrarIntent(String code) {
		// Recorded before the picker starts, so onResume knows which field the returned value
		// belongs to.
		str_code = code;
		startActivity(new Intent(ReleaseActivity.this, ChooseActivity.class)
				.putExtra("code", code));
		overridePendingTransition(R.anim.open_next, R.anim.open_main);
	}

	private void shoutoast(String cont) {
		// Uses the activity context and a long duration. ToastKse does the same thing.
		Toast.makeText(ReleaseActivity.this, cont, Toast.LENGTH_LONG).show();
	}

}
