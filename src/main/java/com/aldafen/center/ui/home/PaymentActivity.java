/*
 * Shows the amount to pay, sends a payment request through the client manager when the pay button
 * is pressed, and reacts to the reply on the main thread. onCreate reads the amount and request id
 * from the intent. onClick picks the pay type from the radio button and calls paylazycat with the
 * handler. The handler closes the progress dialog, then closes the screen on success (what 22) or
 * shows the server message on failure (what 33). The static flags tell the bazaar screen, after
 * this activity finishes, that a payment was made from it.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * Pays the reward of a help request (extras Salary, Title, Id): from the balance (paytype "1")
 * or by Alipay (paytype "2").
 */
public class PaymentActivity extends Activity implements View.OnClickListener {

	/** The screen the payment flow started from; Bazaar_Activity sets it while it is open. */
	public static String type_activity = "";
	/** Cleared by a payment made from the bazaar, which then shows its first tab again. */
	public static boolean istart = true;

	/**
	 * Both come from the intent extras in onCreate and are passed unchanged to paylazycat; Salary
	 * is also shown with the yuan suffix.
	 */
	private String Salary = "", Id = "";
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.payment_layout);
		Salary = getIntent().getStringExtra("Salary");
		Id = getIntent().getStringExtra("Id");
		manager = EDriveClientManagerImpl.getInstance(PaymentActivity.this);
		((TextView) findViewById(R.id.layout_title_name)).setText("支   付");
		((TextView) findViewById(R.id.panment_jine)).setText(Salary + "元");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.btn_loginss).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.btn_loginss:
			if (Util.checkNetWorkStatus(PaymentActivity.this)) {
				// Hides the insufficient-balance notice left by an earlier failed attempt before
				// trying again.
				findViewById(R.id.yue_buzu).setVisibility(View.GONE);
				SystemCenter.getSystem().showProgressDialog(PaymentActivity.this, "正在支付......");
				// A checked wallet radio button gives paytype "1"; any other choice sends "2".
				String paytype = ((RadioButton) findViewById(R.id.panyment_round_qb)).isChecked() ? "1" : "2";
				manager.paylazycat(Id, paytype, Salary, handler);
			}
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog opened in onClick is closed first for every reply, whatever its code.
			SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 22:
				Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				// Only a payment made while the bazaar screen is marked as the origin clears
				// istart.
				if (type_activity.equals("Bazaar_Activity"))
					istart = false;
				onBackPressed();
				break;
			case 33:
				// A failure message that contains the insufficient-balance text also reveals the
				// yue_buzu notice, in addition to the toast.
				if (msg.obj.toString().contains("余额不足"))
					findViewById(R.id.yue_buzu).setVisibility(View.VISIBLE);
				Toast.makeText(PaymentActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		// Page tracking starts here and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("PaymentActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("PaymentActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
