/*
 * Handles JPush broadcasts and passes data from a received custom message to a later notification
 * tap through the SystemCenter.APP_NAME preferences. On a custom message it parses the JSON
 * payload, chooses a content string by PushType and Code, and stores the code, the content and
 * PushMessage. When a notification is opened it reads those values back and starts an activity
 * chosen from them and the SystemCenter token. It then resets the code and content to "-0". Other
 * actions are only logged.
 */
package com.example.jpushdemo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Message_details;
import com.aldafen.center.ui.home.WebviewActivity;
import com.aldafen.center.ui.more.GrabActivity;
import com.aldafen.center.ui.more.PromptActivity;
import com.aldafen.center.ui.order.Order_stateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	public static SharedPreferences preferences;
	String message = "";
	/**
	 * Keeps its previous value when PushType, Code or PushMessage is missing, because getString
	 * throws before the assignment below.
	 */
	String str_code= "-0";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		System.out.println("__________________学生端收到推送消息_______________________");
		preferences = context.getSharedPreferences(SystemCenter.APP_NAME,
				Activity.MODE_PRIVATE);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		}else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			preferences = context.getSharedPreferences(SystemCenter.APP_NAME,
					Activity.MODE_PRIVATE);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			System.out.println(bundle.getString(JPushInterface.EXTRA_MESSAGE)+"________这是接收的消息");
			 message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			try {
				// Any missing field makes getString throw JSONException. Fields read before the
				// failure have already taken effect, and the rest are skipped.
				JSONObject object = new JSONObject(message);
				String	PushType = object.getString("PushType");
				String	Code = object.getString("Code");
				String mesages =object.getString("PushMessage");
				// PushMessage is stored before any branch, so it is saved even when the later
				// branches leave message unchanged.
				preferences.edit().putString(SystemCenter.JPUSH_MESSAGE_KEY, mesages).commit();
				str_code = Code;
				// Example: {"PushType":"0","Code":"0","PushContext":"123","PushMessage":"x"}
				// stores code "0" and content "123". Other code values leave message as the raw
				// JSON text.
				if (PushType.equals("0")) {
					if (Code.equals("2")) {
						message = object.getString("PushContext");
					}else	if (Code.equals("0")) {
						message = object.getString("PushContext");
					}else	if (Code.equals("4")) {
						message =object.getString("PushMessage");
					}
				}else if (PushType.equals("1")) {
					if (Code.equals("1")) {
						message =object.getString("PushContext");
						// Called after message has been set to PushContext, because
						// processCustomMessage reads the message field.
						processCustomMessage(context, bundle);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// These writes run even after a JSONException, so the content then holds the unparsed
			// payload string.
			preferences.edit().putString(SystemCenter.JPUSH_CODE_KEY, str_code).commit();
			System.out.println(message+"___456_________________");
			preferences.edit().putString(SystemCenter.JPUSH_CONTENT_KEY, message).commit();
		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			System.out.println(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE)+"________这是接收的通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			preferences = context.getSharedPreferences(SystemCenter.APP_NAME,
					Activity.MODE_PRIVATE);
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// A missing entry defaults to "-0", which is JPUSH_CODE_NONE, so no
			// saved message leads to the first branch.
			String savedCode = preferences.getString(SystemCenter.JPUSH_CODE_KEY, SystemCenter.JPUSH_CODE_NONE);
			String savedContent = preferences.getString(SystemCenter.JPUSH_CONTENT_KEY, SystemCenter.JPUSH_CONTENT_NONE);
			System.out.println(savedContent+"____________________-message");
			String savedMessage = preferences.getString(SystemCenter.JPUSH_MESSAGE_KEY, SystemCenter.JPUSH_MESSAGE_NONE);
			System.out.println("***"+"_______刚刚点下的______"+savedCode+"__________"+savedContent);
			if (savedCode.equals(SystemCenter.JPUSH_CODE_NONE)) {
				Intent i  = null;
				if (SystemCenter.Get_Token().length() <= 1) {
					i  = new Intent(context, MainActivity.class);
				}else {
					i  = new Intent(context, WebviewActivity.class);
				}
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}else if (savedCode.equals("0")) {
				if (SystemCenter.Get_Token().length() <= 1) {
					Intent i  = new Intent(context, MainActivity.class);
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}else{
					// The stored content is forwarded under the "code" extra, and the saved
					// PushMessage is forwarded under "message".
					if (savedContent.equals("-1")) {
						Intent i  = new Intent(context, PromptActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("code", savedContent);
						i.putExtra("message", savedMessage);
						context.startActivity(i);
					}else {
						HomeActivity.tabHost.setCurrentTabByTag("songs");
						Intent i  = new Intent(context, Order_stateActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("order_id", savedContent);
						context.startActivity(i);
					}
				}
			}
			else if (savedCode.equals("4")) {
				Intent i  = new Intent(context, Message_details.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("mess_id", "-998");
				i.putExtra("message", savedContent);
				context.startActivity(i);
			}
			// Only code and content are reset, so the next tap without a new message takes the
			// JPUSH_CODE_NONE branch. JPUSH_MESSAGE_KEY keeps its old value.
			preferences.edit().putString(SystemCenter.JPUSH_CODE_KEY, SystemCenter.JPUSH_CODE_NONE).commit();
			preferences.edit().putString(SystemCenter.JPUSH_CONTENT_KEY, SystemCenter.JPUSH_CONTENT_NONE).commit();
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		}else{
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// Opens GrabActivity with the pushed message while the app is in the foreground
	private void processCustomMessage(Context context, Bundle bundle) {
		// When HomeActivity is not in the foreground, nothing happens.
		if (HomeActivity.isForeground) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// The extras are attached to msgIntent only if they parse as a non-empty JSON object.
			// A parse failure is ignored.
			if (!ExampleUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {
					
				}

			}
			// GrabActivity receives the message field, which holds PushContext at this point,
			// under "msg".
			Intent mIntent = new Intent(context, GrabActivity.class);
			mIntent.putExtra("msg", message);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}
}
