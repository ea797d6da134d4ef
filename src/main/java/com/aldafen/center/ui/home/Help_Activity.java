/*
 * Shows the details of one order, identified by the "lazycatid" extra, and lets the viewer take,
 * cancel, complete, edit or pay for it, chat with the other party or dial them. onCreate reads the
 * extras, and init wires the click targets and opens a progress dialog. Each onResume asks the
 * manager for the order, and the replies come back to handler by message code. The handler fills
 * the views and the shared fields phone, user_name, title, Salary and Status, which onClick reads
 * later. Actions are confirmed through Syscancellation, and their success codes trigger a fresh
 * load of the order.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Help_Activity extends Activity implements View.OnClickListener {

	/**
	 * lazycatid is the order id sent with every manager request, type is the caller's mode flag,
	 * and user_name is the peer name stored in the chat list.
	 */
	private String lazycatid = "", type = "", user_name = "";
	/**
	 * These fields stay empty until the first order reply fills them, so a tap before then sees
	 * the initial "" values.
	 */
	String  title = "", Salary = "",phone="",activity="",Status="";
	IEDriveClientManager manager;

	/**
	 * True while the helo_layout_diaog panel is hidden, so the next edit tap shows it; replies 11
	 * and 122 reset it to true after hiding the panel.
	 */
	boolean IFSHOW = true;
	Button btn_help_single;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.help_layout);
		// A missing "type" extra leaves the field null, and the equals calls later would then
		// throw; "activity" may be missing (the home page's help card passes none).
		lazycatid = getIntent().getStringExtra("lazycatid");
		type = getIntent().getStringExtra("type");
		activity = getIntent().getStringExtra("activity");
		// Every request made through this manager reports back by posting to handler, which is
		// where all results are handled.
		manager = EDriveClientManagerImpl.getInstance(Help_Activity.this);
		init();
	}

	private void init() {
		// Only handler dismisses this dialog, on whatever message arrives first.
		SystemCenter.getSystem().showProgressDialog(Help_Activity.this,"正在加载数据......");
		((TextView) findViewById(R.id.layout_title_name)).setText("详   情");
		findViewById(R.id.layout_title_back).setOnClickListener(Help_Activity.this);
		findViewById(R.id.help_call_user).setOnClickListener(this);
		findViewById(R.id.instruciton_consulting).setOnClickListener(this);
		findViewById(R.id.help_layout_quxiao).setOnClickListener(this);
		findViewById(R.id.help_layout_complete).setOnClickListener(this);
		btn_help_single =(Button) findViewById(R.id.help_single);
		btn_help_single.setOnClickListener(this);
		// With type "2", the action bar is hidden and the Edit label is shown before any data
		// loads.
		if(type.equals("2")){
			findViewById(R.id.help_liner_layout).setVisibility(View.GONE);
			((TextView) findViewById(R.id.text_collection)).setText("编辑");
			findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
			findViewById(R.id.text_collection).setOnClickListener(this);
		}
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			// The label was set by the last order reply, and it picks the action: Cancel or
			// Complete opens a confirmation dialog, and any other label, such as Edit, toggles the
			// panel.
			String connl= ((TextView) findViewById(R.id.text_collection)).getText().toString();
			if(connl.equals("取消")){
				Syscancellation("您确定取消当前信息吗","信息");
			}else if(connl.equals("完成")){
				Syscancellation("您确定当前信息完成了吗","信息");
			}else{
				if(IFSHOW){
					IFSHOW =false;
					findViewById(R.id.helo_layout_diaog).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.helo_layout_diaog).setVisibility(View.GONE);
					IFSHOW =true;
				}

			}
			break;
		case R.id.help_layout_quxiao://取消订单
			if(Util.checkNetWorkStatus(Help_Activity.this)){
				// Status holds the raw code from the last reply, not the shown label. With code
				// "1" (taken), CustomDialog_ssr opens instead of the plain confirmation.
				if(Status.equals("1")){
					CustomDialog_ssr add_chat1 = new CustomDialog_ssr(
							Help_Activity.this);
					add_chat1.show();
				}else{
					Syscancellation("您确定取消当前信息吗","信息");
				}
			}
			break;
		case R.id.help_layout_complete://完成该订单
			if(Util.checkNetWorkStatus(Help_Activity.this)){
				Syscancellation("您确定当前信息完成了吗","信息");
			}
			break;

		case R.id.help_item_pay:
			// title, Salary and lazycatid come from the last order reply and are passed to
			// PaymentActivity. onResume reloads the order when this screen returns.
			Intent ins =new Intent(Help_Activity.this, PaymentActivity.class);
			ins.putExtra("Salary", Salary);
			ins.putExtra("Title", title);
			ins.putExtra("Id", lazycatid);
			startActivity(ins);
			break;

		case R.id.help_single://确认接单
			if(Util.checkNetWorkStatus(Help_Activity.this))
				Syscancellation("请您再次确认接单信息,接单后订单无法取消哟","信息");
			break;

		case R.id.instruciton_consulting:
			// A user id of "0" sends the viewer to Registered_Activty instead of chat.
			if(!SystemCenter.GetUset_id().equals("0")){
				// Chat opens only when phone holds more than 10 characters, which is the length a
				// mobile number is expected to have here.
				if(phone.length()>10){
					// The chat peer id is the phone number plus the "_students" suffix, in a local
					// copy, so phone keeps the bare number for the next tap and for dialing.
					String chatId=phone+"_students";
					System.out.println(chatId+"________________phonee________________");
					startActivity(new Intent(Help_Activity.this,
							ChatActivity.class).putExtra("userId", chatId));
					if (MainActivity.preferences != null) {
						// The preference holds the whole chat list as one string, and "0" is the
						// default that marks an empty list.
						String str_chat = MainActivity.preferences.getString("CHAT_LIST_QUERTKEYSSSSSSSS", "0");
						if(str_chat.equals("0")){
							JSONObject json =new JSONObject();
							try {
								json.put("comm_name", user_name);
								json.put("comm_phone",chatId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							str_chat =json.toString();
						}else{
							JSONObject json =new JSONObject();
							try {
								json.put("comm_name", user_name);
								json.put("comm_phone",chatId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Entries are joined with ",,,", so a list of two is "{...},,,{...}".
							// Each tap appends an entry without checking for an existing one for
							// the same peer.
							str_chat=str_chat+",,,"+json.toString();
						}
						System.out.println(str_chat+"_____str  cha__");
						MainActivity.preferences.edit().putString("CHAT_LIST_QUERTKEYSSSSSSSS",str_chat).commit();
					}
				}
			}else{
				Intent inten =new Intent(Help_Activity.this,Registered_Activty.class);
				startActivity(inten);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.help_call_user:

			// The check reads the status view's text, which reads as taken only after the paid
			// branch has handled status "1". Unpaid orders show the unpaid label instead and
			// cannot be dialed.
			if(((TextView) findViewById(R.id.help_layout_stuas)).getText().toString().equals("已抢单")){
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+phone));
				startActivity(intent);
			}else{
				ShowToast("只有抢单之后才能拨打电话!");
			}
			break;
		}
	}

	/**
	 * The handler is built on the main thread when the activity is created, so each reply runs on
	 * the UI thread in the order it arrives.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The progress dialog is dismissed on every message code, including failure codes.
			SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			// Full order details as a JSON string. The later blocks overwrite the phone view and
			// phone in order: poster's number, then the rusher's number when the order is taken, then
			// by viewer role. The last matching block wins, so keep this order.
			case 11132:
				try {
					JSONObject obs = new JSONObject(msg.obj.toString());
					String osn=obs.getString("LazycatTitle")+" 酬劳";
					String countss=obs.getString("Salary")+"元";
					CircleImageView image =(CircleImageView) findViewById(R.id.help_tab_my_icon);

					if(obs.getString("UserUrl")!=null)
						UrlImageViewHelper.setUrlDrawable(image, "http://api.example/"+obs.getString("UserUrl"), R.drawable.app_icon);
					String name="";
					String AliasName=obs.getString("AliasName");
					// Only the first character of the alias is kept and followed by the classmate
					// suffix. For a three-character alias, the name is its first character plus
					// "同学". With a length of 0 or 1, name stays "" and the view is not updated.
					if(AliasName.length()>1){
						 AliasName=AliasName.substring(0,1);
						name=AliasName+"同学";
						((TextView) findViewById(R.id.help_item_usernamess)).setText(name);
					}
					((TextView) findViewById(R.id.help_layout_title)).setText(obs.getString("LazycatTitle"));
					((TextView) findViewById(R.id.help_layout_tisp)).setText(obs.getString("Tips"));
					title=obs.getString("LazycatTitle");
					Salary=obs.getString("Salary");
					((TextView) findViewById(R.id.help_layout_salaryss)).setText(countss);
					String sed=obs.getString("Sex");
					if(sed.equals("男")){
						((ImageView) findViewById(R.id.help_item_sex)).setBackgroundResource(R.drawable.dfsdf_man);
					}else{
						((ImageView) findViewById(R.id.help_item_sex)).setBackgroundResource(R.drawable.dfsdf);
					}
					// An empty time string leaves the release-time view with its layout text.
					String srr=Util.calculateTime(obs.getString("ReleaseDateTime"));
					if(srr.length()>=1)
						((TextView) findViewById(R.id.releasedatetime)).setText(srr);

					user_name =name;
					((TextView) findViewById(R.id.help_layout_end_time)).setText(obs.getString("EndDateTime"));
					((TextView) findViewById(R.id.help_layout_school)).setText(obs.getString("SchoolName"));
					phone=obs.getString("CatMobile");
					((TextView) findViewById(R.id.help_layout_phone)).setText(phone);
					TextView text_staut =(TextView) findViewById(R.id.help_layout_stuas);
					// phone keeps the full number for chat and dialing, and only the displayed copy is
					// shortened, with four asterisks appended.
					String mocat=phone;
					// 隐藏手机号后四位
					if(mocat !=null && mocat.length()>2){
						// For an 11-digit number, the view shows the first 7 digits followed by
						// "****".
						mocat=mocat.substring(0, mocat.length()-4);
						((TextView) findViewById(R.id.help_layout_phone)).setText(mocat+"****");
					}
					String sr=obs.getString("Status");
					// The raw code is stored before sr is replaced by its display label below.
					Status=sr;
					String MaxMinute=obs.getString("MaxMinute")+"小时/";

					// PayStatus "0" takes precedence over the status code. The view shows unpaid,
					// the action bar is hidden and the pay button appears, and none of the status
					// branches run.
					if(obs.getString("PayStatus").equals("0")){
						text_staut.setText("未支付");
						findViewById(R.id.help_layout_bontt).setVisibility(View.GONE);
						findViewById(R.id.help_item_pay).setVisibility(View.VISIBLE);
						findViewById(R.id.help_item_pay).setOnClickListener(Help_Activity.this);
					}else{
						if(sr.equals("0")  ){
							sr="发布中";
							// The logged-in user name is compared with the poster's mobile. On a
							// match, the poster gets Edit in place of the take and cancel actions.
							if(SystemCenter.GetUset_name().equals(obs.getString("CatMobile"))){
								findViewById(R.id.text_collection).setOnClickListener(Help_Activity.this);
								findViewById(R.id.help_liner_layout).setVisibility(View.GONE);
								((TextView) findViewById(R.id.text_collection)).setText("编辑");
								findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
							}
							// A caller tagged "TaborderActivity" gets Cancel. This write follows
							// the poster's Edit, so Cancel wins when both match. Putting the
							// constant first keeps a null activity from throwing.
							if( "TaborderActivity".equals(activity)){
								findViewById(R.id.text_collection).setOnClickListener(Help_Activity.this);
								findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.text_collection)).setText("取消");
							}
						}else if(sr.equals("1")   ){
							sr="已抢单";
							// Once the order is taken, the take button is relabelled and stops
							// accepting clicks.
							btn_help_single.setText("  已抢单");
							btn_help_single.setClickable(false);
							Drawable drawable= getResources().getDrawable(R.drawable.shou_09);
							// setCompoundDrawables draws with the drawable's own bounds, so they
							// are set to its minimum size first; without them the icon would have
							// zero size.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							btn_help_single.setCompoundDrawables(drawable, null, null, null);
							((TextView) findViewById(R.id.help_layout_phone)).setText(obs.getString("RushMobile"));
							((TextView) findViewById(R.id.help_run_date_time)).setText(obs.getString("RushDateTime"));
							findViewById(R.id.help_linerlaout_sdrer).setVisibility(View.GONE);
							findViewById(R.id.instruciton_consulting).setPadding(65, 0, 0, 0);
							findViewById(R.id.help_call_user).setPadding(65, 0, 0, 0);
							// type becomes "3" after this viewer took the order (reply 111), so
							// the taker sees the poster's number here.
							if(type.equals("3")){
								((TextView) findViewById(R.id.help_layout_phone)).setText(obs.getString("CatMobile"));
							}
							findViewById(R.id.text_collection).setOnClickListener(Help_Activity.this);
							findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.text_collection)).setText("编辑");
						}else if(sr.equals("2")   ){
							sr="已完成 ";
							findViewById(R.id.help_liner_layout).setVisibility(View.GONE);
							findViewById(R.id.text_collection).setVisibility(View.GONE);
						}else if(sr.equals("3")   ){
							sr="已取消";
							findViewById(R.id.text_collection).setVisibility(View.GONE);
						}else if(sr.equals("-1")){
							sr="已过期";
							findViewById(R.id.help_liner_layout).setVisibility(View.GONE);
							findViewById(R.id.text_collection).setVisibility(View.GONE);
						}
						text_staut.setText(sr);
					}

					((TextView) findViewById(R.id.help_layout_enddatetime)).setText(obs.getString("EndDateTime"));
					((TextView) findViewById(R.id.help_layout_context)).setText(obs.getString("LazycatContext"));
					((TextView) findViewById(R.id.help_layout_addrss)).setText(obs.getString("LazycatAddress"));
					// When the viewer is the poster and someone has taken the order, phone becomes the
					// taker's number, so chat and dialing reach the taker instead of the poster.
					if(SystemCenter.GetUset_name().equals(obs.getString("CatMobile"))){
						findViewById(R.id.help_layout_tipss).setVisibility(View.VISIBLE);
						findViewById(R.id.help_layout_bontt).setVisibility(View.GONE);
						String RushMobile= obs.getString("RushMobile");
						if (RushMobile.length()>1) {
							phone=RushMobile;
							findViewById(R.id.help_layout_bontt).setVisibility(View.VISIBLE);
							findViewById(R.id.help_layout_acceptss).setVisibility(View.VISIBLE);
							user_name=obs.getString("RushName");
							((TextView) findViewById(R.id.help_layout_accept)).setText(obs.getString("RushName"));
							((TextView) findViewById(R.id.help_layout_phone)).setText(phone);
							if(sr.equals("0") ){
								findViewById(R.id.text_collection).setOnClickListener(Help_Activity.this);
								findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.text_collection)).setText("取消");
							}
						}else{
							phone = obs.getString("CatMobile");
							((TextView) findViewById(R.id.help_layout_phone)).setText(phone);
						}
					}

					// The taker sees the poster's number and has no edit or cancel action. This
					// runs after the poster block, so it decides the final phone.
					if(SystemCenter.GetUset_name().equals(obs.getString("RushMobile"))){
						findViewById(R.id.help_layout_tipss).setVisibility(View.VISIBLE);
						phone = obs.getString("CatMobile");
						findViewById(R.id.help_dialgss).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.help_layout_phone)).setText(phone);
						user_name = obs.getString("AliasName");
						findViewById(R.id.text_collection).setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 11232:
				ShowToast(msg.obj.toString());
				break;
			case 111:
				// The reload is requested before type is set to "3". Its reply is handled on this
				// same thread after this case finishes, so it already sees the new type.
				manager.getlazycatinfo(lazycatid, handler);
				ShowToast("恭喜您!抢单成功请到订单当中查看!");
				type="3";
				break;
			case 112:
				Toast.makeText(Help_Activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 11:
				// Replies 11 and 122 both hide the panel, reset IFSHOW and reload, so the labels
				// and status reflect the change; 12 and 132 only show the server's text.
				ShowToast("取消成功");
				findViewById(R.id.helo_layout_diaog).setVisibility(View.GONE);
				IFSHOW =true;
				manager.getlazycatinfo(lazycatid, handler);
				break;
			case 12:
				ShowToast(msg.obj.toString());
				break;

			case 122:
				ShowToast("操作成功");
				findViewById(R.id.helo_layout_diaog).setVisibility(View.GONE);
				IFSHOW =true;
				manager.getlazycatinfo(lazycatid, handler);
				break;
			case 132:
				ShowToast(msg.obj.toString());
				break;
			}
		};
	};
	@Override
	public void onBackPressed() {
		// The title back button also comes here, so both exits use the slide-right animation.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	private void ShowToast(String cont){
		Toast.makeText(Help_Activity.this, cont, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onResume() {
		// The order is reloaded on every resume, including the return from PaymentActivity or from
		// chat. Without a network, nothing is requested.
		if(Util.checkNetWorkStatus(Help_Activity.this))
			manager.getlazycatinfo(lazycatid, handler);
		// The page start here is paired with onPageEnd in onPause for the same page name.
		MobclickAgent.onPageStart("Help_Activity");
		MobclickAgent.onResume(this); 
		super.onResume();
	}
	/**
	 * Builds the same chat-list entry as the chat button: the phone gets the "_students" suffix,
	 * and the entry is stored or appended with ",,,".
	 */
	private void putUiserName(String comm_phone,String comm_name){
		String s=comm_phone+"_students";
		if (MainActivity.preferences != null) {
			String str_chat = MainActivity.preferences.getString("CHAT_LIST_QUERTKEYSSSSSSSS", "0");
			if(str_chat.equals("0")){
				JSONObject json =new JSONObject();
				try {
					json.put("comm_name", comm_name);
					json.put("comm_phone",s);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				str_chat =json.toString();
			}else{
				JSONObject json =new JSONObject();
				try {
					json.put("comm_name", comm_name);
					json.put("comm_phone",s);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				str_chat=str_chat+",,,"+json.toString();
			}
			MainActivity.preferences.edit().putString("CHAT_LIST_QUERTKEYSSSSSSSS",str_chat).commit();
		}
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("Help_Activity");
		MobclickAgent.onPause(this); 
		super.onPause();
	}
	/**
	 * context is the prompt shown in the body and tilee the title. The confirm button later
	 * matches context against exact prompt strings, so the callers' wording decides the request.
	 */
	public void Syscancellation(final String context,String tilee ){
		final AlertDialog dlg = new AlertDialog.Builder(Help_Activity.this)
		.create();
		// The custom layout is set after show(), because showing an AlertDialog for the first time
		// installs its own layout, which would replace a view set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alertdialog);
		((TextView) window.findViewById(R.id.alert_dialog_text)).setText(tilee);
		((TextView) window.findViewById(R.id.alert_dialog_content)).setText("");
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(context);
		window.findViewById(R.id.queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel prompt sends esclazycat and the complete prompt sends finishlazycat.
				// Any other text, such as the take-order prompt from help_single, sends
				// rushlazycat.
				if(context.equals("您确定取消当前信息吗")){
					manager.esclazycat(lazycatid, handler);
				}else if(context.equals("您确定当前信息完成了吗")){
					manager.finishlazycat(lazycatid, handler);
				}else{
					manager.rushlazycat(lazycatid, handler);
				}
				// The dialog closes as soon as the request is sent; the outcome arrives later on
				// handler as a toast and a reload.
				dlg.dismiss();
			}
		});
		window.findViewById(R.id.quxiao).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
	}
	/**
	 * Opened by the cancel button when the order is taken. It uses the loading dialog style, and
	 * both of its buttons dismiss it.
	 */
	class CustomDialog_ssr extends Dialog {
		public CustomDialog_ssr(Context mContext) {
			super(mContext, R.style.loadingDialogStyle);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_layout_help_dialog);
			Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
			Button btn_cancel = (Button) findViewById(R.id.btn_datetime_cancel);
			final RadioButton radion_buttton1 = (RadioButton) findViewById(R.id.radioButton1);
			final RadioButton radion_buttton2 = (RadioButton) findViewById(R.id.radioButton2);
			final RadioButton radion_buttton3 = (RadioButton) findViewById(R.id.radioButton3);
			RadioButton button =(RadioButton) findViewById(R.id.radioButton4);
			btn_sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The first three radio buttons are read when the dialog is confirmed, and the
					// dialog is dismissed whether or not one is checked.
					if(radion_buttton1.isChecked() || radion_buttton2.isChecked() || radion_buttton3.isChecked()){
					}
					CustomDialog_ssr.this.dismiss();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CustomDialog_ssr.this.dismiss();
				}
			});
		}
		@Override
		protected void onStop() {
		}
	}
}
