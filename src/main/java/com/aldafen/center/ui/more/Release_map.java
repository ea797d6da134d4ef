/*
 * Lets the user pick a work address on a Baidu map and hand it back through static fields. A
 * LocationClient sends device fixes to MyLocationListenner, which zooms the map, drops a marker at
 * each fix and centres the map on the first fix only. A long-press on the map or a tap on a marker
 * stores the point in currentPt and in GetAddress.X/Y, then updateMapState starts a reverse
 * geocode. The geocoder callback redraws a single marker at currentPt and opens CustomDialog_sr
 * with the address. Confirming writes GetAddress.ADDRESS and ReleaseActivity.is_loction and closes
 * the screen.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.aldafen.center.R;
import com.aldafen.enterprise.ui.home.ReleaseActivity;
import com.aldafen.enterprise.util.GetAddress;
import com.umeng.analytics.MobclickAgent;

public class Release_map extends Activity implements View.OnClickListener {
	
	/**
	 * Set to null in onDestroy; onReceiveLocation checks for that null and ignores fixes that
	 * arrive after the map is destroyed.
	 */
	MapView mMapView;
	 BaiduMap mBaiduMap;
	 LocationClient mLocClient;
	  public  MyLocationListenner myListener = new MyLocationListenner();
	  private LatLng my_currentPt;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Stays true until the first fix arrives, so the map is animated to the user's position once
	 * and not on every update.
	 */
	boolean isFirstLoc = true; 
	BitmapDescriptor mCurrentMarker;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	Button requestLocButton;
	 /**
	  * The point the user last chose. It is null until the first long-press or marker tap, and the
	  * reverse-geocode callback reads it when placing the marker.
	  */
	 private LatLng currentPt;
	 private Marker mMarkerA;
	 BitmapDescriptor markerIcon;
	//定义地图服务类的对象
	 GeoCoder geoCoder ; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在setContentView()方法之前，初始化百度地图SDK
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.release_map);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		
	    ((TextView) findViewById(R.id.layout_title_name)).setText(" 长按地图选择工作地址  ");//title设置参数  名字
	    ((TextView) findViewById(R.id.text_collection)).setText(" 确实  "); //title设置参数  发布按钮
	
	    
	    mMapView = (MapView) findViewById(R.id.bmapView);
	    mBaiduMap = mMapView.getMap();
	    markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.erw1_03);
		mBaiduMap.setMyLocationEnabled(true);//显示自己的位置
		
		
		// 开启定位图层
		mLocClient = new LocationClient(this);
		// The listener is registered before start(), so the fixes that start() triggers are
		// delivered to myListener.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// bd09ll gives latitude/longitude in the map SDK's own coordinate system, so fixes can be
		// placed on mBaiduMap without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		
		// This fires for any marker, including those drawn at location fixes, so tapping the
		// own-position marker selects the current location.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				
				// A marker click chooses that marker's own position.
				currentPt = marker.getPosition();
				// X holds the latitude and Y the longitude, as decimal strings made by string
				// concatenation.
				GetAddress.X = currentPt.latitude+"";
				GetAddress.Y = currentPt.longitude+"";
				System.out.println(GetAddress.X+"_______________"+GetAddress.Y+"_____________________点击位置__________________________");
				updateMapState();
				// Returning true marks the tap as consumed.
				return true;
			}
		});
		
		// 监听地图长按事件
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			/**
			 * 地图长按事件监听回调函数
			 * 
			 * @param point
			 *            长按的地理坐标
			 */
			public void onMapLongClick(LatLng point) {
				System.out.println("长按");
				currentPt = point;
				GetAddress.X = currentPt.latitude+"";
				GetAddress.Y = currentPt.longitude+"";
				System.out.println(GetAddress.X+"_______________"+GetAddress.Y+"____________________长按__________________________");
				// The address is not known yet; it arrives later, asynchronously, in
				// onGetReverseGeoCodeResult.
				updateMapState();
			}
		});
		
		//开启地理编码功能
		geoCoder = GeoCoder.newInstance();
		//创建Geo搜索回调的监听对象
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			//// 地理编码请求回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				//如果错误类型为正确的类型
				if (result != null&& result.error == SearchResult.ERRORNO.NO_ERROR){
					
				}
				
				
			}

			//反地理编码请求回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On a failed or empty lookup only the toast is shown; there is no address to offer.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(Release_map.this, "抱歉，未能找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Clearing removes every overlay, including the markers added at each location
				// fix, so only the chosen point's marker remains.
				mBaiduMap.clear();
		    	// currentPt is read when the reply arrives, not when the request was sent, so a
		    	// newer long-press made in between moves this marker to the newer point.
		    	LatLng llA = new LatLng( currentPt.latitude,   currentPt.longitude);
		        // markerIcon is set in onCreate, so this marker has its icon even before the first fix.
		        OverlayOptions ooA = new MarkerOptions().position(llA).icon(markerIcon).zIndex(9).draggable(true);
		        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
				
		        
//		        接口中得到定位位置，刷新dioag
				showdioag(result.getAddress());
			}
		};
		//设置地理编码检索监听者
		geoCoder.setOnGetGeoCodeResultListener(listener);
	
	}
	
	
	//初始化dioag
	private void showdioag(String addres) {
		// A new dialog is built for each result, each holding its own copy of the address.
		CustomDialog_sr dialog = new CustomDialog_sr(Release_map.this,addres);
		dialog.show();
	}
	
	
	
	
	/**
	 * Confirmation dialog for one looked-up address. As an inner class it can reach
	 * Release_map.this to close the activity.
	 */
	class CustomDialog_sr extends Dialog{
		Button btn_sure , btn_cancel;
		String  address = "";
		
		public CustomDialog_sr(Context context,String content) {
			super(context,R.style.loadingDialogStyle);
			address = content;
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById calls below, or they return null.
			setContentView(R.layout.release_map_dioag);
			
			btn_sure = (Button) findViewById(R.id.btn_datetime_sures);
			btn_cancel = (Button) findViewById(R.id.btn_datetime_cancels);
			((TextView) findViewById(R.id.textView1)).setText("是否选择位置:"+address);
			//确定跳转
				btn_sure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Both static fields are written before the activity finishes, so they already
					// hold the choice when this screen closes.
					ReleaseActivity.is_loction = "Release_map";
					GetAddress.ADDRESS = address;
					dismiss();
					 Release_map.this.onBackPressed();
				}
			});
				//取消
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Cancelling leaves GetAddress.X and GetAddress.Y as the tap or long-press set
					// them; only ADDRESS is left unwritten.
					dismiss();
				}
			});
				
		}

		@Override
		protected void onStop() {
		}
	}
	
	
	//用来刷新地址
private void updateMapState() {
		
		
	
		String state = "";
		if (currentPt == null) {
			state = "点击、长按、双击地图以获取经纬度和地图状态";
		}
		state += "\n";
		MapStatus ms = mBaiduMap.getMapStatus();
		state += String.format("zoom=%.1f rotate=%d overlook=%d",
				ms.zoom, (int) ms.rotate, (int) ms.overlook);
		// Both callers set currentPt before calling, so in practice this branch always sends the
		// request.
		if (currentPt != null) {
			// 显示获取到的地址
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
			.location(currentPt));
		}
	
	}

/**
 * 定位SDK监听函数
 */
public class MyLocationListenner implements BDLocationListener {

	/**
	 * On each fix the zoom is reset to 15 and a new marker is added without removing older ones.
	 * Earlier markers are removed only by mBaiduMap.clear() in the reverse-geocode callback.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || mMapView == null)
			return;
		//当前缩放比例
		MapStatusUpdate zoomTo = MapStatusUpdateFactory.zoomTo(15.0f);
		mBaiduMap.setMapStatus(zoomTo);
		
		//当前自己的位置
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		
		// 标记图层上展示的图标
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.erw1_03);
		LatLng llA = new LatLng( location.getLatitude(), location.getLongitude());
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(markerIcon).zIndex(9).draggable(true);
        mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		
        my_currentPt = new LatLng(location.getLatitude(), location.getLongitude());//用来确定返回时的位置				
		mBaiduMap.setMyLocationData(locData);
		
		
	    
		// The flag is cleared before animating, so later fixes update the position dot but do not
		// move the camera.
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * POI callbacks are accepted and ignored.
	 */
	public void onReceivePoi(BDLocation poiLocation) {
	}
	}

/**
 * Inflating with a null parent drops the root view's layout parameters from the XML.
 */
public View geitMyLoction() {
	return getLayoutInflater().inflate(R.layout.layout_my_loaction, null);
}

  
	
	@Override
	public void onPause() {
		super.onPause();
		// The MapView must get the activity's lifecycle calls to pause and resume its rendering.
		mMapView.onPause();
		// Umeng page statistics: each onPageStart in onResume is paired with this onPageEnd.
		MobclickAgent.onPageEnd("Release_map");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onPageStart("Release_map");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onDestroy() {
		// Location updates are stopped before the map is destroyed and mMapView is nulled, so no
		// fix is drawn on a destroyed map.
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition is called right after finish() so that the slide animation
		// applies to closing this activity.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View arg0) {
		// Only the back button is handled here; the title's text_collection view has no click
		// listener on this screen.
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		}
		
	}

	

	}
