// Stand-in for the Baidu map SDK: a transit search answers, on the main looper, with one straight route from start to end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * No search is made: one route is built from the two nodes alone, city is ignored, and
	 * distance and duration stay 0 unless both nodes have points.
	 */
	public boolean transitSearch(TransitRoutePlanOption option) {
		List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
		final TransitRouteResult result = new TransitRouteResult(lines);
		if (option.from == null || option.to == null) {
			result.error = TransitRouteResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String start = option.from.title();
			String end = option.to.title();
			int distance = 0;
			int duration = 0;
			if (option.from.location != null && option.to.location != null) {
				// Straight-line metres, not the route distance the Baidu SDK gives; 10000 m gives
				// 300 + 1800 = 2100 s.
				distance = metres(option.from.location, option.to.location);
				// 5 minutes waiting, then about 20 km/h
				duration = 300 + distance * 18 / 100;
			}
			// two steps: the route list screen reads the first two
			List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
			steps.add(new TransitRouteLine.TransitStep("从" + start + "乘公交"));
			steps.add(new TransitRouteLine.TransitStep("到达" + end));
			lines.add(new TransitRouteLine(start + " - " + end, node(start), node(end), distance, duration, steps));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static RouteNode node(String title) {
		return new RouteNode(title, Integer.toHexString(title.hashCode())) {
		};
	}

	// great-circle distance
	private static int metres(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
