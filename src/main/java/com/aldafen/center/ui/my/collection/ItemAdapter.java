package com.aldafen.center.ui.my.collection;

import android.content.Context;

import com.aldafen.center.adapter.MainAdapter;
import com.aldafen.center.ui.home.Freebean;

import java.util.ArrayList;

/**
 * 收藏列表的行：与兼职列表（MainAdapter）相同，数据用 setData 给出
 */
public class ItemAdapter extends MainAdapter {

	public ItemAdapter(Context context) {
		super(context, new ArrayList<Freebean>());
	}

	public void setData(ArrayList<Freebean> data) {
		array = data;
		notifyDataSetChanged();
	}
}
