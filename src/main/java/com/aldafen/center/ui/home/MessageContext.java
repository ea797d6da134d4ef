/*
 * Shows messages fetched through the client manager in a refreshable list and sends a tapped row
 * to a web page, a detail screen or an instructions screen. onCreate builds the adapter over a
 * shared array. onResume, pull-to-refresh and a tap on the prompt each request page 1. The
 * main-thread handler parses the reply into Message_bean rows and then either refreshes the
 * adapter or shows the prompt instead. The clear button's reply switches the screen to the prompt.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageContext extends Activity implements View.OnClickListener {

	MessageContextApter contextapter;
	IEDriveClientManager manager;
	private int total = 100;	// 数据总数
	private int step = 10;		// 每次递增
	private int add = 30;		// 添加次数


	private ArrayList<Message_bean> array;
	private RefreshableListView mListView;
	/**
	 * Only ever set to 1 in this class, so every list reply clears the array before parsing, and
	 * the list is replaced rather than appended to.
	 */
	private int page = 1;
	boolean IFDOWNA=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.message_context);
		init();

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageContext"); 
		MobclickAgent.onPause(this);
	}

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.text_context_cler).setOnClickListener(this);
		findViewById(R.id.tab_recommended_prompt).setOnClickListener(this);
		mListView = (RefreshableListView) findViewById(R.id.message_mineList);
		// A ListView holds one item-click listener, so this one is replaced when getDate, called
		// next, installs its own.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				startActivity(new Intent(MessageContext.this, Message_details.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		getDate();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageContext");
		MobclickAgent.onResume(this);
		// Requests page 1 on every resume, so the list reloads after returning from a detail
		// screen. When offline, the list is hidden and the prompt view shows a network message
		// instead.
		if(Util.checkNetWorkStatus(MessageContext.this)){
			manager.getmsglist(page+"", handler);
		}else{
			mListView.setVisibility(View.GONE);
			findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.tab_recommended_prompt)).setText("网管断网了");
		}
	}
	/**
	 * Each call makes a fresh array and adapter, dropping any rows already shown. Pull-to-refresh
	 * resets page to 1 and sends a request only when the network check passes.
	 */
	public void getDate() {
		array = new ArrayList<Message_bean>();
		contextapter = new MessageContextApter(array);
		mListView.setAdapter(contextapter);
		// 下拉刷新监听
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

			@Override
			public void onRefresh(RefreshableListView listView) {
				page = 1;
				
				if(Util.checkNetWorkStatus(MessageContext.this))
					manager.getmsglist(page+"", handler);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView textview = (TextView) view.findViewById(R.id.mesage_conntext);
				TextView text_type=(TextView) view.findViewById(R.id.mesage_type);
				// Reads back the tags getView set: mesage_conntext holds UserMessageId,
				// mesage_time holds MessageType, and mesage_type holds FreeTimeJobId, with the
				// message context as its text.
				String freejobid=((TextView) view.findViewById(R.id.mesage_type)).getTag().toString();
				// A FreeTimeJobId of "0" defers to MessageType: "1" opens the web view with the
				// message context text as the url, and any other type opens Message_details. For
				// example, FreeTimeJobId "57" opens InstructionsActivity with jobid "57".
				if(freejobid.equals("0")){
				if(((TextView) view.findViewById(R.id.mesage_time)).getTag().equals("1")){
					Intent ent=new Intent(MessageContext.this,WebviewActivity.class);
					ent.putExtra("title", "活动");
					ent.putExtra("url", text_type.getText().toString());
					ent.putExtra("mess_id",textview.getTag().toString());
					startActivity(ent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else{
					startActivity(new Intent(MessageContext.this, Message_details.class)
					.putExtra("mess_id",textview.getTag().toString()));
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				}else{
					Intent inten=new Intent(MessageContext.this, InstructionsActivity.class);
					inten.putExtra("jobid", freejobid);
					inten.putExtra("mess_id", textview.getTag().toString());
					startActivity(inten);
				}
				
				
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Tapping the prompt acts as a retry: it resets to page 1 and requests again if the
		// network check passes, and the reply decides whether the prompt hides.
		case R.id.tab_recommended_prompt:
			// 加载数据
			page = 1;
			if(Util.checkNetWorkStatus(MessageContext.this)){
			manager.getmsglist(page+"", handler);
			}
			break;
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_context_cler:
			// The clear request is sent only when online. The handler's case 4 then hides the list
			// and shows the prompt without emptying the array.
			if(Util.checkNetWorkStatus(MessageContext.this))
				manager.clearmsg(handler);
			break;
		default:
			break;
		}

	}

	class MessageContextApter extends BaseAdapter {
		ArrayList<Message_bean> arraylist;
		
		public MessageContextApter(ArrayList<Message_bean> array) {
	
			arraylist=array;
		}

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = LayoutInflater.from(MessageContext.this).inflate(
						R.layout.message_context_list_item, null);
			}
			// Every text and tag is set on each call, so a recycled row never keeps the previous
			// item's values. The tags are what the item-click listener reads back.
			Message_bean bean = arraylist.get(position);
			TextView  textconte=(TextView) convertView.findViewById(R.id.mesage_conntext);
			textconte.setText(bean.getMessageTitle());
			textconte.setTag(bean.getUserMessageId());
			((TextView) convertView.findViewById(R.id.mesage_time)).setText(Util.CheckTime(bean.getSendDateTime()));
			((TextView) convertView.findViewById(R.id.mesage_time)).setTag(bean.getMessageType());
			((TextView) convertView.findViewById(R.id.mesage_type)).setText(bean.getMessageContext());
			((TextView) convertView.findViewById(R.id.mesage_type)).setTag(bean.getFreeTimeJobId());
			// Status "1" draws the title grey and anything else black; both branches are needed
			// because rows are recycled.
			if(bean.getStatus().equals("1")){
				textconte.setTextColor(getResources().getColor(R.color.huise));	
			}else{
				textconte.setTextColor(getResources().getColor(R.color.black));	
			}
			return convertView;
		}
	}

	/**
	 * Built as a field on the main thread, so the manager's replies are handled on the UI thread
	 * and may touch views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			IFDOWNA=true;
			switch (msg.what) {
			case 5:
				Toast.makeText(MessageContext.this,msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 991:// 获取信息列表
			
				// Replies of five characters or fewer count as empty. For example, "[]" (length 2)
				// goes straight to the no-messages prompt without parsing.
				if(msg.obj.toString().length()>5){
					try {
						// Clear only on page 1; the list is cleared before parsing, so a malformed
						// page-1 reply leaves it empty.
						if(page==1){
							array.clear();
						}
						JSONArray arra=new JSONArray(msg.obj.toString());
						// A longer reply that parses to zero entries also shows the no-messages
						// prompt, after the array has already been cleared.
						if(arra.length()>=1){
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.GONE);
						PustJson(arra);
						findViewById(R.id.text_context_cler).setVisibility(View.VISIBLE);
						contextapter.notifyDataSetChanged();
						}else{
							mListView.setVisibility(View.GONE);
							findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
							
							((TextView)findViewById(R.id.tab_recommended_prompt)).setText("嘿 你现在还没有消息");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						contextapter.notifyDataSetChanged();
					}
					
				}else{
					mListView.setVisibility(View.GONE);
					findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.tab_recommended_prompt)).setText("嘿 你现在还没有消息");
				}
				
				break;
			case 992:
				Toast.makeText(MessageContext.this,msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				mListView.setVisibility(View.GONE);
				findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tab_recommended_prompt)).setText("这下好了,都被你清空了");
				break;
			}
		}

	};

	

	/**
	 * Converts each JSON object into a Message_bean and appends it to the shared array. Each key
	 * is read with getString, which throws when the key is missing, so only that entry is skipped.
	 */
	private void PustJson(JSONArray json) {
		for (int i = 0; i < json.length(); i++) {
			
			try {
				Message_bean bean=new Message_bean();
				JSONObject objec=json.getJSONObject(i);
				System.out.println(objec.toString()
						+ "_____________________________");
				bean.setMessageContext(objec.getString("MessageContext"));
				bean.setMessageTitle(objec.getString("MessageTitle"));
				bean.setMessageType(objec.getString("MessageType"));
				bean.setReadDateTime(objec.getString("ReadDateTime"));
				bean.setSendDateTime(objec.getString("SendDateTime"));
				bean.setStatus(objec.getString("Status"));
				bean.setUserId(objec.getString("UserId"));
				bean.setUserMessageId(objec.getString("UserMessageId"));
				bean.setFreeTimeJobId(objec.getString("FreeTimeJobId"));
				// Added only after all nine setters succeed, so a partly filled bean never reaches
				// the list.
				array.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
