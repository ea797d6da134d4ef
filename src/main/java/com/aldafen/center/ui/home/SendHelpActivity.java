/*
 * Builds a help request, submits it with newlazycat, and hands the returned request to
 * PaymentActivity. Labels, time and reward are picked on other screens that return their choice
 * through static fields. onResume reads and clears those fields so that each choice is applied
 * once, and code remembers whether ChooseActivity was opened for time or for reward. The label
 * catalogue is fetched on create into lable_json so that labels picked by id can be turned into
 * titles. One handler serves both calls and tells them apart by msg.what: 22 for labels, 1132 for
 * a successful post, 1232 for a failure.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.more.LabelActivity;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布帮帮：标题、内容、标签（LabelActivity）、时间和酬劳（ChooseActivity 1、2）、地址、备注；
 * 发布成功后去支付酬劳（PaymentActivity）
 */
public class SendHelpActivity extends Activity implements View.OnClickListener {
	/** getlazycatlabels 返回的标签 {"Obj":[{"ID","Title"}]}，LabelActivity 读它 */
	public static String lable_json = "";
	/** LabelActivity 里点的常用标签 */
	public static String lable = "";
	/** 选中的标签依次显示在这几个位置 */
	private static final int[] LABEL_VIEWS = { R.id.send_help_text, R.id.send_help_text_two,
			R.id.send_help_text_three, R.id.send_help_text_four, R.id.send_help_text_five,
			R.id.send_help_text_sex, R.id.send_help_text_seve };
	IEDriveClientManager manager;
	/**
	 * Labels already shown, in the order they were added; the size of this list also picks the
	 * next free slot in LABEL_VIEWS.
	 */
	private List<String> labels = new ArrayList<String>();
	/** 正在 ChooseActivity 里选的：1 时间，2 酬劳 */
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.send_help_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText("发布帮帮");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.send_help_moress).setOnClickListener(this);
		findViewById(R.id.send_help_time).setOnClickListener(this);
		findViewById(R.id.send_help_money).setOnClickListener(this);
		// Without network, lable_json keeps whatever it held before. On first use that is "", so
		// labelTitle returns "" and addLabel ignores the pick.
		if (Util.checkNetWorkStatus(this))
			manager.getlazycatlabels(handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendHelpActivity");
		MobclickAgent.onResume(this);
		// 选择页通过静态字段带回结果
		if (LabelActivity.id.length() > 0) {
			addLabel(labelTitle(LabelActivity.id));
			// Cleared after use so that a later resume does not add the same pick again.
			LabelActivity.id = "";
		}
		if (lable.length() > 0) {
			addLabel(lable);
			lable = "";
		}
		if (ChooseActivity.str_count.length() > 0) {
			((TextView) findViewById(code.equals("1") ? R.id.send_help_time : R.id.send_help_money))
					.setText(ChooseActivity.str_count);
			ChooseActivity.str_count = "";
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendHelpActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.send_help_moress:
			// The label screen opens only while a free slot remains; once seven labels are shown,
			// the tap does nothing.
			if (labels.size() < LABEL_VIEWS.length) {
				startActivity(new Intent(this, LabelActivity.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.send_help_time:
			choose("1");
			break;
		case R.id.send_help_money:
			choose("2");
			break;
		case R.id.text_collection:
			send();
			break;
		}
	}

	private void choose(String code) {
		this.code = code;
		// Cleared first so that a value left from an earlier pick cannot be written into the wrong
		// field.
		ChooseActivity.str_count = "";
		startActivity(new Intent(this, ChooseActivity.class).putExtra("code", code));
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	private void addLabel(String text) {
		// Empty text, a duplicate or full slots add nothing. Otherwise the view at
		// LABEL_VIEWS[labels.size()] shows the text.
		if (text.length() == 0 || labels.contains(text) || labels.size() >= LABEL_VIEWS.length)
			return;
		TextView view = (TextView) findViewById(LABEL_VIEWS[labels.size()]);
		view.setText(text);
		view.setVisibility(View.VISIBLE);
		labels.add(text);
	}

	/** 表格里选的标签按 ID 在 lable_json 里找名字 */
	private String labelTitle(String id) {
		try {
			// Linear search of Obj in which the first matching ID wins; a missing ID or unparsable
			// JSON gives "".
			JSONArray array = new JSONObject(lable_json).getJSONArray("Obj");
			for (int i = 0; i < array.length(); i++)
				if (array.getJSONObject(i).getString("ID").equals(id))
					return array.getJSONObject(i).getString("Title");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private void send() {
		String title = text(R.id.send_help_title);
		String time = text(R.id.send_help_time);
		// "半个小时" 是 30 分钟，其余按小时算（"2个小时"，或"其他"里填的数）
		String hours = time.replaceAll("[^0-9]", "");
		// For example, "半个小时" gives "30" and "2个小时" gives "120". Text with no digits gives "",
		// which stops the send below.
		String minute = time.startsWith("半") ? "30" : hours.length() > 0 ? Integer.parseInt(hours) * 60 + "" : "";
		// The reward keeps only its digits, so "50元" becomes "50"; with no digits it is "" and
		// sending is refused.
		String salary = text(R.id.send_help_money).replaceAll("[^0-9]", "");
		if (!Util.hasText(title)) {
			Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
		} else if (minute.length() == 0) {
			Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
		} else if (salary.length() == 0) {
			Toast.makeText(this, "请选择酬劳", Toast.LENGTH_SHORT).show();
		} else if (Util.checkNetWorkStatus(this)) {
			StringBuilder str = new StringBuilder();
			for (String l : labels)
				str.append(str.length() > 0 ? "," : "").append(l);
			SystemCenter.getSystem().showProgressDialog(this, "正在发布......");
			manager.newlazycat(title, text(R.id.send_help_context), text(R.id.send_help_addressss), minute,
					salary, str.toString(), text(R.id.send_help_tisp), handler);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				// No dialog was shown for the label request, so the dialog is not touched here.
				lable_json = msg.obj.toString();
				break;
			case 1132:
				SystemCenter.getSystem().cancelProgressDialog();
				try {
					// 发布成功，去支付酬劳
					JSONObject ob = new JSONObject(msg.obj.toString());
					Intent ins = new Intent(SendHelpActivity.this, PaymentActivity.class);
					ins.putExtra("Salary", ob.getString("Salary"));
					ins.putExtra("Title", ob.getString("LazycatTitle"));
					ins.putExtra("Id", ob.getString("LazycatId"));
					startActivity(ins);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					// This form is finished once payment opens, so going back from payment does
					// not land on it.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1232:
				SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(SendHelpActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
