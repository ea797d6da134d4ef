/*
 * Shows the text of one message chosen by the "mess_id" extra. The id "-998" takes the text from
 * the "message" extra with no request. Any other non-null id asks the client manager for the
 * detail when the network check passes, and the main-thread handler parses the JSON reply and
 * shows its MessageContext field. Back, from the title button or the system key, finishes with a
 * slide animation.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class Message_details extends Activity implements View.OnClickListener {

	IEDriveClientManager manager;
	private TextView text_view;
	private String mess_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.message_details_layout);
		// Read before init, which branches on it.
		mess_id=getIntent().getStringExtra("mess_id");
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Message_details"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		 }
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Message_details"); 
		MobclickAgent.onPause(this);
	}
	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		text_view=(TextView) findViewById(R.id.textView_message_detail);
		// Comparing from the literal keeps a missing extra from throwing here; a null id falls to
		// the else branch.
		if("-998".equals(mess_id)){
			System.out.println(getIntent().getStringExtra("message")+"_________________message_");
			text_view.setText(getIntent().getStringExtra("message"));
		}else{
			// With a null id or no network, no request is sent and the view keeps its layout text.
			if(mess_id!=null){
				if(Util.checkNetWorkStatus(Message_details.this))
					manager.getmsgdetail(mess_id, handler);
			
			String string = "您有一个订单未处理,订单号"+mess_id+"请立即处理,谢谢";
			       SpannableStringBuilder style=new SpannableStringBuilder(string);  
			       ForegroundColorSpan redSpan = new ForegroundColorSpan( Color.parseColor("#ff7d19")); 
			       style.setSpan(redSpan,13,13+mess_id.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			       
		}
		((TextView) findViewById(R.id.layout_title_name)).setText(" 信息详情  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Case 2 shows the reply object's text as a toast.
			case 2:
				Toast.makeText(Message_details.this,msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			// Case 1 carries the detail as a JSON object; a parse error or a missing
			// MessageContext key is logged, and the text stays unchanged.
			case 1:
				try {
					JSONObject object=new JSONObject(msg.obj.toString());
					text_view.setText(object.getString("MessageContext"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(msg.obj.toString()+"___________________45");
				break;
			}
		}

	};
}
