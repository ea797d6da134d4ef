/*
 * Fills order rows with money, task title, company name and time, and tags the title view with the
 * order id. It labels an order "已完成" when its type is "1" and "待完成" otherwise. The evaluation
 * button shows only for type "1" with personal evaluation "0", and tapping it opens
 * OrderEvaluation for that order_id with a slide animation.
 */
package com.aldafen.center.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.enterprise.ui.order.OrderBean;
import com.aldafen.center.ui.order.OrderEvaluation;

import java.util.ArrayList;

public class ListviewBase extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so later changes appear after notifyDataSetChanged.
	 */
	ArrayList<OrderBean> arrlist;
	Context context;

	public ListviewBase(ArrayList<OrderBean> fraglist, Context c) {
		this.arrlist = fraglist;
		this.context = c;
	}

	@Override
	public int getCount() {
		return arrlist.size();
	}

	@Override
	public Object getItem(int position) {
		return arrlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Recycled rows are reused. Every field below is rewritten on each call, so no value from
		// another order is left behind.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.view_page_listview_item, null);
		}
		final OrderBean bean = arrlist.get(position);
		((TextView) v.findViewById(R.id.view_page_moner)).setText(bean.getOrder_money());
		((TextView) v.findViewById(R.id.view_page_item_tile)).setText(bean
				.getOrder_company_task());
		
		System.out.println(bean.getOrder_company_task()+"_____________________getOrder_company_task_");
		((TextView) v.findViewById(R.id.view_page_item_tile)).setTag(bean
				.getOrder_id());
		((TextView) v.findViewById(R.id.view_page_item_gongsiname)).setText(bean
				.getOrder_company_name());
		((TextView) v.findViewById(R.id.view_page_tiem)).setText(bean
				.getOrderDateTime());
		// It is reset to GONE first, so a recycled row that showed the button hides it unless this
		// order qualifies.
		v.findViewById(R.id.view_page_evaluation).setVisibility(View.GONE);
		// A null order type or evaluation flag throws NullPointerException here.
		if (bean.getOrder_type().equals("1")) {
			if (bean.getPersonalEvaluation().equals("0")) {
				v.findViewById(R.id.view_page_evaluation).setVisibility(
						View.VISIBLE);
			} else {
				v.findViewById(R.id.view_page_evaluation).setVisibility(
						View.GONE);
			}
			((TextView) v.findViewById(R.id.order_statue)).setText("已完成");
		} else {
			((TextView) v.findViewById(R.id.order_statue)).setText("待完成");

		}
		// The listener is reattached on every call and captures this position's bean, so a
		// recycled row opens the right order. It casts context to Activity for the transition.
		v.findViewById(R.id.view_page_evaluation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						context.startActivity(new Intent(context,
								OrderEvaluation.class).putExtra("order_id",
								bean.getOrder_id()));
						((Activity) context).overridePendingTransition(
								R.anim.left_in, R.anim.left_out);

					}
				});

		return v;
	}

}
