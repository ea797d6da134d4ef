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
import com.aldafen.center.util.GetAddress;
import com.aldafen.center.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class EDriveClientManagerImpl implements IEDriveClientManager {

	private static Context context;

	AsyncHttpClient client = new AsyncHttpClient();
	
	private int failure = 0;//失败次数

	/** 兼职报名 **/
	@Override
	public void jobsignup(final String jobid,final String remark,final Handler handler) {//任务ID 备注
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "jobsignup");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		params.put("remark", remark);
		System.out.println("http://api.jobs.example/?method=jobsignup&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&jobid="+jobid+"&remark="+
				remark+" ___________________________兼职报名_______-url");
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
							if(ErrorCode.equals("40000")){
								msg.what = 4;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								jobsignup(jobid,remark,handler);
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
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
									Thread.sleep(5000);
									if(failure < 3)
									jobsignup(jobid,remark,handler);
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "addfavorite");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
		System.out.println("http://api.jobs.example/?method=addfavorite&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()+"&jobid="+jobid+" ___________________________添加收藏_______-url");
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
							if(ErrorCode.equals("40000")){
								msg.what = 7;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								addfavorite(jobid,handler);
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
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
						System.out.println(content+"______________删除收藏___");
						failure = 0;
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if(ErrorCode.equals("40000")){
								msg.what = 94;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								delfavorite(jobid,handler);
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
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
								msg.obj =jsonObject.getString("Obj");
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								getfavorite(page,handler);
							}else if(ErrorCode.equals("40015") || ErrorCode.equals("40058")){
								context.startActivity(new Intent(context, LoginActivity.class));
								LoginActivity.ISADF = false;
							}else{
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "userfeedback");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
							System.out.println(content+"________________________获取收藏列表____");
							String ErrorCode = jsonObject.optString("ErrorCode");
							Message msg = new Message();
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								userfeedback(page,handler);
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "setusercomment");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								setusercomment(orderid,personal,commentcontext,handler);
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "recommend");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("x", GetAddress.Y);
		params.put("y", GetAddress.X);
		params.put("page", page);
		System.out.println("http://api.jobs.example/?method=recommend&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()
				+"&x="+GetAddress.Y+"&y="+GetAddress.X+"&page="+page+" ___________________________获取推荐_______-url");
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
								msg.what = 1;
								msg.obj = jsonObject.getString("Obj");
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								recommend(page,handler);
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
		if(SystemCenter.Get_Token().length() < 5)
			this.getToKen(handler);
		RequestParams params = new RequestParams();
		params.put("method", "setuserauth");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("authentype", authentype);
		params.put("authencode", authencode);
		params.put("authenContext", authcontext);
		params.put("authenremark", authenremark);
		System.out.println("http://api.jobs.example/?method=setuserauth&token=***"+
				"&appid="+Util.getModel().trim()+"&userid="+SystemCenter.GetUset_id()
				+"&authentype="+authentype+"&authencode="+authencode+"&authenContext="+authcontext+"&authenremark="+authenremark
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
							if(ErrorCode.equals("40000")){
								msg.what = 1;
							}else if(ErrorCode.equals("40013")){
								getToKen(handler);
								setuserauth( authentype, authencode, authcontext,
										 authenremark,handler);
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
