/*
 * Shows the signed-in user's point records as a paged, pull-to-refresh list. onCreate asks the
 * client manager for page 1. The reply arrives in handler as message 11, and the "Obj" array in
 * its JSON becomes string maps in arr_list, which the adapter reads directly. Scrolling to within
 * three rows of the end asks for the next page, and a pull resets to page 1 so the next reply
 * replaces the list instead of adding to it. IFDOWNA lets only one page request wait at a time: a
 * request clears it and any reply sets it again.
 */
package com.aldafen.center.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.more.Rules_Activity;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralActivity extends Activity implements OnClickListener {

	IEDriveClientManager manager;
	private RefreshableListView mListView;
	/**
	 * Page number sent with the next request; it starts at 1 and grows by one with each load
	 * triggered by scrolling.
	 */
	int page = 1;
	/**
	 * True when no page request is waiting for a reply; the scroll listener checks it before
	 * loading more.
	 */
	boolean IFDOWNA = true;
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Set before the switch, so a reply with any message code, not only 11, lets paging
			// resume.
			IFDOWNA = true;
			switch (msg.what) {
			case 11:
				JSONArray array;
				try {
					array = new JSONObject(msg.obj.toString())
							.getJSONArray("Obj");
					// Page 1 means a first load or a pull-to-refresh, so the old rows are dropped;
					// later pages are appended.
					if(page==1){
						arr_list.clear();
					}
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> haser = new HashMap<String, String>();
						JSONObject ob = array.getJSONObject(i);
						haser.put("RecordDateTime",
								ob.getString("RecordDateTime"));
						haser.put("PointRecordId",
								ob.getString("PointRecordId"));
						haser.put("PointType", ob.getString("PointType"));
						haser.put("Point", ob.getString("Point"));
						arr_list.add(haser);
					}
					inger_base.notifyDataSetChanged();
					// Reached only when parsing succeeds; on a JSONException the list stays as it
					// was and the refresh header is not completed here.
					mListView.completeRefreshing();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				;
				System.out.println(msg.obj.toString() + "__________json");
				break;
			}
		};
	};
	IntegralActity inger_base;
	/**
	 * The adapter holds this same list, so rows added by the handler appear after
	 * notifyDataSetChanged without handing over a new list.
	 */
	ArrayList<HashMap<String, String>> arr_list = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.integral_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText("积分记录");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.text_collection).setOnClickListener(this);
		((TextView) findViewById(R.id.text_collection)).setText("规则");
		mListView = (RefreshableListView) findViewById(R.id.integral_mineList);
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {
				// Pull-to-refresh reloads from page 1, which clears the list; no next page is asked
				// for until it answers.
				page = 1;
				IFDOWNA = false;
				manager.getuserpointlist(SystemCenter.GetUset_id(), page + "",
						handler);
			}
		});
		inger_base = new IntegralActity(this, arr_list);
		mListView.setAdapter(inger_base);
		// Initial load of page 1; its reply fills the list through handler.
		manager.getuserpointlist(SystemCenter.GetUset_id(), page + "", handler);
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					System.out
							.println(view.getLastVisiblePosition()
									+ "____________________________245____"
									+ view.getCount());
					// Example: with 20 rows loaded, stopping with row index 17 or later visible
					// counts as the end and triggers the next page.
					if (view.getLastVisiblePosition() >= view.getCount() - 3) {
						if (Util.checkNetWorkStatus(IntegralActivity.this)) {
							if (IFDOWNA) {
								// The page number advances before the request, so the reply for
								// page 2 or later is appended instead of clearing the list.
								page++;
								findViewById(R.id.refreshable_list_progress)
										.setVisibility(View.VISIBLE);
								if (Util.checkNetWorkStatus(IntegralActivity.this))
									manager.getuserpointlist(
											SystemCenter.GetUset_id(), page + "",
											handler);
								IFDOWNA = false;
							}

						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("IntegralActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("IntegralActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			startActivity(new Intent(this, Rules_Activity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		}
	}

	/**
	 * Adapter over the activity's arr_list; each row shows the record's type label, time and
	 * points.
	 */
	class IntegralActity extends BaseAdapter {
		Context context;
		ArrayList<HashMap<String, String>> list;

		public IntegralActity(Context con, ArrayList<HashMap<String, String>> arr) {
			context = con;
			list = arr;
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
			// Reuses a recycled row view when one is given; all three texts are set every time, so
			// no values from an earlier row remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.integral_layout_item, null);
			}
			HashMap<String, String> haser = list.get(position);
			String PointType = haser.get("PointType");
			// PointType codes 1 to 6 are replaced by Chinese labels; any other code is shown as
			// received.
			if (PointType.equals("1"))
				PointType = "登录";
			if (PointType.equals("2"))
				PointType = "连续登录";
			if (PointType.equals("3"))
				PointType = "完成兼职";
			if (PointType.equals("4"))
				PointType = "订单评价";
			if (PointType.equals("5"))
				PointType = "推广";
			if (PointType.equals("6"))
				PointType = "认证";

			((TextView) convertView.findViewById(R.id.integral_textView1))
					.setText(PointType);
			((TextView) convertView.findViewById(R.id.integral_textView2))
					.setText(haser.get("RecordDateTime"));
			((TextView) convertView.findViewById(R.id.integral_textView3))
					.setText(haser.get("Point"));
			return convertView;
		}
	}

	/**
	 * Closes the screen with a slide-right transition instead of the default one; the title back
	 * button calls it too.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
