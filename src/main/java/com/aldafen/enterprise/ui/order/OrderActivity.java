/*
 * Shows orders on two swipeable tabs: one for orders with status "0", one for status "1". onCreate
 * measures the screen and publishes its handler through Ant_SystemCenter.handler. It then builds
 * the list adapters and tab underline in init() and asks manager.getOrderInfo for page 1. The
 * reply comes back to handler. Code 188 carries JSON that parsingJsonObj sorts into the shared
 * static lists, after which a fresh FragmentAdapter is set and the last viewed tab restored. Code
 * 189 carries a message shown as a toast. PageListener slides the underline and recolors the tab
 * labels as the pager moves.
 */
package com.aldafen.enterprise.ui.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Static and reassigned in each init(), so it always points at the manager obtained by the
	 * newest instance before onCreate sends its request.
	 */
	public static IEDriveClientManager manager;
	/**
	 * The two list adapters of the current instance; init() replaces them on every onCreate.
	 */
	public static List<ListviewBase> list = new ArrayList<ListviewBase>();
	/**
	 * Every parsed order, whatever its status; the per-tab split goes into the two lists below.
	 */
	public static ArrayList<OrderBean> arraylist = new ArrayList<OrderBean>();
	/**
	 * Status "0" orders; listview_one wraps this exact list, so it must be cleared and filled in
	 * place, never reassigned, or the adapter stops seeing changes.
	 */
	public static ArrayList<OrderBean> arraylist_one = new ArrayList<OrderBean>();
	/**
	 * Status "1" orders, wrapped by listview_two under the same in-place rule.
	 */
	public static ArrayList<OrderBean> arraylist_two = new ArrayList<OrderBean>();
	private ListviewBase listview_one;// 状态 0
	private ListviewBase listview_two;// 状态 1
	private TextView text1, text2;
	private ImageView tabLine;
	private ViewPager pager;
	/**
	 * Half the screen width in pixels, the width of one tab; it sizes the underline bitmap and is
	 * the distance the underline moves per page.
	 */
	private static int tabWidth;
	/**
	 * Only ever 1 in this class, so every 188 reply clears the lists before parsing instead of
	 * appending.
	 */
	private int page = 1;
	/**
	 * Cleared when the order request is sent; stays true when no network was found.
	 */
	boolean IFDAOF = true;
	/**
	 * Last tab the user selected, reapplied after each reply rebuilds the pager adapter.
	 */
	private int view_page;
	private DisplayMetrics dm = new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_order_layout);
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080 px wide screen gives tabWidth 540. This must run before init(),
		// which crops the underline to this width.
		tabWidth = dm.widthPixels / 2;
		// Shared static slot, so whichever instance ran onCreate last receives messages routed
		// through Ant_SystemCenter.
		Ant_SystemCenter.handler = handler;
		init();
		// Without network no request goes out, and the pager never gets an adapter, since only the
		// 188 reply sets one.
		if (Util.checkNetWorkStatus(this)) {
			IFDAOF = false;
			manager.getOrderInfo(page + "", handler);
		} 
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ent_OrderActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_OrderActivity"); // onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		listview_one=new ListviewBase(arraylist_one, this);
		listview_two=new ListviewBase(arraylist_two, this);
		list.clear();
		list.add(listview_one);
		list.add(listview_two);
		tabLine = (ImageView) findViewById(R.id.tabLine);
		pager = (ViewPager) findViewById(R.id.pager);
		text1 = (TextView) findViewById(R.id.text1);
		text1.setOnClickListener(this);
		text2 = (TextView) findViewById(R.id.text3);
		text2.setOnClickListener(this);
		Bitmap tabLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.order_hongdg);
		// Keeps the left tabWidth × 5 px of the drawable; Bitmap.createBitmap throws
		// IllegalArgumentException if the drawable is narrower than tabWidth or shorter than 5 px.
		tabLineBitmap = Bitmap.createBitmap(tabLineBitmap, 0, 0, tabWidth, 5);
		tabLine.setImageBitmap(tabLineBitmap);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including codes this switch ignores, so any reply dismisses
			// the progress dialog.
			Ant_SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 188:
				pager.setVisibility(View.VISIBLE);
				if (page == 1) {
					arraylist.clear();
					arraylist_two.clear();
					arraylist_one.clear();
				}
				parsingJsonObj(msg.obj.toString());
				try{
					// A new adapter is built on each reply. setCurrentItem(view_page) then returns
					// the user to the tab they were on.
					pager.setAdapter(new FragmentAdapter(
							getSupportFragmentManager()));
					pager.setOnPageChangeListener(new PageListener());
					pager.setCurrentItem(view_page);
				}catch(Exception c){}
				break;
			case 189:
				Toast.makeText(OrderActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		System.out.println("________________203___________________");
	};

	/**
	 * Back does not simply finish this screen; it is routed to DialogUtility.confirmExit.
	 */
	public void onBackPressed() {
		DialogUtility.confirmExit(this);
	}

	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return PageFragment.newInstance(OrderActivity.this,position);
		}
		@Override
		public int getCount() {
			// Two pages, matching the two tab labels and the underline's two positions.
			return 2;
		}
	}

	public class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the leftmost visible page and arg1 the fraction scrolled toward the next.
			// Example with tabWidth 540: page 0 at 0.5 gives a base of 0 plus 270, so the
			// underline sits at 270 px. Page 1 at 0.0 puts it at 540.
			Matrix matrix = new Matrix();
			switch (arg0) {
			case 0:
				// Translate：平移
				matrix.setTranslate(0, 0);
				break;
			case 1:
				matrix.setTranslate(tabWidth, 0);
				break;
			}
			float x = tabWidth * arg1;
			matrix.postTranslate(x, 0);
			tabLine.setImageMatrix(matrix);
		}
		@Override
		public void onPageSelected(int arg0) {
			// 修改当前所在的页面对应的按钮的状态
			text1.setTextColor(getResources().getColor(R.color.text_color));
			text2.setTextColor(getResources().getColor(R.color.text_color));
			switch (arg0) {
			case 0:
				text1.setTextColor(getResources().getColor(R.color.luse));
				view_page = 0;
				break;
			case 1:
				text2.setTextColor(getResources().getColor(R.color.luse));
				view_page = 1;
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text1:
			pager.setCurrentItem(0);
			// text3 is the view stored in the text2 field, so this case drives the second tab.
			break;
		case R.id.text3:
			pager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Expects an object with an "Obj" array whose elements each hold "OrderInfo" and "UserDetail"
	 * objects. Any missing key throws JSONException, which ends the loop. Orders already added
	 * stay in the lists, but the notifyDataSetChanged calls are skipped.
	 */
	private void parsingJsonObj(String json_string) {
		try {
			JSONObject jsonobj = new JSONObject(json_string);
			JSONArray array = jsonobj.getJSONArray("Obj");
			System.out.println(array.length() + "__________________array__"
					+ array.toString());
			for (int i = 0; i < array.length(); i++) {
				OrderBean orer = new OrderBean();
				JSONObject ob = array.getJSONObject(i);
				JSONObject OrderInfo = ob.getJSONObject("OrderInfo");
				JSONObject UserDetail = ob.getJSONObject("UserDetail");
				// An empty AliasName falls back to LoginName, so the displayed name is never an
				// empty alias.
				if (UserDetail.getString("AliasName").length() >= 1) {
					orer.setAliasName(UserDetail.getString("AliasName"));
				} else {
					orer.setAliasName(UserDetail.getString("LoginName"));
				}

				
				System.out.println(UserDetail.getString("AliasName")
						+ "______________AliasName");
				System.out.println(UserDetail.getString("LoginName")
						+ "______________LoginName");
				orer.setOrder_id(OrderInfo.getString("OrderId"));// 订单ID
				System.out.println(OrderInfo.getString("OrderId")
						+ "______________OrderId");
				System.out.println(OrderInfo.getString("OrderDateTime")
						+ "______________OrderDateTime");
				System.out.println(OrderInfo.getString("UnitPrice")
						+ "______________UnitPrice");
				System.out.println(OrderInfo.getString("OrderStatus")
						+ "_____________OrderStatus");
				orer.setOrderDateTime(OrderInfo.getString("OrderDateTime"));// 订单时间
				orer.setOrder_money(OrderInfo.getString("SalaryTotal"));
				orer.setOrder_No(OrderInfo.getString("OrderNo"));
				orer.setOrder_time(OrderInfo.getString("WorkDay"));// 工作时间
				orer.setPersonalEvaluation(OrderInfo
						.getString("PersonalEvaluation"));
				orer.setJobStartDateTime(OrderInfo.getString("JobStartDateTime"));
				orer.setJobEndDateTime(OrderInfo.getString("JobEndDateTime"));
				orer.setOrderDateTime(OrderInfo.getString("OrderDateTime"));
				
				String Statu = OrderInfo.getString("OrderStatus");
				orer.setOrder_type(Statu);
				JSONObject freeTimeJob = OrderInfo.getJSONObject("FreeTimeJob");
				System.out.println(freeTimeJob.getString("FreeTimeJobTitle")
						+ "_____________FreeTimeJobTitle");
				orer.setFreeTimeJobTitle(freeTimeJob
						.getString("FreeTimeJobTitle"));
				// Replaces the SalaryTotal value stored above. For example, Salary "80" and
				// SalaryUnit "h" give "80/h".
				String monet = freeTimeJob.getString("Salary");
				monet = monet + "/" + freeTimeJob.getString("SalaryUnit");
				
				orer.setOrder_money(monet);
				arraylist.add(orer);

				// Orders with any other status are kept only in arraylist and appear on neither
				// tab.
				if (Statu.equals("0")) {
					arraylist_one.add(orer);
				} else if (Statu.equals("1")) {
					arraylist_two.add(orer);
				}
				
			}
			// Both adapters are told about the change after the whole array is parsed, not after
			// each order.
			listview_one.notifyDataSetChanged();
			listview_two.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
