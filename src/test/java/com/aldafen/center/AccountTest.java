/*
 * Account tests that start each flow from the splash screen, as a user does, against the backend's
 * in-memory store: phone login, login errors, SMS registration with the onboarding after it,
 * password reset, and WeChat sign-in with or without a bound phone. Each test sets up the users it
 * needs in backend.store and then checks the screen that opens, the toasts, the stored preferences
 * and the store.
 */
package com.aldafen.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.aldafen.center.ui.HomeActivity;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.home.Registered_Activty;
import com.aldafen.center.ui.more.AgreementActivity;
import com.aldafen.center.ui.more.BindingWechat;
import com.aldafen.center.ui.more.DetailedActivity;
import com.aldafen.center.ui.more.IntentionActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.ui.more.LookingActivity;
import com.aldafen.center.ui.more.PlanningActivity;
import com.aldafen.center.ui.more.RegisteredActivity;
import com.aldafen.center.ui.my.TabMyActivity;
import com.aldafen.center.util.Util;
import com.easemob.chat.EMChatManager;
import com.aldafen.center.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Logging in, registering, resetting the password and signing in with WeChat, from the splash on. */
public class AccountTest extends AppTestBase {

	/** The login screen as the program reaches it: the splash with a logged-out account. */
	private static LoginActivity loginScreen() {
		// With the value "2" under SystemCenter.ALDAFEN, the splash starts LoginActivity; follow
		// fails if it starts any other screen.
		RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, Context.MODE_PRIVATE)
				.edit().putString(SystemCenter.ALDAFEN, "2").commit();
		return follow(open(MainActivity.class), LoginActivity.class);
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.registere_phone, phone);
		type(login, R.id.registere_password, password);
		click(login, R.id.btn_login);
	}

	@Test
	public void logInWithPhoneAndPassword() {
		// The store holds the MD5 of the password, so "secret" only matches if the app hashes it
		// the same way.
		backend.store.addUser("13911110001", Util.getMd5("secret"));
		LoginActivity login = loginScreen();
		logIn(login, "13911110001", "secret");
		HomeActivity home = follow(login, HomeActivity.class);
		// A successful login saves the store's user id as the device's current user.
		assertEquals(backend.store.user("13911110001").id, SystemCenter.GetUset_id());
		// the device keeps the password's hash, not the password, and the next start logs in with it, chat included
		assertTrue(waitUntil(() -> "13911110001_students".equals(EMChatManager.getInstance().getCurrentUser())));
		// The stored value is a JSON object with the phone as name and the MD5 hash as pass.
		String stored = RuntimeEnvironment.getApplication().getSharedPreferences(SystemCenter.APP_NAME, Context.MODE_PRIVATE)
				.getString(SystemCenter.ALDAFEN, "");
		assertEquals("{\"name\":\"13911110001\",\"pass\":\"" + Util.getMd5("secret") + "\"}", stored);
		// Logging out of chat first means the later check can only pass if the restart logs in
		// again.
		EMChatManager.getInstance().logout();
		home.onBackPressed();
		home.onBackPressed(); // 再按一次退出程序
		// With the stored credentials the splash skips the login screen and opens HomeActivity
		// directly.
		follow(open(MainActivity.class), HomeActivity.class);
		assertTrue(waitUntil(() -> "13911110001_students".equals(EMChatManager.getInstance().getCurrentUser())));
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		backend.store.addUser("13911110002", Util.getMd5("secret"));
		LoginActivity login = loginScreen();
		logIn(login, "13911110002", "wrong");
		// The toast shows the text the backend sends back; waitForToast idles the looper until
		// that answer comes in.
		assertEquals("密码错误", waitForToast());
		// No screen may be started after a rejected login.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		// The latest toast is read without waiting: these checks run in order (empty account,
		// empty password, then a phone that is not valid, "12345") and each one has to refuse at
		// once, before any request.
		LoginActivity login = loginScreen();
		logIn(login, "", "secret");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "13911110003", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "12345", "secret");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithSmsCode() {
		LoginActivity login = loginScreen();
		click(login, R.id.registere_text);
		Registered_Activty first = follow(login, Registered_Activty.class);
		type(first, R.id.zhuce_registere_phone, "13922220001");
		click(first, R.id.register_btn_submit);
		RegisteredActivity second = follow(first, RegisteredActivity.class);
		// The code exists only after the backend has handled the request from the second screen.
		assertTrue(waitUntil(() -> backend.store.smsCode("13922220001") != null));
		click(second, R.id.regiter_xieyi);
		// The agreement link starts AgreementActivity from the second registration screen.
		assertEquals(AgreementActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

		// Types a code that can never match the real one: "111111" if the real code is "000000",
		// otherwise "000000".
		type(second, R.id.zhuce_registere_code, "000000".equals(backend.store.smsCode("13922220001")) ? "111111" : "000000");
		type(second, R.id.zhuce_registere_mima, "pw123");
		click(second, R.id.register_btn_submit);
		assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// A wrong code must leave the store without a user for that phone.
		assertNull(backend.store.user("13922220001"));

		type(second, R.id.zhuce_registere_code, backend.store.smsCode("13922220001"));
		click(second, R.id.register_btn_submit);
		// After registering, HomeActivity gets the extra "type" set to "RegisteredActivity", and
		// it starts the onboarding from that.
		Intent home = waitForStart(second);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("RegisteredActivity", home.getStringExtra("type"));
		assertEquals(backend.store.user("13922220001").id, SystemCenter.GetUset_id());

		// onboarding: personal data (跳过), intention (下一步), free time (完成), then the home tab;
		// an earlier student's 已审核 on this device does not lock the new student's data
		TabMyActivity.str_audit = "1";
		HomeActivity tabs = open(HomeActivity.class, home);
		DetailedActivity data = follow(tabs, DetailedActivity.class);
		assertTrue(waitUntil(() -> data.findViewById(R.id.detailed_layout_submit).hasOnClickListeners()));
		click(data, R.id.text_collection);
		// 跳过 finishes the personal data screen at once, and the tab screen goes on to the
		// intention screen.
		assertTrue(data.isFinishing());
		IntentionActivity intention = follow(tabs, IntentionActivity.class);
		click(intention, R.id.text_collection);
		PlanningActivity planning = follow(intention, PlanningActivity.class);
		click(planning, R.id.text_collection);
		// Waited on because the planning screen finishes only after the backend has answered.
		assertTrue(waitUntil(planning::isFinishing));
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
		// the home page's buttons switch to tab 1, the market
		HomeActivity.tabHost.setCurrentTab(1);
		assertEquals("bazaar", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void forgottenPasswordIsReset() {
		backend.store.addUser("13933330001", Util.getMd5("old"));
		LoginActivity login = loginScreen();
		click(login, R.id.back_password_text);
		LookingActivity looking = follow(login, LookingActivity.class);
		type(looking, R.id.zhuce_registere_phone, "13933330001");
		click(looking, R.id.registere_yanzheng);
		assertTrue(waitUntil(() -> backend.store.smsCode("13933330001") != null));
		type(looking, R.id.zhuce_registere_code, backend.store.smsCode("13933330001"));
		type(looking, R.id.zhuce_registere_mima, "new");
		click(looking, R.id.register_btn_submit);
		// The reset screen finishes only once the backend has accepted the code and the new
		// password.
		assertTrue(waitUntil(looking::isFinishing));

		// The same login screen is used again; only the new password may succeed.
		logIn(login, "13933330001", "new");
		follow(login, HomeActivity.class);
	}

	/** Signs in with the simulated WeChat app and opens the screen that the login screen then starts. */
	private static Intent weChatSignIn(LoginActivity login, String openid) {
		// The simulated WeChat app hands back this code, which the store ties to the openid with
		// the nickname 微信用户.
		WXAPIFactory.authCode = backend.store.wechatUser(openid, "微信用户");
		click(login, R.id.weixin_login);
		// The WeChat entry screen is started through the application and not the login screen, so
		// it is read from there.
		Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(entry);
		open(WXEntryActivity.class, entry);
		// WXEntryActivity passes the result back, and the login screen then starts the next
		// screen, which is returned here.
		return waitForStart(login);
	}

	@Test
	public void knownWeChatAccountLogsIn() {
		Store.User user = backend.store.addUser("13944440001", Util.getMd5("pw"));
		// An openid already set on a user makes the WeChat sign-in open HomeActivity directly.
		user.openid = "openid-known";
		LoginActivity login = loginScreen();
		assertEquals(HomeActivity.class.getName(), weChatSignIn(login, "openid-known").getComponent().getClassName());
		assertEquals(user.id, SystemCenter.GetUset_id());
	}

	/** Signs in with an unbound WeChat account and binds it to the phone, up to the home screen. */
	private static void bindWeChat(String openid, String phone) {
		Intent next = weChatSignIn(loginScreen(), openid);
		// An openid that no user has leads to the binding screen.
		assertEquals(BindingWechat.class.getName(), next.getComponent().getClassName());
		BindingWechat binding = open(BindingWechat.class, next);
		type(binding, R.id.biindingregistere_phone, phone);
		click(binding, R.id.biinding_layout_phone);
		assertTrue(waitUntil(() -> backend.store.smsCode(phone) != null));
		type(binding, R.id.biindingregistere_code, backend.store.smsCode(phone));
		click(binding, R.id.binding_btn_login);
		follow(binding, HomeActivity.class);
		// After binding, the phone's user carries the openid, whether that user is new or already
		// existed.
		assertEquals(openid, backend.store.user(phone).openid);
	}

	@Test
	public void unknownWeChatAccountBindsAPhone() {
		bindWeChat("openid-new", "13944440002");
	}

	@Test
	public void bindingWeChatToAnAccountKeepsItsPassword() {
		backend.store.addUser("13944440003", Util.getMd5("secret"));
		bindWeChat("openid-bind", "13944440003");
		// Binding must not change the stored hash of an existing user's password.
		assertEquals(Util.getMd5("secret"), backend.store.user("13944440003").psw);
	}
}
