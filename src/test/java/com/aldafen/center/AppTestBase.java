package com.aldafen.center;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Store;

/** Starts the backend replacement once and drives screens the way the program opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static Backend backend;

	@BeforeClass
	public static void startBackend() {
		// The backend is kept static, so every test and helper in the class reaches the same
		// store.
		backend = Backend.shared();
	}

	/** As after the splash: preferences loaded, located in 长沙市 at (x, y), a token; returns a company that posts jobs. */
	protected static Store.Company startedAt(String x, String y, String companyName) {
		// This stands in for the preferences the splash loads.
		MainActivity.preferences = RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, 0);
		GetAddress.City = "长沙市";
		GetAddress.X = x;
		GetAddress.Y = y;
		TabHomeActivity.ISOPENCITY = true;
		SystemCenter.SetToken(backend.store.newToken());
		// A fresh store id makes the phone number unique across calls.
		Store.Company company = backend.store.addCompany("1380000" + backend.store.newId(), "x");
		company.companyName = companyName;
		return company;
	}

	/** A new student (password "secret") whose id and name are the ones this device holds. */
	protected static Store.User student(String phone) {
		Store.User u = backend.store.addUser(phone, Util.getMd5("secret"));
		SystemCenter.SetUset_id(u.id);
		SystemCenter.SetUset_name(phone);
		return u;
	}

	/** Opens a screen as startActivity would, with the intent's extras. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() runs create, start, postCreate, resume and visible, so the returned screen is
		// fully shown.
		return controller.setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Opens the screen that the given one started last, checking its class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		// This is null after 10 s, and the assert then names the screen that started nothing.
		Intent next = waitForStart(from);
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
		if (!next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getName() + " but " + next.getComponent().getClassName() + " started");
		}
		return open(type, next);
	}

	/** A pull-to-refresh gesture on the list: down, dragged 290 px, up. */
	protected static void pullToRefresh(ListView list) {
		// Down and up share x, and the move to y 300 is the 290 px drag, spaced 10 ms apart.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	/** Idles the main looper until a screen is started from the given one (10 s at most). */
	protected static Intent waitForStart(Activity from) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in the array the moment it
		// appears.
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Idles the main looper while the backend answers, until the condition holds (10 s at most). The
	 * looper's clock moves on with real time, so layout passes run and release the messages they hold back.
	 */
	protected static boolean waitUntil(BooleanSupplier condition) {
		// The deadline is 10 s of wall-clock time, with a check roughly every 40 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// The sleep gives backend threads real time to answer.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// This restores the interrupt flag, and the loop still runs until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/** What the backend replacement serves at url to a web view or image loader (a plain GET). */
	protected static byte[] fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	protected static String waitForToast() {
		// This is null if no toast appears within 10 s. A toast left from an earlier step in the
		// same test also counts.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		// A missing id fails here with an assertion instead of a NullPointerException.
		assertNotNull(view);
		view.performClick();
	}
}
