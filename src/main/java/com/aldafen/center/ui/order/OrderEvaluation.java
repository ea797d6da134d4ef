package com.aldafen.center.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.aldafen.enterprise.ui.order.OrderBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单评价：给 extra "order_id" 的已完成订单打分并写评价。
 */
public class OrderEvaluation extends Activity implements View.OnClickListener {
	IEDriveClientManager manager;
	private EditText edittext;
	private RatingBar ratingbar;
	private String oir_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.evaluation_layout);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderEvaluation");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderEvaluation");
		MobclickAgent.onPause(this);
	}

	private void init() {
		oir_id = getIntent().getStringExtra("order_id");
		manager = EDriveClientManagerImpl.getInstance(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.evaltion_sub).setOnClickListener(this);
		edittext = (EditText) findViewById(R.id.evalutinon_editten);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar_editext);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 订单评价  ");
		// 订单列表里有这个订单时显示它的岗位、工资和企业
		for (OrderBean bean : TaborderActivity.arraylist) {
			if (bean.getOrder_id().equals(oir_id)) {
				((TextView) findViewById(R.id.evaluation_neirong)).setText(bean.getOrder_company_task());
				((TextView) findViewById(R.id.evalutation_monery)).setText(bean.getOrder_money());
				((TextView) findViewById(R.id.evalutiaon_gongsi)).setText(bean.getOrder_company_name());
				break;
			}
		}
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
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private void submit() {
		String content = edittext.getText().toString();
		if (Util.hasText(content)) {
			if (Util.checkNetWorkStatus(this)) {
				manager.setusercomment(oir_id, String.valueOf((int) ratingbar.getRating()), content, handler);
			}
		} else {
			Toasttmae("内容不能为空");
		}
	}

	private void Toasttmae(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toasttmae(msg.obj.toString());
				// 订单标签回来时重新加载第一页
				TaborderActivity.IFDOWN = false;
				onBackPressed();
				break;
			case 2:
				Toasttmae(msg.obj.toString());
				break;
			}
		}
	};
}
