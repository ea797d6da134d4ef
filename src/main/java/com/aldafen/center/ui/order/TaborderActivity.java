/*
 * Shows three swipeable lists in a ViewPager (orders, enrollments and posted or grabbed tasks) and
 * fills them from JSON replies to requests sent with this activity's handler. initView sends the
 * first page requests, handleMessage routes each reply by its what code to a parser that appends
 * to a static list, and the adapters wrapping those lists are then notified so the pages redraw.
 * Static page counters decide whether a parser clears its list before appending. The static filter
 * string Options_Activity.counts, set on another screen, selects which requests onResume sends and
 * which orders parsingJsonObj keeps.
 */
package com.aldafen.center.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.adapter.ListviewBase;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.CircleImageView;
import com.aldafen.enterprise.ui.order.OrderBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaborderActivity extends FragmentActivity implements View.OnClickListener 
{
	private ViewPager pager;// 页卡内容  

	/**
	 * Static, set in onCreate to a third of the screen width; both the underline crop and its
	 * slide offset use it. E.g. a 1080-pixel-wide screen gives 360.
	 */
	private static int tabWidth = 0;// 每个Tab页宽度
	private DisplayMetrics dm = new DisplayMetrics();
	/** 标题横条 **/
	private ImageView tabLine;

	
	
	
	/**
	 * When another screen leaves this false, the next onResume sets it back to true and reloads
	 * page 1 of the getorderlist and releaseaddrush lists.
	 */
	public static  boolean IFDOWN=true;
	/**
	 * Static client used for every list request; initView assigns it on each creation, before any
	 * request is sent.
	 */
	public static IEDriveClientManager manager;

	private ListviewBase listview_one;

	private my_enterprise enterprise;

	My_listImageAdapter help_adapter;

	/**
	 * These lists are static, so they outlive the activity. Each onCreate replaces the three adapters
	 * in list with its own.
	 */
	public static List<BaseAdapter>  list=new  ArrayList<BaseAdapter>();		
	/**
	 * Orders shown on the first page after the current filter is applied; arraylist below holds
	 * every parsed order regardless of filter.
	 */
	public static   ArrayList<OrderBean> arraylist_one = new ArrayList<OrderBean>();
	
	/**我报名的**/
	public static    ArrayList<HashMap<String, String>> arraylist_two=new ArrayList<HashMap<String, String>>();
	public static  ArrayList<HashMap<String, String>> arraylist_three=new ArrayList<HashMap<String, String>>();
	
	public static   ArrayList<OrderBean> arraylist = new ArrayList<OrderBean>();
	
	
	
	/**我的翻页**/
	public static  int page=1;
	/**
	 * Page counters: page for getorderlist, pp_page for releaseaddrush and the lists parsed by
	 * JupsJSON, p_page for enrollList and mysparsingJsonObj. A value of 1 makes the matching
	 * parser, or handler case 1, clear its list before appending.
	 */
	public static  int pp_page=1;
	public static  int p_page=1;
	
	/**
	 * Becomes false only once initView has sent the first requests, which is the case in which
	 * onResume repeats them.
	 */
	boolean ifdow=true;
	
	/**
	 * Created on the UI thread, so messages handled here run there and may touch views and
	 * adapters. Messages with what 2, 222 and 1232 carry text that is shown as a toast.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				pager.setVisibility(View.VISIBLE);
				findViewById(R.id.tab_order_layout).setVisibility(View.VISIBLE);
				// Page 1 replaces both order lists instead of appending, so a reload does not
				// duplicate orders; later pages append to what is there.
				if(page==1)
				{
					arraylist.clear();
					arraylist_one.clear();
				} 
				parsingJsonObj(msg.obj.toString());
			break;
			case 111:
				mysparsingJsonObj(msg.obj.toString());
				// mysparsingJsonObj does not notify any adapter itself, so the enrollment adapter
				// is notified here after parsing.
				enterprise.notifyDataSetChanged();
			break;
			
			case 1132:
				// JupsJSON clears, fills and notifies on its own, so nothing else is done for this
				// code.
				JupsJSON(msg.obj.toString());
			break;
			
			case 2:
			case 222:
			case 1232:
				Toast.makeText(TaborderActivity.this, msg.obj.toString(),Toast.LENGTH_SHORT).show();
			break;
						
			default:
			break;
			}
		};
	};
	private TextView text1;
	private TextView text3;
	private TextView text4;
	private int view_page;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		this.setContentView(R.layout.tab_order_layout);
		((TextView)this.findViewById(R.id.layout_title_name)).setText(" 订单  ");
		((TextView)this.findViewById(R.id.text_collection)).setText("筛选");
		this.findViewById(R.id.text_collection).setVisibility(View.VISIBLE);		
		findViewById(R.id.text_collection).setOnClickListener(this);
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Dividing by three matches the three pages returned by FragmentAdapter.getCount.
		tabWidth = dm.widthPixels / 3;

		// Must run before the pager is used below, since it assigns pager and manager.
		initView();	
		SystemCenter.handler=handler;
		
		// Each adapter wraps the static list its parser fills, so parsed rows show after
		// notifyDataSetChanged without creating a new adapter.
		listview_one=new ListviewBase(arraylist_one, TaborderActivity.this);
		
		findViewById(R.id.layout_title_back).setOnClickListener(this);			
		
		
		enterprise=new my_enterprise(TaborderActivity.this, arraylist_two);
			
		help_adapter=new My_listImageAdapter(TaborderActivity.this, arraylist_three); 
			
		list.clear();
		list.add(listview_one);	
		list.add(enterprise);	
		list.add(help_adapter);	
		fragen_apter=new FragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(fragen_apter);
		pager.setOnPageChangeListener(new PageListener());	
		
		
		// view_page is an instance field, so a newly created activity starts on page 0 here;
		// onPageSelected updates it later.
		pager.setCurrentItem(view_page);
	}
	private void initView()
	{
		manager = EDriveClientManagerImpl.getInstance(this);
		pager = (ViewPager) findViewById(R.id.pager);
		// Requests are sent only when the user id isn't "0"; with no network the prompt shows a
		// failure text and the pager and tab row are hidden instead.
		if(!SystemCenter.GetUset_id().equals("0"))
		{
			if(Util.checkNetWorkStatus(this))
			{
				page=1;
				pp_page=1;
				p_page=1;
				ifdow=false;
				System.out.println(page+"____________"+pp_page+"_____pp_______"+p_page+"______p______");
				manager.getorderlist(page+"",handler);
				manager.releaseaddrush(pp_page+"",handler);
				manager.enrollList(p_page+"",handler);
			}else
			{	
				findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tab_recommended_prompt))
				.setText("网络链接失败");
				pager.setVisibility(View.GONE);
				findViewById(R.id.tab_order_layout).setVisibility(View.GONE);
			}				
		}	
		text1 = (TextView)findViewById(R.id.text1);
		text1.setOnClickListener(this);
		
		text3= (TextView)findViewById(R.id.text3);
		text3.setOnClickListener(this);
		
		text4= (TextView)findViewById(R.id.text4);
		text4.setOnClickListener(this);
		
		tabLine = (ImageView) findViewById(R.id.tabLine);
		findViewById(R.id.tab_recommended_prompt).setOnClickListener(this);
		try
		{
			/** 获取Bitmap图片 **/
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_line);
			// Crops the drawable to one tab width and 5 pixels high; createBitmap throws if the
			// drawable is smaller, and the empty catch then leaves the underline without an image.
			Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, tabWidth, 5);
			tabLine.setImageBitmap(b);
		} catch (Exception e){}
			
	}
	@Override
	public void onClick(View view) {
		Intent  inten;
		switch (view.getId()) 
		{
		case R.id.tab_recommended_prompt:		
			// The prompt doubles as a button: showing the registration text it opens registration,
			// otherwise it retries the current order page when the network is up.
			if( ((TextView)findViewById(R.id.tab_recommended_prompt)).getText().toString().equals("先注册才能获取订单详情"))
			{
				inten=new Intent(TaborderActivity.this, Registered_Activty.class);
				startActivity(inten);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}else
			{
				if (Util.checkNetWorkStatus(this))
				{		
					manager.getorderlist(page+"",handler);
				}
			}
			break;
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			 inten=new Intent(this,Options_Activity.class);
			// Type "2" is passed to Options_Activity; the choice made there comes back through the
			// static Options_Activity.counts, which onResume reads.
			inten.putExtra("type", "2");	
			startActivity(inten);		
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case  R.id.text1:
			pager.setCurrentItem(0);		
			break;
		case R.id.text3:		
			pager.setCurrentItem(1);
			break;
		case R.id.text4:
			pager.setCurrentItem(2);
			break;
		}
	}
	public void onBackPressed() {
		
		// Zeroes the static counters before finishing; initView sets them back to 1 only on the
		// path where it sends requests.
		page=0;
		pp_page=0;
		p_page=0;
		
		
		finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	};
	public void onPause() {
		super.onPause();
		// Pairs with the onPageStart and onResume analytics calls in onResume.
		MobclickAgent.onPageEnd("TaborderActivity");
		MobclickAgent.onPause(this);
	};
	
	protected void onResume() {
		super.onResume();
		// Order pages that PageFragment loads are forwarded to SystemCenter.handler; take it back
		// from screens opened meanwhile.
		SystemCenter.handler=handler;
		// The first resume after onCreate repeats the requests that initView just sent; later ones
		// reload page 1 of each list, so no page is appended twice. A chosen filter loads only its own
		// list below, so no unfiltered reply overwrites it.
		if(!ifdow && Options_Activity.counts.equals("-99"))
		{
			page=1;
			pp_page=1;
			p_page=1;
			manager.getorderlist(page+"",handler);
			manager.releaseaddrush(pp_page+"",handler);
			manager.enrollList(p_page+"",handler);
		
		}
		
		 MobclickAgent.onPageStart("TaborderActivity");
	     MobclickAgent.onResume(this);
		if(!IFDOWN)
		{
			IFDOWN=true;
			page=1;
			pp_page=1;
			manager.getorderlist(page+"",handler);						
			manager.releaseaddrush(pp_page+"",handler);			
		}
        // A filter chosen in Options_Activity reloads page 1 of only its list and turns the pager
        // to that list's page. For 待完成的 and 已完成的, parsingJsonObj keeps only status "0" or "1"
        // orders and then resets counts to "-99"; 全部 resets it at once and reloads both lists
        // unfiltered.
        if(!Options_Activity.counts.equals("-99"))	
    	{
    		if(Options_Activity.counts.equals("待完成的"))
    		{
    			page=1;
    			 pager.setCurrentItem(0);	
    			manager.getorderlist(page+"",handler);		
    		}else if(Options_Activity.counts.equals("已完成的"))
    		{
    			page=1;
    			pager.setCurrentItem(0);	
    			manager.getorderlist(page+"",handler);		
    		}else if(Options_Activity.counts.equals("我发布的"))
    		{
    			pp_page=1;
    			pager.setCurrentItem(2);	
    			// Setting pp_page to 1 makes JupsJSON clear arraylist_three before it appends the
    			// next reply it parses.
    			manager.getmylazycatList(pp_page+"",handler);		
    		}else if(Options_Activity.counts.equals("我抢到的"))
    		{
    			pp_page=1;
    			manager.getrushlazycatlist_(pp_page+"",handler);		
    			pager.setCurrentItem(2);	
    		}else if(Options_Activity.counts.equals("全部"))
    		{
    			Options_Activity.counts="-99";
    			pp_page=1;
    			page=1;
    			manager.getorderlist(page+"",handler);		
    			manager.releaseaddrush(pp_page+"",handler);		
    			pager. setCurrentItem(0);	
    		}	
    	}        
        
	};
	/**
	 * Parses the Obj array into string maps for arraylist_three, clearing it first when pp_page is
	 * 1. getString throws on a missing key, so a bad entry stops the loop: rows before it stay,
	 * the adapters are not notified and counts keeps its filter value.
	 */
	private void JupsJSON(String sr) {
		try {
			JSONArray jobjSon = new JSONObject(sr).getJSONArray("Obj");
			
			if(pp_page==1)
			{
				arraylist_three.clear();
			}
			for (int i = 0; i < jobjSon.length(); i++) {
				JSONObject jsonobject = jobjSon.getJSONObject(i);
				HashMap<String, String> hash=new HashMap<String, String>();
				hash.put("SchoolName", jsonobject.getString("SchoolName"));
				hash.put("MaxMinute", jsonobject.getString("MaxMinute"));
				hash.put("EndDateTime", jsonobject.getString("EndDateTime"));
				hash.put("AliasName", jsonobject.getString("AliasName"));
				hash.put("CatMobile", jsonobject.getString("CatMobile"));
				hash.put("RushMobile", jsonobject.getString("RushMobile"));
				hash.put("ReleaseDateTime", jsonobject.getString("ReleaseDateTime"));				
				hash.put("LazycatTitle", jsonobject.getString("LazycatTitle"));
				hash.put("LazycatId", jsonobject.getString("LazycatId"));
				hash.put("Status", jsonobject.getString("Status"));			
				hash.put("Salary", jsonobject.getString("Salary"));
				hash.put("LazycatAddress", jsonobject.getString("LazycatAddress"));
				hash.put("LazycatContext", jsonobject.getString("LazycatContext"));
				hash.put("IsExpired", jsonobject.getString("IsExpired"));
				hash.put("Sex", jsonobject.getString("Sex"));
				hash.put("UserUrl", jsonobject.getString("UserUrl"));	
				hash.put("PayStatus", jsonobject.getString("PayStatus"));
				arraylist_three.add(hash);
			}
			// All three page adapters and the pager adapter are notified, then the filter is
			// cleared so the next reply is read unfiltered.
			listview_one.notifyDataSetChanged();
			enterprise.notifyDataSetChanged();
			fragen_apter.notifyDataSetChanged();
			help_adapter.notifyDataSetChanged();
			Options_Activity.counts="-99";
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Static, so it reads only static state: it fills arraylist_two from Obj, clearing first when
	 * p_page is 1, and leaves notifying the adapter to its caller.
	 */
	public static void mysparsingJsonObj(String sr)
	{
		try {
			JSONArray jobjSon = new JSONObject(sr).getJSONArray("Obj");
			if(p_page==1)
			{
				arraylist_two.clear();
			}
			for (int i = 0; i < jobjSon.length(); i++) {
				JSONObject jsonobject = jobjSon.getJSONObject(i);
				HashMap<String, String> hash=new HashMap<String, String>();
				hash.put("FreeTimeEnrollId", jsonobject.getString("FreeTimeEnrollId"));
				hash.put("UserId", jsonobject.getString("UserId"));
				hash.put("FreeTimeJobId", jsonobject.getString("FreeTimeJobId"));
				hash.put("EnrollDateTime", jsonobject.getString("EnrollDateTime"));
				hash.put("Status", jsonobject.getString("Status"));
				hash.put("FreeTimeEnrollReMark", jsonobject.getString("FreeTimeEnrollReMark"));
				hash.put("FreetimeJobTitle", jsonobject.getString("FreetimeJobTitle"));
				hash.put("AliasName", jsonobject.getString("AliasName"));
				hash.put("LoginName", jsonobject.getString("LoginName"));							
				arraylist_two.add(hash);
			}
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends every order to arraylist and, subject to the filter, to arraylist_one; clearing for
	 * page 1 is done by the handler before this call. Salary and unit are joined with a slash,
	 * e.g. "100" and "day" give "100/day".
	 */
	public static void parsingJsonObj(String sr)
	{
		try {
			JSONArray jobjSon = new JSONObject(sr).getJSONArray("Obj");
			
			
			
			
			for (int i = 0; i < jobjSon.length(); i++) {
				OrderBean bean = new OrderBean();
				JSONObject jsonobject = jobjSon.getJSONObject(i);
				bean.setOrder_id(jsonobject.getString("OrderId"));
				bean.setOrder_No(jsonobject.getString("OrderNo"));
				bean.setOrder_time(jsonobject.getString("WorkDay"));
				bean.setPersonalEvaluation(jsonobject.getString("PersonalEvaluation"));
				bean.setJobStartDateTime(jsonobject.getString("JobStartDateTime"));
				bean.setJobEndDateTime(jsonobject.getString("JobEndDateTime"));
				bean.setOrderDateTime(jsonobject.getString("OrderDateTime"));
				
				String Statu = jsonobject.getString("OrderStatus");
				bean.setOrder_type(Statu);
				// FreeTimeJob and Company are nested objects; if either is missing, getJSONObject
				// throws and the catch ends parsing, keeping the orders already added.
				JSONObject o = jsonobject.getJSONObject("FreeTimeJob");
				String monet = o.getString("Salary");
				monet += "/" + o.getString("SalaryUnit");
				bean.setOrder_money(monet);
				bean.setReleaseDateTime(o.getString("ReleaseDateTime"));
				bean.setJobdetails(o.getString("FreeTimeJobdetails"));
				bean.setOrder_company_task(o.getString("FreeTimeJobTitle"));
			
				JSONObject com1 = jsonobject.getJSONObject("Company");
				bean.setOrder_company_name(com1.getString("CompanyName"));
				bean.setOrder_CompanAddress(com1.getString("CompanyAddress"));
				bean.setCompanyTel(com1.getString("CompanyTel"));
				arraylist.add(bean);
				
				// Filter trace: with counts 已完成的 and statuses "0", "1", "1", arraylist gets three
				// beans and arraylist_one two. A counts value other than these two filters and
				// "-99" adds nothing to arraylist_one.
				if(!Options_Activity.counts.equals("-99"))	
				{
					if(Options_Activity.counts.equals("待完成的"))
					{
				        if(Statu.equals("0"))		        	
				        {				        	
				        	arraylist_one.add(bean);
				        }				       
					}else if(Options_Activity.counts.equals("已完成的"))
					{
						if(Statu.equals("1"))		        	
				        {	
				        	arraylist_one.add(bean);
				        }
					}		
				}else
				{
					arraylist_one.add(bean);
				}			
			}			
			// Reset after the loop, so a filter applies to a single reply only.
			Options_Activity.counts="-99";	
			// The orders page's adapter (PageFragment.orderAdapter once its fragment is created, which may
			// be after this reply).
			list.get(0).notifyDataSetChanged();
		
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	FragmentAdapter   fragen_apter;
	public class FragmentAdapter extends FragmentPagerAdapter {
	
	
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Creates a new fragment for the position; FragmentPagerAdapter calls getItem only
			// when it holds no fragment for that position yet.
			return PageFragment.newInstance(TaborderActivity.this, position);
		}

		@Override
		public int getCount() {
			return 3;
		}

	}

	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float offset,
				int offsetPixels) {

			// The underline starts at position times tabWidth and then moves by the scrolled
			// fraction of a tab. E.g. tabWidth 360, position 1 and offset 0.5 give 360 + 180 = 540
			// pixels.
			Matrix matrix = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(0, 0);
				break;
			case 1:
				matrix.setTranslate(tabWidth,0);
				break;
			case 2:
				matrix.setTranslate(tabWidth * 2, 0);
				break;
			default:
				break;
			}
			float offArg = tabWidth * offset;
			matrix.postTranslate(offArg, 0); // 在当前位置的基础上移动
			tabLine.setImageMatrix(matrix);
	
		}

		@Override
		public void onPageSelected(int arg0) {
			// All three labels are reset to the normal color before the selected one is
			// highlighted, so only the selected label stays highlighted; view_page records the
			// choice.
			text1.setTextColor(getResources().getColor(R.color.text_color));
			text3.setTextColor(getResources().getColor(R.color.text_color));
			text4.setTextColor(getResources().getColor(R.color.text_color));
			switch (arg0) 
			{
			case 0:
				text1.setTextColor(getResources().getColor(R.color.chengse));
				view_page=0;
				break;
			case 1:
				text3.setTextColor(getResources().getColor(R.color.chengse));
				view_page=1;
				break;	
			case 2:
				text4.setTextColor(getResources().getColor(R.color.chengse));
				view_page=2;
				break;	
			}
		}
	}
	
	
	
	/**内容适配器**/
	private class My_listImageAdapter extends BaseAdapter {

		private Context mContext;
		List<HashMap<String, String>> arr_list;

		/**
		 * Keeps the passed list itself, not a copy, so rows that JupsJSON adds appear after
		 * notifyDataSetChanged.
		 */
		public My_listImageAdapter(Context c, List<HashMap<String, String>> hash) {

			mContext = c;
			arr_list = hash;
		}

		public int getCount() {
			return arr_list.size();
		}

		public Object getItem(int position) {
			return arr_list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Rows are recycled: a view is inflated only when convertView is null, otherwise the
			// fields of an earlier row are overwritten below.
			if (convertView == null) {
				convertView = LayoutInflater.from(TaborderActivity.this).inflate(R.layout.help_item_layout,null);
			}
			HashMap<String, String> hash = arr_list.get(position);
			
			
			((TextView)convertView.findViewById(R.id.hile_item_texttitle)).setTag(hash.get("LazycatId"));
			((TextView)convertView.findViewById(R.id.hile_item_texttitle)).setText(hash.get("LazycatTitle"));
		    // The result of Util.calculateTime for the release time is shown only when it is
		    // non-empty.
		    String  releasedAgo=Util.calculateTime(hash.get("ReleaseDateTime"));
			if (releasedAgo.length()>=1) {
				((TextView) convertView.findViewById(R.id.hile_item_maxminute)).setText(releasedAgo);
			}
			
			// Shows only the first character of the alias followed by "同学"; an empty alias shows
			// "同学" alone.
			String alias=hash.get("AliasName");
			String name=(alias.length()>=1?alias.substring(0,1):"")+"同学";	
			((TextView) convertView.findViewById(R.id.help_item_username)).setText(name);	
			((TextView) convertView.findViewById(R.id.help_tiem_salary)).setText(hash.get("Salary")+"元");	
			((TextView) convertView.findViewById(R.id.help_item_address)).setText(hash.get("LazycatAddress"));
			((TextView) convertView.findViewById(R.id.help_item_schoolname)).setText(hash.get("SchoolName"));
		String	UserUrl=hash.get("UserUrl");
		// The avatar is loaded by UrlImageViewHelper from the fixed API host plus the relative
		// UserUrl; a null UserUrl skips loading.
		if(UserUrl!=null)
		{
			CircleImageView image=(CircleImageView) convertView.findViewById(R.id.tab_my_iconss);
			 UrlImageViewHelper.setUrlDrawable(image,"http://api.app-host.example/"+UserUrl);
		}	
		ImageView img_view=(ImageView)convertView.findViewById(R.id.help_item_imageview);	
	    // Hidden by default; an icon shows when the logged-in user name equals CatMobile or
	    // RushMobile, and RushMobile's icon wins when both match.
	    img_view.setVisibility(View.GONE);
	    if(SystemCenter.GetUset_name().equals(hash.get("CatMobile")))
		{
			img_view.setImageResource(R.drawable.release_03);
			 img_view.setVisibility(View.VISIBLE);
		}
		if(SystemCenter.GetUset_name().equals(hash.get("RushMobile")))
		{
			img_view.setImageResource(R.drawable.release_06);
			 img_view.setVisibility(View.VISIBLE);
		}
		String staus=hash.get("Status");
		TextView	text_view=(TextView)convertView.findViewById(R.id.help_item_layout_qd);
			
		String payStatus=hash.get("PayStatus");
		// PayStatus "0" takes precedence over Status; otherwise Status picks the label and only
		// status "0" turns it red. A Status outside "-1" to "6" leaves the label text as it was.
		text_view.setTextColor(Color.GRAY);
		if(payStatus.equals("0"))
		{
			text_view.setText(" 未支付 ");
		}else if (staus.equals("0")) {
			text_view.setText("发布中");
			text_view.setTextColor(Color.RED);
		}else if(staus.equals("1"))
		{
			text_view.setText("被抢了");
		}
		else if(staus.equals("2"))
		{
			text_view.setText("已完成 ");
		}else if(staus.equals("3"))
		{
			text_view.setText("已取消");
		}else if(staus.equals("-1"))
		{
			text_view.setText("已过期");
		}else if(staus.equals("4"))
		{
			text_view.setText("抢单人完成");
		}else if(staus.equals("5"))
		{
			text_view.setText(" 取消中 ");
		}else if(staus.equals("6"))
		{
			text_view.setText(" 客服协调中");
		}			
		// Any Sex value other than 男 gets the second icon.
		if(hash.get("Sex").equals("男"))
		{
			((ImageView) convertView.findViewById(R.id.help_item_sex)).setBackgroundResource(R.drawable.dfsdf_man);
		}else
		{
			((ImageView) convertView.findViewById(R.id.help_item_sex)).setBackgroundResource(R.drawable.dfsdf);
		}			
			
			return convertView;
		}
	}
	
	/**内容适配器**/
	private class my_enterprise extends BaseAdapter {

		private Context mContext;
		List<HashMap<String, String>> arr_list;

		/**
		 * Same list-by-reference pattern as My_listImageAdapter, here over arraylist_two.
		 */
		public my_enterprise(Context c, List<HashMap<String, String>> hash) {

			mContext = c;
			arr_list = hash;
		}

		public int getCount() {
			return arr_list.size();
		}

		public Object getItem(int position) {
			return arr_list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = LayoutInflater.from(TaborderActivity.this).inflate(R.layout.enterprise_item_layout,null);
			}
			HashMap<String, String> hash = arr_list.get(position);
			((TextView)convertView.findViewById(R.id.text_title)).setText(hash.get("FreetimeJobTitle"));
			((TextView)convertView.findViewById(R.id.text_title)).setTag(hash.get("FreeTimeJobId"));
			((TextView)convertView.findViewById(R.id.text_time)).setText(Util.CheckTime(hash.get("EnrollDateTime")));	
			// Status "-1" maps to 不通过 and "0" to 已报名; every other value shows 审核通过.
			String strus=hash.get("Status");
			
			if(strus.equals("-1"))
			{
				strus="不通过";
			}else if(strus.equals("0"))
			{
				strus="已报名";			
				
			}else 
			{
				strus="审核通过";			
			}
			
			((TextView)convertView.findViewById(R.id.text_staues)).setText(strus);

			return convertView;
		}
	}
	
	
}
