/*
 * Activity with two roles, chosen by whether the starting intent carries a "shar" string. With it,
 * the activity shows a share layout, sends that text to a WeChat chat or to Moments, and closes.
 * Without it, the intent goes to the WeChat SDK, which calls onReq or onResp; a successful login
 * response's code goes to getwxuserinfo, and handler stores the returned token and open id and
 * then asks getuserinfobywx for the linked account, whose reply goes to
 * SystemCenter.handler_wechat. Other responses dismiss the shared progress dialog and show a
 * result toast.
 */
package com.aldafen.center.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页：带 extra "shar" 时分享该文字到微信好友或朋友圈；
 * 否则处理微信登录授权的返回，结果交给 LoginActivity 的 handler_wechat（22 登录 / 33 绑定）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener {

	/**
	 * Static, so the last login's values stay readable after this activity finishes; empty until a
	 * code exchange succeeds.
	 */
	public static String access_token = "";
	public static String Open_id = "";
	IEDriveClientManager manager;
	String str_shar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = EDriveClientManagerImpl.getInstance(this);
		str_shar = getIntent().getStringExtra("shar");
		if (str_shar != null) {
			setContentView(R.layout.wxe_layout);
			findViewById(R.id.wechat).setOnClickListener(this);
			findViewById(R.id.wechat_circle).setOnClickListener(this);
			findViewById(R.id.wxelayout_button).setOnClickListener(this);
		} else if (!ExampleApplication.api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest callback.
		setIntent(intent);
		ExampleApplication.api.handleIntent(intent, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			Share(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.wechat_circle:
			Share(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.wxelayout_button:
			onBackPressed();
			break;
		}
	}

	/**
	 * 分享文字到微信
	 */
	private void Share(int scene) {
		// When WeChat is absent the activity stays open, so the user can try the other button or
		// go back.
		if (!ExampleApplication.api.isWXAppInstalled()) {
			Toast.makeText(this, "抱歉,您还没有安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		WXTextObject textObj = new WXTextObject();
		textObj.text = str_shar;
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = str_shar;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The time in milliseconds keeps each request's transaction string distinct.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		ExampleApplication.api.sendReq(req);
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only successful login responses go on; a successful share response falls to the else
		// branch and shows the success text.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
			// 用 code 换取 access_token 和 openid
			manager.getwxuserinfo(((SendAuth.Resp) resp).code, handler);
		} else {
			SystemCenter.getSystem().cancelProgressDialog();
			int result;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
			}
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		}
		// handler runs on the main looper, so the getwxuserinfo reply is still processed after the
		// activity finishes.
		finish();
	}

	/**
	 * getwxuserinfo 的结果：22 记下 token 与 openid，再按 openid 查绑定的账号
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 22:
				try {
					// A reply that lacks access_token or openid throws, dismissing the dialog
					// without any toast.
					JSONObject json = new JSONObject(msg.obj.toString());
					access_token = json.getString("access_token");
					Open_id = json.getString("openid");
					manager.getuserinfobywx(Open_id, SystemCenter.handler_wechat);
				} catch (JSONException e) {
					e.printStackTrace();
					SystemCenter.getSystem().cancelProgressDialog();
				}
				break;
			case 33:
				// Code 33 dismisses the dialog and shows the message object's text.
				SystemCenter.getSystem().cancelProgressDialog();
				Toast.makeText(getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
}
