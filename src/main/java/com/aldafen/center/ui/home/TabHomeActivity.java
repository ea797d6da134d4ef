package com.aldafen.center.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.adapter.MainAdapter;
import com.aldafen.center.adapter.ViewPagerAdapter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.bean.Temporary_Bean;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.QueryActivity;
import com.aldafen.center.util.ApplicationVersion;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.UpdateManager;
import com.aldafen.center.util.Util;
import com.aldafen.center.util.download.AsyncImageLoader;
import com.aldafen.center.util.download.ImageCacheManager;
import com.aldafen.center.view.CircleImageView;
import com.aldafen.center.view.MyGridView;
import com.aldafen.center.view.MyListView;
import com.aldafen.center.view.My_ScrollView;
import com.aldafen.center.view.RefreshScrollView;
import com.aldafen.center.view.RoundAngleImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 首页
 */
public class TabHomeActivity extends Activity implements View.OnClickListener {
	private MainAdapter adapter;
	private AsyncImageLoader imageLoader;
	private MyListView my_list_view;
	public static String tisp = "";
	public static boolean ISOPENCITY = true;

	// 自动循环viewpager
	private ViewPager mViewPager, job_mViewPager;
	public static ArrayList<Freebean> arra;
	private AtomicInteger what = new AtomicInteger(0);
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	private ViewPagerAdapter mViewPagerAdapter;
	private int currentItem;
	private int switchImageCount;
	private Timer time;
	private int timecount = 0;
	private ImageView[] imageViews = null;

	MyGridView grid_view;
	RefreshScrollView scrollviews;
	private ScheduledExecutorService scheduledExecutorService;
	IEDriveClientManager manager;
	public static List<Temporary_Bean> grid_list = new ArrayList<Temporary_Bean>();
	public static String city = "";
	int stcout = 0;

	Boolean ifgip = true;

	ImageAdapter grid_view_abse;
	List<HashMap<String, String>> arr_list = new ArrayList<HashMap<String, String>>();
	My_ScrollView scrollview;
	// 头条界面相关控件
	private TextView text_message;
	SharedPreferences preferences;

	// 帮帮
	My_listImageAdapter help_adpter;
	List<HashMap<String, String>> help_list;

	// job view page;
	private job_ImageAdapter job_adpter;

	private JSONArray jsonarray = new JSONArray();
	boolean categoriesNotLoaded = true;
	// 缓存的轮播广告数据
	String advertising = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.tab_home_layout);
		preferences = getSharedPreferences("FANGKUAIMAO",
				android.content.Context.MODE_PRIVATE);

		manager = EDriveClientManagerImpl.getInstance(this);
		my_list_view = (MyListView) findViewById(R.id.tab_home_listview);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		job_mViewPager = (ViewPager) findViewById(R.id.job_viewpager);
		job_adpter = new job_ImageAdapter(getApplicationContext(), grid_list);
		job_mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		job_mViewPager.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
		arra = new ArrayList<Freebean>();
		adapter = new MainAdapter(getApplicationContext(), arra);

		// 帮帮
		help_list = new ArrayList<HashMap<String, String>>();
		help_adpter = new My_listImageAdapter(getApplicationContext(),
				help_list);
		my_list_view.setAdapter(help_adpter);

		ImageCacheManager cacheMgr = new ImageCacheManager(
				getApplicationContext());
		mViewPagerAdapter = new ViewPagerAdapter(getApplicationContext(), list);

		imageLoader = new AsyncImageLoader(getApplicationContext(),
				cacheMgr.getMemoryCache(), cacheMgr.getPlacardFileCache());
		findViewById(R.id.tab_home_editext).setOnClickListener(this);
		text_message = (TextView) findViewById(R.id.tab_home_layout_chat);
		if (MainActivity.preferences != null) {
			String cityid = MainActivity.preferences.getString(
					"CITY_NAME_QUERTKEY", "199");
			if (!cityid.equals("199")) {
				String df[] = cityid.split(",");
				text_message.setText(df[1] + " ");
			} else {
				text_message.setText("长沙 ");
			}
		}
		findViewById(R.id.tab_home_more).setOnClickListener(this);
		findViewById(R.id.tab_home_help_layout).setOnClickListener(this);
		findViewById(R.id.tab_home_all_layout).setOnClickListener(this);
		findViewById(R.id.tab_home_send_help).setOnClickListener(this);
		findViewById(R.id.tab_home_all).setOnClickListener(this);
		findViewById(R.id.tab_home_near).setOnClickListener(this);
		findViewById(R.id.tab_home_activity).setOnClickListener(this);
		findViewById(R.id.tab_home_job).setOnClickListener(this);
		findViewById(R.id.home_image_intruduce).setOnClickListener(this);
		findViewById(R.id.tab_home_message).setOnClickListener(this);

		time = new Timer(true);
		time.schedule(task, 1000, 1000);

		text_message.setOnClickListener(this);
		grid_view = (MyGridView) findViewById(R.id.tab_home_gridview);
		scrollview = (My_ScrollView) findViewById(R.id.tab_home_scrllview);
		grid_view_abse = new ImageAdapter(getApplicationContext(), grid_list);
		grid_view.setAdapter(grid_view_abse);

		setViewPager();
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String typ = ((TextView) view.findViewById(R.id.ItemText))
						.getTag().toString();
				String name = ((TextView) view.findViewById(R.id.ItemText))
						.getText().toString();
				StaterActivity(typ, name, DetailsActivity.class);

			}
		});

		my_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String lazycatid = ((TextView) view
						.findViewById(R.id.hile_item_texttitle)).getTag()
						.toString();
				String caozuo = ((TextView) view
						.findViewById(R.id.help_item_schoolname)).getTag()
						.toString();
				String phone = ((TextView) view
						.findViewById(R.id.help_item_address)).getTag()
						.toString();
				String ststus = ((TextView) view
						.findViewById(R.id.help_item_layout_qd)).getTag()
						.toString();
				Intent ins = new Intent(getApplicationContext(),
						Help_Activity.class);
				ins.putExtra("type", "1");
				ins.putExtra("lazycatid", lazycatid);
				ins.putExtra("activity", "Help_list_Activivty");
				startActivity(ins);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		if (Util.checkNetWorkStatus(getApplicationContext())) {
			manager.getopencity(handle);
			manager.getversion(handle);
			mViewPager.setVisibility(View.VISIBLE);
			manager.getjobliset("", "0", "0", "", "", "", "1", "", handle);
			findViewById(R.id.home_image_intruduce).setVisibility(View.GONE);
		} else {
			mViewPager.setVisibility(View.GONE);
			findViewById(R.id.tab_home_help_layout).setVisibility(View.GONE);
			findViewById(R.id.home_image_intruduce).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化焦点点
	 */
	private void initviewpat() {

		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		group.removeAllViews();

		imageViews = new ImageView[reatrun(grid_list.size())];// 根据分页数量
		// 声明相应数量的每个页面的图；
		for (int i = 0; i < reatrun(grid_list.size()); i++) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(0, 0, 0, 0);
			imageViews[i] = imageView;

			if (i == 0) {
				// 默认是第一个页面选中
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}
			group.addView(imageViews[i]);
		}

		ifgip = false;
	}

	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-4);
		}
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 为ViewPager设置数据
	 */
	private void setViewPager() {
		// 开启轮播
		mViewPager.setAdapter(mViewPagerAdapter);
		ChekTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabHomeActivity");
		MobclickAgent.onPause(getApplicationContext());
	}

	public void ChekTime() {
		advertising = preferences.getString("ADVERTISING_NAME_QUERTKEY", "0");
		String str = preferences.getString("LIST_CHAT_QUERTKEY", "0");
		System.out
				.println(str + "________str__________" + advertising + "");
		if (!advertising.equals("0")) {
			try {
				grid_list.clear();
				JSONArray arr = new JSONArray(str);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject ob = arr.getJSONObject(i);
					Temporary_Bean category = new Temporary_Bean();
					category.setTemporary_id(ob.getString("id"));
					category.setTemporary_name(ob.getString("name"));
					category.setTemporary_img(ob.getString("img"));
					grid_list.add(category);

				}
				job_adpter.notifyDataSetChanged();
				job_mViewPager.setAdapter(job_adpter);
				grid_view_abse.notifyDataSetChanged();
				initviewpat();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				if (advertising.indexOf(",,,") != -1) {
					String time = advertising.split(",,,")[1];
					Date d = new Date();
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String StartDateTime = new StringBuilder(df.format(d))
							.toString();
					Date d1 = df.parse(time);
					Date d2 = df.parse(StartDateTime);
					long diff = d2.getTime() - d1.getTime();// 毫秒差值
					long days = diff / (1000 * 60 * 60 * 24);
					long hours = (diff - days * (1000 * 60 * 60 * 24))
							/ (1000 * 60 * 60);
					long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
							* (1000 * 60 * 60))
							/ (1000 * 60);
					System.out.println("" + days + "天" + hours + "小时" + minutes
							+ "分____MMMMMMMMMMMMMMMMMMMMMMMM");
					if (days >= 1) {
						manager.getcategory(handle);
						manager.ad(handle);
					} else {
						if (hours > 10) {
							manager.getcategory(handle);
							manager.ad(handle);
						}
					}
					pustJSONArray(advertising);
					mViewPagerAdapter.notifyDataSetChanged();
				} else {
					manager.getcategory(handle);
					manager.ad(handle);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			manager.getcategory(handle);
			manager.ad(handle);
		}

	}

	@Override
	protected void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(getApplicationContext());
		if (Util.checkNetWorkStatus(getApplicationContext())) {
			manager.getmsglist("1", handle);
			manager.getlazycatlist("1", handle);
		}
		// city_name 地址城市

		if (City_list_activity.city_name.length() >= 1) {
			text_message.setText(City_list_activity.city_name + " ");
			City_list_activity.city_name = "";
		}
		city = text_message.getText().toString();
		MobclickAgent.onPageStart("TabHomeActivity");
		MobclickAgent.onResume(getApplicationContext());
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.tab_home_job:
			StaterActivity("-99", "全部", DetailsActivity.class);
			break;
		case R.id.tab_home_activity:
			Intent inss = new Intent(getApplicationContext(),
					WebviewActivity.class);
			inss.putExtra("title", "活动");

			inss.putExtra("url",
					"http://mp.weixin.qq.com/mp/homepage?__biz=EXAMPLE_BIZ&hid=1&sn=EXAMPLE_SN#wechat_redirect");
			inss.putExtra("mess_id", "0");
			startActivity(inss);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.tab_home_more:
			if (!SystemCenter.GetUset_id().equals("0")) {
				HomeActivity.tabHost.setCurrentTab(1);
			} else {
				Toast.makeText(getApplicationContext(), "您还没有登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.tab_home_near:
			if (!SystemCenter.GetUset_id().equals("0")) {
				HomeActivity.tabHost.setCurrentTab(1);
				Bazaar_Activity.baseTabhost.setCurrentTab(1);
			} else {
				Toast.makeText(getApplicationContext(), "您还没有登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.tab_home_layout_chat:
			StaterActivity("", "", City_list_activity.class);
			break;
		case R.id.tab_home_editext:
			StaterActivity("TabHomeActivity", "", QueryActivity.class);
			break;
		case R.id.tab_home_message:
			StaterActivity("", "", MessageContext.class);

			break;
		case R.id.tab_homet_tispts:
			StaterActivity("", "", DetailedActivity.class);
			break;
		case R.id.tab_home_help_layout:
			String tst = ((TextView) findViewById(R.id.hile_item_texttitle))
					.getTag().toString();
			Intent ins = new Intent(getApplicationContext(),
					Help_Activity.class);
			ins.putExtra("type", "0");
			ins.putExtra("lazycatid", tst);
			startActivity(ins);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		case R.id.tab_home_send_help:
			StaterActivity("", "", SendHelpActivity.class);
			break;
		case R.id.tab_home_all_layout:
			StaterActivity("-99", "全部", DetailsActivity.class);
			break;
		case R.id.tab_home_all:
			if (!SystemCenter.GetUset_id().equals("0")) {
				HomeActivity.tabHost.setCurrentTab(1);
			} else {
				Toast.makeText(getApplicationContext(), "您还没有登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.home_image_intruduce:
			if (Util.checkNetWorkStatus(getApplicationContext())) {
				manager.getversion(handle);
				mViewPager.setVisibility(View.VISIBLE);
				findViewById(R.id.home_image_intruduce).setVisibility(
						View.GONE);
			} else {
				mViewPager.setVisibility(View.GONE);
				findViewById(R.id.home_image_intruduce).setVisibility(
						View.VISIBLE);
			}
			break;
		}

	}

	/**
	 * handler
	 */
	Handler handle = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1321:
				try {
					if (categoriesNotLoaded) {
						categoriesNotLoaded = false;
						JSONArray jsar = new JSONArray(msg.obj.toString());
						grid_list.clear();
						for (int i = 0; i < jsar.length(); i++) {
							JSONObject ob = jsar.getJSONObject(i);
							JSONObject o = new JSONObject();
							o.put("id", ob.getString("CategoryId"));
							o.put("name", ob.getString("CategoryName"));
							o.put("img", ob.getString("CategoryImage"));
							jsonarray.put(o);
							Temporary_Bean category = new Temporary_Bean();
							category.setTemporary_id(ob.getString("CategoryId"));
							category.setTemporary_name(ob
									.getString("CategoryName"));
							category.setTemporary_img(ob
									.getString("CategoryImage"));
							grid_list.add(category);
						}
						MainActivity.preferences
								.edit()
								.putString("LIST_CHAT_QUERTKEY",
										jsonarray.toString()).commit();
						job_mViewPager.setAdapter(job_adpter);
						job_adpter.notifyDataSetChanged();
						grid_view_abse.notifyDataSetChanged();
						if (ifgip || imageViews.length != reatrun(grid_list.size())) {
							initviewpat();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 31:
				Date d = new Date();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String StartDateTime = new StringBuilder(df.format(d))
						.toString();
				MainActivity.preferences
						.edit()
						.putString("ADVERTISING_NAME_QUERTKEY",
								msg.obj.toString() + ",,," + StartDateTime)
						.commit();
				pustJSONArray(msg.obj.toString());
				mViewPagerAdapter.notifyDataSetChanged();
				break;
			case 1322:
				Toast.makeText(getApplicationContext(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			case 88:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// 检查更新
					boolean network = Util
							.isWifiActive(getApplicationContext());
					if (network) {
					}
					chekversion(json.getString("DownLoadUrl"),
							json.getString("VersionNo"));
					tisp = json.getString("Tips");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 5555:
				timecount++;
				if (timecount == 2 && scrollUpPending) {
					scrollUpPending = false;
					scrollview.fullScroll(View.FOCUS_UP);
				}
				if (timecount > 120) {
					timecount = 0;
				}
				try {
					switchImageCount = mViewPagerAdapter.getCount();
					currentItem = (currentItem + 1) % switchImageCount;
				} catch (Exception e) {
				}

				if (timecount % 5 == 0) {
					mViewPager.setCurrentItem(currentItem);
				}
				break;
			case 32:
				findViewById(R.id.home_image_intruduce).setVisibility(
						View.VISIBLE);
				mViewPager.setVisibility(View.GONE);
				break;
			case 750:
				try {
					JSONObject jsons = new JSONObject(msg.obj.toString());
					System.out
							.println(jsons + "____________________jsons");
					if (jsons.getString("SchoolName").length() > 1) {
						findViewById(R.id.tab_homet_tispts).setVisibility(
								View.GONE);
					} else {
						findViewById(R.id.tab_homet_tispts).setVisibility(
								View.VISIBLE);
						findViewById(R.id.tab_homet_tispts).setOnClickListener(
								TabHomeActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 751:
				findViewById(R.id.tab_homet_tispts).setVisibility(View.VISIBLE);
				findViewById(R.id.tab_homet_tispts).setOnClickListener(
						TabHomeActivity.this);
				break;
			case 111132:
				if (msg.obj.toString().length() >= 10) {
					try {
						JSONArray array = new JSONArray(msg.obj.toString());
						for (int i = 0; i < array.length(); i++) {
							JSONObject ob = array.getJSONObject(i);
							HashMap<String, String> hash = new HashMap<String, String>();
							hash.put("city_name", ob.getString("CityName"));
							if (ob.getString("CityName").equals(
									GetAddress.City)) {
								ISOPENCITY = false;
							}
							hash.put("City_Id", ob.getString("CityId"));
							hash.put("OpenStatus", ob.getString("OpenStatus"));
							arr_list.add(hash);
						}
						if (ISOPENCITY) {
							Syscancellation("抱歉您所在的"+GetAddress.City+"暂未开通,是否切换到已开通城市",
									"提示");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1132:
				if (help_list.size() > 0) {
					help_list.clear();
				}
				try {
					JSONArray array = new JSONObject(msg.obj.toString())
							.getJSONArray("Obj");
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						HashMap<String, String> hash = new HashMap<String, String>();
						hash.put("SchoolName", ob.getString("SchoolName"));// 发布人信息
						hash.put("MaxMinute", ob.getString("MaxMinute"));
						hash.put("EndDateTime", ob.getString("EndDateTime"));
						hash.put("AliasName", ob.getString("AliasName"));
						hash.put("CatMobile", ob.getString("CatMobile"));
						hash.put("RushMobile", ob.getString("RushMobile"));// 抢单人

						// 帮帮信息
						hash.put("ReleaseDateTime",
								ob.getString("ReleaseDateTime"));
						hash.put("LazycatTitle", ob.getString("LazycatTitle"));
						hash.put("LazycatId", ob.getString("LazycatId"));
						hash.put("Status", ob.getString("Status"));
						hash.put("Salary", ob.getString("Salary"));
						hash.put("LazycatAddress",
								ob.getString("LazycatAddress"));
						hash.put("LazycatContext",
								ob.getString("LazycatContext"));

						hash.put("IsExpired", ob.getString("IsExpired"));
						hash.put("Sex", ob.getString("Sex"));
						hash.put("UserUrl", ob.getString("UserUrl"));
						hash.put("PayStatus", ob.getString("PayStatus"));
						help_list.add(hash);

					}
					help_adpter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 11132:
				findViewById(R.id.tab_home_help_layout).setVisibility(
						View.VISIBLE);
				findViewById(R.id.tab_home_send_help).setVisibility(View.GONE);
				try {
					JSONObject obs = new JSONObject(msg.obj.toString());
					String sex = obs.getString("Sex");
					int time = Util.calculateTime(
							obs.getString("ReleaseDateTime")).length();
					String text = obs.getString("AliasName").substring(0, 1)
							+ "同学";

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 11232:
				findViewById(R.id.tab_home_help_layout).setVisibility(View.GONE);
				findViewById(R.id.tab_home_send_help).setVisibility(
						View.VISIBLE);
				break;
			case 991:
				scrollview.fullScroll(View.FOCUS_UP);
				try {
					JSONArray arras = new JSONArray(msg.obj.toString());
					if (arras.length() >= 1) {
						int unreadCount = 0;
						for (int j = 0; j < arras.length(); j++) {
							JSONObject objec = arras.getJSONObject(j);
							if (objec.getString("Status").equals("0")) {
								unreadCount++;
							}
						}
						if (unreadCount >= 1) {
							findViewById(R.id.tab_home_messgae_count)
									.setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.tab_home_messgae_count)
									.setVisibility(View.GONE);
						}

						((TextView) findViewById(R.id.tab_home_messgae_count))
								.setText(unreadCount + "");
					} else {
						findViewById(R.id.tab_home_messgae_count)
								.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1:
				if (msg.obj.toString().length() > 60) {
					try {
						JSONObject sjson = new JSONObject(msg.obj.toString());
						JSONArray array = sjson.getJSONArray("Obj");
						parsingJson(msg.obj.toString());
						adapter.notifyDataSetChanged();
						scrollview.fullScroll(View.FOCUS_UP);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 909090:
				int count = Integer.parseInt(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 5555;
			handle.sendMessage(message);
		}
	};
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			job_mViewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	boolean scrollUpPending = true;

	/**
	 * 环信检测更新消息数量
	 */
	public void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		Message mesg = new Message();
		mesg.what = 909090;
		mesg.obj = count + "";
		handle.sendMessage(mesg);
	}

	/**
	 * 环信检测消息
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/**
	 * @param type
	 *            参数
	 * @param name
	 *            参数
	 * @param cls
	 *            选择类名
	 * @see 跳转页面判断
	 * */
	public void StaterActivity(String type, String name, Class<?> cls) {

		Intent ins = new Intent(getApplicationContext(), cls);
		ins.putExtra("type", type);
		ins.putExtra("name", name);
		startActivity(ins);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 返回事件
	 */
	@Override
	public void onBackPressed() {
		DialogUtility.confirmExit(getApplicationContext());
	}

	/**
	 * 设置gridview 图片网址
	 */
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		private AsyncImageLoader imageLoader;
		List<Temporary_Bean> arr_list;

		public ImageAdapter(Context c, List<Temporary_Bean> list) {
			mContext = c;
			arr_list = list;
			ImageCacheManager cacheMgr = new ImageCacheManager(c);
			imageLoader = new AsyncImageLoader(c, cacheMgr.getMemoryCache(),
					cacheMgr.getPlacardFileCache());
		}

		@Override
		public int getCount() {
			return arr_list.size();
		}

		@Override
		public Object getItem(int position) {
			return arr_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.tab_home_grid_view_item, null);
			}
			Temporary_Bean bean = arr_list.get(position);
			RoundAngleImageView image = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage);
			UrlImageViewHelper.setUrlDrawable(image, "http://api.service.example/"
					+ bean.getTemporary_img(), R.drawable.icon_72);
			TextView text_view = (TextView) convertView
					.findViewById(R.id.ItemText);
			text_view.setText(bean.getTemporary_name());
			text_view.setTag(bean.getTemporary_id());

			return convertView;
		}
	};

	/** 帮帮列表的适配器，集市的帮帮列表（Help_list_Activivty）也用它 */
	static class My_listImageAdapter extends BaseAdapter {
		private Context mContext;
		List<HashMap<String, String>> arr_list;

		public My_listImageAdapter(Context c,
				List<HashMap<String, String>> list) {
			mContext = c;
			arr_list = list;
		}

		@Override
		public int getCount() {
			return arr_list.size();
		}

		@Override
		public Object getItem(int position) {
			return arr_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext)
						.inflate(R.layout.help_item_layout, null);
			}

			HashMap<String, String> hash = arr_list.get(position);
			((TextView) convertView.findViewById(R.id.hile_item_texttitle))
					.setTag(hash.get("LazycatId"));
			((TextView) convertView.findViewById(R.id.hile_item_texttitle))
					.setText(hash.get("LazycatTitle"));

			String releasedAgo = Util.calculateTime(hash.get("ReleaseDateTime"));
			if (releasedAgo.length() >= 1) {
				((TextView) convertView.findViewById(R.id.hile_item_maxminute))
						.setText(releasedAgo);
			}

			String AliasName = hash.get("AliasName");
			if (AliasName.length() > 1) {
				String name = AliasName.substring(0, 1) + "同学";
				((TextView) convertView.findViewById(R.id.help_item_username))
						.setText(name);
			}

			((TextView) convertView.findViewById(R.id.help_tiem_salary))
					.setText(hash.get("Salary") + "元");
			((TextView) convertView.findViewById(R.id.help_item_address))
					.setText(hash.get("LazycatAddress"));
			((TextView) convertView.findViewById(R.id.help_item_address))
					.setTag(hash.get("CatMobile"));
			((TextView) convertView.findViewById(R.id.help_item_schoolname))
					.setText(hash.get("SchoolName"));
			((TextView) convertView.findViewById(R.id.help_item_schoolname))
					.setTag(hash.get("RushMobile"));
			String UserUrl = hash.get("UserUrl");

			if (UserUrl != null) {
				CircleImageView image = (CircleImageView) convertView
						.findViewById(R.id.tab_my_iconss);
				UrlImageViewHelper.setUrlDrawable(image,
						"http://api.service.example/" + UserUrl, R.drawable.app_icon);
			}

			String staus = hash.get("Status");
			TextView text_view = (TextView) convertView
					.findViewById(R.id.help_item_layout_qd);
			text_view.setTextColor(Color.GRAY);
			text_view.setTag(staus);
			if (staus.equals("0")) {
				// 进行中
				text_view.setText("发布中");
				text_view.setTextColor(Color.RED);
			} else if (staus.equals("1")) {
				text_view.setText("被抢了");
			} else if (staus.equals("2")) {
				text_view.setText(" 已完成 ");
			} else if (staus.equals("3")) {
				text_view.setText(" 已取消 ");
			} else if (staus.equals("-1")) {
				text_view.setText(" 已过期 ");
			} else if (staus.equals("4")) {
				text_view.setText("抢单人完成");
			} else if (staus.equals("5")) {
				text_view.setText(" 取消中 ");
			} else if (staus.equals("6")) {
				text_view.setText(" 客服协调中");
			}
			if (hash.get("Sex").equals("男")) {
				((ImageView) convertView.findViewById(R.id.help_item_sex))
						.setBackgroundResource(R.drawable.dfsdf_man);

			} else {
				((ImageView) convertView.findViewById(R.id.help_item_sex))
						.setBackgroundResource(R.drawable.dfsdf);
			}
			//PayStatus付款状态
			if(hash.get("PayStatus").equals("0")){
				text_view.setText(" 未支付 ");
			}

			return convertView;
		}
	};

	/**
	 * @see viewpat 点击事件
	 */
	class image_onclic implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			for (int i = 0; i < grid_list.size(); i++) {

				Temporary_Bean bena = grid_list.get(i);

				if (bena.getTemporary_id().equals(view.getTag())) {

					Intent ins = new Intent(getApplicationContext(),
							DetailsActivity.class);
					ins.putExtra("type", "" + view.getTag());
					ins.putExtra("name", bena.getTemporary_name());
					startActivity(ins);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		}

	}

	/**
	 * @see 三级分类
	 */

	public class job_ImageAdapter extends PagerAdapter {
		private Context context;
		private List<Temporary_Bean> list;
		private List<Temporary_Bean> list_img = new ArrayList<Temporary_Bean>();
		private AsyncImageLoader imageLoader;

		public job_ImageAdapter(Context context, List<Temporary_Bean> list) {
			this.context = context;
			this.list = list;
			ImageCacheManager cacheMgr = new ImageCacheManager(context);
			imageLoader = new AsyncImageLoader(context, cacheMgr
					.getMemoryCache(), cacheMgr.getPlacardFileCache());
		}

		@Override
		public int getCount() {
			return reatrun(list.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View convertView;
			convertView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.job_home_grid_view_item, null);
			List<TextView> text_list = new ArrayList<TextView>();
			List<RoundAngleImageView> img_list = new ArrayList<RoundAngleImageView>();
			TextView text_yi = (TextView) convertView
					.findViewById(R.id.ItemText_yi);
			TextView text_er = (TextView) convertView
					.findViewById(R.id.ItemText_er);
			TextView text_san = (TextView) convertView
					.findViewById(R.id.ItemText_san);
			TextView text_si = (TextView) convertView
					.findViewById(R.id.ItemText_si);
			TextView text_wu = (TextView) convertView
					.findViewById(R.id.ItemText_wu);
			TextView text_liu = (TextView) convertView
					.findViewById(R.id.ItemText_liu);
			TextView text_qi = (TextView) convertView
					.findViewById(R.id.ItemText_qi);
			TextView text_ba = (TextView) convertView
					.findViewById(R.id.ItemText_ba);
			text_list.add(text_yi);
			text_list.add(text_er);
			text_list.add(text_san);
			text_list.add(text_si);
			text_list.add(text_wu);
			text_list.add(text_liu);
			text_list.add(text_qi);
			text_list.add(text_ba);
			RoundAngleImageView img_yi = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_yi);
			RoundAngleImageView img_er = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_er);
			RoundAngleImageView img_san = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_san);
			RoundAngleImageView img_si = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_si);
			RoundAngleImageView img_wu = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_wu);
			RoundAngleImageView img_liu = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_liu);
			RoundAngleImageView img_qi = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_qi);
			RoundAngleImageView img_ba = (RoundAngleImageView) convertView
					.findViewById(R.id.ItemImage_ba);
			img_list.add(img_yi);
			img_list.add(img_er);
			img_list.add(img_san);
			img_list.add(img_si);
			img_list.add(img_wu);
			img_list.add(img_liu);
			img_list.add(img_qi);
			img_list.add(img_ba);
			if (position == 0) {
				if (list.size() >= 1 && list.size() < 8) {
					for (int i = 0; i < list.size(); i++) {
						text_list.get(i).setOnClickListener(new image_onclic());
						img_list.get(i).setOnClickListener(new image_onclic());
						text_list.get(i).setTag(list.get(i).getTemporary_id());
						img_list.get(i).setTag(list.get(i).getTemporary_id());
						text_list.get(i).setVisibility(View.VISIBLE);
						img_list.get(i).setVisibility(View.VISIBLE);
						text_list.get(i).setText(
								list.get(i).getTemporary_name());
						UrlImageViewHelper.setUrlDrawable(img_list.get(i),
								"http://api.service.example/"
										+ list.get(i).getTemporary_img(),
								R.drawable.icon_72);
					}
				} else {
					for (int i = 0; i < 8; i++) {
						text_list.get(i).setOnClickListener(new image_onclic());
						img_list.get(i).setOnClickListener(new image_onclic());
						text_list.get(i).setTag(list.get(i).getTemporary_id());
						img_list.get(i).setTag(list.get(i).getTemporary_id());
						text_list.get(i).setVisibility(View.VISIBLE);
						img_list.get(i).setVisibility(View.VISIBLE);
						text_list.get(i).setText(
								list.get(i).getTemporary_name());
						UrlImageViewHelper.setUrlDrawable(img_list.get(i),
								"http://api.service.example/"
										+ list.get(i).getTemporary_img(),
								R.drawable.icon_72);
					}
				}
			} else if (position == 1) {
				int count = list.size() - 8;
				for (int i = 0; i < count; i++) {
					text_list.get(i).setOnClickListener(new image_onclic());
					img_list.get(i).setOnClickListener(new image_onclic());
					text_list.get(i).setTag(list.get(i + 8).getTemporary_id());
					img_list.get(i).setTag(list.get(i + 8).getTemporary_id());
					text_list.get(i).setVisibility(View.VISIBLE);
					img_list.get(i).setVisibility(View.VISIBLE);
					text_list.get(i).setText(
							list.get(i + 8).getTemporary_name());
					UrlImageViewHelper.setUrlDrawable(img_list.get(i),
							"http://api.service.example/"
									+ list.get(i + 8).getTemporary_img(),
							R.drawable.icon_72);
				}
			} else if (position == 2) {
				int count = list.size() - 16;
				for (int i = 0; i < count; i++) {
					text_list.get(i).setOnClickListener(new image_onclic());
					img_list.get(i).setOnClickListener(new image_onclic());
					text_list.get(i).setTag(list.get(i + 16).getTemporary_id());
					img_list.get(i).setTag(list.get(i + 16).getTemporary_id());
					text_list.get(i).setVisibility(View.VISIBLE);
					img_list.get(i).setVisibility(View.VISIBLE);
					text_list.get(i).setText(
							list.get(i + 16).getTemporary_name());
					UrlImageViewHelper.setUrlDrawable(img_list.get(i),
							"http://api.service.example/"
									+ list.get(i + 16).getTemporary_img(),
							R.drawable.icon_72);
				}
			}
			container.addView(convertView);
			return convertView;
		}
	}

	/**
	 * 页面改变事件
	 */
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageSelected(int arg0) {
			what.getAndSet(arg0);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0]
						.setBackgroundResource(R.drawable.banner_dian_focus);
				if (arg0 != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.banner_dian_blur);
				}
			}
		}
	}

	/**
	 * 解析轮播广告数据
	 */
	private void pustJSONArray(String sdf) {
		try {
			JSONArray array = new JSONArray(sdf);
			if (array.length() >= 1) {
				list.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject ob = array.getJSONObject(i);
					HashMap<String, String> mp = new HashMap<String, String>();
					mp.put("AdId", i + "");
					mp.put("AdImage", ob.getString("AdImage"));
					mp.put("AdUrl", ob.getString("AdUrl"));
					list.add(mp);
				}
			} else {
				findViewById(R.id.home_image_intruduce).setVisibility(
						View.VISIBLE);
				mViewPager.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private int reatrun(int size) {
		int sdr = 0;
		if (size > 0 && size <= 8) {
			sdr = 1;
		} else if (size > 8 && size <= 16) {
			sdr = 2;
		} else if (size > 16 && size <= 24) {
			sdr = 3;
		}
		return sdr;
	}

	private void parsingJson(String str) {
		try {
			JSONObject sjson = new JSONObject(str);
			JSONArray array = sjson.getJSONArray("Obj");
			for (int i = 0; i < array.length(); i++) {
				Freebean bean = new Freebean();
				JSONObject json = array.getJSONObject(i);
				bean.setFreeTimeJobId(json.getString("FreeTimeJobId"));
				bean.setIsFavorite(json.getString("IsFavorite"));
				bean.setSalaryUnit(json.getString("SalaryUnit"));
				bean.setCompanyId(json.getString("CompanyId"));
				bean.setFreeTimeJobTitle(json.getString("FreeTimeJobTitle"));
				bean.setReleaseDateTime(json.getString("ReleaseDateTime"));
				bean.setCategory(json.getString("Category"));
				JSONObject obs = new JSONObject(json.getString("Company"));
				String address = "";
				if (obs.getString("CityName").length() >= 1) {
					address = obs.getString("CityName");
					if (obs.getString("DistrictName").length() >= 1) {
						address += obs.getString("DistrictName");
					}
				}
				bean.setJobAddress(address);
				bean.setSalary(json.getString("Salary"));
				bean.setX(json.getString("X"));
				bean.setY(json.getString("Y"));
				JSONObject jso = json.getJSONObject("Company");
				bean.setCompanyName(jso.getString("CompanyName"));
				bean.setCompanyAddress(jso.getString("CompanyAddress"));
				bean.setCompanyScale(jso.getString("CompanyScale"));
				bean.setCompanyTel(jso.getString("CompanyTel"));
				bean.setCompanyFrofile(jso.getString("CompanyFrofile"));
				bean.setAuthtype(json.getString("AuthType"));
				arra.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检查版本
	 */
	private void chekversion(String url, String version) {
		UpdateManager mUpdateManagers = new UpdateManager(this);
		ApplicationVersion versions = new ApplicationVersion();
		versions.setVersion(version);
		versions.setUrl(url);
		mUpdateManagers.checkUpdateInfo(versions, "TabHomeActivity");
	}

	public void Syscancellation(String context,String tilee) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.alertdialog);
		((TextView) window.findViewById(R.id.alert_dialog_text)).setText(tilee);
		((TextView) window.findViewById(R.id.alert_dialog_content)).setText("");
		((TextView) window.findViewById(R.id.alerdialg_text)).setText(context);
		window.findViewById(R.id.queren).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {

						StaterActivity("", "", City_list_activity.class);
						dlg.dismiss();
					}
				});
		window.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				dlg.dismiss();
			}
		});
	}

}
