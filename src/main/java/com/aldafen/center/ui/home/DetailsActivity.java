/*
 * Shows a paged, filterable list of job entries fetched through IEDriveClientManager.getjobliset,
 * which posts its replies to the Handler hander. Every request sends the current type, wages,
 * distance, keyword, page and sort fields plus GetAddress.X and GetAddress.Y, so filter popups,
 * sort buttons, pull-to-refresh and scrolling only change those fields and request again. The
 * handler turns a what of 1 into rows parsed into the static arra list shown by MainAdapter, and a
 * what of 307 into a choice for whichever filter popup is open. The static flags IFTUPE,
 * IFDISTANCE and IFTREATMENT record which popup is open (false means open), and onClick, setImage
 * and the handler keep at most one of them false.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.adapter.MainAdapter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.more.QueryActivity;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.LoginView;
import com.aldafen.center.view.PopWindow;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：详细列表
 */
public class DetailsActivity extends Activity implements View.OnClickListener {

	private int total = 100;
	private int step = 10;
	private int add = 10;
	// 类型
	private String type = "";
	// 工资
	private String wages = "";
	// 距离
	private String distance = "";
	// 关键字
	private String keyword = "";
	// 排序
	private String sort = "0";
	// job名字
	private String job_name = "";
	/**
	 * 1-based page number sent with every request; reset to 1 by refresh, Joblist and filter
	 * choices, and increased only by the scroll listener.
	 */
	private int page = 1;
	/**
	 * Cleared when the scroll listener asks for another page and set back to true by any handler
	 * message, so only one load-more request is pending at a time.
	 */
	boolean IFDOWNA = true;
	/**
	 * False while a pull-to-refresh request is pending; the what-1 branch then calls
	 * completeRefreshing and sets it back to true.
	 */
	boolean IF_refresh = true;
	/**
	 * 页面主要盛放数据
	 */
	public static ArrayList<Freebean> arra;

	/**
	 * 页面listView
	 */
	private RefreshableListView mListView;
	/**
	 * 对应的适配器
	 */
	private MainAdapter adapter;

	private View mPopView;
	private PopWindow mPopWindow;
	/**
	 * 待遇的POP
	 */
	private LoginView mLoginView_treatment;
	/**
	 * 类型的POP
	 */
	private LoginView mLoginView_type;
	/**
	 * 距离的POP
	 */
	private LoginView mLoginView_distance;

	/**
	 * True means that filter's popup is closed; being static, these values outlive this instance
	 * and are shared by every DetailsActivity.
	 */
	public static boolean IFTUPE = true;
	public static boolean IFDISTANCE = true;
	public static boolean IFTREATMENT = true;
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_layout);
		ExampleApplication.aalication.addActivity(this);
		ActivityStackControlUtil.add(this);
		Intent ints = getIntent();
		// A type of "-99" becomes an empty string, the same value the handler stores when "全部" is
		// picked.
		type = ints.getStringExtra("type");
		if (type.equals("-99")) {
			type = "";
		}
		job_name = ints.getStringExtra("name");
		// manager must be assigned before Joblist below, which sends a request through it.
		manager = EDriveClientManagerImpl.getInstance(this);
		// The name "全部fj" is shown as "全部" and selects sort "3", the value the detailds_sort_juli
		// button sets; init then calls getDate, which sends another request with the same fields.
		if (job_name.equals("全部fj")) {
			job_name = "全部";
			sort = "3";
			Joblist();
			((TextView) findViewById(R.id.detailds_sort_juli))
					.setTextColor(getResources().getColor(R.color.chengse));
			((ImageView) findViewById(R.id.detaols_liebie_juli))
					.setImageResource(R.drawable.daerdsrf_juli_off);
		}

		// Publishes hander in the static SystemCenter.handler slot; messages posted there arrive
		// in handleMessage below.
		SystemCenter.handler = hander;
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes any progress dialog left open by getDate or a sort button once the activity
		// leaves the screen.
		SystemCenter.getSystem().cancelProgressDialog();
	}

	private void init() {
		// 设定title的显示
		((ImageView) findViewById(R.id.layout_title_collection))
				.setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.layout_title_collection))
				.setImageResource(R.drawable.wb_list_search_icon);
		mLoginView_type = (LoginView) findViewById(R.id.login_type);
		mLoginView_distance = (LoginView) findViewById(R.id.login_distance);
		mLoginView_treatment = (LoginView) findViewById(R.id.login_treatment);

		findViewById(R.id.relative_type).setOnClickListener(this);
		findViewById(R.id.relative_treatment).setOnClickListener(this);
		findViewById(R.id.relative_distance).setOnClickListener(this);
		findViewById(R.id.detaild_text_dialg).setOnClickListener(this);
		findViewById(R.id.detailds_sort_gongzi).setOnClickListener(this);
		findViewById(R.id.detailds_sort_zuire).setOnClickListener(this);
		findViewById(R.id.detailds_sort_juli).setOnClickListener(this);
		findViewById(R.id.layout_title_collection).setOnClickListener(this);
		findViewById(R.id.list_vide_title).setOnClickListener(this);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.layout_title_name)).setText(job_name);
		((TextView) findViewById(R.id.detailes_type)).setText(job_name);
		// 添加ListView
		mListView = (RefreshableListView) findViewById(R.id.mineList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The job id comes from the tag on the row's message_item_t view, so every row
				// needs that tag or toString fails with a NullPointerException.
				String tag = ((TextView) view.findViewById(R.id.message_item_t))
						.getTag().toString();
				Intent inten = new Intent(DetailsActivity.this,
						InstructionsActivity.class);

				inten.putExtra("jobid", tag);

				startActivity(inten);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				// position indexes arra directly, so list positions must match arra indices;
				// onResume's notifyDataSetChanged redraws the row when the user comes back.
				arra.get(position).setIsreading(false);
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 滑动时候加载数据
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Example: with 20 rows, stopping while index 17 or later is visible requests
					// page 2 when page is 1.
					if (view.getLastVisiblePosition() >= view.getCount() - 3)// 滚动到了倒数第三个。
					{
						if (Util.checkNetWorkStatus(DetailsActivity.this)
								&& IFDOWNA) {
							page++;
							manager.getjobliset(type, GetAddress.X,
									GetAddress.Y, wages, distance, keyword,
									page + "", sort, hander);
							IFDOWNA = false;
						}
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
		getDate();
	}

	/**
	 * @description：获得数据
	 */
	public void getDate() {
		// Replaces arra and the adapter with new objects; since arra is static, the list belongs
		// to whichever instance ran getDate last.
		arra = new ArrayList<Freebean>();
		adapter = new MainAdapter(this, arra);
		mListView.setAdapter(adapter);
		// 刷新效果
		mListView
				.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
					@Override
					public void onRefresh(RefreshableListView listView) {
						// Refresh restarts from page 1; the what-1 branch clears arra when it sees
						// page 1, so old rows are replaced only when the reply arrives.
						page = 1;
						if (Util.checkNetWorkStatus(DetailsActivity.this)) {
							IF_refresh = false;
							manager.getjobliset(type, GetAddress.X,
									GetAddress.Y, wages, distance, keyword,
									page + "", sort, hander);
							findViewById(R.id.list_vide_title).setVisibility(
									View.GONE);
						} else {
							// Offline: no reply will come, so the refresh is ended here and
							// list_vide_title is shown for a retry tap.
							findViewById(R.id.list_vide_title).setVisibility(
									View.VISIBLE);
							adapter.notifyDataSetChanged();
							mListView.completeRefreshing();
						}

					}
				});
		// 判断是否有网络
		if (Util.checkNetWorkStatus(this)) {
			// The first request asks for page 1 with the fields set in onCreate; the handler
			// closes the dialog on any message.
			manager.getjobliset(type, GetAddress.X, GetAddress.Y, wages,
					distance, keyword, page + "", sort, hander);
			SystemCenter.getSystem().showProgressDialog(this, "正在加载数据");
		} else {
			// Offline: detaild_text_dialg is shown, and tapping it retries the request in onClick.
			findViewById(R.id.detail_address_).setVisibility(View.GONE);
			findViewById(R.id.detaild_text_dialg).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the type and treatment popups, then toggles the distance popup; More_treatment and
	 * More_type follow the same pattern for their own popup.
	 */
	private void More_distance() {
		if (mLoginView_type.isShow) {
			mLoginView_type.dismiss();
		}
		if (mLoginView_treatment.isShow) {
			mLoginView_treatment.dismiss();
		}
		if (mLoginView_distance.isShow()) {
			mLoginView_distance.dismiss();
		} else {
			mLoginView_distance.show();
		}
	}

	private void More_treatment() {
		if (mLoginView_type.isShow) {
			mLoginView_type.dismiss();

		}
		if (mLoginView_distance.isShow) {
			mLoginView_distance.dismiss();
		}
		if (mLoginView_treatment.isShow()) {
			mLoginView_treatment.dismiss();
		} else {
			mLoginView_treatment.show();
		}
	}

	private void More_type() {
		if (mLoginView_treatment.isShow) {
			mLoginView_treatment.dismiss();
		}
		if (mLoginView_distance.isShow) {
			mLoginView_distance.dismiss();
		}
		if (mLoginView_type.isShow()) {
			mLoginView_type.dismiss();
		} else {
			mLoginView_type.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("DetailsActivity");
		// Redraws rows so read state changed by the item click shows after returning.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Every message re-enables paging, closes the progress dialog and shows detail_address_ before
	 * the switch, whatever its what value.
	 */
	Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			IFDOWNA = true;
			SystemCenter.getSystem().cancelProgressDialog();
			findViewById(R.id.detail_address_).setVisibility(View.VISIBLE);
			switch (msg.what) {
			// 修改筛选条件
			case 307:
				// A what of 307 carries the picked option text in msg.obj; the popup whose flag is
				// false decides which field it sets. typeName stays "" unless the type branch
				// runs.
				String typeName = "";
				System.out.println(type + "___________1_________________");
				if (!IFTUPE) {
					typeName = msg.obj.toString();
					((TextView) findViewById(R.id.detailes_type)).setText(msg.obj
							.toString());
					((TextView) findViewById(R.id.layout_title_name))
							.setText(typeName);

					More_type();
					((TextView) findViewById(R.id.detailes_type)).setText(typeName);
					System.out.println(typeName + "___________2_________________"
							+ msg.obj.toString());
					// Picking "全部" clears type and restores the "类型" label; any other text becomes
					// type and may be replaced below by msg.arg2.
					if (!(typeName.equals("全部"))) {
						type = msg.obj.toString();

					} else {
						type = "";
						((TextView) findViewById(R.id.detailes_type))
								.setText("类型");
					}
					IFTUPE = true;
				} else if (!IFDISTANCE) {
					String ob = msg.obj.toString();

					More_distance();
					if (!(ob.equals("全部"))) {
						// Keeps the text before "km", so "5km" gives distance "5"; the option text
						// must contain "km", because indexOf supplies the substring end.
						distance = ob.substring(0, ob.indexOf("km"));
						((TextView) findViewById(R.id.detailes_distance))
								.setText(distance + "km");
					} else {
						distance = "";
						((TextView) findViewById(R.id.detailes_distance))
								.setText("距离");
					}
					IFDISTANCE = true;
				} else if (!IFTREATMENT) {
					String ob = msg.obj.toString();
					System.out.println(ob.length() + "_____________ob__________");
					More_treatment();

					if (!(ob.equals("全部"))) {
						// Texts of 7 or more chars show their first 7 chars trimmed and send the
						// first 3 of that: "200-300 元" shows "200-300" and sends "200".
						if (ob.length() >= 7) {
							wages = (ob.substring(0, 7)).trim();
							((TextView) findViewById(R.id.detailes_treatment))
									.setText(wages);
							wages = wages.substring(0, 3).trim();
						} else {
							// "100 以内": the band from 0
							((TextView) findViewById(R.id.detailes_treatment))
									.setText(ob);
							wages = "0";
						}
					} else {
						wages = "";
						((TextView) findViewById(R.id.detailes_treatment))
								.setText("待遇");
					}
					IFTREATMENT = true;
				}
				// After any choice all indicators go off and all three flags return to true, so no
				// popup is marked open when the new list arrives.
				mListView.completeRefreshing();
				adapter.notifyDataSetChanged();
				findViewById(R.id.detail_image_type).setVisibility(View.GONE);
				findViewById(R.id.detail_image_treatment).setVisibility(
						View.GONE);
				findViewById(R.id.detail_image_distance).setVisibility(
						View.GONE);
				findViewById(R.id.details_image_type).setBackgroundResource(
						R.drawable.message_off);
				findViewById(R.id.details_image_treatment)
						.setBackgroundResource(R.drawable.message_off);
				findViewById(R.id.details_image_distance).setBackgroundResource(
						R.drawable.message_off);
				IFTUPE = true;
				IFDISTANCE = true;
				IFTREATMENT = true;
				if (Util.checkNetWorkStatus(DetailsActivity.this)) {
					// A nonzero msg.arg2 replaces type with its number as text unless "全部" was
					// picked; typeName is "" for distance and wage choices, so arg2 applies there
					// too.
					if (!(typeName.equals("全部"))) {
						if (msg.arg2 != 0) {
							type = msg.arg2 + "";
						}
					}
					// Page 1 makes the reply replace the current rows instead of appending.
					page = 1;
					manager.getjobliset(type, GetAddress.X, GetAddress.Y,
							wages, distance, keyword, page + "", sort, hander);
				} else {
					findViewById(R.id.detaild_text_dialg).setVisibility(
							View.VISIBLE);
				}
				break;
			case 1:
				// What 1 carries the reply text in msg.obj; page 1 clears arra first so a
				// refreshed or refiltered list replaces old rows, while later pages append.
				if (page == 1) {
					arra.clear();

				}
				try {
					String json = msg.obj.toString();
					// Replies of 60 chars or fewer count as empty without parsing; both empty
					// paths hide the list parts only when arra is empty, so rows from earlier
					// pages stay visible.
					if (json.length() > 60) {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						JSONArray arr = jsonObj.getJSONArray("Obj");
						if (arr.length() >= 1) {
							mListView.setVisibility(View.VISIBLE);
							// parsingJson parses the text again and appends each entry to arra.
							parsingJson(msg.obj.toString());
							findViewById(R.id.detaild_text_dialg)
									.setVisibility(View.GONE);
						} else {
							if (arra.size() <= 0) {
								findViewById(R.id.detail_address_)
										.setVisibility(View.GONE);
							}
							findViewById(R.id.detaild_text_dialg)
									.setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.detaild_text_dialg))
									.setText("对不起没存货了");
						}

					} else {
						if (arra.size() <= 0) {
							findViewById(R.id.detail_address_).setVisibility(
									View.GONE);
							mListView.setVisibility(View.GONE);
						}
						findViewById(R.id.detaild_text_dialg).setVisibility(
								View.VISIBLE);
						((TextView) findViewById(R.id.detaild_text_dialg))
								.setText("对不起没存货了");
					}
					// Only a pending pull-to-refresh is completed here; scroll and filter requests
					// leave the refresh header alone.
					if (!IF_refresh) {
						mListView.completeRefreshing();
						IF_refresh = true;
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// On a JSONException only the stack trace is printed; notifyDataSetChanged and
					// the refresh completion above are not reached.
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.detaild_text_dialg:
			// Retries with the current fields and page when the network is up.
			if (Util.checkNetWorkStatus(DetailsActivity.this)) {
				manager.getjobliset(type, GetAddress.X, GetAddress.Y, wages,
						distance, keyword, page + "", sort, hander);
			} else {
				findViewById(R.id.detaild_text_dialg)
						.setVisibility(View.VISIBLE);
			}
			break;
		// 返回键
		case R.id.layout_title_back:
			onBackPressed();
			break;
		// 点击类型
		case R.id.relative_type:
			// Tapping a filter header toggles its own flag and forces the other two to true;
			// setImage then opens or closes popups to match.
			if (IFTUPE) {
				IFTUPE = false;
			} else {
				IFTUPE = true;
			}
			IFDISTANCE = true;
			IFTREATMENT = true;
			setImage();
			break;
		// 点击待遇
		case R.id.relative_treatment:
			IFTUPE = true;
			IFDISTANCE = true;
			if (IFTREATMENT) {
				IFTREATMENT = false;
			} else {
				IFTREATMENT = true;
			}
			setImage();
			break;
		// 距离
		case R.id.relative_distance:
			if (IFDISTANCE) {
				IFDISTANCE = false;
			} else {
				IFDISTANCE = true;
			}
			IFTUPE = true;
			IFTREATMENT = true;
			setImage();
			break;
		// 空白状态
		case R.id.list_vide_title:
			// Retries with the current fields and hides the empty-state view when the network is
			// up.
			if (Util.checkNetWorkStatus(DetailsActivity.this)) {
				findViewById(R.id.list_vide_title).setVisibility(View.GONE);

				manager.getjobliset(type, GetAddress.X, GetAddress.Y, wages,
						distance, keyword, page + "", sort, hander);
			} else {
				findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
			}
			break;
		// 工资排序
		case R.id.detailds_sort_gongzi:
			// Each sort button sets sort and calls Joblist, which resets all three sort labels and
			// icons, so the highlight must be applied after Joblist.
			sort = "1";
			SystemCenter.getSystem().showProgressDialog(this,
					"正在为您挑选工资最高的.....");
			Joblist();
			((TextView) findViewById(R.id.detailds_sort_gongzi))
					.setTextColor(getResources().getColor(R.color.chengse));
			((ImageView) findViewById(R.id.detaols_liebie_qian))
					.setImageResource(R.drawable.daerdsrf_qian_off);
			break;
		// 最热排序
		case R.id.detailds_sort_zuire:
			sort = "2";
			SystemCenter.getSystem().showProgressDialog(this,
					"正在挑选点击率最高的.....");
			Joblist();
			((TextView) findViewById(R.id.detailds_sort_zuire))
					.setTextColor(getResources().getColor(R.color.chengse));
			((ImageView) findViewById(R.id.detaols_liebie_zuire))
					.setImageResource(R.drawable.daerdsrf_zuire_off);
			break;
		// 距离排序
		case R.id.detailds_sort_juli:
			sort = "3";
			SystemCenter.getSystem().showProgressDialog(this, "正在挑选离您最近的.....");
			Joblist();
			((TextView) findViewById(R.id.detailds_sort_juli))
					.setTextColor(getResources().getColor(R.color.chengse));
			((ImageView) findViewById(R.id.detaols_liebie_juli))
					.setImageResource(R.drawable.daerdsrf_juli_off);

			break;
		// 查询
		case R.id.layout_title_collection:
			// Opens QueryActivity with type "TabHomeActivity" and an empty name.
			Intent ins = new Intent(DetailsActivity.this, QueryActivity.class);
			ins.putExtra("type", "TabHomeActivity");
			ins.putExtra("name", "");
			startActivity(ins);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

	private void Joblist() {
		// Restarts at page 1 with the current sort and filters, after setting every sort label
		// back to text_color and its default icon.
		page = 1;
		((TextView) findViewById(R.id.detailds_sort_gongzi)).setTextColor(this
				.getResources().getColor(R.color.text_color));
		((TextView) findViewById(R.id.detailds_sort_juli)).setTextColor(this
				.getResources().getColor(R.color.text_color));
		((TextView) findViewById(R.id.detailds_sort_zuire)).setTextColor(this
				.getResources().getColor(R.color.text_color));
		((ImageView) findViewById(R.id.detaols_liebie_juli))
				.setImageResource(R.drawable.daerdsrf_juli);
		((ImageView) findViewById(R.id.detaols_liebie_qian))
				.setImageResource(R.drawable.daerdsrf_qian);
		((ImageView) findViewById(R.id.detaols_liebie_zuire))
				.setImageResource(R.drawable.daerdsrf_zuire);
		((View) findViewById(R.id.detailds_sort_zuire)).setBackgroundColor(this
				.getResources().getColor(R.color.baise));
		if (Util.checkNetWorkStatus(DetailsActivity.this)) {
			findViewById(R.id.list_vide_title).setVisibility(View.GONE);
			manager.getjobliset(type, GetAddress.X, GetAddress.Y, wages,
					distance, keyword, page + "", sort, hander);
		} else {
			findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
		}
	}

	private void setImage() {
		// All three indicators go off first; then the one whose flag is false is turned on and its
		// popup opened through More_*, and with all flags true every popup is dismissed.
		findViewById(R.id.detail_image_type).setVisibility(View.GONE);
		findViewById(R.id.detail_image_treatment).setVisibility(View.GONE);
		findViewById(R.id.detail_image_distance).setVisibility(View.GONE);
		findViewById(R.id.details_image_type).setBackgroundResource(
				R.drawable.message_off);
		findViewById(R.id.details_image_treatment).setBackgroundResource(
				R.drawable.message_off);
		findViewById(R.id.details_image_distance).setBackgroundResource(
				R.drawable.message_off);
		if (!IFTUPE) {
			More_type();
			findViewById(R.id.detail_image_type).setVisibility(View.VISIBLE);
			findViewById(R.id.details_image_type).setBackgroundResource(
					R.drawable.message_on);
		} else if (!IFDISTANCE) {
			More_distance();
			findViewById(R.id.detail_image_distance).setVisibility(
					View.VISIBLE);
			findViewById(R.id.details_image_distance).setBackgroundResource(
					R.drawable.message_on);
		} else if (!IFTREATMENT) {
			More_treatment();
			findViewById(R.id.detail_image_treatment).setVisibility(
					View.VISIBLE);
			findViewById(R.id.details_image_treatment).setBackgroundResource(
					R.drawable.message_on);

		} else {
			mLoginView_type.dismiss();
			mLoginView_distance.dismiss();
			mLoginView_treatment.dismiss();
		}
	}

	/**
	 * 解析Json
	 * 
	 * @param json
	 */
	private void parsingJson(String json) {
		try {
			// Each Obj entry becomes a Freebean appended to arra; getString throws on a missing
			// key, which ends the loop at that entry while beans added before it stay in arra.
			JSONObject object = new JSONObject(json);
			JSONArray array_g = object.getJSONArray("Obj");
			for (int i = 0; i < array_g.length(); i++) {
				Freebean bean = new Freebean();
				JSONObject jsonOb = array_g.getJSONObject(i);
				bean.setFreeTimeJobId(jsonOb.getString("FreeTimeJobId"));
				bean.setIsFavorite(jsonOb.getString("IsFavorite"));
				bean.setSalaryUnit(jsonOb.getString("SalaryUnit"));
				bean.setAuthtype(jsonOb.getString("AuthType"));
				bean.setCompanyId(jsonOb.getString("CompanyId"));
				bean.setFreeTimeJobTitle(jsonOb.getString("FreeTimeJobTitle"));
				bean.setReleaseDateTime(jsonOb.getString("ReleaseDateTime"));
				bean.setCategory(jsonOb.getString("Category"));
				String address = "";
				JSONObject obs = null;
				obs = new JSONObject(jsonOb.getString("Company"));
				// Address is CityName followed by DistrictName, the district added only when the
				// city is non-empty; an empty city gives "".
				if (obs.getString("CityName").length() >= 1) {
					address = obs.getString("CityName");
					if (obs.getString("DistrictName").length() >= 1) {
						address = address + obs.getString("DistrictName");
					}
				}
				bean.setJobAddress(address);
				bean.setSalary(jsonOb.getString("Salary"));
				bean.setX(jsonOb.getString("X"));
				bean.setY(jsonOb.getString("Y"));

				// Company is read again as an object for the company fields; a missing field
				// throws and drops this bean.
				JSONObject jso = jsonOb.getJSONObject("Company");
				bean.setCompanyName(jso.getString("CompanyName"));
				bean.setCompanyAddress(jso.getString("CompanyAddress"));
				bean.setCompanyScale(jso.getString("CompanyScale"));
				bean.setCompanyTel(jso.getString("CompanyTel"));
				bean.setCompanyFrofile(jso.getString("CompanyFrofile"));
				arra.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
