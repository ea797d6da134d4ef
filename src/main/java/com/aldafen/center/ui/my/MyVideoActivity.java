/*
 * Lets the user record a short video resume, upload it and play it back. Tapping the video icon
 * when no video is saved, or the button when it reads "重新上传", opens the camera. onActivityResult
 * resolves the recorded file's path and passes it, with both handlers, to Util.doInBackground on a
 * new thread. handle reacts to outcome codes (4 after a successful upload, 1 to play the uploaded
 * video), and ha reacts to upload percentages and timer ticks. A successful upload stores the
 * returned "Ret" value in TabMyActivity.str_vode, and the screen treats a str_vode longer than
 * three characters as an existing video.
 */
package com.aldafen.center.ui.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.my.collection.Player;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoActivity extends Activity implements OnClickListener {
	IEDriveClientManager manager;
	ImageView image_pay;
	ImageView voideo_pay;
	SurfaceView surfaceview;
	private Timer time;
	private SeekBar skbProgress;
	/**
	 * Static, so every instance shares it and each onCreate replaces it; both the video-loading
	 * wait and the upload progress use it.
	 */
	public static ProgressDialog waittingProgressDialog = null;
	private int incdr = 0;
	/**
	 * State of the preview image's icon; true means the play icon is shown.
	 */
	boolean IFBOFANG = true;
	/**
	 * True while the uploaded video is paused or not yet started; tapping voideo_pay switches it
	 * between play and pause.
	 */
	boolean IFSET = true;
	private String str_perces;
	Uri uri;
	private Uri mUri;
	SharedPreferences preferences;
	private String str_void_url = "";
	Handler handle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every reply first closes the dialog shown through SystemCenter, whatever its code.
			SystemCenter.getSystem().cancelProgressDialog();
			switch (msg.what) {
			case 4:
				Toast.makeText(MyVideoActivity.this, "视频上传成功", Toast.LENGTH_SHORT).show();
				((Button) findViewById(R.id.btn_login_sub)).setText("确认提交");
				// Saves the path of the recorded file that was just uploaded under "URL".
				preferences.edit().putString("URL", strpath).commit();
				((Button) findViewById(R.id.btn_login_sub)).setClickable(true);
				((ImageView) findViewById(R.id.voideo_pay))
						.setImageResource(R.drawable.void_bofang_button_bg);
				voideo_pay.setImageResource(R.drawable.bbbbbg);
				((Button) findViewById(R.id.btn_login_sub))
						.setBackgroundResource(R.drawable.registration_submitted_bg);
				try {
					// The "Ret" value is kept locally for the submit button and in
					// TabMyActivity.str_vode, which marks that a video now exists and is appended
					// to the service address for playback.
					JSONObject json = new JSONObject(msg.obj.toString());
					str_void_url = json.getString("Ret");
					TabMyActivity.str_vode = json.getString("Ret");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				Toast.makeText(MyVideoActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(MyVideoActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 21:
				System.out
						.println("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
				break;
			case 1:
				voideo_pay.setImageResource(R.drawable.bbbbbg);
				((Button) findViewById(R.id.btn_login_sub)).setText("重新上传");
				// Plays the uploaded video by appending its returned path to the service's base
				// address.
				player_my.playUrl("http://api.service.example/" + str_void_url);
				IFBOFANG = false;
				Toast.makeText(MyVideoActivity.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	private String strpath;

	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		public void onProgressChanged(SeekBar seekBar, int progresss,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	private Player player_;
	private Player player_my;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyVideoActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyVideoActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.my_video_layout);
		preferences = getSharedPreferences("FANGKUAIMAO", Context.MODE_PRIVATE);
		waittingProgressDialog = new ProgressDialog(MyVideoActivity.this);
		waittingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waittingProgressDialog.setIndeterminate(false);
		// Back closes it: a video that fails to load never reports that it plays.
		waittingProgressDialog.setCancelable(true);
		ActivityStackControlUtil.add(MyVideoActivity.this);
		init();
		surfaceview = (SurfaceView) findViewById(R.id.surface_view);
		image_pay = (ImageView) findViewById(R.id.img_suerfaceview);
		image_pay.setOnClickListener(this);
		voideo_pay = (ImageView) findViewById(R.id.voideo_pay);
		voideo_pay.setOnClickListener(this);
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		player_my = new Player(surfaceview, skbProgress);
		// Example: a null token concatenates to "null", which has length 4, so it takes the
		// restore branch; only a token of five or more characters is saved as "token,id,name".
		if ((SystemCenter.Get_Token() + "").length() > 4) {
			String values = SystemCenter.Get_Token() + ","
					+ SystemCenter.GetUset_id() + ","
					+ SystemCenter.GetUset_name();
			preferences.edit().putString("variable", values).commit();
		} else {
			// When nothing was saved, the default "1" splits into one part, so the length check
			// below skips the restore.
			str_perces = preferences.getString("variable", "1");
			String[] str_arry = str_perces.split(",");
			// only restore when a full "token,id,name" record was saved
			if (str_arry.length >= 3) {
				SystemCenter.SetToken(str_arry[0]);
				SystemCenter.SetUset_id(str_arry[1]);
				SystemCenter.SetUset_name(str_arry[2]);
			}
		}
		// More than three characters in str_vode means an uploaded video exists, so the play icon
		// and re-upload are shown; otherwise the add icon is shown and submit stays disabled until
		// an upload succeeds.
		if (TabMyActivity.str_vode.length() > 3) {
			voideo_pay.setImageResource(R.drawable.void_bofang_button_bg);
			((Button) findViewById(R.id.btn_login_sub)).setText("重新上传");
		} else {
			voideo_pay.setImageResource(R.drawable.addvoie_button_bg);
			((Button) findViewById(R.id.btn_login_sub))
					.setBackgroundResource(R.drawable.registration_sub_off);
			((Button) findViewById(R.id.btn_login_sub)).setClickable(false);
		}
	}
	
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	MediaController mediaco;
	MediaController mediaco_two;

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 视频简历  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);

		findViewById(R.id.btn_login_sub).setOnClickListener(this);
		// Daemon timer; it starts ticking only when the first playback is requested, and onDestroy
		// cancels it.
		time = new Timer(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.img_suerfaceview:
			// Only swaps the icon and IFBOFANG; bofang goes from 1 to 2 on the first tap and stays
			// there.
			if (IFBOFANG) {
				if (bofang == 1) {
					bofang++;
				}
				image_pay.setImageResource(R.drawable.bbbbbg);
				IFBOFANG = false;
			} else {
				image_pay.setImageResource(R.drawable.void_bofang_button_bg);
				IFBOFANG = true;
			}
			break;
		case R.id.voideo_pay:
			if (TabMyActivity.str_vode.length() > 3) {
				if (IFSET == true) {
					// On the first play in this screen, the URL loads off the main thread, the
					// one-second tick starts and the loading dialog opens; later taps just resume
					// the loaded player.
					if (voidfoid == 1) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								voidfoid++;
								player_my.playUrl("http://api.service.example/"
										+ TabMyActivity.str_vode);
							}
						}).start();
						time.schedule(task, 1000, 1000);
						waittingProgressDialog.setMessage("正在加载视频");
						waittingProgressDialog.show();
					} else {
						player_my.play();
					}
					voideo_pay.setImageResource(R.drawable.bbbbbg);
					IFSET = false;
				} else {
					voideo_pay
							.setImageResource(R.drawable.void_bofang_button_bg);
					IFSET = true;
					player_my.pause();
				}
			} else {
				// No uploaded video yet, so this icon opens the camera instead; the result arrives
				// in onActivityResult with request code 1.
				Intent recordintent = new Intent(
						MediaStore.ACTION_VIDEO_CAPTURE);
				recordintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.9);// 画面质量
				recordintent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);// 以秒为单位
				startActivityForResult(recordintent, 1);
			}
			break;
		case R.id.btn_login_sub:
			// The button's label sets its mode: "重新上传" records again, and any other label uploads
			// str_void_url through the manager, but only when the network check passes.
			if (((Button) findViewById(R.id.btn_login_sub)).getText()
					.toString().equals("重新上传")) {
				preferences.edit().putString("URL", strpath).commit();
				Intent recordintent = new Intent(
						MediaStore.ACTION_VIDEO_CAPTURE);
				recordintent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.9);// 画面质量
				recordintent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);// 以秒为单位
				startActivityForResult(recordintent, 1);
			} else {
				if (Util.checkNetWorkStatus(this))
					manager.uploadimage("video", str_void_url, handle);
			}
			break;
		}
	}

	int bofang = 1;
	int voidfoid = 1;
	/**
	 * Handles timer ticks (55) and upload progress (1), kept apart from handle.
	 */
	Handler ha = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 55:
				// Tick from the once-per-second timer; the dialog stays open until the player
				// reports that it is playing, or the user closes it with back.
				incdr++;
				if (player_my.mediaPlayer.isPlaying()) {
					waittingProgressDialog.dismiss();
				}
				System.out.println(player_my.mediaPlayer.isPlaying()
						+ "___________________272");
				break;
			case 1:
				// msg.obj holds a whole-number percentage; for example "42" shows 42% and keeps
				// the dialog open, while 100 or more closes it.
				int count = Integer.parseInt(msg.obj.toString());
				waittingProgressDialog.setMessage("已上传 " + msg.obj.toString()
						+ "%");
				if (count < 100) {
					waittingProgressDialog.show();
				} else {
					waittingProgressDialog.dismiss();
				}
				System.out.println("已上传 " + msg.obj.toString() + "%100");
				break;
			}
		};
	};
	/**
	 * Posts a 55 message to ha instead of touching views, since TimerTask.run executes on the
	 * timer's thread.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 55;
			ha.sendMessage(message);
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so no more 55 messages reach ha once the screen is gone.
		time.cancel();
	};

	public static long counts = 0L;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {

					// Asks the content provider for the "_data" column to get the recorded file's
					// path; if the cursor is null or empty, nothing is uploaded.
					Cursor c = getContentResolver().query(uri,
							new String[] { "_data" }, null, null, null);
					if (c != null && c.moveToFirst()) {
						final String filPath = c.getString(0);
						strpath = filPath;
						File file = new File(filPath);
						// The upload runs on a new thread, and progress and results come back
						// through ha and handle.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Util.doInBackground(filPath, handle, ha);
							}
						}).start();
					}
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// RESULT_CANCELED shows a toast saying recording was cancelled; any other non-OK code
			// shows one saying recording failed.
			Toast.makeText(MyVideoActivity.this, "你取消视频录制", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(MyVideoActivity.this, "视频录制失败请重新录制",
					Toast.LENGTH_LONG).show();
			return;
		}
	}
}
