/*
 * Lets the user pick a help label in one of two ways and then closes. The grid lists the objects
 * of the "Obj" array in SendHelpActivity.lable_json, each shown by its Title and tagged with its
 * ID; a tap stores that ID in the static LabelActivity.id. Each of the twenty fixed text views
 * instead stores its own text in SendHelpActivity.lable. Both results are left in static fields
 * rather than returned as an activity result.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.ui.home.SendHelpActivity;
import com.aldafen.center.util.download.AsyncImageLoader;
import com.aldafen.center.util.download.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelActivity extends Activity implements View.OnClickListener{
	/**
	 * ID tag of the grid cell tapped last; being static, it keeps its value across openings of
	 * this screen, since nothing here resets it.
	 */
	public static String id="";
	GridView grid_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lable_layout);
		((TextView)findViewById(R.id.layout_title_name)).setText("标签分类");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		grid_view=(GridView)findViewById(R.id.lab_layout_gridview);
		grid_view.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter holds the same list object as the field, so the entries added further down
		// are the ones the grid shows once it lays out.
		grid_view.setAdapter(new ImageAdapter(LabelActivity.this,list));
		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Reads the tag that getView set on the tapped cell's own text view.
				LabelActivity.id=((TextView)view.findViewById(R.id.lable_text_a)).getTag().toString();
				onBackPressed();
			}
		});
		
		// If parsing fails part way, the entries added before the failure stay and the grid shows
		// only those; an unparsable string or a missing "Obj" key leaves it empty.
		try {
			JSONObject obj=new JSONObject(SendHelpActivity.lable_json);
			JSONArray array=obj.getJSONArray("Obj");
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// All the fixed label views share this listener; onClick passes any id other than the back
		// button to getTexts.
		findViewById(R.id.lable_text_a).setOnClickListener(this);
		findViewById(R.id.lable_text_b).setOnClickListener(this);
		findViewById(R.id.lable_text_c).setOnClickListener(this);
		findViewById(R.id.lable_text_d).setOnClickListener(this);
		findViewById(R.id.lable_text_e).setOnClickListener(this);
		findViewById(R.id.lable_text_f).setOnClickListener(this);
		findViewById(R.id.lable_text_g).setOnClickListener(this);
		findViewById(R.id.lable_text_h).setOnClickListener(this);
		findViewById(R.id.lable_text_i).setOnClickListener(this);
		findViewById(R.id.lable_text_j).setOnClickListener(this);
		findViewById(R.id.lable_text_k).setOnClickListener(this);
		findViewById(R.id.lable_text_l).setOnClickListener(this);
		findViewById(R.id.lable_text_m).setOnClickListener(this);
		findViewById(R.id.lable_text_n).setOnClickListener(this);
		findViewById(R.id.lable_text_o).setOnClickListener(this);
		findViewById(R.id.lable_text_p).setOnClickListener(this);
		findViewById(R.id.lable_text_q).setOnClickListener(this);
		findViewById(R.id.lable_text_r).setOnClickListener(this);
		findViewById(R.id.lable_text_s).setOnClickListener(this);
		findViewById(R.id.lable_text_t).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		default:
			getTexts(v.getId());
			break;
		}
	}
	private void getTexts(int ids){
		// ids must belong to one of the fixed text views, since its text is read through a
		// TextView cast.
		SendHelpActivity.lable=((TextView)findViewById(ids)).getText().toString();
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		// finish comes before overridePendingTransition, so the slide-out animation applies to
		// this closing.
		finish();
		overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
	}
	
	private class ImageAdapter extends BaseAdapter {
		private Context mContext;
		List<JSONObject> arr_list;
		private AsyncImageLoader imageLoader;
		public ImageAdapter(Context c, List<JSONObject> arr_list) {
			mContext = c;
			this.arr_list = arr_list;
			ImageCacheManager cacheMgr = new ImageCacheManager(c);
			imageLoader = new AsyncImageLoader(c, cacheMgr.getMemoryCache(),cacheMgr.getPlacardFileCache());
		}
		public int getCount() {
			return arr_list.size();
		}
		public Object getItem(int position) {
			return arr_list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(
						LabelActivity.this).inflate(
						R.layout.help_lable_gird_view_item, null);
			try {
				// A missing "Title" leaves whatever a recycled view last showed; a missing "ID" tags
				// the cell with "", which picks no label.
				JSONObject obj=arr_list.get(position);
				((TextView)convertView.findViewById(R.id.lable_text_a)).setText(obj.getString("Title"));
				((TextView)convertView.findViewById(R.id.lable_text_a)).setTag(obj.optString("ID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	/**
	 * Created with the instance, before onCreate runs, so it already exists when onCreate hands it
	 * to the adapter.
	 */
	List<JSONObject> list=new ArrayList<JSONObject>();
}
