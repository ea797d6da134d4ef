/*
 * Drives the splash screen with different values stored under ALDAFEN in the app's shared
 * preferences and checks which screen it starts next, then checks the welcome screen's three
 * buttons. Each test writes the stored value before opening the splash, and the backend store
 * supplies a matching user when an automatic login has to succeed. Static values such as
 * MainActivity.agencyId outlive a single test, so a test that changes one puts it back at its end.
 */
package com.aldafen.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.WelcomeActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.enterprise.ui.my.SetAcitivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash routes by the stored ALDAFEN value; the welcome screen's three ways on. */
public class StartTest extends AppTestBase {

	/**
	 * commit writes synchronously, so the value is in place before the next call opens the splash.
	 */
	private static void store(String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, Context.MODE_PRIVATE)
				.edit().putString(SystemCenter.ALDAFEN, value).commit();
	}

	@Test
	public void nothingStoredOpensWelcome() {
		MainActivity splash = open(MainActivity.class);
		// With nothing stored the splash starts the welcome screen; the token check asserts only
		// that a token longer than five characters was obtained, not its content.
		assertEquals(WelcomeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
		assertTrue(SystemCenter.Get_Token().length() > 5);
	}

	@Test
	public void storedAccountLogsInAutomatically() {
		// The backend holds the MD5 of pw1 while the preference holds pw1 itself, and the final
		// user id check passes only if the automatic login matched the two.
		backend.store.addUser("13900000001", com.aldafen.center.util.Util.getMd5("pw1"));
		store("{\"name\":\"13900000001\",\"pass\":\"pw1\"}");
		MainActivity splash = open(MainActivity.class);
		follow(splash, HomeActivity.class);
		assertEquals(backend.store.user("13900000001").id, SystemCenter.GetUset_id());
	}

	@Test
	public void storedAccountLogsInAgainAfterExitAndAfterSwitchingBackFromTheEmployerSide() {
		backend.store.addUser("13900000003", com.aldafen.center.util.Util.getMd5("pw3"));
		store("{\"name\":\"13900000003\",\"pass\":\"pw3\"}");
		HomeActivity home = follow(open(MainActivity.class), HomeActivity.class);
		// Two back presses are needed: the first only shows the exit prompt, and the second
		// finishes the home screen, as the isFinishing check confirms.
		home.onBackPressed();
		home.onBackPressed(); // 再按一次退出程序
		assertTrue(home.isFinishing());
		follow(open(MainActivity.class), HomeActivity.class);
		SetAcitivity set = open(SetAcitivity.class);
		// Switching from the employer-side settings back to the student side goes through a
		// confirmation dialog and reopens the splash, which has to log in again from the stored
		// value.
		click(set, R.id.set__xuesheng);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.queren).performClick();
		follow(follow(set, MainActivity.class), HomeActivity.class);
	}

	@Test
	public void offlineRoutesFromStoredValue() {
		// With no active network the splash routes from the stored value alone, so the test
		// expects home even though the backend holds no user with this name.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		store("{\"name\":\"13900000002\",\"pass\":\"x\"}");
		MainActivity splash = open(MainActivity.class);
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aChannelBuildsAgencyIdHoldsItsCodeOnceWhenTheSplashOpensAgain() {
		// a build for channel 12 carries agencyId 12 in the manifest
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.aldafen.center")
				.applicationInfo.metaData.putString("agencyId", "12");
		// The splash is opened twice to show that the second start leaves agencyId exactly t12.
		open(MainActivity.class);
		open(MainActivity.class);
		assertEquals("t12", MainActivity.agencyId);
		MainActivity.agencyId = ""; // as the manifest's agencyId 0 leaves it, for the tests that follow
	}

	@Test
	public void welcomeLeadsToRegisterLoginOrGuest() {
		WelcomeActivity welcome = open(WelcomeActivity.class);
		click(welcome, R.id.celecom_zhuce);
		// getNextStartedActivity removes each intent it returns, so every assertion on the same
		// welcome instance sees only the click just before it.
		assertEquals(Registered_Activty.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		click(welcome, R.id.celecom_login);
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		click(welcome, R.id.celecom_suibkankan);
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// The guest path leaves user id 0.
		assertEquals("0", SystemCenter.GetUset_id());
	}
}
