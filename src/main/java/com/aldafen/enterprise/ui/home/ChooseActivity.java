/*
 * Shows a full-screen list of choices selected by the intent extra "code", filled from fixed
 * strings or from HomeActivity.grid_list, and sets the screen title from whichever list was built.
 * Tapping a row copies its text into the public static str_count and finishes the activity, except
 * the "其他" row, which opens CustomDialog_qt so the user can type a value that replaces str_count.
 * The start and end date fields open CustomDialog2, a three-wheel date picker. Confirming a start
 * date saves it in yser, monthe and dday, and the end picker is built from those values, so the
 * start must be confirmed first. No result intent is set; the choice is left in str_count.
 */
package com.aldafen.enterprise.ui.home;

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
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.ui.home.wheelview.NumericWheelAdapter;
import com.aldafen.enterprise.ui.home.wheelview.OnWheelChangedListener;
import com.aldafen.enterprise.ui.home.wheelview.WheelView;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.util.bean.Temporary_Bean;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the two date fields and the title back button; onClick tells
 * them apart by view id.
 */
public class ChooseActivity extends Activity implements View.OnClickListener{
	   private ListView list_view;
	   private TextView text_start,text_end;
       /**
        * Backing list shared by reference with the adapter; filled once in onCreate by one
        * setListview_* method, or left empty when code matches none of the branches.
        */
       private List<String> list_gz=new ArrayList<String>();
       private String code="";//1：工资 2：结算方式 3：有效期 4：类别 11：规模 12：性质 13：行业 14：编辑
       
	   /**
	    * Year range of the start-date wheel; wheel index 0 is START_YEAR, so adding START_YEAR to
	    * an index gives the year.
	    */
	   private static int START_YEAR = 2014;
	   private static int END_YEAR = 2040;
	   /**
	    * Static, so the value outlives this activity and is shared by every instance; it ends up
	    * holding the tapped row text, the text typed in the "其他" dialog, or the label of the last
	    * confirmed date dialog.
	    */
	   public static String str_count= "";//保存值
	   /**
	    * Start date confirmed in the start dialog (month 1-12, day 1-31); yser stays 0 until then,
	    * which onClick and the end dialog treat as no start date.
	    */
	   private int yser=0,monthe=0,dday=0;
	   private int index=0;
	   /**
	    * Set by the setListview_* method that ran, then read by init for the title and by the "其他"
	    * dialog for its prompt.
	    */
	   String count_titi="";//标题
	   ChooseBaseAter base_ater;
	   @Override
		protected void onCreate(Bundle savedInstanceState) 
	   {
	    super.onCreate(savedInstanceState);
	    // Must run before setContentView, because a window feature can't be requested once content
	    // has been set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(       
				WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActivityStackControlUtil.add(this);
	    setContentView(R.layout.ant_choose_layout);
	    code=this.getIntent().getStringExtra("code");
	    ReleaseActivity.IFSTART=false;
	    list_view=(ListView) this.findViewById(R.id.choose_list);
	    
	    if(code.equals("1"))
	    {//gongzi
	    	setListview_gz(list_gz);
	    }else if(code.equals("2"))
	    {//结算周期
	    	setListview_yj(list_gz);
	    }else if(code.equals("3"))
	    {//有效期
	    	setListview_rq(list_gz);
	    }else if(code.equals("4"))
	    {//兼职类别
	    	setListview_lb(list_gz);
	    }else if(code.equals("11"))
	    {//公司规模
	    	setListview_gm(list_gz);
	    }else if(code.equals("12"))
	    {//公司性质
	    	setListview_xz(list_gz);
	    }else if(code.equals("13"))
	    {//行业
	    	setListview_hy(list_gz);
	    }else if(code.equals("14"))
	    {//编辑
	    	setListview_bj(list_gz);
	    }
	    
	    // Runs after the list is filled because init copies count_titi into the title bar; called
	    // earlier, the title would be empty.
	    init();
	    base_ater=new ChooseBaseAter(list_gz);
	    list_view.setAdapter(base_ater);
	    list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				 // The row's own TextView is read, so str_count holds the shown text; for "其他" it
				 // stays "其他" unless the dialog's confirm button overwrites it.
				 str_count=((TextView)arg1.findViewById(R.id.textView1)).getText().toString();
				 if(str_count.equals("其他"))
				 {
					 new CustomDialog_qt(ChooseActivity.this).show();	
				 }else
				 {
					 // onBackPressed is overridden below, so this closes the screen with the
					 // custom transition and leaves the choice in str_count.
					 onBackPressed();	 
				 }
		     }
		});
	    
	   }
		
	   /**
	    * Paired with the agent call in onPause so the analytics agent sees each span the screen is
	    * visible.
	    */
	   public void onResume() {
       super.onResume();
      MobclickAgent.onResume(this);
     }

   public void onPause() {
       super.onPause();
     MobclickAgent.onPause(this);
    }
	   
	   //初始化控件
	   private void init()
	   {
		  text_start=(TextView)findViewById(R.id.text_startdatetime);
		  text_start.setOnClickListener(this);
		  text_end=(TextView)findViewById(R.id.text_enddatetime);
		  text_end.setOnClickListener(this);
		  
		   this.findViewById(R.id.layout_title_back).setOnClickListener(this);
			((TextView)this.findViewById(R.id.layout_title_name)).setText(count_titi);
	   }
	   
	   //工资
	   private void setListview_gz(List<String> list)
	   {
		   count_titi="工资";
		   list.add("小时");
		   list.add("半天");
		   list.add("天");
		   list.add("周");
		   list.add("月");
	   }
	   
	   //公司行业
	   private void setListview_hy(List<String> list)
	   {
		   count_titi="公司行业";
		   list.add("餐饮");
		   list.add("服装");
		   list.add("销售");
		   list.add("IT");
		   list.add("食品饮料");
		   list.add("服务");
		   list.add("其他");
	   }
	   
	   //编辑
	   private void setListview_bj(List<String> list)
	   {
		   count_titi="选择";
		   
		   // Status "2" leaves out "设置过期", so the list is just "编辑"; otherwise it has both rows in
		   // that order.
		   if(!InstructionsActivity.Status.equals("2"))
		   {
			   list.add("设置过期");
		   }
		   
		   list.add("编辑");
	   }
	   
	   
	   //规模
	   private void setListview_gm(List<String> list)
	   {
		   count_titi="规模";
		   list.add("10人以下");
		   list.add("10-50人");
		   list.add("50-200人");
		   list.add("200-500人");
		   list.add("500人以上");
	   }
	   
	   
	   
	   //公司性质
	   private void setListview_xz(List<String> list)
	   {
		   count_titi="公司性质";
		   list.add("私营企业");
		   list.add("国营企业");
		   list.add("个体工商户");
		   list.add("民营企业");
		   list.add("上市公司");
	   }
	   
	   
	   //预结
	   private void setListview_yj(List<String> list)
	   {
		   count_titi="结算方式";
		   list.add("小时");
		   list.add("日结");
		   list.add("周结");
		   list.add("月结");
		   list.add("其他");
	   }
	   
	   //有效期
	   private void setListview_rq(List<String> list)
	   {
		   count_titi="有效期";
		   list.add("一周");
		   list.add("十天");
		   list.add("二十天");
		   list.add("一个月");
		   list.add("永久有效");
	   }
	   
	   //类别
	   private void setListview_lb(List<String> list)
	   {
		   count_titi="类别";
		   // Copies the names in grid_list order; an empty grid_list gives an empty list and no
		   // rows.
		   for(int i=0;i<HomeActivity.grid_list.size();i++)
		   {
			   Temporary_Bean ben=HomeActivity.grid_list.get(i);
			   list.add(ben.getTemporary_name());
		   }
	   }
	   
	    //初始化日期dialog
	    class CustomDialog2 extends Dialog 
	    {
	    	/**
	    	 * text_view receives the label plus the chosen date, and str_label picks the mode:
	    	 * "开始时间:" picks freely within START_YEAR..END_YEAR, "结束时间:" picks on or after the
	    	 * saved start date.
	    	 */
	    	TextView text_view;
	    	String str_label;
	        public CustomDialog2(Context context,TextView text,String str) 
	        {
	            super(context, R.style.loadingDialogStyle);
	            this.text_view=text;
	            this.str_label=str;
	        }

	        protected void onCreate(Bundle savedInstanceState) 
	        {
	            super.onCreate(savedInstanceState);
	            setContentView(R.layout.ant_time_layout);
	            
	            // Calendar.MONTH is 0-based, so month is one less than the calendar month, while
	            // DATE is 1-based.
	            final Calendar c = Calendar.getInstance();
	            int year = c.get(Calendar.YEAR);
	            int month = c.get(Calendar.MONTH);
	            int day = c.get(Calendar.DATE);
	            int hour=c.get(Calendar.HOUR_OF_DAY);
	            int ini=c.get(Calendar.MINUTE);
	            
	            // Month numbers kept as strings and matched with String.valueOf of a 1-based
	            // month; a month in neither list is February, whose length depends on the year.
	            String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	    		String[] months_little = { "4", "6", "9", "11" };
	    		final List<String> list_big = Arrays.asList(months_big);
	    		final List<String> list_little = Arrays.asList(months_little);
	            LayoutInflater inflater = (LayoutInflater)ChooseActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
	            inflater.inflate(R.layout.ant_time_layout, null);
	           
	            final WheelView wv_year = (WheelView) findViewById(R.id.year);
	    		wv_year.setLabel("年");
	    		final WheelView wv_month = (WheelView) findViewById(R.id.month);
	    		wv_month.setLabel("月");
	    		final WheelView wv_day = (WheelView) findViewById(R.id.day);
	    		wv_day.setLabel("日");
	    		
	    		if(str_label.equals("结束时间:"))
	    		{
	    			// Without a saved start the end wheels get no adapters; onClick only opens
	    			// this mode once yser is set.
	    			if(yser!=0)
	    			{
	    				System.out.println(wv_month.getCurrentItem()+"_______________-wv_month.getCurrentItem()"+monthe);
	    				// Each end wheel begins at the start date's part, so index 0 on every
	    				// wheel is the start date and years run ten past yser; with monthe 3 and
	    				// dday 20 the month wheel shows 3..12 and the day wheel 20..31.
	    				wv_year.setAdapter(new NumericWheelAdapter(yser, yser+10));
	    				wv_month.setAdapter(new NumericWheelAdapter(monthe, 12));
	    				if (list_big.contains(String.valueOf(monthe))) 
	    				{
	    					wv_day.setAdapter(new NumericWheelAdapter(dday, 31));
		    			} else if (list_little.contains(String.valueOf(monthe))) 
		    			{
		    				wv_day.setAdapter(new NumericWheelAdapter(dday, 30));
		    			}else 
		    			{
		    				 // (y & 3) == 0 equals y % 4 == 0 for positive years; with the century
		    				 // rule 2016 and 2000 are leap years, 2100 is not.
		    				 if (((yser & 3) == 0 && (yser % 100) != 0)
								|| (yser % 400) == 0){
								 wv_day.setAdapter(new NumericWheelAdapter(dday, 29));
							} else 
							{
								wv_day.setAdapter(new NumericWheelAdapter(dday, 28));
							}
		    			}
	    				
	    				
	    				// The start date is the first item of each wheel.
	    				wv_year.setCurrentItem(0);
	    				wv_month.setCurrentItem(0);
	    				wv_day.setCurrentItem(0);
	    				
	    				
	    			}
	    		}else
	    		{
	    			wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
	    			// Selects today: in 2016 the year index is 2016 - 2014 = 2, and the 0-based
	    			// Calendar month is already the right index for a 1..12 wheel.
	    			wv_year.setCurrentItem(year - START_YEAR);
	    			
	    			wv_month.setAdapter(new NumericWheelAdapter(1, 12));
	    			wv_month.setCurrentItem(month );
	    			
	    			if (list_big.contains(String.valueOf(month + 1))) 
	    			{
	    				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	    			} else if (list_little.contains(String.valueOf(month + 1))) 
	    			{
	    				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	    			} else 
	    			{
	    				// 闰年
	    				if (((year & 3) == 0 && (year % 100) != 0)
								|| (year % 400) == 0)
	    					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	    					else
	    					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	    			}
	    			// The day wheel starts at 1, so day 15 sits at index 14.
	    			wv_day.setCurrentItem(day - 1);
	    			
	    		}
	    		

	    		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
	    			public void onChanged(WheelView wheel, int oldValue, int newValue) {
	    				// The year change only rebuilds the day wheel, since only February's
	    				// length depends on the year.
	    				int year_num = newValue + START_YEAR;
	    				//判断闰年，瑞年，
	    				if(str_label.equals("结束时间:"))
	    	    		{
	    					if(yser!=0)
	    					{
	    						// The end wheels count from the start date: the year from yser, the month
	    						// from monthe, and the days from dday only in the start month of the start year.
	    						year_num = newValue + yser;
	    						// With a start of 2015-03-20, year index 0 with month index 0
	    						// gives day_first 20; any other year or month gives 1.
	    						int day_first = (newValue == 0 && wv_month.getCurrentItem() == 0) ? dday : 1;
	    						// 大月
	    						if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + monthe)) )
	    						{
	    							wv_day.setAdapter(new NumericWheelAdapter(day_first, 31));
	    						} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + monthe))) 
	    						{
	    							wv_day.setAdapter(new NumericWheelAdapter(day_first, 30));
	    						} else 
	    						{
	    							// 闰年
	    							if (((year_num & 3) == 0 && (year_num % 100) != 0)
	    									|| (year_num % 400) == 0)
	    								wv_day.setAdapter(new NumericWheelAdapter(day_first, 29));
	    							else 
	    								wv_day.setAdapter(new NumericWheelAdapter(day_first, 28));
	    						}
	    					}
	    				}else
	    				{
	    					// 大月
	    					if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)) )
	    					{
	    						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
	    					} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) 
	    					{
	    						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
	    					} else 
	    					{
	    						// 闰年
	    						if (((year_num & 3) == 0 && (year_num % 100) != 0)
	    								|| (year_num % 400) == 0)
	    							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
	    						else 
	    							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
	    					}
	    					
	    				}
	    		}
	    		};

	    		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener()
	    		{
	    			public void onChanged(WheelView wheel, int oldValue, int newValue) 
	    			{
	    			
	    				int month_num = 0;
	    				if(str_label.equals("结束时间:"))
	    	    		{
	    					// Month wheel index 0 is monthe, so monthe 3 with newValue 2 gives
	    					// May, a 31-day month.
	    					month_num=newValue +monthe ;
	    					if(yser!=0)
	    					{
	    						// Days start at dday only in the start month of the start year.
	    						int day_first = (wv_year.getCurrentItem() == 0 && newValue == 0) ? dday : 1;
	    						// 判断大小月及是否闰年,用来确定"日"的数据			
	    						if (list_big.contains(String.valueOf(month_num)))
	    						{
	    							wv_day.setAdapter(new NumericWheelAdapter(day_first, 31));
	    						} else if (list_little.contains(String.valueOf(month_num)))
	    						{
	    							wv_day.setAdapter(new NumericWheelAdapter(day_first, 30));
	    						} else 
	    						{
	    							// The end year wheel starts at yser, so its index plus yser is
	    							// the year tested for February.
	    							if (((wv_year.getCurrentItem()+yser) % 4 == 0 && (wv_year.getCurrentItem()+yser) % 100 != 0)
	    									|| (wv_year.getCurrentItem()+yser) % 400 == 0)
	    								wv_day.setAdapter(new NumericWheelAdapter(day_first, 29));
	    							else
	    								wv_day.setAdapter(new NumericWheelAdapter(day_first, 28));
	    						}
	    					}
	    				}else
	    				{
	    					// The start month wheel runs 1..12, so newValue 1 is February; with
	    					// year index 2, 2014 + 2 = 2016 is a leap year and the day wheel gets
	    					// 29 days.
	    					month_num = newValue + 1;
		    				if (list_big.contains(String.valueOf(month_num))) 
		    				{
		    					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		    				} else if (list_little.contains(String.valueOf(month_num)))
		    				{
		    					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		    				} else 
		    				{
		    					if (((wv_year.getCurrentItem()+START_YEAR) % 4 == 0 && (wv_year.getCurrentItem()+START_YEAR) % 100 != 0)
		    							|| (wv_year.getCurrentItem()+START_YEAR) % 400 == 0)
		    						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
		    					else
		    						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		    				}
	    							}
	    				
	    				}
	    		};
	    		
	    		// Only the year and month wheels get listeners, because the day range depends on
	    		// them and not the other way round.
	    		wv_year.addChangingListener(wheelListener_year);
	    		wv_month.addChangingListener(wheelListener_month);
	    		 int textSize = 25;
	    		   wv_day.TEXT_SIZE = textSize;
	    		   wv_month.TEXT_SIZE = textSize;
	    		   wv_year.TEXT_SIZE = textSize;
	    		   
	    		   Button btn_sure = (Button) findViewById(R.id.btn_datetime_sure);
	    		   Button btn_cancel = (Button) findViewById(R.id.btn_datetime_cancel);
	    		
	    		btn_sure.setOnClickListener(new View.OnClickListener(){
	    			public void onClick(View v)
	    			{
	    				// 结果类型为:yyyy-MM-dd
	    				   String parten = "00";
	    		           // The "00" pattern pads to two digits, so 3 becomes "03" and the date
	    		           // reads yyyy-MM-dd.
	    		           DecimalFormat decimal = new DecimalFormat(parten);
	    		           String str_date="";
	    		           
	    			if(str_label.equals("开始时间:"))
	    			{
	    				str_date =(wv_year.getCurrentItem() + START_YEAR) + "-"
		    						+ decimal.format((wv_month.getCurrentItem()+1)) + "-"
		    						+ decimal.format((wv_day.getCurrentItem()+1));
	    				 // Saved for onClick and the end dialog; parsing the padded text gives
	    				 // back the plain number, "03" becoming 3.
	    				 yser=wv_year.getCurrentItem() + START_YEAR;
	    				 monthe=Integer.parseInt(decimal.format((wv_month.getCurrentItem()+1)));
                  	     dday=Integer.parseInt(decimal.format((wv_day.getCurrentItem()+1)));
	    			}else
	    			{
	    				// The end date adds each wheel index to the saved start values; the days
	    				// count from dday only in the start month of the start year, else from 1.
	    				// With a start of 2015-03-20 and indices 0, 0 and 5, the result is 2015-03-25;
	    				// with indices 1, 2 and 5, it is 2016-05-06.
	    				str_date =(wv_year.getCurrentItem() + yser) + "-"
			    				+ decimal.format((wv_month.getCurrentItem()+monthe)) + "-"
			    				+ decimal.format((wv_day.getCurrentItem()+((wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) ? dday : 1)));
	    			}

	    				// The label stays in front of the date on screen, and str_count is set to
	    				// the label rather than to the date.
	    				text_view.setText(str_label+str_date);
	    				   ChooseActivity.str_count=str_label;
	    				   CustomDialog2.this.dismiss();
	    			}
	    		});
		        btn_cancel.setOnClickListener(new View.OnClickListener()
		        {
		            public void onClick(View v) 
		            {
		                CustomDialog2.this.dismiss();
		            }
		        });
		        
	        }

	        
	        @Override
	        protected void onStop()
	        {
	            
	        }
	    }
	   
	    
	    @Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.text_startdatetime://开始日期
				
				CustomDialog2 dialog2=new CustomDialog2(ChooseActivity.this,text_start,"开始时间:");
				dialog2.show();
				break;
			case R.id.text_enddatetime://结束日期
					// The end dialog needs a confirmed start date, because its wheels are built
					// from yser, monthe and dday.
					if(yser!=0)
					{
						CustomDialog2 dialog_end=new CustomDialog2(ChooseActivity.this,text_end,"结束时间:");
						dialog_end.show();
					}else
					{
						Toast.makeText(ChooseActivity.this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
					}
				break;
			case R.id.layout_title_back:
				ChooseActivity.this.onBackPressed();
				break;
			default:
				break;
			}
			
			
			
		}
	    
	    
	    //其他外壳匡
	    class CustomDialog_qt extends Dialog 
	    {
	        public CustomDialog_qt(Context context) 
	        {
	            super(context, R.style.loadingDialogStyle);
	        }
	        protected void onCreate(Bundle savedInstanceState) 
	        {
	            super.onCreate(savedInstanceState);
	            setContentView(R.layout.ant_shooec_layout_diolg);
	            
	           // The prompt reads "请输入" followed by the current list title, such as the salary or
	           // industry title.
	           final EditText txt=(EditText)this.findViewById(R.id.edit_texts);
	           ((TextView)this.findViewById(R.id.textView1)).setText("请输入"+count_titi);
	           
	            Button  btn_sure=(Button) this.findViewById(R.id.btn_datetime_sure);
	            Button btn_cancel=(Button) this.findViewById(R.id.btn_datetime_cancel);
	            
	            btn_sure.setOnClickListener(new View.OnClickListener() 
	            {
					@Override
					public void onClick(View arg0) 
					{
						
					  // Replaces the "其他" text with whatever was typed, an empty string included,
					  // then finishes the activity without dismissing the dialog first.
					  str_count=txt.getText().toString();
					  ChooseActivity.this.onBackPressed();
					  
					}
				});
               
	            btn_cancel.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View arg0) 
					{
						// Cancel closes only the dialog; str_count keeps "其他" and the list stays
						// open for another pick.
						CustomDialog_qt.this.dismiss();	
					}
				});
	            
	           
	        }
	        @Override
	        protected void onStop()
	        {
	            
	        }
	    }
	    
	    @Override
	    public void onBackPressed() {
	    	
	    	this.finish();
	    	// Replaces the default close animation with the app's open_main and close_next pair.
	    	overridePendingTransition(R.anim.open_main, R.anim.close_next);
	    }
		
		
		//////baseAter对象
		
		   class ChooseBaseAter extends BaseAdapter
		   {
			 /**
			  * The initial empty list is replaced in the constructor, so the adapter reads the
			  * activity's list_gz directly.
			  */
			 List<String> list=new ArrayList<String>();
			 public ChooseBaseAter(List<String> lis)
			 {
				 this.list=lis;
			 }
		     @Override
			public int getCount() 
			{
				return list.size();
			}

			@Override
			public Object getItem(int position) 
			{
				return list.get(position);
			}

			@Override
			public long getItemId(int position) 
			{
				// Rows have no ids of their own, so the position serves as the id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Recycled rows are reused and only get new text; a layout is inflated only when
				// the list has none to hand over.
				if (convertView == null)
				{
					convertView = LayoutInflater.from(ChooseActivity.this).inflate(R.layout.ant_schoonse_layout, null);
				}
				
				if( list.get(position).equals("其他"))
				{
					// Records the position each time the "其他" row is drawn.
					index=position;
				}
				((TextView)convertView.findViewById(R.id.textView1)).setText(list.get(position));
		    	
				return convertView;
			}

			
		   }
		   
		   
}
