/*
 * Settings screen with four slide switches that are synced with a server-side config string. On
 * create, if a network is available, it requests the current config. The handler parses the
 * comma-separated UserSetConfigContext and sets each switch and its int flag. Every toggle sends
 * all four flags back as one "a,b,c,d" string through setusersetconfig, and both requests use the
 * same handler.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.slide.OnChangedListener;
import com.aldafen.center.view.slide.SlideButton;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置
 * 
 */
public class SystemSetActivity extends Activity implements View.OnClickListener {

	/**
	 * Their order matches the positions in the config string: sidebutton is index 0, xiangq 1,
	 * zheng 2 and yuyin 3.
	 */
	SlideButton sidebutton , sidebutton_xiangq , sidebutton_zheng , sidebutton_yuyin ;
	IEDriveClientManager manager;
	/**
	 * Each flag starts at 1 until the server reply arrives, so a toggle made before then sends 1
	 * for every untouched switch.
	 */
	int int_one = 1 , inttow = 1 , int_three = 1 , int_four = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered in two separate activity lists.
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);  //Activity Manage control
		setContentView(R.layout.systemout_layout);
		init();
	}
	
	
	public void onResume() { //统计分析
		        super.onResume();
		         MobclickAgent.onPageStart("SystemSetActivity");
		         MobclickAgent.onResume(this);
		}
	public void onPause() {
		        super.onPause();
		         MobclickAgent.onPageEnd("SystemSetActivity");
		         MobclickAgent.onPause(this);
		}
	
	private void init() {
//		和服务器交互
		manager = EDriveClientManagerImpl.getInstance(SystemSetActivity.this);
		
		//判断是否有网络
		if(Util.checkNetWorkStatus(SystemSetActivity.this)){
		       
         	// Without a network no config is loaded, and the switches keep their defaults with
         	// every flag at 1.
         	manager.getusersetconfig(handler);
	   
		}
		
		
		
		((TextView) findViewById(R.id.layout_title_name)).setText(" 系统设置  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		sidebutton = (SlideButton) findViewById(R.id.sidebutton);
		sidebutton_xiangq = (SlideButton) findViewById(R.id.sidebutton_xiangq);
		sidebutton_zheng = (SlideButton) findViewById(R.id.sidebutton_zhengd);
		sidebutton_yuyin = (SlideButton) findViewById(R.id.sidebutton_yuyin);
		 // A checked switch maps to flag 0 with the buttonbg_off background, and an unchecked one
		 // maps to 1. The other three listeners follow the same rule.
		 sidebutton.SetOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					sidebutton.setBackgroundResource(R.drawable.buttonbg_off);
					int_one = 0;
				}else{
					sidebutton.setBackgroundResource(R.drawable.buttonbg);
					int_one = 1;
				}
				
				// Every change sends all four flags, not only the one that changed.
				submit();
			}
		});
		 
		 sidebutton_xiangq.SetOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					sidebutton_xiangq.setBackgroundResource(R.drawable.buttonbg_off);
					inttow = 0;
				}else{
					sidebutton_xiangq.setBackgroundResource(R.drawable.buttonbg);
					inttow = 1;
				}
				
				submit();
			}
		});
		 
		 
		 
		 sidebutton_zheng.SetOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					sidebutton_zheng.setBackgroundResource(R.drawable.buttonbg_off);
					int_three = 0;
				}else{
					sidebutton_zheng.setBackgroundResource(R.drawable.buttonbg);
					int_three = 1;
				}
				
				submit();
			}
		});
		 
		 
		 sidebutton_yuyin.SetOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					sidebutton_yuyin.setBackgroundResource(R.drawable.buttonbg_off);
					int_four = 0;
				}else{
					sidebutton_yuyin.setBackgroundResource(R.drawable.buttonbg);
					int_four = 1;
				}
				
				submit();
			}
		});
		 
		 
	}

	/**
	 *更改配置的接口的请求
	 */
	private void submit() {
		System.out.println(int_one+"____"+inttow+"_____"+int_three+"_____"+int_four);
		// For example, if only the first switch is checked, this gives "0,1,1,1".
		String context = int_one+","+inttow+","+int_three+","+int_four;
		//判断是否有网络
		if(Util.checkNetWorkStatus(SystemSetActivity.this)){
		       
         	// Without a network the flag and background still change locally, but nothing is sent.
         	manager.setusersetconfig(context, handler);
	   
		}
		
	}
	
	/**
	 * Built in a field initializer on the main thread, so the no-argument Handler runs
	 * handleMessage on the main looper, where the switches can be updated.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				try {
					// A missing UserSetConfigContext key throws JSONException, which is caught
					// below, and the switches stay unchanged.
					JSONObject json = new JSONObject(msg.obj.toString());
					System.out.println(json.getString("UserSetConfigContext")+"______________________UserSetConfigContext_______");
					String[] strlen = json.getString("UserSetConfigContext").split(",");
					// Fewer than four fields throws an ArrayIndexOutOfBoundsException, which this
					// catch does not handle.
					if (strlen[0].equals("1")) {
						// "1" means unchecked here, the inverse of the OnChanged rule; any other
						// text counts as 0. For example, "1,0,1,1" leaves only the second switch
						// checked and sets inttow to 0.
						int_one = 1;
						sidebutton.setState(false);
						sidebutton.setBackgroundResource(R.drawable.buttonbg);
						
						
					}else{
						int_one = 0;
						sidebutton.setState(true);
						sidebutton.setBackgroundResource(R.drawable.buttonbg_off);
					}
					if (strlen[1].equals("1")) {
						inttow = 1;
						sidebutton_xiangq.setState(false);
						sidebutton_xiangq.setBackgroundResource(R.drawable.buttonbg);
						
					}else{
						inttow = 0;
						sidebutton_xiangq.setState(true);
						sidebutton_xiangq.setBackgroundResource(R.drawable.buttonbg_off);
					}
					if (strlen[2].equals("1")) {
						int_three = 1;
						sidebutton_zheng.setState(false);
						sidebutton_zheng.setBackgroundResource(R.drawable.buttonbg);
						
					}else{
						int_three = 0;
						sidebutton_zheng.setState(true);
						sidebutton_zheng.setBackgroundResource(R.drawable.buttonbg_off);
					}
					if (strlen[3].equals("1")) {
						int_four = 1;
						sidebutton_yuyin.setState(false);
						sidebutton_yuyin.setBackgroundResource(R.drawable.buttonbg);
					}else{
						int_four = 0;
						sidebutton_yuyin.setState(true);
						sidebutton_yuyin.setBackgroundResource(R.drawable.buttonbg_off);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// what == 2 reports a failure, with the message object's text followed by "失败".
				Toast.makeText(SystemSetActivity.this, msg.obj.toString()+"_____失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// The slide-out animation must be set right after finish() to apply to this activity's
		// exit.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		}

	}
}
