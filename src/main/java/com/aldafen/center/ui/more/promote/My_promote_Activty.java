/*
 * A share screen that shows the user's referral code from SystemCenter.GetUset_id, or a non-member
 * message when the id is empty. The id is also appended to the download link. The back button is
 * the only interaction.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 推广码
 */
public class My_promote_Activty extends Activity implements View.OnClickListener{

	ImageView img_view;
	/**
	 * Base download link ending in tid=. onCreate appends the user id, so id 42 gives a link
	 * ending in tid=42.
	 */
	String str_url="http://api.service.example/down.html?tid=";
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.my_promote_activty);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.layout_title_name)).setText("分享");
		// Only emptiness is checked here; any non-empty id is shown as a code.
		if(SystemCenter.GetUset_id().length()>=1){
			str_url=str_url+SystemCenter.GetUset_id();
			((TextView)findViewById(R.id.tuijie_id)).setText("我的推荐码:"+SystemCenter.GetUset_id());
		}else{
			((TextView)findViewById(R.id.tuijie_id)).setText("抱歉您还不是我们会员,没有推荐码");
		}
		// init runs after the title is set, so its " 推广码  " text replaces "分享". It also sets the
		// same back listener a second time.
		init();
	}
	private void init() {
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		img_view=(ImageView) findViewById(R.id.iamge_view);
		((TextView)findViewById(R.id.layout_title_name)).setText(" 推广码  ");
		
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.layout_title_back://返回事件
			onBackPressed();
			break;

		default:
			break;
		}

	}
	@Override
	public void onBackPressed() {
		this.finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	@Override
	protected void onResume() {
		// Umeng is told the page started before super.onResume; onPause ends the page under the
		// same name.
		MobclickAgent.onPageStart("My_promote_Activty"); // 统计页面
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("My_promote_Activty");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	
}
