/*
 * Screen listing the cities open to the enterprise side. onCreate starts getopencity and binds an
 * empty list, and handler code 121 fills that same list from the returned array of CityName and
 * CityId and refreshes the adapter; code 122 shows the reply text as a toast. Tapping a row reads
 * the id from the text view's tag and the name from its text, keeps the name only up to its first
 * "市", saves "id,name" in MainActivity's preferences, sets the static city_name and closes.
 */
package com.aldafen.enterprise.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.R;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.data.EDriveClientManagerImpl;
import com.aldafen.enterprise.data.IEDriveClientManager;
import com.aldafen.enterprise.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作城市：已开通的城市（getopencity），点一个把 "id,名称" 存入企业端的 AND_CITY_NAME_QUERTKEY
 */
public class City_list_activity extends Activity {
	IEDriveClientManager manager;
	ListView list_view;
	City_list_Base base;
	/** 选中的城市名；"1" 表示没有新选的 */
	public static String city_name = "1";
	/**
	 * Shared with the adapter by reference, so refilling it in handler and calling
	 * notifyDataSetChanged updates the rows.
	 */
	List<HashMap<String, String>> arr_list = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStackControlUtil.add(this);
		setContentView(R.layout.ant_city_list_layout);
		manager = EDriveClientManagerImpl.getInstance(this);
		// handler messages run on the main thread, so even a quick reply is handled only after
		// onCreate returns and base is set.
		manager.getopencity(handler);
		list_view = (ListView) findViewById(R.id.city_list_list_view);
		base = new City_list_Base(arr_list);
		list_view.setAdapter(base);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The id comes from the tag set in getView, not from the adapter data.
				String city_id = ((TextView) arg1.findViewById(R.id.mesage_conntext)).getTag().toString();
				String name = ((TextView) arg1.findViewById(R.id.mesage_conntext)).getText().toString();
				// "苏州市" becomes "苏州"; a name without "市" is kept whole.
				if (name.indexOf("市") != -1) {
					name = name.substring(0, name.indexOf("市"));
				}
				// Stored as id and name joined by a comma, for example "12,苏州".
				MainActivity.preferences.edit().putString(Ant_SystemCenter.CITY_NAME_QUERTKEY, city_id + "," + name).commit();
				city_name = name;
				finish();
			}
		});
		findViewById(R.id.city_list_catr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		// The same page name is started here and ended in onPause so Umeng pairs the two.
		MobclickAgent.onPageStart("ent_City_list_activity");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("ent_City_list_activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	class City_list_Base extends BaseAdapter {
		List<HashMap<String, String>> list;

		public City_list_Base(List<HashMap<String, String>> l) {
			list = l;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when no recycled view is offered; text and tag are set
				// every time, so a reused row never keeps an old city.
				convertView = LayoutInflater.from(City_list_activity.this).inflate(R.layout.ant_message_context_list_item, null);
			}
			HashMap<String, String> hash = list.get(position);
			((TextView) convertView.findViewById(R.id.mesage_conntext)).setText(hash.get("city_name"));
			((TextView) convertView.findViewById(R.id.mesage_conntext)).setTag(hash.get("City_Id"));
			return convertView;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 121:
				try {
					JSONArray array = new JSONArray(msg.obj.toString());
					// Cleared first so a repeated reply does not duplicate cities; rows parsed
					// before a malformed entry stay in the list.
					arr_list.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						HashMap<String, String> hash = new HashMap<String, String>();
						hash.put("city_name", ob.getString("CityName"));
						hash.put("City_Id", ob.getString("CityId"));
						arr_list.add(hash);
					}
					base.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 122:
				Toast.makeText(City_list_activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
