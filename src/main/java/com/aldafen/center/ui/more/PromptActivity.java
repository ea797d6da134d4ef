package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.aldafen.center.R;

/**
 * 推送的提示：extra code（"-1"）和 message（推送的文字），点"知道了"关闭
 */
public class PromptActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prompt_layout);
		getLayoutInflater().inflate(R.layout.prompt_message_layout, (ViewGroup) findViewById(R.id.contentLayout));
		((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("message"));
		findViewById(R.id.queren).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
