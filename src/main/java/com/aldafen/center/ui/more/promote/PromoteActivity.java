/*
 * A wallet hub that links to the rules page, the referral-code page, promotion results, withdrawal
 * and Alipay binding. Each entry first checks that SystemCenter.GetUset_id() is not "0". The
 * referral-code and results entries send a user without an id to Registered_Activty, while the
 * rules, withdrawal and binding entries do nothing for such a user. onResume calls rewardmain each
 * time, and handler writes the returned SalaryTotal into the balance text or shows the server's
 * error text.
 */
package com.aldafen.center.ui.more.promote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.home.WebviewActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广
 */
public class PromoteActivity extends Activity implements View.OnClickListener {

	IEDriveClientManager manager;
	String str_bundled="YOUR_ALIPAY_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.promote_layout);
		manager=EDriveClientManagerImpl.getInstance(PromoteActivity.this);
		init();
	}

	/**
	 * init appends the user id to this link when the id is non-empty.
	 */
	String str_url="http://api.service.example/down.html?tid=";
	private void init() {
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.text_collection)).setText("规则");
		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.more_my_promoter_set).setOnClickListener(this);
		findViewById(R.id.more_results_set).setOnClickListener(this);
		findViewById(R.id.more_bundled_set).setOnClickListener(this);
		findViewById(R.id.more_withdrawal_set).setOnClickListener(this);

		if(SystemCenter.GetUset_id().length()>=1){
			str_url=str_url+SystemCenter.GetUset_id();
		}
		
		((TextView) this.findViewById(R.id.layout_title_name)).setText("我的钱包");
	}
	
	

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.layout_title_back:// 返回键
			onBackPressed();
			break;
		case R.id.text_collection:// 规则
				// An id of "0" means no user; in that case tapping the rules entry does nothing.
				if(!SystemCenter.GetUset_id().equals("0")){
					Intent arrr=new Intent(PromoteActivity.this,WebviewActivity.class);
					arrr.putExtra("title", "规则");
					arrr.putExtra("url", "http://api.service.example/tuiguang/guize/guize.html");
					startActivity(arrr);
					PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				
			break;
		case R.id.more_my_promoter_set://我的推广码
			if(!SystemCenter.GetUset_id().equals("0")){
				Intent arr=new Intent(PromoteActivity.this,WebviewActivity.class);
				arr.putExtra("title", "我的推广码");
				// HomeActivity.str_shar_url is read at click time, so the page opens whatever that
				// static field holds then.
				arr.putExtra("url", HomeActivity.str_shar_url);
				startActivity(arr);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}else{
				// A user without an id is sent to registration instead of the referral-code page.
				Intent inten=new Intent(PromoteActivity.this,Registered_Activty.class);
				startActivity(inten);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.more_results_set://推广成果
			if(!SystemCenter.GetUset_id().equals("0")){
				Intent intent=new Intent(PromoteActivity.this,Results_Activity.class);
				startActivity(intent);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}else{
				Intent inten=new Intent(PromoteActivity.this,Registered_Activty.class);
				startActivity(inten);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			
			break;
		case R.id.more_withdrawal_set://提现
			// There is no registration fallback here, so a user with id "0" gets no response; the
			// binding entry below works the same way.
			if(!SystemCenter.GetUset_id().equals("0")){
				Intent ent=new Intent(PromoteActivity.this,Withdrawal_Activty.class);
				startActivity(ent);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			
			break;
		case R.id.more_bundled_set://绑定支付宝
			if(!SystemCenter.GetUset_id().equals("0")){
				Intent ent=new Intent(PromoteActivity.this,Bundled_activity.class);
				startActivity(ent);
				PromoteActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;

		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("PromoteActivity"); // 统计页面
		MobclickAgent.onResume(this);
		// Requesting on every resume refreshes the balance after returning from the withdrawal or
		// binding screens. manager is already set because onCreate runs before onResume.
		manager.rewardmain(handler);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("PromoteActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1321:
				try {
					// If SalaryTotal is missing, a JSONException is thrown and caught, and the
					// balance text keeps its previous value.
					JSONObject ob=new JSONObject(msg.obj.toString());
					((TextView)findViewById(R.id.with_drwal_withdrawal_text)).setText(ob.getString("SalaryTotal"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1322:
				// The server's error text is shown as is, so msg.obj must be non-null.
				Toast.makeText(PromoteActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		// Finishes before setting the slide-right transition so that the animation applies to this
		// exit.
		this.finish();
	    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
