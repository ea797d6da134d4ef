// Stand-in for the WeChat SDK: simulates the WeChat app here (authCode = code its user grants, null = declines; lastShared = last share).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static String authCode;
	public static SendMessageToWX.Req lastShared;

	private static final String EXTRA_AUTH = "wxapi_auth_resp";
	private static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
	private static final String EXTRA_CODE = "wxapi_resp_code";
	private static final String EXTRA_STATE = "wxapi_resp_state";

	/**
	 * appId and checkSignature are ignored here.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		/**
		 * Always true here, unlike the SDK, which reports whether WeChat is actually installed.
		 */
		public boolean isWXAppInstalled() {
			return true;
		}

		public boolean isWXAppSupportAPI() {
			return true;
		}

		/**
		 * A share opens nothing and is only kept in lastShared; sign-in starts this app's
		 * WXEntryActivity directly instead of going through WeChat.
		 */
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendMessageToWX.Req) {
				lastShared = (SendMessageToWX.Req) req;
				return true;
			}
			if (!(req instanceof SendAuth.Req)) {
				return false;
			}
			String code = authCode;
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(EXTRA_AUTH, true);
			intent.putExtra(EXTRA_ERR_CODE, code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
			intent.putExtra(EXTRA_CODE, code);
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				return false;
			}
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.getBooleanExtra(EXTRA_AUTH, false)) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.code = intent.getStringExtra(EXTRA_CODE);
			resp.state = intent.getStringExtra(EXTRA_STATE);
			if (handler != null) {
				handler.onResp(resp);
			}
			return true;
		}
	}
}
