/*
 * Full-screen picker whose option list is chosen by the "code" extra: "1" fills time choices and
 * "2" fills wage choices, each list ending in "其他". Tapping a row copies its text into the static
 * str_count field and closes the activity. Tapping "其他" instead opens a dialog for free text, and
 * confirming it overwrites str_count with the typed text before closing.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends Activity implements View.OnClickListener{
	private static int START_YEAR =2014, END_YEAR = 2040;//设置起始于结束年份
	private TextView  text_start,text_end;
	private List<String> list_gz=new ArrayList<String>();
	private ListView list_view;
	private String code="";
	private int yser=0,monthe=0,dday=0;
	ChooseBaseAter base_ater;
	String count_titi="";
	/**
	 * Static result slot. It holds the last tapped or typed value and is not cleared when the
	 * screen opens.
	 */
	public static String str_count="";
	private int index=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.choose_layout);
		// The caller must pass "code"; a missing extra is null and the comparison below throws.
		// Any other value leaves the list empty and keeps the default title.
		code=getIntent().getStringExtra("code");
		
		list_view=(ListView)findViewById(R.id.choose_list);
		 if(code.equals("1")){
			 setListview_sj(list_gz);
			 count_titi="时间";
			 ((TextView) findViewById(R.id.layout_title_name)).setText("选择时间");
		 }else if(code.equals("2")){
			setListview_gz(list_gz);
			count_titi="工资";
			((TextView) findViewById(R.id.layout_title_name)).setText("选择工资");
		 }
		 
		 // Runs after the list is filled but before the adapter is built; the adapter gets the
		 // same list object, not a copy.
		 init();
		  base_ater=new ChooseBaseAter(list_gz);
		 list_view.setAdapter(base_ater);
		 list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// str_count is set before the check, so choosing "其他" already stores "其他" even if
				// the dialog is then cancelled.
				str_count=((TextView)arg1.findViewById(R.id.textView1)).getText().toString();
				if(str_count.equals("其他")){
					CustomDialog_qt dialog=new CustomDialog_qt(ChooseActivity.this);
					dialog.show();
				}else{
					onBackPressed();
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session start, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private void init() {
		text_start = (TextView) findViewById(R.id.text_startdatetime);
		text_start.setOnClickListener(this);
		text_end = (TextView) findViewById(R.id.text_enddatetime);
		text_end.setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
	}
	private void setListview_sj(List<String> list){
		list.add("半个小时");list.add("1个小时");list.add("2个小时");list.add("5个小时");list.add("7个小时");
		list.add("其他");
	}
	private void setListview_gz(List<String> list){
		list.add("1元");list.add("2元");list.add("3元");list.add("4元");list.add("5元");
		list.add("其他");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
	   default:
		break;                                                                                                                   
		}
	}
	
	 /**
	  * The field's initial empty list is replaced by the constructor argument, so the adapter
	  * always reads the activity's list_gz.
	  */
	 class ChooseBaseAter extends BaseAdapter{
			List<String> list=new ArrayList<String>();
		     public ChooseBaseAter(List<String> lis) {
				list=lis;
			 }
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			   if(convertView==null){
				  // A row is inflated only when no recycled view is given; the text is rewritten
				  // for each position.
				  convertView=LayoutInflater.from(ChooseActivity.this).inflate(R.layout.schoonse_layout, null);
			   }
			   ((TextView)convertView.findViewById(R.id.textView1)).setText(list.get(position));
			   return convertView;
			}
	 }
	 class CustomDialog_qt extends Dialog{


		public CustomDialog_qt(Context context) {
			 super(context, R.style.loadingDialogStyle);
		 }
		 @Override
		 protected void onStop() {
			
		 }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.shooec_layout_diolg);
			 final EditText txt=(EditText) findViewById(R.id.edit_texts);
			 ((TextView)findViewById(R.id.textView1)).setText("请输入"+count_titi);
			 Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
			 Button btn_cancel = (Button) findViewById(R.id.btn_datetime_cancel);
			 btn_sure.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Stores the typed text as it is, including an empty string, then closes the
					// whole activity through its back handling.
					str_count=txt.getText().toString();
					ChooseActivity.this.onBackPressed();
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Cancel closes only the dialog, so the picker stays open and str_count still
					// holds "其他".
					CustomDialog_qt.this.dismiss();
				}
			});
		}
		 
	 }
}
