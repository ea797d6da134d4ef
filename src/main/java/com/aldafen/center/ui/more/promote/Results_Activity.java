/*
 * Shows the user's reward records in a list that loads further pages as the user nears the bottom.
 * onResume asks the manager for page 1 and shows a progress dialog, and scrolling near the end
 * asks for the next page. Every reply arrives on the handler, which closes the dialog and re-arms
 * the scroll guard. It then either appends the parsed records to the list the adapter reads or, on
 * failure, steps the page back and shows the reply text.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Results_Activity extends Activity implements View.OnClickListener {

	ListView list_view;
	/**
	 * The same list object is handed to base_apter. The handler changes it and then calls
	 * notifyDataSetChanged, so new rows appear only after that call.
	 */
	List<HashMap<String, String>> hash;
	ResulstBaseApter base_apter;
	IEDriveClientManager manager;
	/** The page last asked for; 0 until onResume sends the first request. */
	private int page = 0;
	/**
	 * Guard for scroll loading: cleared when a page is requested, set again when its reply arrives.
	 */
	boolean IFDOWNA = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.results_layout);
		init();
	}

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText("我的业绩");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		list_view = (ListView) findViewById(R.id.results_listView);

		hash = new ArrayList<HashMap<String, String>>();
		base_apter = new ResulstBaseApter(this, hash);
		list_view.setAdapter(base_apter);

		// list 下拉加载
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view,
					final int scrollState) {
				switch (scrollState) {// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					if (view.getLastVisiblePosition() >= view.getCount() - 3) {
						if (Util.checkNetWorkStatus(Results_Activity.this)) {
							if (IFDOWNA) {
								// The page number goes up before the request. If the reply is a
								// failure, it is stepped back so the next scroll asks again.
								page++;
								manager.rewarddetail(page + "", handler);
								IFDOWNA = false;
							}
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {

			}
		});

	}

	/**
	 * Handles rewarddetail replies. IFDOWNA is set true for every message, whatever its code, so a
	 * failed reply also re-enables scroll loading.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			SystemCenter.getSystem().cancelProgressDialog();
			IFDOWNA = true;
			switch (msg.what) {
			// Code 1321 carries JSON text whose "Obj" array holds one object per record. Replies
			// shorter than ten characters are ignored and change neither page nor the list.
			case 1321:

				System.out.println(msg.obj.toString() + "_____");
				String str = msg.obj.toString();
				if (str.length() >= 10) {
					try {
						// A page-1 reply replaces the list instead of extending it, so a reload
						// from onResume does not duplicate rows already shown.
						if (page == 1 ) {
							hash.clear();
						}
						JSONArray json = new JSONObject(msg.obj.toString())
								.getJSONArray("Obj");
						for (int i = 0; i < json.length(); i++) {
							JSONObject ob = json.getJSONObject(i);
							HashMap<String, String> has = new HashMap<String, String>();
							// RewardTypeName, RecordDateTime and Salary become the title, time and
							// salary keys that getView reads. A missing field throws
							// JSONException, which ends the loop.
							has.put("title", ob.getString("RewardTypeName"));
							has.put("time", ob.getString("RecordDateTime"));
							has.put("salary", ob.getString("Salary"));
							hash.add(has);
						}
						base_apter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1322:
				// If the page-1 request from onResume fails, page drops to 0, so the next scroll
				// load asks for page 1 again.
				page--;
				Toast.makeText(Results_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Results_Activity");
		MobclickAgent.onResume(this);
		if (Util.checkNetWorkStatus(this)) {
			// The resume reload starts again from page 1, whose reply replaces the list.
			page = 1;
			manager.rewarddetail(page + "", handler);
			SystemCenter.getSystem().showProgressDialog(this, "正在加载您的业绩...");
		}
	}

	/**
	 * Adapter over the list the activity fills; each row's position doubles as its item id.
	 */
	class ResulstBaseApter extends BaseAdapter {
		Context context;
		List<HashMap<String, String>> hashmap;

		public ResulstBaseApter(final Context context,
				final List<HashMap<String, String>> items) {
			this.context = context;
			this.hashmap = items;
		}

		@Override
		public int getCount() {
			return hashmap.size();
		}

		@Override
		public Object getItem(final int position) {
			return hashmap.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A recycled row is reused, and a new one is inflated only when none is offered. All
			// three text fields are then overwritten, so nothing from the row's previous item
			// stays visible.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.results_item_layout, null);
			}
			HashMap<String, String> hash = hashmap.get(position);
			((TextView) convertView.findViewById(R.id.results_item_salary))
					.setText(hash.get("salary") + "元");
			((TextView) convertView.findViewById(R.id.results_item_time))
					.setText(Util.CheckTime(hash.get("time")));
			((TextView) convertView.findViewById(R.id.results_item_title))
					.setText(hash.get("title"));
			return convertView;
		}
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Replaces the default closing transition with the push-right animations.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		// Ends the analytics page before super.onPause, pairing with the start in onResume.
		MobclickAgent.onPageEnd("Results_Activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
