/*
 * Shows a form for entering or editing company details and sends it to the server through the
 * shared IEDriveClientManager. The "type" extra picks the mode. "1" means opened from MyActivity:
 * the saved record is preloaded behind a progress dialog, and leaving simply finishes. Any other
 * value shows a skip button, hides the back arrow, and leads to HomeActivity after saving or
 * leaving. The scale, type and industry fields open ChooseActivity; onResume copies the chosen
 * value back into the matching field. Location updates and every server reply arrive on the hander
 * Handler, which fills fields, closes the dialog and shows toasts.
 */
package com.aldafen.enterprise.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.home.ChooseActivity;
import com.aldafen.enterprise.ui.home.ReleaseActivity;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.util.GetAddress;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************************
 * @CompanyInformation 完善公司资料页  
 *
 *********************************************************************************/
public class CompanyInformation  extends Activity implements View.OnClickListener{
	/**
	 * Obtained in onCreate after init(). It is used both to fetch the record and to save the form,
	 * and both calls reply to hander.
	 */
	IEDriveClientManager manager;
	/**
	 * Holds the name as it was at submit time, so the 911 save reply stores that name in
	 * Ant_SystemCenter even if the field was edited meanwhile.
	 */
	String compan_name="";
	/**
	 * Code of the picker last opened by StrarIntent ("11" scale, "12" type, "13" industry).
	 * onResume uses it to route the chosen value, then resets it to "".
	 */
	String str_code="";
	/**
	 * The default "0" is replaced in onCreate by the "type" extra. Only "1" selects the
	 * profile-edit mode; every other value behaves as first-run mode.
	 */
	String type="0";
	public static boolean IFSTART=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_compan_informat);
		// Must be read before init(), because init() branches on type to set the title and the
		// skip/back buttons.
		type=getIntent().getStringExtra("type");
		init();
		manager=EDriveClientManagerImpl.getInstance(CompanyInformation.this);
		// Only edit mode fetches the existing record. When the network check fails, no request is
		// made and no dialog is shown, so the fields keep the defaults set in init().
		if(type.equals("1")){
		if(Util.checkNetWorkStatus(CompanyInformation.this)){
			manager.getcompanyInfo(hander);
			// The dialog is closed by the 811 or 812 reply, or by onStop.
			Ant_SystemCenter.getSystem().showProgressDialog(CompanyInformation.this, "正在加载数据...");
			}
		}
	}
	/**
	 * Wires clicks, sets the title and buttons for the mode, gives every input a 16dip hint, and
	 * prefills city from GetAddress.City and contact phone from Ant_SystemCenter.GetUset_name().
	 */
	private void init() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.release_mys_address).setOnClickListener(this);
		findViewById(R.id.company_number).setOnClickListener(this);//公司规模
		findViewById(R.id.company_type).setOnClickListener(this);//公司类型
		findViewById(R.id.company_industry).setOnClickListener(this);//所属行业
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		if(type.equals("1")){//从个人中心 进入 
		((TextView)findViewById(R.id.layout_title_name)).setText(" 公司资料 ");
		}else{
		((TextView)findViewById(R.id.layout_title_name)).setText("请先完善公司资料 ");
		// In first-run mode the back arrow is hidden, so the exits are the skip button or system
		// back, and both go to HomeActivity.
		findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.text_collection)).setText("跳过");
		findViewById(R.id.layout_title_back).setVisibility(View.GONE);
		}
		setEditText((EditText)findViewById(R.id.company_name),"请输入公司名字");
		setEditText((EditText)findViewById(R.id.company_address),"请输入公司地址");
		setEditText((EditText)findViewById(R.id.company_city),"请输入所在城市");
		setEditText((EditText)findViewById(R.id.company_area),"请输入所在区域");
		setEditText((EditText)findViewById(R.id.company_representative),"请输入法人代表");
		setEditText((EditText)findViewById(R.id.company_contact),"请输入联系人");
		setEditText((EditText)findViewById(R.id.company_phone),"请输入联系电话");
		setEditText((EditText)findViewById(R.id.company_dianhua),"请输入公司电话");
		setEditText((EditText)findViewById(R.id.company_fax),"请输入公司传真");
		setEditText((EditText)findViewById(R.id.company_introduce),"相关公司介绍");
		((EditText)findViewById(R.id.company_city)).setText(GetAddress.City);
		((EditText)findViewById(R.id.company_phone)).setText(Ant_SystemCenter.GetUset_name());
	}
	/**
	 * Picker fields open ChooseActivity through StrarIntent; the location button fills the city;
	 * the submit button validates and saves.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.company_type://公司类型
			StrarIntent("12");
			break;
		case R.id.company_industry://行业
			StrarIntent("13");
			break;
		case R.id.release_mys_address:
			// A city already known from a previous lookup is copied straight in. Otherwise a
			// lookup starts, and the button shows a locating label until hander receives 456.
			if(GetAddress.City.length()>=1){
				((EditText)findViewById(R.id.company_city)).setText(GetAddress.City);
			}else{
				((TextView)findViewById(R.id.release_mys_address)).setText("正在定位..");
				new GetAddress(CompanyInformation.this,hander);
			}
			break;
		case R.id.company_number:
			StrarIntent("11");
			break;
		case R.id.btn_login:
			submint();
			break;
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection://跳过
			// Finishing before starting HomeActivity drops this screen from the back stack, so
			// back from home does not return to the form.
			finish();
			startActivity(new Intent(CompanyInformation.this, HomeActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out); 
			break;
		default:
			break;
		}
	}
	/**
	 * In edit mode, dismisses the progress dialog when the screen stops, even if the reply is
	 * still pending. A later 811/812 reply cancels it again.
	 */
	protected void onStop() {
		super.onStop();
		if(type.equals("1")){
		Ant_SystemCenter.getSystem().cancelProgressDialog();
		}
	}
	/**
	 * Reads all thirteen fields and checks the nine required ones in a fixed order, toasting only
	 * the first missing one. Representative, area, company phone and fax may be blank. Example:
	 * name and type filled but industry empty gives the industry toast, and nothing is sent.
	 */
	private void submint() {
		 String company_name= ((EditText)findViewById(R.id.company_name)).getText().toString();
		// Stored before validation, so a rejected submit still replaces the remembered name.
		this.compan_name=company_name;
		 String company_type= ((TextView)findViewById(R.id.company_type)).getText().toString();
		 String company_industry= ((TextView)findViewById(R.id.company_industry)).getText().toString();
		 String company_address= ((EditText)findViewById(R.id.company_address)).getText().toString();
		 String company_city= ((EditText)findViewById(R.id.company_city)).getText().toString();
		 String company_area= ((EditText)findViewById(R.id.company_area)).getText().toString();
		 String company_representative= ((EditText)findViewById(R.id.company_representative)).getText().toString();
		 String company_number= ((TextView)findViewById(R.id.company_number)).getText().toString();
		 String company_contact= ((EditText)findViewById(R.id.company_contact)).getText().toString();
		 String company_phone= ((EditText)findViewById(R.id.company_phone)).getText().toString();
		 String company_dianhua= ((EditText)findViewById(R.id.company_dianhua)).getText().toString();
		 String company_fax= ((EditText)findViewById(R.id.company_fax)).getText().toString();
		 String company_introduce= ((EditText)findViewById(R.id.company_introduce)).getText().toString();
		 	if(Util.hasText(company_name)){//公司名字 不能为空
		 		if(Util.hasText(company_type)){//类型 不能为空
		 			if(Util.hasText(company_industry)){//行业 不能为空
		 				if(Util.hasText(company_address)){//公司地址 不能为空
		 					if(Util.hasText(company_city)){//城市 不能为空
		 						if(Util.hasText(company_number)){//公司规模 不能为空
		 							if(Util.hasText(company_contact)){//联系人 不能为空
		 								if(Util.hasText(company_phone)){//联系电话 不能为空
		 									if(Util.hasText(company_introduce)){//公司介绍 不能为空
		 										// When the network check fails nothing is sent here.
		 										if(Util.checkNetWorkStatus(CompanyInformation.this)){
		 											// The argument order differs from the order the
		 											// fields are read (city, area and industry come
		 											// last), so it must match the manager's parameter
		 											// list exactly.
		 											manager.setcompanydetail(company_name,  company_type,  company_address,  
		 													 company_representative, company_number, company_contact,
		 					 										 company_phone,  company_dianhua,  company_fax,  
		 					 										 company_introduce,  company_city,  company_area,  company_industry,hander);
		 											// Only edit mode shows a dialog. In first-run mode
		 											// the save runs silently, and its 911 reply opens
		 											// HomeActivity.
		 											if(type.equals("1")){//从个人中心 进入 
		 											Ant_SystemCenter.getSystem().showProgressDialog(CompanyInformation.this, "正在保存资料...");
		 											}
		 										}
		 									}else{
		 										ShowToast("公司介绍不能为空");
		 									}
		 								}else{
		 									ShowToast("联系电话不能为空");
		 								}
		 							}else{
		 								ShowToast("联系人不能为空");
		 							}
		 						}else{
		 							ShowToast("公司规模不能为空");
		 						}
		 					}else{
		 						ShowToast("城市不能为空");
		 					}
		 				}else{
		 					ShowToast("公司地址不能为空");
		 				}
		 			}else{
		 				ShowToast("行业不能为空");
		 			}
		 		}else{
		 			ShowToast("类型不能为空");
		 		}
		 	}else{
		 		ShowToast("公司名字不能为空");
		 	}
		
	}
	/**
	 * Applies a value picked in ChooseActivity. Example: tapping company_type sets str_code to
	 * "12"; if ChooseActivity leaves str_count as "X" and ReleaseActivity.IFSTART false,
	 * company_type shows "X" on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!ReleaseActivity.IFSTART){
			// ReleaseActivity.IFSTART is set back to true only when a picker was opened from here,
			// so a later resume does not reapply the value. An empty str_count leaves the field
			// unchanged.
			if(str_code.length()>=1){
				ReleaseActivity.IFSTART=true;
				if(ChooseActivity.str_count.length()>=1){
					if(str_code.equals("11")){//公司规模
						((TextView)findViewById(R.id.company_number)).setText(ChooseActivity.str_count);
					}else if(str_code.equals("12")){//公司类型
						((TextView)findViewById(R.id.company_type)).setText(ChooseActivity.str_count);
					}else if(str_code.equals("13")){//所属行业
						((TextView)findViewById(R.id.company_industry)).setText(ChooseActivity.str_count);
					}
				}
			}
		}
		// Cleared on every resume, so a value chosen for one picker can never land in another
		// field later.
		str_code="";
		ChooseActivity.str_count="";
	// Analytics page start, paired with the page end in onPause.
	MobclickAgent.onPageStart("ent_CompanyInformation");
	MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ent_CompanyInformation");
		MobclickAgent.onPause(this);
	}
	/**
	 * Runs on the main thread, so it can update views directly. It receives both GetAddress
	 * results and manager replies.
	 */
	Handler hander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 456://地址转换
				((TextView)findViewById(R.id.release_mys_address)).setText("当前城市");
				((EditText)findViewById(R.id.company_city)).setText(GetAddress.City);
				break;
			// Edit-mode fetch reply: msg.obj is parsed as a JSON company record.
			case 811:
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				System.out.println(msg.obj.toString());
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					// getString throws JSONException for a missing key. The catch below then stops
					// filling, so fields set before the missing key stay filled and later ones
					// keep their old text.
					String CompanyName=json.getString("CompanyName");//CompanyName  公司名字
					// A name of one character or less counts as "no saved record": only the city
					// is filled from location. Example: "" takes the else branch.
					if(CompanyName.length()>1){
					((TextView)findViewById(R.id.company_type)).setText(json.getString("CompanyType")); //公司类型
					((TextView)findViewById(R.id.company_industry)).setText(json.getString("Industry")); // 所属行业
					((EditText)findViewById(R.id.company_name)).setText(CompanyName); // 公司名称
					((EditText)findViewById(R.id.company_address)).setText(json.getString("CompanyAddress")); // 公司地址
					((EditText)findViewById(R.id.company_city)).setText(json.getString("CityName")); //当前城市 
					((EditText)findViewById(R.id.company_area)).setText(json.getString("DistrictName")); // 公司区域
					((EditText)findViewById(R.id.company_representative)).setText(json.getString("LegalRepresentative")); // 法人代表
					((TextView)findViewById(R.id.company_number)).setText(json.getString("CompanyScale")); // 公司规模
					((EditText)findViewById(R.id.company_contact)).setText(json.getString("Contacts")); //联系人
					((EditText)findViewById(R.id.company_phone)).setText(json.getString("ContactsMobile")); //联系电话 
					((EditText)findViewById(R.id.company_dianhua)).setText(json.getString("CompanyTel")); // 公司电话
					((EditText)findViewById(R.id.company_fax)).setText(json.getString("CompanyFax")); //公司传真 
					((EditText)findViewById(R.id.company_introduce)).setText(json.getString("CompanyFrofile")); // 公司介绍
					// AuthStatus 认证 0为未认证 1 为通过认证
					if(!json.getString("AuthStatus").equals("0")){
						// Any AuthStatus other than exactly "0" hides the submit button and shows
						// the compan_infomare_ts notice. The fields stay editable but can no
						// longer be saved.
						findViewById(R.id.btn_login).setVisibility(View.GONE);
						findViewById(R.id.compan_infomare_ts).setVisibility(View.VISIBLE);
					}
					}else{
						((EditText)findViewById(R.id.company_city)).setText(GetAddress.City);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Shows the server's error text from msg.obj.
			case 812://获取公司资料失败
				if(type.equals("1")){
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				}
				ShowToast(msg.obj.toString());
				break;
			// In first-run mode HomeActivity is opened without finishing this screen, unlike the
			// skip button.
			case 911://保存成功
				if(type.equals("1")){//从个人中心 进入
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				}else{
					startActivity(new Intent(CompanyInformation.this, HomeActivity.class));
					overridePendingTransition(R.anim.left_in, R.anim.left_out); 
				}
				// Uses the name captured in submint, not the current field text.
				Ant_SystemCenter.setCompanyName(compan_name);
				ShowToast("保存成功");
				break;
			// Shows the server's error text; the form keeps its values so the user can retry.
			case 912://保存失败
				if(type.equals("1")){
				Ant_SystemCenter.getSystem().cancelProgressDialog();
				}
				ShowToast(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Edit mode returns to the caller with a slide-right animation. First-run mode finishes and
	 * opens HomeActivity, the same as the skip button.
	 */
	public void onBackPressed() {
		if(type.equals("1")){
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		}else{
			finish();
			startActivity(new Intent(CompanyInformation.this, HomeActivity.class));
			overridePendingTransition(R.anim.left_in, R.anim.left_out); 
		}
	}
	private void ShowToast(String sr){
		Toast.makeText(CompanyInformation.this, sr, Toast.LENGTH_SHORT).show();
	}
	//设置提示语字号
	private void setEditText(EditText editet,String f){
		// Wraps the whole hint in a 16 dip AbsoluteSizeSpan (the true flag means dip, not pixels),
		// so hint size is independent of the typed text size.
		SpannableString ss = new SpannableString(f);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16,true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editet.setHint(new SpannedString(ss));
	}
	/**
	 * str_code must be set before launching ChooseActivity, because onResume reads it on return to
	 * choose the field. The same code is passed as the "code" extra.
	 */
	private void StrarIntent(String code){
		str_code=code;
		startActivity(new Intent(CompanyInformation.this, ChooseActivity.class).putExtra("code", code));
		overridePendingTransition(R.anim.open_next, R.anim.open_main);
	}
}
