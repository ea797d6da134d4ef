/*
 * Renders job listings into message_item rows: title, salary, company, address, category icon,
 * auth badge and release time. Text colours depend on isIsreading(). The icon comes from the
 * shared TabHomeActivity.grid_list whose id equals the job's category. A distance to the job is
 * computed only when GetAddress.IFDINGWEI is false and both coordinates are present.
 */
package com.aldafen.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.R;
import com.aldafen.center.ui.bean.Temporary_Bean;
import com.aldafen.center.ui.home.Freebean;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;
import com.aldafen.center.util.download.AsyncImageLoader;
import com.aldafen.center.util.download.ImageCacheManager;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MainAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	protected ArrayList<Freebean> array;

	private AsyncImageLoader imageLoader;

	public MainAdapter(Context context, ArrayList<Freebean> array) {
		this.context = context;
		this.array = array;
		inflater = LayoutInflater.from(context);
		ImageCacheManager cache = new ImageCacheManager(context);
		imageLoader = new AsyncImageLoader(context, cache.getMemoryCache(),
				cache.getPlacardFileCache());
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return array.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
		}
		Freebean bean = array.get(position);
		((TextView) convertView.findViewById(R.id.message_item_t)).setText(""
				+ bean.getFreeTimeJobTitle());
		 // Salary must be integer text, or parseInt throws NumberFormatException (for example on
		 // "12.5" or ""). "80" with unit "天" shows " 80元/天", while "0" shows " 面议".
		 int salary=Integer.parseInt(bean.getSalary());
		if(salary>=1){
			((TextView) convertView.findViewById(R.id.message_item_monety)).setText(" "
					+ bean.getSalary() + "元/" + bean.getSalaryUnit());
		}else{
			((TextView) convertView.findViewById(R.id.message_item_monety)).setText(" 面议");
		}

		// When isIsreading() is false, four views turn grey. When it is true, only the title and
		// company colours are set.
		if (bean.isIsreading() == false) {
			((TextView) convertView.findViewById(R.id.message_item_t))
					.setTextColor(context.getResources().getColor(
							R.color.huise));
			((TextView) convertView.findViewById(R.id.message_item_address))
					.setTextColor(context.getResources().getColor(
							R.color.huise));
			((TextView) convertView.findViewById(R.id.message_item_gongsimingzi))
					.setTextColor(context.getResources().getColor(
							R.color.huise));
			((TextView) convertView.findViewById(R.id.message_item_tiem))
					.setTextColor(context.getResources().getColor(
							R.color.huise));
		} else {
			((TextView) convertView.findViewById(R.id.message_item_t))
					.setTextColor(context.getResources().getColor(
							R.color.black));
			((TextView) convertView.findViewById(R.id.message_item_gongsimingzi))
					.setTextColor(context.getResources().getColor(
							R.color.text_color));
		}
		((TextView) convertView.findViewById(R.id.message_item_t)).setTag(bean
				.getFreeTimeJobId());
		// An empty address uses INVISIBLE rather than GONE, so the row keeps its height and
		// layout.
		if (bean.getJobAddress().length() >= 1) {
			((TextView) convertView.findViewById(R.id.message_item_address))
					.setText("  " + bean.getJobAddress());
			convertView.findViewById(R.id.message_item_address).setVisibility(
					View.VISIBLE);
		} else {
			convertView.findViewById(R.id.message_item_address).setVisibility(
					View.INVISIBLE);
		}
		ImageView image = ((ImageView) convertView.findViewById(R.id.message_item_ima));
		((TextView) convertView.findViewById(R.id.message_item_gongsimingzi))
				.setText(" " + bean.getCompanyName());
		String carte = bean.getCategory();
		// use the icon of the matching job category
		for (int i = 0; i < TabHomeActivity.grid_list.size(); i++) {
			Temporary_Bean ben = TabHomeActivity.grid_list.get(i);
			// The loop does not stop at a match, so the last matching category wins, and app_icon
			// is the placeholder. With no match the image keeps whatever drawable the recycled
			// view had.
			if (ben.getTemporary_id().equals(carte)) {
				UrlImageViewHelper.setUrlDrawable(image, "http://api.parttime.example/"
						+ ben.getTemporary_img(), R.drawable.app_icon);
			}

		}
		// authtype is null-checked first, and only "1" shows the badge.
		if (bean.getAuthtype()!=null&&bean.getAuthtype().equals("1")) {
			convertView.findViewById(R.id.message_image_yout).setVisibility(
					View.VISIBLE);
		} else {
			convertView.findViewById(R.id.message_image_yout).setVisibility(
					View.GONE);
		}
		double distance=0;
		// Coordinate strings shorter than two characters skip the calculation, leaving distance at
		// 0. Longer ones must be numeric, or parseDouble throws.
		if (GetAddress.IFDINGWEI == false && bean.getY().length() >= 2
				&& GetAddress.X.length()>=2) {
			distance = Util.distanceKm(Double.parseDouble(GetAddress.X),
					Double.parseDouble(GetAddress.Y),
					Double.parseDouble(bean.getY()),
					Double.parseDouble(bean.getX()));

			BigDecimal bd = new BigDecimal(distance);
			// Rounds half-up to two decimals; for example, 3.14159 becomes 3.14.
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			
		}
		((TextView) convertView.findViewById(R.id.message_item_tiem)).setText("  "
				+ Util.CheckTime(bean.getReleaseDateTime()));
		return convertView;
	}
}
