/*
 * Opens HomeActivity and then the my tab for a student or a guest. It checks what the tab shows
 * from the store and which screens its entries open. myTab() sets the preferences, token, user id
 * and the application's first flag before opening, because the tab reads them as statics. Those
 * statics also persist between calls within one test. The second test relies on this to check that
 * one student's approval does not carry over to the next.
 */
package com.aldafen.center.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.TabHomeActivity;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.MoreActivity;
import com.aldafen.center.ui.my.CollectionActivity;
import com.aldafen.center.ui.my.TabMyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/** The student's my tab: profile summary, points and audit state, and the screens it opens. */
public class TabMyTest extends AppTestBase {

	/** The my tab as HomeActivity holds it, for the given user id ("0" = guest). */
	private static TabMyActivity myTab(String userId) {
		// MainActivity.preferences is static, so it is pointed at the app's preferences before the
		// tab opens.
		MainActivity.preferences = RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, 0);
		SystemCenter.SetToken(backend.store.newToken());
		SystemCenter.SetUset_id(userId);
		// The first flag is true for a student and false for the guest id "0".
		ExampleApplication.getApplication().setFirst(!userId.equals("0"));
		open(HomeActivity.class, new Intent().putExtra("type", "LoginActivity"));
		return open(TabMyActivity.class);
	}

	private static String text(TabMyActivity my, int id) {
		return ((TextView) my.findViewById(id)).getText().toString();
	}

	@Test
	public void showsProfilePointsAuditAndOpensFavouritesAndSettings() {
		Store.User u = student("13977770001");
		u.aliasName = "张同学";
		u.schoolName = "长沙学院";
		u.authStatus = "0";
		backend.store.addPoints(u, "1", 5);
		TabMyActivity my = myTab(u.id);
		// A single point record worth 5 shows as 积分:5.
		assertTrue(waitUntil(() -> text(my, R.id.tab_my_name).equals("张同学") && text(my, R.id.text_point).equals("积分:5")));
		assertEquals("长沙学院", text(my, R.id.tab_my_count));
		// Auth status "0" shows as 审核中, while "1" shows as 已审核 in the next test.
		assertTrue(waitUntil(() -> text(my, R.id.tab_mu_text_shiming_is).equals("审核中")));
		click(my, R.id.tab_mu_text_shoucang);
		follow(my, CollectionActivity.class);
		click(my, R.id.tab_my_set);
		follow(my, MoreActivity.class);
	}

	@Test
	public void anEarlierStudentsApprovalDoesNotLockTheNextOnesData() {
		Store.User first = student("13977770003");
		first.authStatus = "1";
		TabMyActivity my = myTab(first.id);
		assertTrue(waitUntil(() -> text(my, R.id.tab_mu_text_shiming_is).equals("已审核")));
		TabMyActivity next = myTab(student("13977770004").id);
		click(next, R.id.tab_mu_text_ziliao);
		DetailedActivity data = follow(next, DetailedActivity.class);
		assertTrue(waitUntil(() -> data.findViewById(R.id.detailed_layout_submit).hasOnClickListeners()));
	}

	private static CheckBox kind(GridView grid, int position, View recycled) {
		// Passing a view as recycled makes the adapter rebind that same cell, as a scrolling grid
		// does.
		return (CheckBox) grid.getAdapter().getView(position, recycled, grid).findViewById(R.id.checkbox_two);
	}

	@Test
	public void aTickedJobKindStaysTickedWhenTheGridReusesItsCell() {
		TabMyActivity my = myTab(student("13977770005").id);
		open(TabHomeActivity.class); // the job kinds
		// The intention grid lists the six kinds that TabHomeActivity loaded into its static list.
		assertTrue(waitUntil(() -> TabHomeActivity.grid_list.size() == 6));
		click(my, R.id.tab_mu_text_yixiang);
		IntentionActivity intention = follow(my, IntentionActivity.class);
		GridView grid = intention.findViewById(R.id.intention_grid_view);
		CheckBox first = kind(grid, 0, null);
		first.performClick();
		kind(grid, 1, first); // scrolled: the cell now shows the second kind
		// The tick belongs to position 0, not to the cell: rebinding the cell to position 1 clears
		// it, and a fresh cell for position 0 shows it ticked.
		assertFalse(first.isChecked());
		assertTrue(kind(grid, 0, null).isChecked());
	}

	@Test
	public void guestIsSentToLogIn() {
		TabMyActivity my = myTab("0");
		// A guest who taps favourites is sent to LoginActivity instead.
		click(my, R.id.tab_mu_text_shoucang);
		follow(my, LoginActivity.class);
	}
}
