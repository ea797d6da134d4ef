// Stand-in for the Baidu map SDK: the map state of a MapView (status, overlays, listeners), nothing drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	private final MapStatus status = new MapStatus();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private OnMarkerClickListener markerClickListener;
	private OnMapLongClickListener mapLongClickListener;
	private MyLocationData myLocation;
	private boolean myLocationEnabled;
	private LatLng target;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/**
	 * The listener is stored but never called here, while the Baidu SDK calls it when a marker is
	 * tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void clear() {
		overlays.clear();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlays.add(overlay);
		return overlay;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null) {
			status.zoom = update.zoom;
		}
		if (update.target != null) {
			target = update.target;
		}
	}

	/**
	 * The change applies at once with no animation, unlike the Baidu SDK.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
	}

	// a long press on the MapView: the map centre, else the own location
	boolean longClick() {
		LatLng point = target;
		if (point == null && myLocation != null) {
			point = new LatLng(myLocation.latitude, myLocation.longitude);
		}
		if (point == null || mapLongClickListener == null) {
			return false;
		}
		mapLongClickListener.onMapLongClick(point);
		return true;
	}
}
