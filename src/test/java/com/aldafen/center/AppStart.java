/*
 * Starts the app from its launcher screen and follows each screen it opens, printing each one's
 * class with its visible texts, until no new screen starts within waitUntil's 10 seconds. Screens
 * are opened with open, so each gets the intent that started it, extras included.
 */
package com.aldafen.center;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldafen.center.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the backend replacement, then the app from its launcher, following each screen
 * it opens and printing it with its visible texts. Run with -Dtest=AppStart.
 */
public class AppStart extends AppTestBase {

	@Test
	public void run() throws Exception {
		Activity screen = open(MainActivity.class);
		while (screen != null) {
			print(screen);
			Activity from = screen;
			Intent next = null;
			// Some screens start the next one through the application rather than themselves, so
			// both places are checked.
			if (waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null
					|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)) {
				// The screen's own start is taken first; the application's is used only when the
				// screen started none.
				next = shadowOf(from).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
			}
			// The class name from the started intent becomes the next screen; a null ends the
			// loop.
			screen = next == null ? null
					: open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only TextViews with text are printed, each one after " | ", in tree order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
