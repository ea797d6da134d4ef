/*
 * Exercises the help market: the paged request list with pull-to-refresh and load-on-scroll,
 * posting a request through label, time and wage pickers and paying it from the balance, and the
 * experts ranking page in a WebView whose back key walks its history. A setup method places the
 * device at fixed coordinates before each test, and each test creates its own users and requests
 * in the backend store, then reads their fields back to check what the app sent. The small helpers
 * turn data rows into adapter positions by adding the list's header rows, except tap, which takes
 * a raw position.
 */
package com.aldafen.center.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Bazaar_Activity;
import com.aldafen.center.ui.home.ChooseActivity;
import com.aldafen.center.ui.home.Expert_Activity;
import com.aldafen.center.ui.home.Help_Activity;
import com.aldafen.center.ui.home.Help_list_Activivty;
import com.aldafen.center.ui.home.PaymentActivity;
import com.aldafen.center.ui.home.SendHelpActivity;
import com.aldafen.center.ui.more.LabelActivity;
import com.aldafen.center.ui.order.TaborderActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The help market tab (集市): the help request list, posting and paying a help request, the experts page. */
public class BazaarTest extends AppTestBase {

	@Before
	public void started() {
		startedAt("28.2", "112.9", "集市测试");
	}

	private static Bazaar_Activity bazaar() {
		return open(Bazaar_Activity.class, new Intent().putExtra("key", "HomeActivity"));
	}

	/**
	 * Counts data rows only: the adapter count includes header views, so a list holding just one
	 * header gives 0.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/**
	 * Adds the header count to the data row, so with one header row 0 reads adapter position 1,
	 * and builds a fresh view there to read its title text.
	 */
	private static String title(ListView list, int row) {
		int pos = row + list.getHeaderViewsCount();
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.hile_item_texttitle)).getText().toString();
	}

	/**
	 * Passes pos as both position and id and adds no header rows, so callers pass an adapter
	 * position.
	 */
	private static void tap(AdapterView<?> list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	@Test
	public void marketListsHelpRequestsPageByPageAndOpensOne() {
		Store.User poster = student("13977770001");
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", "501,测试市").commit();
		// Eleven requests in city 501, which the stored city also names, against a first page of
		// ten; the last one added, 帮我占座11, is expected on top.
		for (int i = 1; i <= 11; i++)
			backend.store.addLazycat(poster, "帮我占座" + i, 3, "图书馆", 60).cityId = "501";
		// the bazaar's first tab, started by its tab host without extras
		Help_list_Activivty market = open(Help_list_Activivty.class);
		ListView list = market.findViewById(R.id.help_list_mineList);
		assertTrue(waitUntil(() -> rows(list) == 10));
		assertEquals("帮我占座11", title(list, 0));
		backend.store.addLazycat(poster, "帮我取快递", 4, "南门", 30).cityId = "501";
		// After a new request and a pull to refresh, the list reloads from page one: the new
		// request is first and the count stays at ten instead of growing.
		pullToRefresh(list);
		assertTrue(waitUntil(() -> title(list, 0).equals("帮我取快递")));
		assertEquals(10, rows(list));
		// Scrolling to the last position and reporting the scroll as idle loads the next page, and
		// a count of twelve shows it added the remaining two of the twelve requests.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitUntil(() -> rows(list) == 12));

		// Data row 1 after the refresh is 帮我占座11, since 帮我取快递 now holds row 0, which is why the
		// detail is expected to load that title.
		tap(list, 1 + list.getHeaderViewsCount());
		Help_Activity detail = follow(market, Help_Activity.class);
		// The detail receives type 1 and the market's activity name from the list it was opened
		// from.
		assertEquals("1", detail.getIntent().getStringExtra("type"));
		assertEquals("Help_list_Activivty", detail.getIntent().getStringExtra("activity"));
		TextView title = detail.findViewById(R.id.help_layout_title);
		assertTrue(waitUntil(() -> title.getText().toString().equals("帮我占座11")));
	}

	@Test
	public void postAHelpRequestPayItFromTheBalanceAndFindItListed() {
		Store.User me = student("13977770002");
		// A balance of 3 is below the wage of 5 chosen later, so the first payment attempt has to
		// fail.
		me.balance = 3;
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", "199,长沙").commit();
		Bazaar_Activity bazaar = bazaar();
		click(bazaar, R.id.bazarr_text_collection);
		// Built with the intent the bazaar started, so SendHelpActivity gets the same extras; the
		// controller is kept so the form can be paused and resumed after each picker, as a return
		// from that screen would do.
		ActivityController<SendHelpActivity> controller = Robolectric.buildActivity(SendHelpActivity.class, waitForStart(bazaar)).setup();
		SendHelpActivity send = controller.get();
		// The label list comes from the server, and 学习 appearing in it shows the list loaded
		// before any label is picked.
		assertTrue(waitUntil(() -> SendHelpActivity.lable_json.contains("学习")));
		int before = backend.store.lazycats().size();
		// Submitting with no title only shows a toast and adds no request to the store.
		click(send, R.id.text_collection);
		assertEquals("请填写标题", waitForToast());
		assertEquals(before, backend.store.lazycats().size());

		// a label from the server's list, then one of the common labels
		click(send, R.id.send_help_moress);
		LabelActivity labels = follow(send, LabelActivity.class);
		// Grid position 1 holds 学习, as the later check on the first label field shows.
		tap(labels.findViewById(R.id.lab_layout_gridview), 1);
		// The pause and resume cycle is the point after which the assertions expect the form to
		// show the choice made in the picker.
		controller.pause().resume();
		click(send, R.id.send_help_moress);
		click(follow(send, LabelActivity.class), R.id.lable_text_a);
		controller.pause().resume();
		assertEquals("学习", ((TextView) send.findViewById(R.id.send_help_text)).getText().toString());
		assertEquals("跑腿", ((TextView) send.findViewById(R.id.send_help_text_two)).getText().toString());

		click(send, R.id.send_help_time);
		ChooseActivity time = follow(send, ChooseActivity.class);
		assertEquals("选择时间", ((TextView) time.findViewById(R.id.layout_title_name)).getText().toString());
		ListView times = time.findViewById(R.id.choose_list);
		tap(times, 2); // 2个小时
		controller.pause().resume();
		click(send, R.id.send_help_money);
		ListView wages = follow(send, ChooseActivity.class).findViewById(R.id.choose_list);
		tap(wages, 4); // 5元
		controller.pause().resume();
		type(send, R.id.send_help_title, "帮我搬宿舍");
		type(send, R.id.send_help_addressss, "八舍");
		click(send, R.id.text_collection);

		PaymentActivity pay = follow(send, PaymentActivity.class);
		// The last lazycat in the store is the one just posted: 2 hours arrives as 120 minutes,
		// and the two labels are joined with a comma.
		List<Store.Lazycat> all = backend.store.lazycats();
		Store.Lazycat l = all.get(all.size() - 1);
		assertEquals("帮我搬宿舍", l.title);
		assertEquals("学习,跑腿", l.labels);
		assertEquals(120, l.maxMinute);
		assertEquals(5, l.salary);
		assertEquals("八舍", l.address);
		// With balance 3 the payment shows the insufficient-balance row and a toast; after the
		// balance is raised to 8 the second attempt marks payStatus 1 and leaves 8 − 5 = 3.
		click(pay, R.id.btn_loginss);
		assertTrue(waitUntil(() -> pay.findViewById(R.id.yue_buzu).getVisibility() == View.VISIBLE));
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		me.balance = 8;
		click(pay, R.id.btn_loginss);
		assertTrue(waitUntil(pay::isFinishing));
		assertEquals("1", l.payStatus);
		assertEquals(3, me.balance);

		// The paid request then comes first in the market list and in the third order list (index
		// 2) held in TaborderActivity's static list.
		ListView market = open(Help_list_Activivty.class).findViewById(R.id.help_list_mineList);
		assertTrue(waitUntil(() -> rows(market) > 0 && title(market, 0).equals("帮我搬宿舍")));
		open(TaborderActivity.class);
		assertTrue(waitUntil(() -> TaborderActivity.list.get(2).getCount() == 1
				&& "帮我搬宿舍".equals(((HashMap<?, ?>) TaborderActivity.list.get(2).getItem(0)).get("LazycatTitle"))));
	}

	/** A help request of poster's that taker finished. */
	private void finished(Store.User poster, Store.User taker, String title) {
		// Wage 2 with no address; the taker and status 2 are set directly, and the experts page
		// counts requests in that state for the taker.
		Store.Lazycat l = backend.store.addLazycat(poster, title, 2, "", 60);
		l.rusher = taker;
		l.status = "2";
	}

	/**
	 * Reads the page straight from its URL as UTF-8, so the ranking HTML can be checked without a
	 * WebView rendering it.
	 */
	private static String page(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void expertsPageRanksStudentsByFinishedRequestsAndBackWalksItsHistory() throws Exception {
		Store.User poster = student("13977770003");
		Store.User one = student("13977770004"), two = student("13977770005");
		one.aliasName = "林一";
		two.aliasName = "周二";
		// two finishes two requests and one finishes one, so two has to rank above one.
		finished(poster, one, "帮我打印");
		finished(poster, two, "帮我搬书");
		finished(poster, two, "帮我带饭");
		Bazaar_Activity bazaar = bazaar();
		open(Expert_Activity.class); // the bazaar's second tab, as its tab host starts it
		// The WebView is read from a static field of Expert_Activity.
		WebView web = Expert_Activity.webview;
		String url = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).pushEntryToHistory(url); // the page loads
		String rank = page(url);
		// Rank order is checked by where each name's closing link text appears in the HTML.
		assertTrue(rank, rank.indexOf("周二</a>") >= 0 && rank.indexOf("周二</a>") < rank.indexOf("林一</a>"));
		assertTrue(rank.contains("周二</a>  完成 2 个帮帮"));

		// a tap on a name opens that student's finished requests in the same view
		Matcher link = Pattern.compile("href=\"([^\"]+)\">周二<").matcher(rank);
		assertTrue(link.find());
		// The href is resolved against the ranking URL so a relative link works, and the student's
		// page lists each finished title as its own list item.
		String student = new URL(new URL(url), link.group(1)).toString();
		assertTrue(page(student).contains("<li>帮我带饭</li>"));
		// Pushing the student page onto the shadow history stands for the tap loading it, so the
		// view now holds two history entries.
		shadowOf(web).pushEntryToHistory(student);

		// A full back press (down, then up) sent through the bazaar goes back one page in the
		// WebView to the ranking, which leaves no history behind it.
		bazaar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		bazaar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(url, web.getUrl());
		assertFalse(web.canGoBack());
		// With no WebView history left, the next back press reaches the bazaar's own exit prompt.
		bazaar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		bazaar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", waitForToast());
	}
}
