package com.aldafen.center.ui.more.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.QueryActivity;

import java.util.ArrayList;

/**
 * Two-level major menu over DetailedActivity.menuItems: groups on the left, the picked group's
 * majors on the right, and a search line that opens QueryActivity.
 */
public class CascadingMenuView extends LinearLayout {
	private ArrayList<MenuItem> groups = DetailedActivity.menuItems;
	private ArrayList<MenuItem> children = new ArrayList<MenuItem>();
	private CascadingMenuViewOnSelectListener listener;
	private int selected = 0;
	private MenuAdapter groupAdapter, childAdapter;

	public CascadingMenuView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LayoutInflater.from(context).inflate(R.layout.professional_layout, this, true);
		((TextView) findViewById(R.id.layout_title_name)).setText(" 选择专业  ");
		findViewById(R.id.layout_title_back).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).onBackPressed();
				}
			}
		});
		findViewById(R.id.cascadingmen_view).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getContext(), QueryActivity.class).putExtra("type", "CascadingMenuView");
				if (!(getContext() instanceof Activity)) {
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				getContext().startActivity(in);
			}
		});
		ListView left = (ListView) findViewById(R.id.listView1);
		ListView right = (ListView) findViewById(R.id.listView2);
		groupAdapter = new MenuAdapter(groups, true);
		childAdapter = new MenuAdapter(children, false);
		left.setAdapter(groupAdapter);
		right.setAdapter(childAdapter);
		showChildren(0);
		left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuItem item = groups.get(position);
				if (!item.hasChildren() && listener != null) {
					listener.getValue(item);
				}
				showChildren(position);
			}
		});
		right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.getValue(children.get(position));
				}
			}
		});
	}

	private void showChildren(int position) {
		selected = position;
		children.clear();
		if (position < groups.size()) {
			children.addAll(groups.get(position).getChildren());
		}
		groupAdapter.notifyDataSetChanged();
		childAdapter.notifyDataSetChanged();
	}

	public void setCascadingMenuViewOnSelectListener(CascadingMenuViewOnSelectListener listener) {
		this.listener = listener;
	}

	class MenuAdapter extends BaseAdapter {
		final ArrayList<MenuItem> items;
		final boolean group;

		MenuAdapter(ArrayList<MenuItem> items, boolean group) {
			this.items = items;
			this.group = group;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.letter_listview_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.textView1);
			text.setText(items.get(position).toString());
			// the open group is marked like the title bar
			convertView.setBackgroundColor(group && position == selected ? Color.parseColor("#FFE0B2") : Color.WHITE);
			return convertView;
		}
	}
}
