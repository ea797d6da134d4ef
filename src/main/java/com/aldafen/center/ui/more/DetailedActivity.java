/*
 * Shows and edits the user's basic profile: nickname, sex, school, major, enrollment year, labels
 * and avatar. Server replies come back through the handler, and its message codes decide which
 * part of the screen they fill. A nearby POI search for universities can put up to four located
 * names in front of the school list. Choices made in other screens come back through static fields
 * (professional, yser, SchoolActivity.School) that onResume reads. The avatar goes from a picker
 * dialog through the image selector (request 2), a square crop (request 3), a save to external
 * storage and an upload whose reply is again posted to the handler.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.SchoolActivity;
import com.aldafen.center.ui.more.popwindow.CascadingMenuPopWindow;
import com.aldafen.center.ui.more.popwindow.CascadingMenuViewOnSelectListener;
import com.aldafen.center.ui.more.popwindow.MenuItem;
import com.aldafen.center.ui.my.TabMyActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本资料
 */
public class DetailedActivity extends Activity implements OnClickListener{
    /**拍照获取照片的请求码*/  
    private static final int TAKE_PICTURE = 1;
    /**
     * Two-level major menu, rebuilt by handler case 111: each top-level entry holds the majors
     * whose MajorParentId matches its MajorId.
     */
    public static ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
	/**
	 * Flat list of every child major name, filled in the same pass as menuItems and cleared before
	 * each rebuild.
	 */
	public static ArrayList<String> list_professional = new ArrayList<String>();
	/**
	 * True means no nearby-university names are waiting; the POI listener sets it false when it
	 * found at least four, and handler case 131 uses them and sets it back to true.
	 */
	public static boolean IFPOISI = true;
	/**
	 * Major to display; set from the loaded profile, and shown by onResume when
	 * ProfessionalActivity.IFPOFESSIONA has been cleared.
	 */
	public static String professional = "";
	/**
	 * Enrollment year waiting to be shown; onResume uses it only when it is longer than one
	 * character, then empties it so it is applied once.
	 */
	public static String yser = "";
	/**
	 * Names of the first four POIs from the nearby search; case 131 puts them in the school array
	 * with the prefix "定位_".
	 */
	public static String[] str_arr = new String[4];
	/**
	 * Last cropped avatar, shown when message 11 arrives.
	 */
	Bitmap bitmap;
	EditText edit_name;
	TextView edit_professional;
	TextView edit_school;
	private File filen;
	private CircleImageView image_view;
	ImageView iamge_man;
	ImageView iamge_woman;
	private PoiSearch mPoiSearch = null;
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A new search object is made on each resume, and its listener asks for the school
			// list again once results arrive.
			mPoiSearch = PoiSearch.newInstance();
			mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
			// The coordinates come from static GetAddress fields; any exception here is only
			// printed, so the profile requests below still run.
			LatLng latx = new LatLng(GetAddress.double_x, GetAddress.double_y);
			// Searches for "大学" within a radius of 10 * 1000 = 10000 around the location, first
			// page only (pageNum 0).
			mPoiSearch
					.searchNearby(new PoiNearbySearchOption().keyword("大学")
							.location(latx).radius(10 * 1000).pageNum(0));

			System.out.println(GetAddress.double_x
					+ "__________________------——————————————"
					+ GetAddress.double_y);
		} catch (Exception e) {
			System.out.println(GetAddress.double_x
					+ "_________Exception_________------——————————————"
					+ GetAddress.double_y);
		}
		// Majors and schools are requested on every resume; the replies arrive as messages 111 and
		// 131.
		manager.getmajor(handler);
		manager.getschool(handler);
		MobclickAgent.onPageStart("DetailedActivity"); 
		MobclickAgent.onResume(this);
	    // A false flag means a major was picked in ProfessionalActivity; it is reset so the same
	    // choice is applied only once.
	    if(!ProfessionalActivity.IFPOFESSIONA){
		 ProfessionalActivity.IFPOFESSIONA = true;
		 edit_professional.setText(professional);
	    }
	    // "0" is treated as "no school chosen yet".
	    if(!SchoolActivity.School.equals("0")){
	    	edit_school.setText(SchoolActivity.School);
	    }
	    if(yser.length() > 1){
	    	((TextView)findViewById(R.id.detailed_year)).setText(yser); 
	    	yser = "";
	    }
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailedActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with both activity stacks and initializes the map SDK before the layout is
		// inflated; init needs the layout's views.
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.detailed_layout);
		SDKInitializer.initialize(getApplicationContext());
		init();
	}
	private CascadingMenuPopWindow cascadingMenuPopWindow = null;
	IEDriveClientManager manager;
	/**
	 * Toggles a cascading menu anchored 15,15 below the school field: it is built on the first
	 * call, then dismissed if showing and shown again otherwise.
	 */
	private void showPopMenu() {
		if (cascadingMenuPopWindow == null) {
			cascadingMenuPopWindow = new CascadingMenuPopWindow(
					getApplicationContext(), menuItems);
			cascadingMenuPopWindow
					.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
			cascadingMenuPopWindow.showAsDropDown(edit_school, 15, 15);
		} else if (cascadingMenuPopWindow != null
				&& cascadingMenuPopWindow.isShowing()) {
			cascadingMenuPopWindow.dismiss();
		} else {
			cascadingMenuPopWindow.showAsDropDown(edit_school, 15, 15);
		}
	}
	/**
	 * Overwritten in init with the caller's "type" extra; it decides the registration-mode buttons
	 * and, in case 3, whether a successful save closes the screen.
	 */
	String type = "DetailedActivity";
	private void init(){
		type = getIntent().getStringExtra("type");
		image_view = (CircleImageView)findViewById(R.id.tab_my_iconss);
		image_view.setOnClickListener(this);
		// When opened from registration, the top-right text becomes a skip button that just closes
		// the screen, and the submit button reads "下一步".
		if(type.equals("RegisteredActivity")){
			((TextView) findViewById(R.id.text_collection)).setText("跳过");
			findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
			findViewById(R.id.detailed_layout_submit).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.detailed_layout_submit)).setText("下一步");
			findViewById(R.id.text_collection).setOnClickListener(this);
		}
		manager = EDriveClientManagerImpl.getInstance(this);
		// The profile is requested only when a network is available; otherwise a toast shows and
		// the fields stay empty, and the submit button gets no listener because that is attached
		// in message 750.
		if(Util.checkNetWorkStatus(this)){
		 manager.getuserdetail(handler);
		}else{
		  Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
		}
		((TextView) findViewById(R.id.layout_title_name)).setText(" 基本资料  ");
		iamge_man = (ImageView)findViewById(R.id.detailed_image_man); 
		iamge_woman = (ImageView)findViewById(R.id.detailed_image_woman);
		findViewById(R.id.detailed_text_woman).setOnClickListener(this);
		findViewById(R.id.detailed_text_man).setOnClickListener(this);
		findViewById(R.id.detailed_year).setOnClickListener(this);
		findViewById(R.id.detailed_image_man).setOnClickListener(this);
		findViewById(R.id.detailed_image_woman).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.detaild_edit_school).setOnClickListener(this);
		edit_name = (EditText)findViewById(R.id.detailed_edittext);
		edit_school = (TextView)findViewById(R.id.detaild_edit_school);
		edit_professional = (TextView)findViewById(R.id.detaild_edit_professional);
		edit_professional.setOnClickListener(this); 
	}
	/**
	 * Created on the main thread, so replies posted from worker threads are handled on the UI
	 * thread; msg.obj carries the JSON text through its toString.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 111:
				  try {
					JSONArray jsarry = new JSONArray(msg.obj.toString());
					DetailedActivity.menuItems.clear();
					DetailedActivity.list_professional.clear();
					// For each top-level major (MajorParentId "-1") the whole array is scanned for
					// its children, so the cost grows with the square of the array size. Example:
					// a parent with MajorId "5" collects every entry whose MajorParentId is "5".
					for(int i = 0;i < jsarry.length();i++){
						ArrayList<MenuItem> tempMenuItems = new ArrayList<MenuItem>();
					    JSONObject ob = jsarry.getJSONObject(i);
					   if(ob.getString("MajorParentId").equals("-1")){
						  String MajorId = ob.getString("MajorId");
						  for(int j = 0;j < jsarry.length();j++){
							JSONObject o = jsarry.getJSONObject(j);
							String MajorName = o.getString("MajorName");
							if(o.getString("MajorParentId").equals(MajorId)){
								tempMenuItems.add(new MenuItem(false,MajorName,null));
								if(MajorName.indexOf("计算机") != -1){
								  System.out.println(MajorName + "__________-专业");
								}
								DetailedActivity.list_professional.add(MajorName);
							}
						  }
						  DetailedActivity.menuItems.add(new MenuItem(true,ob.getString("MajorName"),tempMenuItems));
					   }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 131:
				try {
					// The school field becomes clickable only once a school list has arrived.
					findViewById(R.id.detaild_edit_school).setOnClickListener(DetailedActivity.this);
					JSONArray jsonserr = new JSONArray(msg.obj.toString());
					// When four located names are waiting, they fill slots 0 to 3 and the server
					// schools follow. Example: 10 schools give an array of 14, with indices 4 to
					// 13 holding entries 0 to 9 of jsonserr.
					if(!IFPOISI){
						IFPOISI = true;
						SchoolActivity.star_arr = new String[jsonserr.length() + 4];
						SchoolActivity.star_arr[0] = "定位_" + str_arr[0];
						SchoolActivity.star_arr[1] = "定位_" + str_arr[1];
						SchoolActivity.star_arr[2] = "定位_" + str_arr[2];
						SchoolActivity.star_arr[3] = "定位_" + str_arr[3];
						int count = 0;
					    for(int i = 4;i < jsonserr.length() + 4;i++){
							JSONObject ob = jsonserr.getJSONObject(count);
							SchoolActivity.star_arr[i] = ob.getString("SchoolName");
							count ++ ;
					    }
					}else{
						// With no located names, the array holds exactly the server schools, in
						// order.
						SchoolActivity.star_arr = new String[jsonserr.length()];
					    for(int i = 0;i < jsonserr.length();i++){
							JSONObject ob = jsonserr.getJSONObject(i);
							SchoolActivity.star_arr[i] = ob.getString("SchoolName");
					    }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 750:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					// Fills the form from the profile object; a missing key throws JSONException,
					// and filling stops at that field.
					edit_name.setText(json.getString("AliasName"));
					professional = json.getString("MaJor");
					edit_professional.setText(professional);
					edit_school.setText(json.getString("SchoolName")); 
					((TextView)findViewById(R.id.detailed_year)).setText(json.getString("EnYear")); 
					((EditText)findViewById(R.id.detailed_lables)).setText(json.getString("Labels")); 
					json.getString("UserUrl");
					// The avatar is loaded from the server base address plus the relative UserUrl.
					UrlImageViewHelper.setUrlDrawable(
							image_view 
							, "http://api.photoapp.example/" + json.getString("UserUrl"));
					 // IFMAN is set opposite to the sex shown, because SetUserSex reads it as the
					 // sex to switch to on the next tap.
					 if(json.getString("Sex").equals("男")){
							iamge_man.setImageResource(R.drawable.man_on);
							iamge_woman.setImageResource(R.drawable.woman_off);
							IFMAN = false;
							str_man = "男";
					 }else{
						    iamge_man.setImageResource(R.drawable.man_off);
							iamge_woman.setImageResource(R.drawable.woman_on);
							IFMAN = true;
							str_man = "女";
					 }
				    // An audited profile ("1") leaves the submit button without a listener, so
				    // only the avatar can change.
				    if(TabMyActivity.str_audit.equals("1")){
				    	((TextView)findViewById(R.id.detailed_tisp)).setText("   已经通过审核不能修改信息,只能修改头像");
						((TextView) findViewById(R.id.detailed_layout_submit)).setText("已审核");
				    }else{
				    	findViewById(R.id.detailed_layout_submit).setOnClickListener(DetailedActivity.this);
				    }
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse error the submit button is still wired, so the user can save.
					findViewById(R.id.detailed_layout_submit).setOnClickListener(DetailedActivity.this);
				}
				break;
			case 4:
				// Shows the text that the reply carried.
				Toastmake(msg.obj.toString());
				break;
			case 3:
				Toastmake("修改用户信息成功");
				// After a successful save the screen closes when it was opened from registration
				// or from TabMyActivity; from any other caller it stays open.
				if(type.equals("RegisteredActivity")){
					onBackPressed();
				}else if(type.equals("TabMyActivity")){
					onBackPressed();
				}
				break;
			case 11:    
				// Posted by sendData with the first response line; the cropped bitmap is shown,
				// then the returned "Obj"."Ret" value is sent as the new userurl through
				// uploadimage.
				image_view.setImageBitmap(bitmap);
				try {
					JSONObject json = new JSONObject(msg.obj.toString()).getJSONObject("Obj");
					manager.uploadimage("userurl", json.getString("Ret"), handler);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 12:
				// Posted by sendData when it fails; this message carries no obj.
				Toast.makeText(DetailedActivity.this, "文件读取错误。请检查手机是否安装SD卡",Toast.LENGTH_SHORT).show();
			default:
				break;
			}
		}
	};
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			List<PoiInfo> lsit = poiResult.getAllPoi();
			// Fewer than four POIs leave IFPOISI true, so the next school list has no located
			// names; the school list is requested again either way.
			if(lsit != null){
				if(lsit.size() >= 4){
					IFPOISI = false;
					DetailedActivity.str_arr[0] = lsit.get(0).name;
					DetailedActivity.str_arr[1] = lsit.get(1).name;
					DetailedActivity.str_arr[2] = lsit.get(2).name;
					DetailedActivity.str_arr[3] = lsit.get(3).name;
				}
			}
			manager.getschool(handler);
		}
		public void onGetPoiDetailResult(PoiDetailResult result) {}
	};
	@Override
	protected void onDestroy() {
		// 释放POI检索对象
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		super.onDestroy();
	}
	@Override  
	public void onBackPressed() {
		// finish comes first, then the slide-right animation is set for the closing transition.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {
		// The four sex views all toggle the same state; the school, major and year views open
		// their selection screens, and onResume picks up what was chosen there.
		switch(arg0.getId()){
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.text_collection:
			onBackPressed();
			break;
		case R.id.tab_my_iconss: 
			showPhotoDialog();
			break;
		case R.id.detailed_image_man:
			SetUserSex();
			break;
		case R.id.detailed_text_man:
			SetUserSex();
			break;
		case R.id.detailed_image_woman:
			SetUserSex();
			break;
		case R.id.detailed_text_woman:
			SetUserSex();
			break;
		case R.id.detaild_edit_school:
			Intent inten = new Intent(this, SchoolActivity.class);
			startActivity(inten);
			overridePendingTransition(R.anim.left_in,R.anim.left_out);
			break;
		case R.id.detaild_edit_professional:
			Intent inte = new Intent(this,ProfessionalActivity.class);
			startActivity(inte);
			overridePendingTransition(R.anim.left_in,R.anim.left_out);
			break;
		case R.id.detailed_year:
			Intent intesn = new Intent(this,Year_list.class);
			startActivity(intesn);
			overridePendingTransition(R.anim.left_in,R.anim.left_out);
			break;
		case R.id.detailed_layout_submit:
			Submit();
			break;
		}
	}
	/**
	 * True means the next SetUserSex call selects man.
	 */
	boolean IFMAN = true;
	/**
	 * Each call flips IFMAN and sets str_man and the two images to match. For example, starting
	 * from IFMAN true gives man_on, woman_off and str_man "男".
	 */
	private void SetUserSex(){
		if(IFMAN){
			    iamge_man.setImageResource(R.drawable.man_on);
				iamge_woman.setImageResource(R.drawable.woman_off);
				IFMAN = false;
				str_man = "男";
		}else{
			    iamge_man.setImageResource(R.drawable.man_off);
				iamge_woman.setImageResource(R.drawable.woman_on);
				IFMAN = true;
				str_man = "女";
		}
	}
	private void showDiaolg(){}
	String str_man = "男";
   /**
    * Checks the name, then the school, then the major; the name needs at least two characters,
    * e.g. "A" is rejected and "AB" passes. Without a network nothing is sent and no message shows.
    */
   private void Submit(){
	   String str_name = edit_name.getText().toString();
	   String str_school = edit_school.getText().toString();
	   String str_professional = edit_professional.getText().toString();
	   String enyaer = ((TextView)findViewById(R.id.detailed_year)).getText().toString();
	   String detailed_lables = ((TextView)findViewById(R.id.detailed_lables)).getText().toString();
	   if(str_name.length() > 1){
		 if(Util.hasText(str_school)){
		   if(Util.hasText(str_professional)){
			  if(Util.checkNetWorkStatus(this)){
				  // Sends the current str_man, which reflects the loaded profile or the last
				  // SetUserSex call; the reply goes to the handler.
				  manager.setuserdetail(str_man, str_name, str_school, str_professional, enyaer, detailed_lables, handler);
			  } 
		   }else{
			   Toastmake("专业不能为空");
		   }
		 }else{
			 Toastmake("学校不能为空");
		 }
	   }else{
		   Toastmake("请输入正确的姓名");
	   }
   }
   private void Toastmake(String str){
	   Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
   }
   class NMCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {
		@Override
		public void getValue(MenuItem menuItem) {
			// Shows the chosen item's text as a toast.
			Toast.makeText(getApplicationContext(), "" + menuItem.toString(),
					Toast.LENGTH_SHORT).show();
		}
 }
	private void showPhotoDialog() {
		// Bottom-aligned dialog 30 pixels narrower than the display; touching outside does not
		// close it.
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_xuanzezhaopian, null);
		mDialog.show();
		// setContentView is called after show, so the inflated layout replaces the dialog's own
		// content.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 30,
				LayoutParams.WRAP_CONTENT);
		Button bt = (Button) view.findViewById(R.id.dialog_quxiao);
		TextView paizhaoshangchuan = (TextView) view
				.findViewById(R.id.paizhaoshangchuan);
		TextView shoujixiangce = (TextView) view.findViewById(R.id.shoujixiangce);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		paizhaoshangchuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera option needs external storage. Both options open the same selector,
				// limited to one image (max_select_count 1, mode 0) with the camera shown, and
				// return with request code 2.
				if (Util.ISchekSDcard()) {
					mDialog.dismiss();
					Intent openCameraIntent = new Intent(DetailedActivity.this,
							MultiImageSelectorActivity.class);
					openCameraIntent.putExtra("show_camera", true);
					openCameraIntent.putExtra("max_select_count", 1);
					openCameraIntent.putExtra("select_count_mode", 0);
					startActivityForResult(openCameraIntent, 2);
				} else {
					Toast.makeText(DetailedActivity.this,
							"很抱歉您的手机没有SD卡，不能拍照上传", Toast.LENGTH_SHORT).show();
				}
			}
		});
		shoujixiangce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					mDialog.dismiss();
					Intent openCameraIntent = new Intent(DetailedActivity.this,
							MultiImageSelectorActivity.class);
					openCameraIntent.putExtra("show_camera", true);
					openCameraIntent.putExtra("max_select_count", 1);
					openCameraIntent.putExtra("select_count_mode", 0);
					startActivityForResult(openCameraIntent, 2);
			}
		});
	}
	private AlertDialog mDialog;
	/**
	 * Folder on external storage where the cropped avatar is written as camera.jpg.
	 */
	public String SDCARD = Environment.getExternalStorageDirectory() + "/Android/data/com/camera/demo/";
	private String pig;
	private String str_perces;
	@Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
			// Request 1 expects a photo at SDCARD + pig + ".jpg"; a missing or empty file (length
			// 0) skips the crop.
			String files = SDCARD + pig + ".jpg";
			File file = new File(files);
			if(file.length() > 0){
			Uri urin = Uri.fromFile(file);
			startPhotoZoom(urin);
			}
		} else if (requestCode == 2) {
			if (data != null) {
				// Selected paths are joined; with max_select_count 1 there is a single path, so
				// the result is that file.
				mSelectPath = data.getStringArrayListExtra("select_result");
				StringBuilder sb = new StringBuilder();
				for (String p : mSelectPath) {
					sb.append(p);
				}
				File file = new File(sb.toString());
				if(file.length() > 0){
					Uri urin = Uri.fromFile(file);
					startPhotoZoom(urin);
				}
			}
		} else if (requestCode == 3 && data != null) {
			// The crop returns the bitmap itself in extras "data" because startPhotoZoom asks for
			// return-data.
			Bundle extras = data.getExtras();
			if (extras != null) {
				final Bitmap b = extras.getParcelable("data");
				savaBitmapToSd(b, "camera" + ".jpg");
				bitmap = b;
				filen = new File(SDCARD + "camera.jpg");
				// An empty saved file (for example when storage is not mounted and savaBitmapToSd
				// wrote nothing) leads to posting the bitmap directly; otherwise the saved file is
				// uploaded.
				if(filen.length() == 0){
					// sendData does network I/O, so it runs on its own thread like the file upload
					// below.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								sendData(b,handler);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
				}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						Util.uploadFile("", "camera.jpg", filen,handler);
					}
				}).start();
				}
			}
		}
	}
	 /**
	  * Asks a crop activity for a square 1:1 crop scaled to 200x200, returned as data under
	  * request code 3.
	  */
	 public void startPhotoZoom(Uri uri) {
		 Intent intent = new Intent("com.android.camera.action.CROP");
		 intent.setDataAndType(uri, "image/*");
		 intent.putExtra("aspectX", 1);
		 intent.putExtra("aspectY", 1);
		 intent.putExtra("outputX", 200);
		 intent.putExtra("outputY", 200);
		 intent.putExtra("crop", "true");
		 intent.putExtra("scale", true);
		 intent.putExtra("scaleUpIfNeeded", true);
		 intent.putExtra("return-data", true);
		 startActivityForResult(intent, 3);
	    }
	/**
	 * Writes the bitmap as PNG, for which the quality value 100 has no effect. Does nothing when
	 * external storage is not mounted, and returns silently if the file can't be opened or the
	 * bitmap is null.
	 */
	public void savaBitmapToSd(Bitmap bitmap, String filename) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(SDCARD);
			if (!dir.exists()) {  
				dir.mkdirs();
			}
			String s = SDCARD + filename;
			File f = new File(s);
			FileOutputStream fOut;
			try {
				f.createNewFile();
				fOut = new FileOutputStream(f);
				if (bitmap == null || fOut == null) {
					return;
				}
			} catch (Exception e) {
				return;
			}
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
			} catch (IOException e) { 
				e.printStackTrace();
			}
		}
	}
	/**
	 * Runs on a worker thread and posts exactly one message: what 11 with the first response line,
	 * or what 12 on any exception.
	 */
	public void sendData(Bitmap bitmap,final Handler hadnelr) throws Exception{
		final Message mesage = new Message();
		try{
			final HttpClient httpClient =new DefaultHttpClient();
			final HttpContext localContext = new BasicHttpContext();
			final HttpPost httpPost = new HttpPost("http://api.photoapp.example/");
			final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Scaled to exactly 640x480 whatever its aspect, so the 200x200 crop is stretched to
			// 4:3, then encoded as JPEG at quality 100.
			Bitmap bmpCompressed = Bitmap.createScaledBitmap(bitmap, 640, 480, true);
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bmpCompressed.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			final byte[] data = bos.toByteArray();
			// Multipart form with a fixed text field and the image under "myImage", named
			// temp.jpg.
			entity.addPart("myParam", new StringBody("my value"));
			entity.addPart("myImage", new ByteArrayBody(data, "temp.jpg"));
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost, localContext);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			// Only the first line of the response is read; handler case 11 expects it to be JSON
			// holding an "Obj" object.
			String sResponse = reader.readLine();
			mesage.what = 11;
			mesage.obj  = sResponse;
			System.out.println(sResponse + "_________________OK");
		}catch(Exception e){
			mesage.what = 12;
			Log.v("myApp", "Some error came up");
		}
		hadnelr.sendMessage(mesage);
	}
	/**
	 * Paths returned by the image selector for request 2.
	 */
	private ArrayList<String> mSelectPath;
}
