/*
 * Splash activity that initializes the chat and analytics SDKs, loads the shared preferences and
 * agency code, and then picks the next screen. With a network it asks the client manager for a
 * token and passes it the handler, which acts on reply codes 911, 912, 100 and 200; without a
 * network it routes at once from the stored "ALDAFEN" value. A daemon Timer posts a tick to the
 * same handler every second, so replies and ticks are both handled on the main thread. Each route
 * finishes the splash and cancels the timer; if no route happens, the tick count ends the program.
 */
package com.aldafen.center.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.example.jpushdemo.ExampleUtil;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that decides where the app starts. It routes from the "ALDAFEN" preference
 * value, and a one-second timer closes the app after about 19 ticks if nothing has moved on.
 */
public class MainActivity extends Activity {

	IEDriveClientManager manager;
	/**
	 * Only the handler touches this, and it runs on the main thread, so no synchronization is
	 * needed.
	 */
	private int timecount = 0;
	private Timer time;
	private final String mPageName = "MainActivity";
	/**
	 * Static so that the handler can read it; it stays null until init() runs, so init() has to
	 * come before any read of "ALDAFEN".
	 */
	public static SharedPreferences preferences;
	public static String agencyId = "t";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.activity_main);
		MobclickAgent.updateOnlineConfig(this);
		onInit(this);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		LoginActivity.str_tag = "MainActivity";
		Systemsdfpixel = "sd";
		// Must stay ahead of the routing below, because it is what assigns preferences and
		// agencyId.
		init();
		// A daemon timer does not keep the process alive; the first tick comes after 1000 ms and
		// then one every 1000 ms.
		time = new Timer(true);
		time.schedule(task, 1000, 1000);
		manager = EDriveClientManagerImpl.getInstance(MainActivity.this);
		
		
        if (Util.checkNetWorkStatus(this)) {
            manager.getToKen(handler);
        } else {
				
	
	// A missing key reads as "1". For example, a fresh install gives "1", which is neither longer
	// than six characters nor "2", so it goes to WelcomeActivity.
	String preferences_string = preferences.getString("ALDAFEN", "1");
	System.out.println(preferences_string+"________1_____preferences");
	if (preferences_string.length()>6) {
		startActivity(new Intent(MainActivity.this,
				HomeActivity.class).putExtra("type", "MainActivity"));
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// onDestroy cancels the timer again, and a second cancel has no effect.
		time.cancel();
	}else {
		if (preferences_string.equals("2")) {
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			time.cancel();
		}else {
			startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			time.cancel();
				}
			
		}
		}
			
		
		
		
		// finish() only schedules the close, so this still runs after any route above; a 1080 by
		// 1920 screen gives "1080x1920".
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Systempixel = screenWidth + "x" + screenHeight;
		
	}

	/**
	 * Configures chat so that invitations are not accepted automatically and notifications use
	 * sound, vibration and the speaker.
	 */
	public void onInit(Context context) {
		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		if (processAppName != null) {
			// the result is not used; the SDK is initialized in every process
			processAppName.equalsIgnoreCase("com.aldafen.center");
		}
		Log.d("DemoApplication", "Initialize EMChat SDK");

		EMChat.getInstance().init(this);
		MobclickAgent.updateOnlineConfig(this);
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		options.setAcceptInvitationAlways(false);
		options.setNotificationEnable(true);
		options.setNoticeBySound(true);
		options.setNoticedByVibrate(true);
		options.setUseSpeaker(true);
	}

	/**
	 * Walks the running processes for the one with this pid. getApplicationInfo throws for a
	 * process name that is not an installed package; the catch swallows that and the loop moves
	 * on, so such a process yields null.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Activity.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	public static String Systempixel = "";
	public static String Systemsdfpixel = "";
	/**
	 * Makes only the first 911 reply route to the home screen; it is cleared once that route is
	 * taken.
	 */
	boolean IFSTAT = true;
	private final int ENTERLOING = 200;
	private final int ALlMSG = 5;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only shows a toast, and the timer keeps running, so the exit countdown can still end
			// the app.
			case 100: {
				Toast.makeText(MainActivity.this, "获取Token失败", Toast.LENGTH_SHORT)
						.show();
			}
				break;

			case 911: {
				System.out.println(IFSTAT+"_______________________________911_____________________________________");
				if (IFSTAT) {
					startActivity(new Intent(MainActivity.this,
							HomeActivity.class).putExtra("type", "MainActivity"));
					ExampleApplication.getApplication().setFirst(true);
					MainActivity.this.finish();
					MainActivity.this.overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
					IFSTAT = false;
					time.cancel();
				}
			}
				break;
			case 912: {
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
				MainActivity.this.finish();
				MainActivity.this.overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				// The sender has to put a message in obj, since toString on a null obj throws.
				Toast.makeText(MainActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				time.cancel();
			}
				break;

			case ALlMSG: {
				// counts timer ticks while waiting for the server; warns, then quits
				timecount++;
				System.out.println(timecount);
				// With one tick per second, tick 15 (about 15 s) shows the warning, and tick 19
				// (about 19 s) is the first with a count above 18, so it stops the timer and
				// finishes the program.
				if (timecount == 15) {
					Toast.makeText(MainActivity.this, "链接服务器异常即将退出程序",
							Toast.LENGTH_SHORT).show();
				}
				if (timecount > 18) {
					time.cancel();
					ActivityStackControlUtil.finishProgram();
				}

			}

				break;
			case ENTERLOING: {
				// Same routing as in onCreate for "2" and for other short values; a value longer
				// than six characters is parsed as JSON, and a parse failure is only printed.
				String preferences_string = preferences.getString("ALDAFEN", "1");
				System.out.println(preferences_string+"______________________97________________________________________preferences");
				if (preferences_string.length()>6) {
					try {
						new JSONObject(preferences_string);
						Util.checkNetWorkStatus( MainActivity.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					if (preferences_string.equals("2")) {
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
						MainActivity.this.finish();
						MainActivity.this.overridePendingTransition(R.anim.left_in,
								R.anim.left_out);
						time.cancel();
					}else {
						startActivity(new Intent(MainActivity.this, WelcomeActivity.class));
						MainActivity.this.finish();
						MainActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
						time.cancel();
									}
							
						}

			}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the timer's own thread, so it only posts a message; toasts and activity starts then
	 * happen on the main thread inside the handler.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = ALlMSG;
			handler.sendMessage(message);
		}
	};

	private void init() {
		String imei = ExampleUtil.getImei(getApplicationContext(), "");
		new GetAddress(getApplicationContext());

		if (imei != null) {
			System.out.println("MMMMMMMMMMMMMMMMMMMMM______: " + imei);
		}
		preferences = getSharedPreferences("FANGKUAIMAO", MODE_PRIVATE);
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// The application meta-data in the manifest has to contain agencyId, because the value
			// is dereferenced directly.
			String agencycode = appInfo.metaData.get("agencyId")
					.toString();
			if (!agencycode.equals("0")) {
				// agencyId becomes "t" plus the code, for example "t12", however often onCreate
				// runs in the same process.
				agencyId = "t" + agencycode;
			}else {
				// A code of "0" means no agency. If the lookup throws, agencyId keeps its earlier
				// value, which is "t" on the first run.
				agencyId="";
			}
			System.out.println(agencyId+"________________________MMMMMMMMMMMMMMMMMMMMMMM");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes the whole program instead of returning to a previous screen.
		ActivityStackControlUtil.finishProgram();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Because activity duration tracking is turned off in onCreate, pages are recorded by name
		// through these start and end calls.
		MobclickAgent.onPageStart(mPageName);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled Timer cannot be rescheduled, and onCreate is the only place a new one is
		// made, so the countdown runs until the splash is gone, also while it is in the background.
		time.cancel();
	}

}
