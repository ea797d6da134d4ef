/*
 * Shows a QR code that encodes a download URL, adding the user id when it is longer than two
 * characters. The title bar's back view closes the screen with a slide-right animation.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.QRImage;

/**
 * 推广界面
 */
public class PromoteActivity extends Activity implements View.OnClickListener{

	/**
	 * Each instance starts from this base, so the id is appended once per activity; onCreate must
	 * finish appending before init encodes the URL.
	 */
	String str_url = "http://api.promo.example/down.html?tid=";

	ImageView img_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.promote_layout);
		// With an id of two characters or fewer, the encoded URL ends in "tid=".
		if(SystemCenter.GetUset_id().length()>2)
		{
			str_url += SystemCenter.GetUset_id();
		}
		init();
	}
	
	/**
	 * 初始化控件
	 */
	private void init()
	{
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		img_view = (ImageView)findViewById(R.id.iamge_view);
		QRImage.createQRImage(img_view, str_url);
		((TextView)findViewById(R.id.layout_title_name)).setText(" 推广码  ");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so these animations replace the default exit transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
}
