/*
 * Opens the profile editor as the my tab does and walks its child pickers for school, major and
 * entrance year. It then checks that saving writes the store's user and that a reopened editor
 * reads the same values back. detailed() logs the user in through the SystemCenter statics. It
 * returns only once the profile, majors and schools have all arrived.
 */
package com.aldafen.center.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.AppTestBase;
import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.home.SchoolActivity;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.ProfessionalActivity;
import com.aldafen.center.ui.more.Year_list;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** The student's personal data (DetailedActivity), opened as the my tab opens it. */
public class DetailedTest extends AppTestBase {

	private static ActivityController<DetailedActivity> detailed(Store.User u) {
		GetAddress.City = "长沙";
		SystemCenter.SetToken(backend.store.newToken());
		SystemCenter.SetUset_id(u.id);
		// Both statics outlive a screen, so they are emptied first; otherwise the wait below could
		// pass on a previous test's data.
		DetailedActivity.menuItems.clear();
		SchoolActivity.star_arr = null;
		ActivityController<DetailedActivity> c = Robolectric.buildActivity(DetailedActivity.class,
				new Intent().putExtra("type", "TabMyActivity")).setup();
		// the profile, majors and schools have arrived (the profile's reply enables saving)
		assertTrue(waitUntil(() -> DetailedActivity.menuItems.size() > 0 && SchoolActivity.star_arr != null
				&& c.get().findViewById(R.id.detailed_layout_submit).hasOnClickListeners()));
		return c;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void tap(Activity a, int id, int i) {
		ListView list = (ListView) a.findViewById(id);
		// Builds the row view directly and hands it to performItemClick, which runs the list's
		// item listener without layout or touch.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void editAndReadBack() {
		Store.User u = backend.store.addUser("13966660001", Util.getMd5("pw"));
		// The stored sex starts as 女, so the tap on 男 has a visible effect in the saved record.
		u.sex = "女";
		ActivityController<DetailedActivity> c = detailed(u);
		DetailedActivity d = c.get();
		type(d, R.id.detailed_edittext, "李明");
		click(d, R.id.detailed_text_man);
		click(d, R.id.detaild_edit_school);
		SchoolActivity school = follow(d, SchoolActivity.class);
		type(school, R.id.school_edit, "林业");
		// The first match for the search text 林业 is the school expected below, 中南林业科技大学.
		tap(school, R.id.school_lists, 0);
		click(d, R.id.detaild_edit_professional);
		ProfessionalActivity pro = follow(d, ProfessionalActivity.class);
		tap(pro, R.id.listView1, 1);
		tap(pro, R.id.listView2, 0);
		click(d, R.id.detailed_year);
		tap(follow(d, Year_list.class), R.id.my_listview, 2);
		// Pausing and resuming stands in for coming back from the child screens before saving.
		c.pause().resume();
		click(d, R.id.detailed_layout_submit);
		assertEquals("修改用户信息成功", waitForToast());
		assertTrue(d.isFinishing());
		// The year list's row at index 2 stands for the current year minus 2, which is what enYear
		// must hold.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
		assertEquals("李明 男 中南林业科技大学 金融学 " + year, u.aliasName + " " + u.sex + " " + u.schoolName + " " + u.major + " " + u.enYear);
		DetailedActivity again = detailed(u).get();
		assertEquals("李明 中南林业科技大学 金融学 " + year, text(again, R.id.detailed_edittext) + " " + text(again, R.id.detaild_edit_school) + " " + text(again, R.id.detaild_edit_professional) + " " + text(again, R.id.detailed_year));
	}

	@Test
	public void refusesShortNameAndMissingSchool() {
		Store.User u = backend.store.addUser("13966660002", Util.getMd5("pw"));
		DetailedActivity d = detailed(u).get();
		// A one-character name is refused before the school is checked. With two characters the
		// missing school is refused next, and neither attempt changes the stored alias.
		type(d, R.id.detailed_edittext, "李");
		click(d, R.id.detailed_layout_submit);
		assertEquals("请输入正确的姓名", waitForToast());
		type(d, R.id.detailed_edittext, "李明");
		click(d, R.id.detailed_layout_submit);
		assertEquals("学校不能为空", waitForToast());
		assertEquals("", u.aliasName);
	}
}
