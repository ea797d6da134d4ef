/*
 * A single page of the order tabs. newInstance stores the page position in the arguments and the
 * Context in a static field shared by every page. onActivityCreated picks the adapter for position
 * 0 or 1 from OrderActivity.list and shows the prompt text instead of the list when the matching
 * OrderActivity list is empty. Tapping a row opens Order_stateActivity for that row's order id.
 * Tapping the prompt or pulling to refresh requests orders, and the hander forwards 188 replies to
 * Ant_SystemCenter.handler.
 */
package com.aldafen.enterprise.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.view.RefreshableListView;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.util.Util;

/**
 * 每个选项卡的单个页面
 */
public class PageFragment extends Fragment {

	public static final String ARG = "arg";

	private RefreshableListView list_view;
	private int position;
	private TextView text;
	/**
	 * Because it is static, the Context from the most recent newInstance call is used by every
	 * page, including older ones.
	 */
	static Context context;
	
	public static PageFragment newInstance(Context ctx, int position) { 
		PageFragment pageFragment = new PageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG, position);
		context = ctx;
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the argument is absent.
		this.position = getArguments().getInt(ARG, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ant_fragment_page, container, false);
	}

	/**
	 * ap holds the adapter for position 0 and app the one for position 1, kept static so other
	 * code can reach them.
	 */
	public static BaseAdapter ap;
	public static BaseAdapter app;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list_view = (RefreshableListView) getView().findViewById(R.id.listView1); 
		final TextView text = (TextView) getView().findViewById(R.id.tab_recommended_prompt); 
		// A position other than 0 or 1 gets no adapter and no empty-list check.
		if (position == 0) {
			ap = OrderActivity.list.get(position);
			list_view.setAdapter(ap);
			if (OrderActivity.arraylist_one.size()<1) {
				// An empty list is hidden and the prompt text is shown instead.
				list_view.setVisibility(View.GONE);
				text.setVisibility(View.VISIBLE);
			}
		} else if (position == 1) {
			app = OrderActivity.list.get(position);
			list_view.setAdapter(app);
			if (OrderActivity.arraylist_two.size()<1) {
				list_view.setVisibility(View.GONE);
				text.setVisibility(View.VISIBLE);
			}
		}

		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
					// The order id is taken from the tag of the row's title view, so the adapter
					// must set that tag or toString fails.
					String order_id =((TextView)arg1.findViewById(R.id.view_page_item_tile)).getTag().toString();
					context.startActivity(new Intent(context,Order_stateActivity.class).putExtra("order_id", order_id));
			}
		});

		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Util.checkNetWorkStatus(context)) {
					//请求网络
					OrderActivity.manager.getOrderInfo("1", hander);
				}else {
					text.setText("网络链接失败");
				}
				
			}
		});

		list_view.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {
				if (Util.checkNetWorkStatus(context)) {
					OrderActivity.manager.getOrderInfo("1", hander);
				}
			}
		});
		
	}

	Handler hander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 操作成功
			case 188:
				// Ends the pull-to-refresh indicator before the reply is passed on.
				list_view.completeRefreshing();
				// A fresh Message is built because the received one is recycled by the Looper
				// after handleMessage returns and must not be sent again.
				Message mess = new Message();
				mess.obj = msg.obj;
				mess.what = 188;
				Ant_SystemCenter.handler.sendMessage(mess);
				break;

			default:
				break;
			}
		}
	};
}
