/*
 * Lets the user type an evaluation for one order and submit it. init() reads the order id from the
 * "order_id" intent extra and wires the back and submit buttons. submit() checks the text and the
 * network before calling manager.updateOrder with the handler. The handler turns the reply code
 * into a toast and, on success, closes the screen.
 */
package com.aldafen.enterprise.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

public class OrderEvaluation extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	private EditText edittext;
	/**
	 * Taken from the intent in init(); it is null when the starting intent carries no "order_id"
	 * extra.
	 */
	private String oir_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.ant_evaluation_layout);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ent_OrderEvaluation"); // 统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_OrderEvaluation"); // onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}
	
	private void init() {
		oir_id=getIntent().getStringExtra("order_id");
		manager = EDriveClientManagerImpl.getInstance(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.evaltion_sub).setOnClickListener(this);
		edittext=(EditText) findViewById(R.id.evalutinon_editten);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 订单评价  ");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.evaltion_sub:
			submit();
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Also called after a successful submit, so success leaves with the same slide-out
		// animation as the back button.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Blank text only produces a toast. Without network, nothing is sent and no reply will reach
	 * the handler.
	 */
	private void submit() {
		String content=edittext.getText().toString();
		// Only the evaluation text is sent; the empty fields leave the rest of the order as it is.
		if (Util.hasText(content)) {
			if (Util.checkNetWorkStatus(this)) {
				manager.updateOrder(oir_id, "", "", "", "", "", "", "", content, handler);
			}
		} else {
			Toasttmae("内容不能为空");
		}
	}

	private void Toasttmae(String string) {
		Toast toast = Toast.makeText(this, string, Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * updateOrder's reply: 128 shows the message, closes the screen and clears
	 * Order_stateActivity.IFDOWN. 129 only shows the message, and other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 128:
				Toasttmae(msg.obj.toString());
				onBackPressed();
				// finish() does not stop this method, so the flag is still cleared after the
				// screen begins closing.
				Order_stateActivity.IFDOWN=false;
				break;
				
			case 129:
				Toasttmae(msg.obj.toString());
				break;
	
			}
		}
	};
}
