/*
 * An order list row for the employer side: it reuses the student side's row adapter, then shows
 * the job title and the alias name of the student who took the order, and points the evaluation
 * button at this side's OrderEvaluation with the order id.
 */
package com.aldafen.enterprise.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.center.R;

import java.util.ArrayList;

/**
 * 企业端订单列表的一行：学生端的行，标题为岗位名称，名字为接单的学生，评价打开企业端的 OrderEvaluation
 */
public class ListviewBase extends com.aldafen.center.adapter.ListviewBase {
	private Context context;

	public ListviewBase(ArrayList<OrderBean> fraglist, Context c) {
		super(fraglist, c);
		this.context = c;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Inflated here when there is no recycled row, so the superclass is handed this side's row
		// layout.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.ant_view_page_listview_item, null);
		}
		v = super.getView(position, v, parent);
		final OrderBean bean = (OrderBean) getItem(position);
		((TextView) v.findViewById(R.id.view_page_item_tile)).setText(bean
				.getFreeTimeJobTitle());
		((TextView) v.findViewById(R.id.view_page_item_gongsiname)).setText(bean
				.getAliasName());
		// Set again on each call, so a recycled row opens the order at its current position and
		// not the one it held before.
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
