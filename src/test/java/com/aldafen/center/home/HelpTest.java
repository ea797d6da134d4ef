/*
 * Covers a single help request's detail screen from both sides: another student grabbing it from
 * the home list, the poster paying the reward and then completing it so the taker is credited, and
 * a grab that loses because someone else took the request after the screen loaded. Requests are
 * created in the backend store, and their fields are changed directly between steps to stand for
 * other users' actions. Each step waits for the status label text, because the detail fills it in
 * only after its load.
 */
package com.aldafen.center.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Help_Activity;
import com.aldafen.center.ui.home.PaymentActivity;
import com.aldafen.center.ui.home.TabHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The help request ("帮帮") detail: grab, pay, complete, and a grab refused. */
public class HelpTest extends AppTestBase {

	@Before
	public void started() {
		startedAt("28.2", "112.9", "帮帮测试");
	}

	/** A logged-in student: user id and user name (the mobile) as the login sets them. */
	private Store.Lazycat help(Store.User poster, String payStatus) {
		// Reward 5 and 60 minutes in city 401; payStatus 1 makes the request already paid, while 0
		// leaves it unpaid.
		Store.Lazycat l = backend.store.addLazycat(poster, "帮我取快递", 5, "三号宿舍", 60);
		l.cityId = "401";
		l.payStatus = payStatus;
		return l;
	}

	/** Opens the detail as the home page's help card does, and waits for the status label. */
	private static Help_Activity detail(Store.Lazycat l, String state) {
		// Sends type 0 and the request id; waiting for the expected status gives each caller a
		// screen that has finished loading.
		Help_Activity detail = open(Help_Activity.class, new Intent().putExtra("type", "0").putExtra("lazycatid", l.id));
		assertTrue(waitUntil(() -> state(detail).equals(state)));
		return detail;
	}

	private static String state(Help_Activity detail) {
		return ((TextView) detail.findViewById(R.id.help_layout_stuas)).getText().toString();
	}

	/**
	 * Clicks the confirm button of the latest dialog, so callers use it right after an action that
	 * asks for confirmation.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.queren).performClick();
	}

	@Test
	public void grabAnotherStudentsRequestFromTheHomeList() {
		// A paid request in city 401, which the stored city also names, so it shows in the home
		// list; me is the student expected to end up as the taker.
		Store.Lazycat l = help(student("13966660001"), "1");
		Store.User me = student("13966660002");
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", "401,测试市").commit();
		TabHomeActivity home = open(TabHomeActivity.class);
		ListView list = home.findViewById(R.id.tab_home_listview);
		assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()));
		int row = list.getHeaderViewsCount();
		// The first data row sits right after the header rows; its id is passed as 0.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Help_Activity detail = follow(home, Help_Activity.class);
		assertTrue(waitUntil(() -> state(detail).equals("发布中")));
		click(detail, R.id.help_single);
		confirm();
		assertTrue(waitUntil(() -> state(detail).equals("已抢单")));
		// The store records the grab by setting the taker to me and the status to 1.
		assertSame(me, l.rusher);
		assertEquals("1", l.status);
	}

	@Test
	public void posterPaysTheRewardThenCompletes() {
		Store.User taker = student("13966660003");
		Store.User me = student("13966660004");
		Store.Lazycat l = help(me, "0");
		// A balance of 3 is short of the reward of 5; after the balance is raised to 8 the payment
		// goes through and leaves 3.
		me.balance = 3;
		Help_Activity detail = detail(l, "未支付");
		click(detail, R.id.help_item_pay);
		PaymentActivity pay = follow(detail, PaymentActivity.class);
		click(pay, R.id.btn_loginss);
		assertTrue(waitUntil(() -> pay.findViewById(R.id.yue_buzu).getVisibility() == View.VISIBLE));
		me.balance = 8;
		click(pay, R.id.btn_loginss);
		assertTrue(waitUntil(pay::isFinishing));
		assertEquals("1", l.payStatus);
		assertEquals(3, me.balance);

		l.status = "1"; // taken meanwhile
		l.rusher = taker;
		// The detail is reopened so it loads the taken state.
		detail = detail(l, "已抢单");
		click(detail, R.id.text_collection); // 编辑
		// Completing pays the reward into the taker's balance, which ends at 5, and the status
		// text ends with a space.
		click(detail, R.id.help_layout_complete);
		confirm();
		// A final copy for the lambda, since detail was reassigned above.
		Help_Activity done = detail;
		assertTrue(waitUntil(() -> state(done).equals("已完成 ")));
		assertEquals(5, taker.balance);
	}

	@Test
	public void grabRefusedWhenAnotherStudentTookItFirst() {
		Store.Lazycat l = help(student("13966660005"), "1");
		Store.User first = student("13966660006");
		student("13966660007");
		Help_Activity detail = detail(l, "发布中");
		// The request is marked taken in the store after the detail has shown it as open, so the
		// grab is refused with a toast and the stored taker stays first.
		l.status = "1";
		l.rusher = first;
		click(detail, R.id.help_single);
		confirm();
		assertEquals("该帮帮已被抢或已结束", waitForToast());
		assertSame(first, l.rusher);
	}
}
