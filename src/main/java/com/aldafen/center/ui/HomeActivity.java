/*
 * Hosts five bottom tabs, each running its own activity inside the TabHost, and uses one Handler
 * for the "my" tab badge and the share link. onCreate registers that handler in SystemCenter,
 * builds the tabs, sets the badge from the saved flag, requests the share link for a logged-in
 * user when online, and after registration opens the profile screens on top. tabHost, isForeground
 * and str_shar_url are static, so they hold the values of the latest instance.
 */
package com.aldafen.center.ui;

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

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.Bazaar_Activity;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.order.TaborderActivity;
import com.aldafen.center.ui.my.TabMyActivity;
import com.aldafen.center.ui.recommended.TabRecommendedActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 主界面：底部五个标签（首页、集市、订单、推荐、我的）。
 * 启动时带 extra "type"（MainActivity / WelcomeActivity / LoginActivity / RegisteredActivity）。
 */
public class HomeActivity extends TabActivity {

	public static TabHost tabHost;
	public static boolean isForeground = false;
	/** 我的推广链接（share 接口返回） */
	public static String str_shar_url = "";
	IEDriveClientManager manager;
	/** 每个标签的指示器，按 tag 存放 */
	HashMap<String, View> tab_views = new HashMap<String, View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.home_layout);
		// TabMyActivity 在 onResume 中向它发送 99999
		SystemCenter.handler_tab_my_chat = handler;
		manager = EDriveClientManagerImpl.getInstance(this);
		tabHost = getTabHost();
		addTab("home", "首页", R.drawable.tab_home_under_bg, new Intent(this, TabHomeActivity.class));
		addTab("bazaar", "集市", R.drawable.main_tab_bar_item_driver_map,
				new Intent(this, Bazaar_Activity.class).putExtra("key", "HomeActivity"));
		addTab("songs", "订单", R.drawable.tab_order_under_bg, new Intent(this, TaborderActivity.class));
		addTab("recommended", "推荐", R.drawable.tab_recommended_under_bg, new Intent(this, TabRecommendedActivity.class));
		addTab("my", "我的", R.drawable.tab_my_under_bg, new Intent(this, TabMyActivity.class));
		// The key defaults to IFONE__JOBLIST_CHAT_VALUE when nothing has been saved, and the badge
		// is set only after addTab has stored the "my" view.
		setMyFlag(getSharedPreferences(SystemCenter.APP_NAME, MODE_PRIVATE).getString(
				SystemCenter.IFONE__JOBLIST_CHAT_KEY, SystemCenter.IFONE__JOBLIST_CHAT_VALUE));

		String user_id = SystemCenter.GetUset_id();
		// An empty id or "0" means no logged-in user, so only a real account with a network asks
		// for the share link; the reply reaches the handler as 1132.
		if (user_id.length() > 0 && !user_id.equals("0") && Util.checkNetWorkStatus(this)) {
			manager.share(handler);
		}
		// 注册后依次填写：基本资料 → 求职意向 → 时间规划，完成后回到首页
		if ("RegisteredActivity".equals(getIntent().getStringExtra("type"))) {
			TabMyActivity.str_audit = ""; // 新注册的学生还没有实名审核
			// startActivities stacks both with the last intent on top, so DetailedActivity shows
			// first and IntentionActivity appears when it closes.
			startActivities(new Intent[] { new Intent(this, IntentionActivity.class).putExtra("type", "RegisteredActivity"),
					new Intent(this, DetailedActivity.class).putExtra("type", "RegisteredActivity") });
		}
	}

	/**
	 * 添加一个标签
	 */
	private void addTab(String tag, String label, int iconRes, Intent intent) {
		// Each tab gets its own inflated indicator, stored under the same tag as its spec, so
		// setMyFlag can find the "my" tab later by tag.
		View tab_view = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_item, null);
		((ImageView) tab_view.findViewById(R.id.tab_item_img)).setImageResource(iconRes);
		((TextView) tab_view.findViewById(R.id.tab_item_text)).setText(label);
		tab_views.put(tag, tab_view);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tab_view).setContent(intent));
	}

	/**
	 * "我的"标签上的新标记："0" 显示，其它隐藏
	 */
	private void setMyFlag(Object flag) {
		View tab_my = tab_views.get("my");
		if (tab_my != null) {
			tab_my.findViewById(R.id.image_view_subway_new_flag).setVisibility(
					"0".equals(flag) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Created while the activity is built on the main thread, so each case can change views
	 * directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99999:
				setMyFlag(msg.obj);
				break;
			case 1132:
				str_shar_url = msg.obj.toString();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Static, so it reflects whichever HomeActivity instance resumed or paused last.
		isForeground = true;
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back is handed to DialogUtility.confirmExit instead of finishing this tab host.
		DialogUtility.confirmExit(this);
	}
}
