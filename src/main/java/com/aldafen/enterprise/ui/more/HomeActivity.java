/*
 * The employer side's main screen: it builds the bottom tabs for the job, order and "my" screens,
 * each hosted as an activity, and when the network is up it requests the part-time categories. The
 * handler replaces the shared grid_list with the parsed response, which other screens read. A back
 * press goes to the exit confirmation rather than closing this screen.
 */
package com.aldafen.enterprise.ui.more;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.home.HomePageActivity;
import com.aldafen.enterprise.ui.my.MyActivity;
import com.aldafen.enterprise.ui.order.OrderActivity;
import com.aldafen.enterprise.util.Util;
import com.aldafen.enterprise.util.bean.Temporary_Bean;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端主界面：底部标签（我的职位、订单、我的；每个标签一行 addTab）。
 * 兼职分类（getcategory）存入 grid_list，发布职位和列表图标都用它。
 */
public class HomeActivity extends TabActivity {

	/**
	 * Static and shared between screens: empty until the first category response is parsed, and it
	 * keeps its last contents when later starts are offline.
	 */
	public static List<Temporary_Bean> grid_list = new ArrayList<Temporary_Bean>();
	TabHost tabHost;
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_home_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		// addTab uses this field, so it has to be set before the tabs are added.
		tabHost = getTabHost();
		addTab("home", "我的职位", R.drawable.tab_home_under_bg, new Intent(this, HomePageActivity.class));
		addTab("order", "订单", R.drawable.tab_order_under_bg, new Intent(this, OrderActivity.class));
		addTab("my", "我的", R.drawable.tab_my_under_bg, new Intent(this, MyActivity.class));
		// With no network the categories are not requested, and nothing requests them again later
		// on this screen.
		if (Util.checkNetWorkStatus(this)) {
			manager.getcategory(handler);
		}
	}

	/**
	 * 添加一个标签
	 */
	private void addTab(String tag, String label, int iconRes, Intent intent) {
		View tab_view = LayoutInflater.from(this).inflate(R.layout.ant_layout_main_tab_item, null);
		((ImageView) tab_view.findViewById(R.id.tab_item_img)).setImageResource(iconRes);
		((TextView) tab_view.findViewById(R.id.tab_item_text)).setText(label);
		// The tag, e.g. "home", names the tab; the inflated view is its indicator and the intent's
		// activity is its content.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tab_view).setContent(intent));
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1321:// 兼职分类
				// The list is cleared before parsing, so a JSONException partway through leaves
				// only the entries parsed before it.
				try {
					// msg.obj has to hold a JSON array whose objects carry CategoryId,
					// CategoryName and CategoryImage; a missing key throws and stops the loop.
					JSONArray array = new JSONArray(msg.obj.toString());
					grid_list.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						Temporary_Bean bean = new Temporary_Bean();
						bean.setTemporary_id(json.getString("CategoryId"));
						bean.setTemporary_name(json.getString("CategoryName"));
						bean.setTemporary_img(json.getString("CategoryImage"));
						grid_list.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		DialogUtility.confirmExit(this);
	}
}
