/*
 * Drives the push receiver end to end under Robolectric. Each test seeds the backend store, sends
 * the push SDK's broadcasts through the application and drains the main looper so the receiver
 * runs at once. It then checks which activity was started and what that screen shows. The company
 * created before each test and the application's queue of started activities are shared. That
 * queue is emptied first, so started() sees only the activities the pushes cause. A message push
 * carries a JSON body of PushType, Code, PushMessage and PushContext. Opening a notification is a
 * second broadcast, and it acts on what the earlier message left behind.
 */
package com.aldafen.center.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Message_details;
import com.aldafen.center.ui.home.WebviewActivity;
import com.aldafen.center.ui.more.GrabActivity;
import com.aldafen.center.ui.more.PromptActivity;
import com.aldafen.center.ui.order.Order_stateActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Pushes reaching the student's receiver (MyReceiver) as the push SDK broadcasts them, and the screens it opens. */
public class PushTest extends AppTestBase {

	private Store.Company company;

	@Before
	public void started() {
		company = startedAt("29.0", "113.0", "顺风物流");
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
	}

	/** Broadcasts the push SDK's action with the app's package as category, and lets the receiver run. */
	private static void push(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent.addCategory("com.aldafen.center"));
		// Idling the main looper delivers the broadcast and runs whatever it posts before push
		// returns, so the next assertion sees the receiver's effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void message(String type, String code, String text, String context) {
		// The four values are pasted into the JSON unescaped, so callers pass text without quotes
		// or backslashes.
		push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
				"{\"PushType\":\"" + type + "\",\"Code\":\"" + code + "\",\"PushMessage\":\"" + text + "\",\"PushContext\":\"" + context + "\"}"));
	}

	private static void openNotification() {
		// The same intent is sent every time; the tests show that the screen it opens depends on
		// the message received before it and on the code kept in preferences.
		push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "方块猫兼职")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"x\"}"));
	}

	/** The screen the receiver started, checking its class. */
	private static Intent started(Class<?> type) {
		// A one-element array lets the lambda keep the intent it polled, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		assertTrue(waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		// Compares class names, because the started intent names its target only through its
		// component.
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static String savedCode() {
		// Reads the push code the receiver keeps in the app's shared preferences under
		// JPUSH_CODE_KEY.
		return RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, 0).getString(SystemCenter.JPUSH_CODE_KEY, "");
	}

	@Test
	public void aPushedJobIsOfferedAndGrabbedOnce() {
		Store.User u = student("13977770001");
		Store.Job job = backend.store.addJob(company, "2", "仓库分拣员", 120, "199", "113.0", "29.01");
		job.pushing = true;
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		// PushType "1" with the job id as context makes the receiver start GrabActivity with that
		// id in its "msg" extra.
		message("1", "1", "新的兼职", job.id);
		Intent offer = started(GrabActivity.class);
		assertEquals(job.id, offer.getStringExtra("msg"));
		GrabActivity grab = open(GrabActivity.class, offer);
		TextView head = grab.findViewById(R.id.grab_title_head);
		// The job lies 0.01 degree of latitude from the 29.0, 113.0 given to startedAt, which is
		// about 1.11 km; the title joins that distance, the job title and the pay of 120 per day.
		assertTrue(waitUntil(() -> head.getText().toString().equals("距离1.11km仓库分拣员120/天")));
		assertEquals("   顺风物流", ((TextView) grab.findViewById(R.id.grab_gongsiname)).getText().toString());
		click(grab, R.id.gran_image_btn);
		assertEquals("噢耶，抢到了", waitForToast());
		assertEquals(u.id, job.grabs.get(0));
		// A second grab leaves job.grabs with one entry, and the screen answers with the
		// already-grabbed toast instead.
		click(grab, R.id.gran_image_btn);
		assertTrue(waitUntil(() -> "您已经抢过该兼职了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, job.grabs.size());
		// With the first setting turned to 0, a newly opened offer finishes itself instead of
		// showing the job.
		u.setConfig = "0,1,1,1";
		GrabActivity off = open(GrabActivity.class, offer);
		assertTrue(waitUntil(off::isFinishing));
	}

	@Test
	public void theOfferKeepsTheScreenOnWhileShownAndGivesTheKeyguardBack() {
		student("13977770004");
		Store.Job job = backend.store.addJob(company, "2", "仓库分拣员", 120, "199", "113.0", "29.01");
		KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
		shadowOf(km).setinRestrictedInputMode(true); // the phone is locked when the offer comes
		ActivityController<GrabActivity> grab = Robolectric.buildActivity(GrabActivity.class, new Intent().putExtra("msg", job.id)).setup();
		// While the offer is resumed it holds the latest wake lock; pausing releases the lock and
		// resuming takes it again.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		grab.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		grab.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		grab.pause().stop().destroy();
		// The shadow of a new keyguard lock reports whether the keyguard is enabled, so after
		// destroy the screen must have re-enabled it.
		ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(km.newKeyguardLock("test"));
		assertTrue(keyguard.isEnabled());
	}

	@Test
	public void anOpenedNotificationShowsTheNoticeOrTheOrder() {
		Store.User u = student("13977770002");
		// Context "-1" names no order, so opening the notification shows the message text in
		// PromptActivity.
		message("0", "0", "您的报名未通过", "-1");
		openNotification();
		PromptActivity prompt = open(PromptActivity.class, started(PromptActivity.class));
		assertEquals("您的报名未通过", ((TextView) prompt.findViewById(R.id.alert_message)).getText().toString());
		click(prompt, R.id.queren);
		assertTrue(prompt.isFinishing());

		Store.Order order = backend.store.approve(backend.store.addSignup(backend.store.addJob(company, "2", "超市理货员", 100, "199", "0", "0"), u, ""));
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		// With an order id as context, the notification opens the order state screen and switches
		// the home tabs to "songs".
		message("0", "0", "您的报名已通过", order.id);
		openNotification();
		Order_stateActivity state = open(Order_stateActivity.class, started(Order_stateActivity.class));
		assertEquals("songs", HomeActivity.tabHost.getCurrentTabTag());
		TextView no = state.findViewById(R.id.order_state_no);
		assertTrue(waitUntil(() -> no.getText().toString().equals(order.no)));

		// Without a token, the same notification sends the student to MainActivity instead.
		SystemCenter.SetToken("");
		message("0", "0", "您的报名已通过", order.id);
		openNotification();
		started(MainActivity.class);
	}

	@Test
	public void aMessageOrAPlainNotificationOpensItsPageOnce() {
		student("13977770003");
		// Code "4" is stored as soon as the message arrives, before any notification is opened.
		message("0", "4", "系统维护通知", "");
		assertEquals("4", savedCode());
		openNotification();
		Intent details = started(Message_details.class);
		// A system message opens the details screen with the fixed id "-998" and its text, and
		// showing it resets the stored code.
		assertEquals("-998", details.getStringExtra("mess_id"));
		TextView text = open(Message_details.class, details).findViewById(R.id.textView_message_detail);
		assertEquals("系统维护通知", text.getText().toString());
		assertEquals(SystemCenter.JPUSH_CODE_NONE, savedCode());
		// Once the code has been used, the next opening falls back to the web page and passes the
		// notification's extra JSON through unchanged.
		openNotification();
		assertEquals("{\"url\":\"x\"}", started(WebviewActivity.class).getStringExtra(JPushInterface.EXTRA_EXTRA));
		assertEquals(SystemCenter.JPUSH_CODE_NONE, savedCode());
	}
}
