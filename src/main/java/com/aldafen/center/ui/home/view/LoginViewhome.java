package com.aldafen.center.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.aldafen.center.R;
import com.aldafen.center.view.LoginView;
import com.aldafen.center.wxapi.WXEntryActivity;

/**
 * 订单详情的分享面板：LoginView 的滑入滑出，内容为 my_loginview_item（微信、朋友圈、短信、微博）。
 */
public class LoginViewhome extends LoginView {
	/** 分享的文字 */
	private static final String shar = "这是需要分享的内容";

	public LoginViewhome(Context context) {
		super(context);
	}

	public LoginViewhome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View initContent(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.my_loginview_item, null);
		view.findViewById(R.id.wechat).setOnClickListener(this);
		view.findViewById(R.id.pengyouquan).setOnClickListener(this);
		view.findViewById(R.id.myduanxin_fenx).setOnClickListener(this);
		view.findViewById(R.id.viewtiem_sina).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.myduanxin_fenx:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", shar);
			break;
		case R.id.viewtiem_sina:
			intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, shar), "分享到");
			break;
		default:
			// 微信好友、朋友圈在微信分享页里选
			intent = new Intent(getContext(), WXEntryActivity.class).putExtra("shar", shar);
			break;
		}
		dismiss();
		getContext().startActivity(intent);
	}
}
