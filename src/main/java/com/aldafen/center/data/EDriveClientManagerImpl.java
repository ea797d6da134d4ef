/*
 * Wraps every request the app sends to its HTTP backend. Each public method builds a form POST
 * from a method name, the shared session token, the device model as appid and usually the stored
 * user id. It sends the POST through one AsyncHttpClient and reports the outcome to the caller's
 * Handler as a Message whose what code is chosen per call. Most calls first check that
 * SystemCenter holds a token of at least five characters; if not, they go through afterToken,
 * which runs getToKen and repeats the call once the token arrives, and a reply that asks for a new
 * token takes the same path. Network failures are retried after five seconds on a fresh thread.
 * They are counted in the single failure field that all requests share and end in giveUp once that
 * count reaches three. getInstance sets the static context and preferences, which the callbacks
 * use to read the saved login and city and to open LoginActivity when a reply calls for a new
 * login.
 */
package com.aldafen.center.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器连接数据获取类
 */
public class EDriveClientManagerImpl implements IEDriveClientManager {




	/**
	 * Returns the one shared instance, creating it on first use. The static context and
	 * preferences are overwritten on every call, even when the instance already exists, so every
	 * later callback uses the Context of the most recent caller. Callers must go through here
	 * before the first request, because the constructor sets neither of the two.
	 */
	public static IEDriveClientManager getInstance(Context context) {
		EDriveClientManagerImpl.context = context;
		// All saved values this class reads or writes come from this private preferences file: the
		// saved login under ALDAFEN and the chosen city under CITY_NAME_QUERTKEY.
		preferences = context.getSharedPreferences("FANGKUAIMAO", Context.MODE_PRIVATE);
		if (service == null) {
			synchronized (EDriveClientManagerImpl.class) {
				// The instance is built only while service is null; once built, the same object is
				// returned and its failure count and client persist for the rest of the process.
				service = new EDriveClientManagerImpl();
				return service;
			}
		}
		return service;
	}




	/**
	 *用户注册
	 */

	public void registered(Context context,final String name, final String pass) {

		// Creates a chat account for name and pass on a background thread and then logs in through
		// LoginActivity.Loging. UserLogin calls this after each successful login, passing the
		// login name plus the _students suffix and the same password value it sent to the server.
		// When the error branch for an existing user is taken, the login still runs, so repeat
		// logins of a known user end the same way as a first registration. Nothing is reported to
		// a Handler; failures show only in the log.
		System.out.println(name + "____用户注册__环信__" + "******");
		// The resource strings are read here, on the caller's thread, and captured as finals for
		// the worker thread's log lines, so the worker never touches the Context.
		final String networkAnomalies = context.getResources().getString(
				R.string.network_anomalies);
		context.getResources().getString(
				R.string.User_already_exists);
		final String failedWithoutPermission = context.getResources().getString(
				R.string.registration_failed_without_permission);
		final String registrationFailed = context.getResources().getString(
				R.string.Registration_failed);

		// createAccountOnServer is a blocking SDK call, so it runs on its own thread rather than
		// on the caller's thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(name, pass);

					ExampleApplication.getApplication().setUserName(name);
					// The name is stored on the application object first, then Loging receives the
					// same name and password that created the account, so the account just made is
					// the one signed in.
					LoginActivity.Loging(name, pass);

				} catch (final EaseMobException e) {

					// 注册失败

					int errorCode = e.getErrorCode();
					// The codes are matched in order against the inline notes. Only the branch for
					// an existing user goes on to log in; every other code, including any not
					// listed, ends with a log line only.
					if (errorCode == -1001) {// 无网络
						System.out.println(name + "____注册失败———环信———" + networkAnomalies);

					} else if (errorCode == -1015) {// 用户已存在
						// The password is never printed; each log line carries only the name and a
						// fixed text.
						System.out.println(name + "____用户已经注册成功——环信————登陆");
						LoginActivity.Loging(name, pass);

					} else if (errorCode == -1021) {// 无权限
						System.out.println(name + "____注册失败———环信———" + failedWithoutPermission);
					} else {
						System.out.println(name + "____注册失败———环信———" + registrationFailed);
					}
				}
			}
		}).start();
	}

	private String TAG = EDriveClientManagerImpl.class.getSimpleName();
	/**
	 * The one instance handed out by getInstance. It is static, so it survives across callers and
	 * activities.
	 */
	private static IEDriveClientManager service = null;
	/**
	 * Set on every getInstance call. It is used to read resources and the version name, to get the
	 * JPush registration ID and to start LoginActivity from reply callbacks.
	 */
	private static Context context;
	/**
	 * Package-visible and static. getToKen reads the saved login from it, UserLogin writes that
	 * login, and getjobliset and getlazycatlist read the chosen city.
	 */
	static SharedPreferences preferences;
	/**
	 * One client serves every request; each call passes its own response handler, so several
	 * requests may be in flight at once and all share the failure count.
	 */
	AsyncHttpClient client = new AsyncHttpClient();// 创建异步请求的客户端对象
	// 请求失败次数，达到三次后不再重试（见giveUp）
	private int failure = 0;
	/**
	 * Fetches the session token that every other request sends. It posts appid, os, a random sn, a
	 * crc built by Util.getMD5token from model, os and sn, and the app version. The success code
	 * stores Obj.Token in SystemCenter and sends an empty 200; any other code sends an empty 100.
	 * While the application's first flag is false, a success also replays the saved login through
	 * UserLogin, so a fresh start signs the user back in as soon as a token exists.
	 */
	@Override
	public void getToKen(final Handler hander) {

		// sn is drawn once so that the same value goes into both the sn field and the crc input;
		// drawing it twice would make the two disagree.
		String str_sn = Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "gettoken");
		params.put("appid", Util.getModel());
		params.put("os", "android");
		params.put("sn", str_sn);
		// The crc is recomputed from getModel, the literal android and sn, the same three values
		// placed in appid, os and sn above.
		params.put("crc", Util.getMD5token(Util.getModel(), "android", str_sn));
		params.put("ver", Util.getVersionName(context));
		// This line only echoes the request to the log as a query string; the request that counts
		// is the POST below, built from params.
		System.out.println("http://api.service.example/?method=gettoken&appid="
				+ Util.getModel().trim() + "&os=android&sn=" + str_sn + "&crc="
				+ Util.getMD5token(Util.getModel(), "android", str_sn) + "&ver="
				+ Util.getVersionName(context) + " _______________________________获取token_______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);
						// Any reply at all clears the shared retry count, before its body is
						// parsed, so a failing server reply does not count toward giveUp.
						failure=0;
						try {
							System.out.println( "***"
									+ "___________________________76___"+  ExampleApplication.getApplication().GetFirst());
							// getToKen compares ErrorCode as a string; optString gives an empty
							// string when the field is missing, which falls to the 100 branch.
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.optString("ErrorCode").equals(
									"40000")) {
								// Token is read with optString, so a success without Token stores
								// an empty string. That empty token fails the five-character check
								// in the other calls and sends them back through afterToken for
								// another fetch.
								SystemCenter.SetToken(jsonObject.getJSONObject(
										"Obj").optString("Token"));
								// 200 goes out before the login replay below starts, so a request
								// waiting in afterToken reruns alongside the replayed login.
								hander.sendEmptyMessage(200);
								// UserLogin sets the first flag to true on success; while it is
								// still false, every successful token fetch, including those
								// started by afterToken, tries the saved login again.
								if (!ExampleApplication.getApplication().GetFirst()) {
								// The default "1" is a single character, so with nothing saved the
								// length check skips the replay. A saved value is the JSON written
								// by UserLogin, such as {"name":"u","pass":"..."}, which is well
								// over six characters.
								String savedLogin = preferences.getString("ALDAFEN", "1");
								System.out.println(savedLogin.length()+"____________92");
								if (savedLogin.length() > 6) {
									try {
										JSONObject json = new JSONObject(savedLogin);
										
											// The replay only runs when Util.checkNetWorkStatus
											// returns true for the stored context; otherwise the
											// saved login stays unused until the next token fetch.
											if (Util.checkNetWorkStatus(context)) {
												SystemCenter.SetUset_name(json.getString("name"));
												// The stored pass is the exact value UserLogin sent
												// before, so UserLogin's under-30 test decides again
												// whether to hash it. hander, the same Handler that
												// got 200, also receives the login's 911 or 912.
												UserLogin(json.getString("name"), json.getString("pass"), hander);
											}
										
									} catch (JSONException e) {
										// A saved login that is not valid JSON, or that lacks name
										// or pass, is only printed; 200 has already been sent, so
										// the token itself is still in effect.
										e.printStackTrace();
									}

								}
								}
							} else {
								// 100 tells afterToken, or any direct caller, that the server
								// answered but gave no token.
								hander.sendEmptyMessage(100);
							}
						} catch (JSONException e) {

							// If the body is not JSON or Obj is missing on the success code,
							// nothing is sent to hander, so a request waiting in afterToken is
							// never rerun and its caller hears nothing.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The five-second wait runs on a new thread so that Thread.sleep does not
						// hold the thread that delivered the failure callback.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000);

							// The count is read before it is raised. With counts 0, 1 and 2 the
							// token is fetched again; at 3 giveUp sends 100 with the network text,
							// so a first failure followed by three failed retries ends in giveUp
							// when no other request touches the count meanwhile.
							if(failure<3){
								getToKen(hander);
							} else {
								giveUp(hander, 100);
							}
							// The increment follows the retry call, which only starts another
							// asynchronous post, so the count for this failure is recorded after
							// the new request is under way.
							failure++;
								} catch (InterruptedException e) {
									// An interrupted wait skips both the retry and the increment,
									// so nothing reaches hander for that failure.
									e.printStackTrace();
								}
							}
						}).start();	
					}
				});

	}

	/** After the third failed try: the caller gets its error message, and the count restarts (the ++ that follows makes it 0). */
	private void giveUp(Handler handler, int what) {
		// Set to -1 rather than 0 because every caller increments failure right after giveUp
		// returns, which brings it to 0. Since the count is shared, the next request of any kind
		// again gets three retries.
		failure = -1;
		// obtainMessage puts the localized network-error text into obj with the caller's chosen
		// what, so UI code can show it the same way it shows a server ErrorMsg.
		handler.sendMessage(handler.obtainMessage(what, context.getString(R.string.network_anomalies)));
	}

	/** Asks for a new token and sends the request again once it has come (the old token is empty or expired); the caller hears if none comes. */
	private void afterToken(final Handler handler, final Runnable request) {
		// The Handler is bound to the main looper explicitly so that it can be built on the
		// background retry threads too, which have no looper of their own. As a result,
		// request.run() always executes on the main thread.
		getToKen(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 200 from getToKen means SystemCenter now holds the new token, so the rerun
				// request reads it when it builds its params and passes its own five-character
				// check.
				if (msg.what == 200) {
					request.run();
				} else if (msg.what == 100) {
					// The 100 is forwarded as an empty message: the network text that giveUp put
					// in obj is not passed on, and callers receive what 100 rather than their own
					// error code.
					handler.sendEmptyMessage(100);
				}
			}
		});
	}

	/**
	 * 用户登陆
	 */
	@Override
	public void UserLogin(final String username, final String psw,
			final Handler handler) {
		// Signs in with username and password. On the success code it marks the application's
		// first flag, stores UserId, creates the chat account through registered and saves the
		// name and password under ALDAFEN for getToKen's replay. Unlike most calls here, it does
		// not check the token length before sending. The handler gets 911 with ErrorMsg on success
		// and 912 with ErrorMsg on most other codes, while the two token codes rerun the login
		// after a new token arrives.
		RequestParams params = new RequestParams();
		params.put("method", "userlogin");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("username", username);
		// openid comes from Util.GetOpenId on every attempt, so each rerun sends the value current
		// at that moment.
		params.put("openid",Util.GetOpenId());
		System.out.println("******"+"_______psw");
		String ps=psw;
		// Values shorter than 30 characters are treated as plain passwords and hashed; values of
		// 30 or more are sent as they are. For example, abc123 (six characters) is hashed here,
		// while a long value saved below from an earlier login is sent unchanged instead of being
		// hashed twice.
		if (ps.length()<30) {
		 ps=Util.getMd5(ps);
		}
		params.put("psw", ps);
		// md5 captures exactly what was sent, so the chat account and the saved login get the same
		// value the server accepted.
		final String md5 = ps;
		// pushcode carries the JPush registration ID read from the stored context each time a
		// login is built.
		params.put("pushcode",JPushInterface.getRegistrationID(context));
		System.out.println("http://api.service.example/?method=userlogin&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&username=" + username + "&psw="
				+ "******"+"&pushcode="+JPushInterface.getRegistrationID(context)+"&openid="+Util.GetOpenId()+" _______________________________用户登陆________-url");
		// The callbacks below capture username, psw and handler, so every rerun, whether after a
		// network failure or a token refresh, starts from the original arguments.
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);
						// A reply of any kind clears the shared failure count, the same as in
						// every other call.
						failure=0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// The success branch sets what 911 first and reads ErrorMsg only after
							// the flag and user id are stored; if ErrorMsg is missing, the outer
							// catch drops the message, but the flag and id stay set.
							if (code.equals("40000")) {
								msg.what = 911;
								// Setting the first flag stops getToKen from replaying the saved
								// login on later token fetches during this run.
								ExampleApplication.getApplication().setFirst(true);								
								// UserId is read with optString, so an Obj without it stores an
								// empty id; getJSONObject throws if Obj itself is missing.
								SystemCenter.SetUset_id(jsonObject.getJSONObject(
										"Obj").optString("UserId"));
								msg.obj = jsonObject.getString("ErrorMsg");
								try {System.out.println(content+ "_____________________用户登陆______76");
								// registered runs on its own thread, so the steps after it do not
								// wait for the chat account to be created.
								registered(context,username+"_students", md5);
								JSONObject json=new JSONObject();
								SystemCenter.SetUset_name(username);
								json.put("name", username);
								json.put("pass", md5);
								// commit writes synchronously before the success message is sent;
								// this JSON is what getToKen reads back on the next start.
								preferences.edit().putString("ALDAFEN", json.toString()).commit();
								} catch (JSONException e) {
									// A failure while building the saved JSON only prints; the
									// user id and flag are already set, and 911 still goes out
									// below.
									e.printStackTrace();
								}
							}else if(code.equals("40013")||code.equals("40058")){
								 // For either token code, the login is repeated with the original
								 // psw once a new token arrives, so the hash step above runs again
								 // on the same input.
								 afterToken(handler, new Runnable() {
								 	public void run() {
										 UserLogin(username, psw, handler);
								 	}
								 });
								
							} else {
								// Any other code, including the empty string that optString gives
								// when ErrorCode is missing, ends as 912 with the server's
								// ErrorMsg.
								msg.what = 912;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							// One sendMessage serves every branch, so the Message object is built
							// up in the branch and sent here once.
							handler.sendMessage(msg);
						} catch (JSONException e) {

							// A body that is not JSON, or an ErrorMsg missing outside the inner
							// try, sends nothing to handler.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {

						super.onFailure(error, content);
							// The retry waits five seconds on a new thread, like every other call.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000);

								// With the shared count at 0, 1 or 2 the login is posted again; at
								// 3 giveUp sends 912 with the network text.
								if(failure<3){
									UserLogin(username, psw, handler);
								} else {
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

	/**
	 * 获取验证码
	 */
	@Override
	public void getsmscode(final String smscodetype, final String mobile,
			final Handler handler) {
		// Requests a verification code of type smscodetype for mobile. Like every guarded call, it
		// first checks the held token: an empty token (length 0) or a four-character one defers
		// the call through afterToken, while five characters or more let it go out now. The
		// success code sends 1 and other codes send 2, each with ErrorMsg as obj. Both 40013 and
		// 40058 are treated as token codes here and lead to a new token and a repeat.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getsmscode(smscodetype, mobile, handler);
				}
			});
			// The return matters: without it, the request would also go out now with the short
			// token, as well as again after the refresh.
			return;
		}
		Util.getRandomNumber();

		RequestParams params = new RequestParams();
		params.put("method", "getsmscode");
		// The token is read from SystemCenter at build time, so a deferred or repeated call always
		// sends the newest token.
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("smscodetype", smscodetype);
		params.put("mobile", mobile);
		System.out.println("http://api.service.example/?method=getsmscode&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&smscodetype=" + smscodetype
				+ "&mobile=" + mobile
				+ " _______________________________获取验证码________-url");
		// The callbacks capture smscodetype, mobile and handler, so every retry asks for the same
		// code type and number.
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure=0;
						try { System.out.println( content
								+ "_____________________发送验证码");
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// Only 1 and 2 are set explicitly; in the token branch the message
							// keeps the Message default for what.
							if (code.equals("40000")) {
								msg.what = 1;
							}else if(code.equals("40013")||code.equals("40058")){
								// The rerun goes through getsmscode itself, so it passes the
								// five-character check again with the new token before posting.
								afterToken(handler, new Runnable() {
									public void run() {
		                                getsmscode(smscodetype, mobile, handler);
									}
								});
								
							} else {
								msg.what = 2;
							}
							// obj is assigned after the branches, so ErrorMsg is attached to every
							// message sent; if ErrorMsg is missing, getString throws and the catch
							// drops the reply.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);
						} catch (JSONException e) {

							// Parse errors are printed only; the handler waits with no message.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
							// The retry thread sleeps five seconds before deciding between a retry
							// and giveUp.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000);

								if(failure<3){
									getsmscode(smscodetype, mobile, handler);
								} else {
									// giveUp reports 2, the same what as a refused request, but
									// with the network text in obj instead of a server message.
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

	/**
	 * 用户注册
	 */
	@Override
	public void UserReg(final String username, final String psw,
			final String smscode,final String tg, final Handler handler) {
		// Registers a new account with username, the hashed psw, the SMS code and device details:
		// os, screen size, version, position from GetAddress, JPush ID, tg, and serialNo with its
		// check value. The success code stores the returned UserId and sends 4 with ErrorMsg;
		// other codes send 5 with ErrorMsg. Only 40013 refreshes the token here, while 40015 and
		// 40058 open LoginActivity.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					UserReg(username, psw, smscode, tg, handler);
				}
			});
			// Returning here leaves the registration to the rerun that afterToken starts once a
			// token of at least five characters exists.
			return;
		}
		 Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "userreg");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("username", username);
		// Unlike UserLogin, the password is always hashed here, whatever its length.
		params.put("psw", Util.getMd5(psw));
		params.put("smscode", smscode);
		params.put("os", "android");
		params.put("screen", MainActivity.Systempixel);// 屏幕分辨率
		params.put("ver", Util.getVersionName(context));
		params.put("x", GetAddress.Y);
		params.put("y", GetAddress.X);
		// pushcode is read from the stored context when the request is built, so a retry sends the
		// value current at that time.
		params.put("pushcode",JPushInterface.getRegistrationID(context));//推送	
		params.put("tg", tg);
		// serialNoVerf is the hash of username followed by the value of Util.getIMET. It must be
		// built from the same two inputs that go into username and serialNo, or the two fields
		// will not match.
		params.put("serialNoVerf",Util.getMd5(username+Util.getIMET(context)));
		// serialNo is read again here rather than reused from the line above, so both reads must
		// return the same value for serialNoVerf to fit it.
		params.put("serialNo", Util.getIMET(context));
		System.out
				.println("http://api.service.example/?method=userreg&token="
						+ "***" + "&appid="
						+ Util.getModel().trim() + "&username="
						+ username + "&psw=" + "******"
						+ "&os=android" + "&smscode=" + smscode
						+ "&screen=" + MainActivity.Systempixel + "&ver="
						+ Util.getVersionName(context)+ "&x=" + "***"+ "&y=" + "***"
						+ "&pushcode="+JPushInterface.getRegistrationID(context)+ "&tg=" + tg+"&serialNo="
						+Util.getIMET(context)+"&serialNoVerf="+Util.getMd5(username+Util.getIMET(context))+ " _______________________________用户注册_______-url");
		// The callbacks capture all five arguments, so reruns and retries resend the original
		// username, password, code and tg.
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure=0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println( content
									+ "__________________________用户注册");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// The success branch stores UserId before the message goes out, so the
							// handler can read the new id from SystemCenter when it receives 4.
							if (code.equals("40000")) {
								msg.what = 4;
								// optString yields an empty id when Obj has no UserId;
								// getJSONObject throws when Obj itself is absent, and nothing is
								// sent then.
								SystemCenter.SetUset_id(jsonObject.getJSONObject(
										"Obj").optString("UserId"));
								msg.obj = jsonObject.getString("ErrorMsg");
							} else if (code.equals("40013")) {
								// Only 40013 reruns this call; 40058, which getsmscode treats as a
								// token code, sends this call to LoginActivity instead.
								afterToken(handler, new Runnable() {
									public void run() {
										UserReg(username, psw,smscode, tg, handler);
									}
								});
						 }else if(code.equals("40015")||code.equals("40058")){
                          // The login screen is started from the stored context, and the ISADF
                          // flag on LoginActivity is cleared.
                          context.startActivity(new Intent(context, LoginActivity.class));
                          LoginActivity.ISADF = false;
						 } else {
							// ErrorMsg is attached only in the success and fallback branches; the
							// refresh and login branches send no obj.
							msg.obj = jsonObject.getString("ErrorMsg");
							msg.what = 5;
						}
						// sendMessage runs after every branch, including the refresh and login
						// branches.
						handler.sendMessage(msg);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					// A network failure waits five seconds, then either posts the registration
					// again or, at a count of three, gives up.
					super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000);

							if(failure<3){
								UserReg(username, psw,smscode, tg, handler);
							} else {
								// giveUp sends 5, the same what as a refused registration, with
								// the network text in obj.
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

	/**
	 * 获取基本信息
	 */
	@Override
	public void getbaseinfo(final String type, final String page,
			final String filter, final Handler handler) {
		// Fetches base information of the given type, page and filter for the stored user. On the
		// success code, obj is the Obj JSONObject itself, not a String, with what 321. Other codes
		// send 322 with no obj, so a handler must not expect ErrorMsg there; only giveUp's 322
		// carries text.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getbaseinfo(type, page, filter, handler);
				}
			});
			return;
		}
		 Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getbaseinfo");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		// userid is read from SystemCenter at build time, so the call uses whatever id the last
		// login, registration or reset stored.
		params.put("userid", SystemCenter.GetUset_id());
		params.put("type", type);
		params.put("page", page);
		// type, page and filter are sent exactly as given; no defaulting is done here.
		params.put("filter", filter);
		System.out.println("http://api.service.example/?method=getbaseinfo&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id()
				+ "&type=" + type + "&page=" + page + "&filter=" + filter
				+ " ______________________________获取基本信息________-url");

		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure=0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println( content
									+ "__________________________获取基本信息");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// The success message carries the parsed object, so the handler can
							// read its fields without parsing a string again.
							if (code.equals("40000")) {
								msg.what = 321;
								// getJSONObject throws when Obj is missing or is not an object;
								// the catch then drops the reply without notice.
								msg.obj =jsonObject.getJSONObject("Obj");
							} else if (code.equals("40013")) {
								// The rerun repeats the same type, page and filter once a token
								// arrives.
								afterToken(handler, new Runnable() {
									public void run() {
										getbaseinfo(type, page, filter, handler);
									}
								});

							} else if(code.equals("40015")||code.equals("40058")){
								// The login screen opens from the stored context, and ISADF on
								// LoginActivity is cleared, for either of the two login codes.
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
								
							} else {
								// No ErrorMsg is attached to 322 in this call, unlike most others.
								msg.what = 322;
							}
							// This single send serves all four branches.
							handler.sendMessage(msg);
						} catch (JSONException e) {

							// Only printed; the handler gets nothing when the body cannot be
							// parsed.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000);

								if(failure<3){
									getbaseinfo(type, page, filter, handler);
								} else {
									// 322 from giveUp is the only 322 in this call that carries an
									// obj, the network text.
									giveUp(handler, 322);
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

	/**
	 * 注销当前登陆的用户
	 */
	@Override
	public void uerlogout(final Handler handler) {
		// Logs out the user id and name held by SystemCenter. The success code sends 1. Codes
		// other than 40013, 40015 and 40058 send 2. 40015 and 40058 set no what code here and,
		// unlike in most calls, do not open LoginActivity. ErrorMsg is attached in every branch.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					uerlogout(handler);
				}
			});
			return;
		}
		Util. getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "userlogout");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// username comes from SystemCenter, which UserLogin and the getToKen replay fill in; it is
		// read at build time.
		params.put("username", SystemCenter.GetUset_name());
		System.out.println("http://api.service.example/?method=userlogout&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id() + "&username="
				+ SystemCenter.GetUset_name()
				+ " ______________________________用户注销账号________-url");

		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure=0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							System.out.println( content
									+ "__________________________注销登陆");
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							System.out.println(code+"______________");
							// Only the success code sets 1.
							if (code.equals("40000")) {
								msg.what = 1;
							} else if (code.equals("40013")) {
								// The rerun repeats the logout with the same handler once a token
								// arrives.
								afterToken(handler, new Runnable() {
									public void run() {
										uerlogout(handler);
									}
								});

							} else if(!code.equals("40015")&&!code.equals("40058")){
								msg.what = 2;
							}
							// ErrorMsg is read for every branch; a reply without it throws, and
							// nothing is sent.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000);
										if(failure<3){
											uerlogout(handler);
										} else {
											// giveUp reports 2, the same code as a refused logout.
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


	/**
	 * Records a sign-in for the stored user with os, screen size, version and position from
	 * GetAddress. The success code sends 1 and other codes send 2, each with ErrorMsg. Both token
	 * codes 40013 and 40058 refresh and repeat, while only 40015 opens LoginActivity.
	 */
	@Override
	public void usersignin(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					usersignin(handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "usersignin");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("os", "android");
		// screen is read from the static Systempixel on MainActivity at build time.
		param.put("screen", MainActivity.Systempixel);
		param.put("ver", Util.getVersionName(context));
		param.put("x", GetAddress.Y);
		param.put("y", GetAddress.X);

		System.out.println("http://api.service.example/?method=usersignin" + "&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&os=android" + "&ver="
				+ Util.getVersionName(context) + "&screen="
				+ MainActivity.Systempixel + "&x=" + "***" + "&y="
				+ "***"
				+ " ______________________________用户签到________-url");
		// In this handler onFailure is declared before onSuccess; the order of the overrides has
		// no effect on which is called.
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {
					// A failure schedules a retry after five seconds on a new thread, using the
					// shared failure count.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									// The count is compared before it is raised: 0, 1 and 2 retry,
									// and 3 gives up with 2.
									if (failure < 3) {
										usersignin(handler);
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

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Any reply resets the shared count before its body is parsed.
						failure = 0;
						JSONObject object;
						try {
							object = new JSONObject(content);
							System.out.println(content
									+ "__________________________用户签到");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							if (code.equals("40000")) {
								message.what = 1;
							} else if (code.equals("40013")
									|| code.equals("40058")) {
								// The token branch covers both 40013 and 40058, matching
								// getsmscode rather than most other calls.
								afterToken(handler, new Runnable() {
									public void run() {
										usersignin(handler);
									}
								});
							} else if (code.equals("40015")) {
								// Only 40015 reaches the login screen in this call.
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 2;
							}
							// ErrorMsg is read after all branches, so a reply without it throws
							// even on success, and nothing is sent.
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Resets the password of username using the SMS code. newpsw is hashed before sending, and the
	 * log masks both it and the code. The success code stores the returned UserId and sends 4;
	 * other codes send 5; each carries ErrorMsg.
	 */
	@Override
	public void userresetpsw(final String username, final String smscode,
			final String newpsw, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					userresetpsw(username, smscode, newpsw, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();

		RequestParams param = new RequestParams();
		param.put("method", "userresetpsw");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("username", username);
		param.put("smscode", smscode);
		// Only the hash of the new password leaves the device; every retry hashes the original
		// argument again.
		param.put("newpsw", Util.getMd5(newpsw));

		// The log prints the stored user id as well, though the request itself does not carry
		// userid.
		System.out.println("http://api.service.example/?method=userresetpsw"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&username=" + username
				+ "&smscode=***" + "&newpsw=***"
				+ " ______________________________重置密码________-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;

						try {
							JSONObject object = new JSONObject(content);
							System.out.println(content
									+ "__________________________重置密码");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							// The success branch also sets the user id, so after a reset
							// SystemCenter holds the id of the account just reset.
							if (code.equals("40000")) {
								message.what = 4;
								// optString gives an empty id when Obj lacks UserId; getJSONObject
								// throws when Obj itself is missing, and the catch then drops the
								// reply.
								SystemCenter.SetUset_id(object.getJSONObject(
										"Obj").optString("UserId"));
							} else if (code.equals("40013")) {
								// Only 40013 refreshes here; 40058 goes to the login screen with
								// 40015.
								afterToken(handler, new Runnable() {
									public void run() {
										userresetpsw(username, smscode, newpsw, handler);
									}
								});
							} else if (code.equals("40015")
									|| code.equals("40058")) {
								// The stored context starts LoginActivity, and ISADF on
								// LoginActivity is cleared.
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 5;
							}

							// ErrorMsg is attached after the branches, so every sent message
							// carries the server text.
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									if (failure < 3) {
										userresetpsw(username, smscode, newpsw,
												handler);
									} else {
										// giveUp reports 5, matching the refused case.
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

	/**
	 * Changes the stored user's password. Both the old and the new value are hashed before
	 * sending, and neither is logged in plain form. The success code sends 1 and other codes send
	 * 2, each with ErrorMsg. 40013 reruns the change with the original arguments, and 40015 and
	 * 40058 open LoginActivity.
	 */
	@Override
	public void usermodifypsw(final String psw, final String newpsw,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					usermodifypsw(psw, newpsw, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();

		RequestParams param = new RequestParams();
		param.put("method", "usermodifypsw");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		// The user id comes from SystemCenter, so this call only affects the account signed in
		// most recently.
		param.put("userid", SystemCenter.GetUset_id());
		// Both values are hashed on every attempt, from the original arguments captured by the
		// callbacks.
		param.put("psw", Util.getMd5(psw));
		param.put("newpsw", Util.getMd5(newpsw));

		System.out.println("http://api.service.example/?method=usermodifypsw"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&psw=***" + "&newpsw=***"
				+ " _____________________________修改密码________-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;

						try {
							JSONObject object = new JSONObject(content);
							System.out.println(content
									+ "__________________________重置密码");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							// Only the success code sets 1.
							if (code.equals("40000")) {
								message.what = 1;
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										usermodifypsw(psw, newpsw, handler);
									}
								});
							} else if (code.equals("40015")
									|| code.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// Any code not handled above, including an empty ErrorCode, ends
								// as 2.
								message.what = 2;
							}
							// getString throws when ErrorMsg is missing, and the message is then
							// dropped.
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									if (failure < 3) {
										usermodifypsw(psw, newpsw, handler);
									} else {
										// giveUp reports 2 with the network text.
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

	/**
	 * Saves the profile fields sex, aliasname, schoolname, major, enyear and labels for the stored
	 * user. The success code sends 3 and other codes send 4, each with ErrorMsg as obj. 40013
	 * reruns the save with the same six values, and 40015 and 40058 open LoginActivity.
	 */
	@Override
	public void setuserdetail(final String sex, final String aliasname,
			final String schoolname, final String major, final String enyear,
			final String labels, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setuserdetail(sex, aliasname, schoolname, major, enyear, labels, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "setuserdetail");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("sex", sex);
		param.put("aliasname", aliasname);
		param.put("schoolname", schoolname);
		param.put("major", major);
		param.put("enyear", enyear);
		// All six values are sent as given; empty strings are sent as empty fields.
		param.put("labels", labels);
		System.out.println("http://api.service.example/?method=setuserdetail"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&sex=" + sex + "&aliasname="
				+ aliasname + "&schoolname=" + schoolname + "&major=" + major
				+ "&enyear=" + enyear + "&labels=" + labels
				+ " _____________________________设置账户信息________-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject object;
						try {
							object = new JSONObject(content);
							System.out.println(content
									+ "__________________________设置账户信息");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							// 3 is the success code for this call only; other calls use different
							// numbers.
							if (code.equals("40000")) {
								message.what = 3;
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										setuserdetail(sex, aliasname, schoolname,
												major, enyear, labels, handler);
									}
								});
							} else if (code.equals("40015")
									|| code.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 4 covers every code not handled above.
								message.what = 4;
							}
							// ErrorMsg is attached in every branch that reaches the send.
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									if (failure < 3) {
										setuserdetail(sex, aliasname,
												schoolname, major, enyear,
												labels, handler);
									} else {
										// giveUp uses 4, the same as a refused save.
										giveUp(handler, 4);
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

	/**
	 * Loads the stored user's profile. The success code sends 750, with obj either the Obj JSON
	 * turned into a String or, when ErrorMsg equals the prompt text compared below, that prompt
	 * itself. Other codes send 751 with ErrorMsg, and giveUp also sends 751.
	 */
	@Override
	public void getuserdetail(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getuserdetail(handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "getuserdetail");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.service.example/?method=getuserdetail"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id()
				+ " ______________________________获取用户信息________-url");
		// The response handler declares onFailure first; that order does not affect dispatch.
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The retry thread waits five seconds before fetching the profile again.
						new Thread(new Runnable() {// 开辟线程 5秒之后获取内容

									public void run() {
										try {
											Thread.sleep(5000);

											if (failure < 3) {
												getuserdetail(handler);
											} else {
												// giveUp sends 751, the same what as a refused
												// request, so a handler treats both alike.
												giveUp(handler, 751);
											}
											failure++;
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

									}
								}).start();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject object;
						try {
							object = new JSONObject(content);
							System.out.println(content
									+ "__________________________获取用户信息");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							if (code.equals("40000")) {
								// 750 is set before the prompt test, so both success forms share
								// one code.
								message.what = 750;
								// The test compares the exact server text. When it matches, Obj is
								// not read at all and obj carries the text, so a handler receiving
								// 750 must tell the JSON string from the prompt.
								if (!object.getString("ErrorMsg")
										.equals("请完善个人资料")) {
									JSONObject jso = object
											.getJSONObject("Obj");// 获取对象
									// toString turns the object into a String, so the handler
									// parses it again itself.
									message.obj = jso.toString();
								} else {
									// When the prompt matches, the handler receives that text
									// instead of JSON.
									message.obj = object.getString("ErrorMsg");
								}

							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getuserdetail(handler);
									}
								});

							} else if (code.equals("40015")
									|| code.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));// 开启Activity
								LoginActivity.ISADF = false;
							} else// 如果没有获取到的话
							{
								// 751 carries the server message as obj.
								message.what = 751;
								message.obj = object.getString("ErrorMsg");
							}
							// The refresh and login branches also reach this send.
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Saves free-time values for each weekday plus holiday for the stored user. The second value
	 * is posted under the key turesday. The success code sends 1 and other codes send 2, each with
	 * ErrorMsg. 40013 reruns the save with all eight values, and 40015 and 40058 open
	 * LoginActivity.
	 */
	@Override
	public void setuserfreetime(final String monday, final String turesday,
			final String wednesday, final String thursday, final String friday,
			final String saturday, final String sunday, final String holiday,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setuserfreetime(monday, turesday, wednesday, thursday, friday, saturday, sunday, holiday, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "setuserfreetime");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("monday", monday);
		// The key is turesday as written; the server field and the parameter share that name.
		param.put("turesday", turesday);
		param.put("wednesday", wednesday);
		param.put("thursday", thursday);
		param.put("friday", friday);
		param.put("saturday", saturday);
		param.put("sunday", sunday);
		param.put("holiday", holiday);
		System.out.println("http://api.service.example/?method=setuserfreetime"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&monday=" + monday
				+ "&turesday=" + turesday + "&wednesday=" + wednesday
				+ "&thursday=" + thursday + "&friday=" + friday + "&saturday="
				+ saturday + "&sunday=" + sunday + "&holiday=" + holiday
				+ " _____________________________保存用户空闲时间________-url");
		// The callbacks capture all eight day values plus the handler, so every rerun sends the
		// original set.
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;

						try {
							JSONObject object = new JSONObject(content);
							System.out
									.println(content
											+ "___________________________保存用户空闲时间_");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							// Only the success code sets 1.
							if (code.equals("40000")) {
								message.what = 1;
							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										setuserfreetime(monday, turesday, wednesday,
												thursday, friday, saturday, sunday,
												holiday, handler);
									}
								});
							} else if (code.equals("40015")
									|| code.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 2;
							}
							// ErrorMsg is read for every branch; if it is missing, nothing is
							// sent.
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									if (failure < 3) {

										setuserfreetime(monday, turesday,
												wednesday, thursday, friday,
												saturday, sunday, holiday,
												handler);
									} else {
										// giveUp sends 2 with the network text.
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

	/**
	 * Loads the saved free time for the stored user. The success code sends 44, with obj either
	 * the Obj JSON as a String or, when ErrorMsg equals the text compared below, that text. Other
	 * codes send 45 with ErrorMsg, and giveUp also sends 45.
	 */
	@Override
	public void getuserfreetime(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getuserfreetime(handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "getuserfreetime");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.service.example/?method=getuserfreetime"
				+ "&token=" + "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id()
				+ " ______________________________获取用户空闲时间_______-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {// 开辟线程 5秒之后获取内容

									public void run() {
										try {
											Thread.sleep(5000);

											if (failure < 3) {
												getuserfreetime(handler);
											} else {
												// giveUp uses 45, the same as a refused request.
												giveUp(handler, 45);
											}
											failure++;
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

									}
								}).start();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject object;
						try {
							object = new JSONObject(content);
							System.out.println(content
									+ "__________________________获取用户空闲时间");
							String code = object.optString("ErrorCode");
							Message message = new Message();
							if (code.equals("40000")) {
								// 44 is set before the text test, so both success forms share one
								// code.
								message.what = 44;
								// An exact match on the server text skips reading Obj, and the
								// text is passed on instead.
								if (!object.getString("ErrorMsg").equals(
										"完善个人休闲时间")) {
									JSONObject jso = object
											.getJSONObject("Obj");// 获取对象
									// The object is turned into a String, so the handler parses it
									// again.
									message.obj = jso.toString();
								} else {
									// The handler must compare obj with this text to tell it from
									// JSON.
									message.obj = object.getString("ErrorMsg");
								}

							} else if (code.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getuserfreetime(handler);
									}
								});
							} else if (code.equals("40015")
									|| code.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 45 carries ErrorMsg for every code not handled above.
								message.what = 45;
								message.obj = object.getString("ErrorMsg");
							}
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Posts filetype and the userfile string for the stored user. userfile is added as a plain
	 * string field, so whatever text the caller passes is what the server receives. The success
	 * code sends 1 and other codes send 2, each with ErrorMsg.
	 */
	@Override
	public void uploadimage(final String filetype, final String userfile,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					uploadimage(filetype, userfile, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "uploadimage");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("filetype", filetype);
		// RequestParams.put with a String value adds an ordinary form field, not a file part.
		params.put("userfile", userfile);
		
		System.out.println("http://api.parttime.example/"
				+ "?method=uploadimage&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&filetype="+filetype 
				+"&userfile="+userfile
				+" ______________________________上传图片路径________-url");
		// This call posts to a different endpoint from the token and login calls; the token sent
		// is still the shared one from SystemCenter.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					// The count is reset inside the try but before any parsing, so the effect
					// matches the other calls.
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "__________________________上传图片");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						message.what = 1;
					}
					else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								 uploadimage(filetype, userfile,  handler);
							}
						});
					} else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						message.what = 2;
					}
					// ErrorMsg is attached in every branch that sends.
					message.obj = jsonObject.getString("ErrorMsg"); 
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								uploadimage(filetype, userfile,  handler);
							} else {
								// giveUp sends 2.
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

	/**
	 * Saves the wanted job, salary range and distance range for the stored user. The success code
	 * sends 1 and other codes send 2, each with ErrorMsg. 40013 reruns the save, and 40015 and
	 * 40058 open LoginActivity.
	 */
	@Override
	public void setuserjobintention(final String jobofwant,
			final String salaryrange, final String distancerange,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setuserjobintention(jobofwant, salaryrange, distancerange, handler);
				}
			});
			return;
		}
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "setuserjobintention");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// The three values are sent as given; no checking or defaulting happens here.
		params.put("jobofwant", jobofwant); 
		params.put("salaryrange", salaryrange);
		params.put("distancerange",distancerange);
		System.out.println("http://api.parttime.example/" + "?method=setuserjobintention&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&jobofwant="
				+ jobofwant + "&salaryrange="
				+ salaryrange + "&distancerange="
				+ distancerange
				+ " _____________________________设置用户空闲时间_______-url");
		// The callbacks capture all three values, so a rerun or retry resends them unchanged.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					// The count is cleared as soon as a reply arrives.
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "__________________________设置用户空闲时间");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						message.what = 1; 
					}else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								 setuserjobintention(jobofwant,salaryrange, distancerange,  handler);
							}
						});
					} else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						message.what = 2;
					}
					// ErrorMsg is attached after the branches and read for every reply; if it is
					// missing, nothing is sent.
					message.obj = jsonObject.getString("ErrorMsg"); 
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								setuserjobintention(jobofwant,salaryrange, distancerange,  handler);
							} else {
								// giveUp sends 2 with the network text.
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

	/**
	 * Loads the stored user's job intention. The success code sends 4 with the Obj JSONObject as
	 * obj; other codes send 5 with ErrorMsg, and giveUp also uses 5. Unlike the setter, this call
	 * does not draw a random number before building params.
	 */
	@Override
	public void getuserjobintention(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getuserjobintention(handler);
				}
			});
			return;
		}
		
		// Only method, token, appid and userid are sent.
		RequestParams params = new RequestParams(); 
		params.put("method",  "getuserjobintention");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());  
		System.out.println("http://api.parttime.example/" + "?method=getuserjobintention&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id()  
				+ " ____________________________获取用户求职意向_______-url");
		// onFailure comes first in this handler; the order of the overrides has no effect.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								getuserjobintention(handler);
							} else {
								// giveUp sends 5 with the network text.
								giveUp(handler, 5);
							}
							failure++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					failure = 0; 
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "__________________________获取用户求职意向__");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						 
						// obj is assigned before what. A missing Obj throws here, and the catch
						// drops the reply, so the handler hears nothing.
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 4;
					}
					else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getuserjobintention(handler);
							}
						});
					}
					else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					}
					else {
						// 5 carries the server text, while 4 carries an object, so handlers must
						// branch on what before casting obj.
						message.what = 5;
						message.obj = jsonObject.getString("ErrorMsg");
					} 
					// The refresh and login branches also reach this send.
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Sends the position values X and Y for the stored user. The reply is parsed into the 4 and 5
	 * codes, and giveUp also uses 5. 40013 reruns the update with the same values, and 40015 and
	 * 40058 open LoginActivity.
	 */
	@Override
	public void setuserpos(final String X, final String Y,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setuserpos(X, Y, handler);
				}
			});
			return;
		}
		// The params are built only after the token check, so a deferred call reads the new token.
		RequestParams params = new RequestParams();
		params.put("method", "setuserpos");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("x", Y);
		params.put("y", X); 
		System.out.println("http://api.parttime.example/"
				+ "?method=setuserpos&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&x="
				+ "***" + "&y="
				+ "***"
				+ " ___________________________更新用户位置_______-url");
		// This call posts to the same endpoint as the profile and intention calls above.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					// The count is cleared as soon as a reply arrives, before parsing.
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________更新用户位置____");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					// The success code sets what 4 and attaches no obj.
					if (code.equals("40000")) {
						message.what = 4; 
					}
					else if (code.equals("40013")) {
						// The rerun repeats the update with the original X and Y.
						afterToken(handler, new Runnable() {
							public void run() {
								 setuserpos(X, Y,  handler);
							}
						});
					} else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					}else {
						message.what = 5; 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								setuserpos(X, Y,  handler);
							} else {
								// giveUp sends 5 with the network text.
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
	
	/**
	 * Loads one page of the user's orders. The success code sends 1 with the Obj JSONObject. 40038
	 * sends 3 with no obj, a case kept apart from errors. Other codes send 2 with ErrorMsg.
	 */
	@Override
	public void getorderlist(final String  page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getorderlist(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getorderlist");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("page", page);
		System.out.println("http://api.parttime.example/"
				+ "?method=getorderlist&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page="
				+ page
				+ " ___________________________获取订单列表_______-url");
		// The callbacks capture page, so a rerun after a token refresh loads the same page.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________订单列表____");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						// obj is the parsed object, not a String; a missing Obj throws and the
						// reply is dropped.
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 1;
					}
					else if (code.equals("40038")) {
						// 40038 is tested before the token and login codes; since the codes
						// differ, that order does not change the outcome.
						message.what = 3;
					}

					else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getorderlist(page,  handler);
							}
						});
					} else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} 
					else {
						// 2 carries ErrorMsg only in this branch; the 40038 case has no obj.
						message.what = 2;
						message.obj = jsonObject.getString("ErrorMsg");
					} 
					// The refresh and login branches also reach this send.
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								getorderlist(page,  handler);
							} else {
								// giveUp sends 2, so a handler sees the network text where it
								// would see a server error.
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

	/**
	 * Loads one page of jobs filtered by type, position, wages, distance, keyword and sort,
	 * limited to the city saved in preferences. The success code sends 1 with the Obj JSONObject;
	 * other codes send 2 with ErrorMsg. The Java name is getjobliset, while the method value sent
	 * is getjoblist.
	 */
	@Override
	public void getjobliset(final String type, final String x,
			final String y, final String wages, final String distance,
			final String keyword, final String page, final String sort,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getjobliset(type, x, y, wages, distance, keyword, page, sort, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method",  "getjoblist");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		final String st;
		// A type of "0" is sent as an empty string; any other value goes through as given. st is
		// final, so the log below prints exactly the value sent.
		if(type.equals("0"))st = "";
		else st = type;
		params.put("type", st);
		params.put("x", y);
		params.put("y", x);
		// school is always sent empty in this call.
		params.put("school", "");
		params.put("wages", wages);
		params.put("distance", distance);
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("sort", sort);
		// The saved city is read on every attempt, so a retry picks up a change. Any value other
		// than the default is cut at its first comma: "12,Name" sends 12, a value without a comma
		// is sent whole, and the default "199" is sent as it is.
		String cityid = preferences.getString("CITY_NAME_QUERTKEY", "199");
		if(!cityid.equals("199")){
			String [] cc = cityid.split(",");
			cityid = cc[0];
		}
		// cityid is read fresh when the request is built, so reruns after a token refresh use the
		// city saved at that time.
		params.put("cityid",cityid);
		System.out.println("http://api.parttime.example/"
				+ "?method=getjoblist&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&type=" + st + "&x=" + "***"
				+ "&y=" + "***" + "&school=&wages=" + wages
				+ "&distance=" + distance + "&keyword="
				+ keyword + "&page=" + page
				+ "&sort=" + sort + "&cityid="+cityid
				+ " ___________________________获取兼职信息列表_______-url");
		// The callbacks capture the original type argument, not st, so a rerun applies the "0"
		// rule again.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					// super.onSuccess sits inside the try here; it throws no JSONException, so
					// this placement does not change the flow.
					super.onSuccess(content);
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________兼职信息列表____");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						// obj is the parsed object; a missing Obj throws and the reply is dropped.
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 1;
					}
					else if (code.equals("40013")) {
						// The rerun passes the original eight filter values.
						afterToken(handler, new Runnable() {
							public void run() {
								getjobliset(type, x, y, wages, distance, keyword, page,
										sort, handler);
							}
						});
					}else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} 
					else {
						message.what = 2;
						message.obj = jsonObject.getString("ErrorMsg");
					} 
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								getjobliset(type, x, y, wages, distance, keyword, page,
										sort, handler);
							} else {
								// giveUp sends 2 with the network text.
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

	/**
	 * Loads one job by jobid. The success code sends 91 with Obj as read by getString; other codes
	 * send 92 with ErrorMsg, and giveUp also sends 92.
	 */
	@Override
	public void getjobdetail(final String jobid, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getjobdetail(jobid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getjobdetail");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		System.out.println("http://api.parttime.example/"
				+ "?method=getjobdetail&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&jobid="
				+ jobid
				+ " ___________________________兼职信息详情_______-url");
		// The callbacks capture jobid, so reruns load the same job.
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________兼职信息详情____");
					String code = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (code.equals("40000")) {
						message.what = 91;
						// getString is used here rather than getJSONObject, so the handler
						// receives text to parse.
						message.obj = jsonObject.getString("Obj");
					}

					else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getjobdetail(jobid,  handler);
							}
						});
					} else if (code.equals("40015")||code.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 92 carries the server message.
						message.what = 92;
						message.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
							if (failure<3) {
								getjobdetail(jobid,  handler);
							} else {
								// giveUp sends 92, matching the refused case.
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

	

	/** 兼职报名 **/
	@Override
	public void jobsignup(final String jobid,final String remark,final Handler handler) {//任务ID 备注
		// Signs the stored user up for jobid with the caller's remark. The success code sends 4
		// and other codes send 5, each with ErrorMsg. 40013 reruns the signup with the same jobid
		// and remark, and 40015 and 40058 open LoginActivity.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					jobsignup(jobid, remark, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "jobsignup");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		// remark is sent as given; an empty remark goes out as an empty field.
		params.put("remark", remark);
		System.out.println("http://api.jobs.example/?method=jobsignup&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&jobid="+jobid+"&remark="+
				remark+" ___________________________兼职报名_______-url");
		// This call posts to a separate jobs endpoint, while the token it sends is the shared one.
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"_________________________兼职报名____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// ErrorCode is compared as a string, so a missing code (an empty
							// string from optString) falls to 5.
							if(ErrorCode.equals("40000")){
								msg.what = 4;
							}else if(ErrorCode.equals("40013")){
								// The rerun repeats the signup once a new token arrives.
								afterToken(handler, new Runnable() {
									public void run() {
										jobsignup(jobid,remark,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								// 5 covers every code not handled above.
								msg.what = 5;
							}
							
							// ErrorMsg is attached to every message that is sent.
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									jobsignup(jobid,remark,handler);
									else {
										// giveUp sends 5.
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
	/** 添加收藏 **/
	@Override
	public void addfavorite(final String jobid,final Handler handler) {//任务ID
		// Adds jobid to the stored user's favorites. The success code sends 7 and other codes send
		// 8, each with ErrorMsg. 40013 reruns the add, and 40015 and 40058 open LoginActivity.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					addfavorite(jobid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "addfavorite");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		System.out.println("http://api.jobs.example/?method=addfavorite&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&jobid="+jobid+" ___________________________添加收藏_______-url");
		// The callbacks capture jobid, so retries add the same job.
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"________________________收藏兼职信息____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// 7 marks success for this call only.
							if(ErrorCode.equals("40000")){
								msg.what = 7;
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										addfavorite(jobid,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								// 8 covers every other code.
								msg.what = 8;
							}
							
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									addfavorite(jobid,handler);
									else {
										// giveUp sends 8 with the network text.
										giveUp(handler, 8);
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
	/** 删除收藏 **/
	@Override
	public void delfavorite(final String jobid,final Handler handler) {//任务ID
		// Removes jobid from the stored user's favorites. The success code sends 94 and other
		// codes send 95, each with ErrorMsg. 40013 reruns the removal, and 40015 and 40058 open
		// LoginActivity.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					delfavorite(jobid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "delfavorite");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		System.out.println("http://api.jobs.example/?method=delfavorite&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&jobid="+jobid+" ___________________________删除收藏_______-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The raw reply is printed before parsing, so it appears in the log even
						// when it is not JSON.
						System.out.println(content+"______________删除收藏___");
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// 94 marks success.
							if(ErrorCode.equals("40000")){
								msg.what = 94;
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										delfavorite(jobid,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								// 95 covers every other code.
								msg.what = 95;
							}
							
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									delfavorite(jobid,handler);
									else {
										// giveUp sends 95.
										giveUp(handler, 95);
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
	/** 获取用户收藏列表 **/
	@Override
	public void getfavorite(final String page,final Handler handler) {//当前页
		// Loads one page of the stored user's favorites. The success code sends 1 with Obj as a
		// String; other codes send 2 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getfavorite(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getfavorite");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("page", page);
		System.out.println("http://api.jobs.example/?method=getfavorite&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&page="+page+" ___________________________收藏列表_______-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"________________________获取收藏列表____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if(ErrorCode.equals("40000")){
								msg.what = 1;
								// Obj is read with getString, so the handler receives text to
								// parse.
								msg.obj =jsonObject.getString("Obj");
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										getfavorite(page,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								// Only the fallback branch attaches ErrorMsg; the refresh and
								// login branches send no obj.
								msg.what = 2;
								msg.obj =jsonObject.getString("ErrorMsg");
							}
								
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									getfavorite(page,handler);
									else {
										// giveUp sends 2.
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
	/** 用户意见反馈 **/
	@Override
	public void userfeedback(final String page,final Handler handler) {
		// Sends feedback text for the stored user: the argument named page is posted as
		// usermessage. The success code sends 1 and other codes send 2, each with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					userfeedback(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "userfeedback");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// The key is usermessage even though the Java parameter is called page.
		params.put("usermessage", page);
		System.out.println("http://api.jobs.example/?method=userfeedback&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&usermessage="+page+" ___________________________意见反馈_______-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							// The log label here repeats the favorites text; it has no effect on
							// the request.
							System.out.println(content+"________________________获取收藏列表____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// 1 marks success.
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										userfeedback(page,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								msg.what = 2;
							}
							
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									userfeedback(page,handler);
									else {
										// giveUp sends 2.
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
	/** 评论订单 **/
	@Override
	public void setusercomment(final String orderid,final String personal,final String commentcontext,final Handler handler) {
		// Posts a comment for orderid with the personal value and the comment text. The success
		// code sends 1 and other codes send 2, each with ErrorMsg. 40013 reruns the post, and
		// 40015 and 40058 open LoginActivity.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setusercomment(orderid, personal, commentcontext, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "setusercomment");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// All three values are sent as given; no checking happens here.
		params.put("orderid", orderid);
		params.put("personal", personal);
		params.put("commentcontext", commentcontext);
		System.out.println("http://api.jobs.example/?method=setusercomment&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()
				+"&orderid="+orderid+"&personal="+personal+"&commentcontext="+commentcontext+" ___________________________评论订单_______-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"________________________评论订单____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// 1 marks success.
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										setusercomment(orderid,personal,commentcontext,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								msg.what = 2;
							}
							
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									setusercomment(orderid,personal,commentcontext,handler);
									else {
										// giveUp sends 2.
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
	/** 获取推荐 **/
	@Override
	public void recommend(final String page,final Handler handler) {//当前页
		// Loads one page of recommendations around the position GetAddress holds when the request
		// is built. The success code sends 1 with Obj as a String; other codes send 2 with
		// ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					recommend(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "recommend");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// The position is read from GetAddress statics on each attempt, so a retry sends the
		// newest position.
		params.put("x", GetAddress.Y);
		params.put("y", GetAddress.X);
		params.put("page", page);
		System.out.println("http://api.jobs.example/?method=recommend&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()
				+"&x="+"***"+"&y="+"***"+"&page="+page+" ___________________________获取推荐_______-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"_______________________获取推荐列表____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if(ErrorCode.equals("40000")){
								// Obj is passed on as text.
								msg.what = 1;
								msg.obj = jsonObject.getString("Obj");
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										recommend(page,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								msg.what = 2;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									recommend(page,handler);
									else {
										// giveUp sends 2.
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
	
	/** 用户实名认证 **/
	@Override
	public void setuserauth(final String authentype,final String authencode,final String authcontext,
			final String authenremark,final Handler handler) {
		// Submits authentication data: authentype, authencode, the authcontext argument under the
		// key authenContext, and authenremark. The success code sends 1 and other codes send 2,
		// each with ErrorMsg. The log masks the code and the context.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setuserauth(authentype, authencode, authcontext, authenremark, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "setuserauth");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("authentype", authentype);
		params.put("authencode", authencode);
		// The key is spelled authenContext, with a capital C, unlike the other auth keys.
		params.put("authenContext", authcontext);
		params.put("authenremark", authenremark);
		// Only the type and remark appear in clear in the log.
		System.out.println("http://api.jobs.example/?method=setuserauth&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()
				+"&authentype="+authentype+"&authencode="+"***"+"&authenContext="+"***"+"&authenremark="+authenremark
				 +" _________________________用户实名认证_____-url");
		client.post("http://api.jobs.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							System.out.println(content+"_______________________用户实名认证____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							// 1 marks success.
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								afterToken(handler, new Runnable() {
									public void run() {
										setuserauth( authentype, authencode, authcontext,
												 authenremark,handler);
									}
								});
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
								msg.what = 2;
							}
							
							msg.obj = jsonObject.getString("ErrorMsg");
							
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									Thread.sleep(5000);
									if(failure < 3)
									setuserauth( authentype, authencode, authcontext,
											 authenremark,handler);
									else {
										// giveUp sends 2.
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

	/**
	 * 用户认证
	 */
	@Override
	public void getuserauth(final Handler handler) {
		// Loads the stored user's authentication status. The success code sends 4 with Obj as a
		// String; other codes send 5 with ErrorMsg, and giveUp also sends 5.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getuserauth(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getuserauth");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		System.out.println("http://api.service.example/?method=getuserauth&token=***"
				+ "&appid=" + Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id() + " ___________________________用户认证_______-url");
		// This call posts to the same endpoint as the token and login calls.
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										getuserauth(handler);
									else {
										// giveUp sends 5 with the network text.
										giveUp(handler, 5);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"____________________________用户认证_____");
							String errorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								msg.what = 4;
								// Obj is passed on as text.
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								
								afterToken(handler, new Runnable() {
									public void run() {
										getuserauth(handler);
									}
								});
							}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 5 carries the server message.
								msg.what = 5;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 上传用户设置
	 */
	@Override
	public void setusersetconfig(final String usersetconfigcontext,final Handler handler) {
		// Uploads the user's settings as one usersetconfigcontext string. The success code sends 4
		// and other codes send 5, each with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					setusersetconfig(usersetconfigcontext, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "setusersetconfig");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		// The settings travel as one string field; their format is set by the caller.
		params.put("usersetconfigcontext", usersetconfigcontext);
		System.out.println("http://api.service.example/?method=setusersetconfig&token=***"
				+ "&appid="+ Util.getModel().trim()+ "&userid=" + SystemCenter.GetUset_id()
				+ "&usersetconfigcontext="+usersetconfigcontext+" ___________________________保存用户系统设置______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"_________________________保存用户系统设置______");
							String errorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								// 4 marks success.
								msg.what = 4;
							}else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										setusersetconfig(usersetconfigcontext, handler);
									}
								});
							}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								msg.what = 5;
							}
							// ErrorMsg is attached after the branches, for every reply that
							// reaches the send.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										setusersetconfig(usersetconfigcontext, handler);
									else {
										// giveUp sends 5.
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

	/**
	 * 获取用户系统设置config
	 */
	@Override
	public void getusersetconfig(final Handler handler) {
		// Loads the user's settings. The success code sends 1 with Obj as a String, 40046 sends 3
		// with no obj, and other codes send 2 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getusersetconfig(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getusersetconfig");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		System.out.println("http://api.service.example/?method=getusersetconfig&token=***"
				+ "&appid="+ Util.getModel().trim()+ "&userid=" + SystemCenter.GetUset_id()
				+ " ___________________________获取系统设置_______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										getusersetconfig(handler);
									else {
										// giveUp sends 2.
										giveUp(handler, 2);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"___________________________获取系统设置_______");
							String errorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								msg.what = 1;
								// Obj is passed on as text.
								msg.obj = jsonObject.getString("Obj");
							}else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getusersetconfig(handler);
									}
								});
							} else if (errorCode.equals("40046")) {
								// 40046 is handled apart from errors and carries no obj; since
								// each code is tested by equality, the order of the tests does not
								// change results.
								msg.what = 3;
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							}  else {
								// 2 carries the server message.
								msg.what = 2;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取系统版本
	 */
	@Override
	public void getversion(final Handler handler) {
		// Asks for version information using only token and appid; no user id is sent. The success
		// code sends 88 with Obj as a String; other codes send 89 with ErrorMsg, and giveUp also
		// sends 89.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getversion(handler);
				}
			});
			return;
		}
		// The request carries no user field, so its result does not depend on who is signed in.
		RequestParams params = new RequestParams();
		params.put("method", "getversion");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		System.out.println("http://api.service.example/?method=getversion&token=***"
				+ "&appid="+ Util.getModel().trim() + " ___________________________获取系统版本_______-url");
		client.post("http://api.service.example/", params,new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										getversion(handler);
									else {
										// giveUp sends 89.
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
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"____________________________获取系统版本________");
							String errorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								// Obj is passed on as text.
								msg.what = 88;
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getversion(handler);
									}
								});
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 89 carries the server message.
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

	/**
	 * 获取消息列表
	 */
	@Override
	public void getmsglist(final String page,final Handler handler) {
		// Loads one page of messages for the stored user. The success code sends 991 with Obj as a
		// String; other codes send 992 with ErrorMsg, and giveUp also sends 992.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getmsglist(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getmsglist");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		// page is sent as given.
		params.put("page", page);// 页码
		System.out.println("http://api.service.example/?method=getmsglist&token=***"
				+ "&appid="+ Util.getModel().trim()
				+ "&userid="+ SystemCenter.GetUset_id()+ "&page="+page+" ___________________________获取消息列表_______-url");
		client.post("http://api.service.example/", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							failure = 0;
							try {
								/** 普通解析 */
								JSONObject jsonObject = new JSONObject(content);
								System.out.println(content+"___________________________获取消息列表__________");
								String errorCode = jsonObject
										.optString("ErrorCode");
								Message msg = new Message();
								/** 解析ErrorCode */
								if (errorCode.equals("40000")) {
									// Obj is passed on as text.
									msg.what = 991;
									msg.obj = jsonObject.getString("Obj");
								} else if (errorCode.equals("40013")) {
									afterToken(handler, new Runnable() {
										public void run() {
											getmsglist(page, handler);
										}
									});
								}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
									context.startActivity(new Intent(context,LoginActivity.class));
									LoginActivity.ISADF = false;
								} else {
									// 992 carries the server message.
									msg.what = 992;
									msg.obj = jsonObject.getString("ErrorMsg");
								}
								handler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000); // 线程暂停5秒，单位毫秒
										if (failure < 3)
											getmsglist(page, handler);
										else {
											// giveUp sends 992.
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

	/**
	 * 获取消息详情
	 */
	@Override
	public void getmsgdetail(final String msgid,final Handler handler) {
		// Loads message msgid for the stored user. The success code sends 1 with Obj as a String;
		// other codes send 2 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getmsgdetail(msgid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getmsgdetail");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		// msgid is sent as given.
		params.put("msgid", msgid);// 消息ID
		System.out.println("http://api.service.example/?method=getmsgdetail&token=***"
				+ "&appid="+ Util.getModel().trim()
				+ "&userid="+ SystemCenter.GetUset_id()+ "&msgid="+msgid
				+ " ___________________________获取消息详情_______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"_________________________获取消息详情________");
							String errorCode = jsonObject
									.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								// Obj is passed on as text.
								msg.what = 1;
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										getmsgdetail(msgid,handler);
									}
								});
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 2 carries the server message.
								msg.what = 2;
								msg.obj = jsonObject.getString("ErrorMsg");
							}
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										getmsgdetail(msgid,handler);
									else {
										// giveUp sends 2.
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

	/**
	 * 清空消息
	 */
	@Override
	public void clearmsg(final Handler handler) {
		// Clears all messages of the stored user. The success code sends 4 and other codes send 5,
		// each with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					clearmsg(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "clearmsg");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		System.out.println("http://api.service.example/?method=clearmsg&token=***"
				+ "&appid="+ Util.getModel().trim()
				+ "&userid="+ SystemCenter.GetUset_id()
				+ " ___________________________获取消息详情_______-url");
		// onFailure is declared first here; that order has no effect.
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										clearmsg(handler);
									else {
										// giveUp sends 5.
										giveUp(handler, 5);
									}
									failure++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"_________________________获取消息详情________");
							String errorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								// 4 marks success, with no Obj read.
								msg.what = 4;
							} else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										clearmsg(handler);
									}
								});
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								msg.what = 5;
							}
							// ErrorMsg is attached to every message sent.
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}				
				});
	}
	
	
	/**
	 * 抢单接口
	 */
	@Override
	public void rush(final String jobid,final Handler handler) {
		// Sends a rush request for jobid. The success code sends 14 and other codes send 15, each
		// with ErrorMsg; giveUp also sends 15.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					rush(jobid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "rush");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		// jobid is sent as given and captured for reruns.
		params.put("jobid", jobid);// 订单ID
		System.out.println("http://api.service.example/?method=rush&token=***"
				+ "&appid="+ Util.getModel().trim()
				+ "&userid="+ SystemCenter.GetUset_id()+ "&jobid="+jobid
				+ " __________________________抢单接口_______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;
						try {
							/** 普通解析 */
							JSONObject jsonObject = new JSONObject(content);
							System.out.println(content+"__________________________抢单接口____________");
							String errorCode = jsonObject
									.optString("ErrorCode");
							Message msg = new Message();
							/** 解析ErrorCode */
							if (errorCode.equals("40000")) {
								// 14 marks success; no Obj is read.
								msg.what = 14;
							} else if (errorCode.equals("40013")) {
								afterToken(handler, new Runnable() {
									public void run() {
										rush(jobid, handler);
									}
								});
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								// 15 covers every other code.
								msg.what = 15;
							}
							msg.obj = jsonObject.getString("ErrorMsg");
							handler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(5000); // 线程暂停5秒，单位毫秒
									if (failure < 3)
										rush(jobid,handler);
									else {
										// giveUp sends 15.
										giveUp(handler, 15);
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
	


    /**
     * Loads one order by orderid. The success code sends 1 with Obj as a String; other codes send
     * 2 with ErrorMsg. 40013 reruns the load, and 40015 and 40058 open LoginActivity.
     */
    @Override
    public void getorderdetail(final String orderid, final Handler handler) {
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getorderdetail(orderid, handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "getorderdetail");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        params.put("userid", SystemCenter.GetUset_id());
        params.put("orderid", orderid);

        System.out.println("http://api.jobcenter.example/?method=getorderdetail" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&userid="
                + SystemCenter.GetUset_id() + "&orderid=" + orderid + " _________________________订单详情_______-url");
        // The callbacks capture orderid, so reruns load the same order.
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        JSONObject jsonObject;
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            jsonObject = new JSONObject(content);
                            System.out.println(content + "__________________________抢单接口____________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 1;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                getorderdetail(orderid, handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 2 carries the server message.
                                msg.what = 2;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        getorderdetail(orderid, handler);
                                    } else {
                                    	// giveUp sends 2.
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

    /**
     * 获取广告条
     */
    @Override
    public void ad(final Handler handler) {
        // Loads banner entries for the stored user. The success code sends 31 with Obj as a
        // String; other codes send 32 with ErrorMsg, and giveUp also sends 32.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			ad(handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "ad");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        params.put("userid", SystemCenter.GetUset_id());

        System.out.println("http://api.jobcenter.example/?method=ad" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&userid="
                + SystemCenter.GetUset_id() + " _________________________获取广告_______-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            System.out.println(content + "__________________________获取广告____________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 31;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                ad(handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 32 carries the server message.
                                msg.what = 32;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        ad(handler);
                                    } else {
                                    	// giveUp sends 32.
                                    	giveUp(handler, 32);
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

    /**
     * 统计
     */
    @Override
    public void spead(final String vid) {
        // Posts a vid count with no token, no token check and no Handler. The reply is parsed only
        // to confirm that it is JSON and then printed. Failures are retried while the shared count
        // is below 3, and past that the call stops without any report.
        RequestParams params = new RequestParams();
        params.put("method", "spead");
        params.put("vid", vid);

        System.out.println("http://api.jobcenter.example/?method=spead" + "&vid="
                + vid + " _______________________统计_____-url");
        // No token or appid goes with this request, so it never triggers afterToken.
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A reply clears the shared count, as in every other call.
                        failure = 0;
                        try {
                            // The parsed object is discarded; a body that is not JSON only prints
                            // a stack trace.
                            new JSONObject(content);
                            System.out.println(content + "__________________________获取广告____________");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    // There is no giveUp branch, so the count is not set back to
                                    // -1 here; it drops to 0 only when a later request gets a
                                    // reply.
                                    if (failure < 3) {
                                        spead(vid);
                                    }
                                    // The increment runs whether or not a retry was sent.
                                    failure++;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                });
    }

    /**
     * 获取语音验证码
     */
    @Override
    public void getvoipsmscode(final String smscodetype, final String mobile, final Handler handler) {
        // Requests a voice verification code of type smscodetype for mobile. The success code
        // sends 561 with Obj as a String; other codes send 562 with ErrorMsg, and giveUp also
        // sends 562.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getvoipsmscode(smscodetype, mobile, handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "getvoipsmscode");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        // No userid is sent, so this works the same for a signed-out user.
        params.put("smscodetype", smscodetype);
        params.put("mobile", mobile);

        System.out.println("http://api.jobcenter.example/?method=getvoipsmscode" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&smscodetype="
                + smscodetype + "&mobile=" + mobile + " ________________________语音验证码_______-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            System.out.println(content + "_________________________语音验证码_____________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 561;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                getvoipsmscode(smscodetype, mobile, handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 562 carries the server message.
                                msg.what = 562;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        getvoipsmscode(smscodetype, mobile, handler);
                                    } else {
                                    	// giveUp sends 562.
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

    /**
     * 获取积分
     */
    @Override
    public void getuserpoint(final String userid, final Handler handler) {
        // Loads points for the userid argument rather than the id stored in SystemCenter. The
        // success code sends 1561 with Obj as a String; other codes send 1562 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getuserpoint(userid, handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "getuserpoint");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        // The caller's userid is sent, so this can query any id the caller passes.
        params.put("userid", userid);

        System.out.println("http://api.jobcenter.example/?method=getuserpoint" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&userid="
                + userid + " _____________________获取积分____-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            System.out.println(content + "________________________获取积分__________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 1561;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                getuserpoint(userid, handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 1562 carries the server message.
                                msg.what = 1562;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        getuserpoint(userid, handler);
                                    } else {
                                    	// giveUp sends 1562.
                                    	giveUp(handler, 1562);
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

    /**
     * 获取积分详情
     */

    @Override
    public void getuserpointlist(final String userid, final String page, final Handler handler) {
        // Loads one page of point records for the userid argument. The success code sends 11 with
        // Obj as a String; other codes send 12 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getuserpointlist(userid, page, handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "getuserpointlist");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        // The caller's userid is sent, not the stored one.
        params.put("userid", userid);
        params.put("page", page);

        System.out.println("http://api.jobcenter.example/?method=getuserpointlist" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&userid="
                + userid + "&page=" + page + " _______________________获取积分详情____-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            System.out.println(content + "________________________获取积分详情__________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 11;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                getuserpointlist(userid, page, handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 12 carries the server message.
                                msg.what = 12;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        getuserpointlist(userid, page, handler);
                                    } else {
                                    	// giveUp sends 12.
                                    	giveUp(handler, 12);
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

    /**
     * 记录通话记录
     *
     * @param ComanyId 公司Id
     * @param jobid    订单Id
     */
    @Override
    public void setcall(final String ComanyId, final String jobid, final Handler handler) {
        // Records a call for a company and jobid for the stored user. The ComanyId argument goes
        // out under the key CompanyId. The success code sends 11 with Obj as a String; other codes
        // send 12 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			setcall(ComanyId, jobid, handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "setcall");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        params.put("userid", SystemCenter.GetUset_id());
        // The form key is CompanyId, while the Java parameter is ComanyId.
        params.put("CompanyId", ComanyId);
        params.put("jobid", jobid);

        System.out.println("http://api.jobcenter.example/?method=setcall" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&CompanyId="
                + ComanyId + "&jobid=" + jobid + "&userid=" + SystemCenter.GetUset_id() + " ______________________记录通话记录____-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            System.out.println(content + "________________________记录通话记录________");
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 11;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                setcall(ComanyId, jobid, handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                // 12 carries the server message.
                                msg.what = 12;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        setcall(ComanyId, jobid, handler);
                                    } else {
                                    	// giveUp sends 12.
                                    	giveUp(handler, 12);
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

    /**
     * 获取专业
     */
    @Override
    public void getmajor(final Handler handler) {
        // Loads the major list. The success code sends 111 with Obj as a String; other codes send
        // 112 with ErrorMsg. Unlike most calls, the reply is not printed.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getmajor(handler);
        		}
        	});
        	return;
        }
        RequestParams params = new RequestParams();
        params.put("method", "getmajor");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        params.put("userid", SystemCenter.GetUset_id());

        System.out.println("http://api.jobcenter.example/?method=getmajor" + "&token="
                + "***" + "&appid=" + Util.getModel().trim() + "&userid="
                + SystemCenter.GetUset_id() + " ____________________获取专业____-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // The reply is parsed straight away, without logging.
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                // Obj is passed on as text.
                                msg.what = 111;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                afterToken(handler, new Runnable() {
                                	public void run() {
		                                getmajor(handler);
                                	}
                                });
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
                                msg.what = 112;
                                msg.obj = jsonObject.getString("ErrorMsg");
                            }
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 接口访问失败
                     */
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5 * 1000);
                                    if (failure < 3) {
                                        getmajor(handler);
                                    } else {
                                    	// giveUp sends 112.
                                    	giveUp(handler, 112);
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


	/**
	 * 获取学校
	 * 
	 * @param handler
	 */
	@Override
	public void getschool(final Handler handler) {
		// Loads schools for the city held in GetAddress.City. The city is read when the request is
		// built, so a retry uses the city current at that moment. The success code sends 131 with
		// Obj as a String; other codes send 132 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getschool(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getschool");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// GetAddress.City is sent as it stands; the call does no checking of it.
		params.put("city", GetAddress.City);
		System.out.println("http://api.jobcenter.example/?method=getschool&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&city=" + GetAddress.City
				+ " ____________________获取学校____-url");
		// onFailure is declared first in this handler; that order has no effect.
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								getschool(handler);
							} else {
								// giveUp sends 132.
								giveUp(handler, 132);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					// The raw reply is printed before parsing.
					System.out.println(content + "_______获取到的学校");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 131;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getschool(handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 132;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 举报
	 * 
	 * @param jobid
	 * @param usermessage
	 * @param handler
	 */
	@Override
	public void report(final String jobid, final String usermessage,
			final Handler handler) {
		// Reports jobid with the caller's message for the stored user. The success code sends 1321
		// with Obj as a String; other codes send 1322 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					report(jobid, usermessage, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "report");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		// usermessage is sent as given.
		params.put("usermessage", usermessage);

		System.out.println("http://api.jobcenter.example/?method=report&token="
				+ "***" + "&appid=" + Util.getModel().trim()
				+ "&userid=" + SystemCenter.GetUset_id() + "&jobid=" + jobid
				+ "&usermessage=" + usermessage
				+ " ____________________举报____-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "______举报");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// 1321 marks success.
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								report(jobid, usermessage, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 1322 carries the server message.
						msg.what = 1322;
						msg.obj = jsonObject.getString("ErrorMsg");
					}

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								report(jobid, usermessage, handler);
							} else {
								// giveUp sends 1322.
								giveUp(handler, 1322);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}
		});
	}

	/**
	 * 兼职职位类型
	 * 
	 * @param handler
	 */
	@Override
	public void getcategory(final Handler handler) {
		// Loads job categories with ver fixed to android. It uses 1321 and 1322, the same codes as
		// report, so a handler shared between the two cannot tell their replies apart by what
		// alone.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getcategory(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getcategory");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// ver carries the literal android here, not the app version used by getToKen.
		params.put("ver", "android");

		System.out.println("http://api.jobcenter.example/?method=getcategory&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&ver=android"
				+ " ___________________获取兼职分类____-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								getcategory(handler);
							} else {
								// giveUp sends 1322.
								giveUp(handler, 1322);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "____ _获取兼职分类_");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getcategory(handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1322;
						msg.obj = jsonObject.getString("ErrorMsg");
					}

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 绑定支付宝账号
	 * 
	 * @param alipayno
	 * @param handler
	 */
	@Override
	public void bandalipayno(final String alipayno, final Handler handler) {
		// Binds the alipayno value to the stored user. The success code sends 11321 with Obj as a
		// String; other codes send 11322 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					bandalipayno(alipayno, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "bandalipayno");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// alipayno is sent as given and appears in the log.
		params.put("alipayno", alipayno);

		System.out.println("http://api.jobcenter.example/?method=bandalipayno&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&alipayno=" + alipayno
				+ " __________________绑定支付宝账号____-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "_______绑定支付宝账号____");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 11321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								bandalipayno(alipayno, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 11322 carries the server message.
						msg.what = 11322;
						msg.obj = jsonObject.getString("ErrorMsg");
					}

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								bandalipayno(alipayno, handler);
							} else {
								// giveUp sends 11322.
								giveUp(handler, 11322);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}
		});
	}

	/**
	 * 业绩明细
	 * 
	 * @param page
	 * @param handler
	 */
	@Override
	public void rewarddetail(final String page, final Handler handler) {
		// Loads one page of reward details. The success code sends 1321 with Obj as a String;
		// other codes send 1322 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					rewarddetail(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "rewarddetail");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("page", page);

		System.out.println("http://api.jobcenter.example/?method=rewarddetail&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page=" + page
				+ " __________________业绩明细____-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					// The reply is printed without a label.
					System.out.println(content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								rewarddetail(page, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								rewarddetail(page, handler);
							} else {
								// giveUp sends 1322.
								giveUp(handler, 1322);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}
		});
	}

	/**
	 * 总业绩
	 * 
	 * @param handler
	 */
	@Override
	public void rewardmain(final Handler handler) {
		// Loads the reward total for the stored user, using the same 1321 and 1322 codes as
		// rewarddetail.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					rewardmain(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "rewardmain");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		System.out.println("http://api.jobcenter.example/?method=rewardmain&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id()
				+ " __________________总业绩____-url");
		// onFailure is declared first here; that order has no effect.
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								rewardmain(handler);
							} else {
								// giveUp sends 1322.
								giveUp(handler, 1322);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								rewardmain(handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1322;
						msg.obj = jsonObject.getString("ErrorMsg");
					}

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 提现
	 * 
	 * @param salary
	 * @param handler
	 */
	@Override
	public void tradereward(final String salary, final Handler handler) {
		// Requests a withdrawal of salary for the stored user. The success code sends 121 with Obj
		// as a String; other codes send 122 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					tradereward(salary, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "tradereward");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// salary is sent as a string exactly as given; no amount checks happen here.
		params.put("salary", salary);

		System.out.println("http://api.jobcenter.example/?method=tradereward&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&salary=" + salary
				+ " _________________提现___-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "________提现__");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 121;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								tradereward(salary, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 122 carries the server message.
						msg.what = 122;
						msg.obj = jsonObject.getString("ErrorMsg");
					}

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								tradereward(salary, handler);
							} else {
								// giveUp sends 122.
								giveUp(handler, 122);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

			}
		});
	}

	/**
	 * 取消提现
	 * 
	 * @param tradeid
	 * @param handler
	 */
	@Override
	public void canceltrade(final String tradeid, final Handler handler) {
		// Cancels the withdrawal tradeid. The success code sends 111 with Obj as a String; other
		// codes send 112 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					canceltrade(tradeid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "canceltrade");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// tradeid is sent as given and captured for reruns.
		params.put("tradeid", tradeid);

		System.out.println("http://api.jobcenter.example/?method=canceltrade&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&tradeid=" + tradeid
				+ " ________________取消提现___-url");
		client.post("http://api.jobcenter.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "________取消提现__");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								canceltrade(tradeid, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 112;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								canceltrade(tradeid, handler);
							} else {
								// giveUp sends 112.
								giveUp(handler, 112);
							}
							failure = failure + 1;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();

			}
		});
	}
	



	/**
	 * Loads one page of withdrawal records. The success code sends 11 with Obj as a String; other
	 * codes send 12 with ErrorMsg, and giveUp also sends 12.
	 */
	@Override
	public void gettradeinfo(final String page,final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					gettradeinfo(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "gettradeinfo");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		// page is sent as given.
		params.put("page", page);
		System.out.println("http://api.app.example/?method=gettradeinfo&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page="
				+page+" ________________提现明细___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"_________提现明细__");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					// 40000: success, 40013: token expired, 40015/40058: not logged in
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 11;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								gettradeinfo(page,handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 12 carries the server message.
						msg.what = 12;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// retry after 5 seconds, at most 3 times in a row
							Thread.sleep(5 * 1000);
							
							if(failure<3){
								gettradeinfo(page, handler);
							} else {
								// giveUp sends 12 with the network text.
								giveUp(handler, 12);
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

	/**
	 * Loads the share data for the stored user. The success code sends 1132 with Obj as a String;
	 * other codes send 1232 with ErrorMsg, and giveUp also sends 1232.
	 */
	@Override
	public void share(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					share(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "share");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.app.example/?method=share&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + " _______________获取分享地址___-url");
		// onFailure is declared first; that order has no effect.
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								share(handler);
							} else {
								// giveUp sends 1232.
								giveUp(handler, 1232);
							}
							failure++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"_________提现明细__");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								share(handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 1232 carries the server message.
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}




	/**
	 * Loads the list of open cities. The success code sends 111132 with Obj as a String; other
	 * codes send 111232 with ErrorMsg.
	 */
	@Override
	public void getopencity(final Handler handler) {
		
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getopencity(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getopencity");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		// userid is the fixed string "0" rather than the stored id, although the log line prints
		// the stored id.
		params.put("userid", "0");
		System.out.println("http://api.app.example/?method=getopencity&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + " _______________获取已开通城市___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								getopencity(handler);
							} else {
								// giveUp sends 111232.
								giveUp(handler, 111232);
							}
							failure++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 111132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								getopencity(handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 111232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}

	/**
	 * Publishes a lazycat entry with title, context, address, MaxMinute, Salary, labels and tips.
	 * The success code sends 1132 with Obj as a String; other codes send 1232 with ErrorMsg.
	 * labels and tips are not declared final but are captured by the inner classes, so they must
	 * never be reassigned in this method.
	 */
	@Override
	public void newlazycat(final String LazycatTitle,final String LazycatContext,final String LazycatAddress,final String MaxMinute,final String Salary,String labels,String tips,final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					// The deferred call passes all seven values unchanged once a token arrives.
					newlazycat(LazycatTitle, LazycatContext, LazycatAddress, MaxMinute, Salary, labels, tips, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "newlazycat");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("LazycatTitle", LazycatTitle);
		params.put("LazycatContext", LazycatContext);
		params.put("LazycatAddress",LazycatAddress);
		params.put("MaxMinute", MaxMinute);
		params.put("Salary", Salary);
		// labels and tips are sent as given, like the other five fields.
		params.put("labels", labels);
		params.put("tips", tips);
		System.out.println("http://api.app.example/?method=newlazycat&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&LazycatTitle="+ LazycatTitle+ "&LazycatContext="+LazycatContext+ "&LazycatAddress="+LazycatAddress+ "&MaxMinute="+MaxMinute+ "&Salary="+Salary+ "&labels="+labels+ "&tips="+tips+" _______________发布跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"__________发布跑跑兼职_");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								newlazycat(LazycatTitle, LazycatContext, LazycatAddress, MaxMinute, Salary, labels, tips, handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								// giveUp sends 1232.
								newlazycat(LazycatTitle, LazycatContext, LazycatAddress, MaxMinute, Salary, labels, tips, handler);
							} else {
								giveUp(handler, 1232);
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

	/**
	 * Loads one page of lazycat entries for the saved city. The city is cut at its first comma in
	 * the same way as in getjobliset. The success code sends 1132 and other codes send 1232.
	 */
	@Override
	public void getlazycatlist(final String page, final Handler handler) {
		
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getlazycatlist(page, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getlazycatlist");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("page", page);
		// stored value is "id,name"; only the id is sent
	    String cityid = preferences.getString("CITY_NAME_QUERTKEY", "199");
		// The default 199 is sent unchanged; any other saved value is cut at its first comma, and
		// a value without a comma is sent whole.
		if(!cityid.equals("199")){
	        String[] split = cityid.split(",");
	        cityid=split[0];
		}
		params.put("cityid", cityid);
		System.out.println("http://api.app.example/?method=getlazycatlist&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page="
				+page+"&cityid="+cityid+" _______________获取发布的跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"___________获取发布的跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								  getlazycatlist(page, handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								getlazycatlist(page, handler);
							} else {
								// giveUp sends 1232.
								giveUp(handler, 1232);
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

	/**
	 * Loads the first-page lazycat data for the stored user. The success code sends 11132 with Obj
	 * as a String; other codes send 11232 with ErrorMsg.
	 */
	@Override
	public void getfirstlazycat(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getfirstlazycat(handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getfirstlazycat");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.app.example/?method=getfirstlazycat&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + " _______________获取首页的跑跑兼职___-url");
		// onFailure is declared first here; that order has no effect.
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								getfirstlazycat(handler);
							} else {
								// giveUp sends 11232.
								giveUp(handler, 11232);
							}
							failure++;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"___________获取发布的跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 11132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								  getfirstlazycat(handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 11232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Loads one lazycat entry by lazycatid, using the same 11132 and 11232 codes as
	 * getfirstlazycat. lazycatid is not declared final but is captured by the inner classes, so it
	 * must not be reassigned.
	 */
	@Override
	public void getlazycatinfo(String lazycatid, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					// The deferred call repeats the load with the same lazycatid.
					getlazycatinfo(lazycatid, handler);
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("method", "getlazycatinfo");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("lazycatid", lazycatid);
		System.out.println("http://api.app.example/?method=getlazycatinfo&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&lazycatid="+lazycatid+ " _______________获取首页的跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure=0;
				try {
					System.out.println(content+"___________获取跑跑兼职详情___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 11132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						afterToken(handler, new Runnable() {
							public void run() {
								  getlazycatinfo(lazycatid, handler);
							}
						});
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 11232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				 new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if(failure<3){
								getlazycatinfo(lazycatid, handler);
							} else {
								// giveUp sends 11232.
								giveUp(handler, 11232);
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

	

	/**
	 * 报名免费跑跑兼职
	 * 
	 * @param lazycatid
	 *            免费兼职对应的id
	 * @param handler
	 */
	@Override
	public void esclazycat(final String lazycatid, final Handler handler) {
		// Sends esclazycat for lazycatid and the stored user. The success code sends 11 with Obj
		// as a String; other codes send 12 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					esclazycat(lazycatid, handler);
				}
			});
			return;
		}
		// The params object is final but is not captured by the callbacks; each rerun builds a
		// fresh one.
		final RequestParams params = new RequestParams();
		params.put("method", "esclazycat");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		params.put("lazycatid", lazycatid);

		System.out.println("http://api.app.example/?method=esclazycat&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&lazycatid=" + lazycatid
				+ " _______________抢跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "______________抢跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 11;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								esclazycat(lazycatid, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 12 carries the server message.
						msg.what = 12;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								esclazycat(lazycatid, handler);
							} else {
								// giveUp sends 12.
								giveUp(handler, 12);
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

	/**
	 * 抢购免费跑跑兼职
	 * 
	 * @param lazycatid
	 *            免费兼职对应的id
	 * @param handler
	 */
	@Override
	public void rushlazycat(final String lazycatid, final Handler handler) {
		// Sends rushlazycat for lazycatid and the stored user. The success code sends 111 with Obj
		// as a String; other codes send 112 with ErrorMsg.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					rushlazycat(lazycatid, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		params.put("method", "rushlazycat");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		params.put("lazycatid", lazycatid);

		System.out.println("http://api.app.example/?method=rushlazycat&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&lazycatid=" + lazycatid
				+ " _______________抢跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "______________抢跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								rushlazycat(lazycatid, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 112 carries the server message.
						msg.what = 112;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								rushlazycat(lazycatid, handler);
							} else {
								// giveUp sends 112.
								giveUp(handler, 112);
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

	/**
	 * 获取我发布的免费跑跑兼职列表
	 * 
	 * @param page
	 *            页数
	 * @param handler
	 */
	@Override
	public void getmylazycatList(final String page, final Handler handler) {
		// Loads one page of the lazycat entries the stored user published. The success code sends
		// 1132 and other codes send 1232.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getmylazycatList(page, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		// The method value is getmylazycatList, with a capital L, matching the Java name.
		params.put("method", "getmylazycatList");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		params.put("page", page);

		System.out.println("http://api.app.example/?method=getmylazycatList&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page=" + page
				+ " _______________获取我发布的跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "___________获取我发布的跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								getmylazycatList(page, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								getmylazycatList(page, handler);
							} else {
								// giveUp sends 1232.
								giveUp(handler, 1232);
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

	/**
	 * 抢到访问跑跑兼职列表
	 * 
	 * @param page
	 * @param handler
	 */
	@Override
	public void getrushlazycatlist_(final String page, final Handler handler) {
		// Loads one page of the lazycat entries the stored user rushed. The Java name ends with an
		// underscore, while the method value sent is getrushlazycatlist. The success code sends
		// 1132 and other codes send 1232.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					getrushlazycatlist_(page, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		// The method value sent has no underscore.
		params.put("method", "getrushlazycatlist");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		params.put("page", page);

		System.out.println("http://api.app.example/"
				+ "?method=getrushlazycatlist&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page=" + page
				+ " ______________我抢到的跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "__________我抢到的跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								getrushlazycatlist_(page, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								getrushlazycatlist_(page, handler);
							} else {
								// giveUp sends 1232.
								giveUp(handler, 1232);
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

	/**
	 * 完成跑跑兼职
	 * 
	 * @param lazycatid
	 *            对应兼职的id
	 * @param handler
	 */
	@Override
	public void finishlazycat(final String lazycatid, final Handler handler) {
		// Marks lazycatid as finished for the stored user. The success code sends 122 with Obj as
		// a String; other codes send 132 with ErrorMsg, and giveUp also sends 132.
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					finishlazycat(lazycatid, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		params.put("method", "finishlazycat");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());

		params.put("lazycatid", lazycatid);

		System.out.println("http://api.app.example/?method=finishlazycat&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&lazycatid=" + lazycatid
				+ " ______________完成跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "___________完成跑跑兼职 ___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 122;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								finishlazycat(lazycatid, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 132 carries the server message.
						msg.what = 132;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								finishlazycat(lazycatid, handler);
							} else {
								// giveUp sends 132.
								giveUp(handler, 132);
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
	/**
	 * Loads one page of releaseaddrush entries for the stored user, using the 1132 and 1232 codes
	 * shared by the other lazycat list calls.
	 */
	@Override
	public void releaseaddrush(final String page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					releaseaddrush(page, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		// The method value matches the Java name.
		params.put("method", "releaseaddrush");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		
		params.put("page", page);
		
		System.out.println("http://api.app.example/?method=releaseaddrush&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page=" + page
				+ " ______________获取我完成的我抢到的跑跑兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "____________获取我完成的我抢到的跑跑兼职___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								releaseaddrush(page, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						msg.what = 1232;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								releaseaddrush(page, handler);
							} else {
								// giveUp sends 1232.
								giveUp(handler, 1232);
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
	/**
	 * Loads one page of enrollList entries for the stored user. The success code sends 111 with
	 * Obj as a String; other codes send 222 with ErrorMsg.
	 */
	@Override
	public void enrollList(final String page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			afterToken(handler, new Runnable() {
				public void run() {
					enrollList(page, handler);
				}
			});
			return;
		}
		final RequestParams params = new RequestParams();
		// The method value enrollList keeps the Java name's capital L.
		params.put("method", "enrollList");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		
		params.put("page", page);
		
		System.out.println("http://api.app.example/?method=enrollList&token=***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&page=" + page
				+ " _____________我抢到的兼职___-url");
		client.post("http://api.app.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				failure = 0;
				try {
					System.out.println(content + "___________完成跑跑兼职 ___");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						// Obj is passed on as text.
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						afterToken(handler, new Runnable() {
							public void run() {
								enrollList(page, handler);
							}
						});
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						// 222 carries the server message.
						msg.what = 222;
						msg.obj = jsonObject.getString("ErrorMsg");
					}
					handler.sendMessage(msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								enrollList(page, handler);
							} else {
								// giveUp sends 222.
								giveUp(handler, 222);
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


    /** 描述：点赞踩的动作 */
    @Override
    public void jobcomment(final String jobid, final String type, final Handler handler) {
        // Sends jobid with a type value for the stored user. The success code sends 1113 with Obj
        // as a String; other codes send 2223 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			jobcomment(jobid, type, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "jobcomment");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("userid", SystemCenter.GetUset_id());
        params.put("jobid", jobid);
        // type is sent as given; its values are set by the caller.
        params.put("type", type);
        System.out.println("http://api.jobs-backend.example/?method=jobcomment&token=***&appid=" + Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id() + "&jobid=" + jobid + "&type=" + type + " _____________赞跟踩的功能___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________完成跑跑兼职 ___");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    // 40000: 成功；40013: token 失效，重新获取后重试；40015/40058: 需要重新登录
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 1113;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        jobcomment(jobid, type, handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 2223;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // 失败后 5 秒重试，最多重试 3 次
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                jobcomment(jobid, type, handler);
                            } else {
                            	// giveUp sends 2223 with the network text.
                            	giveUp(handler, 2223);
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

    /** 描述：获取企业评论列表 */
    @Override
    public void getcompanycomment(final String companyid, final String pageindex, final Handler handler) {
        // Loads comments page pageindex for companyid; no userid is sent. The success code sends
        // 11133 with Obj as a String; other codes send 22233 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getcompanycomment(companyid, pageindex, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getcompanycomment");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        // This call sends companyid and pageindex but no user field.
        params.put("companyid", companyid);
        params.put("pageindex", pageindex);
        System.out.println("http://api.jobs-backend.example/?method=getcompanycomment&token=***&appid=" + Util.getModel().trim() + "&companyid=" + companyid + "&pageindex=" + pageindex + " _____________获取企业评论___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________完成跑跑兼职 ___");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 11133;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        getcompanycomment(companyid, pageindex, handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 22233;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                getcompanycomment(companyid, pageindex, handler);
                            } else {
                            	// giveUp sends 22233.
                            	giveUp(handler, 22233);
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

    /** 描述：获取标签列表 */
    @Override
    public void getlazycatlabels(final Handler handler) {

        // Loads the lazycat labels with only token and appid. The success code sends 22 with Obj
        // as a String; other codes send 33 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getlazycatlabels(handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getlazycatlabels");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        System.out.println("http://api.jobs-backend.example/?method=getlazycatlabels&token=***&appid=" + Util.getModel().trim() + " _____________获取标签列表___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "__________获取标签列表 ___");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        getlazycatlabels(handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 33;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                getlazycatlabels(handler);
                            } else {
                            	// giveUp sends 33.
                            	giveUp(handler, 33);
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

    /** 描述：提交支付方式 */
    @Override
    public void paylazycat(final String orderid, final String paytype, final String payje, final Handler handler) {
        // Submits orderid, paytype and payje for the stored user. The success code sends 22 with
        // Obj as a String; other codes send 33 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			paylazycat(orderid, paytype, payje, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "paylazycat");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("userid", SystemCenter.GetUset_id());
        params.put("orderid", orderid);
        params.put("paytype", paytype);
        // payje is sent as a string exactly as given.
        params.put("payje", payje);
        System.out.println("http://api.jobs-backend.example/?method=paylazycat&token=***&appid=" + Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id() + "&orderid=" + orderid + "&paytype=" + paytype + "&payje=" + payje + " _____________支付方式___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________支付方式___");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        paylazycat(orderid, paytype, payje, handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 33;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                paylazycat(orderid, paytype, payje, handler);
                            } else {
                            	// giveUp sends 33.
                            	giveUp(handler, 33);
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

    /** 描述：通过微信 code 获取用户信息 */
    @Override
    public void getwxuserinfo(final String code, final Handler handler) {
        // Sends the caller's code value with token and appid to get user information. The success
        // code sends 22 with Obj as a String; other codes send 33 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getwxuserinfo(code, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getwxuserinfo");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        // The caller's code is sent as given and captured for reruns.
        params.put("code", code);
        System.out.println("http://api.jobs-backend.example/?method=getwxuserinfo&token=***&appid=" + Util.getModel().trim() + "&code=" + code + " ____________通过微信Code获取用户信息___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________通过微信Code获取用户信息____");

                    JSONObject jsonObject = new JSONObject(content);
                    // The reply's code goes into errorCode, not code. A local named code inside
                    // this callback would shadow the captured argument, and the rerun below would
                    // then send the reply code instead.
                    String errorCode = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (errorCode.equals("40000")) {
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (errorCode.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        // The rerun sends the original code argument.
		                        getwxuserinfo(code, handler);
                        	}
                        });
                    } else if (errorCode.equals("40015") || errorCode.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 33;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                getwxuserinfo(code, handler);
                            } else {
                            	// giveUp sends 33.
                            	giveUp(handler, 33);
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

    /** 描述：通过微信 openid 注册并绑定用户信息 */
    @Override
    public void regwx(final String mobile, final String psw, final String smscode, final String name, final String openid, final String sex, final String school, final Handler handler) {
        // Registers and binds an account through openid with mobile, the hashed psw, the SMS code,
        // name, sex and school. The success code sends 22 with Obj as a String; other codes send
        // 33 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			regwx(mobile, psw, smscode, name, openid, sex, school, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "regwx");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("mobile", mobile);
        // psw is hashed on every attempt from the original argument, so reruns never hash an
        // already hashed value.
        params.put("psw", Util.getMd5(psw));
        params.put("smscode", smscode);
        params.put("name", name);
        // openid is sent as given.
        params.put("openid", openid);
        params.put("sex", sex);
        params.put("school", school);
        System.out.println("http://api.jobs-backend.example/?method=regwx&token=***&appid=" + Util.getModel().trim() + "&mobile=" + mobile + "&psw=***&name=" + name + "&smscode=" + smscode + "&openid=" + openid + "&sex=" + sex + "&school=" + school + " ____________通过微信Opendi绑定信息___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________通过微信Opendi绑定信息___");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        regwx(mobile, psw, smscode, name, openid, sex, school, handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 33;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                regwx(mobile, psw, smscode, name, openid, sex, school, handler);
                            } else {
                            	// giveUp sends 33.
                            	giveUp(handler, 33);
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

    /** 描述：通过微信 openid 获取用户信息 */
    @Override
    public void getuserinfobywx(final String openid, final Handler handler) {
        // Looks up a user by openid with token and appid only. The success code sends 22 with Obj
        // as a String; other codes send 33 with ErrorMsg.
        if (SystemCenter.Get_Token().length() < 5) {
        	afterToken(handler, new Runnable() {
        		public void run() {
        			getuserinfobywx(openid, handler);
        		}
        	});
        	return;
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getuserinfobywx");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        // openid is the only lookup key sent.
        params.put("openid", openid);
        System.out.println("http://api.jobs-backend.example/?method=getuserinfobywx&token=***&appid=" + Util.getModel().trim() + "&openid=" + openid + " ____________通过微信Openid获取用户信息___-url");
        client.post("http://api.jobs-backend.example/", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                failure = 0;
                try {
                    System.out.println(content + "___________通过微信Openid获取用户信息_____");

                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (code.equals("40000")) {
                        // Obj is passed on as text.
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        afterToken(handler, new Runnable() {
                        	public void run() {
		                        getuserinfobywx(openid, handler);
                        	}
                        });
                    } else if (code.equals("40015") || code.equals("40058")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        LoginActivity.ISADF = false;
                    } else {
                        msg.what = 33;
                        msg.obj = jsonObject.getString("ErrorMsg");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            if (failure < 3) {
                                getuserinfobywx(openid, handler);
                            } else {
                            	// giveUp sends 33 with the network text.
                            	giveUp(handler, 33);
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
