/*
 * Shows one registrant's profile and the company's evaluations of them, and lets the user dial
 * them or approve the registration. onCreate reads the "id" and "stuas" extras and, when the
 * network is up, requests user info and evaluations behind a progress dialog. The handler then
 * fills the page from the replies. Reply 148 fills the profile, phone and distance. Reply 118
 * loads evaluations into arrlist through PushJsonObjec and refreshes the adapter. Replies 149 and
 * 119 show the error text as a toast. Replies 158 and 159 answer the agree request sent through
 * EnrollAuth.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.GetAddress;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//记薪到单 报名的详情界面
public class StudentsActivity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	/**
	 * The registrant id from the "id" extra. It is sent to getUserInfo, getEval and EnrollAuth.
	 */
	String id = "";
	/**
	 * Filled from LoginName by the 148 reply. Until then, the dial button opens the dialer with
	 * "tel:" and no number.
	 */
	String phone = "";
	/**
	 * Only the exact value "审核" wires up the agree button. Any other value labels the button "已同意"
	 * and leaves it without a click handler.
	 */
	String stuas = "";
	ListView list_view;
	ListVewBase base_adpter;
	/**
	 * The adapter's backing list, shared by reference, so entries that PushJsonObjec appends
	 * appear after notifyDataSetChanged.
	 */
	List<HashMap<String, String>> arrlist = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_students_layout);
		id = this.getIntent().getStringExtra("id");
		stuas = this.getIntent().getStringExtra("stuas");
		manager = EDriveClientManagerImpl.getInstance(this);
		init();
		// Without a network connection no request is sent and no progress dialog is shown, so the
		// page stays empty.
		if (Util.checkNetWorkStatus(this)) {
			manager.getUserInfo(id, handler);
			manager.getEval(id, handler);
			Ant_SystemCenter.getSystem().showProgressDialog(this,
					"正在拼命加载数据........");
		}

	}

	private void init() {
		findViewById(R.id.call_studens_phone).setOnClickListener(this);
		if (stuas.equals("审核")) {
			findViewById(R.id.order_state_pingj).setOnClickListener(this);
		} else {
			((Button) findViewById(R.id.order_state_pingj)).setText("已同意");
		}
		list_view = (ListView) findViewById(R.id.studen_listview);
		base_adpter = new ListVewBase(arrlist);
		list_view.setAdapter(base_adpter);

	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_state_pingj:// 同意报名
			if (Util.checkNetWorkStatus(this)) {
				// The enrollment and job ids come from static fields on ParticipateActivity, so
				// they must be set there before this page opens. The reply arrives as 158 or 159.
				manager.EnrollAuth(ParticipateActivity.freeTimeEnrollId, "1",
						ParticipateActivity.FreeTimeJobId, id, "", handler);
			}
			break;
		case R.id.call_studens_phone:
			Intent intent = new Intent();
			// The DIAL action only opens the dialer with the number filled in. It does not place
			// the call.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ent_StudentsActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ent_StudentsActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 148:
				try {
					JSONObject josn = new JSONObject(msg.obj.toString());
					System.out.println(msg.obj.toString()
							+ "________________________msg.obj.toString()");
					 
					String nmae = josn.getString("AliasName");

					phone = josn.getString("LoginName");
					System.out.println(nmae + "____________println_______"
							+ nmae.length());
					// An empty or one-character AliasName falls back to the login name.
					if (nmae.length() <= 1) {
						((TextView) findViewById(R.id.textView_logen_name))
								.setText(josn.getString("LoginName"));
					} else {
						((TextView) findViewById(R.id.textView_logen_name))
								.setText(nmae);
					}
					
					((TextView) findViewById(R.id.textView_xuexiao))
							.setText(josn.getString("SchoolName"));
					((TextView) findViewById(R.id.textView_dianhua))
							.setText(phone);
					String X = josn.getString("X");
					String Y = josn.getString("Y");
					// The device position from GetAddress is passed as X then Y, while the
					// registrant's position is passed as Y then X. All four strings must parse as
					// doubles.
					double distance = Util.distanceKm(
							Double.parseDouble(GetAddress.X),
							Double.parseDouble(GetAddress.Y),
							Double.parseDouble(Y), Double.parseDouble(X));
					// Rounds half up to two places. For example, 1.2367 becomes 1.24 and is shown
					// as "距离1.24km".
					BigDecimal bd = new BigDecimal(distance).setScale(2,
							BigDecimal.ROUND_HALF_UP);
					((TextView) findViewById(R.id.studendts_distance))
							.setText("距离" + bd + "km");

					ImageView img_icon = (ImageView) findViewById(R.id.tab_studends_icon);
					UrlImageViewHelper.setUrlDrawable(img_icon,
							"http://img-server.example/" + josn.getString("UserUrl"),
							R.drawable.app_logo);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 149:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(StudentsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 118:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				try {
					JSONArray ar = new JSONArray(msg.obj.toString());
					// An empty array leaves arrlist unchanged and shows the no-comments text
					// instead of a count.
					if (ar.length() >= 1) {
						// The label counts only the entries kept. Three evaluations with one blank
						// content give "评价详情(2)".
						PushJsonObjec(ar);
						((TextView) findViewById(R.id.textView_pinglun))
								.setText("评价详情(" + arrlist.size() + ")");
					} else {
						((TextView) findViewById(R.id.textView_pinglun))
								.setText("现在还没有评论");
					}
					base_adpter.notifyDataSetChanged();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 119:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(StudentsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;

			case 158:// 报名人员同意
				// The flag is cleared on both success and failure of the agree request.
				ParticipateActivity.IFJIA = false;
				((Button) findViewById(R.id.order_state_pingj)).setText("已报名");
				break;
			case 159:// 报名人员同意失败
				ParticipateActivity.IFJIA = false;
				Toast.makeText(StudentsActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

	/*
	 * 服务器里面取出的数据
	 */
	public void PushJsonObjec(JSONArray jsarr) {
		// Appends to arrlist without clearing it, so a second 118 reply adds its entries after the
		// first.
		for (int i = 0; i < jsarr.length(); i++) {
			HashMap<String, String> hash = new HashMap<String, String>();
			try {
				JSONObject ob = jsarr.getJSONObject(i);
				String contet = ob.getString("CompanyEvaluationContext");
				hash.put("context", contet);
				hash.put("time", ob.getString("CompanyEvaluationDateTime"));
				// Entries with empty content are dropped. A JSONException on one element skips
				// only that element and the loop continues.
				if (contet.length() >= 1)
					arrlist.add(hash);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	class ListVewBase extends BaseAdapter {
		List<HashMap<String, String>> list;

		public ListVewBase(List<HashMap<String, String>> list) {
			this.list = list;

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given. Both text fields are set on every call, so
			// no stale text remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(StudentsActivity.this)
						.inflate(R.layout.ant_studens_list_item, null);
			}

			HashMap<String, String> hsf = list.get(position);

			((TextView) convertView.findViewById(R.id.textView_cont))
					.setText(hsf.get("context"));

			String time = hsf.get("time");
			// Strings longer than 10 characters are formatted by Util.CheckTime. Shorter ones are
			// shown as received.
			if (time.length() > 10) {
				((TextView) convertView.findViewById(R.id.textView_time))
						.setText((Util.CheckTime(time)));
			} else
				((TextView) convertView.findViewById(R.id.textView_time))
						.setText(time);

			return convertView;
		}
	}

}
