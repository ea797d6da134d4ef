/*
 * Checks the employer's profile, my tab, settings, feedback and referral screens under Robolectric
 * against the in-process backend store. Tests change data either through the screens or straight
 * in the store. They then reopen a screen so it reloads, and compare its text views, toasts,
 * started intents and store records. A screen started by another is built from the intent that
 * screen started, so it receives the same extras.
 */
package com.aldafen.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.ui.more.PromoteActivity;
import com.aldafen.enterprise.ui.my.CompanyInformation;
import com.aldafen.enterprise.ui.my.FeedbackActivity;
import com.aldafen.enterprise.ui.my.MyActivity;
import com.aldafen.enterprise.ui.my.SetAcitivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The employer's company profile, my tab, settings, feedback and referral page. */
public class EmployerCompanyTest extends EmployerTestBase {

	/**
	 * Reads a view's current text by id; the cast throws ClassCastException if the view is not a
	 * TextView.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the profile from the my tab and waits for its data. */
	private static ActivityController<CompanyInformation> profile(MyActivity my) {
		click(my, R.id.my_infomen_zili);
		// The profile is built from the started intent and run through setup, so it gets the
		// extras the my tab sent.
		ActivityController<CompanyInformation> c = Robolectric.buildActivity(CompanyInformation.class, waitForStart(my)).setup();
		// The progress dialog hides once the profile reply is in, so fields read after this hold
		// server data.
		assertTrue(waitUntil(() -> !Ant_SystemCenter.waittingProgressDialog.isShowing()));
		return c;
	}

	@Test
	public void fillAndSaveProfileThroughPickers() {
		MyActivity my = loggedIn("13822220001");
		ActivityController<CompanyInformation> c = profile(my);
		CompanyInformation info = c.get();
		click(info, R.id.btn_login);
		// An empty company name is refused locally, before any save.
		assertEquals("公司名字不能为空", ShadowToast.getTextOfLatestToast());

		// Picker indices: size 1 gives "10-50人", type 0 gives "私营企业" and industry 3 gives "IT", as
		// the reloaded form shows below.
		pick(c, R.id.company_number, 1);
		pick(c, R.id.company_type, 0);
		pick(c, R.id.company_industry, 3);
		assertEquals("10-50人", text(info, R.id.company_number));
		type(info, R.id.company_name, "方块科技");
		type(info, R.id.company_address, "岳麓大道1号");
		type(info, R.id.company_city, "长沙");
		type(info, R.id.company_contact, "张三");
		type(info, R.id.company_phone, "13822220001");
		type(info, R.id.company_introduce, "做兼职平台");
		click(info, R.id.btn_login);
		toast("保存成功");
		// Saving also updates the cached company name.
		assertEquals("方块科技", Ant_SystemCenter.getCompanyName());

		// A freshly opened profile proves the values came back from the store, not from the old
		// form.
		CompanyInformation again = profile(my).get();
		assertEquals("方块科技", text(again, R.id.company_name));
		assertEquals("私营企业", text(again, R.id.company_type));
		assertEquals("IT", text(again, R.id.company_industry));
		assertEquals("10-50人", text(again, R.id.company_number));
		assertEquals("长沙", text(again, R.id.company_city));
		assertEquals("做兼职平台", text(again, R.id.company_introduce));
	}

	@Test
	public void myTabAndSettings() {
		MyActivity my = loggedIn("13822220002");
		assertTrue(waitUntil(() -> "未审核".equals(text(my, R.id.text_comm_info_zt))));
		// The review status is flipped in the store directly. A newly opened my tab must fetch it
		// and show "已审核".
		backend.store.company("13822220002").authStatus = "1";
		backend.store.company("13822220002").companyName = "审核公司";
		MyActivity reviewed = open(MyActivity.class);
		assertTrue(waitUntil(() -> "已审核".equals(text(reviewed, R.id.text_comm_info_zt))));
		// The my-tab reply also refreshes the cached company name.
		assertEquals("审核公司", Ant_SystemCenter.getCompanyName());

		click(reviewed, R.id.text_comm_zhuxiao);
		SetAcitivity set = follow(reviewed, SetAcitivity.class);
		// With the seeded version current, the check only shows a toast.
		click(set, R.id.set_chekvcersion);
		toast("当前已是最新版本");

		click(set, R.id.set__xuesheng);
		confirm();
		// After confirmation, the switch button starts the student app's MainActivity.
		assertEquals(com.aldafen.center.ui.MainActivity.class.getName(), waitForStart(set).getComponent().getClassName());

		click(set, R.id.set__zhuxiao);
		confirm();
		follow(set, LoginActivity.class);
		// Logout resets the stored login to "1" and clears the company's push code in the store.
		assertEquals("1", stored());
		assertEquals("", backend.store.company("13822220002").pushcode);
	}

	@Test
	public void newerVersionIsDownloadedFromTheSettingsHost() throws Exception {
		// The seed is shared with other tests, so the raised version is put back in the finally
		// block even when an assertion fails.
		backend.store.seed.getJSONObject("version").put("VersionNo", "9.9");
		try {
			SetAcitivity set = open(SetAcitivity.class);
			click(set, R.id.set_chekvcersion);
			assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			// Accepting the update dialog starts a view of the download URL.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertEquals("http://api2.appserver.example/download/aldafen.apk", waitForStart(set).getDataString());
		} finally {
			backend.store.seed.getJSONObject("version").put("VersionNo", "1.0");
		}
	}

	@Test
	public void feedbackIsSentAndThanked() {
		MyActivity my = loggedIn("13822220003");
		click(my, R.id.text_comm_zhuxiao);
		SetAcitivity set = follow(my, SetAcitivity.class);
		click(set, R.id.set_feedback);
		FeedbackActivity feedback = follow(set, FeedbackActivity.class);
		// Empty feedback is refused locally.
		click(feedback, R.id.feedback_sub);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_edittext, "希望增加批量发布");
		click(feedback, R.id.feedback_sub);
		toast("感谢您的意见跟建议,谢谢");
		// The newest feedback entry is the last one in the store's list. Its sender is tagged
		// "company:" plus the company id.
		Store.Feedback last = backend.store.feedback().get(backend.store.feedback().size() - 1);
		assertEquals("company:" + backend.store.company("13822220003").id, last.from);
		assertEquals("希望增加批量发布", last.text);
	}

	@Test
	public void referralPageShowsQrOfCompanyLink() throws Exception {
		MyActivity my = loggedIn("13822220004");
		click(my, R.id.text_comm_tuiguang);
		Intent next = waitForStart(my);
		// The referral screen is started with type "1".
		assertEquals("1", next.getStringExtra("type"));
		PromoteActivity promote = open(PromoteActivity.class, next);
		String id = backend.store.company("13822220004").id;
		assertEquals("我的推荐码:" + id, text(promote, R.id.tuijie_id));
		// The QR bitmap's ARGB pixels go to ZXing, which binarizes them and decodes the text they
		// encode.
		Bitmap qr = ((BitmapDrawable) ((ImageView) promote.findViewById(R.id.iamge_view)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The QR encodes the download page, with the company id as tid.
		assertEquals("http://api.promo-host.example/down.html?tid=" + id, url);
	}
}
