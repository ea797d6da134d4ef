/*
 * Shows a list of ad maps in a ViewPager, one full-size ImageView per entry. instantiateItem
 * builds the image, loads it from the server path plus the AdImage value with default_image shown
 * until it arrives, and sets a click that opens WebviewActivity on AdUrl. destroyItem removes that
 * same view, and isViewFromObject matches because the view itself is the page key.
 */
package com.aldafen.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.aldafen.center.R;
import com.aldafen.center.ui.home.WebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页轮播广告：每页一张 AdImage，点击在 WebviewActivity 里打开 AdUrl
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> list;

	public ViewPagerAdapter(Context context,
			ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// 数据更新后重建每一页
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// ad is final so that the click listener below reads this page's map rather than the map
		// of whatever position is built later.
		final HashMap<String, String> ad = list.get(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setTag(ad.get("AdId"));
		UrlImageViewHelper.setUrlDrawable(image, "http://api.service.example/"
				+ ad.get("AdImage"), R.drawable.default_image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ins = new Intent(context, WebviewActivity.class);
				ins.putExtra("title", "活动");
				ins.putExtra("url", ad.get("AdUrl"));
				ins.putExtra("mess_id", "0");
				// The context need not be an Activity, and starting an activity from a
				// non-Activity context needs the new-task flag.
				ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(ins);
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
