/*
 * Shows the "my" tab, the signed-in user's profile page, and opens the matching screen when one of
 * its entries is tapped, or the login screen when no user id is set. On each resume it updates a
 * new-item flag and can save or restore login details in shared preferences. It then asks the
 * client manager for profile, audit, free-time and point data, passing it the activity's handler.
 * The handler fills the views from the JSON strings that arrive, switching on each message's code.
 * The last cached profile JSON is saved in the main activity's preferences and redrawn at startup
 * before fresh data arrives.
 */
package com.aldafen.center.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.WebviewActivity;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.MoreActivity;
import com.aldafen.center.ui.more.PlanningActivity;
import com.aldafen.center.ui.more.promote.PromoteActivity;
import com.aldafen.center.ui.order.TaborderActivity;
import com.aldafen.center.util.DialogUtility;
import com.aldafen.center.util.Util;
import com.aldafen.center.util.download.AsyncImageLoader;
import com.aldafen.center.util.download.ImageCacheManager;
import com.aldafen.center.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选项卡-我的，个人中心
 */
public class TabMyActivity extends Activity implements View.OnClickListener {
	Bitmap bitmap;//头像图片
	IEDriveClientManager manager;
	/**
	 * Assigned in onResume to the "FANGKUAIMAO" preferences, where the token, user id and user
	 * name are kept as one comma-joined string.
	 */
	SharedPreferences preferences;
	private String str_perces;//配置文件
	private File filen;//文件

	private CircleImageView image_view;
	private AsyncImageLoader imageLoader;
	/**
	 * Public static, so the values outlive this activity instance and are shared with any class
	 * that reads them; str_audit is set when an audit result arrives and str_vode when a profile
	 * is parsed.
	 */
	public static String str_audit="" ,str_vode="";//用户审核状态　视频地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the application object, which keeps its own list of open
		// activities.
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.tab_my_layout);
		init();
	}

	private void init() {
		image_view=(CircleImageView) findViewById(R.id.tab_my_icon);
		ImageCacheManager cacheMgr = new ImageCacheManager(this);
		imageLoader = new AsyncImageLoader(this,cacheMgr.getMemoryCache(), cacheMgr.getPlacardFileCache());
		findViewById(R.id.tab_mu_text_shoucang).setOnClickListener(this);
		findViewById(R.id.tab_mu_text_shijian).setOnClickListener(this);
		findViewById(R.id.tab_mu_text_yixiang).setOnClickListener(this);
		findViewById(R.id.tab_mu_text_ziliao).setOnClickListener(this);
		findViewById(R.id.tab_my_layout_ss).setOnClickListener(this);
		findViewById(R.id.tab_my_titile_guize).setOnClickListener(this);
		findViewById(R.id.tab_my_set).setOnClickListener(this);
		findViewById(R.id.more_tuig_layout).setOnClickListener(this);
		findViewById(R.id.image_view_rules).setOnClickListener(this);
		findViewById(R.id.tab_mu_text_shiming).setOnClickListener(this);
		findViewById(R.id.tab_mu_text_shiping).setOnClickListener(this);
		findViewById(R.id.more_order_layout).setOnClickListener(this);
		findViewById(R.id.image_order_subway_new_flag).setOnClickListener(this);

		image_view.setOnClickListener(this);

		// The manager must exist before onResume runs, because onResume calls it with the handler.
		manager = EDriveClientManagerImpl.getInstance(this);
		// Shows the profile saved on an earlier run at once, but only when a cached value exists
		// and a user id is set; "0" is the stand-for-absent value for both.
		String srr= MainActivity.preferences.getString("USERINFO_ING_NAME_QUERTKEY", "0");
		if(!srr.equals("0")&&!SystemCenter.GetUset_id().equals("0")){
			SetUserInfo(srr);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabMyActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tab_my_icon://个人中心
				// Same login check as StaterActivity, but it opens the detail screen through
				// StaterActivity, which adds the "type" extra.
				if(!SystemCenter.GetUset_id().equals("0")){
					StaterActivity(DetailedActivity.class);
				}else{
					LoginActivity.ISADF =false;
					LoginActivity.str_tag="InstructionsActivity";
					Intent inten = new Intent(this,LoginActivity.class);
					startActivity(inten);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				break;
			case R.id.tab_my_titile_guize://积分规则
				Intent ent = new Intent(TabMyActivity.this,WebviewActivity.class);
				ent.putExtra("title", "积分规则");
				ent.putExtra("url",	"http://m.app-host.example/rule.html");
				ent.putExtra("mess_id","");
				startActivity(ent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
			case R.id.tab_my_layout_ss://个人中心
				StaterActivity(DetailedActivity.class);
				break;
			// The point text view gets this listener only once point data has been shown by
			// message 1561, so this case cannot fire before then.
			case R.id.text_point://积分
				StaterActivity(IntegralActivity.class);
				break;
			case R.id.more_order_layout://订单
				StaterActivity(TaborderActivity.class);
				break;
			case R.id.image_order_subway_new_flag://消息
				StaterActivity(TaborderActivity.class);
				break;
			case R.id.tab_mu_text_ziliao://个人中心
				StaterActivity(DetailedActivity.class);
				break;
			case R.id.tab_mu_text_shiming://实名认证
				StaterActivity(RealNameActivity.class);
				break;
			case R.id.tab_mu_text_shiping://我的视频
				StaterActivity(MyVideoActivity.class);
				break;
			case R.id.tab_mu_text_yixiang://参加意向
				StaterActivity(IntentionActivity.class);
				break;
			case R.id.tab_mu_text_shijian://空闲时间
				StaterActivity(PlanningActivity.class);
				break;
			case R.id.tab_mu_text_shoucang:
				StaterActivity(CollectionActivity.class);
				break;
			case R.id.more_tuig_layout://推广
				// Writing "-1" marks the promote item as seen, so onResume hides the new flag from
				// then on.
				MainActivity.preferences.edit().putString("ONES_CHAT_QUERTKEY","-1").commit();
				StaterActivity(PromoteActivity.class);
				break;
			case R.id.tab_my_set://设置
				StaterActivity(MoreActivity.class);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TabMyActivity");
		// A missing key reads as "0", so the flag shows until the promote screen has been opened
		// once.
		String str = MainActivity.preferences.getString("ONES_CHAT_QUERTKEY", "0");
		if(str.equals("0")){
			findViewById(R.id.image_view_subway_new_flag).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.image_view_subway_new_flag).setVisibility(View.GONE);
		}

		// The same flag value is forwarded with code 99999 to a handler held by SystemCenter, so
		// another tab can update its own indicator.
		Message mess = new Message();
		mess.obj = str ;
		mess.what = 99999;
		SystemCenter.handler_tab_my_chat.sendMessage(mess);

		// The whole save-or-restore and fetch block runs only when the application's GetFirst
		// returns true.
		if(ExampleApplication.getApplication().GetFirst()){
			preferences = this.getSharedPreferences("FANGKUAIMAO", Context.MODE_PRIVATE);
			// Appending a null token gives the four-character text "null", so this test fails both
			// for null and for tokens of four characters or fewer, and those cases go to the
			// restore branch instead.
			if(new StringBuilder().append(SystemCenter.Get_Token()).toString().length()>4){
				String values=new StringBuilder().append(SystemCenter.Get_Token()).append(",")
						.append(SystemCenter.GetUset_id()).append(",")
						.append(SystemCenter.GetUset_name()).toString();
				preferences.edit().putString("variable",values).commit();
			}else{
				if(preferences != null){
				str_perces = preferences.getString("variable", "1");
				}else{
					preferences = this.getSharedPreferences("FANGKUAIMAO", Context.MODE_PRIVATE);
					str_perces = preferences.getString("variable", "1");
				}
				// A saved value like "tok123,12,name" splits into three parts and restores all
				// three; the default "1" gives one part and restores nothing, and any parts past
				// the third are ignored.
				String[] str_arry=str_perces.split(",");
				// 未保存过登录信息时只有默认值，无法还原
				if(str_arry.length >= 3){
					SystemCenter.SetToken(str_arry[0]);
					SystemCenter.SetUset_id(str_arry[1]);
					SystemCenter.SetUset_name(str_arry[2]);
				}
			}
			// Profile, audit and free-time requests go out only when a network is available, while
			// the point request is always made.
			if(Util.checkNetWorkStatus(TabMyActivity.this)){
				manager.getuserdetail(handler);
				str_audit = ""; // no earlier student's status stays for this one
				manager.getuserauth(handler);
				manager.getuserfreetime(handler);
			}
			manager.getuserpoint(SystemCenter.GetUset_id(), handler);
		}
		// Each resume starts a new background thread that, after two seconds, posts code 363636 so
		// the hint views can be counted after the replies have had time to arrive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(363636);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Starts at 5, goes down once per profile item found or audit reply received and up once when
	 * the video is missing; it is never reset, so it keeps changing over repeated calls.
	 */
	int count=5;
	/**
	 * Created with no looper argument on the thread building the activity, so messages from the
	 * timer thread and the manager are handled on that thread and may touch views.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(TabMyActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;

				case 4://审核状态
					try {
						JSONObject json = new JSONObject(msg.obj.toString());

						findViewById(R.id.tab_mu_text_shiming_is).setVisibility(View.VISIBLE);

						// Skips empty or near-empty replies: the object "{}" is two characters
						// long and fails this test, yet the label has already been made visible.
						if (json.toString().length() > 5) {
							count--;
							str_audit=json.getString("AuthenticationStatus");
							// Status "0" shows "审核中" and "1" shows "已审核"; any other status leaves
							// the label's existing text in place.
							if(str_audit.equals("0")){
                                ((TextView)findViewById(R.id.tab_mu_text_shiming_is)).setText("审核中");
                            } else if (json.getString("AuthenticationStatus").equals("1")) {
								((TextView) findViewById(R.id.tab_mu_text_shiming_is)).setText("已审核");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 44://空闲时间
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						findViewById(R.id.tab_mu_text_kongxian_is).setVisibility(View.GONE);
						// The free-time hint is shown again only when all seven day fields are
						// non-empty by Util.hasText. The keys are read exactly as spelled
						// here, and a missing key throws and keeps the hint hidden.
						if (!Util.hasText(json.getString("Monday").toString())
								&& !Util.hasText(json.getString("Turesday").toString())
								&& !Util.hasText( json.getString("Wednesday").toString())
								&& !Util.hasText(json.getString("Thursday").toString())
								&& !Util.hasText(json.getString("Friday").toString())
								&& !Util.hasText(json.getString("SaturDay").toString())
								&& !Util.hasText(json.getString("SunDay").toString())) {
							findViewById(R.id.tab_mu_text_kongxian_is).setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 750://用户详情
					SetUserInfo(msg.obj.toString());
					break;

				case 1561://积分
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						String Point = json.getString("Point");
						String LevelId = json.getString("LevelId");
						// Levels "0" and "1" both map to the first level name, and any value
						// outside "0"–"10" is shown as it came in.
						if (LevelId.equals("0")) {
							LevelId = "方块一";
						} else if (LevelId.equals("1")) {
							LevelId = "方块一";
						} else if (LevelId.equals("2")) {
							LevelId = "方块二";
						} else if (LevelId.equals("3")) {
							LevelId = "方块三";
						} else if (LevelId.equals("4")) {
							LevelId = "方块四";
						} else if (LevelId.equals("5")) {
							LevelId = "方块五";
						} else if (LevelId.equals("6")) {
							LevelId = "方块六";
						} else if (LevelId.equals("7")) {
							LevelId = "方块七";
						} else if (LevelId.equals("8")) {
							LevelId = "方块八";
						} else if (LevelId.equals("9")) {
							LevelId = "方块九";
						} else if (LevelId.equals("10")) {
							LevelId = "方块十";
						}
						((TextView) findViewById(R.id.text_point)).setText("积分:"+ Point);
						findViewById(R.id.text_point).setOnClickListener(TabMyActivity.this);
						((TextView) findViewById(R.id.text_levelid)).setText("等级:"+ LevelId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 363636:
					// The local count shadows the field; it adds 20 for each visible hint, so two
					// visible hints give 40 and all five give 100.
					int count =0;
					if(findViewById(R.id.tab_mu_text_kongxian_is).getVisibility() == View.VISIBLE){
						count= count+20;
					}
					if(findViewById(R.id.tab_mu_text_shiming_is).getVisibility() == View.VISIBLE){
						count= count+20;
					}
					if(findViewById(R.id.tab_mu_text_qiuzhi_is).getVisibility() == View.VISIBLE){
						count= count+20;
					}
					if(findViewById(R.id.tab_mu_text_void_is).getVisibility() == View.VISIBLE){
						count= count+20;
					}

					if(findViewById(R.id.tab_mu_text_ziliao_if).getVisibility() == View.VISIBLE){
						count= count+20;
					}
					break;
				case 2:
					Toast.makeText(TabMyActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
			}
		}

		;
	};

	/**
	 * Built once when the activity object is created, from the external storage root plus a fixed
	 * subpath.
	 */
	public String SDCARD = Environment.getExternalStorageDirectory() + "/Android/data/com/camera/demo/";

	/**
	 * Parses a profile JSON string and sets the name, school, avatar and the three "missing item"
	 * hints from it.
	 */
	private void SetUserInfo(String info) {
		try {
			// Stored before parsing, so even a reply that fails to parse becomes the cached
			// profile that init redraws next time.
			MainActivity.preferences.edit().putString("USERINFO_ING_NAME_QUERTKEY", info).commit();
			JSONObject json = new JSONObject(info);
			// A one-character alias counts as missing and leaves the hint shown; a missing key
			// throws and skips every step below.
			if (json.getString("AliasName").length() > 1) {
				count--;
				findViewById(R.id.tab_mu_text_ziliao_if).setVisibility(View.GONE);
				SystemCenter.setUser_xingming(json.getString("AliasName"));
				((TextView) findViewById(R.id.tab_my_name)).setText(json.getString("AliasName"));
				((TextView) findViewById(R.id.tab_my_count)).setText(json.getString("SchoolName"));
			}else{
				findViewById(R.id.tab_mu_text_ziliao_if).setVisibility(View.VISIBLE);
			}
			// Unlike the alias and video tests, a single character here is enough to count as
			// filled.
			if (json.getString("JobOfWant").length() >= 1) {
				findViewById(R.id.tab_mu_text_qiuzhi_is).setVisibility(View.GONE);
				count--;
			}else{
				findViewById(R.id.tab_mu_text_qiuzhi_is).setVisibility(View.VISIBLE);
			}
			if (json.getString("VideoUrl").length() > 1) {
				findViewById(R.id.tab_mu_text_void_is).setVisibility(View.GONE);
				count--;
			}else{
				findViewById(R.id.tab_mu_text_void_is).setVisibility(View.VISIBLE);
				count++;
			}

			// Only URLs longer than ten characters are loaded, relative to the API host, with
			// icon_72 shown until the image arrives.
			if (json.getString("UserUrl").length() > 10) {
				UrlImageViewHelper.setUrlDrawable(image_view, "http://api.app-host.example/" + json.getString("UserUrl"),R.drawable.icon_72);
			}
			// Runs last, so if any earlier key is missing the previous video URL stays in place.
			str_vode = json.getString("VideoUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, which would finish the activity, with the shared
		// exit-confirm dialog.
		DialogUtility.confirmExit(this);
	}

	/**跳转
	 */
	@SuppressWarnings("rawtypes")
	private void StaterActivity(Class c) {
		// A user id of "0" means nobody is signed in; then the login screen opens instead, with
		// LoginActivity's static fields set first, and the requested class is not opened.
		if (!SystemCenter.GetUset_id().equals("0")) {
			startActivity(new Intent(TabMyActivity.this, c).putExtra("type", "TabMyActivity"));
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		} else {
			LoginActivity.ISADF =false;
			LoginActivity.str_tag="InstructionsActivity";
			Intent inten = new Intent(this,LoginActivity.class);
			startActivity(inten);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
		}
	}
}
