/*
 * Shows the signed-in user's referral code and a QR code that encodes a download URL carrying that
 * code, records page time with Umeng analytics, and leaves with a slide-right animation. onCreate
 * appends the user id to str_url before init() draws the QR code, so the QR code always reflects
 * the finished URL. With an empty id, the label shows the non-member message and the QR code holds
 * the bare URL ending in "tid=".
 */
package com.aldafen.enterprise.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.QRImage;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.umeng.analytics.MobclickAgent;

/***
 * 三级菜单二维码
 * 
 * 
 */
public class PromoteActivity extends Activity implements View.OnClickListener{
	ImageView img_view;
	/**
	 * onCreate may append the user id to this URL once, before init() reads it.
	 */
	String str_url = "http://api.promo-host.example/down.html?tid=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_promote_layout);
		if (Ant_SystemCenter.GetUset_id().length() >= 1) {
			str_url += Ant_SystemCenter.GetUset_id();
			((TextView) findViewById(R.id.tuijie_id)).setText("我的推荐码:"
					+ Ant_SystemCenter.GetUset_id());
		} else {
			((TextView) findViewById(R.id.tuijie_id)).setText("抱歉您还不是我们会员,没有推荐码");
		}
		init();
	}

	private void init() {
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		img_view = (ImageView) findViewById(R.id.iamge_view);
		// Built after the id is appended: with id "57", the encoded text ends in "tid=57".
		QRImage.createQRImage(img_view, str_url);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 推广码  ");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		
		MobclickAgent.onPageStart("ent_PromoteActivity");  //手动页面统计
		MobclickAgent.onResume(this);  
		super.onResume();
	}
	@Override
	protected void onPause() {
		
		MobclickAgent.onPageEnd("ent_PromoteActivity");//手动页面统计
		MobclickAgent.onPause(this);  
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		finish();
		// Slide-right exit; the title back button reuses this same path through onClick.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
