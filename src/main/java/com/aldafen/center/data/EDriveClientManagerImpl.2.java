package com.aldafen.center.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.MainActivity;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class EDriveClientManagerImpl implements IEDriveClientManager {
	private static Context context;
	AsyncHttpClient client = new AsyncHttpClient();
	// consecutive request failures, used to cap the retries at 3
	private int failure = 0;

	@Override
	public void usersignin(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "usersignin");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("os", "android");
		param.put("screen", MainActivity.Systempixel);
		param.put("ver", Util.getVersionName(context));
		param.put("x", GetAddress.Y);
		param.put("Y", GetAddress.X);

		System.out.println("http://api.service.example/?method=usersignin" + "&token="
				+ SystemCenter.Get_Token() + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&os=android" + "&ver="
				+ Util.getVersionName(context) + "&screen="
				+ MainActivity.Systempixel + "&x=" + GetAddress.Y + "&y="
				+ GetAddress.X
				+ " ______________________________用户签到________-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// retry after 5 seconds
						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);

									if (failure < 3) {
										usersignin(handler);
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
							String nub = content;
							System.out.println(nub
									+ "__________________________用户签到");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 1;
							} else if (NuberCode.equals("40013")
									|| NuberCode.equals("40058")) {
								getToKen(handler);
								usersignin(handler);
							} else if (NuberCode.equals("40015")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 2;
							}
							message.obj = object.getString("ErrorMsg");
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void userresetpsw(final String username, final String smscode,
			final String newpsw, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();

		RequestParams param = new RequestParams();
		param.put("method", "userresetpsw");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("username", username);
		param.put("smscode", smscode);
		param.put("newpsw", Util.getMd5(newpsw));

		System.out.println("http://api.service.example/?method=userresetpsw"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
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
							String nub = content;
							System.out.println(nub
									+ "__________________________重置密码");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 4;
								SystemCenter.SetUset_id(object.getJSONObject(
										"Obj").optString("UserId"));
							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								userresetpsw(username, smscode, newpsw, handler);
							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 5;
							}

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
	public void usermodifypsw(final String psw, final String newpsw,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();

		RequestParams param = new RequestParams();
		param.put("method", "usermodifypsw");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("psw", Util.getMd5(psw));
		param.put("newpsw", Util.getMd5(newpsw));

		System.out.println("http://api.service.example/?method=usermodifypsw"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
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
							String nub = content;
							System.out.println(nub
									+ "__________________________重置密码");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 1;
							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								usermodifypsw(psw, newpsw, handler);
							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 2;
							}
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
	public void setuserdetail(final String sex, final String aliasname,
			final String schoolname, final String major, final String enyear,
			final String labels, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
		param.put("labels", labels);
		System.out.println("http://api.service.example/?method=setuserdetail"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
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
							String nub = content;
							System.out.println(nub
									+ "__________________________设置账户信息");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 3;
							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								setuserdetail(sex, aliasname, schoolname,
										major, enyear, labels, handler);
							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 4;
							}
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
	public void getuserdetail(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "getuserdetail");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.service.example/?method=getuserdetail"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id()
				+ " ______________________________获取用户信息________-url");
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
												getuserdetail(handler);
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
							String nub = content;
							System.out.println(nub
									+ "__________________________获取用户信息");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 750;
								if (!object.getString("ErrorMsg").toString()
										.equals("请完善个人资料")) {
									JSONObject jso = object
											.getJSONObject("Obj");// 获取对象
									String str = jso.toString();
									message.obj = str;
								} else {
									message.obj = object.getString("ErrorMsg")
											.toString();
								}

							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								getuserdetail(handler);

							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));// 开启Activity
								LoginActivity.ISADF = false;
							} else// 如果没有获取到的话
							{
								message.what = 751;
								message.obj = object.getString("ErrorMsg");
							}
							handler.sendMessage(message);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void setuserfreetime(final String monday, final String turesday,
			final String wednesday, final String thursday, final String friday,
			final String saturday, final String sunday, final String holiday,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "setuserfreetime");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		param.put("monday", monday);
		param.put("turesday", turesday);
		param.put("wednesday", wednesday);
		param.put("thursday", thursday);
		param.put("friday", friday);
		param.put("saturday", saturday);
		param.put("sunday", sunday);
		param.put("holiday", holiday);
		System.out.println("http://api.service.example/?method=setuserfreetime"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&monday=" + monday
				+ "&turesday=" + turesday + "&wednesday=" + wednesday
				+ "&thursday=" + thursday + "&friday=" + friday + "&saturday="
				+ saturday + "&sunday=" + sunday + "&holiday=" + holiday
				+ " _____________________________保存用户空闲时间________-url");
		client.post("http://api.service.example/", param,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						failure = 0;

						try {
							JSONObject object = new JSONObject(content);
							String nub = content;
							System.out
									.println(nub
											+ "___________________________保存用户空闲时间_");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 1;
							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								setuserfreetime(monday, turesday, wednesday,
										thursday, friday, saturday, sunday,
										holiday, handler);
							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								message.what = 2;
							}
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
	public void getuserfreetime(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams param = new RequestParams();
		param.put("method", "getuserfreetime");
		param.put("token", SystemCenter.Get_Token());
		param.put("appid", Util.getModel().trim());
		param.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.service.example/?method=getuserfreetime"
				+ "&token=" + SystemCenter.Get_Token() + "&appid="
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
							String nub = content;
							System.out.println(nub
									+ "__________________________获取用户空闲时间");
							String NuberCode = object.optString("ErrorCode");
							Message message = new Message();
							if (NuberCode.equals("40000")) {
								message.what = 44;
								if (!object.getString("ErrorMsg").equals(
										"完善个人休闲时间")) {
									JSONObject jso = object
											.getJSONObject("Obj");// 获取对象
									String str = jso.toString();
									message.obj = str;
								} else {
									message.obj = object.getString("ErrorMsg");
								}

							} else if (NuberCode.equals("40013")) {
								getToKen(handler);
								getuserfreetime(handler);
							} else if (NuberCode.equals("40015")
									|| NuberCode.equals("40058")) {
								context.startActivity(new Intent(context,
										LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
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
}
