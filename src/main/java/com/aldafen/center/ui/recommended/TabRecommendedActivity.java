/*
 * Shows the signed-in user's recommended jobs as a paged, pull-to-refresh list. It first checks
 * the free-time reply (code 44), then the job-intention reply (code 750), and only then loads list
 * pages (codes 1 and 2), all through the one handler. The listeners and the handler share page and
 * IFDOWNA to track which page is wanted and whether a next-page request is still pending. When a
 * step fails, the prompt view shows a text, and tapping it opens the matching screen or loads page
 * 1 again.
 */
package com.aldafen.center.ui.recommended;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.adapter.MainAdapter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.Freebean;
import com.aldafen.center.ui.home.InstructionsActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.more.PlanningActivity;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabRecommendedActivity extends Activity{
	private RefreshableListView mListView;
	private MainAdapter adapter;//适配器
	/**
	 * Data shared with the adapter: a page 1 reply clears it, and later pages append to it.
	 */
	private ArrayList<Freebean> array_list=new ArrayList<Freebean>();//数据源
	private int total = 100;
	private int step = 10;
	private int add = 10;
	IEDriveClientManager manager;
	boolean IFTIME=true;//是否填写完整空闲时间
	boolean IFQIUEZHI=true;//是否填写求职意向
	/**
	 * Page number sent to recommend as a string. Refresh and retry reset it to 1, and a scroll to
	 * the bottom raises it by one.
	 */
	private  int page=1;
	/**
	 * False while a next-page request from scrolling is pending, so further scroll stops send
	 * nothing until a reply arrives.
	 */
	boolean IFDOWNA=true;//是否允许加载下一页
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.tab_recommended_layout);
		init();
	}
	
	
	
	private void init() {//初始化系统控件
		mListView = (RefreshableListView) findViewById(R.id.tab_mineList);
		
		// Retry header: with network it hides itself and reloads page 1; offline it stays visible.
		findViewById(R.id.list_vide_title).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				page=1;
				if(Util.checkNetWorkStatus(TabRecommendedActivity.this))
				{
					findViewById(R.id.list_vide_title).setVisibility(View.GONE);
				manager.recommend(page+"", handler);
				}
				else {
					findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
					
				}
				
			}
		});
		
		
		// The prompt's current text picks the action, so these strings must match exactly the ones
		// set elsewhere in this class.
		findViewById(R.id.tab_recommended_prompt).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				String te=((TextView) findViewById(R.id.tab_recommended_prompt)).getText().toString();
				if(te.equals("求职意向没有填写"))
				{
				Intent inten=new Intent(TabRecommendedActivity.this,IntentionActivity.class);
				inten.putExtra("type", "TabRecommendedActivity");
				startActivity(inten);
				overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				}else if(te.equals("空闲时间没有填写")){
					Intent inten=new Intent(TabRecommendedActivity.this,PlanningActivity.class);
					inten.putExtra("type", "TabRecommendedActivity");
					startActivity(inten);
					overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
							
				}else if(te.equals("先注册才能获取推荐")){
					Intent inten=new Intent(TabRecommendedActivity.this,Registered_Activty.class);
					startActivity(inten);
					overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
							
				}else{
					// Any other prompt text, such as a server error or the network failure text,
					// reloads page 1; offline the tap does nothing.
					page=1;
					if(Util.checkNetWorkStatus(TabRecommendedActivity.this))
					{
						manager.recommend(page+"", handler);
						}
				}
				
			}
		});
		
		//获取单件实例
		manager = EDriveClientManagerImpl.getInstance(this);
		
		
		//设置适配器
		adapter = new MainAdapter(this, array_list);
		mListView.setAdapter(adapter);
		
		//为listView添加下拉刷新监听
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			// Offline, completeRefreshing still has to be called so the pull-down header stops,
			// and the retry header is shown instead.
			public void onRefresh(RefreshableListView listView) {
				//刷新方法
				page=1;
					if(Util.checkNetWorkStatus(TabRecommendedActivity.this))
					{
						manager.recommend(page+"", handler);
						findViewById(R.id.list_vide_title).setVisibility(View.GONE);
					}
					else {
						adapter.notifyDataSetChanged();
						mListView.completeRefreshing();
						findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
						
					}
				
				
			}

		});
		//为listView添加点击事件监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			// The job id comes from the tag on the item's title view, not from array_list; the
			// title is greyed to mark it as opened.
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					//点击条目方法
				String tag=((TextView) arg1.findViewById(R.id.message_item_t)).getTag().toString();
				((TextView) arg1.findViewById(R.id.message_item_t)).setTextColor(getResources().getColor(R.color.huise));
				Intent inten=new Intent(TabRecommendedActivity.this,InstructionsActivity.class);
				inten.putExtra("jobid", tag);
				startActivity(inten);
				overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
				array_list.get(arg2).setIsreading(false);
			}
		});    

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断滚动到底部
					System.out.println(view.getLastVisiblePosition()+"____________________________245____"+view.getCount());
					// Fires when the list stops within three rows of its end, e.g. with a count of
					// 12, a last visible position of 9 or more.
					if (view.getLastVisiblePosition() >= view.getCount() - 3) {
						if(Util.checkNetWorkStatus(TabRecommendedActivity.this))
						{
							// The page is raised before the request; an error reply (code 2)
							// lowers it again in the handler.
							if(IFDOWNA)
							{page=page+1;
							findViewById(R.id.refreshable_list_progress).setVisibility(View.VISIBLE);
						if(Util.checkNetWorkStatus(TabRecommendedActivity.this))
						{
							manager.recommend(page+"", handler);
							}
						
						IFDOWNA=false;
							}
						}
						
					}
					break;
				}
			}
			
			
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
			
			
		});
		
		// The dialog is closed by the unregistered or offline branches below, or later by the
		// handler.
		SystemCenter.getSystem().showProgressDialog(this, "正在拼命加载数据....");
		fout++;;
		// A user id of "0" is treated as not registered: no request is made and the prompt asks to
		// register.
		if(!SystemCenter.GetUset_id().equals("0"))
		{
			if(Util.checkNetWorkStatus(this))
			{
				// this start runs the chain, so the first onResume does not send it again
				IntentionActivity.IFDOWM=true;
			manager.getuserfreetime(handler);
			}
			else {
				// No request is sent, so no reply will close the progress dialog.
				SystemCenter.getSystem().cancelProgressDialog();
				if(fout==1)
				{
					findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tab_recommended_prompt)).setText("网络链接失败");
				}
			}
		}else{
			SystemCenter.getSystem().cancelProgressDialog();
			findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
			((TextView) findViewById(R.id.tab_recommended_prompt)).setText("先注册才能获取推荐");
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabRecommendedActivity");
		MobclickAgent.onResume(this);
		adapter.notifyDataSetChanged();
		
		if(SystemCenter.GetUset_id().equals("0"))
		{
			findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
		((TextView) findViewById(R.id.tab_recommended_prompt)).setText("先注册才能获取推荐");
		}else {
			// The chain is started again only when IntentionActivity.IFDOWM is false; setting it
			// true first keeps later resumes from repeating it.
			if(!IntentionActivity.IFDOWM)
			{
				IntentionActivity.IFDOWM=true;
				if(Util.checkNetWorkStatus(this))
				{
					
										
				manager.getuserfreetime(handler);
				}
				
			}
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabRecommendedActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Created on the main thread, so replies run there and can touch views directly.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Cleared after any reply, whatever its type, so a failed or empty page still lets the
			// next scroll-to-bottom request a page; an error reply to a next page gives its number back.
			if(!IFDOWNA && msg.what==2)
				page--;
			IFDOWNA=true;
			// The bottom loading footer is hidden for every reply, whatever its code.
			findViewById(R.id.refreshable_list_progress).setVisibility(View.GONE);
			switch (msg.what) {
				
			case 44:
				try {
					// IFTIME ends false either when the server sends the fill-in-free-time text or
					// when all seven day strings are empty. Only while it stays true does the
					// chain move on to getuserdetail. The day keys must match the server spelling
					// as written ("Turesday", "SaturDay", "SunDay").
					IFTIME=true;
					if(msg.obj.toString().equals("完善个人休闲时间"))
					{
						IFTIME=false;
					}else{
						JSONObject json=new JSONObject(msg.obj.toString());
						if(!Util.hasText(json.getString("Monday").toString()))
						{
							if(!Util.hasText(json.getString("Turesday").toString()))
							{
								if(!Util.hasText(json.getString("Wednesday").toString()))
								{
									if(!Util.hasText(json.getString("Thursday").toString()))
									{
										if(!Util.hasText(json.getString("Friday").toString()))
										{
											if(!Util.hasText(json.getString("SaturDay").toString()))
											{
												if(!Util.hasText(json.getString("SunDay").toString()))
												{
													IFTIME=false;
												}
											}
										}
									}
								}
								}
							}
					}
					// With free time filled in, the list is shown. Otherwise the prompt text set
					// here routes a tap to PlanningActivity.
					if(IFTIME)
					{
						manager.getuserdetail(handler);
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.GONE);				}else{
						SystemCenter.getSystem().cancelProgressDialog();
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
						((TextView) findViewById(R.id.tab_recommended_prompt)).setText("空闲时间没有填写");
						mListView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 1:
				SystemCenter.getSystem().cancelProgressDialog();
				// Page 1 replaces the list, so it is cleared before parsing; later pages append to
				// it.
				if (page==1) {
					array_list.clear();//清空数据
					
				}
				
				try {
				JSONObject jo=new JSONObject(msg.obj.toString());
				JSONArray data=jo.getJSONArray("Obj");
				// An empty "Obj" array shows the prompt; on page 1 the list is left empty, a later
				// page leaves it as it was.
				if(data.length()!=0)
				{parsingJson(msg.obj.toString());
				mListView.completeRefreshing();//刷新完成	
				adapter.notifyDataSetChanged();//刷新数据源
				}
				else{
					mListView.completeRefreshing();
					adapter.notifyDataSetChanged();
					SystemCenter.getSystem().cancelProgressDialog();
					findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
					((TextView) findViewById(R.id.tab_recommended_prompt)).setText("先去填写求职意向在来获取吧");
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				
				
				break;
			// The server's error text becomes the prompt, so tapping it falls into the reload
			// branch of the prompt listener.
			case 2:
				mListView.completeRefreshing();//刷新完成	
				adapter.notifyDataSetChanged();//刷新数据源
				SystemCenter.getSystem().cancelProgressDialog();
				findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
				((TextView) findViewById(R.id.tab_recommended_prompt)).setText(msg.obj.toString());
				
				break;
			case 750:
				try {
					JSONObject json=new JSONObject(msg.obj.toString());
					IFQIUEZHI=true;
					// An empty JobOfWant hides the list and sets the prompt text that routes a tap
					// to IntentionActivity.
					if(json.getString("JobOfWant").length()<1)
					{
						IFQIUEZHI=false;
					}
					if(IFQIUEZHI)
					{
						// The chain starts the list again from page 1, which replaces it.
						page=1;
						manager.recommend(page+"", handler);
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.GONE);		
					}else{
						mListView.setVisibility(View.GONE);
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);	
						((TextView) findViewById(R.id.tab_recommended_prompt)).setText("求职意向没有填写");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			}
			
		}
		
	};

	/**
	 * Raised once in init before the offline check.
	 */
	int fout=0;
	
	/**
	 * 解析json数据
	 * @param str
	 */
	private void parsingJson(String str){
		// Each element of "Obj" becomes a Freebean, with the company fields read from its nested
		// "Company" object. A missing key throws out of the loop, so beans added before the
		// failing element stay in the list and the rest are dropped.
		try {
			JSONObject jo=new JSONObject(str);
			JSONArray data=jo.getJSONArray("Obj");
			for (int i = 0; i <data.length(); i++) {
				Freebean bean=new Freebean();
				JSONObject joo=data.getJSONObject(i);
				bean.setIsFavorite(joo.getString("IsFavorite"));
				bean.setFreeTimeJobId(joo.getString("FreeTimeJobId"));
				bean.setCompanyId(joo.getString("CompanyId"));
				bean.setFreeTimeJobTitle(joo.getString("FreeTimeJobTitle"));
				bean.setSalaryUnit(joo.getString("SalaryUnit"));
				bean.setReleaseDateTime(joo.getString("ReleaseDateTime"));
				bean.setCategory(joo.getString("Category"));
				bean.setJobAddress(joo.getString("JobAddress"));
				bean.setSalary(joo.getString("Salary"));
				bean.setX(joo.getString("X"));
				bean.setY(joo.getString("Y"));
				JSONObject jso=joo.getJSONObject("Company");
				
				bean.setCompanyName(jso.getString("CompanyName"));
				bean.setCompanyAddress(jso.getString("CompanyAddress"));
				bean.setCompanyScale(jso.getString("CompanyScale"));
				bean.setCompanyTel(jso.getString("CompanyTel"));
				bean.setCompanyFrofile(jso.getString("CompanyFrofile"));
				
				// Appends, so the clear on page 1 in the handler is what keeps pages from piling
				// up after a refresh.
				array_list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back asks for exit confirmation instead of finishing this screen directly.
		DialogUtility.confirmExit(this);// 退出确认
	}
}
