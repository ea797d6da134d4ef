package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;

import java.util.Calendar;

/**
 * 入学年份：列出今年及之前的年份，选中的写入 DetailedActivity.yser 后返回
 */
public class Year_list extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.year_list_layout);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 入学年份  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		final String[] years = new String[10];
		int year = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(year - i);
		}
		ListView list = (ListView) findViewById(R.id.my_listview);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.letter_listview_item, R.id.textView1, years));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DetailedActivity.yser = years[position];
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
