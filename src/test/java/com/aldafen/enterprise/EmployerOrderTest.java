/*
 * Robolectric tests of the employer's orders tab, driven against the in-memory backend store. Each
 * test first creates a company with company(), then creates orders with order() for that company's
 * jobs. It opens OrderActivity with the intent that the logged-in home screen's order tab holds,
 * and waits until the static OrderActivity.list adapters show the expected rows. From there it
 * drives the detail, complete and evaluation screens and checks the Order fields they write back
 * to the store.
 */
package com.aldafen.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.ui.order.Complete_Activity;
import com.aldafen.enterprise.ui.order.OrderActivity;
import com.aldafen.enterprise.ui.order.OrderEvaluation;
import com.aldafen.enterprise.ui.order.Order_stateActivity;
import com.aldafen.enterprise.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The employer's orders tab: orders of approved sign-ups, their detail, completing and evaluating one. */
public class EmployerOrderTest extends EmployerTestBase {

	/**
	 * Set by company(); order() adds its jobs to this company, so each test calls company() before
	 * order().
	 */
	private Store.Company company;

	/** The company logs in from the splash; the intent its orders tab holds, the tab before the my tab. */
	private static Intent ordersTab(Store.Company company) {
		TabHost tabs = home(company).getTabHost();
		tabs.setCurrentTabByTag("my");
		int my = tabs.getCurrentTab();
		tabs.setCurrentTabByTag("order");
		// Checks that the order tab sits just before the my tab: if my is tab 3, order must be tab
		// 2.
		assertEquals(my - 1, tabs.getCurrentTab());
		return shadowOf(shadowOf(tabs).getSpecByTag("order")).getContentAsIntent();
	}

	private void company(String phone) {
		// Stores the hash of "pw", the password that home() saves for the splash to log in with.
		company = backend.store.addCompany(phone, Util.getMd5("pw"));
	}

	/** The order of a student's approved sign-up for a new job of the company. */
	private Store.Order order(String phone, String title) {
		Store.User u = backend.store.addUser(phone, Util.getMd5("secret"));
		u.aliasName = "李同学";
		// Category "2", salary 120, city "199" and coordinates "0". The salary is what the row
		// shows as "120/天", and the alias above is what it shows as the name.
		return backend.store.approve(backend.store.addSignup(backend.store.addJob(company, "2", title, 120, "199", "0", "0"), u, ""));
	}

	/** The list of page 0 (待完成) or 1 (已完成) once it shows the given number of rows, the first titled first
	 * (the lists are static: until the reply comes they show the earlier one's rows). */
	private static ListView page(OrderActivity tab, int index, int rows, String first) {
		// Each pager page's ListView wraps its adapter in a HeaderViewListAdapter because of the
		// pull-to-refresh header, so the page is found by comparing the wrapped adapter.
		ViewGroup pager = tab.findViewById(R.id.pager);
		// A one-element array, because the lambda cannot assign a local variable.
		ListView[] list = new ListView[1];
		assertTrue(waitUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (((HeaderViewListAdapter) (list[0] = pager.getChildAt(i).findViewById(R.id.listView1)).getAdapter())
						.getWrappedAdapter() == OrderActivity.list.get(index))
					return OrderActivity.list.get(index).getCount() == rows
							&& first.equals(text(OrderActivity.list.get(index).getView(0, null, list[0]), R.id.view_page_item_tile));
			// No pager child holds this list yet, so the wait goes on.
			return false;
		}));
		return list[0];
	}

	private static View row(OrderActivity tab, int index, int rows, String first) {
		// Builds a fresh view for row 0 from the adapter, with the list as parent, rather than
		// reading the view on screen.
		return OrderActivity.list.get(index).getView(0, null, page(tab, index, rows, first));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theTabListsPendingAndFinishedOrdersAndRefreshes() {
		company("13855550001");
		Store.Order pending = order("13955550001", "仓库分拣员");
		// Status "1" puts this order on page 1 (已完成); the other order keeps its default status and
		// stays on page 0.
		order("13955550002", "超市理货员").status = "1";
		OrderActivity tab = open(OrderActivity.class, ordersTab(company));
		View row = row(tab, 0, 1, "仓库分拣员");
		// The title view's tag carries the order id, which later clicks use.
		assertEquals(pending.id, row.findViewById(R.id.view_page_item_tile).getTag());
		assertEquals("李同学", text(row, R.id.view_page_item_gongsiname));
		assertEquals("120/天", text(row, R.id.view_page_moner));
		assertEquals("待完成", text(row, R.id.order_statue));
		// text3 switches the pager to the 已完成 page.
		click(tab, R.id.text3);
		assertEquals("已完成", text(row(tab, 1, 1, "超市理货员"), R.id.order_statue));

		// An order added after the lists loaded stays hidden until a refresh; after the refresh,
		// page 0 holds 2 rows with the newest first.
		order("13955550003", "传单派发");
		pullToRefresh(page(tab, 0, 1, "仓库分拣员"));
		page(tab, 0, 2, "传单派发");
	}

	@Test
	public void anOrderIsCompletedWithARatingAndShowsSoToTheStudent() {
		company("13855550002");
		Store.Order order = order("13955550004", "家教");
		order.signup.user.schoolName = "湖南大学";
		order.signup.user.sex = "女";
		OrderActivity tab = open(OrderActivity.class, ordersTab(company));
		ListView list = page(tab, 0, 1, "家教");
		// Position 1, because position 0 is the pull-to-refresh header.
		list.performItemClick(row(tab, 0, 1, "家教"), 1, 0); // after the pull-to-refresh header
		// The detail screen is built from the intent the tab started and kept in a controller, so
		// that it can be paused and resumed later.
		ActivityController<Order_stateActivity> controller = Robolectric.buildActivity(Order_stateActivity.class, waitForStart(tab)).setup();
		Order_stateActivity state = controller.get();
		// The detail arrives asynchronously, so this waits for the name; once it shows, the other
		// fields are read directly.
		assertTrue(waitUntil(() -> "李同学".equals(text(state.getWindow().getDecorView(), R.id.order_state_name))));
		assertEquals(order.no, text(state.getWindow().getDecorView(), R.id.order_state_id));
		assertEquals("湖南大学", text(state.getWindow().getDecorView(), R.id.order_state_school));
		assertEquals("待完成", text(state.getWindow().getDecorView(), R.id.order_state_status));
		click(state, R.id.order_state_pingj);
		// The 评价 button only has its intent checked here; the evaluation screen is not opened.
		assertEquals(order.id, waitForStart(state).getStringExtra("order_id"));

		click(state, R.id.button_complete);
		Complete_Activity complete = follow(state, Complete_Activity.class);
		// One day at 120 gives a total of 120.
		assertEquals("工作1天  单价120元  合计120元", text(complete.getWindow().getDecorView(), R.id.textView1));
		// Preselected because the student's sex was set to 女.
		assertTrue(((RadioButton) complete.findViewById(R.id.female)).isChecked());
		((RatingBar) complete.findViewById(R.id.ratingbar_editext)).setRating(4);
		type(complete, R.id.complete_pinglun, "认真负责");
		click(complete, R.id.btn_login);
		// Finishing marks the save as done, and the store's order then holds the rating as "4" and
		// the total as "120".
		assertTrue(waitUntil(complete::isFinishing));
		assertEquals("4", order.companyEvaluation);
		assertEquals("认真负责", order.companyEvaluationContext);
		assertEquals("120", order.salaryTotal);
		// Pausing and resuming makes the detail screen reload, so it shows the new status.
		controller.pause().resume();
		assertTrue(waitUntil(() -> "已完成".equals(text(state.getWindow().getDecorView(), R.id.order_state_status))));

		// After a refresh the completed order moves from page 0 to page 1, leaving page 0 empty.
		pullToRefresh(list);
		page(tab, 1, 1, "家教");
		assertTrue(waitUntil(() -> OrderActivity.list.get(0).getCount() == 0));

		// The student side logs in as the order's student with a fresh token, and sees the order
		// awaiting the student's own rating.
		SystemCenter.SetToken(backend.store.newToken());
		SystemCenter.SetUset_id(order.signup.user.id);
		com.aldafen.center.ui.order.Order_stateActivity mine = open(com.aldafen.center.ui.order.Order_stateActivity.class,
				new Intent().putExtra("order_id", order.id));
		assertTrue(waitUntil(() -> "待评价".equals(text(mine.getWindow().getDecorView(), R.id.order_state_state))));
	}

	@Test
	public void anOrderIsEvaluatedFromItsRow() {
		company("13855550003");
		Store.Order order = order("13955550005", "服务员");
		// Only on the finished page does the row show the evaluation button.
		order.status = "1";
		OrderActivity tab = open(OrderActivity.class, ordersTab(company));
		View button = row(tab, 1, 1, "服务员").findViewById(R.id.view_page_evaluation);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		OrderEvaluation evaluation = follow(tab, OrderEvaluation.class);
		assertEquals(order.id, evaluation.getIntent().getStringExtra("order_id"));
		click(evaluation, R.id.evaltion_sub);
		// Submitting with empty text only gives a toast; nothing is saved and the screen stays
		// open.
		toast("内容不能为空");
		type(evaluation, R.id.evalutinon_editten, "干活利索，欢迎再来");
		click(evaluation, R.id.evaltion_sub);
		toast("评价成功");
		assertTrue(evaluation.isFinishing());
		assertEquals("干活利索，欢迎再来", order.companyEvaluationContext);
		// Evaluating the order leaves its status at "1".
		assertEquals("1", order.status);
	}
}
