/*
 * Shows the user's withdrawal records as a list that loads one page at a time from the client
 * manager, and lets the user cancel a pending record. Every reply reaches the activity's handler.
 * Code 11 carries a JSON page that is appended to the shared row list, or replaces the list when
 * page is 1. Code 12 steps the page counter back, 111 reports a successful cancel and reloads from
 * page 1, and 112 shows a cancel error. The first page is requested in init and later pages when
 * scrolling stops near the bottom; the adapter reads the same list the handler fills.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

/**
 * 提现记录
 * 
 */
public class Withdrawal_List_Activity extends Activity implements View.OnClickListener {

	IEDriveClientManager manager;
	ListView list_view;
	/**
	 * Rows shown by the adapter, one map per record with the keys status, time, salary and
	 * tradeid; the handler changes this same list object in place.
	 */
	List<HashMap<String, String>> hash;
	ResulstBaseApter base_apter;
	/** The page last asked for; 0 until the first request is sent. */
	private int page = 0;
	/**
	 * True when no page request is waiting for a reply; the scroll listener checks it, and every
	 * handled message sets it back to true.
	 */
	boolean IFDOWNA = true;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message, whatever its code, closes the progress dialog and reopens scroll
			// loading, so a cancel reply also unblocks paging.
			SystemCenter.getSystem().cancelProgressDialog();
			IFDOWNA = true;
			switch (msg.what) {
			case 11:
				System.out.println(msg.obj.toString() + "_____");
				String str = msg.obj.toString();
				// A page-1 reply replaces the rows, so the reload after a cancel refreshes the
				// list instead of appending duplicates.
				if (page == 1) {
					hash.clear();
				}
				// Replies shorter than ten characters are not parsed, but the adapter is still
				// notified below, so a short page-1 reply leaves the list empty.
				if (str.length() >= 10) {
					try {
						// A missing Obj key throws before any row is added; a missing field inside
						// an element stops the loop and keeps the rows already added.
						JSONArray json = new JSONObject(msg.obj.toString()).getJSONArray("Obj");
						for (int i = 0; i < json.length(); i++) {
							JSONObject ob = json.getJSONObject(i);
							System.out.println(ob.toString() + "_________-");
							HashMap<String, String> has = new HashMap<String, String>();
							has.put("status", ob.getString("TradeStatus"));
							has.put("time", ob.getString("TradeDateTime"));
							has.put("salary", ob.getString("TradSalary"));
							has.put("tradeid", ob.getString("TradeId"));
							hash.add(has);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				base_apter.notifyDataSetChanged();
				break;

			case 12:
				// The page failed, so the next scroll asks for it again.
				page--;
				Toast.makeText(Withdrawal_List_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 111:
				// Reset to 1 so that the reply to this request clears the old rows, including the
				// cancelled record's earlier status.
				page = 1;
				manager.gettradeinfo(page + "", handler);
				Toast.makeText(Withdrawal_List_Activity.this, "取消成功", Toast.LENGTH_SHORT).show();
				break;
			case 112:
				Toast.makeText(Withdrawal_List_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.results_layout);
		init();
	}

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText("提现记录");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		list_view = (ListView) findViewById(R.id.results_listView);
		hash = new ArrayList<HashMap<String, String>>();
		base_apter = new ResulstBaseApter(this, hash);
		list_view.setAdapter(base_apter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The trade id comes from the tag that getView puts on the salary view, so the
				// click acts on the record this row was last bound to.
				String TradeId = ((TextView) arg1.findViewById(R.id.results_item_salary)).getTag().toString();
				// The status is read from the title text, which only status 0 rows show, so only
				// those rows offer cancelling; the dialog keeps the trade id until submit.
				if (((TextView) arg1.findViewById(R.id.results_item_title)).getText().toString().equals("审核中")) {
					new CustomDialog_sr(Withdrawal_List_Activity.this, TradeId).show();
				} else {
					Toast.makeText(Withdrawal_List_Activity.this, "审核已通过", Toast.LENGTH_SHORT).show();
				}
			}
		});
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Loads when one of the last three rows is visible: with 20 rows, a last
					// visible position of 17 or more sends the next page.
					if (view.getLastVisiblePosition() >= view.getCount() - 3) {
						if (Util.checkNetWorkStatus(Withdrawal_List_Activity.this)) {
							// IFDOWNA blocks a second request until the handler sees a reply. page
							// is bumped before the reply, and stepped back if the reply is a failure.
							if (IFDOWNA) {
								page++;
								manager.gettradeinfo(page + "", handler);
								IFDOWNA = false;
							}
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// The progress dialog is only shown when a request is actually sent. Offline, the list
		// stays empty and nothing loads it later except scrolling, which then asks for page 1.
		if (Util.checkNetWorkStatus(this)) {
			// Pre-increment sends "1" and leaves page at 1, so the first reply clears the list and
			// then fills it.
			manager.gettradeinfo(++page + "", handler);
			SystemCenter.getSystem().showProgressDialog(this, "正在加载您的提现记录...");
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("Withdrawal_List_Activity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("Withdrawal_List_Activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 
	 * 提现记录点击提示的实现
	 * 
	 */
	class CustomDialog_sr extends Dialog {
		/**
		 * Trade id sent to canceltrade when the user confirms.
		 */
		String str_dis;

		public CustomDialog_sr(Context context, String str) {
			super(context, R.style.loadingDialogStyle);
			str_dis = str;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.withdrawal_list_diaolg_item);
			Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
			Button btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
			btn_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					// The dialog closes before the request is sent; the result reaches the
					// activity handler as 111 or 112.
					manager.canceltrade(str_dis, handler);
				}
			});
		}

		@Override
		protected void onStop() {
		}
	}

	/**
	 * Adapter over the list it is given, which is the activity's hash list, so calling
	 * notifyDataSetChanged after the handler edits that list is enough to redraw.
	 */
	class ResulstBaseApter extends BaseAdapter {
		Context context;
		List<HashMap<String, String>> hashmap;

		public ResulstBaseApter(Context cont, List<HashMap<String, String>> hasma) {
			context = cont;
			hashmap = hasma;
		}

		@Override
		public int getCount() {
			return hashmap.size();
		}

		@Override
		public Object getItem(int arg0) {
			return hashmap.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused when there is one and only a new row is inflated; every
				// field is set again below.
				convertView = LayoutInflater.from(context).inflate(R.layout.results_item_layout, null);
			}
			HashMap<String, String> hash = hashmap.get(position);
			((TextView) convertView.findViewById(R.id.results_item_salary)).setText(hash.get("salary") + "元");
			((TextView) convertView.findViewById(R.id.results_item_salary)).setTag(hash.get("tradeid"));
			((TextView) convertView.findViewById(R.id.results_item_time)).setText(Util.CheckTime(hash.get("time")));
			String strua = hash.get("status");
			// Status 0 is labelled 审核中 and 1 is labelled 已审核; any other value leaves the title
			// text unchanged.
			if (strua.equals("0")) {
				((TextView) convertView.findViewById(R.id.results_item_title)).setText("审核中");
			} else if (strua.equals("1")) {
				((TextView) convertView.findViewById(R.id.results_item_title)).setText("已审核");
			}
			return convertView;
		}

	}
}
