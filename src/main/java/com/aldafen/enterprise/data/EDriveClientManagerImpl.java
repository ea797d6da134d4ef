/*
 * Wraps the enterprise backend API: each method posts a form with a method name, a device appid
 * and, except in getToKen, the token held by Ant_SystemCenter, then turns the JSON reply into a
 * Handler Message whose what code tells the caller the outcome. Replies are sorted by ErrorCode:
 * 40000 leads to the call's success code, usually with Obj as the payload; 40013, and in most
 * calls 40058, go through afterToken, which fetches a new token with getToKen and reruns the same
 * call; 40015 starts LoginActivity; other codes send the failure code with ErrorMsg. A request
 * that fails outright waits five seconds on a new thread and is retried, counted in the one
 * failure field that all calls share and that any reply reaching onSuccess sets back to 0.
 * UserLogin stores the company id that later calls send as companyid, and saves the account and
 * hashed password so that a later getToKen can log in again by itself.
 */
package com.aldafen.enterprise.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.enterprise.Ant_SystemCenter;
import com.aldafen.enterprise.ui.MainActivity;
import com.aldafen.enterprise.ui.more.LoginActivity;
import com.aldafen.enterprise.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance comes out of getInstance, and its retry threads and token callbacks call its own
 * methods again, so every retry of every call goes through the same failure counter and the same
 * static context.
 */
public class EDriveClientManagerImpl implements IEDriveClientManager {
	/**
	 * Replaced on every getInstance call and read by all requests for the version name, the push
	 * registration id, string resources, preferences and starting LoginActivity, so it is
	 * whichever Context was passed most recently.
	 */
	private static Context context;
	/**
	 * Created on the first getInstance call that finds it null and returned unchanged after that.
	 */
	private static IEDriveClientManager service = null;
	private String TAG = EDriveClientManagerImpl.class.getSimpleName();
	// 请求失败次数，达到三次后不再重试（见giveUp）
	private int failure = 0;

	/**
	 * Stores the given context before returning the instance, so even a call that gets the
	 * existing instance changes the context its later requests use.
	 */
	public static IEDriveClientManager getInstance(final Context c) {
		context = c;
		if (service == null)
			synchronized (EDriveClientManagerImpl.class) {
				service = new EDriveClientManagerImpl();

			}
		return service;
	}

	// 获取Token
	@Override
	public void getToKen(final Handler handler) {
		// Fetches a token and reports 200 to handler when the reply's ErrorCode is 40000, or 100
		// for any other code and after giving up. It is the one request here that sends no token;
		// it is signed instead by a crc from Util.getMD5token. On success it may also start
		// UserLogin with saved credentials, reporting to this same handler.
		AsyncHttpClient client = new AsyncHttpClient();
		// The same sn value goes into both the sn field and the crc, so both fields are built from
		// this one call rather than from two separate random numbers.
		String str_sn = Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "gettoken");
		params.put("appid", Util.getModel());
		params.put("os", "android");
		params.put("sn", str_sn);
		params.put("crc", Util.getMD5token(Util.getModel(), "android", str_sn));
		// The version name is read from the shared context, so getInstance must have been called
		// with a non-null Context before this method runs.
		params.put("ver", Util.getVersionName(context));
		// Logging only: prints the request as a query string, while the POST itself carries
		// params. The two getMD5token calls receive the same arguments as the one that filled
		// params.
		System.out
				.println("http://backend.example/?method=gettoken&appid="
						+ Util.getModel().trim()
						+ "&os=android&sn="
						+ str_sn
						+ "&crc="
						+ Util.getMD5token(Util.getModel(), "android", str_sn)
						+ "&ver="
						+ Util.getVersionName(context)
						+ " _______________________________获取token_______-url");
		// post returns at once and the reply arrives later through one of the two callbacks below;
		// nothing after this line waits for it.
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					// Runs when no usable reply arrives. The wait is done on a new thread so that
					// sleeping does not hold up the thread the callback runs on.
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									// Trace from failure at 0: the first failure retries and
									// leaves 1, the second leaves 2, the third leaves 3; the
									// fourth finds 3, calls giveUp with 100, which sets -1, and
									// the increment below makes it 0. Four failed requests thus
									// take about 20 seconds of waiting before the caller hears
									// anything.
									if (failure < 3) {
										getToKen(handler);
									} else {
										giveUp(handler, 100);
									}
									// The increment runs after the retry has only been started,
									// since the retried post returns at once; its own failure will
									// read the count raised here.
									failure++;
								} catch (InterruptedException e) {
									// An interrupt during the sleep ends this path before any
									// retry, any counting or any message to the handler.
									e.printStackTrace();
								}
							}
						}).start();

					}

					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						// Any reply that arrives, even one with an error code, clears the retry
						// count that all calls share.
						failure = 0;
						try {
							System.out.println("***" + "_____________获取Token");
							JSONObject jsonObject = new JSONObject(content);
							// optString yields an empty string for a missing ErrorCode, so a reply
							// without one falls to the else branch and reports 100.
							if (jsonObject.optString("ErrorCode").equals(
									"40000")) {
								// The token is stored before 200 is sent, so a handler that reruns
								// a request on 200, as afterToken does, reads the new value.
								Ant_SystemCenter
										.SetToken(jsonObject.getJSONObject("Obj")
												.optString("Token"));
								// Sent before the automatic login below starts, so the caller
								// learns of the token without waiting for the login reply.
								handler.sendEmptyMessage(200);
								System.out.println(ExampleApplication
										.getApplication().GetFirst()
										+ "____________2_________99");
								// When the shared field is still null it is opened here from the
								// saved context with the same file name, so the read below and
								// UserLogin's later write both have a preferences object.
								if (MainActivity.preferences == null)
									MainActivity.preferences = context.getSharedPreferences("ANT_FANGKUAIMAO", Context.MODE_PRIVATE); // 初始化Preferences数据
								// The default "1" has length 1, so with nothing saved the length
								// test below fails and no automatic login starts. UserLogin saves
								// a JSON object with name and pass, which even with empty values
								// is far longer than 6 characters.
								String str=MainActivity.preferences
										.getString("AND_ALDAFEN", "1");
								System.out
										.println(str.length()
												+ "_____________________99");
								if (str.length()>6) {
									
									try {
										JSONObject object=new JSONObject(str);
										// The user name is set before the request goes out, so
										// Ant_SystemCenter holds it while the login reply is
										// pending.
										Ant_SystemCenter.SetUset_name(object.getString("name"));
										// Logs in with the saved pass, which UserLogin stored
										// after hashing; UserLogin sends strings of 30 or more
										// characters unchanged, so such a stored value is not
										// hashed again. The 911 or 912 result goes to the handler
										// passed to getToKen, which for afterToken ignores both
										// codes.
										UserLogin(object.getString("name"), object.getString("pass"), handler);
									} catch (JSONException e) {
										// A saved value that is not valid JSON, or has no name or
										// pass, skips the login only; 200 has already been sent.
										e.printStackTrace();
									}
									
								}
							} else {
								// Any other ErrorCode gives an empty 100; afterToken passes this
								// on to its own caller.
								handler.sendEmptyMessage(100);
							}
						} catch (JSONException e) {
							// A body that is not JSON, or a 40000 reply without an Obj object, is
							// only printed: the handler gets no message and the token is not
							// changed.
							e.printStackTrace();
						}

					}
				});
	}

	/** After the third failed try: the caller gets its error message, and the count restarts (the ++ that follows makes it 0). */
	private void giveUp(Handler handler, int what) {
		failure = -1;
		// The text comes from the network_anomalies string resource and travels as obj with the
		// caller's own failure code, for example 912 from UserLogin or 92 from getjoblist.
		handler.sendMessage(handler.obtainMessage(what, context.getString(R.string.network_anomalies)));
	}

	/** Asks for a new token and sends the request again once it has come (the old token is empty or expired); the caller hears if none comes. */
	private void afterToken(final Handler handler, final Runnable request) {
		// The inner Handler is bound to the main looper, so request.run(), and with it the
		// repeated call, starts on the main thread, whichever thread asked for the token.
		getToKen(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only 200 and 100 are acted on. Other codes that may arrive here, such as 911 or
				// 912 from the automatic login getToKen can start with this same handler, are
				// ignored.
				if (msg.what == 200) {
					request.run();
				} else if (msg.what == 100) {
					// The caller gets an empty 100, not its own failure code, and without the text
					// that giveUp attaches when the token request gives up.
					handler.sendEmptyMessage(100);
				}
			}
		});
	}

	// 获取验证码
	@Override
	public void getsmscode(final String smscodetype, final String mobile,
			final Handler handler) {
		// Asks the backend to send a code to mobile for the given smscodetype. It reports 1 on
		// 40000 and 2 on other codes, with ErrorMsg as obj, or 2 after four failed requests. A
		// token shorter than 5 characters counts as missing: afterToken fetches one first and then
		// reruns this whole method, which checks the length again.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getsmscode(smscodetype, mobile, handler);
				}
			});
			// Returning keeps this request from going out with the short token; the rerun started
			// by afterToken sends it instead.
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		// Unlike getToKen, no sn or crc is sent; the stored token alone accompanies the request.
		params.put("method", "getsmscode");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("mobile", mobile);
		params.put("smscodetype", smscodetype);
		System.out.println("http://backend.example/?method=getsmscode&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&mobile=" + mobile
				+ "&smscodetype=" + smscodetype
				+ " _______________________________获取验证码________-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						// Cleared before parsing, so even an error code from the server resets the
						// shared retry count.
						failure = 0;
						try {
							System.out.println(content + "_____________________发送验证码");
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// A 40000 reply needs no Obj here; only ErrorCode and ErrorMsg are
							// read.
							if (code.equals("40000")) {
								msg.what = 1;
							} else if (code.equals("40013") || code.equals("40058")) {
								// For 40013 or 40058 the same call runs again after a fresh token.
								// what stays 0 on this branch, and the send below still goes out
								// with ErrorMsg.
								afterToken(handler, new Runnable() {
									public void run() {
										getsmscode(smscodetype, mobile, handler);
									}
								});
							} else if (code.equals("40015")) {
								// For 40015 LoginActivity is started from the stored context. This
								// branch too falls through to the send below with what left at 0.
								context.startActivity(new Intent(context, LoginActivity.class));

							} else {

								msg.what = 2;
							}

							// Set after the branches, so every message this callback sends carries
							// ErrorMsg. getString throws when the reply has none, and then nothing
							// is sent at all.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// Same retry scheme as getToKen: after the fourth failed request giveUp sends
					// 2 with the network_anomalies text.
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getsmscode(smscodetype, mobile, handler);
									} else {
										giveUp(handler, 2);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});
	}

	public void registered(Context conte, String username, String pwd) {
		// The resource strings are read before the thread starts, on the caller's thread, so the
		// background code below only prints them.
		final String networkAnomalies = conte
				.getResources()
				.getString(
						R.string.network_anomalies);
		conte
				.getResources()
				.getString(R.string.User_already_exists);
		final String noPermission = conte
				.getResources()
				.getString(
						R.string.registration_failed_without_permission);
		final String registrationFailed = conte
				.getResources()
				.getString(R.string.Registration_failed);
		// Creating the account on the chat server is a blocking SDK call, so it runs on its own
		// thread. The outcome is printed, never sent to a Handler; what follows it is decided by
		// LoginActivity.Loging.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(username,
							pwd);
					// The user name goes into the application object only when the account call
					// returns without an exception.
					ExampleApplication.getApplication()
							.setUserName(username);
					System.out.println("用户注册成功——————登陆");
					LoginActivity.Loging(username, pwd);

				} catch (final EaseMobException e) {
					// Each matched code is paired with the resource string printed for it. Only
					// -1015 goes on to log in the same way as the success path; the other codes
					// end with the printed message.
					int errorCode = e.getErrorCode();
					if (errorCode == -1001) {
						System.out.println("注册失败——————"+networkAnomalies);
					} else if (errorCode == -1015) {
						System.out.println("用户已经注册成功——————登陆");
						LoginActivity.Loging(username, pwd);
					} else if (errorCode == -1021) {
						System.out.println("注册失败——————"+noPermission);
					} else {
						System.out.println("注册失败——————"+registrationFailed);
					}

				}
			}
		}).start();
	}

	// 用户登陆
	@Override
	public void UserLogin(final String account, final String psw,
			final Handler handler) {
		// Logs the company account in. On 40000 it records the company id, auth status and company
		// name, creates the chat account and saves the credentials, then sends 911 with ErrorMsg;
		// other codes send 912 with ErrorMsg. No token-length check comes first: a short token is
		// sent as it is, and only a 40013 or 40058 reply leads to afterToken.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "login");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("account", account);
		// Example: a typed password of 8 characters is hashed with Util.getMd5, while a string of
		// 30 or more characters is sent unchanged. This same md5 value is later saved to
		// preferences and used as the chat password.
		final String md5 = psw.length() < 30 ? Util.getMd5(psw) : psw;
		params.put("psw", md5);
		// The push registration id goes with the login, so the account is linked to this device's
		// push channel.
		params.put("pushcode", JPushInterface.getRegistrationID(context));
		// The log line replaces token and password with *** but prints the account and push id in
		// full.
		System.out.println("http://backend.example/?method=login&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&account=" + account + "&psw=***"
				+ "&pushcode="
				+ JPushInterface.getRegistrationID(context)
				+ " _______________________________用户登陆________-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									// Retries pass the original psw, not md5, so the length test
									// above decides again in the same way on each attempt.
									if (failure < 3) {
										UserLogin(account, psw, handler);
									} else {
										// After four failed requests the caller gets 912 with the
										// network_anomalies text, the same code a rejected login
										// uses.
										giveUp(handler, 912);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content + "_____________________用户登陆______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								// Marks the application's first flag before anything else on
								// success; getToKen prints this flag after obtaining a token.
								ExampleApplication.getApplication().setFirst(
										true);
								msg.what = 911;
								JSONObject jso = jsonObject
										.getJSONObject("Obj");

								// CompanyId is read back through GetUset_id and sent as companyid
								// by most later calls, so those calls carry whatever id the last
								// successful login stored.
								Ant_SystemCenter.SetUset_id(jso
										.optString("CompanyId"));
								Ant_SystemCenter.setAuthStatus(jso
										.optString("AuthStatus"));
								Ant_SystemCenter.setCompanyName(jso
										.optString("CompanyName"));
								// ErrorMsg is attached before the chat and preference steps, so
								// the 911 message carries it even if the step in the try below
								// fails.
								msg.obj=jsonObject.getString("ErrorMsg");
								try {
									// The chat account name is the login account plus the suffix
									// _enterprise. registered starts its own thread, so the 911
									// message below is not held up by it.
									registered(context, account+"_enterprise", md5);
									JSONObject object=new JSONObject();
									Ant_SystemCenter.SetUset_name(account);
									object.put("name", account);
									object.put("pass", md5);
									// This JSON is what getToKen reads under AND_ALDAFEN for an
									// automatic login. MainActivity.preferences must already be
									// set at this point; getToKen is one place that fills it in,
									// and commit writes synchronously.
									MainActivity.preferences.edit().putString("AND_ALDAFEN", object.toString()).commit();
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								// On 40013 or 40058 the login reruns after a new token, with the
								// same account and password; what stays 0 on this branch.
								afterToken(handler, new Runnable() {
									public void run() {
										UserLogin(account, psw, handler);
									}
								});
							} else if (code.equals("40015")) {
								// On 40015 LoginActivity is started and an empty message with what
								// 0 still follows below.
								context.startActivity(new Intent(context,
										LoginActivity.class));

							} else {
								// Any other ErrorCode, including an empty one from a reply without
								// the field, reports 912 with ErrorMsg.
								msg.what = 912;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							// Sent on every branch that parsed without an exception, including the
							// refresh and LoginActivity branches.
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void companyreg(final String account, final String psw,
			final String smscode, final String tg, final Handler handler) {
		// Registers a company account with an SMS code and the tg value, always hashing psw with
		// Util.getMd5 rather than applying UserLogin's length test. It reports 4 on 40000 and 5
		// with ErrorMsg for other codes or after four failed requests. No token-length check is
		// made before sending.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "companyreg");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("account", account);
		params.put("psw", Util.getMd5(psw));
		params.put("smscode", smscode);
		// As in UserLogin, the push registration id is sent so the new account is linked to this
		// device.
		params.put("pushcode", JPushInterface.getRegistrationID(context));
		params.put("tg", tg);
		System.out.println("http://backend.example/?method=companyreg&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&account=" + account + "&psw=***"
				+ "&smscode=" + smscode + "&tg=" + tg
				+ " _______________________________公司注册_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;

						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content
									+ "______________________公司注册_______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 4;
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun passes the plain psw again, so it is hashed
										// once more on the new attempt, giving the same value as
										// before.
										companyreg(account, psw, smscode, tg, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));

							} else {
								msg.what = 5;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}


					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);

						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										companyreg(account, psw, smscode, tg,
												handler);
									} else {
										// After the fourth failed request the caller gets 5 with
										// the network_anomalies text, the same code as a rejected
										// registration.
										giveUp(handler, 5);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});
	}

	@Override
	public void logout(final Handler handler) {

		// Ends the session of the company id held by Ant_SystemCenter; reports 901 on 40000 and
		// 902 with ErrorMsg for other codes or after four failed requests. Nothing stored locally,
		// neither the token, the company id nor the saved credentials, is cleared by this method.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "logout");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		// The company id comes from the last successful UserLogin; before one, whatever GetUset_id
		// returns is sent.
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		System.out.println("http://backend.example/?method=logout&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id()
				+ " ______________________________注销_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										logout(handler);
									} else {
										giveUp(handler, 902);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content
									+ "_________________________注销________76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								// Success carries no obj; the handler learns only that the logout
								// was accepted.
								msg.what = 901;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										logout(handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));

							} else {
								msg.what = 902;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void getcompanyInfo(final Handler handler) {

		// Fetches the details of the stored company; on 40000 obj is the Obj field read with
		// getString and what is 811, otherwise 812 with ErrorMsg. The caller has to parse the Obj
		// text itself.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getcompanyInfo");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		System.out.println("http://backend.example/?method=getcompanyInfo&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id()
				+ " ______________________________注销_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getcompanyInfo(handler);
									} else {
										giveUp(handler, 812);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "________________________获取公司信息______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								// Reading Obj with getString throws when the field is missing;
								// then nothing is sent, since the exception skips the send.
								msg.obj=jsonObject.getString("Obj");
								msg.what = 811;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getcompanyInfo(handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 812;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	@Override
	public void setcompanydetail(String companyName, String companyType,
			String companyAddress, String legalRepresentative,
			String companyScale, String contacts, String contactsMobile,
			String companyTel, String companyFax, String companyProfile,
			String cityName, String districtName, String industry,
			Handler handler) {

		// Saves the company profile fields, sent as given, and reports 911 on 40000 or 912 with
		// ErrorMsg otherwise. These are the same what codes UserLogin uses, so a handler serving
		// both calls cannot tell them apart by what alone.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "setcompanydetail");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		// Like most calls after login, the request is tied to the company id stored by UserLogin
		// rather than to a value passed in.
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("companyName", companyName);
		params.put("companyType", companyType);
		params.put("companyAddress", companyAddress);
		params.put("legalRepresentative", legalRepresentative);
		params.put("companyScale", companyScale);
		params.put("contacts", contacts);
		params.put("contactsMobile", contactsMobile);
		params.put("companyTel", companyTel);
		params.put("companyFax", companyFax);
		params.put("companyProfile", companyProfile);
		params.put("cityName", cityName);
		params.put("districtName", districtName);
		params.put("industry", industry);
		// Both print lines are logging only; every profile field also appears in the second line
		// in plain text.
		System.out.println("_____________________________________--设置公司资料");
		System.out.println("http://backend.example/?method=setcompanydetail&"
				+ "token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&companyName="
				+ companyName + "&companyType=" + companyType
				+ "&companyAddress=" + companyAddress
				+ "&legalRepresentative=" + legalRepresentative
				+ "&companyScale=" + companyScale + "&contacts=" + contacts
				+ "&contactsMobile=" + contactsMobile + "&companyTel="
				+ companyTel + "&companyFax=" + companyFax
				+ "&companyProfile=" + companyProfile + "&cityName="
				+ cityName + "&districtName=" + districtName + "&industry="
				+ industry
				+ " _____________________________保存公司资料_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_____________________保存用户设置______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 911;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token sends the same thirteen
										// field values, reread from the captured parameters.
										setcompanydetail(companyName, companyType,
												companyAddress, legalRepresentative,
												companyScale, contacts, contactsMobile,
												companyTel, companyFax, companyProfile,
												cityName, districtName, industry,
												handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 912;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										setcompanydetail(companyName,
												companyType, companyAddress,
												legalRepresentative,
												companyScale, contacts,
												contactsMobile, companyTel,
												companyFax, companyProfile,
												cityName, districtName,
												industry, handler);
									} else {
										// After the fourth failed request the handler sees 912
										// with the network_anomalies text, as for a rejected save.
										giveUp(handler, 912);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void getjoblist(final String page, final Handler handler) {

		// Fetches one page of the company's job list; page is sent as given, and the reply gives
		// 91 with Obj on 40000 or 92 with ErrorMsg otherwise. getJobEnrollInfo and addoreditjob
		// report with the same 91 and 92 codes.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getjoblist");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("page", page);
		System.out.println("http://backend.example/?method=getjoblist&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&page=" + page
				+ " ___________________________获取兼职列表_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "__________________________获取兼职列表______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								// Obj is passed on as text; paging beyond the last page is
								// whatever the server returns, the code does not check it.
								msg.obj = jsonObject.getString("Obj");
								msg.what = 91;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getjoblist(page, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 92;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getjoblist(page, handler);
									} else {
										// The failure path also uses 92, so a handler cannot tell
										// a rejected request from four failed ones except by the
										// obj text.
										giveUp(handler, 92);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void getJobInfo(final String FreeTimeJobId, final Handler handler) {

		// Fetches the details of one job by FreeTimeJobId for the stored company; 991 with Obj on
		// 40000, 992 with ErrorMsg otherwise or after four failed requests.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getJobInfo");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		System.out.println("http://backend.example/?method=getJobInfo&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&FreeTimeJobId="
				+ FreeTimeJobId + " __________________________兼职信息详情_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "___________________________兼职信息详情_______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.obj = jsonObject.getString("Obj");
								msg.what = 991;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token asks for the same
										// FreeTimeJobId with the same handler.
										getJobInfo(FreeTimeJobId, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 992;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getJobInfo(FreeTimeJobId, handler);
									} else {
										giveUp(handler, 992);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void getJobEnrollInfo(final String FreeTimeJobId,
			final Handler handler) {

		// Fetches the enrolment list for one job. It reports with the same 91 and 92 codes as
		// getjoblist, so a handler used for both calls must know which one it started.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getJobEnrollInfo");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		System.out.println("http://backend.example/?method=getJobEnrollInfo&"
				+ "token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&FreeTimeJobId="
				+ FreeTimeJobId + " __________________________报名人数列表_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "____________________________报名人数列表_________76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.obj = jsonObject.getString("Obj");
								msg.what = 91;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token repeats the request for the
										// same job id.
										getJobEnrollInfo(FreeTimeJobId, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 92;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getJobEnrollInfo(FreeTimeJobId, handler);
									} else {
										giveUp(handler, 92);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});
	}

	@Override
	public void addoreditjob(final String FreeTimeJobId,
			final String FreeTimeJobTitle, final String FreeTimeJobDetails,
			final String Category, final String StartDateTime,
			final String EndDateTime, final String NeedNumber,
			final String Salary, final String SalaryUnit,
			final String JobAddress, final String X, final String Y,
			final String SettlementWay, final String JobRequirements,
			final String BasicRequirements, final String OtherRest,
			final String cityid, final Handler handler) {

		// Posts every job field as given, plus PlatForm set to android and the stored company id.
		// FreeTimeJobId is forwarded unchanged; the code itself makes no choice between adding and
		// editing. It reports 91 with Obj or 92 with ErrorMsg, like getjoblist.
		AsyncHttpClient client = new AsyncHttpClient();
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "addoreditjob");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		// Prints the company id that is about to be sent, for logging only.
		System.out.println(Ant_SystemCenter.GetUset_id() + "________________________11__________SystemCenter.GetUset_id()");
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		params.put("FreeTimeJobTitle", FreeTimeJobTitle);
		params.put("FreeTimeJobDetails", FreeTimeJobDetails);
		params.put("Category", Category);
		params.put("StartDateTime", StartDateTime);
		params.put("EndDateTime", EndDateTime);
		params.put("NeedNumber", NeedNumber);
		params.put("Salary", Salary);
		params.put("SalaryUnit", SalaryUnit);
		params.put("JobAddress", JobAddress);
		params.put("X", X);
		params.put("Y", Y);
		params.put("SettlementWay", SettlementWay);
		params.put("JobRequirements", JobRequirements);
		params.put("BasicRequirements", BasicRequirements);
		params.put("OtherRest", OtherRest);
		// The platform value is fixed here rather than passed in, unlike every other field of this
		// request.
		params.put("PlatForm", "android");
		params.put("cityid", cityid);
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "____________________________发布兼职信息或者编辑兼职信息_______76");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.obj = jsonObject.getString("Obj");
								msg.what = 91;

							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token reposts all seventeen job
										// fields with the same handler.
										addoreditjob(FreeTimeJobId, FreeTimeJobTitle,
												FreeTimeJobDetails, Category,
												StartDateTime, EndDateTime, NeedNumber,
												Salary, SalaryUnit, JobAddress, X, Y,
												SettlementWay, JobRequirements,
												BasicRequirements, OtherRest, cityid,
												handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 92;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										// Prints before each retry of this call only; the other
										// calls retry without printing.
										System.out
												.println("___________________发布兼职信息或者编辑兼职信息___________");
										addoreditjob(FreeTimeJobId,
												FreeTimeJobTitle,
												FreeTimeJobDetails, Category,
												StartDateTime, EndDateTime,
												NeedNumber, Salary, SalaryUnit,
												JobAddress, X, Y, SettlementWay,
												JobRequirements,
												BasicRequirements, OtherRest,
												cityid, handler);
									} else {
										giveUp(handler, 92);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});
	}

	@Override
	public void getversion(final Handler handler) {
		// Reads the version information. Like getsmscode it first checks for a token of at least 5
		// characters, fetching one through afterToken otherwise. It reports 88 with Obj or 89 with
		// ErrorMsg, the same codes modifypsw and resetpsw use.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getversion(handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getversion");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		System.out.println("http://backend.example/?method=getversion&token="
				+ "***" + "&appid="
				+ Util.getModel().trim()
				+ " ___________________________获取系统版本_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getversion(handler);
									} else {
										// After four failed requests the handler sees 89 with the
										// network_anomalies text.
										giveUp(handler, 89);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "____________________________获取系统版本________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 88;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getversion(handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 89;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	@Override
	public void modifypsw(final String psw, final Handler handler) {
		// Changes the password of the stored company id; the new password is always hashed with
		// Util.getMd5 and, in the log line, shown as ***. Reports 88 with Obj or 89 with ErrorMsg,
		// shared with getversion and resetpsw.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					modifypsw(psw, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "modifypsw");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("psw", Util.getMd5(psw));
		System.out.println("http://backend.example/?method=modifypsw&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&psw=***"
				+ " __________________________修改密码_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "______________________________修改密码________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 88;
								// A 40000 reply must carry Obj, because getString throws without
								// it and then no message reaches the handler.
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token passes the plain psw, which
										// is hashed again on the new attempt.
										modifypsw(psw, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 89;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										modifypsw(psw, handler);
									} else {
										giveUp(handler, 89);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void resetpsw(final String account, final String smscode,
			final String psw, final Handler handler) {
		// Sets a new password for account using an SMS code. It sends the account instead of a
		// companyid, so it does not use the id stored by UserLogin. Reports 88 with Obj or 89 with
		// ErrorMsg.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					resetpsw(account, smscode, psw, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "resetpsw");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("account", account);
		params.put("smscode", smscode);
		// Hashed the same way as in modifypsw and companyreg, with no length test.
		params.put("psw", Util.getMd5(psw));
		System.out.println("http://backend.example/?method=resetpsw&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&account=" + account + "&smscode="
				+ smscode + "&psw=***"
				+ " __________________________重置密码_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_____________________________重置密码________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 88;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										resetpsw(account, smscode, psw, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 89;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										resetpsw(account, smscode, psw, handler);
									} else {
										// After four failed requests giveUp sends 89 with the
										// network_anomalies text.
										giveUp(handler, 89);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void expired(final String FreeTimeJobId, final Handler handler) {
		// Marks one job, by FreeTimeJobId, through the expired method for the stored company;
		// reports 188 with Obj or 189 with ErrorMsg. getOrderInfo and getOrderInfo_xiangq answer
		// with the same 188 and 189 codes.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					expired(FreeTimeJobId, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "expired");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		System.out.println("http://backend.example/?method=expired&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&FreeTimeJobId=" + FreeTimeJobId
				+ " _________________________设置过期_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_____________________________设置过期_______");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 188;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token repeats the request for the
										// same job id.
										expired(FreeTimeJobId, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 189;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										expired(FreeTimeJobId, handler);
									} else {
										giveUp(handler, 189);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getOrderInfo(final String page, final Handler handler) {
		// Fetches one page of orders; the server method posted is getOrderInfoList, not
		// getOrderInfo, which getOrderInfo_xiangq uses. Reports 188 with Obj or 189 with ErrorMsg.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getOrderInfo(page, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getOrderInfoList");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("page", page);
		System.out.println("http://backend.example/?method=getOrderInfoList&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&page=" + page
				+ " ________________________获取订单_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "________________________________获取订单________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 188;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// After a new token, the same page is requested again with
										// the same handler.
										getOrderInfo(page, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 189;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getOrderInfo(page, handler);
									} else {
										giveUp(handler, 189);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getOrderInfo_xiangq(final String orderid, final Handler handler) {
		// Fetches one order by orderid through the server method getOrderInfo; reports 188 with
		// Obj or 189 with ErrorMsg, the codes shared with getOrderInfo and expired.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getOrderInfo_xiangq(orderid, handler);
				}
			});
			return;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getOrderInfo");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("orderid", orderid);
		System.out.println("http://backend.example/?method=getOrderInfo&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&orderid=" + orderid
				+ " ________________________获取订单详情_____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "___________________________________获取订单详情_______");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 188;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getOrderInfo_xiangq(orderid, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 189;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getOrderInfo_xiangq(orderid, handler);
									} else {
										// After four failed requests the handler sees 189 with the
										// network_anomalies text.
										giveUp(handler, 189);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getUserInfo(final String userid, final Handler handler) {
		// Fetches one user's details by userid, sent as UserId along with the stored company id;
		// 148 with Obj on 40000, 149 with ErrorMsg otherwise or after four failed requests.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getUserInfo(userid, handler);
				}
			});
			return;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getUserInfo");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("UserId", userid);
		System.out.println("http://backend.example/?method=getUserInfo&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&UserId=" + userid
				+ " ________________________获取用户信息____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "___________________________________获取用户信息______");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 148;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token asks for the same user.
										getUserInfo(userid, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 149;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getUserInfo(userid, handler);
									} else {
										giveUp(handler, 149);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getEval(final String userid, final Handler handler) {
		// Fetches the evaluations for one user, sent as UserId; 118 with Obj on 40000, 119 with
		// ErrorMsg otherwise or after four failed requests.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getEval(userid, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getEval");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("UserId", userid);
		System.out.println("http://backend.example/?method=getEval&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&UserId=" + userid
				+ " ______________________用户评论___-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "________________________________用户评论____");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 118;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token requests the same user's
										// evaluations again.
										getEval(userid, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 119;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getEval(userid, handler);
									} else {
										giveUp(handler, 119);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void EnrollAuth(final String FreeTimeEnrollId, final String Status,
			final String FreeTimeJobId, final String UserId, String enrolcontext,
			final Handler handler) {
		// Posts a Status for one enrolment, identified by FreeTimeEnrollId together with the job
		// and user ids, with enrolcontext as extra text; 158 with Obj on 40000, 159 with ErrorMsg
		// otherwise. enrolcontext is sent but left out of the printed URL.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					EnrollAuth(FreeTimeEnrollId, Status, FreeTimeJobId, UserId, enrolcontext, handler);
				}
			});
			return;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "EnrollAuth");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());

		params.put("FreeTimeEnrollId", FreeTimeEnrollId);
		params.put("Status", Status);
		params.put("FreeTimeJobId", FreeTimeJobId);
		params.put("UserId", UserId);
		params.put("enrolcontext", enrolcontext);
		System.out.println("http://backend.example/?method=EnrollAuth&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&FreeTimeEnrollId="
				+ FreeTimeEnrollId + "&Status=" + Status + "&FreeTimeJobId="
				+ FreeTimeJobId + "&UserId=" + UserId
				+ " ____________________同意用户报名___-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_______________________________同意用户报名___");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 158;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun passes the same five values, enrolcontext
										// included, so the repeated request matches the first.
										EnrollAuth(FreeTimeEnrollId, Status,
												FreeTimeJobId, UserId, enrolcontext,
												handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 159;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										EnrollAuth(FreeTimeEnrollId, Status,
												FreeTimeJobId, UserId,
												enrolcontext, handler);
									} else {
										giveUp(handler, 159);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void updateOrder(final String orderid, String JobStartDateTime,
			String JobEndDateTime, String WorkDay, String UnitPrice,
			String SalaryTotal, String OrderStatus,
			String CompanyEvaluation, String CompanyEvaluationContext,
			final Handler handler) {
		// Posts the order's dates, work days, unit price, salary total, status and the company's
		// evaluation, all as given, for orderid; 128 with Obj on 40000, 129 with ErrorMsg
		// otherwise or after four failed requests.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					updateOrder(orderid, JobStartDateTime, JobEndDateTime, WorkDay, UnitPrice, SalaryTotal, OrderStatus, CompanyEvaluation, CompanyEvaluationContext, handler);
				}
			});
			return;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "updateOrder");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("orderid", orderid);
		params.put("JobStartDateTime", JobStartDateTime);
		params.put("JobEndDateTime", JobEndDateTime);
		params.put("WorkDay", WorkDay);
		params.put("UnitPrice", UnitPrice);
		params.put("SalaryTotal", SalaryTotal);
		params.put("OrderStatus", OrderStatus);
		params.put("CompanyEvaluation", CompanyEvaluation);
		params.put("CompanyEvaluationContext", CompanyEvaluationContext);
		System.out.println("http://backend.example/?method=updateOrder&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&orderid=" + orderid
				+ "&JobStartDateTime=" + JobStartDateTime + "&JobEndDateTime="
				+ JobEndDateTime + "&WorkDay=" + WorkDay + "&UnitPrice="
				+ UnitPrice + "&SalaryTotal=" + SalaryTotal + "&OrderStatus="
				+ OrderStatus + "&CompanyEvaluation=" + CompanyEvaluation
				+ "&CompanyEvaluationContext=" + CompanyEvaluationContext
				+ " ___________________完成或者评论订单__-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_________________________________完成或者评论订单__");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 128;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token sends the same nine order
										// values with the same handler.
										updateOrder(orderid, JobStartDateTime,
												JobEndDateTime, WorkDay, UnitPrice,
												SalaryTotal, OrderStatus,
												CompanyEvaluation,
												CompanyEvaluationContext, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 129;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										updateOrder(orderid, JobStartDateTime,
												JobEndDateTime, WorkDay,
												UnitPrice, SalaryTotal,
												OrderStatus, CompanyEvaluation,
												CompanyEvaluationContext,
												handler);
									} else {
										giveUp(handler, 129);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				});

	}

	@Override
	public void JPush(final String FreeTimeJobId, final String Status,
			final Handler handler) {
		// Posts the JPush method with a job id and Status for the stored company; 1158 with Obj on
		// 40000, 1159 with ErrorMsg otherwise or after four failed requests.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					JPush(FreeTimeJobId, Status, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "JPush");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		params.put("Status", Status);
		System.out.println("http://backend.example/?method=JPush&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&FreeTimeJobId="
				+ FreeTimeJobId + "&Status=" + Status
				+ " ____________________推送消息__-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "________________________________推送消息___");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 1158;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token repeats the request with the
										// same job id and Status.
										JPush(FreeTimeJobId, Status, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 1159;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {

										JPush(FreeTimeJobId, Status, handler);
									} else {
										giveUp(handler, 1159);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void pushfresh(final String FreeTimeJobId, final Handler handler) {
		// Posts the pushfresh method for one job id; 1258 with Obj on 40000, 1259 with ErrorMsg
		// otherwise or after four failed requests.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					pushfresh(FreeTimeJobId, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "pushfresh");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("FreeTimeJobId", FreeTimeJobId);
		System.out.println("http://backend.example/?method=pushfresh&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&FreeTimeJobId="
				+ FreeTimeJobId + " ____________________获取推送状态系信息__-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "__________________________________获取推送状态系信息__");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 1258;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token repeats the request for the
										// same job.
										pushfresh(FreeTimeJobId, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 1259;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										pushfresh(FreeTimeJobId, handler);
									} else {
										giveUp(handler, 1259);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getvoipsmscode(final String mobile, final Handler handler) {

		// Requests a code for mobile through the getvoipsmscode method; 561 with Obj on 40000, 562
		// with ErrorMsg otherwise. No company id is sent, so it does not depend on a prior login.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getvoipsmscode(mobile, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getvoipsmscode");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("mobile", mobile);
		System.out.println("http://backend.example/?method=getvoipsmscode&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&mobile=" + mobile
				+ " ________________________语音验证码_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out
									.println(content + "_________________________语音验证码_____________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 561;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getvoipsmscode(mobile, handler);
									}
								});
							} else if (code.equals("40015") || code.equals("40058")) {
								// Both codes send the message below with what left at 0 after
								// starting LoginActivity.
								context.startActivity(new Intent(context, LoginActivity.class));
							} else {
								msg.what = 562;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getvoipsmscode(mobile, handler);
									} else {
										giveUp(handler, 562);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}

	@Override
	public void getcategory(final Handler handler) {
		// Fetches the job categories for the stored company; 1321 with Obj on 40000, 1322 with
		// ErrorMsg otherwise. As in getvoipsmscode, 40058 starts LoginActivity rather than a token
		// refresh.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getcategory(handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getcategory");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		System.out.println("http://backend.example/?method=getcategory&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id()
				+ " ___________________获取兼职分类____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							// The raw body is printed before parsing, so it shows in the log even
							// when it is not valid JSON.
							System.out.println(content + "____ _获取兼职分类_");
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 1321;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getcategory(handler);
									}
								});
							} else if (code.equals("40015") || code.equals("40058")) {
								context.startActivity(new Intent(context, LoginActivity.class));
							} else {
								msg.what = 1322;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getcategory(handler);
									} else {
										giveUp(handler, 1322);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	@Override
	public void getopencity(final Handler handler) {
		// Fetches the list of cities through the getopencity method; 121 with Obj on 40000, 122
		// with ErrorMsg otherwise. 40013 leads to a new token, while 40058 joins 40015 in starting
		// LoginActivity.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getopencity(handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "getopencity");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		System.out.println("http://backend.example/?method=getopencity&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id()
				+ " ___________________获取开通城市____-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							System.out.println(content + "____ __获取开通城市___");
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 121;
								msg.obj = jsonObject.getString("Obj");
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token repeats the request with the
										// same handler.
										getopencity(handler);
									}
								});
							} else if (code.equals("40015") || code.equals("40058")) {
								context.startActivity(new Intent(context, LoginActivity.class));
							} else {
								msg.what = 122;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										getopencity(handler);
									} else {
										giveUp(handler, 122);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});

	}

	// 意见反馈
	@Override
	public void companyfeedback(final String feedbacktext, final Handler handler) {
		// Sends feedbacktext as usermessage for the stored company. Like getsmscode it reports 1
		// on 40000 and 2 otherwise, and ErrorMsg is attached as obj after the branches, so every
		// message sent carries it, the refresh and LoginActivity cases included.
		if (Ant_SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					companyfeedback(feedbacktext, handler);
				}
			});
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("method", "companyfeedback");
		params.put("token", Ant_SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("companyid", Ant_SystemCenter.GetUset_id());
		params.put("usermessage", feedbacktext);
		System.out.println("http://backend.example/?method=companyfeedback&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&companyid="
				+ Ant_SystemCenter.GetUset_id() + "&usermessage=" + feedbacktext
				+ " ___________________________意见反馈_______-url");
		client.post("http://backend.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) { // 加载成功
						super.onSuccess(content);
						failure = 0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content + "_______________________意见反馈________");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 1;
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								afterToken(handler, new Runnable() {
									public void run() {
										// The rerun after a new token sends the same text again.
										companyfeedback(feedbacktext, handler);
									}
								});
							} else if (code.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
							} else {
								msg.what = 2;
							}
							// getString throws when ErrorMsg is missing, and then no message
							// reaches the handler, even for a 40000 reply.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {// 加载错误
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5 * 1000);
									if (failure < 3) {
										companyfeedback(feedbacktext, handler);
									} else {
										// After four failed requests giveUp sends 2 with the
										// network_anomalies text, the same code as a rejected
										// feedback.
										giveUp(handler, 2);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}

				});

	}
}
