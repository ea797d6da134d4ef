/*
 * Drives the student job screens under Robolectric against the in-process backend.store. Tests
 * seed users and jobs in the store, open activities with intents, click views, and then check both
 * what the screens show and what the store recorded. Every job made here belongs to the single
 * company field that started sets up. That company's name, telephone and account then reach the
 * detail page, the dial intent and the chat id. The small helpers hide repeated polling and dialog
 * handling. Some tests also change static state, such as MainActivity.preferences,
 * LoginActivity.ISADF and IntentionActivity.IFDOWM, and later code reads that state.
 */
package com.aldafen.center.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.center.ui.home.Address_address;
import com.aldafen.center.ui.home.Freebean;
import com.aldafen.center.ui.home.InstructionsActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.home.SelectActivity;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.ui.home.Work_Address;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.PlanningActivity;
import com.aldafen.center.ui.my.CollectionActivity;
import com.aldafen.center.ui.my.collection.view.swipemenulistview.SwipeMenuListView;
import com.aldafen.center.ui.recommended.TabRecommendedActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The student's job detail (sign-up, favourites, report, praise, comments, call, consult) and the recommended tab. */
public class StudentJobTest extends AppTestBase {

	/**
	 * Owner of every job job() and near() create; set again before each test, and its telephone
	 * and account feed the call and consult checks.
	 */
	private Store.Company company;

	/** As after the splash, located far from the other tests' jobs, with a token. */
	@Before
	public void started() {
		// The returned company's name is what the sign-up test expects to see on the job detail
		// page.
		company = startedAt("30.0", "121.0", "快乐餐饮");
		// The call test expects the dial intent's data to be tel: followed by exactly this number.
		company.companyTel = "073188886666";
	}

	/**
	 * The fourth argument is the pay, as the high-pay test shows with 9999. "199" matches the city
	 * code the list tests put in preferences. "0","0" are the x and y coordinates, far from the
	 * student's point.
	 */
	private Store.Job job(String category, String title) {
		return backend.store.addJob(company, category, title, 150, "199", "0", "0");
	}

	private static InstructionsActivity detail(Store.Job job) {
		// The page is fetched by id through the "jobid" extra; the assertion fails the test unless
		// the title view comes to show the job's title, so callers only act on a loaded page.
		InstructionsActivity detail = open(InstructionsActivity.class, new Intent().putExtra("jobid", job.id));
		TextView title = detail.findViewById(R.id.instruction_tiele);
		assertTrue(waitUntil(() -> title.getText().toString().equals(job.title)));
		return detail;
	}

	private static void awaitToast(String text) {
		// The failure message is built before waitUntil runs, so it reports the toast that was
		// latest when polling began.
		assertTrue("toast " + ShadowToast.getTextOfLatestToast(), waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	private static void awaitText(Activity screen, int id, String text) {
		TextView view = screen.findViewById(id);
		// Whole-text equals, so a prefix or extra characters never match.
		assertTrue("text " + view.getText(), waitUntil(() -> view.getText().toString().equals(text)));
	}

	/** Types into the detail's remark/report dialog and confirms it. */
	private static void confirmDialog(String text) {
		// Uses whatever dialog was shown last, so it must be called right after the click that
		// opens the remark or report dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.alertdialog_edit_text)).setText(text);
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
	}

	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		// Adapter count includes header rows, so starting at the header count reads only jobs:
		// with one header and two jobs, the count is 3 and i runs 1 to 2. Every later item must be
		// a Freebean or the cast throws.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			out.add(((Freebean) list.getAdapter().getItem(i)).getFreeTimeJobTitle());
		return out;
	}

	/**
	 * Finds the job by title search, opens it from the results, signs up with a remark, and checks
	 * that a repeat sign-up is refused and leaves one record.
	 */
	@Test
	public void openAJobFromAListAndSignUpOnce() {
		Store.User u = student("13955550001");
		// The results screen reads the city from this preference, and its "199" equals the city
		// code job() gives the job, so the job can match.
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", "199,长沙").commit();
		Store.Job job = job("2", "会展搬运工401");
		SelectActivity results = open(SelectActivity.class, new Intent().putExtra("type", "会展搬运工401"));
		ListView list = results.findViewById(R.id.mineList);
		// SelectActivity.arra is static; a size of one means the title search matched only this
		// job.
		assertTrue(waitUntil(() -> SelectActivity.arra.size() == 1));
		// Index 1 is the first job because the list keeps a header row at 0, as titles also
		// assumes.
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 0);
		InstructionsActivity detail = follow(results, InstructionsActivity.class);
		awaitText(detail, R.id.instruction_tiele, "会展搬运工401");
		assertEquals("快乐餐饮", ((TextView) detail.findViewById(R.id.instrution_gonsiname)).getText().toString());

		click(detail, R.id.btn_submit);
		confirmDialog("周末都有空");
		awaitToast("报名成功");
		awaitText(detail, R.id.instrue_baoming_renshu, "已报名1人");
		// The store must hold the sign-up under this student with the typed remark and state "0".
		List<Store.Signup> signups = backend.store.signups(job.id);
		assertEquals(1, signups.size());
		assertEquals(u, signups.get(0).user);
		assertEquals("周末都有空", signups.get(0).remark);
		assertEquals("0", signups.get(0).state);
		// a second sign-up for the same job is refused
		click(detail, R.id.btn_submit);
		// The remark is left empty this time; the refusal toast must still appear, and the store
		// count must stay at one.
		confirmDialog("");
		awaitToast("您已经报名过该兼职了");
		assertEquals(1, backend.store.signups(job.id).size());
	}

	/**
	 * Favourites a job from its detail page, sees it on the favourites screen, then opens the
	 * row's swipe menu with a leftward drag and deletes it.
	 */
	@Test
	public void aFavouriteIsListedAndSwipeDeleteRemovesIt() {
		Store.User u = student("13955550002");
		Store.Job job = job("3", "超市促销402");
		InstructionsActivity detail = detail(job);
		click(detail, R.id.text_collection);
		awaitText(detail, R.id.text_collection, "已收藏");
		CollectionActivity favourites = open(CollectionActivity.class, new Intent().putExtra("type", "TabMyActivity"));
		SwipeMenuListView list = favourites.findViewById(R.id.xListView);
		assertTrue(waitUntil(() -> list.getChildCount() == 1));
		assertEquals(List.of("超市促销402"), titles(list));

		SwipeMenuListView.RowLayout row = (SwipeMenuListView.RowLayout) list.getChildAt(0);
		// Vertical middle of the first row, so every event of the gesture lands on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		// Down 10 px from the right edge, then move and up at x 10, with event times 0, 10 and 20
		// ms: a leftward drag of nearly the full width that row.isOpen() then checks was taken as
		// a swipe.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y, 0));
		assertTrue(row.isOpen());
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // the delete item
		// The empty prompt, an empty adapter and an empty store list together show that the delete
		// reached the backend and the screen reloaded.
		awaitText(favourites, R.id.tab_recommended_prompt, "现在你没有收藏信息");
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(backend.store.favorites(u).isEmpty());
	}

	/**
	 * Runs the detail page's report, praise, company comments, call and route actions in turn on
	 * one job.
	 */
	@Test
	public void reportPraiseCompanyCommentsAndCall() {
		Store.User u = student("13955550003");
		// A second user writes the company's one comment, so the comment row shows an author other
		// than the logged-in student.
		Store.User other = backend.store.addUser("13955550013", "x");
		other.aliasName = "小王";
		backend.store.addComment(company, other, "结算很及时", "5");
		Store.Job job = job("1", "派单员403");
		// Same latitude as the student and 0.03 degrees of longitude east; the route screen's
		// distance text is checked at the end.
		job.x = "121.03";
		job.y = "30.0";
		InstructionsActivity detail = detail(job);

		click(detail, R.id.instion_report);
		confirmDialog("要求先交押金");
		awaitToast("举报成功,我们会尽快处理");
		List<Store.JobNote> reports = backend.store.reports();
		// Only the newest report is checked, so any earlier entries in the store do not matter.
		assertEquals(u, reports.get(reports.size() - 1).user);
		assertEquals("要求先交押金", reports.get(reports.size() - 1).text);

		click(detail, R.id.instrution_btn_praise);
		// The job is new, so one click from this student is expected to show a count of one.
		awaitText(detail, R.id.instrution_btn_praise, "赞(1)");

		click(detail, R.id.gongsi);
		ListView comments = detail.findViewById(R.id.comment_list);
		assertTrue(waitUntil(() -> comments.getAdapter().getCount() == 1));
		// Row 0 is read directly because this comment list is asserted to have exactly one item,
		// the other user's comment.
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("小王", ((TextView) row.findViewById(R.id.comments_item_name)).getText().toString());
		assertEquals("结算很及时", ((TextView) row.findViewById(R.id.comments_item_context)).getText().toString());

		click(detail, R.id.instruciton_call);
		Intent dial = waitForStart(detail);
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:073188886666", dial.getDataString());
		// The click is also logged in the store as a call note that refers to this job.
		List<Store.JobNote> calls = backend.store.calls();
		assertEquals(job, calls.get(calls.size() - 1).job);

		// the route to the job: transit lines listed, the chosen one shown
		click(detail, R.id.instrue_gognzuoaddrsss);
		// Built through a controller from the intent the detail page started, so the test can
		// pause and resume the route screen later.
		ActivityController<Work_Address> route = Robolectric.buildActivity(Work_Address.class, waitForStart(detail)).setup();
		awaitText(route.get(), R.id.work_address_count, "共1条公交路线,点击查看");
		click(route.get(), R.id.work_address_count);
		ListView lines = follow(route.get(), Address_address.class).findViewById(R.id.address_list_view);
		// Choosing the first transit line; pause and resume then run the route screen's resume
		// path again, after which its text must end with the distance.
		lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);
		route.pause().resume();
		assertTrue(((TextView) route.get().findViewById(R.id.work_address_count)).getText().toString().endsWith("2公里"));
	}

	/**
	 * Logs the student into the chat manager, opens a consult chat with the job's company, and
	 * checks that a blank send is dropped while a typed message is shown, cleared from the input
	 * and kept in the conversation.
	 */
	@Test
	public void consultOpensTheChatWithThePosterAndKeepsTheMessage() throws Exception {
		student("13955550004");
		EMChatManager chat = EMChatManager.getInstance();
		// The student's chat id is the phone plus _students, while the company's is its account
		// plus _enterprise, as poster shows.
		chat.createAccountOnServer("13955550004_students", "secret");
		chat.login("13955550004_students", "secret", null);
		assertTrue(waitUntil(() -> "13955550004_students".equals(chat.getCurrentUser())));
		InstructionsActivity detail = detail(job("4", "导购404"));
		click(detail, R.id.instuton_consulting);
		ChatActivity chatScreen = follow(detail, ChatActivity.class);
		String poster = company.account + "_enterprise";
		assertEquals(poster, chatScreen.getIntent().getStringExtra("userId"));
		assertEquals(company.account, ((TextView) chatScreen.findViewById(R.id.name)).getText().toString());

		click(chatScreen, R.id.btn_send); // an empty message is not sent
		// Zero messages: the blank send never reaches the conversation with the poster.
		assertEquals(0, chat.getConversation(poster).getMsgCount());
		type(chatScreen, R.id.et_sendmessage, "请问周末要人吗");
		click(chatScreen, R.id.btn_send);
		ListView list = chatScreen.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("", ((TextView) chatScreen.findViewById(R.id.et_sendmessage)).getText().toString());

		// A fresh chat screen for the same user id must rebuild its list from the stored
		// conversation, so the message outlives the first screen.
		ChatActivity again = open(ChatActivity.class, new Intent().putExtra("userId", poster));
		ListView kept = again.findViewById(R.id.list);
		View row = kept.getAdapter().getView(0, null, kept);
		assertEquals("请问周末要人吗", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
		assertEquals("请问周末要人吗", ((TextMessageBody) chat.getConversation(poster).getAllMessages().get(0).getBody()).getMessage());
	}

	/** A job east of the student (30.0, 121.0) at longitude x, working from start to end. */
	private Store.Job near(String category, String title, String x, String start, String end) {
		// Passes x as longitude and "30.0" as latitude, the student's own, so only the x offset
		// separates job and student.
		Store.Job j = backend.store.addJob(company, category, title, 150, "199", x, "30.0");
		j.startTime = start;
		j.endTime = end;
		return j;
	}

	/**
	 * Takes the recommended tab through its two profile prompts, free time and then intention, and
	 * fills each. It then checks that only the two category-6 jobs on the free day are listed, in
	 * the expected order, and that the saved choices read back.
	 */
	@Test
	public void recommendedTabFollowsFreeTimeAndIntention() {
		Store.User u = student("13955550005");
		MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", "199,长沙").commit();
		near("6", "周末活动助理405", "121.01", "2030-06-01 09:00:00", "2030-06-01 18:00:00");
		// Same category, and its range covers the free day, but it lies farther east; it is
		// expected second and is the row clicked later.
		Store.Job farther = near("6", "周末促销助理405", "121.05", "2030-06-01 09:00:00", "2030-06-08 18:00:00");
		near("6", "周一活动助理405", "121.01", "2030-06-03 09:00:00", "2030-06-03 18:00:00"); // not a free day
		near("1", "派单员405", "121.01", "", ""); // not a wanted category
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		HomeActivity.tabHost.setCurrentTabByTag("recommended");
		assertEquals("recommended", HomeActivity.tabHost.getCurrentTabTag());
		// Robolectric starts no tab contents: the home tab (categories) and this tab are opened as the tab host would
		open(TabHomeActivity.class);
		// The intention grid below is expected to offer six cells, so all six categories must be
		// loaded before the tab runs.
		assertTrue(waitUntil(() -> TabHomeActivity.grid_list.size() == 6));
		ActivityController<TabRecommendedActivity> controller = Robolectric.buildActivity(TabRecommendedActivity.class).setup();
		TabRecommendedActivity tab = controller.get();
		// A new student has no free time saved, so the tab's first prompt asks for it.
		awaitText(tab, R.id.tab_recommended_prompt, "空闲时间没有填写");

		click(tab, R.id.tab_recommended_prompt);
		PlanningActivity planning = follow(tab, PlanningActivity.class);
		((CheckBox) planning.findViewById(R.id.check_box_sex_sw)).setChecked(true); // 周六上午
		click(planning, R.id.planning_submint);
		awaitToast("保存信息成功");
		// Pause and resume make the tab check the profile again, and it now stops at the missing
		// job intention.
		controller.pause().resume();
		awaitText(tab, R.id.tab_recommended_prompt, "求职意向没有填写");

		click(tab, R.id.tab_recommended_prompt);
		IntentionActivity intention = follow(tab, IntentionActivity.class);
		GridView grid = intention.findViewById(R.id.intention_grid_view);
		assertEquals(6, grid.getAdapter().getCount()); // the last category too
		((CheckBox) grid.getAdapter().getView(5, null, grid)).setChecked(true); // 其他
		click(intention, R.id.intention_submint);
		awaitToast("保存成功");
		controller.pause().resume();
		ListView list = tab.findViewById(R.id.tab_mineList);
		assertTrue("got " + titles(list), waitUntil(() -> titles(list).equals(List.of("周末活动助理405", "周末促销助理405"))));
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0); // the second row, after the pull header
		assertEquals(farther.id, follow(tab, InstructionsActivity.class).getIntent().getStringExtra("jobid"));

		// what was saved reads back
		PlanningActivity planned = open(PlanningActivity.class, new Intent().putExtra("type", "TabMyActivity"));
		CheckBox saturdayMorning = planned.findViewById(R.id.check_box_sex_sw);
		assertTrue(waitUntil(saturdayMorning::isChecked));
		assertFalse(((CheckBox) planned.findViewById(R.id.check_box_one_sw)).isChecked());
		IntentionActivity intended = open(IntentionActivity.class, new Intent().putExtra("type", "TabMyActivity"));
		GridView saved = intended.findViewById(R.id.intention_grid_view);
		assertTrue(waitUntil(() -> ((CheckBox) saved.getAdapter().getView(5, null, saved)).isChecked()));
		// Grid index 5 is stored as "5," and stands for category "6" of the listed jobs.
		assertEquals("5,", u.jobOfWant);
	}

	/**
	 * Seeds twelve high-paying jobs, checks that page one shows the ten newest, empties and
	 * refills the list by pull-to-refresh, loads the last two on scroll, and confirms that a
	 * resume reloads only page one.
	 */
	@Test
	public void recommendedReloadsFromPageOneAndAnEmptyRefreshCompletes() {
		Store.User u = student("13955550007");
		// Profile set straight in the store so the tab skips its prompts; intention index 2 stands
		// for category "3", the jobs' category, as index 5 stood for "6" in the previous test.
		u.freeTime = new String[] { "1", "1", "1", "1", "1", "1", "1", "" };
		u.jobOfWant = "2,";
		u.salaryRange = "9000"; // only this test's jobs pay that much
		List<Store.Job> jobs = new ArrayList<Store.Job>();
		List<String> newest = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			jobs.add(backend.store.addJob(company, "3", "高薪促销" + i, 9999, "199", "0", "0"));
			// Inserting at the front orders titles newest first, 高薪促销12 down to 高薪促销1, so the
			// first ten are what page one is expected to show.
			newest.add(0, "高薪促销" + i);
		}
		List<String> firstPage = newest.subList(0, 10);
		ActivityController<TabRecommendedActivity> controller = Robolectric.buildActivity(TabRecommendedActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.tab_mineList);
		assertTrue("got " + titles(list), waitUntil(() -> titles(list).equals(firstPage)));
		// none left: the pull's empty reply empties the list and closes the pull
		for (Store.Job j : jobs)
			j.status = "0";
		pullToRefresh(list);
		TextView pulled = list.findViewById(R.id.refreshable_list_text);
		// Straight after the pull the header shows the refreshing label; it has to return to the
		// pull label once the empty reply is handled.
		assertEquals(controller.get().getString(R.string.pull_to_refresh_refreshing_label), pulled.getText().toString());
		String done = controller.get().getString(R.string.pull_to_refresh_pull_label);
		assertTrue(waitUntil(() -> pulled.getText().toString().equals(done)));
		assertTrue(titles(list).isEmpty());

		for (Store.Job j : jobs)
			j.status = "1";
		// Status "1" lists the jobs again, so this pull must bring back the same first ten.
		pullToRefresh(list);
		assertTrue("got " + titles(list), waitUntil(() -> titles(list).equals(firstPage)));
		// Selecting the last row and then reporting an idle scroll state makes the list fetch its
		// next page, taking it from ten titles to twelve.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitUntil(() -> titles(list).size() == 12));
		IntentionActivity.IFDOWM = false; // as saving the intention leaves it
		// Resuming has to drop the second page and show just the first ten again.
		controller.pause().resume();
		assertTrue("got " + titles(list), waitUntil(() -> titles(list).equals(firstPage)));
	}

	/**
	 * With no active network the tab shows its connection-failure prompt, and the loading dialog
	 * it opened is not left showing.
	 */
	@Test
	public void offlineTheRecommendedTabClosesItsLoadingDialog() {
		student("13955550008");
		// A null active network info is how the shadow ConnectivityManager makes the device look
		// offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		TabRecommendedActivity tab = open(TabRecommendedActivity.class);
		assertEquals("网络链接失败", ((TextView) tab.findViewById(R.id.tab_recommended_prompt)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * As a guest with user id "0", sign-up starts the login screen; after ISADF is set to true,
	 * consulting starts the registration screen.
	 */
	@Test
	public void aGuestIsSentToLogInOrToRegister() {
		SystemCenter.SetUset_id("0");
		InstructionsActivity detail = detail(job("5", "实习生406"));
		click(detail, R.id.btn_submit);
		// getNextStartedActivity removes the intent it returns, so the later check sees only the
		// intent from the consult click.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertFalse(LoginActivity.ISADF);
		LoginActivity.ISADF = true; // for the tests after this one
		click(detail, R.id.instuton_consulting);
		assertEquals(Registered_Activty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
