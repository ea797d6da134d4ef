/*
 * Shows one part-time job and its company, fetched with getjobdetail for the jobid extra, and
 * sends the user's actions to the server. onCreate routes every clickable view to onClick and asks
 * for the detail. The single handler fills the page from reply 91 and stores CompanyId,
 * CompanyTel, chat_name, address, X and Y, which later clicks use, so a click before that reply
 * uses the empty defaults. onClick handles navigation first, then requires login and a network for
 * server actions. Other reply codes update favorite state, votes or comments, or show the server's
 * message.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.bean.Temporary_Bean;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兼职详情：按 extra jobid 取 getjobdetail，显示职位和公司；报名、收藏、打电话、举报、赞/踩、咨询、
 * 查看路线、公司评价。游客报名等操作去登录，咨询去注册。从消息打开时带 mess_id，打开即标为已读。
 */
public class InstructionsActivity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	String jobid;
	/**
	 * Empty until reply 91 fills them; chat_name stays empty when the company has no LoginName,
	 * and consulting then does nothing.
	 */
	String CompanyId = "", CompanyTel = "", IsFavorite = "0", chat_name = "";
	/**
	 * Filled from reply 91 and passed unchanged as the address, x and y extras to Work_Address.
	 */
	String X = "", Y = "", address = "";
	boolean IFCOMMENT = false;// 公司评价是否已加载
	ArrayList<HashMap<String, String>> comments = new ArrayList<HashMap<String, String>>();
	CommentAdapter comment_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.instruction_layout);
		jobid = getIntent().getStringExtra("jobid");
		String mess_id = getIntent().getStringExtra("mess_id");
		((TextView) findViewById(R.id.layout_title_name)).setText("兼职详情");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		// All of these go to onClick; txtzhiwei and gongsi switch tabs and the rest start actions.
		int[] clicks = { R.id.text_collection, R.id.txtzhiwei, R.id.gongsi, R.id.btn_submit,
				R.id.instruciton_call, R.id.instuton_consulting, R.id.instion_report,
				R.id.instrution_btn_praise, R.id.instrution_btn_step, R.id.instrue_gognzuoaddrsss };
		for (int id : clicks) {
			findViewById(id).setOnClickListener(this);
		}
		comment_adapter = new CommentAdapter();
		((ListView) findViewById(R.id.comment_list)).setAdapter(comment_adapter);
		manager = EDriveClientManagerImpl.getInstance(this);
		// Every reply arrives at this one handler and is told apart only by msg.what.
		manager.getjobdetail(jobid, handler);
		// 从消息打开：读详情即标为已读
		if (mess_id != null && mess_id.length() > 0 && !mess_id.equals("0")) {
			// A new Handler with no handling is passed, so the reply is dropped; only the
			// server-side effect of the request is used.
			manager.getmsgdetail(mess_id, new Handler());
		}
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
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			return;
		case R.id.txtzhiwei:
			SetZhiwei();
			return;
		case R.id.gongsi:
			SetGongsi();
			return;
		case R.id.instrue_gognzuoaddrsss:// 查看路线
			Intent route = new Intent(this, Work_Address.class);
			route.putExtra("address", address);
			route.putExtra("x", X);
			route.putExtra("y", Y);
			startActivity(route);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			return;
		case R.id.instuton_consulting:// 咨询
			// Guest id "0" goes to registration; otherwise the chat target is the company login
			// plus "_enterprise", e.g. "abc" becomes "abc_enterprise".
			if (SystemCenter.GetUset_id().equals("0")) {
				startActivity(new Intent(this, Registered_Activty.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else if (chat_name.length() > 0) {
				startActivity(new Intent(this, ChatActivity.class).putExtra("userId", chat_name + "_enterprise"));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			return;
		}
		// 以下操作要先登录
		if (SystemCenter.GetUset_id().equals("0")) {
			// Both LoginActivity statics are written before the login screen starts.
			LoginActivity.ISADF = false;
			LoginActivity.str_tag = "InstructionsActivity";
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			return;
		}
		if (!Util.checkNetWorkStatus(this)) {
			Toast.makeText(this, "无法链接网络", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.text_collection:// 收藏 / 取消收藏
			// IsFavorite follows the latest detail or favorite reply; "1" removes the favorite,
			// and any other value adds it.
			if (IsFavorite.equals("1")) {
				manager.delfavorite(jobid, handler);
			} else {
				manager.addfavorite(jobid, handler);
			}
			break;
		case R.id.btn_submit:// 报名
			// The same dialog serves signup and report; the boolean decides which request receives
			// the text.
			showEditDialog("报名备注", "可以给企业留言(选填)", true);
			break;
		case R.id.instion_report:// 举报
			showEditDialog("举报", "请输入举报内容", false);
			break;
		case R.id.instruciton_call:// 打电话
			// The call is logged with the server first, and the dialer opens only when reply 11
			// arrives, using CompanyTel from the detail.
			manager.setcall(CompanyId, jobid, handler);
			break;
		case R.id.instrution_btn_praise:
			// "1" is sent by the praise button and "2" by the step button; the reply, 1113,
			// carries the new counts.
			manager.jobcomment(jobid, "1", handler);
			break;
		case R.id.instrution_btn_step:
			manager.jobcomment(jobid, "2", handler);
			break;
		}
	}

	/**
	 * 带输入框的对话框：确定后报名（signup）或举报
	 */
	private void showEditDialog(String title, String hint, final boolean signup) {
		// A new dialog is built on each click; signup is final so the sure button's listener can
		// branch on it.
		final Dialog dlg = new Dialog(this, R.style.loadingDialogStyle);
		dlg.setContentView(R.layout.dialog_layout_and_dialog);
		((TextView) dlg.findViewById(R.id.alert_dialog_text)).setText(title);
		final EditText edit = (EditText) dlg.findViewById(R.id.alertdialog_edit_text);
		edit.setHint(hint);
		dlg.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		dlg.findViewById(R.id.btn_datetime_sure).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				if (signup) {
					// The text is trimmed and may be empty; the signup hint marks it as optional.
					manager.jobsignup(jobid, edit.getText().toString().trim(), handler);
				} else {
					manager.report(jobid, edit.getText().toString().trim(), handler);
				}
			}
		});
		dlg.show();
	}

	/**
	 * Shows the job panels, hides the company ones, and moves the highlight colour to the job tab
	 * label.
	 */
	private void SetZhiwei() {
		findViewById(R.id.instruction_jianzhi).setVisibility(View.VISIBLE);
		findViewById(R.id.instruction_gongsi).setVisibility(View.INVISIBLE);
		findViewById(R.id.jianzhimessage).setVisibility(View.VISIBLE);
		findViewById(R.id.instructio_gongsi).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txtzhiwei)).setTextColor(getResources().getColor(R.color.chengse));
		((TextView) findViewById(R.id.gongsi)).setTextColor(getResources().getColor(R.color.text_color));
	}

	/**
	 * 公司页：第一次打开时取公司评价
	 */
	private void SetGongsi() {
		findViewById(R.id.instruction_jianzhi).setVisibility(View.INVISIBLE);
		findViewById(R.id.instruction_gongsi).setVisibility(View.VISIBLE);
		findViewById(R.id.jianzhimessage).setVisibility(View.GONE);
		findViewById(R.id.instructio_gongsi).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txtzhiwei)).setTextColor(getResources().getColor(R.color.text_color));
		((TextView) findViewById(R.id.gongsi)).setTextColor(getResources().getColor(R.color.chengse));
		// IFCOMMENT is set only when comments arrive, so reopening this tab asks again until a
		// reply lands; before reply 91 CompanyId is empty and nothing is requested.
		if (!IFCOMMENT && CompanyId.length() > 0 && Util.checkNetWorkStatus(this)) {
			manager.getcompanycomment(CompanyId, "1", handler);
		}
	}

	/**
	 * Keeps IsFavorite and its label together; any value other than "1" shows as not saved.
	 */
	private void setFavorite(String favorite) {
		IsFavorite = favorite;
		((TextView) findViewById(R.id.text_collection)).setText(favorite.equals("1") ? "已收藏" : "收藏");
	}

	/**
	 * Used for both the detail reply and the vote reply, so both must carry PraiseNumber and
	 * StepNumber or a JSONException is thrown.
	 */
	private void setVotes(JSONObject json) throws JSONException {
		((TextView) findViewById(R.id.instrution_btn_praise)).setText("赞(" + json.getString("PraiseNumber") + ")");
		((TextView) findViewById(R.id.instrution_btn_step)).setText("踩(" + json.getString("StepNumber") + ")");
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void toast(Object text) {
		// String.valueOf accepts any msg.obj; null shows as the text "null".
		Toast.makeText(InstructionsActivity.this, String.valueOf(text), Toast.LENGTH_SHORT).show();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 91:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					setText(R.id.instruction_tiele, json.getString("FreeTimeJobTitle"));
					// A salary of 1 or more shows with its unit, e.g. "80" with unit "天" gives
					// "80元/天", while "0" shows "面议".
					setText(R.id.instruction_money, Integer.parseInt(json.getString("Salary")) >= 1
							? json.getString("Salary") + "元/" + json.getString("SalaryUnit") : "面议");
					setText(R.id.instruction_releasedatetime, "发布时间:" + Util.CheckTime(json.getString("ReleaseDateTime")));
					String category = "其他";
					// Matches the Category id against TabHomeActivity.grid_list; with no match it
					// stays "其他", and with several matches the last one wins.
					for (Temporary_Bean bean : TabHomeActivity.grid_list) {
						if (bean.getTemporary_id().equals(json.getString("Category"))) {
							category = bean.getTemporary_name();
						}
					}
					setText(R.id.instrue_category, category);
					String start = json.optString("StartDateTime"), end = json.optString("EndDateTime");
					// Both times need at least 16 characters; substring(5, 16) keeps characters 5
					// to 15, which for a yyyy-MM-dd HH:mm:ss string is MM-dd HH:mm.
					setText(R.id.instrue_gognzuoshjian, start.length() >= 16 && end.length() >= 16
							? start.substring(5, 16) + "到" + end.substring(5, 16) : "不限");
					setText(R.id.instrue_renshu, json.getString("NeedNumber") + "人");
					setText(R.id.instrue_baoming_renshu, "已报名" + json.getString("EnrollNumber") + "人");
					address = json.getString("JobAddress");
					setText(R.id.instrue_gognzuoaddrsss, address);
					setText(R.id.instruetion_xianguan, json.getString("JobRequirements"));
					setText(R.id.instrie_jobtequirements, json.getString("FreeTimeJobdetails"));
					X = json.getString("X");
					Y = json.getString("Y");
					CompanyId = json.getString("CompanyId");
					setFavorite(json.getString("IsFavorite"));
					setVotes(json);
					JSONObject company = json.getJSONObject("Company");
					CompanyTel = company.getString("CompanyTel");
					// optString returns empty when LoginName is missing, instead of throwing and
					// stopping the fields after it.
					chat_name = company.optString("LoginName");
					setText(R.id.instrution_gonsiname, company.getString("CompanyName"));
					setText(R.id.text_gongsi_guimo, company.getString("CompanyScale"));
					setText(R.id.text_gongsi_address, company.getString("CompanyAddress"));
					setText(R.id.text_gongsi_jieshao, company.getString("CompanyFrofile"));
				} catch (JSONException e) {
					// A missing key stops filling at that field: fields set before it keep their
					// new values, and those after it keep their old ones.
					e.printStackTrace();
				}
				break;
			case 4:// 报名成功
				toast(msg.obj);
				setText(R.id.btn_submit, "已报名");
				// The detail is fetched again after signing up so that the enrolled count and the
				// other fields refresh.
				manager.getjobdetail(jobid, handler);
				break;
			case 7:// 收藏成功
				toast(msg.obj);
				setFavorite("1");
				break;
			case 94:// 取消收藏
				toast(msg.obj);
				setFavorite("0");
				break;
			case 11:// 记录通话后拨号
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				intent.setData(Uri.parse("tel:" + CompanyTel));
				startActivity(intent);
				break;
			case 1321:
				toast("举报成功,我们会尽快处理");
				break;
			case 1113:// 赞/踩成功
				try {
					setVotes(new JSONObject(msg.obj.toString()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 11133:
				// Set before parsing, so a malformed reply still counts as loaded and the company
				// tab will not ask again.
				IFCOMMENT = true;
				comments.clear();
				try {
					JSONArray array = new JSONObject(msg.obj.toString()).getJSONArray("Obj");
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("AliasName", o.getString("AliasName"));
						map.put("CommentContext", o.getString("CommentContext"));
						map.put("CommentLevel", o.getString("CommentLevel"));
						map.put("CommentDateTime", o.getString("CommentDateTime"));
						comments.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				comment_adapter.notifyDataSetChanged();
				// The empty tip shows whenever no comment was parsed, including after a parse
				// error.
				findViewById(R.id.instruction_tisp).setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			case 92:
			case 5:
			case 8:
			case 95:
			case 12:
			case 1322:
			case 2223:
			case 22233:
				// These codes only show the server's message; codes not listed in this switch are
				// ignored.
				toast(msg.obj);
				break;
			}
		}
	};

	/**
	 * 公司评价列表
	 */
	class CommentAdapter extends BaseAdapter {
		public int getCount() {
			return comments.size();
		}

		public Object getItem(int position) {
			return comments.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// There is one row layout, so any recycled view fits.
				convertView = LayoutInflater.from(InstructionsActivity.this).inflate(R.layout.comments_item, null);
			}
			HashMap<String, String> map = comments.get(position);
			((TextView) convertView.findViewById(R.id.comments_item_name)).setText(map.get("AliasName"));
			((TextView) convertView.findViewById(R.id.comments_item_context)).setText(map.get("CommentContext"));
			((TextView) convertView.findViewById(R.id.comments_item_time)).setText(Util.CheckTime(map.get("CommentDateTime")));
			String stars = "";
			// CommentLevel is drawn as that many stars, e.g. "3" gives ★★★; 0 or a negative value
			// gives none.
			for (int i = 0; i < Integer.parseInt(map.get("CommentLevel")); i++) {
				stars += "★";
			}
			((TextView) convertView.findViewById(R.id.comments_item_dengji)).setText(stars);
			return convertView;
		}
	}
}
