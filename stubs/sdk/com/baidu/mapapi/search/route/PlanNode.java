// Stand-in for the Baidu map SDK: start or end of a route request, by point or by city and place name.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class PlanNode {
	final LatLng location;
	final String city;
	final String place;

	private PlanNode(LatLng location, String city, String place) {
		this.location = location;
		this.city = city;
		this.place = place;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location, null, null);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(null, city, place);
	}

	String title() {
		if (place != null) {
			return place;
		}
		return location == null ? "" : String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
	}
}
