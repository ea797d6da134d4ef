/*
 * Tests the wallet screens against the backend store. The class's own student(phone, n) logs a
 * student in and registers n referred students under it. The tests then check balances: two
 * referrals show 10.00 and one shows 5.00. They also check the referral link, account binding,
 * withdrawals, and the trade and results lists. Going offline is simulated through the shadow
 * ConnectivityManager, and the saved NetworkInfo is put back to restore the connection.
 */
package com.aldafen.center.more;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.more.promote.Bundled_activity;
import com.aldafen.center.ui.more.promote.PromoteActivity;
import com.aldafen.center.ui.more.promote.Results_Activity;
import com.aldafen.center.ui.more.promote.Withdrawal_Activty;
import com.aldafen.center.ui.more.promote.Withdrawal_List_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The my tab's wallet (推广): referral link and results, Alipay binding, withdrawals. */
public class PromoteTest extends AppTestBase {

	/** A logged-in student; n students registered with its code. */
	private static Store.User student(String phone, int n) {
		// Preferences and a token are set before student(phone) creates the user, as in the
		// settings tests.
		MainActivity.preferences = RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, 0);
		SystemCenter.SetToken(backend.store.newToken());
		Store.User u = student(phone);
		for (int i = 1; i <= n; i++)
			backend.store.addUser(phone.substring(0, 9) + "9" + i, "x").tg = u.id;
		return u;
	}

	private static PromoteActivity wallet() {
		return open(PromoteActivity.class, new Intent().putExtra("type", "TabMyActivity"));
	}

	private static void await(Activity screen, int id, String text) {
		TextView view = screen.findViewById(id);
		// The expected text is the failure message, so a timeout names the value that never
		// appeared.
		assertTrue(text, waitUntil(() -> view.getText().toString().equals(text)));
	}

	private static String row(ListView list, int id) {
		// Always builds the first adapter item afresh with no header offset, so callers read the
		// top row.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void walletShowsReferralLinkRulesAndReferredStudents() throws Exception {
		Store.User u = student("13966660101", 2);
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		// The static share URL is expected to carry the student's id as tid once the home screen
		// has loaded.
		assertTrue(waitUntil(() -> HomeActivity.str_shar_url.equals("http://api.service.example/down.html?tid=" + u.id)));
		PromoteActivity wallet = wallet();
		await(wallet, R.id.with_drwal_withdrawal_text, "10.00");
		click(wallet, R.id.more_my_promoter_set);
		assertEquals(HomeActivity.str_shar_url, waitForStart(wallet).getStringExtra("url"));
		// The page behind the share link must quote the student's id as the referral code.
		assertTrue(new String(fetch(HomeActivity.str_shar_url), UTF_8).contains("注册时填写推广码 " + u.id));
		click(wallet, R.id.text_collection); // 规则
		assertTrue(new String(fetch(waitForStart(wallet).getStringExtra("url")), UTF_8).contains("奖励 5.00 元"));
		click(wallet, R.id.more_results_set);
		Results_Activity results = follow(wallet, Results_Activity.class);
		ListView list = results.findViewById(R.id.results_listView);
		assertTrue(waitUntil(() -> list.getCount() == 2));
		// 13966660192, the second referral, is shown masked to its first three and last four
		// digits.
		assertEquals("推荐注册 139****0192", row(list, R.id.results_item_title));
	}

	@Test
	public void bindAccountThenWithdrawShowsInList() {
		Store.User u = student("13966660201", 1);
		PromoteActivity wallet = wallet();
		click(wallet, R.id.more_bundled_set);
		Bundled_activity bind = follow(wallet, Bundled_activity.class);
		type(bind, R.id.registere_phone, "pay@example.com");
		click(bind, R.id.text_collection);
		// Binding is confirmed in a dialog whose button sends the account; the store then holds it
		// as alipayNo.
		ShadowDialog.getLatestDialog().findViewById(R.id.dundled_account_button).performClick();
		assertEquals("恭喜您绑定成功!", waitForToast());
		assertEquals("pay@example.com", u.alipayNo);

		click(wallet, R.id.more_withdrawal_set);
		Withdrawal_Activty withdraw = follow(wallet, Withdrawal_Activty.class);
		await(withdraw, R.id.withdrawal_user_zhanghao, "支付宝账号:pay@example.com");
		// One referral leaves a 5.00 balance; withdrawing 5 takes it to 0.00 and adds a 5.00元 row
		// to the withdrawal list.
		await(withdraw, R.id.with_drwal_withdrawal_text, "5.00");
		type(withdraw, R.id.with_drwal_withdrawal, "5");
		click(withdraw, R.id.withdrawal_account_button);
		await(withdraw, R.id.with_drwal_withdrawal_text, "0.00");
		click(withdraw, R.id.text_collection);
		ListView list = follow(withdraw, Withdrawal_List_Activity.class).findViewById(R.id.results_listView);
		assertTrue(waitUntil(() -> list.getCount() == 1));
		assertEquals("5.00元", row(list, R.id.results_item_salary));
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** Takes the device off the network (null) or puts it back on. */
	private static void network(NetworkInfo info) {
		shadowOf(connectivity()).setActiveNetworkInfo(info);
	}

	/** The list comes to rest at its end, as after a scroll. */
	private static void scrolledToEnd(ListView list) {
		// Calls the registered scroll listener directly with the idle state, so a load can be
		// triggered without real scrolling.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsOpenedOfflineLoadTheirFirstPageOnceOnline() {
		Store.User u = student("13966660401", 2);
		backend.store.addTrade(u, 5);
		// Saved before going offline so the same info can be restored afterwards.
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		network(null);
		// Both lists open while offline, so their first load fails; after reconnecting, the
		// idle-scroll calls have to fetch page one, giving one trade and two referrals.
		ListView trades = open(Withdrawal_List_Activity.class).findViewById(R.id.results_listView);
		ListView results = open(Results_Activity.class).findViewById(R.id.results_listView);
		network(online);
		scrolledToEnd(trades);
		scrolledToEnd(results);
		assertTrue(waitUntil(() -> trades.getCount() == 1 && results.getCount() == 2));
	}

	@Test
	public void aWithdrawalNotSentOrWithoutAnAmountCanBeTriedAgain() {
		Store.User u = student("13966660501", 1);
		u.alipayNo = "pay@example.com";
		Withdrawal_Activty withdraw = open(Withdrawal_Activty.class);
		await(withdraw, R.id.with_drwal_withdrawal_text, "5.00");
		// A lone decimal point counts as no amount and gets the enter-an-amount toast.
		type(withdraw, R.id.with_drwal_withdrawal, ".");
		click(withdraw, R.id.withdrawal_account_button);
		assertEquals("请输入金额", waitForToast());
		NetworkInfo online = connectivity().getActiveNetworkInfo();
		network(null);
		type(withdraw, R.id.with_drwal_withdrawal, "5");
		click(withdraw, R.id.withdrawal_account_button);
		// After the offline attempt the button is still clickable, so the online retry can go
		// through; the store ends with exactly one trade.
		assertTrue(withdraw.findViewById(R.id.withdrawal_account_button).isClickable());
		network(online);
		click(withdraw, R.id.withdrawal_account_button);
		await(withdraw, R.id.with_drwal_withdrawal_text, "0.00");
		assertEquals(1, backend.store.trades(u).size());
	}

	@Test
	public void withdrawalAboveBalanceIsRefused() {
		Store.User u = student("13966660301", 1);
		u.alipayNo = "pay@example.com";
		Withdrawal_Activty withdraw = open(Withdrawal_Activty.class);
		await(withdraw, R.id.with_drwal_withdrawal_text, "5.00");
		type(withdraw, R.id.with_drwal_withdrawal, "999");
		// The screen caps the field at the balance it loaded, 5.00.
		await(withdraw, R.id.with_drwal_withdrawal, "5.00"); // capped at the balance
		backend.store.addTrade(u, 5); // spent elsewhere after the screen loaded the balance
		click(withdraw, R.id.withdrawal_account_button);
		// The screen's balance is now stale and the withdrawal is refused; the only trade is the
		// one added straight to the store.
		assertEquals("余额不足", waitForToast());
		assertEquals(1, backend.store.trades(u).size());
	}
}
