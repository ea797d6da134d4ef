/*
 * Shows the enterprise's posted jobs one page at a time. onResume loads page 1 when IFSET is false
 * or the shared list is empty, and stopping at the bottom of the list loads the next page if no
 * request is pending and more pages remain. Code 91 replies set the page count, replace the list
 * on page 1 or append to it, refresh the adapter and toggle an empty-state hint; code 92 shows the
 * error text. Rows open InstructionsActivity with the job id taken from the title's tag, and the
 * publish button opens ReleaseActivity with type "-1".
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.home.adpter.Home_page_adpter;
import com.aldafen.enterprise.ui.home.bean.FreeTimeBean;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的职位（企业端第一个标签）：企业发布的兼职，按页加载（getjoblist），点一行看详情，"发布"发新兼职
 */
public class HomePageActivity extends Activity implements View.OnClickListener {
	/** false：回到本页时重新加载（发布、过期、审核之后） */
	public static boolean IFSET = false;
	/**
	 * Static and shared with the adapter, so a new instance shows the last loaded rows until page
	 * 1 reloads.
	 */
	public static List<FreeTimeBean> arrlist = new ArrayList<FreeTimeBean>();
	IEDriveClientManager manager;
	ListView list_view;
	Home_page_adpter adpter;
	/**
	 * page is the last page requested and page_count comes from each reply, so before any reply 1
	 * < 1 blocks next-page loads.
	 */
	int page = 1, page_count = 1;
	/**
	 * False while a request is pending, which blocks duplicate next-page loads; both reply codes
	 * set it back.
	 */
	boolean IFDOWN = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_home_page_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		// Reset on every create so the first onResume loads page 1.
		IFSET = false;
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.detaild_text_dialg).setOnClickListener(this);
		list_view = (ListView) findViewById(R.id.mineList);
		adpter = new Home_page_adpter(this, arrlist);
		list_view.setAdapter(adpter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				String id = ((TextView) view.findViewById(R.id.home_page_item_title)).getTag().toString();
				startActivity(new Intent(HomePageActivity.this, InstructionsActivity.class).putExtra("id", id));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑到底部加载下一页
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
						&& IFDOWN && page < page_count) {
					// Example: on page 2 of 5, stopping at the last row requests page 3.
					getDate(page + 1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void getDate(int p) {
		if (Util.checkNetWorkStatus(this)) {
			// Set before the reply arrives so code 91 knows whether to clear the list; without
			// network, page, IFDOWN and IFSET stay unchanged.
			page = p;
			IFDOWN = false;
			// Once true, onResume skips reloading unless the list is empty.
			IFSET = true;
			manager.getjoblist(page + "", handler);
		} else {
			Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 91:
				IFDOWN = true;
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					page_count = Integer.parseInt(json.getString("PageCount"));
					// Only page 1 replaces the list; later pages append to it.
					if (page == 1) {
						arrlist.clear();
					}
					JSONArray array = json.getJSONArray("Obj");
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						FreeTimeBean bean = new FreeTimeBean();
						bean.setFreeTimeJobId(ob.getString("FreeTimeJobId"));
						bean.setFreeTimeJobTitle(ob.getString("FreeTimeJobTitle"));
						bean.setStatus(ob.getString("Status"));
						// optString turns a missing audit into an empty value, while any other
						// missing field stops parsing, keeping rows already added.
						bean.setAudit(ob.optString("audit"));
						bean.setReadNumber(ob.getString("ReadNumber"));
						bean.setReleaseDateTime(ob.getString("ReleaseDateTime"));
						bean.setEnrollNumber(ob.getString("EnrollNumber"));
						bean.setCategory(ob.getString("Category"));
						arrlist.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a parse error, so rows added before it still appear.
				adpter.notifyDataSetChanged();
				// 没有职位时显示提示，点提示重新加载
				findViewById(R.id.home_page_tishi).setVisibility(arrlist.isEmpty() ? View.VISIBLE : View.GONE);
				break;
			case 92:
				IFDOWN = true;
				Toast.makeText(HomePageActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_collection:// 发布兼职
			startActivity(new Intent(this, ReleaseActivity.class).putExtra("type", "-1"));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.detaild_text_dialg:
			getDate(1);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads when IFSET is false, which onCreate sets and any class can reset, or when the
		// shared list has been emptied.
		if (!IFSET || arrlist.isEmpty()) {
			// arrlist may have been cleared elsewhere (ParticipateActivity)
			adpter.notifyDataSetChanged();
			getDate(1);
		}
		MobclickAgent.onPageStart("ent_HomePageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_HomePageActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes to DialogUtility.confirmExit instead of the default finish.
		DialogUtility.confirmExit(this);
	}
}
