/*
 * Covers the student home tab and the screens it leads to: the category grid, the ad pager, the
 * help list, the category job list with its filters, sorts, refresh and paging, keyword search
 * with history, city choice, messages, the session redirect and the version check. Most tests give
 * their student a separate city id so jobs seeded in the backend store by other tests stay out of
 * their lists. Many assertions read static fields of the activities and the static preferences,
 * and tests that change the backend seed restore it in a finally block. The job helper places a
 * job a given distance east of the student, so the distance filter and sort have known values.
 */
package com.aldafen.center.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.City_list_activity;
import com.aldafen.center.ui.home.DetailsActivity;
import com.aldafen.center.ui.home.Freebean;
import com.aldafen.center.ui.home.InstructionsActivity;
import com.aldafen.center.ui.home.MessageContext;
import com.aldafen.center.ui.home.Message_details;
import com.aldafen.center.ui.home.SelectActivity;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.ui.home.WebviewActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.QueryActivity;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The student home tab: categories, ads, help list, job lists, search, city, messages, update check. */
public class HomeTabTest extends AppTestBase {

	/**
	 * The company the job helper posts under, created by the setup.
	 */
	private Store.Company company;

	/** As after the splash: preferences loaded, located in 长沙 (an open city), a token. */
	@Before
	public void started() {
		company = startedAt("28.2", "112.9", "方块兼职");
	}

	/** A logged-in student whose chosen city is cityId (jobs of each test live in their own city). */
	private Store.User student(String phone, String cityId) {
		// Besides logging the user in, this stores the city as "id,name", the same form the city
		// list writes (see the 200,株洲 check).
		Store.User u = backend.store.addUser(phone, Util.getMd5("secret"));
		SystemCenter.SetUset_id(u.id);
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", cityId + ",测试市").commit();
		return u;
	}

	private Store.Job job(String cityId, String category, String title, int salary, double km) {
		// km east of the student along the latitude
		String x = km < 0 ? "0" : String.valueOf(112.9 + km / (111.32 * Math.cos(Math.toRadians(28.2))));
		return backend.store.addJob(company, category, title, salary, cityId, x, km < 0 ? "0" : "28.2");
	}

	private static List<String> titles(List<Freebean> list) {
		List<String> out = new ArrayList<String>();
		for (Freebean b : list)
			out.add(b.getFreeTimeJobTitle());
		return out;
	}

	private static void awaitTitles(List<String> expected) {
		// The failure message prints the titles last seen, and the check needs the same titles in
		// the same order.
		assertTrue("got " + titles(DetailsActivity.arra), waitUntil(() -> titles(DetailsActivity.arra).equals(expected)));
	}

	/** Taps the index-th data row (after any header rows) as a finger would. */
	private static void tapRow(AdapterView<?> list, int index) {
		// Header rows are counted only for a ListView, so a grid takes the index as its position;
		// the adapter's own item id is passed.
		int pos = index + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
	}

	private static int rows(ListView list) {
		// A list with no adapter yet counts as empty, so waits can poll it before the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Picks an option in one of DetailsActivity's filter panels. */
	private static void filter(DetailsActivity details, int bar, int panel, int option) {
		// Opens the filter bar, then clicks the option inside that bar's panel; option ids such as
		// textView_one repeat across panels, which is why the lookup starts from the panel.
		click(details, bar);
		details.findViewById(panel).findViewById(option).performClick();
	}

	@Test
	public void homeLoadsCategoriesAdsAndHelpListAndOpensACategory() throws Exception {
		Store.User u = student("13933330001", "301");
		// One help request and one job without a location in city 301; the job is in category 2,
		// the grid's second cell.
		backend.store.addLazycat(u, "帮我取快递", 5, "三号宿舍", 60).cityId = "301";
		job("301", "2", "餐厅服务员", 120, -1);
		TabHomeActivity home = open(TabHomeActivity.class);
		AdapterView<?> grid = home.findViewById(R.id.tab_home_gridview);
		ListView help = home.findViewById(R.id.tab_home_listview);
		// The home tab counts as loaded once the grid has six categories and the help list has at
		// least one data row.
		assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 6 && rows(help) >= 1));
		ViewPager ads = home.findViewById(R.id.viewpager);
		// The ad pager has two pages; clicking the first page's view starts the web view screen
		// with the ad's URL, read from the application's started intents.
		assertEquals(2, ads.getAdapter().getCount());
		((View) ads.getAdapter().instantiateItem(ads, 0)).performClick();
		Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://m.app-host.example/ad/1.html", ad.getStringExtra("url"));
		// The ad page and its image are fetched to check they are served: the page contains 活动 and
		// the image decodes.
		assertTrue(new String(fetch(ad.getStringExtra("url")), UTF_8).contains("活动"));
		assertNotNull(ImageIO.read(new ByteArrayInputStream(fetch("http://api.service.example/ad/1.jpg"))));
		// The help list's view at position 0 shows the seeded request.
		View first = help.getAdapter().getView(0, null, help);
		assertEquals("帮我取快递", ((TextView) first.findViewById(R.id.hile_item_texttitle)).getText().toString());

		tapRow(grid, 1);
		DetailsActivity list = follow(home, DetailsActivity.class);
		assertEquals("服务员", ((TextView) list.findViewById(R.id.layout_title_name)).getText().toString());
		awaitTitles(List.of("餐厅服务员"));
		tapRow(list.findViewById(R.id.mineList), 0); // the pull header takes no row position
		InstructionsActivity detail = follow(list, InstructionsActivity.class);
		TextView title = detail.findViewById(R.id.instruction_tiele);
		assertTrue(waitUntil(() -> title.getText().toString().equals("餐厅服务员")));
		// The bean of the opened job reports isIsreading false afterwards.
		assertFalse(DetailsActivity.arra.get(0).isIsreading());
	}

	@Test
	public void categoryListFiltersSortsRefreshesAndPages() {
		student("13933330002", "302");
		// Three category 1 jobs with known values: A pays 150 at 0.5 km with 0 hits, B pays 250 at
		// 10 km with 5 hits, C pays 80 at 2 km with 9 hits.
		job("302", "1", "发传单A", 150, 0.5).hits = 0;
		job("302", "1", "发传单B", 250, 10).hits = 5;
		job("302", "1", "发传单C", 80, 2).hits = 9;
		// Eleven category 2 jobs without a location, one more than a page of ten.
		for (int i = 1; i <= 11; i++)
			job("302", "2", "服务员" + i, 100, -1);
		TabHomeActivity home = open(TabHomeActivity.class);
		AdapterView<?> grid = home.findViewById(R.id.tab_home_gridview);
		waitUntil(() -> grid.getAdapter().getCount() == 6);
		tapRow(grid, 0);
		DetailsActivity details = follow(home, DetailsActivity.class);
		// The default order C, B, A follows hits, 9, 5 and 0.
		awaitTitles(List.of("发传单C", "发传单B", "发传单A"));

		// Only B at 250 lies in the 200 to 300 band.
		filter(details, R.id.relative_treatment, R.id.login_treatment, R.id.textView_three); // 200至300
		awaitTitles(List.of("发传单B"));
		// textView_one on the pay panel means under 100, which only C at 80 meets, and the bar's
		// label changes to match.
		filter(details, R.id.relative_treatment, R.id.login_treatment, R.id.textView_one);
		awaitTitles(List.of("发传单C"));
		assertEquals("100 以内", ((TextView) details.findViewById(R.id.detailes_treatment)).getText().toString());
		filter(details, R.id.relative_treatment, R.id.login_treatment, R.id.textView_quanbu);
		awaitTitles(List.of("发传单C", "发传单B", "发传单A"));
		filter(details, R.id.relative_distance, R.id.login_distance, R.id.textView_one); // 1km 以内
		// Only A, at 0.5 km, lies within 1 km.
		awaitTitles(List.of("发传单A"));
		filter(details, R.id.relative_distance, R.id.login_distance, R.id.textView_quanbu);
		awaitTitles(List.of("发传单C", "发传单B", "发传单A"));

		// Sorting by pay gives B 250, A 150, C 80; by hits C, B, A; by distance A at 0.5, C at 2
		// and B at 10 km.
		click(details, R.id.detailds_sort_gongzi);
		awaitTitles(List.of("发传单B", "发传单A", "发传单C"));
		click(details, R.id.detailds_sort_zuire);
		awaitTitles(List.of("发传单C", "发传单B", "发传单A"));
		click(details, R.id.detailds_sort_juli);
		awaitTitles(List.of("发传单A", "发传单C", "发传单B"));

		click(details, R.id.relative_type);
		// Type row 1 loads category 2, whose eleven jobs fill the first page of ten.
		tapRow(details.findViewById(R.id.login_type).findViewById(R.id.loging_view_list), 1); // 服务员
		assertTrue(waitUntil(() -> DetailsActivity.arra.size() == 10));
		ListView list = details.findViewById(R.id.mineList);
		// A twelfth job in category 2 comes first after the pull to refresh.
		job("302", "2", "服务员新", 100, -1);
		pullToRefresh(list);
		assertTrue(waitUntil(() -> DetailsActivity.arra.get(0).getFreeTimeJobTitle().equals("服务员新")));
		list.setSelection(list.getCount() - 1); // scrolled to the end
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// Reporting idle at the end loads page two, which adds the remaining two for a total of
		// twelve.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitUntil(() -> DetailsActivity.arra.size() == 12));
	}

	@Test
	public void aReusedRowShowsItsOwnJobsAddressBadgeAndReadState() {
		student("13933330010", "310");
		company.authStatus = "1"; // verified, no city to show
		// The plain company gets a unique phone from a fresh store id and a city name, and its
		// auth status is left as the store sets it.
		Store.Company plain = backend.store.addCompany("1380000" + backend.store.newId(), "x");
		plain.cityName = "长沙市";
		job("310", "1", "认证派单", 100, -1);
		backend.store.addJob(plain, "1", "普通派单", 100, "310", "0", "0");
		// Opened directly with category 1 and a title, without going through the home screen.
		DetailsActivity details = open(DetailsActivity.class, new Intent().putExtra("type", "1").putExtra("name", "派单员"));
		assertTrue(waitUntil(() -> DetailsActivity.arra.size() == 2));
		// The order of the two jobs is not assumed: with one header row, verified + 1 is the
		// verified job's adapter position and 2 − verified is the other job's.
		int verified = titles(DetailsActivity.arra).indexOf("认证派单");
		ListView list = details.findViewById(R.id.mineList);
		tapRow(list, verified); // read
		// The verified job's row shows the badge and hides the address.
		View row = list.getAdapter().getView(verified + 1, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_image_yout).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.message_item_address).getVisibility());
		row = list.getAdapter().getView(2 - verified, row, list); // the other job, in the recycled row
		assertEquals(View.GONE, row.findViewById(R.id.message_image_yout).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_address).getVisibility());
		// The plain job's row shows its company's city name with two leading spaces and a black
		// title, although the reused view had just shown the job that was read.
		assertEquals("  长沙市", ((TextView) row.findViewById(R.id.message_item_address)).getText().toString());
		assertEquals(details.getResources().getColor(R.color.black),
				((TextView) row.findViewById(R.id.message_item_t)).getCurrentTextColor());
	}

	@Test
	public void moreCategoriesThanCachedGetAPageIndicatorEach() throws Exception {
		student("13933330011", "311");
		// yesterday's cache: no ads, one category
		MainActivity.preferences.edit().putString("ADVERTISING_NAME_QUERTKEY", "[],,,2020-01-01 00:00:00")
				.putString("LIST_CHAT_QUERTKEY", "[{\"id\":\"1\",\"name\":\"派单员\",\"img\":\"\"}]").commit();
		// Categories 7 to 9 are appended to the shared seed so the server returns nine against the
		// one cached; the finally block removes the last three again.
		JSONArray categories = backend.store.seed.getJSONArray("category");
		for (int i = 7; i <= 9; i++)
			categories.put(new JSONObject().put("CategoryId", "" + i).put("CategoryName", "类别" + i).put("CategoryImage", ""));
		try {
			TabHomeActivity home = open(TabHomeActivity.class);
			// Nine categories give the grid pager two indicator children, checked after moving to
			// page 1.
			assertTrue(waitUntil(() -> TabHomeActivity.grid_list.size() == 9));
			((ViewPager) home.findViewById(R.id.job_viewpager)).setCurrentItem(1);
			assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		} finally {
			for (int i = 7; i <= 9; i++)
				categories.remove(categories.length() - 1);
		}
	}

	@Test
	public void keywordSearchKeepsHistoryAndListsMatches() {
		student("13933330003", "303");
		job("303", "2", "咖啡店服务员", 110, -1);
		job("303", "2", "奶茶店店员", 100, -1);
		// The query is opened as the home tab opens it, with type TabHomeActivity and an empty
		// name.
		Intent byHome = new Intent().putExtra("type", "TabHomeActivity").putExtra("name", "");
		QueryActivity query = open(QueryActivity.class, byHome);
		click(query, R.id.query_cancel); // empty keyword: the button only cancels
		assertNull(shadowOf(query).getNextStartedActivity());
		assertTrue(query.isFinishing());

		query = open(QueryActivity.class, byHome);
		// A keyword starts SelectActivity, which lists only the matching job.
		type(query, R.id.query_editext, "咖啡");
		click(query, R.id.query_cancel);
		SelectActivity results = follow(query, SelectActivity.class);
		assertTrue(waitUntil(() -> titles(SelectActivity.arra).equals(List.of("咖啡店服务员"))));
		// A second search on the same query screen appends 奶茶 after 咖啡 in the comma-separated
		// history kept in FANGKUAIMAO preferences, and the history list shows both entries.
		type(query, R.id.query_editext, "奶茶");
		click(query, R.id.query_cancel);
		assertEquals("咖啡,奶茶", query.getSharedPreferences("FANGKUAIMAO", 0).getString("QUERTKEY", ""));
		assertEquals(2, ((ListView) query.findViewById(R.id.quary_list_view)).getAdapter().getCount());
		// The results screen opened first keeps 咖啡 as its title.
		assertEquals("咖啡", ((TextView) results.findViewById(R.id.layout_title_name)).getText().toString());
	}

	@Test
	public void theCityTheDeviceIsLocatedInIsOpen() {
		student("13933330009", "199");
		// Creating GetAddress starts locating the device, and the setup's coordinates resolve to
		// 长沙市; the test then waits for ISOPENCITY to turn false and expects no switch dialog.
		new GetAddress(RuntimeEnvironment.getApplication()); // as the splash locates the device
		assertTrue(waitUntil(() -> GetAddress.City.equals("长沙市")));
		open(TabHomeActivity.class);
		assertTrue(waitUntil(() -> !TabHomeActivity.ISOPENCITY));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cityListStoresTheChoiceAndAClosedCityPromptsASwitch() {
		student("13933330004", "199");
		// A city that is not open; the controller is kept so the home tab can be paused and
		// resumed after the choice.
		GetAddress.City = "北京";
		ActivityController<TabHomeActivity> controller = Robolectric.buildActivity(TabHomeActivity.class).setup();
		TabHomeActivity home = controller.get();
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉您所在的北京暂未开通,是否切换到已开通城市",
				((TextView) prompt.getWindow().findViewById(R.id.alerdialg_text)).getText().toString());
		prompt.getWindow().findViewById(R.id.queren).performClick();
		City_list_activity cities = follow(home, City_list_activity.class);
		ListView list = cities.findViewById(R.id.city_list_list_view);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 3)); // 岳阳 is not open
		// Tapping data row 1 stores 200,株洲 and closes the list, and after the resume cycle the
		// home title shows 株洲 followed by a space.
		tapRow(list, 1);
		assertEquals("200,株洲", MainActivity.preferences.getString("CITY_NAME_QUERTKEY", ""));
		assertTrue(cities.isFinishing());
		controller.pause().resume();
		assertEquals("株洲 ", ((TextView) home.findViewById(R.id.tab_home_layout_chat)).getText().toString());
	}

	@Test
	public void messagesShowUnreadCountDetailAndClear() {
		Store.User u = student("13933330005", "199");
		// Two messages, both counted in the badge of 2; the second one's text is a URL.
		Store.Msg plain = backend.store.addMessage(u, "系统通知", "欢迎来到方块猫", "0", "0");
		backend.store.addMessage(u, "活动", "http://m.app-host.example/a.html", "1", "0");
		TabHomeActivity home = open(TabHomeActivity.class);
		TextView badge = home.findViewById(R.id.tab_home_messgae_count);
		assertTrue(waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2")));

		click(home, R.id.tab_home_message);
		MessageContext messages = follow(home, MessageContext.class);
		ListView list = messages.findViewById(R.id.message_mineList);
		assertTrue(waitUntil(() -> rows(list) == 2));
		tapRow(list, 1); // newest first: the plain message is second
		Message_details detail = follow(messages, Message_details.class);
		TextView text = detail.findViewById(R.id.textView_message_detail);
		assertTrue(waitUntil(() -> text.getText().toString().equals("欢迎来到方块猫")));
		// Opening the plain message marks it read in the store.
		assertEquals("1", plain.status);

		// Clearing deletes all of the user's messages in the store and shows the empty prompt.
		click(messages, R.id.text_context_cler);
		TextView prompt = messages.findViewById(R.id.tab_recommended_prompt);
		assertTrue(waitUntil(() -> prompt.getText().toString().equals("这下好了,都被你清空了")));
		assertTrue(backend.store.messages(u.id).isEmpty());
		// a later reload with a new message shows the list again
		backend.store.addMessage(u, "新消息", "内容", "0", "0");
		// Tapping the prompt reloads, and the list becomes visible again with the one new message.
		click(messages, R.id.tab_recommended_prompt);
		assertTrue(waitUntil(() -> list.getVisibility() == View.VISIBLE && rows(list) == 1));
	}

	@Test
	public void anExpiredSessionOnTheHomePageOpensLogin() {
		student("13933330007", "199");
		// A token the backend does not know turns the home load into a redirect to login.
		SystemCenter.SetToken("expired0000000000");
		TabHomeActivity home = open(TabHomeActivity.class);
		assertEquals(LoginActivity.class.getName(), waitForStart(home).getComponent().getClassName());
		LoginActivity.ISADF = true; // the redirect's flag, for the tests after this one
	}

	@Test
	public void updateCheckOffersANewerVersionOnly() throws Exception {
		student("13933330006", "199");
		// tisp is cleared so that its turning non-empty shows the check has run; with the seed's
		// version 1.0 no update dialog appears.
		TabHomeActivity.tisp = "";
		open(TabHomeActivity.class);
		assertTrue(waitUntil(() -> TabHomeActivity.tisp.length() > 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A higher version in the seed makes the check offer an update naming 9.9; the finally
		// block puts 1.0 back.
		backend.store.seed.getJSONObject("version").put("VersionNo", "9.9");
		try {
			TabHomeActivity home = open(TabHomeActivity.class);
			assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(offer).getMessage().toString().contains("9.9"));
			// Accepting the offer starts a VIEW intent for the download URL.
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent download = waitForStart(home);
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://api.service.example/download/aldafen.apk", download.getDataString());
		} finally {
			backend.store.seed.getJSONObject("version").put("VersionNo", "1.0");
		}
	}
}
