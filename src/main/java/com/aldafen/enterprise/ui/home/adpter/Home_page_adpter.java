/*
 * Binds a list of FreeTimeBean job posts to list rows: getView inflates or reuses a row layout,
 * then fills it from the bean at that position with title, status label, view count, release time
 * and sign-up count, and picks the icon by matching the bean's category against the static
 * HomeActivity.grid_list. The status label depends first on Ant_SystemCenter.getAuthStatus(): "0"
 * forces the grey label whatever the bean says, and otherwise the bean's status "1" or "2" picks
 * the text and colour.
 */
package com.aldafen.enterprise.ui.home.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.R;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.ui.home.bean.FreeTimeBean;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.util.Util;
import com.aldafen.enterprise.util.bean.Temporary_Bean;

import java.util.ArrayList;
import java.util.List;

public class Home_page_adpter extends BaseAdapter {
	private Context context;
	/**
	 * The empty ArrayList is replaced by the constructor, which keeps the caller's list reference
	 * without copying, so changes the caller makes to that list are what getCount and getView see.
	 */
	private List<FreeTimeBean> list = new ArrayList<FreeTimeBean>();

	public Home_page_adpter(Context context, List<FreeTimeBean> list) {
		this.context = context;
		this.list = list;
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
		// The id is just the position, so an id does not follow an item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row arrives still holding the previous item's values, so each field must be
		// set on every call or it keeps stale data.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ant_home_page_item, null);
		}
		FreeTimeBean bean = list.get(position);

		((TextView) convertView.findViewById(R.id.home_page_item_title))
				.setTag(bean.getFreeTimeJobId());
		((TextView) convertView.findViewById(R.id.home_page_item_title))
				.setText(bean.getFreeTimeJobTitle());
		String status = bean.getStatus();

		// Auth status "0" overrides the bean's status; with any other auth status, a bean status
		// other than "1" or "2" leaves the label as it was.
		if(!Ant_SystemCenter.getAuthStatus().equals("0")){
		if (status.equals("1")) {// 1.发布中 2.已过期
			(((TextView) convertView.findViewById(R.id.home_page_item_stuts)))
					.setText("发布中");

			((TextView) convertView.findViewById(R.id.home_page_item_stuts))
					.setTextColor(context.getResources().getColor(R.color.luse));
		} else if (status.equals("2")) {
			(((TextView) convertView.findViewById(R.id.home_page_item_stuts)))
					.setText("已过期");
			((TextView) convertView.findViewById(R.id.home_page_item_stuts))
					.setTextColor(context.getResources().getColor(
							R.color.chengse));
		}
		}else{
			(((TextView) convertView.findViewById(R.id.home_page_item_stuts)))
			.setText("未审核");
			((TextView) convertView.findViewById(R.id.home_page_item_stuts))
			.setTextColor(context.getResources().getColor(R.color.huise));
		}
		System.out.println(bean.getAudit()+"_________________bean.getAudit()");
		// Only an audit value of exactly "-1" shows the extra text view; any other value hides it,
		// and a null audit throws here.
		if (bean.getAudit().equals("-1")) {
			((convertView.findViewById(R.id.home_page_text_view)))
					.setVisibility(View.VISIBLE);

		} else {
			((convertView.findViewById(R.id.home_page_text_view)))
					.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.home_page_read_numbaer))
				.setText("浏览:" + bean.getReadNumber());
		((TextView) convertView.findViewById(R.id.home_page_fabu_time))
				.setText("发布时间:" + Util.CheckTime(bean.getReleaseDateTime()));
		((TextView) convertView.findViewById(R.id.home_page_fabu_baom))
				.setText("报名:" + bean.getEnrollNumber());

		ImageView image = (ImageView) convertView
				.findViewById(R.id.home_page_icon);
		String category = bean.getCategory();

		// show the icon of the matching category
		for (int i = 0; i < HomeActivity.grid_list.size(); i++) {
			Temporary_Bean temp_bean = HomeActivity.grid_list.get(i);
			if (category.equals(temp_bean.getTemporary_id())) {
				// The image path from the category entry is appended to a fixed base URL and
				// loaded into the row's icon.
				UrlImageViewHelper.setUrlDrawable(image,
						"http://api.host.example/" + temp_bean.getTemporary_img());
	System.out.println(temp_bean.getTemporary_name()+"_________123_______"+temp_bean.getTemporary_img());
			}
		}

		return convertView;
	}

}
