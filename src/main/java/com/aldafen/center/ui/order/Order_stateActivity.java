/*
 * Shows the details of one order whose id comes in the launching intent as "order_id". onCreate
 * stores the id and binds the views, and each onResume asks the shared client manager for that
 * order's detail when the network check passes, or else shows a retry prompt. The reply comes back
 * to the handler field: message 1 carries JSON that fills the status, pay, job, company and time
 * views and decides whether the evaluation button is live, and message 2 carries text shown as a
 * toast. All taps go through the single onClick.
 */
package com.aldafen.center.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.view.LoginViewhome;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.aldafen.center.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_stateActivity extends Activity implements View.OnClickListener {

	private LoginViewhome loginview;
	/**
	 * Static and reassigned on every onCreate, so it always points at the instance fetched for the
	 * most recently created screen.
	 */
	public static IEDriveClientManager manager;
	private TextView text_view;
	Button btn_staus;
	/**
	 * Replaced in onCreate by the intent extra, which is null when the launcher passed no
	 * "order_id".
	 */
	private String str_id = "";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Order_stateActivity"); // 与 onResume 中的 onPageStart 对应
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.order_state);
		manager = EDriveClientManagerImpl.getInstance(this);
		
		str_id=getIntent().getStringExtra("order_id");
		System.out.println(str_id+"_________str_id_");
		// init must run before onResume sends the request, because the handler writes to text_view
		// and btn_staus.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Order_stateActivity");
		MobclickAgent.onResume(this);
		// The detail is fetched on every resume rather than once, so coming back from the
		// evaluation screen reloads the status and the button state.
		if (Util.checkNetWorkStatus(this)) {
			manager.getorderdetail(str_id, handler);
			findViewById(R.id.order_statisers).setVisibility(View.VISIBLE);
			findViewById(R.id.order_state_prompt).setVisibility(View.GONE);
		} else {
			findViewById(R.id.order_statisers).setVisibility(View.GONE);
			findViewById(R.id.order_state_prompt).setVisibility(View.VISIBLE);
			// Tapping the prompt reaches the prpmept_text_dialg case, which repeats this same
			// check-and-request step.
			findViewById(R.id.prpmept_text_dialg).setOnClickListener(this);
		}
		

	}

	@Override
	public void onBackPressed() {
		finish();
		// The transition is set after finish so the closing screen slides out to the right.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	private void init() {
		loginview=(LoginViewhome) findViewById(R.id.loginviewhome);
		text_view = (TextView) findViewById(R.id.order_state_state);
		// No click listener is attached here; the handler attaches one only for a finished order
		// that has not been evaluated, so the button does nothing until a reply arrives.
		btn_staus = (Button) findViewById(R.id.order_state_pingjia);

		((TextView) findViewById(R.id.layout_title_name)).setText(" 订单详情  ");
		((TextView) findViewById(R.id.text_collection)).setText("分享");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.order_state_mobel).setOnClickListener(this);
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.btn_shar).setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.btn_shar:
			More();
			break;
		case R.id.text_collection://分享
			
			startActivity(new Intent(Order_stateActivity.this, WXEntryActivity.class).putExtra("shar", "这是需要分享的内容"));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			
			break;
		// Same branch as in onResume, so each retry tap sends a new detail request when the
		// network is back.
		case R.id.prpmept_text_dialg:
			if (Util.checkNetWorkStatus(this)) {
				manager.getorderdetail(str_id, handler);
				findViewById(R.id.order_statisers).setVisibility(View.VISIBLE);
				findViewById(R.id.order_state_prompt).setVisibility(View.GONE);
			} else {
				findViewById(R.id.order_statisers).setVisibility(View.GONE);
				findViewById(R.id.order_state_prompt).setVisibility(View.VISIBLE);
				findViewById(R.id.prpmept_text_dialg).setOnClickListener(this);
			}
			break;
		case R.id.order_state_mobel:
			// 拨打电话
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			// The number dialled is whatever the phone view shows, which the handler sets to
			// CompanyTel; the DIAL action only opens the dialer and places no call.
			intent.setData(Uri.parse("tel:" + ((TextView) findViewById(R.id.order_state_mobel)).getText()));
			startActivity(intent);
			break;
		// Reachable only after the handler has registered this activity as the button's listener.
		case R.id.order_state_pingjia:
			
			startActivity(new Intent(Order_stateActivity.this,
					OrderEvaluation.class).putExtra("order_id", str_id));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Created together with the activity, so its messages are handled on the thread that built the
	 * activity and may touch views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// getString throws JSONException when a key is missing, which jumps to the
					// catch and leaves every later view unfilled.
					String str_ous = json.getString("OrderStatus");
					// - OrderStatus 0：待完成 1：完成

					System.out.println(str_ous + "______PersonalEvaluation____________" + json.getString("PersonalEvaluation"));
					// Example: OrderStatus "1" with PersonalEvaluation "0" ends with the
					// pending-evaluation label, the active drawable and a live button; with any
					// other evaluation value the listener is removed. A status other than "0" or
					// "1" leaves the label and button unchanged.
					if (str_ous.equals("0")) {

						btn_staus.setBackgroundResource(R.drawable.registration_sub_off);
						text_view.setText("待完成");

					} else if (str_ous.equals("1")) {

						text_view.setText("已完成");
						btn_staus.setBackgroundResource(R.drawable.registration_sub_off);
						if (json.getString("PersonalEvaluation").equals("0")) {
							btn_staus.setOnClickListener(Order_stateActivity.this);
							text_view.setText("待评价");
							btn_staus.setBackgroundResource(R.drawable.instruciton_sub_button);
										
						}else {
							btn_staus.setOnClickListener(null);
							btn_staus.setBackgroundResource(R.drawable.registration_sub_off);
						}

					}
					((TextView) findViewById(R.id.order_state_no)).setText(json.getString("OrderNo"));
					JSONObject o = json.getJSONObject("FreeTimeJob");
					String monet = o.getString("Salary");
					// Salary "100" with SalaryUnit "X" is shown as "100/X".
					monet = monet + "/" + o.getString("SalaryUnit");
					((TextView) findViewById(R.id.order_state_money)).setText(monet);
					((TextView) findViewById(R.id.order_state_dstate)).setText(o.getString("FreeTimeJobdetails"));

					JSONObject com = json.getJSONObject("Company");

					((TextView) findViewById(R.id.order_state_mobel)).setText(com.getString("CompanyTel"));

					((TextView) findViewById(R.id.order_state_compan_name)).setText(com.getString("CompanyName"));
					((TextView) findViewById(R.id.order_statie_tiem)).setText(json.getString("OrderDateTime"));
					((TextView) findViewById(R.id.order_stat_end_time)).setText("从" + Util.CheckTime(json.getString("JobStartDateTime")) + "至" + Util.CheckTime(json.getString("JobEndDateTime")));
					((TextView) findViewById(R.id.work_address)).setText(o.getString("JobAddress"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the raw reply is printed even when parsing failed.
				System.out.println(msg.obj.toString() + "____________________________36");
				break;

			case 2:
				Toast.makeText(Order_stateActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	private void More() {
		// Each share-button tap flips the login view between shown and dismissed.
		if (loginview.isShow()) { 
			loginview.dismiss();
		} else {
			loginview.show();
		}
	}

}
