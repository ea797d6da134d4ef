/*
 * Screen that asks the client manager for the list of open cities and fills a list with the
 * answer. The manager reports back through the handler: one message carries a JSON array of
 * cities, which is parsed into maps appended to arr_list before the adapter is refreshed; another
 * carries text shown as a toast. Tapping a city saves its id and trimmed name to shared
 * preferences, stores the name in the static city_name, and closes the screen.
 */
package com.aldafen.center.ui.home;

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

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City_list_activity extends Activity {
  IEDriveClientManager manager;
  ListView list_view;
  City_list_Base base;
  public static String city_name="";
  List<HashMap<String, String>> arr_list=new ArrayList<HashMap<String,String>>();
  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Registers this activity in the application's activity list.
	ExampleApplication.aalication.addActivity(this);
	setContentView(R.layout.city_list_layout);
	manager=EDriveClientManagerImpl.getInstance(this);
	// Only starts the request; rows appear later, when the handler processes the reply.
	manager.getopencity(handler);
	list_view=(ListView)findViewById(R.id.city_list_list_view);
	base=new City_list_Base(arr_list);
	list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The city id comes from the tag that getView placed on the name view.
			String cityId=((TextView)arg1.findViewById(R.id.mesage_conntext)).getTag().toString();
			city_name=((TextView)arg1.findViewById(R.id.mesage_conntext)).getText().toString();
			// Cuts the name at its first "市", e.g. "北京市" becomes "北京"; names without it are kept
			// whole.
			if(city_name.indexOf("市")!=-1){
				city_name=city_name.substring(0, city_name.indexOf("市"));
			}
			// Saved as "id,name", e.g. id 131 and name 北京 give "131,北京"; commit writes
			// synchronously.
			MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY",cityId+","+city_name).commit();
			City_list_activity.this.finish();
		}
	});
	list_view.setAdapter(base);
	findViewById(R.id.city_list_catr).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			City_list_activity.this.finish();
		}
	});
}
  @Override
	protected void onResume() {
		// Page tracking starts before the session resume and ends before the session pause,
		// keeping the two calls paired.
		MobclickAgent.onPageStart("City_list_activity"); 
		 MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("City_list_activity");
		MobclickAgent.onPause(this);
		super.onPause();
	}
  class City_list_Base extends BaseAdapter{
	  List<HashMap<String, String>> list;
     public City_list_Base(List<HashMap<String, String>> l) {
		list=l;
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
		if(convertView==null){
			convertView=LayoutInflater.from(City_list_activity.this).inflate(R.layout.message_context_list_item, null);
		}
		// The keys read here must match the ones the handler writes: "city_name" and "City_Id".
		HashMap<String, String> hash=list.get(position);
		((TextView)convertView.findViewById(R.id.mesage_conntext)).setText(hash.get("city_name"));
		((TextView)convertView.findViewById(R.id.mesage_conntext)).setTag(hash.get("City_Id"));
		((TextView)convertView.findViewById(R.id.mesage_time)).setVisibility(View.GONE);
		return convertView;
	}
  }
  Handler handler=new Handler(){
	  @Override
	  public void handleMessage(Message msg) {
		  JSONArray array;
		  switch (msg.what) {
		case 111132:
			System.out.println(msg.obj.toString()+"_________-");
			// Replies shorter than 10 characters are ignored, so an empty array such as "[]" adds
			// no rows.
			if(msg.obj.toString().length()>=10){
				try {
					array=new JSONArray(msg.obj.toString());
					// Entries are appended and arr_list is never cleared, so a second reply adds
					// its cities again.
					for(int i=0;i<array.length();i++){
						JSONObject ob=array.getJSONObject(i);
						HashMap<String,String> hash=new HashMap<String, String>();
						hash.put("city_name", ob.getString("CityName"));
						hash.put("City_Id", ob.getString("CityId"));
						hash.put("OpenStatus", ob.getString("OpenStatus"));
						arr_list.add(hash);
					}
					base.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			break;
		case 111232:
			// This message carries text, which is shown to the user as a short toast.
			Toast.makeText(City_list_activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
          default:
        		break;
		}
	}
  };
}
