/*
 * Shows the work place on a map and searches public-transit routes to it from the stored current
 * position. onCreate clears the shared route list, resets Address_address.counts to 999 (nothing
 * chosen) and starts the search. onGetTransitRouteResult fills the list and shows the route count.
 * Tapping the count row opens Address_address when routes exist, and onResume then shows the route
 * picked there and resets counts. The map view follows the activity's lifecycle calls, and the
 * search object is released in onDestroy.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.util.GetAddress;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 到工作地点的公交路线：extra address、x（经度）、y（纬度）。从当前位置搜公交路线，
 * 列表在 Address_address 里选，选中的路线显示在下方。
 */
public class Work_Address extends Activity implements View.OnClickListener, OnGetRoutePlanResultListener {
	/** 搜到的路线，Address_address 列出 */
	public static List<TransitRouteLine> list = new ArrayList<TransitRouteLine>();
	MapView mMapView;
	RoutePlanSearch search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView because the layout contains a MapView.
		SDKInitializer.initialize(getApplicationContext());
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.work_address_layout);
		((TextView) findViewById(R.id.layout_title_name)).setText("工作地点");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.work_address_count).setOnClickListener(this);
		String address = getIntent().getStringExtra("address");
		((TextView) findViewById(R.id.work_address_stares)).setText("起点: 我的位置");
		((TextView) findViewById(R.id.work_address_ent)).setText("终点: " + address);
		// Clearing here stops routes from an earlier address from being listed before the new
		// search returns.
		list.clear();
		// 999 is the no-selection marker that onResume checks.
		Address_address.counts = 999;
		mMapView = (MapView) findViewById(R.id.work_address);
		search = RoutePlanSearch.newInstance();
		search.setOnGetRoutePlanResultListener(this);
		try {
			// Latitude comes from extra y and longitude from x. A missing or non-numeric value, or
			// a missing stored position, jumps to the catch and shows the no-route text.
			LatLng end = new LatLng(Double.parseDouble(getIntent().getStringExtra("y")),
					Double.parseDouble(getIntent().getStringExtra("x")));
			BaiduMap map = mMapView.getMap();
			map.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.app_icon)));
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(end));
			// A latitude of exactly 0 is treated as unknown, so the destination is searched by
			// city and address name instead.
			PlanNode to = end.latitude != 0 ? PlanNode.withLocation(end)
					: PlanNode.withCityNameAndPlaceName(GetAddress.City, address);
			search.transitSearch(new TransitRoutePlanOption().city(GetAddress.City).to(to).from(
					PlanNode.withLocation(new LatLng(Double.parseDouble(GetAddress.X), Double.parseDouble(GetAddress.Y)))));
		} catch (NumberFormatException | NullPointerException e) {
			((TextView) findViewById(R.id.work_address_count)).setText("没有找到公交路线");
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// An error or an empty result leaves the list as it is and reports that no route was
		// found.
		if (result.error != SearchResult.ERRORNO.NO_ERROR || result.getRouteLines().isEmpty()) {
			((TextView) findViewById(R.id.work_address_count)).setText("没有找到公交路线");
			return;
		}
		// Earlier routes are replaced, not appended, so indexes chosen in Address_address match
		// this result.
		list.clear();
		list.addAll(result.getRouteLines());
		((TextView) findViewById(R.id.work_address_count)).setText("共" + list.size() + "条公交路线,点击查看");
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.work_address_count:
			// With no routes, a toast is shown instead of an empty picker.
			if (list.size() > 0) {
				startActivity(new Intent(this, Address_address.class));
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				Toast.makeText(this, "没有找到公交路线", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		MobclickAgent.onResume(this);
		// Address_address 选中的路线
		if (Address_address.counts != 999 && Address_address.counts < list.size()) {
			TransitRouteLine line = list.get(Address_address.counts);
			((TextView) findViewById(R.id.work_address_count)).setText(line.getTitle() + "\n约" + line.getDuration() / 60
					+ "分钟, " + line.getDistance() / 1000 + "公里");
			Address_address.counts = 999;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The search is released before the map view is destroyed.
		search.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
