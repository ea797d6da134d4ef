/*
 * Drives the employer app's account screens under Robolectric against the in-process backend
 * store, checking both what the screens show and what the store records. Each test seeds the
 * store, then walks the screens by typing, clicking and following the activity each one starts. It
 * then asserts toasts, started intents, the stored login and the current chat user. The stored
 * login is read back with stored(). It holds a JSON name and password hash after a login, and "1"
 * once a password change sends the user back to login.
 */
package com.aldafen.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldafen.center.R;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.HomeActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.ui.more.LookingActivity;
import com.aldafen.enterprise.ui.more.RegisteredActivity;
import com.aldafen.enterprise.ui.my.CompanyInformation;
import com.aldafen.enterprise.ui.my.MyActivity;
import com.aldafen.enterprise.ui.my.SetAcitivity;
import com.aldafen.enterprise.ui.my.UpdatePasswordAcitivity;
import com.aldafen.enterprise.util.Util;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Employer start, registration, login and passwords. */
public class EmployerAccountTest extends EmployerTestBase {

	@Test
	public void startLogsInWithStoredAccountElseOpensLogin() {
		// With a stored account the start skips the login screen. The home grid is a static list,
		// so the test waits until its six entries arrive.
		loggedIn("13811110001");
		assertTrue(waitUntil(() -> HomeActivity.grid_list.size() == 6));
		assertEquals("派单员", HomeActivity.grid_list.get(0).getTemporary_name());
		// With no stored account the start must land on the login screen instead.
		loginScreen();
	}

	@Test
	public void registerCompanyWithSmsCodeAndReferral() throws Exception {
		// The referrer is an existing company whose id is typed as the referral code.
		String referrer = backend.store.addCompany("13811110002", Util.getMd5("pw")).id;
		LoginActivity login = loginScreen();
		click(login, R.id.registere_text);
		RegisteredActivity reg = follow(login, RegisteredActivity.class);
		type(reg, R.id.zhuce_registere_phone, "13811110003");
		click(reg, R.id.registere_yanzheng);
		// The send button works asynchronously, so the code is read only once the store holds one
		// for this phone.
		assertTrue(waitUntil(() -> backend.store.smsCode("13811110003") != null));
		// Types a code sure to differ from the sent one: if the sent code is "000000" it types
		// "111111", otherwise "000000". This makes the first submit fail.
		type(reg, R.id.zhuce_registere_code, "000000".equals(backend.store.smsCode("13811110003")) ? "111111" : "000000");
		type(reg, R.id.zhuce_registere_mima, "pw3");
		type(reg, R.id.zhuce_registere_tuijieid, referrer);
		click(reg, R.id.register_btn_submit);
		toast("验证码错误");
		// A refused code must create no company.
		assertNull(backend.store.company("13811110003"));

		type(reg, R.id.zhuce_registere_code, backend.store.smsCode("13811110003"));
		click(reg, R.id.register_btn_submit);
		// Registration goes straight on to the profile form, which is started with type "2".
		Intent info = waitForStart(reg);
		assertEquals(CompanyInformation.class.getName(), info.getComponent().getClassName());
		assertEquals("2", info.getStringExtra("type"));
		// The referral id is saved as the new company's tg.
		assertEquals(referrer, backend.store.company("13811110003").tg);
		// the chat account is the one login uses
		assertTrue(waitUntil(() -> "13811110003_enterprise".equals(EMChatManager.getInstance().getCurrentUser())));
		EMChatManager.getInstance().createAccountOnServer("13811110003", "x"); // no bare-phone account was made
		// Registration also logs in: the cached user id becomes the new company's id.
		assertTrue(waitUntil(() -> backend.store.company("13811110003").id.equals(Ant_SystemCenter.GetUset_id())));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		backend.store.addCompany("13811110004", Util.getMd5("pw"));
		LoginActivity login = loginScreen();
		// The server's message is shown as the toast, and the screen stays on login.
		logIn(login, "13811110004", "bad");
		toast("密码错误");
		logIn(login, "13811110004", "pw");
		follow(login, HomeActivity.class);
		// Only the MD5 of the password is kept locally, with the phone as the name.
		assertEquals("{\"name\":\"13811110004\",\"pass\":\"" + Util.getMd5("pw") + "\"}", stored());
		// the next start logs in with the stored hash, chat included
		EMChatManager.getInstance().logout();
		follow(open(MainActivity.class), HomeActivity.class);
		assertTrue(waitUntil(() -> "13811110004_enterprise".equals(EMChatManager.getInstance().getCurrentUser())));
	}

	@Test
	public void resetThenChangePassword() {
		backend.store.addCompany("13811110005", Util.getMd5("old"));
		LoginActivity login = loginScreen();
		click(login, R.id.back_password_text);
		// The reset screen uses the same field ids as registration.
		LookingActivity looking = follow(login, LookingActivity.class);
		type(looking, R.id.zhuce_registere_phone, "13811110005");
		click(looking, R.id.registere_yanzheng);
		assertTrue(waitUntil(() -> backend.store.smsCode("13811110005") != null));
		type(looking, R.id.zhuce_registere_code, backend.store.smsCode("13811110005"));
		type(looking, R.id.zhuce_registere_mima, "new1");
		click(looking, R.id.register_btn_submit);
		// A successful reset just closes the screen, which returns to the same login activity.
		assertTrue(waitUntil(looking::isFinishing));
		logIn(login, "13811110005", "new1");
		HomeActivity home = follow(login, HomeActivity.class);

		MyActivity my = myTab(home);
		click(my, R.id.text_comm_zhuxiao);
		SetAcitivity set = follow(my, SetAcitivity.class);
		click(set, R.id.set_update_pas);
		UpdatePasswordAcitivity update = follow(set, UpdatePasswordAcitivity.class);
		// On this screen zhuce_registere_code holds the new password, zhuce_registere_mima its
		// repeat, and zhuce_registere_phone the original password.
		type(update, R.id.zhuce_registere_code, "new2");
		type(update, R.id.zhuce_registere_mima, "other");
		click(update, R.id.register_btn_submit);
		// A mismatch is caught locally, so the latest toast is checked at once without waiting.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(update, R.id.zhuce_registere_mima, "new2");
		// the original password is checked before the change goes out
		click(update, R.id.register_btn_submit);
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(update, R.id.zhuce_registere_phone, "old");
		click(update, R.id.register_btn_submit);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong original password leaves the stored hash at that of new1.
		assertEquals(Util.getMd5("new1"), backend.store.company("13811110005").psw);
		type(update, R.id.zhuce_registere_phone, "new1");
		click(update, R.id.register_btn_submit);
		// A successful change logs out: the login screen opens and the stored login becomes "1".
		LoginActivity again = follow(update, LoginActivity.class);
		assertEquals("1", stored());
		logIn(again, "13811110005", "new2");
		follow(again, HomeActivity.class);
	}
}
