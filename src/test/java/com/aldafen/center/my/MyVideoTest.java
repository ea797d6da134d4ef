/*
 * Covers the intro video screen. It plays the clip whose path TabMyActivity.str_vode holds,
 * fetched from the API host, behind a static progress dialog. It also records and uploads a
 * replacement through a camera app and the content resolver. Robolectric's media player shadow
 * plays only sources that have been registered, which is why one test plays and the other does
 * not.
 */
package com.aldafen.center.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.ui.my.MyVideoActivity;
import com.aldafen.center.ui.my.TabMyActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** The intro video; the my tab hands it the stored one in str_vode (joins with TabMyActivity). */
public class MyVideoTest extends AppTestBase {

	@Test
	public void playsTheStoredVideoAndUploadsANewOne() throws Exception {
		Store.User u = backend.store.addUser("13966660003", "");
		u.videoUrl = backend.store.addFile("intro.mp4", new byte[] { 1 });
		TabMyActivity.str_vode = u.videoUrl;
		// Registers a 20000 ms clip under the full url, so the player can prepare and start and
		// the loading dialog can close.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://api.service.example/" + u.videoUrl),
				new ShadowMediaPlayer.MediaInfo(20000, 0));
		ActivityController<MyVideoActivity> screen = Robolectric.buildActivity(MyVideoActivity.class, MyPagesTest.loggedIn(u)).setup();
		MyVideoActivity video = screen.get();
		Button submit = video.findViewById(R.id.btn_login_sub);
		// A stored video makes the submit button offer 重新上传 from the start.
		assertEquals("重新上传", submit.getText().toString());
		click(video, R.id.voideo_pay);
		assertTrue(waitUntil(() -> !MyVideoActivity.waittingProgressDialog.isShowing()));

		// record again: the camera app hands back a content uri of the clip
		click(video, R.id.btn_login_sub);
		File clip = File.createTempFile("clip", ".mp4");
		Files.write(clip.toPath(), new byte[] { 4, 5, 6 });
		Uri uri = Uri.parse("content://camera/video/7");
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList("_data"));
		row.setResults(new Object[][] { { clip.getPath() } });
		// The screen resolves the returned uri through this cursor's _data column to the temp
		// file's path, which it then uploads.
		shadowOf(video.getContentResolver()).setCursor(uri, row);
		shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
		// The button turns to 确认提交 once a clip is chosen; a second click uploads the clip and the
		// button returns to 重新上传.
		waitUntil(() -> "确认提交".equals(submit.getText().toString()));
		click(video, R.id.btn_login_sub);
		waitUntil(() -> "重新上传".equals(submit.getText().toString()));
		// The store keeps the new bytes under the user's video path with a leading slash.
		assertArrayEquals(new byte[] { 4, 5, 6 }, backend.store.file("/" + u.videoUrl));
		screen.destroy(); // stops its playback poll
	}

	@Test
	public void backClosesTheLoadingDialogOfAVideoThatDoesNotPlay() {
		Store.User u = backend.store.addUser("13966660004", "");
		TabMyActivity.str_vode = "upload/gone.mp4"; // the player cannot open it
		ActivityController<MyVideoActivity> screen = Robolectric.buildActivity(MyVideoActivity.class, MyPagesTest.loggedIn(u)).setup();
		click(screen.get(), R.id.voideo_pay);
		ProgressDialog loading = MyVideoActivity.waittingProgressDialog;
		assertTrue(loading.isShowing());
		// Nothing was registered for this path, so the dialog stays up until back dismisses it.
		loading.onBackPressed();
		assertFalse(loading.isShowing());
		screen.destroy();
	}
}
