package com.aldafen.center.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.more.LoginActivity;
import com.aldafen.center.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class EDriveClientManagerImpl implements IEDriveClientManager {
	private static Context context;
	AsyncHttpClient client = new AsyncHttpClient();
	private int failure = 0;

	/**
	 * 用户认证
	 */
	@Override
	public void getuserauth(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5)
			getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "getuserauth");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		System.out.println("http://api.service.example/?method=getuserauth&token=***"
				+ "&appid=" + Util.getModel().trim() + "&userid=" + SystemCenter.GetUset_id() + " ___________________________用户认证_______-url");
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
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								
								getToKen(handler);
								getuserauth(handler);
							}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "setusersetconfig");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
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
								msg.what = 4;
							}else if (errorCode.equals("40013")) {
								getToKen(handler);
								setusersetconfig(usersetconfigcontext, handler);
							}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								msg.what = 5;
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
										setusersetconfig(usersetconfigcontext, handler);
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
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
								msg.obj = jsonObject.getString("Obj");
							}else if (errorCode.equals("40013")) {
								getToKen(handler);
								getusersetconfig(handler);
							} else if (errorCode.equals("40046")) {
								msg.what = 3;
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							}  else {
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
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
								msg.what = 88;
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								getToKen(handler);
								getversion(handler);
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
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

	/**
	 * 获取消息列表
	 */
	@Override
	public void getmsglist(final String page,final Handler handler) {
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "getmsglist");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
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
									msg.what = 991;
									msg.obj = jsonObject.getString("Obj");
								} else if (errorCode.equals("40013")) {
									getToKen(handler);
									getmsglist(page, handler);
								}else if (errorCode.equals("40015")||errorCode.equals("40058")) {
									context.startActivity(new Intent(context,LoginActivity.class));
									LoginActivity.ISADF = false;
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
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(5000); // 线程暂停5秒，单位毫秒
										if (failure < 3)
											getmsglist(page, handler);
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "getmsgdetail");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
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
								msg.what = 1;
								msg.obj = jsonObject.getString("Obj");
							} else if (errorCode.equals("40013")) {
								getToKen(handler);
								getmsgdetail(msgid,handler);
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "clearmsg");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
		System.out.println("http://api.service.example/?method=clearmsg&token=***"
				+ "&appid="+ Util.getModel().trim()
				+ "&userid="+ SystemCenter.GetUset_id()
				+ " ___________________________获取消息详情_______-url");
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
								msg.what = 4;
							} else if (errorCode.equals("40013")) {
								getToKen(handler);
								clearmsg(handler);
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
								msg.what = 5;
							}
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
		if(SystemCenter.Get_Token().length()<5)getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "rush");// 固定参数
		params.put("token", SystemCenter.Get_Token());// 调用方法的返回token
		params.put("appid", Util.getModel().trim());// 客户端型号
		params.put("userid", SystemCenter.GetUset_id());// 用户ID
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
								msg.what = 14;
							} else if (errorCode.equals("40013")) {
								getToKen(handler);
								rush(jobid, handler);
							} else if (errorCode.equals("40015")||errorCode.equals("40058")) {
								context.startActivity(new Intent(context,LoginActivity.class));
								LoginActivity.ISADF = false;
							} else {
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
