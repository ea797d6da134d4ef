/*
 * Tests the student settings screen. more() logs a store user in through SystemCenter and opens
 * MoreActivity. Each test then clicks one entry, accepts the confirm dialog where one appears, and
 * checks the screen that starts or the user's fields in the store.
 */
package com.aldafen.center.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.MoreActivity;
import com.aldafen.center.ui.more.SystemSetActivity;
import com.aldafen.center.ui.more.UpdatePasswordAcitivity;
import com.aldafen.center.util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The student's settings screen (the my tab's MoreActivity): switching sides, password, log-out, system settings. */
public class MoreTest extends AppTestBase {

	/** A logged-in student on the settings screen, opened as the my tab opens it. */
	private static MoreActivity more(Store.User u) {
		// Points the static preferences at the app's own file, so the screens that read
		// MainActivity.preferences see this test's values.
		MainActivity.preferences = RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, 0);
		// A fresh token with the user's id and login name makes the screen act for this logged-in
		// student.
		SystemCenter.SetToken(backend.store.newToken());
		SystemCenter.SetUset_id(u.id);
		SystemCenter.SetUset_name(u.loginName);
		return open(MoreActivity.class);
	}

	/**
	 * Clicks the confirm button in the latest AlertDialog's window, so it must follow the click
	 * that opened that dialog.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.queren).performClick();
	}

	@Test
	public void switchToEmployerSide() {
		MoreActivity more = more(student("13955550001"));
		click(more, R.id.cancellation_tab_my_enterprise);
		confirm();
		// The employer side's MainActivity, a different class from this app's MainActivity.
		assertEquals(com.aldafen.enterprise.ui.MainActivity.class.getName(), waitForStart(more).getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		Store.User u = student("13955550002");
		MoreActivity more = more(u);
		click(more, R.id.more_update);
		UpdatePasswordAcitivity update = follow(more, UpdatePasswordAcitivity.class);
		type(update, R.id.zhuce_registere_phone, "wrong");
		type(update, R.id.zhuce_registere_code, "newpw");
		type(update, R.id.zhuce_registere_mima, "newpw");
		click(update, R.id.register_btn_submit);
		// The wrong old password is refused; the later "secret" is accepted and leads on to the
		// login screen.
		assertEquals("原密码错误", waitForToast());
		type(update, R.id.zhuce_registere_phone, "secret");
		click(update, R.id.register_btn_submit);
		follow(update, LoginActivity.class);
		// The store keeps the MD5 of the new password, not the plain text.
		assertEquals(Util.getMd5("newpw"), u.psw);
	}

	@Test
	public void logOut() {
		Store.User u = student("13955550003");
		u.pushcode = "push";
		MoreActivity more = more(u);
		click(more, R.id.cancellation_layout);
		confirm();
		follow(more, LoginActivity.class);
		assertEquals("", u.pushcode);
		assertEquals("1", MainActivity.preferences.getString(SystemCenter.ALDAFEN, ""));
	}

	@Test
	public void systemSettingsReadBackEachSwitch() {
		Store.User u = student("13955550004");
		u.setConfig = "1,0,1,0";
		MoreActivity more = more(u);
		click(more, R.id.more_system_set);
		SystemSetActivity set = follow(more, SystemSetActivity.class);
		// getCreatedFromResId shows which drawable the background came from, here the voice
		// switch's off image.
		assertTrue(waitUntil(() -> shadowOf(set.findViewById(R.id.sidebutton_yuyin).getBackground()).getCreatedFromResId() == R.drawable.buttonbg_off));
		click(set, R.id.sidebutton);
		// Clicking sidebutton turns the first of the four flags from "1" to "0" and leaves the
		// other three alone.
		assertTrue(waitUntil(() -> "0,0,1,0".equals(u.setConfig)));
	}
}
