/*
 * Bridges a WebView page to native screens. The @JavascriptInterface methods let page script open
 * the payment screen, open a chat, open the dialer, or send a rush request for an id through the
 * client manager. Replies to a rush arrive on rushHandler. On 111 it sends 99 to the handler given
 * by the owner, and on 112 it toasts the returned text. The context must be an Activity, because
 * the constructor casts it and the methods start activities and build dialogs from it.
 */
package com.aldafen.center.Script;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.center.ui.home.PaymentActivity;

public class Help_Script {
	private WebView webview;
	private Handler handler;
	private Context mContext;
	IEDriveClientManager manager;

	/**
	 * Passing a non-Activity context throws ClassCastException here. handler is the owner's
	 * handler and later receives 99 after a successful rush.
	 */
	public Help_Script(Context context, Handler handler) {
		this.handler = handler;
		this.webview = (WebView) ((Activity) context).findViewById(R.id.webview);
		mContext = context;
		manager=EDriveClientManagerImpl.getInstance(mContext);
	}

	@JavascriptInterface
	public void pay(String Salary, String Id,String title) {
		System.out.println(Salary + "__________________" + Id+ "__________________" +title+ "__________________");
		// PaymentActivity must read the extras under exactly these keys: "Salary", "Id" and the
		// capitalised "Title".
		Intent viewIntent = new Intent(mContext, PaymentActivity.class);
		 viewIntent.putExtra("Salary", Salary);
		 viewIntent.putExtra("Id", Id);
		viewIntent.putExtra("Title", title);
		 mContext.startActivity(viewIntent);
	}
	@JavascriptInterface
	public void chat(String id) {
		// For example, id "42" is sent to ChatActivity as userId "42_students".
		String ChatId=id+"_students";
		mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", ChatId));
	}

	@JavascriptInterface
	public void call(String phone) {
		Intent intent = new Intent();
		// ACTION_DIAL only fills in the dialer, so no call is placed. For example, phone "123"
		// becomes the URI "tel:123".
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phone));
		mContext.startActivity(intent);
	}
	
	@JavascriptInterface
	public void rush(String id) {
		// Script calls arrive on the WebView's bridge thread, not the UI thread. The reply reaches
		// rushHandler, which is bound to the looper of the thread that built this object.
		manager.rushlazycat(id, rushHandler);
		
	}
	// 111: rush succeeded, notify the owner handler; 112: show the returned message
	Handler rushHandler= new Handler(){public void handleMessage(Message msg) 
	{switch (msg.what) 
	{case 111:handler.sendEmptyMessage(99);break;case 112:
		Toast.makeText(mContext,  msg.obj.toString(), Toast.LENGTH_SHORT).show();	
	}}};
	
	public void Syscancellation(String context, String title, final String id) {
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout on first show and would otherwise overwrite the custom one.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alertdialog);
		TextView tile = (TextView) window.findViewById(R.id.alert_dialog_text);
		tile.setText(title);
		TextView content = (TextView) window
				.findViewById(R.id.alert_dialog_content);
		content.setText("");
		TextView alerdialag_content = (TextView) window
				.findViewById(R.id.alerdialg_text);
		alerdialag_content.setText(context);
		// Both listeners only dismiss the dialog.
		window.findViewById(R.id.queren).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						dlg.dismiss();
					}
				});
		window.findViewById(R.id.quxiao).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
					}
				});

	}
}
