/*
 * Runs the launch screen: it starts the chat, push and analytics SDKs, then in onResume calls
 * getToKen and constructs GetAddress, handing both the handler handerl. Depending on the codes
 * that arrive there, it moves to the home or login screen. A one-second Timer posts what=5 to the
 * same handler, and if nineteen ticks pass without a navigation case cancelling the timer, the
 * whole program is finished. When the network is down at resume, a background thread posts 11111
 * every two seconds until the handler sees the network back and starts the same requests. All UI
 * work happens in handleMessage on the main thread; the timer and worker threads only post
 * messages.
 */
package com.aldafen.enterprise.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.example.jpushdemo.ExampleUtil;
import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.util.GetAddress;
import com.aldafen.enterprise.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	private final String mPageName = "MainActivity";
	/**
	 * Set true in onResume and false in onPause; because it is static, it can be read without a
	 * reference to the activity.
	 */
	public static boolean isForeground = false;
	IEDriveClientManager manager;
	private Timer time;
	private int timecount = 0;

	// For push
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static and assigned in onCreate, so it is set before onResume and before any timer tick can
	 * lead to case 200 reading it.
	 */
	public static SharedPreferences preferences;
	

	/**
	 * 是否仍在等待网络
	 */
	private boolean IFZUANX = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ant_activity_main);
		/**
		 * 友盟统计用户
		 */
		MobclickAgent.setDebugMode(true);
		ActivityStackControlUtil.add(this);
		/***************************E推云服务IM*************************/
		onInit(this);
		/***************************E推云服务IM*************************/
		/***************************极光*************************/
	    registerMessageReceiver();  // used for receive msg
	    JPushInterface.init(getApplicationContext());
	    ExampleUtil.getAppKey(getApplicationContext());
	    String udid=ExampleUtil.getImei(getApplicationContext(), "");
	    if(udid!=null)
	    {
	    	System.out.println("MMMMMMMMMMMMMMMMMMMMM__2____: "+ udid );
	    }
		/***************************极光*************************/
	    // 与页面Activity统计一样
	    MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);

		manager = EDriveClientManagerImpl.getInstance(this);
		preferences = getSharedPreferences(Ant_SystemCenter.APP_NAME, MODE_PRIVATE); 
		
		// Daemon timer: the first tick comes after 1000 ms and then one every 1000 ms, each
		// posting what=5.
		time=new Timer(true);
		time.schedule(task, 1000,1000);
		
	}
	public void onInit(Context context) {
		String packageName = getAppName(android.os.Process.myPid());
		if(packageName!=null)
		{
			boolean isMainProcess=packageName.equalsIgnoreCase("com.anterprise.squarcat");
		}
		Log.d("DemoApplication", "Initialize EMChat SDK");    //初始化
		
		EMChat.getInstance().init(this);
		EMChatOptions options=EMChatManager.getInstance().getChatOptions();
		options.setAcceptInvitationAlways(false);
        options.setNotificationEnable(false);
        options.setNoticeBySound(false);
        options.setNoticedByVibrate(false);
        options.setUseSpeaker(false);
	}
	
	
	/**
	 * Walks the running processes and returns the name of the one whose pid matches, or null when
	 * none matches. If the label lookup throws, for example because the process name is not an
	 * installed package name, the exception is swallowed and the search moves on, so that process
	 * yields null.
	 */
	private String getAppName(int pID) {
		String processName =null;
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;
		
		// Online, the token request and GetAddress start at once and both reply to handerl.
		// Offline, a toast is shown and a thread polls through code 11111 instead.
		if (Util.checkNetWorkStatus(this)) {
			manager.getToKen(handerl);
			GetAddress getAddress =new GetAddress(this,handerl);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			}).start();
			
		} else {
			Toast.makeText(MainActivity.this, "网络链接失败", Toast.LENGTH_SHORT)
					.show();
			
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							while(IFZUANX)
							{
								handerl.sendEmptyMessage(11111);
								Thread.sleep(2000);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
				
			
		
		}
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	Handler handerl = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/***************************************************/
			/**
			 * 获取Token
			 */
			case 11111:
				if ( Util.checkNetWorkStatus(MainActivity.this))
				{
					IFZUANX=false;
					manager.getToKen(handerl);
					new GetAddress(MainActivity.this, handerl);
				}
				break;
			case 100:
				Toast.makeText(MainActivity.this, "获取Token失败",Toast.LENGTH_SHORT).show();
				break;
			case 200:
				// Falls back to "1" when the key is missing, so with nothing stored the length
				// check fails and the user is sent to login.
				String strin =preferences.getString(Ant_SystemCenter.ALDAFEN, "1");
				System.out.println(strin+"_____________________71");
				// With more than five characters the activity stays here and the timer is not
				// cancelled, so another message must navigate before the tick limit is reached.
				if (strin.length() > 5) {
					/** 默认首页 */
				} else {
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
					MainActivity.this.finish();
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					time.cancel();
				}
				break;
				/**
				 * 自动登录
				 */
			case 911:
				System.out.println("_____________________86");
							startActivity(new Intent(MainActivity.this,
									HomeActivity.class));
					MainActivity.this.finish();
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					time.cancel();
				break;
				/**
				 * 自动登录失败
				 */
			case 912:
					startActivity(new Intent(MainActivity.this,
							LoginActivity.class));
					MainActivity.this.finish();
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
					// Expects msg.obj to carry the text to show; a null obj would throw here.
					Toast.makeText(MainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					time.cancel();
				break;
			case 5:
				timecount++;
				System.out.println(timecount);
				// Ticks start one second after onCreate, so the warning toast appears near 15 s.
				// On the 19th tick, near 19 s, the timer stops and finishProgram ends the app.
				if(timecount==15)
				{
					Toast.makeText(MainActivity.this, "链接服务器异常即将退出程序", Toast.LENGTH_SHORT).show();
				}
				if(timecount>18)
				{
					time.cancel();
					ActivityStackControlUtil.finishProgram();
				}
				break;
			}

		}
	};
	TimerTask task = new TimerTask() {
		public void run() {
				// Runs on the timer thread, so it only posts to handerl and leaves all UI work to
				// the main thread.
				Message message = new Message(); 
	            message.what = 5; 
	            handerl.sendMessage(message); 
		}
	};

	//极光推送
	public void registerMessageReceiver() {

	}
}
