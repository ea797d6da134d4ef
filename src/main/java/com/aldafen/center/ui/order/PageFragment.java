/*
 * Each page binds to one of three adapters taken from TaborderActivity.list by its position, and
 * sets type 0, 1 or 2 to choose which manager call, page counter and reply handling it uses. When
 * scrolling stops near the end of the list, it asks for the next page of its list if the network
 * is up and no request is pending, and the reply reaches hander. hander gives back the page number
 * on an error reply and reopens the gate. A rush list reply is parsed here into arraylist_three,
 * an enroll list reply is parsed by TaborderActivity, and an order list reply is forwarded to
 * SystemCenter.handler. Item taps open a detail screen using an id read from a view tag.
 */
package com.aldafen.center.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.home.Help_Activity;
import com.aldafen.center.ui.home.InstructionsActivity;
import com.aldafen.center.util.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the order tab pager; shows one of the three lists kept in
 * {@link TaborderActivity} and loads further pages when scrolled to the end.
 */
public class PageFragment extends Fragment{
	/**
	 * The fragment argument representing the page position.
	 */
	public static final String ARG = "arg";
	/**
	 * The fragment's page position, which is set to the argument value for
	 * {@link #ARG}.
	 */
	private int position;
	private ListView list_view;
	private TextView text; 
	/**
	 * Static, so each is shared by all pages; hander calls notifyDataSetChanged on them after
	 * parsing.
	 */
	public  static BaseAdapter orderAdapter; // 订单列表
	public  static BaseAdapter enrollAdapter;// 报名列表
	public  static BaseAdapter rushAdapter;// 发布的抢单列表
	/**
	 * Cleared while a next page is being asked for and set again by any reply, so one page is asked
	 * for at a time.
	 */
	boolean IFDOWNA=true;
	/**
	 * Matches the position for 0 to 2; any other position leaves it at 0.
	 */
	int type=0;
	/**
	 * Static and shared by every page, so it holds the context passed to the latest newInstance
	 * call.
	 */
	static Context context;
	/**
	 * Factory method for this fragment class. Constructs a new fragment for the
	 * given page position.
	 */
	public static PageFragment newInstance(Context context_1,int position) {
		PageFragment pageFragment = new PageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG, position);
		context=context_1;
		pageFragment.setArguments(bundle);
		return pageFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to position 0 when the argument is absent.
		position = getArguments().getInt(ARG, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_page,container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		list_view=(ListView) getView().findViewById(R.id.listView1);
		System.out.println("position_________"+position);
		
		// A position above 2 gets no adapter.
		if(position==0){
			type=0;
			orderAdapter=TaborderActivity.list.get(position);
			list_view.setAdapter(orderAdapter);
		}else if(position==1){
			type=1;
			enrollAdapter=TaborderActivity.list.get(position);
			list_view.setAdapter(enrollAdapter);
		}else if(position==2){
			type=2;
			rushAdapter=TaborderActivity.list.get(position);
			list_view.setAdapter(rushAdapter);
		}
		text=(TextView) getView().findViewById(R.id.tab_recommended_prompt);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,  long arg3) {
				 if(position==0){
					 // The order id is taken from the title view's tag, so the adapter must tag
					 // that view with it.
					 String order_id=((TextView) v.findViewById(R.id.view_page_item_tile)).getTag().toString();
					 TaborderActivity.IFDOWN=false;
					context.startActivity(new Intent(context, Order_stateActivity.class).putExtra("order_id",order_id));
				}else if(position==1){
					String jobid=((TextView) v.findViewById(R.id.text_title)).getTag().toString();
					Intent ins=new Intent(context, InstructionsActivity.class);
					ins.putExtra("jobid", jobid);
					 // Positions 1 and 2 start the screen through the fragment, while position 0
					 // starts it through the shared static context.
					 startActivity(ins);
					 
				}else if(position==2){
					String lazycatid=((TextView) v.findViewById(R.id.hile_item_texttitle)).getTag().toString();
					// The status text is read only to be printed.
					String staus=((TextView) v.findViewById(R.id.help_item_layout_qd)).getText().toString();
					Intent ins=new Intent(context, Help_Activity.class);
					ins.putExtra("type", "3");
					ins.putExtra("lazycatid", lazycatid);
					ins.putExtra("activity", "TaborderActivity");
					System.out.println(staus+"_______________________staus");
					startActivity(ins);
					
				
				 }
			}
		});
		
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 接近列表底部时加载下一页
					if (view.getLastVisiblePosition() >= view.getCount()-3) {
						if (Util.checkNetWorkStatus(context)) {
							if(IFDOWNA){
							if(type==0){
								// The page counter goes up before the request; the next page is not
								// asked for until a reply comes, and an error reply takes it back.
								TaborderActivity.page++;
								TaborderActivity.manager.getorderlist(TaborderActivity.page+"", hander);
							}else if(type==1){
							TaborderActivity.p_page++;
							TaborderActivity.manager.enrollList(TaborderActivity.p_page+"", hander);
							}else if(type==2){
							   TaborderActivity.pp_page++;
							   TaborderActivity.manager.releaseaddrush(TaborderActivity.pp_page+"", hander);
								}
							// The gate closes after the request is sent and stays closed until
							// hander gets any message.
							IFDOWNA=false;
							System.out.println(type+"____________可以加载了__________");
							}
							
						}
					}
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		
		text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(Util.checkNetWorkStatus(context)){
					// The retry asks for page 1 of this page's own list.
					if(type==0){
						// The retry does not change the page counters, so later scrolls go on from
						// where the counters stand.
						TaborderActivity.manager.getorderlist("1", hander);
					}else if(type==1){
						TaborderActivity.manager.enrollList("1", hander);
					}else if(type==2){
						TaborderActivity.manager.releaseaddrush("1", hander);
					}
				}else{
					text.setText("网络好像有点问题");
				}
				
			}
		});
		
	}
	
	
	
	Handler hander =new Handler(){
		public void handleMessage(Message msg) { 
			// An error reply to a next page gives its number back, so the next scroll asks for it again.
			if(!IFDOWNA && (msg.what==2 || msg.what==222 || msg.what==1232)){
				if(type==0){
					TaborderActivity.page--;
				}else if(type==1){
					TaborderActivity.p_page--;
				}else if(type==2){
					TaborderActivity.pp_page--;
				}
			}
			// Reopened for every message, whether it succeeded or failed.
			IFDOWNA=true;
			switch (msg.what) {
			case 111:// 报名列表数据
				// TaborderActivity does the parsing for the enroll list; only the adapter refresh
				// happens here.
				TaborderActivity.mysparsingJsonObj(msg.obj.toString());
				enrollAdapter.notifyDataSetChanged();
				break;
			case 1132: // 抢单列表数据
				JupsJSON(msg.obj.toString());
				rushAdapter.notifyDataSetChanged();
				break;
			case 1: //订单列表数据，转交 SystemCenter 处理
				// A fresh Message is built because the one being handled is still owned by the
				// looper and cannot be sent again.
				Message mess=new Message();
				mess.obj=msg.obj;
				mess.what=1;
				SystemCenter.handler.sendMessage(mess);
				break;
				
			case 222:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1232:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			
			default:
				break;
			}
		}
	};
	

	/**
	 * Appends each element of "Obj" to arraylist_three as a map of 17 string fields, without
	 * clearing it, so pages build up one after another. A missing key throws and ends the loop,
	 * keeping rows already added.
	 */
	private void JupsJSON(String jsonStr) {
		try {

			JSONObject josnobj = new JSONObject(jsonStr);
			JSONArray array = josnobj.getJSONArray("Obj");
			for (int i = 0; i < array.length(); i++) {
				JSONObject ob = array.getJSONObject(i);

				HashMap<String, String> hash = new HashMap<String, String>();
				
					hash.put("SchoolName", ob.getString("SchoolName"));
					hash.put("MaxMinute", ob.getString("MaxMinute"));
					hash.put("EndDateTime", ob.getString("EndDateTime"));
					hash.put("AliasName", ob.getString("AliasName"));
					hash.put("CatMobile", ob.getString("CatMobile"));
					hash.put("RushMobile", ob.getString("RushMobile"));
					hash.put("ReleaseDateTime", ob.getString("ReleaseDateTime"));
					hash.put("LazycatTitle", ob.getString("LazycatTitle"));
					hash.put("LazycatId", ob.getString("LazycatId"));
					hash.put("Status", ob.getString("Status"));
					hash.put("Salary", ob.getString("Salary"));
					hash.put("LazycatAddress", ob.getString("LazycatAddress"));
					hash.put("LazycatContext", ob.getString("LazycatContext"));
					hash.put("IsExpired", ob.getString("IsExpired"));
					hash.put("Sex", ob.getString("Sex"));
					hash.put("UserUrl", ob.getString("UserUrl"));
					hash.put("PayStatus", ob.getString("PayStatus"));
					TaborderActivity.arraylist_three.add(hash);
			}
			// Set only after the whole array has parsed; a parse failure skips it.
			Options_Activity.counts="-99";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ;
	}

}
