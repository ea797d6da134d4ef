package com.aldafen.center.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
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

public class EDriveClientManagerImpl implements IEDriveClientManager {




	public static IEDriveClientManager getInstance(Context context) {
		EDriveClientManagerImpl.context = context;
		preferences = context.getSharedPreferences("FANGKUAIMAO", 0);
		if (service == null) {
			synchronized (EDriveClientManagerImpl.class) {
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

		System.out.println(name + "____用户注册__环信__" + "******");
		final String st7 = context.getResources().getString(
				R.string.network_anomalies);
		context.getResources().getString(
				R.string.User_already_exists);
		final String st9 = context.getResources().getString(
				R.string.registration_failed_without_permission);
		final String st10 = context.getResources().getString(
				R.string.Registration_failed);

		new Thread(new Runnable() {
			public void run() {
				try {
					// 调用sdk注册方法
					EMChatManager.getInstance().createAccountOnServer(name, pass);

					ExampleApplication.getApplication().setUserName(name);
					LoginActivity.Loging(name, pass);

				} catch (final EaseMobException e) {

					// 注册失败

					int errorCode = e.getErrorCode();
					if (errorCode == -1001) {// 无网络
						System.out.println(name + "____注册失败———环信———" + st7);

					} else if (errorCode == -1015) {// 用户已存在
						System.out.println(name + "____用户已经注册成功——环信————登陆");
						LoginActivity.Loging(name, pass);

					} else if (errorCode == -1021) {// 无权限
						System.out.println(name + "____注册失败———环信———" + st9);
					} else {
						System.out.println(name + "____注册失败———环信———" + st10);
					}
				}
			}
		}).start();
	}

	private String TAG = EDriveClientManagerImpl.class.getSimpleName();
	private static IEDriveClientManager service = null;
	private static Context context;
	static SharedPreferences preferences;
	AsyncHttpClient client = new AsyncHttpClient();// 创建异步请求的客户端对象
	private int failure = 0;
	@Override
	public void getToKen(final Handler hander) {

		String str_sn = Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "gettoken");
		params.put("appid", Util.getModel());
		params.put("os", "android");
		params.put("sn", str_sn);
		params.put("crc", Util.getMD5token(Util.getModel(), "android", str_sn));
		params.put("ver", Util.getVersionName(context));
		System.out.println("http://api.service.example/?method=gettoken&appid="
				+ Util.getModel().trim() + "&os=android&sn=" + str_sn + "&crc="
				+ Util.getMD5token(Util.getModel(), "android", str_sn) + "&ver="
				+ Util.getVersionName(context) + " _______________________________获取token_______-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);
						failure=0;
						try {
							System.out.println( content
									+ "___________________________76___"+  ExampleApplication.getApplication().GetFirst());
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.optString("ErrorCode").equals(
									"40000")) {
								SystemCenter.SetToken(jsonObject.getJSONObject(
										"Obj").optString("Token"));
								hander.sendEmptyMessage(200);
								if (!ExampleApplication.getApplication().GetFirst()) {
								String getString = preferences.getString("ALDAFEN", "1");
								System.out.println(getString.length()+"____________92");
								if (getString.length() > 6) {
									try {
										JSONObject json = new JSONObject(getString);
										
											if (Util.checkNetWorkStatus(context)) {
												SystemCenter.SetUset_name(json.getString("name"));
												UserLogin(json.getString("name"), json.getString("pass"), hander);
											}
										
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
								}
							} else {
								hander.sendEmptyMessage(100);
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

							if(failure<3){
								getToKen(hander);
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
	 * 用户登陆
	 */
	@Override
	public void UserLogin(final String username, final String psw,
			final Handler handler) {
		RequestParams params = new RequestParams();
		params.put("method", "userlogin");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("username", username);
		params.put("openid",Util.GetOpenId());
		System.out.println("******"+"_______psw");
		String ps=psw;
		if (ps.length()<30) {
		 ps=Util.getMd5(ps);
		}
		params.put("psw", ps);
		params.put("pushcode",JPushInterface.getRegistrationID(context));
		System.out.println("http://api.service.example/?method=userlogin&token="
				+ SystemCenter.Get_Token() + "&appid="
				+ Util.getModel().trim() + "&username=" + username + "&psw="
				+ "******"+"&pushcode="+JPushInterface.getRegistrationID(context)+"&openid="+Util.GetOpenId()+" _______________________________用户登陆________-url");
		client.post("http://api.service.example/", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);
						failure=0;
						try {
							JSONObject jsonObject = new JSONObject(content);
							String code = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if (code.equals("40000")) {
								msg.what = 911;
								ExampleApplication.getApplication().setFirst(true);								
								SystemCenter.SetUset_id(jsonObject.getJSONObject(
										"Obj").optString("UserId"));
								msg.obj = jsonObject.getString("ErrorMsg");
								try {System.out.println(content+ "_____________________用户登陆______76");
								registered(context,username+"_students", psw);
								JSONObject json=new JSONObject();
								SystemCenter.SetUset_name(username);
								json.put("name", username);
								json.put("pass", psw);
								preferences.edit().putString("ALDAFEN", json.toString()).commit();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else if(code.equals("40013")||code.equals("40058")){
								 getToKen(handler);
								 UserLogin(username, psw, handler);
								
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
					public void onFailure(Throwable error, String content) {

						super.onFailure(error, content);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000);

								if(failure<3){
									UserLogin(username, psw, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();

		RequestParams params = new RequestParams();
		params.put("method", "getsmscode");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("smscodetype", smscodetype);
		params.put("mobile", mobile);
		System.out.println("http://api.service.example/?method=getsmscode&token="
				+ SystemCenter.Get_Token() + "&appid="
				+ Util.getModel().trim() + "&smscodetype=" + smscodetype
				+ "&mobile=" + mobile
				+ " _______________________________获取验证码________-url");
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
							if (code.equals("40000")) {
								msg.what = 1;
							}else if(code.equals("40013")||code.equals("40058")){
								getToKen(handler);
                                getsmscode(smscodetype, mobile, handler);
								
							} else {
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

								if(failure<3){
									getsmscode(smscodetype, mobile, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		 Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "userreg");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("username", username);
		params.put("psw", Util.getMd5(psw));
		params.put("smscode", smscode);
		params.put("os", "android");
		params.put("screen", MainActivity.Systempixel);// 屏幕分辨率
		params.put("ver", Util.getVersionName(context));
		params.put("x", GetAddress.Y);
		params.put("Y", GetAddress.X);
		params.put("pushcode",JPushInterface.getRegistrationID(context));//推送	
		params.put("tg", tg);
		params.put("serialNoVerf",Util.getMd5(username+Util.getIMET(context)));
		params.put("serialNo", Util.getIMET(context));
		System.out
				.println("http://api.service.example/?method=userreg&token="
						+ SystemCenter.Get_Token() + "&appid="
						+ Util.getModel().trim() + "&username="
						+ username + "&psw=" + "******"
						+ "&os=android" + "&smscode=" + smscode
						+ "&screen=" + MainActivity.Systempixel + "&ver="
						+ Util.getVersionName(context)+ "&x=" + GetAddress.X+ "&y=" + GetAddress.Y
						+ "&pushcode="+JPushInterface.getRegistrationID(context)+ "&tg=" + tg+"&serialNo="
						+Util.getIMET(context)+"&serialNoVerf="+Util.getMd5(username+Util.getIMET(context))+ " _______________________________用户注册_______-url");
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
							if (code.equals("40000")) {
								msg.what = 4;
								SystemCenter.SetUset_id(jsonObject.getJSONObject(
										"Obj").optString("UserId"));
								msg.obj = jsonObject.getString("ErrorMsg");
							} else if (code.equals("40013")) {
								getToKen(handler);
								UserReg(username, psw,smscode, tg, handler);
						 }else if(code.equals("40015")||code.equals("40058")){
                          context.startActivity(new Intent(context, LoginActivity.class));
                          LoginActivity.ISADF = false;
						 } else {
							msg.obj = jsonObject.getString("ErrorMsg");
							msg.what = 5;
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

							if(failure<3){
								UserReg(username, psw,smscode, tg, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		 Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "getbaseinfo");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("type", type);
		params.put("page", page);
		params.put("filter", filter);
		System.out.println("http://api.service.example/?method=getbaseinfo&token="
				+ SystemCenter.Get_Token() + "&appid="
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
							if (code.equals("40000")) {
								msg.what = 321;
								msg.obj =jsonObject.getJSONObject("Obj");
							} else if (code.equals("40013")) {
								getToKen(handler);
								getbaseinfo(type, page, filter, handler);

							} else if(code.equals("40015")||code.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
								
							} else {
								msg.what = 322;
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

								if(failure<3){
									getbaseinfo(type, page, filter, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util. getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "userlogout");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("username", SystemCenter.GetUset_name());
		System.out.println("http://api.service.example/?method=userlogout&token="
				+ SystemCenter.Get_Token() + "&appid="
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
							if (code.equals("40000")) {
								msg.what = 1;
							} else if (code.equals("40013")) {
								getToKen(handler);
								uerlogout(handler);

							} else if(!code.equals("40015")&&!code.equals("40058")){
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
										if(failure<3){
											uerlogout(handler);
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
