/*
 * Shows a paged list from getlazycatlist in a RefreshableListView, using TabHomeActivity's row
 * adapter over help_list. Pull-to-refresh and onResume ask for page 1, and an idle scroll that
 * reaches the bottom asks for the next page. Each request sets IFDOWNA to false first, and any
 * handler reply sets it back, so bottom loading waits for the reply. Page 1 replaces the list,
 * later pages append to it, and an empty later page steps page back.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集市的"时间黑市"：帮帮列表（getlazycatlist），下拉刷新，滑到底加载下一页
 */
public class Help_list_Activivty extends Activity {
	IEDriveClientManager manager;
	private RefreshableListView mListView;
	private TabHomeActivity.My_listImageAdapter adapter;
	private List<HashMap<String, String>> help_list = new ArrayList<HashMap<String, String>>();
	private int page = 1;
	/**
	 * True when no reply is awaited; only the bottom-scroll path checks it, while refresh and
	 * resume send regardless.
	 */
	boolean IFDOWNA = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.help_list_activity);
		manager = EDriveClientManagerImpl.getInstance(this);
		mListView = (RefreshableListView) findViewById(R.id.help_list_mineList);
		adapter = new TabHomeActivity.My_listImageAdapter(this, help_list);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent ins = new Intent(Help_list_Activivty.this, Help_Activity.class);
				ins.putExtra("type", "1");
				// The lazycatid comes from the tag on the row's title TextView, not from help_list
				// by position.
				ins.putExtra("lazycatid", ((TextView) view.findViewById(R.id.hile_item_texttitle)).getTag().toString());
				ins.putExtra("activity", "Help_list_Activivty");
				startActivity(ins);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		// 下拉刷新
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshableListView listView) {
				page = 1;
				IFDOWNA = false;
				if (Util.checkNetWorkStatus(Help_list_Activivty.this))
					manager.getlazycatlist(page + "", handler);
				else
					mListView.completeRefreshing();
			}
		});
		// 滑到底加载下一页
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: 20 rows loaded and last visible position 19, so 19 >= 20 - 1 and page
				// goes from 1 to 2.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() >= view.getCount() - 1
						&& IFDOWNA && Util.checkNetWorkStatus(Help_list_Activivty.this)) {
					page++;
					IFDOWNA = false;
					manager.getlazycatlist(page + "", handler);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Help_list_Activivty");
		MobclickAgent.onResume(this);
		// 每次回到列表都从第一页重新加载（抢单、支付后状态会变）
		page = 1;
		IFDOWNA = false;
		if (Util.checkNetWorkStatus(this))
			manager.getlazycatlist(page + "", handler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Help_list_Activivty");
		MobclickAgent.onPause(this);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Reset on every reply, including codes not handled below, so a failed request does
			// not block later pages.
			IFDOWNA = true;
			switch (msg.what) {
			case 1132:
				mListView.completeRefreshing();
				try {
					JSONArray array = new JSONObject(msg.obj.toString()).getJSONArray("Obj");
					// Worked case: page 3 comes back with an empty Obj, so page drops to 2 and the
					// next bottom scroll asks for 3 again.
					if (page == 1)
						help_list.clear();
					else if (array.length() == 0)
						page--; // 没有下一页了
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						HashMap<String, String> hash = new HashMap<String, String>();
						// Every key of the row is copied with getString, which turns numbers into
						// text, so the adapter reads any field by its server name.
						for (Iterator<String> keys = ob.keys(); keys.hasNext();) {
							String key = keys.next();
							hash.put(key, ob.getString(key));
						}
						help_list.add(hash);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1232:
				mListView.completeRefreshing();
				Toast.makeText(Help_list_Activivty.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		DialogUtility.confirmExit(this);
	}
}
