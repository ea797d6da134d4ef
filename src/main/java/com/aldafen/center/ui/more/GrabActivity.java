/*
 * Shows a job offer with a 60-second countdown and lets the user grab it, waking the screen and
 * lifting the keyguard so it can appear over a locked device. onCreate asks the manager for the
 * user's settings (message 1) and the job details (message 91), and a one-second timer posts
 * message 55 to drive the countdown. The settings can close the page or turn off vibration, and
 * the details fill the text views. The grab button calls rush, and messages 14 and 15 record the
 * tick at which a result arrived so the page closes a few ticks later. onDestroy stops the
 * vibration and the timer and re-enables the keyguard.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		
		try {
			str_jobid = getIntent().getStringExtra("msg").toString();
		} catch (Exception e) {
		}
		manager = EDriveClientManagerImpl.getInstance(this);
		if (Util.checkNetWorkStatus(this)) {
			manager.getusersetconfig(handler);
		}
		if (Util.checkNetWorkStatus(this)) {

			manager.getjobdetail(str_jobid + "", handler);
		}

		// Must come before setContentView, because window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 锁屏时显示并点亮屏幕
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// The bit mask is ORed into the window flags with FLAG_TURN_SCREEN_ON so the page can
		// light the screen when it opens.
		winParams.flags |= 0x00080000 | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.grab_layout);
		System.out.println(getIntent().getStringExtra("msg") + "_______________________订单ID");
		init();

		vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if (km.inKeyguardRestrictedInputMode()) {
			// Only set while the device is in restricted input mode, so kl stays null otherwise
			// and onDestroy skips re-enabling.
			kl = km.newKeyguardLock(this.getLocalClassName());
			kl.disableKeyguard();
		}
		PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and the release straight after
		// drops the lock; onResume then takes a lasting lock.
		mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
		mWakelock.acquire();
		mWakelock.release();
	}

	LinearLayout layout_liner;
	// The keyguard this page disabled, enabled again in onDestroy.
	KeyguardManager.KeyguardLock kl;
	private Timer time;
	Vibrator vib;
	public static boolean ifok = true;

	private void init() {
		layout_liner = (LinearLayout) findViewById(R.id.grab_layout_linear);
		// A daemon timer: first tick after one second, then one every second. Its thread only
		// posts message 55, so all view work happens in the handler.
		time = new Timer(true);
		time.schedule(task, 1000, 1000);
		findViewById(R.id.gran_image_btn).setOnClickListener(this);
	}

	IEDriveClientManager manager;
	String str_jobid;

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 55;
			handler.sendMessage(message);
		}
	};
	private int timecount = 0;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 55:
				timecount++;
				// Tick 1 shows 59秒. With vibration on, it buzzes for two seconds whenever the
				// remaining count is a multiple of 5 (at ticks 5, 10, ..., 55).
				if (timecount < 60) {
					((TextView) findViewById(R.id.grab_time)).setText((60 - timecount) + "秒");
					if (IFZHENG && (60 - timecount) % 5 == 0) {
						vib.vibrate(2000);
					}
				} else if (timecount >= 60) {
					onBackPressed();
					vib.cancel();
					timecount = 0;
					time.cancel();
				}
				// Message 14 or 15 records the tick in tiem_cout. The page closes once more than
				// two ticks have passed, e.g. a result at tick 10 closes at tick 13. A result
				// recorded at tick 0 leaves tiem_cout at 0, so this branch never starts.
				if (tiem_cout != 0) {
					if (timecount - tiem_cout > 2) {
						onBackPressed();
						vib.cancel();
						time.cancel();
					}
				}
				break;
			case 91:// 订单详情
				JSONObject jsons = null;
				try {
					jsons = new JSONObject(msg.obj.toString());
					String strs = "距离";
					System.out.println(GetAddress.X + "__________2____________1");
					System.out.println(GetAddress.Y);
					System.out.println(jsons.getString("X"));
					System.out.println(jsons.getString("Y") + "______2________________2");
					// Measures from the device position in GetAddress to the job, passing the
					// job's Y before its X.
					double d = Util.distanceKm(Double.parseDouble(GetAddress.X), Double.parseDouble(GetAddress.Y), Double.parseDouble(jsons.getString("Y")), Double.parseDouble(jsons.getString("X")));
					BigDecimal bd = new BigDecimal(d);
					// Rounds half up to two places, e.g. 3.14159 becomes 3.14, before it goes into
					// the heading text.
					BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);// 保留两位小数
					strs = strs + bd1 + "km";
					strs = strs + jsons.getString("FreeTimeJobTitle");
					strs = strs + jsons.getString("Salary") + "/天";
					((TextView) findViewById(R.id.grab_title_head)).setText(strs);
					((TextView) findViewById(R.id.grab_order_time)).setText(Util.CheckTime(jsons.getString("ReleaseDateTime")));
					((TextView) findViewById(R.id.grab_count_)).setText(jsons.getString("NeedNumber") + "/" + jsons.getString("EnrollNumber"));
					((TextView) findViewById(R.id.grab_gongsi_addreess)).setText("   " + jsons.getString("JobAddress"));
					((TextView) findViewById(R.id.grab_yaoqiu)).setText("   " + jsons.getString("JobRequirements"));
					JSONObject com1 = jsons.getJSONObject("Company");
					((TextView) findViewById(R.id.grab_gongsiname)).setText("   " + com1.getString("CompanyName"));
					((TextView) findViewById(R.id.grab_gongsi_phone)).setText("   " + com1.getString("CompanyTel"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 1:// 是否震动设置
				JSONObject js = null;
				try {
					js = new JSONObject(msg.obj.toString());
					// The comma-separated setting is read by position: part 0 must be "1" for the
					// page to stay open, and part 2 must be "1" to keep vibration on. Fewer than
					// three parts throws an ArrayIndexOutOfBoundsException, which the
					// JSONException catch does not handle.
					String[] strlen = js.getString("UserSetConfigContext").split(",");
					if (!strlen[0].equals("1")) {
						onBackPressed();
						vib.cancel();
						time.cancel();
					}
					if (!strlen[2].equals("1")) {
						IFZHENG = false;
					}
					System.out.println(strlen[2] + "____________________________58");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 14:// 关闭当前页面
				tiem_cout = timecount;
				// Static, so the false value outlives this page; shown code never sets it back to
				// true.
				ifok = false;
				Animation myAnim = AnimationUtils.loadAnimation(GrabActivity.this, R.anim.myanim);
				layout_liner.startAnimation(myAnim);
				Toast.makeText(GrabActivity.this, "噢耶，抢到了", Toast.LENGTH_SHORT).show();
				break;
			case 15:
				ifok = false;
				Animation myAnimtt = AnimationUtils.loadAnimation(GrabActivity.this, R.anim.myanim);
				layout_liner.startAnimation(myAnimtt);
				tiem_cout = timecount;
				Toast.makeText(GrabActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	/**
	 * Cleared only by the settings reply, after which countdown ticks no longer vibrate.
	 */
	boolean IFZHENG = true;
	boolean IFXIANGX = true;
	int tiem_cout = 0;

	@Override
	public void onBackPressed() {
		finish();
		System.out.println("___________onBackPressed__________");
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	PowerManager.WakeLock mWakelock;

	@Override
	protected void onResume() {
		System.out.println("_____________onResume____________");
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("GrabActivity");
		// Takes a fresh dim lock on each resume, because onPause releases the lock and nulls it.
		if (mWakelock == null || !mWakelock.isHeld()) {
			PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
			mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
			mWakelock.acquire();
		}
	}

	@Override
	protected void onStop() {
		System.out.println("______________onStop____________");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an ongoing vibration and further tick messages, so no countdown work runs after
		// the page is gone.
		vib.cancel();
		time.cancel();
		if (kl != null) {
			kl.reenableKeyguard();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GrabActivity");
		MobclickAgent.onPause(this);
		if (mWakelock != null && mWakelock.isHeld()) {
			mWakelock.release();
			mWakelock = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gran_image_btn:
			if (Util.checkNetWorkStatus(this)) {
				// Sends the held job id. The handler's cases 14 and 15 animate the layout, show a
				// toast and start the short close delay.
				manager.rush(str_jobid, handler);
			}
			break;
		}
	}

}
