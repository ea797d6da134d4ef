/*
 * Counts down after an order is pushed and closes the page when the countdown ends or every pushed
 * recipient has grabbed the order. onCreate parses the "job_id" extra as JSON to get the job id
 * ("Obj") and the push total ("RecordCount"), then init starts a one-second timer. The timer
 * thread only posts message 5555. The handler, on the main thread, updates the countdown, calls
 * manager.pushfresh every third tick and finishes through manager.JPush. Replies from the manager
 * come back to the same handler: 1258 carries the comma-separated grab list whose size is shown,
 * and 1158 closes the page.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 发单成功
 */
public class Send_Activity extends Activity implements View.OnClickListener {
	String job_id;
	TextView text_view;
	/**
	 * Shown first and then decremented on each tick. Starting at 180, the screen reads 180 down to
	 * 1 and the page closes on the 180th tick, about three minutes after init.
	 */
	int count = 180;// 倒数计时
	/**
	 * Ticks since the last pushfresh call; it is reset to 0 each time it reaches 3.
	 */
	int timing = 0;
	String tuisong_count = "";//推送总数
	/**
	 * Holds the grabbed count as a decimal string once a 1258 reply arrives, and is compared with
	 * tuisong_count on every tick.
	 */
	String qiangdan_count = ",";

	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_send_layout);
		// The extra carries JSON text, not a bare id. If parsing fails, job_id stays null and the
		// record count label stays unset, but init still runs and starts the timer.
		String intent_job_id = getIntent().getStringExtra("job_id");
		JSONObject jon;
		try {
			jon = new JSONObject(intent_job_id);
			job_id = jon.getString("Obj");
			tuisong_count = jon.getString("RecordCount");
			((TextView) findViewById(R.id.text_recordcount))
					.setText(tuisong_count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		init();
	}

	private void init() {

		findViewById(R.id.text_collection).setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.layout_title_name)).setText("推送");
		((TextView) findViewById(R.id.text_collection)).setText("取消");

		findViewById(R.id.text_collection).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		manager = EDriveClientManagerImpl.getInstance(Send_Activity.this);
		text_view = (TextView) findViewById(R.id.text_countdown);

		// A daemon timer, so its thread does not keep the process alive. Its task runs off the UI
		// thread, which is why it posts to the handler instead of touching views.
		time = new Timer(true);
		time.schedule(task, 1000, 1000); // 每秒在handler发送一次消息

	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private Timer time; // 主要的计时器

	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 5555;

			handler.sendMessage(message);

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out
				.println("_______________________onDestroy_____________________________");
		finish();
		// Cancelling stops 5555 messages from reaching a destroyed activity. Timer.cancel has no
		// effect after the first call, so the earlier cancels in onClick and the handler are
		// harmless.
		time.cancel();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1158:
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case 1258:
				System.out.println(msg.obj.toString()
						+ "_____________________________________50");
				// no one has grabbed it yet: an empty list
				String[] str_arr = msg.obj.toString().length() == 0 ? new String[0]
						: msg.obj.toString().split(",");
				// For "a,b,c" the count is 3. It is stored as a string so the tick check can
				// compare it with RecordCount.
				qiangdan_count = str_arr.length + "";
				((TextView) findViewById(R.id.text_singular)).setText(str_arr.length
						+ "");
				break;

			case 5555:
				text_view.setText(count + "");
				count = count - 1;

				// The check follows the decrement, so it fires on the tick that displayed 1.
				if (count == 0) {
					System.out
							.println(count
									+ "_____________________________________count");
					time.cancel();
					manager.JPush(job_id, "1", handler);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
				timing++;
				// With one tick per second, pushfresh runs every third second.
				if (timing == 3) {
					manager.pushfresh(job_id, handler);
					timing = 0;
				}

				// This is a string comparison: a RecordCount of "3" matches only after a reply
				// listing exactly three entries.
				if (qiangdan_count.equals(tuisong_count)) {
					// 如果推送总数等于抢单总数，表示全员抢完，停止刷新，关闭界面
					time.cancel();
					manager.JPush(job_id, "1", handler);
					finish();
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}

				break;

			}

		}
	};

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("ent_Send_Activity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ent_Send_Activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			time.cancel();
			onBackPressed();
			break;
		case R.id.text_collection:// 取消
			time.cancel();
			onBackPressed();
			break;
		}
	}

}
