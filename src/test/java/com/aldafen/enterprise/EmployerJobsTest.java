/*
 * Walks the employer jobs tab under Robolectric: publishing and editing jobs, expiring them,
 * pushing one to student devices, reviewing applicants and using a job's group chat. Data is
 * seeded in the shared backend store and edited there directly to act as students. The tests then
 * read back both the screens and the store's job, sign-up and order records. A screen that another
 * starts is built from the started intent. List screens are paused and resumed to make them
 * reload, and the static lists they fill are polled until the reply lands. Some tests switch to
 * the student app with startedAt to confirm what students see.
 */
package com.aldafen.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.chat.ChatActivity;
import com.aldafen.center.ui.home.SelectActivity;
import com.aldafen.center.ui.more.Release_map;
import com.aldafen.center.ui.order.TaborderActivity;
import com.aldafen.enterprise.ui.home.ChooseActivity;
import com.aldafen.enterprise.ui.home.City_list_activity;
import com.aldafen.enterprise.ui.home.HomePageActivity;
import com.aldafen.enterprise.ui.home.InstructionsActivity;
import com.aldafen.enterprise.ui.home.ParticipateActivity;
import com.aldafen.enterprise.ui.home.ReleaseActivity;
import com.aldafen.enterprise.ui.home.Send_Activity;
import com.aldafen.enterprise.ui.home.StudentsActivity;
import com.aldafen.enterprise.ui.home.WindowActivity;
import com.aldafen.enterprise.ui.home.wheelview.WheelView;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.util.Util;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The employer's jobs tab: publish, edit, expire, push, applicants and the job's group chat. */
public class EmployerJobsTest extends EmployerTestBase {

	/**
	 * Current text of a TextView, looked up by id.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void awaitText(Activity screen, int id, String text) {
		// Polls until the view shows exactly this text; a timeout fails with the text last seen in
		// the message.
		assertTrue("text " + text(screen, id), waitUntil(() -> text.equals(text(screen, id))));
	}

	/** A reviewed company logged in from the splash; returns its jobs tab, opened with the intent the tab holds. */
	private static ActivityController<HomePageActivity> jobsTab(Store.Company company) {
		// The reviewed status is set before login, so the home screen loads as it would for an
		// approved company.
		company.authStatus = "1";
		HomeActivity home = home(company);
		// The grid filling shows that the login reply was handled.
		assertTrue(waitUntil(() -> HomeActivity.grid_list.size() == 6));
		// The tab host's "home" spec carries the jobs tab's intent. Building the activity from it
		// gives the extras the real tab would.
		Intent tab = shadowOf(shadowOf(home.getTabHost()).getSpecByTag("home")).getContentAsIntent();
		return Robolectric.buildActivity(HomePageActivity.class, tab).setup();
	}

	private static Store.Company company(String phone) {
		Store.Company c = backend.store.addCompany(phone, Util.getMd5("pw"));
		// Names the company after the phone's last four digits; for example, 13833330005 gives
		// 方块0005.
		c.companyName = "方块" + phone.substring(7);
		return c;
	}

	/** ReleaseActivity as the jobs tab's "发布" opens it. */
	private static ActivityController<ReleaseActivity> release(HomePageActivity jobs) {
		click(jobs, R.id.text_collection);
		Intent next = waitForStart(jobs);
		// "-1" marks a new job; editing passes the job id in the same extra.
		assertEquals("-1", next.getStringExtra("type"));
		return Robolectric.buildActivity(ReleaseActivity.class, next).setup();
	}

	/** Fills the form's text fields and picks the second category (服务员, id 2). */
	private static void fill(ActivityController<ReleaseActivity> c, String title) {
		type(c.get(), R.id.freetimejob_title, title);
		type(c.get(), R.id.edit_neednumber, "3");
		type(c.get(), R.id.edit_salary, "120");
		type(c.get(), R.id.edit_freetimejobdetails, "商场门口发传单");
		// Category picker index 1 is 服务员, which is stored as category "2".
		pick(c, R.id.releadse_category, 1);
	}

	/** Confirms the no-fee pledge and waits for the reply. */
	private static void publish(ReleaseActivity release) {
		click(release, R.id.btn_login);
		// confirm() accepts the dialog the publish click raises; the toast shows the server
		// replied.
		confirm();
		toast("发布成功");
	}

	private static Store.Job lastJob(Store.Company c) {
		// Scans from the end, so the newest job whose company is this same object wins. Returns
		// null when the company has none.
		List<Store.Job> all = backend.store.jobs();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).company == c)
				return all.get(i);
		return null;
	}

	/** The jobs tab again, once its list shows the job first with this status (the static list holds the earlier reply until then). */
	private static void listed(ActivityController<HomePageActivity> jobs, Store.Job job, String status) {
		// Pausing and resuming makes the tab fetch its list again.
		jobs.pause().resume();
		ListView list = jobs.get().findViewById(R.id.mineList);
		// Both the static list and the freshly rendered row are checked. Row 0 is drawn with no
		// recycled view, so the status comes from the current data.
		assertTrue(waitUntil(() -> !HomePageActivity.arrlist.isEmpty() && job.id.equals(HomePageActivity.arrlist.get(0).getFreeTimeJobId())
				&& status.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.home_page_item_stuts)).getText().toString())));
		assertEquals(job.title, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.home_page_item_title)).getText().toString());
	}

	/** The job's detail as a tap on its row in the jobs tab opens it, once loaded. */
	private static ActivityController<InstructionsActivity> detail(ActivityController<HomePageActivity> jobs, Store.Job job) {
		// Status "1" shows as 发布中; any other status shows as 已过期.
		listed(jobs, job, job.status.equals("1") ? "发布中" : "已过期");
		ListView list = jobs.get().findViewById(R.id.mineList);
		// The click targets row 0, which listed has just proved is this job.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = waitForStart(jobs.get());
		// The detail screen is started with the job id under "id".
		assertEquals(job.id, next.getStringExtra("id"));
		ActivityController<InstructionsActivity> detail = Robolectric.buildActivity(InstructionsActivity.class, next).setup();
		awaitText(detail.get(), R.id.instruction_tiele, job.title);
		return detail;
	}

	/** Whether the students' keyword search in the city lists the job first. */
	private static boolean studentsList(String cityId, String title) {
		// Switches to the student app at a fixed position, under another company's name.
		startedAt("28.2", "112.9", "其他公司");
		// Sets the student's city query to the given city id.
		com.aldafen.center.ui.MainActivity.preferences.edit().putString("CITY_NAME_QUERTKEY", cityId + ",城").commit();
		SelectActivity search = open(SelectActivity.class, new Intent().putExtra("type", title));
		// Waits for either results or the empty notice. The wait's result is ignored, so a timeout
		// just reads as not listed.
		waitUntil(() -> !SelectActivity.arra.isEmpty() || search.findViewById(R.id.detaild_text_dialg).getVisibility() == View.VISIBLE);
		return !SelectActivity.arra.isEmpty() && title.equals(SelectActivity.arra.get(0).getFreeTimeJobTitle());
	}

	private static long time(String text) throws Exception {
		// Parses the store's time text to epoch milliseconds in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
	}

	@Test
	public void publishAJobWithPickersCityAndMapAddress() throws Exception {
		Store.Company c = company("13833330001");
		ActivityController<HomePageActivity> jobs = jobsTab(c);
		// The hint shows because a new company has no jobs yet.
		assertTrue(waitUntil(() -> jobs.get().findViewById(R.id.home_page_tishi).getVisibility() == View.VISIBLE));
		ActivityController<ReleaseActivity> form = release(jobs.get());
		ReleaseActivity release = form.get();
		// a missing title is refused at once, before any request
		click(release, R.id.btn_login);
		confirm();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		fill(form, "株洲周末派单");
		// Pickers: salary unit 0 is 小时, settlement 2 is 周结 and validity 1 is 十天, as the saved job
		// shows.
		pick(form, R.id.leiixng_text, 0);
		pick(form, R.id.release_jiesuan, 2);
		pick(form, R.id.release_youxiaoq, 1);
		assertEquals("服务员", text(release, R.id.edit_category));
		assertEquals("十天", text(release, R.id.youxiaoqi_text));
		click(release, R.id.edit_jobaddress_city);
		City_list_activity cities = follow(release, City_list_activity.class);
		ListView list = cities.findViewById(R.id.city_list_list_view);
		// The city list holds three entries; position 1 is 株洲, whose id is 200.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 3));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(cities.isFinishing());
		// The form reads the picked city on resume, so it is cycled after the city list finishes.
		form.pause().resume();
		assertEquals("株洲", text(release, R.id.edit_jobaddress_city));
		// the address picked on the map: a long press, then confirmed
		type(release, R.id.edit_jobaddress, "");
		click(release, R.id.release_my_address);
		Release_map map = follow(release, Release_map.class);
		// The long press is retried until the map view handles it.
		assertTrue(waitUntil(() -> map.findViewById(R.id.bmapView).performLongClick()));
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals("是否选择位置:长沙市岳麓区", ((TextView) sure.findViewById(R.id.textView1)).getText().toString());
		sure.findViewById(R.id.btn_datetime_sures).performClick();
		assertTrue(map.isFinishing());
		form.pause().resume();
		assertEquals("长沙市岳麓区", text(release, R.id.edit_jobaddress));
		publish(release);

		Store.Job job = lastJob(c);
		assertEquals("株洲周末派单", job.title);
		assertEquals("2", job.category);
		assertEquals("小时", job.salaryUnit);
		assertEquals("周结", job.settlementWay);
		assertEquals("200", job.cityId);
		assertEquals("长沙市岳麓区", job.address);
		assertEquals("112.9388", job.x);
		assertEquals(3, job.needNumber);
		// The end must fall ten days after the start, 10 × 86,400,000 = 864,000,000 ms, within
		// 3,600,000 ms (one hour).
		assertEquals(10 * 86400000.0, time(job.endTime) - time(job.startTime), 3600000);
		listed(jobs, job, "发布中");
		// The job must reach students who search city 200 by its title.
		assertTrue(studentsList("200", "株洲周末派单"));
	}

	@Test
	public void editThenExpireAJob() {
		Store.Company c = company("13833330002");
		// Category "3" shows as 促销员, and city "199" is the one searched at the end.
		Store.Job job = backend.store.addJob(c, "3", "促销员招募", 100, "199", "0", "0");
		job.startTime = "2024-05-01 09:00:00";
		// A start and end twenty days apart make the editor show 二十天 validity.
		job.endTime = "2024-05-21 09:00:00";
		job.address = "五一广场";
		job.requirements = "超市门口促销饮料";
		ActivityController<HomePageActivity> jobs = jobsTab(c);
		ActivityController<InstructionsActivity> detail = detail(jobs, job);
		assertEquals("促销员", text(detail.get(), R.id.instrue_category));
		// The detail shows the work period as month-day hour:minute, without the year.
		assertEquals("05-01 09:00到05-21 09:00", text(detail.get(), R.id.instrue_gognzuoshjian));

		// 编辑: the form comes back with the job's category and validity
		pick(detail, R.id.text_collection, 1);
		Intent next = waitForStart(detail.get());
		// Editing reuses the "type" extra with the job id instead of "-1".
		assertEquals(job.id, next.getStringExtra("type"));
		ReleaseActivity edit = open(ReleaseActivity.class, next);
		awaitText(edit, R.id.freetimejob_title, "促销员招募");
		assertEquals("促销员", text(edit, R.id.edit_category));
		assertEquals("二十天", text(edit, R.id.youxiaoqi_text));
		type(edit, R.id.freetimejob_title, "促销员招募(急)");
		type(edit, R.id.edit_salary, "130");
		publish(edit);
		// The store's job object is updated in place, so the test reads it without fetching it
		// again.
		assertEquals("促销员招募(急)", job.title);
		assertEquals(130, job.salary);
		assertEquals("3", job.category);

		// 设置过期
		detail = detail(jobs, job);
		// Menu item 0 is 设置过期.
		pick(detail, R.id.text_collection, 0);
		toast("设置成功");
		// Status "2" is what the list then shows as 已过期.
		assertEquals("2", job.status);
		// both read back: the list says so, and the detail opens an expired job straight in the editor
		detail = detail(jobs, job);
		// For an expired job the same button starts the editor directly, with no menu.
		click(detail.get(), R.id.text_collection);
		assertEquals(ReleaseActivity.class.getName(), waitForStart(detail.get()).getComponent().getClassName());
		// An expired job is no longer found by the students' search.
		assertFalse(studentsList("199", "促销员招募(急)"));
	}

	@Test
	public void pushAJobCountsDownPollsGrabsAndStops() {
		Store.Company c = company("13833330003");
		Store.User phone = backend.store.addUser("13833339031", "x");
		phone.pushcode = "reg-31"; // a student's device the push reaches
		ActivityController<HomePageActivity> jobs = jobsTab(c);
		ActivityController<ReleaseActivity> form = release(jobs.get());
		fill(form, "推送测试岗");
		// The checkbox asks for a push, so publishing leads on to the sending screen.
		click(form.get(), R.id.release_checkbox);
		publish(form.get());
		Send_Activity send = follow(form.get(), Send_Activity.class);
		Store.Job job = lastJob(c);
		assertTrue(job.pushing);
		// The number of devices the push reached, as the screen shows it.
		int pushed = Integer.parseInt(text(send, R.id.text_recordcount));
		assertTrue(pushed >= 1);
		// counting down, it polls who grabbed the job: nobody yet
		awaitText(send, R.id.text_singular, "0");
		// The countdown is already under 180, and the screen stays open while nobody has grabbed
		// the job.
		assertTrue(Integer.parseInt(text(send, R.id.text_countdown)) < 180);
		assertFalse(send.isFinishing());
		// the students grab it (rush) until every device pushed did
		synchronized (job.grabs) {
			// Fills the grabs up to exactly the pushed count: the student's id plus fillers. For
			// example, a pushed count of 3 adds the id, g1 and g2.
			job.grabs.add(phone.id);
			for (int i = 1; i < pushed; i++)
				job.grabs.add("g" + i);
		}
		// Once the grabs equal the pushed count, the screen finishes by itself.
		assertTrue(waitUntil(send::isFinishing));
		assertEquals(String.valueOf(pushed), text(send, R.id.text_singular));
		// The store's pushing flag is cleared after the sending screen stops.
		assertTrue(waitUntil(() -> !job.pushing));
	}

	@Test
	public void applicantsProfileApproveAndRejectWithReason() {
		Store.Company c = company("13833330004");
		Store.User a = backend.store.addUser("13833339041", "x");
		a.aliasName = "李明";
		a.schoolName = "湖南大学";
		Store.User b = backend.store.addUser("13833339042", "x");
		b.aliasName = "王芳";
		b.sex = "女";
		// a's earlier order, rated by its company
		Store.Order earlier = backend.store.approve(backend.store.addSignup(backend.store.addJob(c, "1", "早先的活", 100, "199", "0", "0"), a, ""));
		earlier.companyEvaluation = "5";
		earlier.companyEvaluationContext = "认真负责";
		earlier.companyEvaluationTime = "2024-04-01 18:00:00";
		Store.Job job = backend.store.addJob(c, "1", "展会派单员", 150, "199", "0", "0");
		job.startTime = "2024-06-01 09:00:00";
		job.endTime = "2024-06-08 09:00:00";
		// "有空" is a's sign-up note; b leaves none.
		Store.Signup ga = backend.store.addSignup(job, a, "有空");
		Store.Signup gb = backend.store.addSignup(job, b, "");
		ActivityController<HomePageActivity> jobs = jobsTab(c);
		InstructionsActivity detail = detail(jobs, job).get();
		// The count in the button covers both sign-ups.
		awaitText(detail, R.id.text_baomingt_renshu, "查看已报名单(2)");
		click(detail, R.id.instruciton_call);
		ActivityController<ParticipateActivity> applicants = Robolectric.buildActivity(ParticipateActivity.class, waitForStart(detail)).setup();
		awaitText(applicants.get(), R.id.renshu_number, "报名人数2人");
		ListView list = applicants.get().findViewById(R.id.participat_list_view);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李明", ((TextView) row.findViewById(R.id.participat_name)).getText().toString());
		// A pending sign-up shows the 审核 button.
		assertEquals("审核", ((TextView) row.findViewById(R.id.participat_submit)).getText().toString());

		// a's profile and comments; approved there
		list.performItemClick(row, 0, 0);
		Intent next = waitForStart(applicants.get());
		assertEquals(a.id, next.getStringExtra("id"));
		StudentsActivity profile = open(StudentsActivity.class, next);
		// The comment count comes from a's rated earlier order.
		awaitText(profile, R.id.textView_pinglun, "评价详情(1)");
		assertEquals("李明", text(profile, R.id.textView_logen_name));
		assertEquals("湖南大学", text(profile, R.id.textView_xuexiao));
		assertEquals("13833339041", text(profile, R.id.textView_dianhua));
		ListView comments = profile.findViewById(R.id.studen_listview);
		assertEquals("认真负责", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.textView_cont)).getText().toString());
		click(profile, R.id.order_state_pingj);
		awaitText(profile, R.id.order_state_pingj, "已报名"); // the reply, which marks the list for reloading
		// Approval sets the sign-up's state to "1".
		assertEquals("1", ga.state);

		// b rejected with a reason from the list
		applicants.pause().resume();
		assertTrue(waitUntil(() -> "已同意".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.participat_submit)).getText().toString())));
		// b's pending row drawn on a's approved row, as scrolling recycles it: the review button again
		View pending = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list).findViewById(R.id.participat_submit);
		assertEquals(R.drawable.instruciton_call_button, shadowOf(pending.getBackground()).getCreatedFromResId());
		pending.performClick();
		WindowActivity window = follow(applicants.get(), WindowActivity.class);
		assertEquals("是否同意王芳报名", text(window, R.id.dalerdiaolg_content));
		// quxiao is pressed before queren; after that, an empty reason is refused.
		click(window, R.id.quxiao);
		click(window, R.id.queren);
		assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
		type(window, R.id.alert_gidlog_text, "人数已满");
		click(window, R.id.queren);
		assertTrue(waitUntil(window::isFinishing));
		// Rejection sets the state to "-1", and the message sent to b carries the reason.
		assertEquals("-1", gb.state);
		List<Store.Msg> told = backend.store.messages(b.id);
		assertTrue(told.get(told.size() - 1).context.contains("人数已满"));

		// the approved sign-up is a's order on the student side
		startedAt("28.2", "112.9", "其他公司");
		// As student a, the approved sign-up is a's first order, and it shows first in the orders
		// tab.
		SystemCenter.SetUset_id(a.id);
		Store.Order order = backend.store.orders(a).get(0);
		assertEquals(ga, order.signup);
		open(TaborderActivity.class);
		// The orders tab's static list is polled until the reply puts this order first.
		assertTrue(waitUntil(() -> !TaborderActivity.arraylist_one.isEmpty() && order.id.equals(TaborderActivity.arraylist_one.get(0).getOrder_id())));
	}

	/** Turns the date dialog's wheels to these indices (year, month, day; -1 leaves one) and confirms it. */
	private static void pickDate(Activity choose, int field, int year, int month, int day) {
		// Opens the date dialog the field shows; the dialog is the one most recently created.
		click(choose, field);
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] ids = { R.id.year, R.id.month, R.id.day };
		int[] items = { year, month, day };
		// A negative index keeps that wheel where the dialog opened it.
		for (int i = 0; i < 3; i++)
			if (items[i] >= 0)
				((WheelView) dialog.findViewById(ids[i])).setCurrentItem(items[i]);
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
	}

	@Test
	public void endDatePickerStartsAtTheStartDate() {
		ChooseActivity choose = open(ChooseActivity.class, new Intent().putExtra("code", "3"));
		// The year index is 2025 - 2014 = 11. Month 3 and day 19 are zero-based, giving the 4th
		// month and the 20th day.
		pickDate(choose, R.id.text_startdatetime, 2025 - 2014, 3, 19);
		assertEquals("开始时间:2025-04-20", text(choose, R.id.text_startdatetime));
		// the end wheels open on the start date
		pickDate(choose, R.id.text_enddatetime, -1, -1, -1);
		assertEquals("结束时间:2025-04-20", text(choose, R.id.text_enddatetime));
		// a later year keeps April's 30 days, and a later month's days start at the 1st
		click(choose, R.id.text_enddatetime);
		Dialog end = ShadowDialog.getLatestDialog();
		((WheelView) end.findViewById(R.id.year)).setCurrentItem(1);
		// Moving the year on keeps the day wheel at 30 items, the length of the start month.
		assertEquals(30, ((WheelView) end.findViewById(R.id.day)).getAdapter().getItemsCount());
		((WheelView) end.findViewById(R.id.month)).setCurrentItem(1);
		((WheelView) end.findViewById(R.id.day)).setCurrentItem(0);
		// The end wheels count from the start date: year 1 is one year later, month 1 is one month
		// later, and day 0 is the 1st.
		end.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("结束时间:2026-05-01", text(choose, R.id.text_enddatetime));
		// no pick pending for the next form, as a caller's resume leaves it
		ReleaseActivity.IFSTART = true;
		ChooseActivity.str_count = "";
	}

	private static String groupId(String name) throws Exception {
		// Fetches every public group from the chat server and matches on the exact name. Returns
		// null when no group matches yet.
		for (EMGroupInfo group : EMGroupManager.getInstance().getAllPublicGroupsFromServer())
			if (group.getGroupName().equals(name))
				return group.getGroupId();
		return null;
	}

	@Test
	public void theJobsGroupChatKeepsAMessage() throws Exception {
		Store.Company c = company("13833330005");
		ActivityController<HomePageActivity> jobs = jobsTab(c);
		// The employer's chat user is the phone with _enterprise appended.
		assertTrue(waitUntil(() -> "13833330005_enterprise".equals(EMChatManager.getInstance().getCurrentUser())));
		ActivityController<ReleaseActivity> form = release(jobs.get());
		fill(form, "群聊测试岗");
		publish(form.get());
		// the group made at publishing: company name + title
		String name = c.companyName + "群聊测试岗";
		// The lambda cannot throw checked exceptions, so a failed server call counts as not found
		// yet and the wait retries.
		assertTrue(waitUntil(() -> {
			try {
				return groupId(name) != null;
			} catch (Exception e) {
				return false;
			}
		}));
		Store.Job job = lastJob(c);
		// One sign-up, so the detail shows a count of 1 and leads to the applicants list.
		backend.store.addSignup(job, backend.store.addUser("13833339051", "x"), "");
		InstructionsActivity detail = detail(jobs, job).get();
		awaitText(detail, R.id.text_baomingt_renshu, "查看已报名单(1)");
		click(detail, R.id.instruciton_call);
		ParticipateActivity applicants = open(ParticipateActivity.class, waitForStart(detail));
		// 群聊 opens once the group is found by its name
		assertTrue(waitUntil(() -> {
			// Clicks until a start is queued; earlier clicks start nothing.
			click(applicants, R.id.text_collection);
			return shadowOf(applicants).peekNextStartedActivity() != null;
		}));
		Intent chat = waitForStart(applicants);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is started with chatType 2 and the id of the group found by name.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		assertEquals(groupId(name), chat.getStringExtra("groupId"));
		ChatActivity screen = open(ChatActivity.class, chat);
		// The chat title is the group's name.
		assertEquals(name, text(screen, R.id.name));
		type(screen, R.id.et_sendmessage, "明天八点集合");
		click(screen, R.id.btn_send);
		// the chat opened again still shows it
		ListView messages = open(ChatActivity.class, chat).findViewById(R.id.list);
		// A fresh chat screen loads exactly the one message that was sent.
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals("明天八点集合", ((TextMessageBody) ((EMMessage) messages.getAdapter().getItem(0)).getBody()).getMessage());
	}
}
