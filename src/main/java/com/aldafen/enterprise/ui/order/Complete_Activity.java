/*
 * The screen that completes an order: it shows the student and the day count, unit price and total
 * held in Order_stateActivity's static fields, and submits them with the order id from the intent,
 * the whole-star rating and the comment text. The handler closes the progress dialog for either
 * result: on 128 it clears Order_stateActivity.IFDOWN and goes back, and on 129 it shows the
 * message it got in a toast. Order_stateActivity's fields have to be filled before this screen
 * opens.
 */
package com.aldafen.enterprise.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;

/**
 * 完成订单：按订单详情的工作天数、单价和合计确认完成，给学生评分、评论
 */
public class Complete_Activity extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	private String order_id;
	private RatingBar ratingbar;
	private EditText pinglun;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_complete_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		// Without the "order_id" extra this is null, and it is passed to updateOrder as it is.
		order_id = getIntent().getStringExtra("order_id");
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.layout_title_name)).setText(" 完成订单  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		((TextView) findViewById(R.id.name)).setText(Order_stateActivity.USER_NAME
				+ "  " + Order_stateActivity.USER_XUEX);
		((RadioButton) findViewById("女".equals(Order_stateActivity.USER_SEX) ? R.id.female
				: R.id.male)).setChecked(true);
		((TextView) findViewById(R.id.textView1)).setText("工作" + Order_stateActivity.WorkDay
				+ "天  单价" + Order_stateActivity.UnitPrice + "元  合计"
				+ Order_stateActivity.SalaryTotal + "元");
		ratingbar = (RatingBar) findViewById(R.id.ratingbar_editext);
		pinglun = (EditText) findViewById(R.id.complete_pinglun);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.btn_login:
			// With no network the click does nothing and shows no message.
			if (Util.checkNetWorkStatus(this)) {
				// The rating is cast to int, so 3.5 stars is sent as "3"; the comment is sent even
				// when it is empty.
				manager.updateOrder(order_id, Order_stateActivity.JobStartDateTime,
						Order_stateActivity.JobEndDateTime, Order_stateActivity.WorkDay,
						Order_stateActivity.UnitPrice, Order_stateActivity.SalaryTotal, "1",
						String.valueOf((int) ratingbar.getRating()), pinglun.getText().toString(), handler);
				// The dialog stays up until the handler gets one of its two messages; other
				// message codes leave it showing.
				Ant_SystemCenter.getSystem().showProgressDialog(this, "正在提交........");
			}
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 128:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				// Cleared before going back, so Order_stateActivity reads the new value when it
				// shows again.
				Order_stateActivity.IFDOWN = false;
				onBackPressed();
				break;
			case 129:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(Complete_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
