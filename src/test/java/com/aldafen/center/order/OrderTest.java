/*
 * Tests the orders tab and the screens it leads to against the test backend. Approved sign-ups
 * become orders, help requests load in pages of ten, a finished order can be evaluated once, and a
 * filter narrows the list. Every test creates the company in started(), and signUp() adds a job
 * and approves the student's sign-up to get an order. The tab's adapters and lists are static and
 * outlive a screen. So page() waits for the adapter at a given index to reach the expected rows
 * and first title, rather than trusting the first list it finds. pause().resume() stands in for
 * coming back to a screen and makes the tab and the order state reload.
 */
package com.aldafen.center.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.home.Help_Activity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.order.OrderEvaluation;
import com.aldafen.center.ui.order.Options_Activity;
import com.aldafen.center.ui.order.Order_stateActivity;
import com.aldafen.center.ui.order.TaborderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The student's orders tab: orders from sign-ups, the order's state, evaluation, the filter, the guest prompt. */
public class OrderTest extends AppTestBase {

	private Store.Company company;

	@Before
	public void started() {
		company = startedAt("29.0", "113.0", "顺风物流");
		// The order state screen later shows this number as the company's phone.
		company.companyTel = "073100001111";
	}

	/** The order of the student's approved sign-up for a new job. */
	private Store.Order signUp(Store.User u, String title) {
		// Each call creates a separate job, so one student can hold several orders.
		return backend.store.approve(backend.store.addSignup(backend.store.addJob(company, "2", title, 120, "199", "0", "0"), u, ""));
	}

	/** The page (0 orders, 1 sign-ups, 2 help requests) once it shows the given number of rows, the first titled first
	 * (the lists are static: until the reply comes they show the earlier one's rows). */
	private static ListView page(TaborderActivity tab, int index, int rows, String first) {
		ViewGroup pager = tab.findViewById(R.id.pager);
		ListView[] list = new ListView[1];
		// Help-request rows use a different title view from order and sign-up rows.
		int title = index == 2 ? R.id.hile_item_texttitle : R.id.view_page_item_tile;
		assertTrue(waitUntil(() -> {
			// The pager may hold other pages' lists, so only the list bound to the static adapter
			// at index counts, and it passes once it has the rows and title asked for.
			for (int i = 0; i < pager.getChildCount(); i++)
				if ((list[0] = pager.getChildAt(i).findViewById(R.id.listView1)).getAdapter() == TaborderActivity.list.get(index))
					return list[0].getAdapter().getCount() == rows
							&& first.equals(((TextView) list[0].getAdapter().getView(0, null, list[0]).findViewById(title)).getText().toString());
			return false;
		}));
		return list[0];
	}

	private static void awaitText(TextView view, String text) {
		// The failure message carries the last text seen.
		assertTrue("text " + view.getText(), waitUntil(() -> view.getText().toString().equals(text)));
	}

	@Test
	public void aSignedUpJobIsAnOrderInTheOrdersTab() {
		Store.User u = student("13966660001");
		Store.Order order = signUp(u, "仓库分拣员");
		Store.Lazycat help = backend.store.addLazycat(u, "帮我取快递", 5, "三号宿舍", 60);
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		HomeActivity.tabHost.setCurrentTabByTag("songs");
		assertEquals("songs", HomeActivity.tabHost.getCurrentTabTag());
		// the tab host's content, opened as it would
		TaborderActivity tab = open(TaborderActivity.class);
		ListView list = page(tab, 0, 1, "仓库分拣员");
		View row = list.getAdapter().getView(0, null, list);
		// A newly approved order shows as 待完成.
		assertEquals("待完成", ((TextView) row.findViewById(R.id.order_statue)).getText().toString());
		click(tab, R.id.text4);
		ListView helps = page(tab, 2, 1, help.title);
		helps.performItemClick(helps.getAdapter().getView(0, null, helps), 0, 0);
		Intent detail = waitForStart(tab);
		assertEquals(Help_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(help.id, detail.getStringExtra("lazycatid"));
		// The sign-ups list holds the single sign-up behind the order, keyed by FreeTimeEnrollId.
		assertTrue(waitUntil(() -> TaborderActivity.arraylist_two.size() == 1
				&& order.signup.id.equals(TaborderActivity.arraylist_two.get(0).get("FreeTimeEnrollId"))));
		// Clicking the order row opens its state with the order id, and that screen shows the
		// number, the state and the company phone set in started().
		list.performItemClick(row, 0, 0);
		Order_stateActivity state = follow(tab, Order_stateActivity.class);
		assertEquals(order.id, state.getIntent().getStringExtra("order_id"));
		awaitText(state.findViewById(R.id.order_state_no), order.no);
		assertEquals("待完成", ((TextView) state.findViewById(R.id.order_state_state)).getText().toString());
		assertEquals("073100001111", ((TextView) state.findViewById(R.id.order_state_mobel)).getText().toString());
	}

	@Test
	public void aFinishedOrderIsEvaluatedOnceAndTheListRefreshes() {
		Store.Order order = signUp(student("13966660002"), "超市理货员");
		// Status "1" marks the order as finished but not yet evaluated, which shows the evaluation
		// button on its row.
		order.status = "1";
		ActivityController<TaborderActivity> controller = Robolectric.buildActivity(TaborderActivity.class).setup();
		ListView list = page(controller.get(), 0, 1, "超市理货员");
		View button = list.getAdapter().getView(0, null, list).findViewById(R.id.view_page_evaluation);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		OrderEvaluation evaluation = follow(controller.get(), OrderEvaluation.class);
		awaitText(evaluation.findViewById(R.id.evaluation_neirong), "超市理货员");
		click(evaluation, R.id.evaltion_sub);
		// An empty comment is refused with a toast, and the screen stays open.
		assertEquals("内容不能为空", waitForToast());
		type(evaluation, R.id.evalutinon_editten, "准时结算，推荐");
		click(evaluation, R.id.evaltion_sub);
		assertTrue(waitUntil(evaluation::isFinishing));
		// The order ends up with a personal evaluation of "5", and the comment is stored against
		// the company.
		assertEquals("5", order.personalEvaluation);
		assertEquals("准时结算，推荐", backend.store.comments(company.id).get(0).text);
		// Resuming reloads the orders; once the row carries the evaluation, its button is gone.
		controller.pause().resume();
		assertTrue(waitUntil(() -> "5".equals(TaborderActivity.arraylist_one.get(0).getPersonalEvaluation())));
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.view_page_evaluation).getVisibility());
	}

	@Test
	public void anEvaluatedOrdersStateNoLongerOpensTheEvaluation() {
		Store.Order order = signUp(student("13966660004"), "展会引导员");
		order.status = "1";
		ActivityController<Order_stateActivity> controller = Robolectric.buildActivity(Order_stateActivity.class,
				new Intent().putExtra("order_id", order.id)).setup();
		Order_stateActivity state = controller.get();
		// A finished order that has not been evaluated reads 待评价; after evaluation it reads 已完成,
		// and the evaluate button starts nothing.
		awaitText(state.findViewById(R.id.order_state_state), "待评价");
		click(state, R.id.order_state_pingjia);
		OrderEvaluation evaluation = follow(state, OrderEvaluation.class);
		type(evaluation, R.id.evalutinon_editten, "引导清楚");
		click(evaluation, R.id.evaltion_sub);
		assertTrue(waitUntil(evaluation::isFinishing));
		controller.pause().resume();
		awaitText(state.findViewById(R.id.order_state_state), "已完成");
		click(state, R.id.order_state_pingjia);
		assertNull(shadowOf(state).getNextStartedActivity());
	}

	@Test
	public void helpRequestsPageOneAtATimeAndAReloadStartsFromPageOne() {
		Store.User u = student("13966660005");
		// The 21 requests are added in order, so the newest, 帮我带饭21, comes first, and the first
		// page holds 10.
		for (int i = 1; i <= 21; i++)
			backend.store.addLazycat(u, "帮我带饭" + i, 5, "食堂", 60);
		ActivityController<TaborderActivity> controller = Robolectric.buildActivity(TaborderActivity.class).setup();
		click(controller.get(), R.id.text4);
		ListView helps = page(controller.get(), 2, 10, "帮我带饭21");
		helps.setSelection(helps.getCount() - 1);
		waitUntil(() -> helps.getLastVisiblePosition() == helps.getCount() - 1);
		AbsListView.OnScrollListener scroll = shadowOf(helps).getOnScrollListener();
		// The first idle event at the list's end asks for page 2; the second arrives before the
		// reply and must not ask again, so pp_page stays at 2.
		scroll.onScrollStateChanged(helps, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(helps, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // before the reply
		assertEquals(2, TaborderActivity.pp_page);
		// Page 2 appends 10 more rows, for 20 in all.
		assertTrue(waitUntil(() -> helps.getAdapter().getCount() == 20));
		TaborderActivity.IFDOWN = false; // as an order's evaluation leaves it
		// The reload starts again from page 1, so the list is back to 10 rows with 帮我带饭21 first.
		controller.pause().resume();
		page(controller.get(), 2, 10, "帮我带饭21");
	}

	@Test
	public void theFilterShowsOnlyFinishedOrders() {
		Store.User u = student("13966660003");
		signUp(u, "传单派发");
		signUp(u, "家教").status = "1";
		ActivityController<TaborderActivity> controller = Robolectric.buildActivity(TaborderActivity.class).setup();
		// Both orders show at first, with the newer one, 家教, on top.
		ListView list = page(controller.get(), 0, 2, "家教");
		click(controller.get(), R.id.text_collection);
		Options_Activity options = follow(controller.get(), Options_Activity.class);
		// The filter screen opens with type "2", passed by the orders tab.
		assertEquals("2", options.getIntent().getStringExtra("type"));
		RadioGroup group = options.findViewById(R.id.xptiong_layout);
		((RadioButton) group.getChildAt(2)).setChecked(true);
		// With the third option chosen, resuming leaves only the finished order 家教, the one with
		// status "1".
		click(options, R.id.xptions_queren);
		assertTrue(options.isFinishing());
		controller.pause().resume();
		page(controller.get(), 0, 1, "家教");
	}

	@Test
	public void aGuestIsAskedToRegister() {
		SystemCenter.SetUset_id("0");
		// With user id "0" the tab shows the register prompt, and tapping it opens the
		// registration screen.
		TaborderActivity tab = open(TaborderActivity.class);
		TextView prompt = tab.findViewById(R.id.tab_recommended_prompt);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		prompt.performClick();
		follow(tab, Registered_Activty.class);
	}
}
