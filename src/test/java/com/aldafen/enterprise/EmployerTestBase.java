package com.aldafen.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.home.ChooseActivity;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.ui.my.MyActivity;
import com.aldafen.enterprise.util.Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The employer side reached the way the program reaches it: from its splash. */
public abstract class EmployerTestBase extends AppTestBase {

	/** Stores the employer side's AND_ALDAFEN value ("1": logged out; JSON: the saved account). */
	protected static void store(String value) {
		// commit writes synchronously, so the value is in place before the splash reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(Ant_SystemCenter.APP_NAME, Context.MODE_PRIVATE)
				.edit().putString(Ant_SystemCenter.ALDAFEN, value).commit();
	}

	protected static String stored() {
		// This gives "" when nothing has been stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Ant_SystemCenter.APP_NAME, Context.MODE_PRIVATE)
				.getString(Ant_SystemCenter.ALDAFEN, "");
	}

	/** Waits for a toast with this text (an earlier toast may still be the latest). */
	protected static void toast(String expected) {
		// The result of the wait is ignored; the assert below then reports the latest text if the
		// wait times out.
		waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	protected static LoginActivity loginScreen() {
		// "1" means logged out, so the splash goes to the login screen.
		store("1");
		return follow(open(MainActivity.class), LoginActivity.class);
	}

	protected static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.registere_phone, phone);
		type(login, R.id.registere_password, password);
		click(login, R.id.btn_login);
	}

	/** The home screen's "my" tab, opened with the intent the tab holds (Robolectric's TabHost starts no tab content). */
	protected static MyActivity myTab(HomeActivity home) {
		return open(MyActivity.class, shadowOf(shadowOf(home.getTabHost()).getSpecByTag("my")).getContentAsIntent());
	}

	/** A company (password "pw") whose saved account the splash logs in; returns its home screen. */
	protected static HomeActivity home(Store.Company company) {
		// The saved pass is the plain "pw"; companies made in these tests are stored with
		// Util.getMd5("pw").
		store("{\"name\":\"" + company.account + "\",\"pass\":\"pw\"}");
		HomeActivity home = follow(open(MainActivity.class), HomeActivity.class);
		// The splash login must have set the employer's user id to this company.
		assertEquals(company.id, Ant_SystemCenter.GetUset_id());
		return home;
	}

	/** A new company logged in from the splash; returns its "my" tab. */
	protected static MyActivity loggedIn(String phone) {
		return myTab(home(backend.store.addCompany(phone, Util.getMd5("pw"))));
	}

	/** Picks a row in ChooseActivity as the screen opens it, then returns to the screen. */
	protected static <T extends Activity> void pick(ActivityController<T> c, int field, int row) {
		click(c.get(), field);
		// ChooseActivity is opened by hand with the intent the screen started.
		ChooseActivity choose = open(ChooseActivity.class, waitForStart(c.get()));
		ListView list = (ListView) choose.findViewById(R.id.choose_list);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertTrue(choose.isFinishing());
		// Pausing and resuming brings the screen back to the front so it shows the pick.
		c.pause().resume();
	}

	/** Confirms the latest confirmation dialog (layout alertdialog / ant_alertdialog). */
	protected static void confirm() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// queren is the confirm button in both dialog layouts.
		dialog.getWindow().findViewById(R.id.queren).performClick();
	}
}
