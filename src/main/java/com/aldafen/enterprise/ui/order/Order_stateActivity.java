/*
 * Shows one order's details and who placed it. onCreate takes the order id from the "order_id"
 * extra, asks the manager for the order and shows a progress dialog. The handler's 188 branch
 * fills the order views and static fields, then asks for the user by the order's UserId. The 148
 * branch fills the name, phone and school and the static USER_* fields. The 149 and 189 branches
 * toast the reply text. Other code sets the static IFDOWN to false to make the next onResume
 * reload the order.
 */
package com.aldafen.enterprise.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class Order_stateActivity extends Activity implements View.OnClickListener {
	/**
	 * Read from the intent in onCreate and passed on unchanged to Complete_Activity and
	 * OrderEvaluation.
	 */
	private String order_id = "";
	/**
	 * onResume sets it back to true before reloading, so one false value triggers exactly one
	 * reload.
	 */
	public static boolean IFDOWN = true;// 为 false 时，onResume 中重新加载订单详情

	IEDriveClientManager manager;
	/**
	 * These USER_* statics are written only by the handler's 148 branch, so they hold the last
	 * user loaded by any instance.
	 */
	public static String USER_TIME;
	public static String USER_ICON;
	public static String USER_NAME;
	public static String USER_XUEX;
	public static String USER_SEX;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_order_state_layout);
		init();
		manager = EDriveClientManagerImpl.getInstance(this);
		order_id = getIntent().getStringExtra("order_id");
		// With no network nothing is requested and no dialog is shown, so the views keep their
		// layout defaults.
		if (Util.checkNetWorkStatus(this)) {
			manager.getOrderInfo_xiangq(order_id, handler);
			// The dialog is cancelled by the handler's 148 or 149 branch, or by onStop.
			Ant_SystemCenter.getSystem().showProgressDialog(this, "正在拼命加载数据........");
		}

	}

	private void init() {
		((TextView) this.findViewById(R.id.layout_title_name))
				.setText(" 订单详情  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		this.findViewById(R.id.order_state_pingj).setOnClickListener(this);
	}

	/**
	 * Written by the 188 branch from the top-level order object, not from the nested FreeTimeJob
	 * object.
	 */
	public static String UnitPrice;
	public static String WorkDay;
	public static String JobStartDateTime;
	public static String JobEndDateTime;
	public static String SalaryTotal;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ent_Order_stateActivity");
		MobclickAgent.onResume(this);
		// A reload here shows no progress dialog, unlike the first load in onCreate.
		if (!IFDOWN) {
			IFDOWN = true;
			if (Util.checkNetWorkStatus(Order_stateActivity.this)) {
				manager.getOrderInfo_xiangq(order_id, handler);
			}
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ent_Order_stateActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		// This case can only be reached when the 188 branch attached the listener, which it does
		// only for OrderStatus "0".
		case R.id.button_complete:
			 startActivity(new Intent(this,Complete_Activity.class).putExtra("order_id", order_id));
			 overridePendingTransition(R.anim.left_in,R.anim.left_out);
			break;
		case R.id.order_state_pingj:
			//订单评论
			 startActivity(new Intent(this, OrderEvaluation.class).putExtra("order_id", order_id));
			 overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}

	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so its branches
	 * run on the main looper and can update views directly.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {


			case 148:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
			
				try {
					// Every getString throws if its key is missing, and the catch then skips the
					// rest of the branch, so later views stay unset.
					JSONObject josn = new JSONObject(msg.obj.toString());
					System.out.println(josn + "____________json");
					
					
					String nmae=josn.getString("AliasName");
					((TextView) findViewById(R.id.order_state_phone))
					.setText(josn.getString("LoginName"));
					// An AliasName of zero or one character is replaced by LoginName, so "A" shows
					// the login name; USER_NAME stores the same chosen value.
					if (nmae.length()<=1) {
						nmae=josn.getString("LoginName");
					}
					((TextView) findViewById(R.id.order_state_name))
					.setText(nmae);

					Order_stateActivity.USER_ICON = josn.getString("UserUrl");
					Order_stateActivity.USER_NAME = nmae;
					Order_stateActivity.USER_XUEX = josn.getString("SchoolName");
					Order_stateActivity.USER_SEX = josn.getString("Sex");
					Order_stateActivity.USER_TIME = josn
							.getString("LastLoginDateTime");
					((TextView) findViewById(R.id.order_state_school))
							.setText(josn.getString("SchoolName"));

				} catch (JSONException e) {
					
					e.printStackTrace();
				}

				break;

			case 149:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(Order_stateActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 188:

				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					String OrderStatus = object.getString("OrderStatus");
					// "0" shows the pending text and enables the complete button. "1" relabels the
					// button and leaves it without a listener. Any other value shows the cancelled
					// text.
					if (OrderStatus.equals("0")) {
						((TextView) findViewById(R.id.order_state_status))
								.setText("待完成");
						findViewById(R.id.button_complete).setOnClickListener(
								Order_stateActivity.this);
					} else if (OrderStatus.equals("1")) {
						((TextView) findViewById(R.id.order_state_status))
								.setText("已完成");
						((Button) findViewById(R.id.button_complete))
								.setText("已完成");
						((Button) findViewById(R.id.button_complete))
								.setBackgroundResource(R.drawable.quren_call_off);
					} else {
						((TextView) findViewById(R.id.order_state_status))
								.setText("已取消");
					}


					((TextView) findViewById(R.id.order_state_id))
							.setText(object.getString("OrderNo"));
					JSONObject FreeTimeJob = object
							.getJSONObject("FreeTimeJob");
					
					String  monet=FreeTimeJob.getString("Salary");
					
					
					// For example, Salary "100" and SalaryUnit "d" display as "100/d".
					monet=monet + "/" + FreeTimeJob.getString("SalaryUnit");
					
					((TextView) findViewById(R.id.order_state_money)).setText(monet);
					Order_stateActivity.SalaryTotal = object
							.getString("SalaryTotal");

					((TextView) findViewById(R.id.order_state_time))
							.setText(FreeTimeJob.getString("ReleaseDateTime"));

					((TextView) findViewById(R.id.order_state_jobdetails))
							.setText(FreeTimeJob
									.getString("FreeTimeJobdetails"));

					((TextView) findViewById(R.id.order_state_address))
							.setText(FreeTimeJob.getString("JobAddress"));
					Order_stateActivity.UnitPrice = object
							.getString("UnitPrice");
					Order_stateActivity.WorkDay = object.getString("WorkDay");
					// The same two raw times are also formatted by Util.CheckTime and joined with
					// "到" for the time view.
					Order_stateActivity.JobStartDateTime = object
							.getString("JobStartDateTime");
					Order_stateActivity.JobEndDateTime = object
							.getString("JobEndDateTime");
					((TextView) findViewById(R.id.order_state_stimes))
							.setText(Util.CheckTime(object.
									getString("JobStartDateTime"))+ "到"
									+ Util.CheckTime(object
											.getString("JobEndDateTime")));
					// The user request is sent only after the order has been parsed, so the 148
					// branch always follows an order reply. It needs a UserId key.
					if (Util.checkNetWorkStatus(Order_stateActivity.this)) {
						manager.getUserInfo(object.getString("UserId"),handler);
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}

				break;

			case 189:

				Toast.makeText(Order_stateActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();

				break;
			default:
				break;
			}
		}

	};


	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling here keeps the progress dialog from outliving the screen when the activity is
		// stopped mid-load.
		Ant_SystemCenter.getSystem().cancelProgressDialog();
	}

	@Override
	public void onBackPressed() {

		this.finish();
		 // The transition override must come right after finish to apply to this exit.
		 overridePendingTransition(R.anim.push_right_in,
		 R.anim.push_right_out);


	}


}
