/*
 * Exercises screens reached from the my tab against the test backend. One is the points history
 * with its pull-to-refresh header and rules page. The other is real-name auth, which takes four
 * photos, each through a picker and then a crop, before it submits. loggedIn() sets the shared
 * token and user-id statics and builds the intent these screens expect, and MyVideoTest reuses it.
 * Activity results are fed back by hand through the shadow activity, in the order the screen
 * starts its child activities.
 */
package com.aldafen.center.my;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.more.Rules_Activity;
import com.aldafen.center.ui.my.IntegralActivity;
import com.aldafen.center.ui.my.RealNameActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;

/** Screens the my tab opens: points, real-name auth (MyVideoTest joins with the tab). */
public class MyPagesTest extends AppTestBase {

	/** Logs the student in; the intent the my tab opens its screens with. */
	static Intent loggedIn(Store.User u) {
		// A fresh token from the store lets the screen's requests pass as this user's.
		SystemCenter.SetToken(backend.store.newToken());
		SystemCenter.SetUset_id(u.id);
		return new Intent().putExtra("type", "TabMyActivity");
	}

	private static String type(ListView list, int row) {
		// Position row + 1 skips the pull header at position 0, so row 0 is the first record.
		return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.integral_textView1)).getText().toString();
	}

	@Test
	public void pointRecordsAndRules() throws Exception {
		Store.User u = backend.store.addUser("13966660001", "");
		// Type "3" is added before type "1", yet row 0 shows 登录 (type 1), so the list puts the
		// newest record first.
		backend.store.addPoints(u, "3", 20);
		backend.store.addPoints(u, "1", 5);
		IntegralActivity points = open(IntegralActivity.class, loggedIn(u));
		ListView list = points.findViewById(R.id.integral_mineList);
		// Three adapter rows are the header plus the two records.
		waitUntil(() -> list.getAdapter().getCount() == 3); // with the pull header
		assertEquals("登录", type(list, 0));
		assertEquals("完成兼职", type(list, 1));

		// pulled down: page 1 replaces the list (the gesture ends with the list idle)
		backend.store.addPoints(u, "4", 2);
		pullToRefresh(list);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// After the refresh there are 4 rows, the header plus three records, and the newest, type
		// "4" shown as 订单评价, is first.
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 4 && type(list, 0).equals("订单评价")));

		click(points, R.id.text_collection);
		Rules_Activity rules = follow(points, Rules_Activity.class);
		// The rules page loads the url from its intent; fetching that url through the test backend
		// shows it serves the points rules text.
		assertTrue(new String(fetch(rules.getIntent().getStringExtra("url")), UTF_8).contains("每天第一次登录得 5 积分"));
	}

	@Test
	public void aPageOpenedWithoutATokenWaitsForOneBeforeAsking() {
		Store.User u = backend.store.addUser("13966660009", "");
		backend.store.addPoints(u, "3", 20);
		Intent intent = loggedIn(u);
		// The token is cleared after loggedIn, so the screen opens with only a user id; the list
		// still ends up with the header and the single record.
		SystemCenter.SetToken("");
		IntegralActivity points = open(IntegralActivity.class, intent);
		ListView list = points.findViewById(R.id.integral_mineList);
		assertTrue(waitUntil(() -> list.getAdapter().getCount() == 2 && type(list, 0).equals("完成兼职")));
	}

	@Test
	public void realNameSendsFourPhotos() throws Exception {
		Store.User u = backend.store.addUser("13966660002", "");
		RealNameActivity real = open(RealNameActivity.class, loggedIn(u));
		// A user without auth gets this toast on opening, and submitting with no photos names the
		// first missing one.
		assertEquals("您还没有实名认证", waitForToast());
		click(real, R.id.register_btn_submit);
		assertEquals("您还没有上传身份证正面照", ShadowToast.getTextOfLatestToast());

		File photo = File.createTempFile("card", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		ShadowActivity screen = shadowOf(real);
		int[] buttons = { R.id.real_btnon_one, R.id.real_btnon_two, R.id.real_btnon_three, R.id.real_btnon_four };
		String[] fields = { "str_one", "str_two", "str_three", "str_four" };
		// Each pass taps a photo button and picks the album option in the dialog. It answers the
		// picker with the temp file's path, then answers the crop the screen starts next with a
		// 200 by 200 bitmap.
		for (int i = 0; i < 4; i++) {
			click(real, buttons[i]);
			ShadowDialog.getLatestDialog().findViewById(R.id.shoujixiangce).performClick();
			screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(photo.getPath()))));
			screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
			String uploaded = fields[i]; // the path the upload replied with
			// The screen keeps the uploaded paths in the private fields str_one to str_four, so
			// reading them by reflection shows when each upload has replied.
			waitUntil(() -> ReflectionHelpers.getField(real, uploaded) != null);
		}
		click(real, R.id.register_btn_submit);
		waitUntil(() -> "恭喜您 保存成功!".equals(ShadowToast.getTextOfLatestToast()));
		// A submitted request leaves the store's auth status at "0", which the reopened screen
		// shows as 审核中 on its button.
		assertEquals("0", u.authStatus);

		// a crop app that hands back no image: the photo stays as it was
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(real, buttons[0]);
		ShadowDialog.getLatestDialog().findViewById(R.id.shoujixiangce).performClick();
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		Object sent = ReflectionHelpers.getField(real, "str_one");
		// This crop result carries only return-data and no bitmap, so str_one must keep the path
		// it already had.
		screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("return-data", true));
		assertEquals(sent, ReflectionHelpers.getField(real, "str_one"));

		RealNameActivity again = open(RealNameActivity.class, loggedIn(u));
		Button submit = again.findViewById(R.id.register_btn_submit);
		assertTrue(waitUntil(() -> "审核中".equals(submit.getText().toString())));
	}
}
