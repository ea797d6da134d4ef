/*
 * Shows the user's saved favourites in a swipe-menu list, fetched through the client manager and
 * delivered to the hadler handler. Code 1 carries a JSON reply whose Obj array is parsed into
 * Freebean items, or switches to an empty-state prompt when the array is empty. Code 2 shows that
 * prompt, 94 confirms a delete and drops the row at posi, and 95 shows the server's message. A
 * swipe's delete button records the position and sends the job id, a row tap opens the job
 * details, and tapping the prompt asks for page 1 again.
 */
package com.aldafen.center.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.Freebean;
import com.aldafen.center.ui.home.InstructionsActivity;
import com.aldafen.center.ui.my.collection.ItemAdapter;
import com.aldafen.center.ui.my.collection.view.swipemenulistview.SwipeMenu;
import com.aldafen.center.ui.my.collection.view.swipemenulistview.SwipeMenuCreator;
import com.aldafen.center.ui.my.collection.view.swipemenulistview.SwipeMenuItem;
import com.aldafen.center.ui.my.collection.view.swipemenulistview.SwipeMenuListView;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 */
public class CollectionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	IEDriveClientManager manager;
	/**
	 * Backing list handed to the adapter in init; the handler and parsingJson add to it and remove
	 * from it in place.
	 */
	private ArrayList<Freebean> items = new ArrayList<Freebean>();
	private SwipeMenuListView mListView;
	private ItemAdapter adapter;
	private Handler mHandler;
	private int start = 0;
	private static int refreshCnt = 0;
	private int page = 1;
	/**
	 * Row position of the latest delete request, used when its 94 reply arrives; a second delete
	 * tapped before that reply overwrites it.
	 */
	private int posi;

	Handler hadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// page is 1 for every request sent here, so each list reply replaces the items
				// instead of appending to them.
				if (page == 1) {
					items.clear();
				}
				try {
					// The array is parsed once here to test for emptiness and again inside
					// parsingJson; an unparsable reply reaches the catch after the list has
					// already been cleared.
					JSONArray json = new JSONObject(msg.obj.toString()).getJSONArray("Obj");
					if (json.length() != 0) {
						mListView.setVisibility(View.VISIBLE);
						parsingJson(msg.obj.toString());
						adapter.notifyDataSetChanged();
					} else {
						mListView.setVisibility(View.GONE);
						findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.tab_recommended_prompt)).setText("现在你还没有收藏信息");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Shows the prompt with whatever text it already holds, and the prompt stays tappable
			// for a retry.
			case 2:
				mListView.setVisibility(View.GONE);
				findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
				break;

			case 94:
				// Removes by the stored position, so the local list changes only after the server
				// confirms the delete.
				items.remove(posi);
				adapter.notifyDataSetChanged();
				// Deleting the last favourite switches the screen to the empty prompt.
				if (items.size() == 0) {
					mListView.setVisibility(View.GONE);
					findViewById(R.id.tab_recommended_prompt).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tab_recommended_prompt)).setText("现在你没有收藏信息");
				}
				break;
			case 95:
				Toast.makeText(CollectionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_layout);
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		init();
		mHandler = new Handler();
	}

	private void init() {
		manager = EDriveClientManagerImpl.getInstance(this);
		if (Util.checkNetWorkStatus(this)) {
			manager.getfavorite(page + "", hadler);
		}
		((TextView) findViewById(R.id.layout_title_name)).setText(" 我的收藏  ");
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		// The empty-state prompt also works as a retry button that reloads from page 1 when the
		// device is online.
		findViewById(R.id.tab_recommended_prompt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				page = 1;
				if (Util.checkNetWorkStatus(CollectionActivity.this)) {
					manager.getfavorite(page + "", hadler);
				}
			}
		});
		mListView = (SwipeMenuListView) findViewById(R.id.xListView);

		mListView.setOnItemClickListener(this);

		adapter = new ItemAdapter(CollectionActivity.this);
		adapter.setData(items);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The job id comes from the tag on the row's message_item_t view and is passed to
				// the details screen as jobid.
				String tag = ((TextView) arg1.findViewById(R.id.message_item_t)).getTag().toString();
				Intent inten = new Intent(CollectionActivity.this, InstructionsActivity.class);
				inten.putExtra("jobid", tag);
				startActivity(inten);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		// set creator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		mListView.setMenuCreator(creator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The bean is read before the switch so that its job id is ready for the delete
				// request.
				Freebean bean = items.get(position);
				switch (index) {
				case 0:
					posi = position;
					if (Util.checkNetWorkStatus(CollectionActivity.this)) {

					}
					// Index 0 is the single delete item added in the creator; the reply comes back
					// to hadler as 94 or 95.
					manager.delfavorite(bean.getFreeTimeJobId(), hadler);
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Converts density-independent pixels to pixels for this display and truncates the float
	 * result, so 90dp at density 1.5 gives 135.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CollectionActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CollectionActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	private void parsingJson(String str) {
		try {
			JSONArray array = new JSONObject(str).getJSONArray("Obj");

			for (int i = 0; i < array.length(); i++) {
				Freebean bean = new Freebean();
				JSONObject json = array.getJSONObject(i);
				bean.setFreeTimeJobId(json.getString("FreeTimeJobId"));
				bean.setCompanyId(json.getString("CompanyId"));

				bean.setSalaryUnit(json.getString("SalaryUnit"));
				bean.setFreeTimeJobTitle(json.getString("FreeTimeJobTitle"));
				bean.setReleaseDateTime(json.getString("ReleaseDateTime"));

				// City and district are joined with no separator, so CityName A and DistrictName B
				// give AB; an empty city leaves the address empty even when a district is present.
				JSONObject obs = new JSONObject(json.getString("Company"));
				String address = "";
				if (obs.getString("CityName").length() >= 1) {
					address = obs.getString("CityName");
					if (obs.getString("DistrictName").length() >= 1) {
						address += obs.getString("DistrictName");
					}
				}
				bean.setJobAddress(address);
				bean.setSalary(json.getString("Salary"));
				bean.setCategory(json.getString("Category"));
				bean.setX(json.getString("X"));
				bean.setY(json.getString("Y"));
				// Reads the same Company entry again, this time as a nested object, for the
				// company fields.
				JSONObject jso = json.getJSONObject("Company");
				bean.setCompanyName(jso.getString("CompanyName"));
				bean.setCompanyAddress(jso.getString("CompanyAddress"));
				bean.setCompanyScale(jso.getString("CompanyScale"));
				bean.setCompanyTel(jso.getString("CompanyTel"));
				bean.setCompanyFrofile(jso.getString("CompanyFrofile"));
				bean.setAuthtype(json.getString("AuthType"));
				items.add(bean);
			}

		} catch (JSONException e) {
			// On a missing key the loop stops and keeps the beans already added, and the caller
			// still notifies the adapter.
			e.printStackTrace();
		}
	}
}
