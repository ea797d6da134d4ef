/*
 * Shows a paged list of job entries filtered by the "type" string passed in the Intent. Each
 * request goes to manager.getjobliset with the stored location, the type and a page number.
 * Replies come back as handler messages with what equal to 1 and a JSON string; each item in its
 * "Obj" array becomes a Freebean in the static arra list. Scrolling near the end asks for the next
 * page, and the IFDOWNA flag allows only one such request until a reply comes in. Pull-to-refresh
 * goes back to page 1, and tapping a row opens InstructionsActivity with that row's job id.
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
import android.widget.TextView;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.adapter.MainAdapter;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.aldafen.center.view.RefreshableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends Activity implements View.OnClickListener
{
	/**
	 * Used as the title and sent as the filter in every request.
	 */
	String strtpye = "";
	private MainAdapter adapter;
	private RefreshableListView mListView;
	/**
	 * One-based; pull-to-refresh sets it to 1, and scrolling near the end adds 1.
	 */
	private int page = 1;
	public static ArrayList<Freebean> arra;
	IEDriveClientManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.select_layout);
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.list_vide_title).setOnClickListener(this);
		manager = EDriveClientManagerImpl.getInstance(this);
		// If the Intent has no "type" extra, this is null, and that null is shown and sent.
		strtpye = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.layout_title_name)).setText(strtpye);
		if (Util.checkNetWorkStatus(SelectActivity.this))
		{
			manager.getjobliset("", GetAddress.X, GetAddress.Y, "", "", strtpye, page + "",
					"", handler);
		} else
		{
			findViewById(R.id.detaild_text_dialg).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.detaild_text_dialg)).setText("网管断网了");
		}
		mListView = (RefreshableListView) findViewById(R.id.mineList);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int poisiton,
					long arg3)
			{
				String tag = ((TextView) view.findViewById(R.id.message_item_t)).getTag()
						.toString();
				Intent inten = new Intent(SelectActivity.this, InstructionsActivity.class);
				inten.putExtra("jobid", tag);
				startActivity(inten);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// Fires when the last visible row is within three of the end. With 20
						// rows, a last visible position of 17 gives 17 >= 17, so the next page is
						// asked for.
						if (view.getLastVisiblePosition() >= view.getCount() - 3)
						{
							if (Util.checkNetWorkStatus(SelectActivity.this))
							{
								if (IFDOWNA)
								{
									page = page + 1;
									manager.getjobliset("", GetAddress.X, GetAddress.Y, "",
											"", strtpye, page + "", "", handler);
									// Cleared right after the request, so further idle scrolls
									// send nothing until the handler sets it back.
									IFDOWNA = false;
								}
							}
						}
						break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{}
		});
		getDate();
	}
	boolean IFDOWNA = true;
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Set back for any message, whatever its what, so a reply of another kind also allows
			// the next page request.
			IFDOWNA = true;
			switch (msg.what)
			{
				case 1:
					// On page 1 the old rows are dropped, so a refresh replaces the list instead
					// of adding to it.
					if (page == 1)
					{
						arra.clear();
					}
					mListView.completeRefreshing();
					try
					{
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						// A PageCount of "0" shows the empty message, and the adapter is not
						// notified.
						if (jsonObject.getString("PageCount").equals("0"))
						{
							findViewById(R.id.detaild_text_dialg).setVisibility(
									View.VISIBLE);
							((TextView) findViewById(R.id.detaild_text_dialg)).setText("没有符合条件的兼职信息");
						} else
						{
							parsingJson(msg.obj.toString());
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e)
					{
						// A reply that fails to parse is only logged; the list and the spinner
						// state stay as they are.
						e.printStackTrace();
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Makes a new arra and adapter. It has to run before the handler's first reply, because the
	 * handler clears arra and notifies this adapter.
	 */
	public void getDate()
	{
		arra = new ArrayList<Freebean>();
		adapter = new MainAdapter(this, arra);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshableListView listView)
			{
				page = 1;
				if (Util.checkNetWorkStatus(SelectActivity.this))
				{
					manager.getjobliset("", GetAddress.X, GetAddress.Y, "", "", strtpye, page
							+ "", "", handler);
					// A successful network check hides the retry banner; a tap on it goes to
					// onClick and requests again.
					findViewById(R.id.list_vide_title).setVisibility(View.GONE);
				} else
				{
					// Offline, the spinner is stopped and the retry banner is shown, so the
					// refresh does not hang.
					adapter.notifyDataSetChanged();
					mListView.completeRefreshing();
					findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
				}
			}
		});
	}
	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("SelectActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("SelectActivity");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_title_back:
				onBackPressed();
				break;
			case R.id.list_vide_title:
				if (Util.checkNetWorkStatus(this))
				{
					// The retry banner asks for the current page rather than resetting it.
					manager.getjobliset("", GetAddress.X, GetAddress.Y, "", "", strtpye, page
							+ "", "", handler);
					findViewById(R.id.list_vide_title).setVisibility(View.GONE);
				} else
				{
					adapter.notifyDataSetChanged();
					mListView.completeRefreshing();
					findViewById(R.id.list_vide_title).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	private void parsingJson(String str)
	{
		try
		{
			JSONObject json = new JSONObject(str);
			// Each element of "Obj" becomes one Freebean. getString throws on a missing key, which
			// ends the loop: if the third item lacks "Salary", the first two are kept and the rest
			// are dropped.
			JSONArray jsonArray = json.getJSONArray("Obj");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Freebean bean = new Freebean();
				JSONObject item_o = jsonArray.getJSONObject(i);
				bean.setFreeTimeJobId(item_o.getString("FreeTimeJobId"));
				bean.setCompanyId(item_o.getString("CompanyId"));
				bean.setSalaryUnit(item_o.getString("SalaryUnit"));
				bean.setFreeTimeJobTitle(item_o.getString("FreeTimeJobTitle"));
				bean.setReleaseDateTime(item_o.getString("ReleaseDateTime"));
				bean.setCategory(item_o.getString("Category"));
				bean.setJobAddress(item_o.getString("JobAddress"));
				bean.setSalary(item_o.getString("Salary"));
				bean.setX(item_o.getString("X"));
				bean.setY(item_o.getString("Y"));
				// The company fields come from an object nested inside each item, not from the
				// item itself.
				JSONObject company = item_o.getJSONObject("Company");
				bean.setCompanyName(company.getString("CompanyName"));
				bean.setCompanyAddress(company.getString("CompanyAddress"));
				bean.setCompanyScale(company.getString("CompanyScale"));
				bean.setCompanyTel(company.getString("CompanyTel"));
				bean.setCompanyFrofile(company.getString("CompanyFrofile"));
				arra.add(bean);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}
