/*
 * Runs an identity check screen where the user fills four photo slots, uploads each one, and then
 * submits the four server-side names together. A tap on a slot records its number in falg and
 * opens a bottom dialog. The dialog starts an image picker (request 2), then a square crop
 * (request 3). The cropped bitmap is saved to external storage, shown on the slot, and uploaded on
 * a worker thread. Worker threads and the manager report back only through Message objects on
 * hadnelr, which fills str_one..str_four or updates the submit button from the current status.
 */
package com.aldafen.center.ui.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so onClick dispatches the title back button, the submit
 * button and the four slot buttons by view id.
 */
public class RealNameActivity extends Activity implements  OnClickListener {
	
	
	/**
	 * Raw "token,id,name" string read back from preferences in onResume.
	 */
	private String str_perces;
	SharedPreferences preferences;
	IEDriveClientManager manager;
	private CircleImageView image_view;
	/**
	 * External storage root with a trailing slash; every saved or uploaded file path is built by
	 * appending a file name to it.
	 */
	public String SDCARD = Environment.getExternalStorageDirectory() + "/";
	private String pig;
	private AlertDialog mDialog;
	/**
	 * The saved crop file; it is a field so the upload thread can read it after onActivityResult
	 * returns.
	 */
	private File filen;
	
	/**
	 * Slot number 1 to 4 of the photo in progress; onClick sets it, and the crop result and the
	 * upload reply both read it later.
	 */
	private int falg;
	private ImageButton btn_one;
	private ImageButton btn_two;
	private ImageButton btn_three;
	private ImageButton btn_four;
	
	
	/**
	 * Server-side names of the four photos, set by upload replies (what 11) or by the saved status
	 * (what 4); submit needs all four to have text.
	 */
	String str_one ;
	String str_two ;
	String str_three ;
	String str_four ;
	
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity and
	 * runs its cases there, even for messages sent from worker threads.
	 */
	Handler hadnelr = new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			
			case 1:
				Toastmake("恭喜您 保存成功!");
				((Button)findViewById(R.id.register_btn_submit)).setText("审核中");
				break;
				
			case 11:
				try {
					// An upload reply is expected to look like {"Obj":{"Ret":name}}; any parse
					// error is printed and leaves the slots unchanged.
					JSONObject json = new JSONObject(msg.obj.toString()).getJSONObject("Obj");
					System.out.println(falg+"____________"+json.getString("Ret"));
					// falg is read when the reply arrives, not when the upload started, so it must
					// still name the slot that began the upload.
					if(falg==1){
						str_one = json.getString("Ret");
					}else if(falg==2){
						str_two = json.getString("Ret");
					}else if(falg==3){
						str_three = json.getString("Ret");
					}else if(falg==4){
						str_four = json.getString("Ret");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				break;
			case 5:
				Toastmake(msg.obj.toString());
				break;
			case 2:
				Toastmake(msg.obj.toString());
				break;
				
			case 4:   //查询用户是否验证
				
				try {
					JSONObject jsons = new JSONObject(msg.obj.toString());
					// Status "0" only relabels the button; "1" also disables submit and all four
					// slots so no photo can be replaced.
					if (jsons.getString("AuthenticationStatus").equals("0")) {
						((Button)findViewById(R.id.register_btn_submit)).setText("审核中");
					}
					if(jsons.getString("AuthenticationStatus").equals("1")){
						((Button)findViewById(R.id.register_btn_submit)).setText("已审核");
						((Button)findViewById(R.id.register_btn_submit)).setBackgroundResource(R.drawable.registration_sub_off);
						((Button)findViewById(R.id.register_btn_submit)).setClickable(false);
						btn_one.setClickable(false);
						btn_two.setClickable(false);
						btn_three.setClickable(false);
						btn_four.setClickable(false);
					}
					// For example, "a__b__c__d" splits into four names, which fill the slots and
					// are loaded into the buttons after the base address is prepended.
					String []strarry=jsons.getString("AuthenticationContext").split("__");
					// an empty context (nothing sent yet) has no photos to show
					if (strarry.length >= 4) {
						str_one = strarry[0];
						str_two = strarry[1];
						str_three = strarry[2];
						str_four = strarry[3];
					
						UrlImageViewHelper.setUrlDrawable(btn_one, "http://api.appservice.example/"+strarry[0]);
						UrlImageViewHelper.setUrlDrawable(btn_two, "http://api.appservice.example/"+strarry[1]);
						UrlImageViewHelper.setUrlDrawable(btn_three, "http://api.appservice.example/"+strarry[2]);
						UrlImageViewHelper.setUrlDrawable(btn_four, "http://api.appservice.example/"+strarry[3]);
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);// 取消所有Activity 同时销毁
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.real_name_layout);
		// Private store that keeps the session triple across restarts of the process.
		preferences = getSharedPreferences("FANGKUAIMAO",Context.MODE_PRIVATE);
		init();
		
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("RealNameActivity");
		// Appending a null token gives "null", whose length 4 is not above 4, so a null or short
		// token takes the restore branch instead of overwriting the saved copy.
		if(new StringBuilder().append(SystemCenter.Get_Token()).toString().length()>4){
			String values=new StringBuilder().append(SystemCenter.Get_Token()).append(",")
					.append(SystemCenter.GetUset_id()).append(",")
					.append(SystemCenter.GetUset_name()).toString();
			preferences.edit().putString("variable",values).commit();
		}else{
			
		// The default "1" splits into one element, so with nothing saved the length check below
		// skips the restore.
		str_perces = preferences.getString("variable","1");
		String [] str_arry= str_perces.split(",");
		if(str_arry.length >= 3){
		SystemCenter.SetToken(str_arry[0]);
		SystemCenter.SetUset_id(str_arry[1]);
		SystemCenter.SetUset_name(str_arry[2]);
		}
		}
		
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RealNameActivity");
		MobclickAgent.onPause(this); 
	}
	
	private void init() {
		
		// The status query runs only when a network is reported; without one the slots start empty
		// and the button keeps its layout text.
		manager = EDriveClientManagerImpl.getInstance(this);
		if(Util.checkNetWorkStatus(this)){
			manager.getuserauth(hadnelr);
		}
		
		((TextView) findViewById(R.id.layout_title_name)).setText(" 实名认证  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		
		btn_one = (ImageButton) findViewById(R.id.real_btnon_one);
		btn_two = (ImageButton) findViewById(R.id.real_btnon_two);
		btn_three = (ImageButton) findViewById(R.id.real_btnon_three);
		btn_four = (ImageButton) findViewById(R.id.real_btnon_four);
		
		btn_one.setOnClickListener(this);
		btn_two.setOnClickListener(this);
		btn_three.setOnClickListener(this);
		btn_four.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.register_btn_submit:
			submit();
			break;
			
		case R.id.real_btnon_one:
			// The slot number is recorded before the dialog opens, because the crop result later
			// uses it to choose which button gets the preview.
			falg=1;
			showPhotoDialog();
			break;
		case R.id.real_btnon_two:
			falg=2;
			showPhotoDialog();
			break;
		case R.id.real_btnon_three:
			falg=3;
			showPhotoDialog();
			break;
		case R.id.real_btnon_four:
			falg=4;
			showPhotoDialog();
			break;
		default:
			break;
		}
		
			
	}
	

	private void submit() {
		// Checks run in slot order, so only the first empty slot is reported; for instance, with
		// slots one and three empty, only the message for slot one appears.
		if(Util.hasText(str_one)){
			  if(Util.hasText(str_two)){
				  if(Util.hasText(str_three)){
					  if(Util.hasText(str_four)){
						  // Joined with "__" so the status reply can split it again; for example
						  // "a", "b", "c", "d" becomes "a__b__c__d".
						  String authcontext=str_one+"__"+str_two+"__"+str_three+"__"+str_four;
						  if(Util.checkNetWorkStatus(this)){
							  
							  manager.setuserauth("", "", authcontext, "",hadnelr );
						  }
					  }else{
						  Toastmake("您还没有上传您的半身照");  
						}
					}else{
					   Toastmake("您还没有上传学生证内页照");
					}
		    }else{
				Toastmake("您还没有上传身份证反面照");
			}
			
		}else {
			Toastmake("您还没有上传身份证正面照");
		}
	}
		
	
	private void Toastmake(String sr) {
		Toast.makeText(this, sr, Toast.LENGTH_SHORT).show();
	}
	
	
    /****************************************** 选择拍照上传 ********************************************/
	private void showPhotoDialog() {
		// A new dialog is built on each tap, and mDialog always refers to the latest one, which
		// the three listeners below dismiss.
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_xuanzezhaopian, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.BOTTOM);// 设置靠底部
		mDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth() - 30, LayoutParams.WRAP_CONTENT);
		Button bt = (Button) view.findViewById(R.id.dialog_quxiao);
		TextView paizhaoshangchuan = (TextView) view.findViewById(R.id.paizhaoshangchuan);
		TextView shoujixiangce = (TextView) view.findViewById(R.id.shoujixiangce);
		// 取消
		bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		// 拍照上传
		paizhaoshangchuan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// Only the camera option checks for an SD card; the gallery option opens the same
				// picker with no check.
				if (Util.ISchekSDcard()) {
					mDialog.dismiss();
					Intent openCameraIntent = new Intent(RealNameActivity.this,
							MultiImageSelectorActivity.class);
					// 是否显示调用相机拍照
					openCameraIntent.putExtra("show_camera", true);
					// 最大图片选择数量
					openCameraIntent.putExtra("max_select_count", 1);
					// 设置模式 (单选)
					openCameraIntent.putExtra("select_count_mode", 0);
					// Both options use request code 2, so onActivityResult handles camera and
					// gallery results the same way.
					startActivityForResult(openCameraIntent, 2);
					
					
				} else {
					Toast.makeText(RealNameActivity.this, "很抱歉您的手机没有SD卡，不能拍照上传", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// 手机相册
		shoujixiangce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent openCameraIntent = new Intent(RealNameActivity.this,
						MultiImageSelectorActivity.class);
				// 是否显示调用相机拍照
				openCameraIntent.putExtra("show_camera", true);
				// 最大图片选择数量
				openCameraIntent.putExtra("max_select_count", 1);
				// 设置模式 (单选)
				openCameraIntent.putExtra("select_count_mode", 0);
				startActivityForResult(openCameraIntent, 2);
			
			}
		});
		
	}
	
	
	   private ArrayList<String> mSelectPath;
	   
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (requestCode == 1&&resultCode == RESULT_OK ) {  //拍照上传
	        	    String files = SDCARD + pig + ".jpg";
	        	    File file = new File(files);
	        	    if(file.length()>0){
	        	    	Uri urin = Uri.fromFile(file);
	        	    	startPhotoZoom(urin);
	        	    }
	        	
	        }else if(requestCode == 2){//调用手机相册
	        	if(data != null){
					mSelectPath = data.getStringArrayListExtra("select_result");
					
					StringBuilder sb = new StringBuilder();
					// With max_select_count 1 the list holds at most one path, so joining it gives
					// that single path.
					for (String p : mSelectPath) {
						sb.append(p);
					}
					
					  File file = new File(sb.toString());
		        	    // A missing file has length 0, so an unreadable selection never reaches
		        	    // the crop step.
		        	    if(file.length()>0){
		        	    	Uri urin = Uri.fromFile(file);
		        	    	startPhotoZoom(urin);
		        	    }
				}
	        }else if(requestCode == 3){
	        	//截取的时候调用的方法
	        	 if (data != null){
	                 Bundle extras = data.getExtras();
	                 if (extras != null) {
	                	 Bitmap  b = extras.getParcelable("data");
	                	 String  fname = "camera.jpg";
	                	 savaBitmapToSd(b,fname);
	                	 
	                	 // The preview is shown at once, before any upload reply, using the slot
	                	 // chosen in onClick.
	                	 if(falg==1){
	                		 btn_one.setImageBitmap(b);
	                	 }else if(falg==2){
	                		 btn_two.setImageBitmap(b);
	                	 }else if(falg==3){
	                		 btn_three.setImageBitmap(b);
	                	 }else if(falg==4){
	                		 btn_four.setImageBitmap(b);
	                	 }
	                	
	                	 // Reads back the file just written; a length of 0 means the save did not
	                	 // happen, so the bitmap itself is uploaded instead.
	                	 filen = new File(SDCARD+"camera.jpg");
	                	 if(filen.length()==0){// 文件未保存成功时直接上传 Bitmap
	                		
	                		 final Bitmap bit = b;
	                		 new Thread(new Runnable() {// 网络请求不能在主线程
								@Override
								public void run() {
	                		 try {
								sendData(bit,hadnelr);
							} catch (Exception e) {
								e.printStackTrace();
							}
								}
							}).start();
	                	 }else{
	                		 new Thread(new Runnable() {
									
									@Override
									public void run() {
										System.out.println(filen.length()+"____1______________filen");
										// Uploads the saved file with the handler passed in, so
										// any result message also goes through hadnelr.
										Util.uploadFile("", "camera.jpg", filen,hadnelr);
										System.out.println(filen.length()+"____2______________filen");
									}
							}).start();;
	                	 }

	                 }
	             }
	        }
	        
	 }
	 public void startPhotoZoom(Uri uri) {
		 
	     // Asks a crop activity for a square cut: aspect 1:1 and 200 by 200 output, scaled up if
	     // the source is smaller.
	     Intent intent = new Intent("com.android.camera.action.CROP");
	     System.out.println(uri+"____________-uri");
	     intent.setDataAndType(uri, "image/*");
	     intent.putExtra("aspectX", 1);
	     intent.putExtra("aspectY", 1);
	     intent.putExtra("outputX", 200);
	     intent.putExtra("outputY", 200);
	     // crop为true是设置在开启的intent中设置显示的view可以剪裁  
	     intent.putExtra("crop", "true");
	     intent.putExtra("scale", true);
	     intent.putExtra("scaleUpIfNeeded", true);
	      
	     // The cropped bitmap comes back inside the result extras under "data", which the request
	     // 3 branch reads.
	     intent.putExtra("return-data", true);
	     startActivityForResult(intent, 3);
	 }
	 
	 public void savaBitmapToSd(Bitmap bitmap,String filename){     
		 // With no storage mounted nothing is written, and the caller then finds an empty
		 // camera.jpg and uploads the bitmap directly.
		 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
				// a crop without image data leaves bitmap null; the check below then stops the save
				System.out.println((bitmap == null ? 0 : bitmap.getHeight())+ "___________");

				File dir = new File(SDCARD);
				if(!dir.exists()){dir.mkdirs();}
				String s = SDCARD+filename; 
				File f = new File(s);				
				FileOutputStream fOut;
				 try{
					f.createNewFile();
					fOut = new FileOutputStream(f);

					if(bitmap == null || fOut == null)
					{
						return;
					}
				
			  }catch(Exception e){
				return;
			  }
				 
			 try {  
	                // Writes PNG data at quality 100; PNG is lossless, so the quality value has no
	                // effect.
	                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut); 
	                fOut.flush();  
	                fOut.close(); 
	                System.out.println("文件保存成功————————————460");
	             } catch (IOException e) {  
	                e.printStackTrace();  
	             } 
			}
	}
     /*
     * 通过post方式上传图片
     * */
    public void sendData(Bitmap bitmap,Handler hadnelr) throws Exception {

        // Created outside the try so that exactly one message is sent, whether the request
        // succeeds or fails.
        Message mesage = new Message();
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost("http://api.appservice.example/");

            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            // Every upload is scaled to 640 by 480; a 200 by 200 crop is stretched to a 4:3 shape
            // before JPEG compression.
            Bitmap bmpCompressed = Bitmap.createScaledBitmap(bitmap,640, 480, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmpCompressed.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] data = bos.toByteArray();


            // The form has a fixed text field and the image bytes under the file name temp.jpg.
            entity.addPart("myParam", new StringBody("my value"));
            entity.addPart("myImage", new ByteArrayBody(data, "temp.jpg"));

            httpPost.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPost,localContext);
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));

            // Only the first line of the reply is kept; the what 11 case parses it as JSON.
            String sResponse = reader.readLine();
            mesage.what=11;
            mesage.obj=sResponse;
          
            System.out.println(sResponse+"__________23_______OK");

        } catch (Exception e) {
        	 // The handler has no case for 12, so a failed upload falls to default and shows
        	 // nothing to the user.
        	 mesage.what=12;
            Log.v("myApp", "Some error came up");
        }

        // Sent from the worker thread; the handler runs it on its own thread, where touching the
        // views is allowed.
        hadnelr.sendMessage(mesage);

    }
}
