/*
 * Lets a user set a job intention: which entries of the shared TabHomeActivity.grid_list they
 * want, plus a wage value and a distance value. On start it asks the manager for the saved
 * intention, and the handler fills the two texts and the selected flags from the JSON reply. The
 * grid adapter reads and writes those same flags as boxes are ticked. The submit button, or the
 * next button in the registration flow, sends the flags as an index list together with the two
 * texts. A success reply either just shows a toast or, in the registration flow, closes this
 * screen and opens PlanningActivity.
 */
package com.aldafen.center.ui.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.bean.Temporary_Bean;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class IntentionActivity extends Activity implements View.OnClickListener{
	public static boolean IFDOWM=true;
	/**
	 * True while the grid is hidden and the arrow image is turned 90 degrees; setImageview flips
	 * it on every tap.
	 */
	boolean IFXUZHUAN=false;
	String type="IntentionActivity";
	IEDriveClientManager manager;
	TextView text_wageview,text_wageview_distance;
	ImageView image_view;
	private MyGridView grid_view;
	IntentionBase inteion_base;
	CheckBox checkbox_one,checkbox_two,checkbox_three,checkbox_four,checkbox_five,checkbox_sex;
	/**
	 * One flag per entry of TabHomeActivity.grid_list, by index, shared by the adapter,
	 * SetCheckBox and both send buttons, so that list must keep its length while this screen is
	 * open.
	 */
	boolean []selected;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);//Activity加入到统一管理中
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.intention_layout);
		IFDOWM=false;
		init();
	}
	private void init() {
		// The launching intent must carry a "type" extra, because equals is called on this value
		// directly here and in the handler.
		type=getIntent().getStringExtra("type");
		// In the registration flow the title-bar text becomes a next button and the submit button
		// is hidden, so sending goes through text_collection.
		if(type.equals("RegisteredActivity")){
			((TextView)findViewById(R.id.text_collection)).setText("下一步");
			findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
			findViewById(R.id.text_collection).setOnClickListener(this);
			findViewById(R.id.intention_submint).setVisibility(View.GONE);
		}
		manager=EDriveClientManagerImpl.getInstance(this);
		((TextView)findViewById(R.id.layout_title_name)).setText(" 求职意向  ");
		grid_view=(MyGridView)findViewById(R.id.intention_grid_view);
		inteion_base=new IntentionBase(this, TabHomeActivity.grid_list);
		grid_view.setAdapter(inteion_base);
		// The flags are allocated before the fetch at the end of init, because the reply handled
		// in case 4 writes into them through SetCheckBox.
		selected=new boolean[TabHomeActivity.grid_list.size()];
		for (int i = 0; i < TabHomeActivity.grid_list.size(); i++) {
			selected[i]=false;
		}
		image_view=(ImageView)findViewById(R.id.intention_imageveiw);
		image_view.setOnClickListener(this);
		findViewById(R.id.intention_text).setOnClickListener(this);
		findViewById(R.id.intention_distance_add).setOnClickListener(this);
		findViewById(R.id.intention_distance_red).setOnClickListener(this);
		findViewById(R.id.intention_img_add).setOnClickListener(this);
		findViewById(R.id.intention_img_red).setOnClickListener(this);
		findViewById(R.id.intention_submint).setOnClickListener(this);
		text_wageview=(TextView)findViewById(R.id.intention_text_view);
		text_wageview_distance=(TextView)findViewById(R.id.intention_text_distance);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		checkbox_one=(CheckBox)findViewById(R.id.checkbox_one);
		checkbox_two=(CheckBox)findViewById(R.id.checkbox_two);
		checkbox_three=(CheckBox)findViewById(R.id.checkbox_three);
		checkbox_four=(CheckBox)findViewById(R.id.checkbox_four);
		checkbox_five=(CheckBox)findViewById(R.id.checkbox_five);
		checkbox_sex=(CheckBox)findViewById(R.id.checkbox_sex);
		if(Util.checkNetWorkStatus(this)){
			manager.getuserjobintention(handler);
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			   // The next button sends the grid selection, as the submit button does.
			   String srs="";
			   // Each ticked index is followed by a comma, so ticks on 0 and 2 send "0,2," and no
			   // ticks send an empty string.
			   for (int i = 0; i < TabHomeActivity.grid_list.size(); i++) {
				   if(selected[i]){
					   srs+=i+",";
				   }
			   }
			   if(Util.checkNetWorkStatus(this)){
			   manager.setuserjobintention(srs, text_wageview.getText().toString(), text_wageview_distance.getText().toString(),  handler);
			   }
			break;
		case R.id.intention_text:
			setImageview();
			break;
		case R.id.intention_imageveiw:
			setImageview();
			break;
		case R.id.intention_img_add:
			// The wage moves in steps of 10 and stops rising at 1000; the text must parse as an
			// integer or parseInt throws.
			if(Integer.parseInt(text_wageview.getText().toString())<1000){
				text_wageview.setText((Integer.parseInt(text_wageview.getText().toString())+10)+"");
			}
			break;
		case R.id.intention_img_red:
			// Going down it stops at 10: one tap turns 20 into 10, and a further tap leaves 10.
			if(Integer.parseInt(text_wageview.getText().toString())>10){
				text_wageview.setText((Integer.parseInt(text_wageview.getText().toString())-10)+"");
			}
			break;
		case R.id.intention_distance_add:
			if(Integer.parseInt(text_wageview_distance.getText().toString())<100){
			     text_wageview_distance.setText((Integer.parseInt(text_wageview_distance.getText().toString())+1)+"");
			}
			break;
		case R.id.intention_distance_red:
			// The distance moves in steps of 1 between 3 and 100: a tap down turns 4 into 3, and 3
			// stays 3.
			if(Integer.parseInt(text_wageview_distance.getText().toString())>3){
			text_wageview_distance.setText((Integer.parseInt(text_wageview_distance.getText().toString())-1)+"");
			}
			break;
		case R.id.intention_submint:
			String sr="";
			for (int i = 0; i < TabHomeActivity.grid_list.size(); i++) {
				if(selected[i]){
					sr+=i+",";
				}
			}
			if(Util.checkNetWorkStatus(this)){
			manager.setuserjobintention(sr, text_wageview.getText().toString(), text_wageview_distance.getText().toString(),  handler);
			}
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// The page name here matches the one in onPause, so the analytics library can pair the
		// start with the end.
		MobclickAgent.onPageStart("IntentionActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("IntentionActivity");
		MobclickAgent.onPause(this);

		super.onPause();
	}
	
	
	private void setImageview(){
		// An expanded grid is hidden and the arrow turned to 90 degrees; a hidden grid is shown
		// again and the arrow reset to 0.
		if(IFXUZHUAN){
			grid_view.setVisibility(View.VISIBLE);
			grid_view.setVisibility(View.VISIBLE);
			image_view.setRotation(0);
			IFXUZHUAN=false;
		}else{
			grid_view.setVisibility(View.GONE);
			grid_view.setVisibility(View.GONE);
			image_view.setRotation(90);
			IFXUZHUAN=true;
		}
	}
	/**
	 * Created with the activity on the main thread, so replies are handled there and may touch
	 * views directly. Codes 1, 2 and 5 carry a message text in obj, and code 4 carries a JSON
	 * string.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(IntentionActivity.this,  msg.obj.toString() ,  Toast.LENGTH_SHORT).show();
				// This screen finishes first, then PlanningActivity is started and is passed the
				// same type value.
				if(type.equals("RegisteredActivity")){
					onBackPressed();  
				Intent intent= new Intent(IntentionActivity.this, PlanningActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);    
				overridePendingTransition(R.anim.left_in, R.anim.left_out); 
				}
				break;
			case 2:
				Toast.makeText(IntentionActivity.this,  msg.obj.toString() ,  Toast.LENGTH_SHORT).show();
				break;
			case 4: 
				try {
					// A value of "0" for salary or distance leaves the current text unchanged.
					// JobOfWant goes to SetCheckBox as an index list. A missing key throws, so
					// fields after it are not applied.
					JSONObject json=new JSONObject(msg.obj.toString());
					if(!json.getString("SalaryRange").equals("0")){
					    text_wageview.setText(json.getString("SalaryRange"));
					}
					if(!json.getString("DistanceRange").equals("0")){
						text_wageview_distance.setText(json.getString("DistanceRange"));
					}
					SetCheckBox(json.getString("JobOfWant"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
            case 5: 
            	Toast.makeText(IntentionActivity.this,  msg.obj.toString() ,  Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Only the first box adds no leading comma, so ticks on two and four give ",2,4", while ticks
	 * on one and three give "1,3".
	 */
	private String getStringChek(){
		String strcun="";
		if(checkbox_one.isChecked())strcun="1";
		if(checkbox_two.isChecked())strcun+=",2";
		if(checkbox_three.isChecked())strcun+=",3";
		if(checkbox_four.isChecked())strcun+=",4";
		if(checkbox_five.isChecked())strcun+=",5";
		if(checkbox_sex.isChecked())strcun+=",6";
		
		return strcun;
	}
	
	/**
	 * Parses a comma-separated list of grid indices into selected and then redraws the grid. Empty
	 * pieces from "0,2," or ",1" are skipped. A negative index is ignored. An index at or beyond
	 * selected.length throws, and a non-numeric piece fails to parse.
	 */
	private void SetCheckBox(String str){
		int quats=str.length();
		List<Integer>list=new ArrayList<Integer>();
		String []strarry=str.split(",");
		System.out.println(strarry.length+"________________box");
		// For "0,2," the split drops the trailing empty piece and gives ["0","2"], so flags 0 and
		// 2 are set; flags that are already true are never cleared.
		for (int i = 0; i < strarry.length; i++) {
			String sdr=strarry[i]+"";
			System.out.println(sdr+"_____"+sdr.length());
			if(sdr.length()!=0){
			int s=Integer.parseInt(sdr);
			System.out.println(s+"__________________s");
			if(s>=0){
			selected[s]=true;
			}
			}
		}
		
		// The redraw is needed because getView takes each box's checked state from selected.
		inteion_base.notifyDataSetChanged();
	}
	  /**
	   * Adapter over the shared grid list that shows each entry as a check box tied to its flag in
	   * selected.
	   */
	  class IntentionBase  extends BaseAdapter  {
			private Context mContext;
			List<Temporary_Bean> arr_list;
			public IntentionBase(Context c ,List<Temporary_Bean>arr_list){
				mContext=c;
				this.arr_list = arr_list;
			}
			@Override
			public int getCount() {
				return arr_list.size();
			}
			@Override
			public Object getItem(int arg0) {
				return arr_list.get(arg0);
			}
			@Override
			public long getItemId(int arg0) {
				return arg0;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup arg2) {
				if (convertView == null)
				convertView = LayoutInflater.from(IntentionActivity.this).inflate(
						R.layout.intention_grid_view_item, null);
				Temporary_Bean bean=arr_list.get(position);
				// Looked up inside the item view, so this is the cell's own box, not the
				// activity's checkbox_two field.
				CheckBox cb=(CheckBox)convertView.findViewById(R.id.checkbox_two);
				     // The old listener is removed before the checked state is set, so a recycled
				     // view does not write this position's state into its old position's flag.
				     cb.setOnCheckedChangeListener(null);
				     cb.setChecked(selected[position]);
				     cb.setText(bean.getTemporary_name());
				     cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// The position is captured at each bind, so a tick writes the flag of
							// the entry this view shows now.
							selected[position]=isChecked;
						}
					});
				
				return convertView;
			}
	    }

	  /**
	   * Ticks the box matching each number from 1 to 6 in the list. Empty pieces and other values
	   * are skipped, and no box is ever unticked here.
	   */
	  private void SetCheckBoxss(String str){
		  
			int quats=str.length();
		    List<Integer>list=new ArrayList<Integer>();
			String []strarry=str.split(",");
			for (int i = 0; i < strarry.length; i++) {
				String s=strarry[i];
				if(s.length()<1)continue;
				if(s.equals("1")){
					checkbox_one.setChecked(true);
				}else if(s.equals("2")){
					checkbox_two.setChecked(true);
				}else if(s.equals("3")){
					checkbox_three.setChecked(true);
				}else if(s.equals("4")){
					checkbox_four.setChecked(true);
				}else if(s.equals("5")){
					checkbox_five.setChecked(true);
				}else if(s.equals("6")){
					checkbox_sex.setChecked(true);
				}
			}
	    }
}
