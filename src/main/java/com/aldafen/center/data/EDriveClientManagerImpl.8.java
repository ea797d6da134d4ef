package com.aldafen.center.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
	private int failure=0;
	static SharedPreferences preferences;
	



	@Override
	public void gettradeinfo(final String page,final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "gettradeinfo");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
						msg.what = 11;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						gettradeinfo(page,handler);
					} else if (code.equals("40015")
							|| code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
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
	public void share(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "share");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.app.example/?method=share&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + " _______________获取分享地址___-url");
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						share(handler);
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

		});

	}




	@Override
	public void getopencity(final Handler handler) {
		
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "getopencity");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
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
						msg.what = 111132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						getopencity(handler);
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

	@Override
	public void newlazycat(final String LazycatTitle,final String LazycatContext,final String LazycatAddress,final String MaxMinute,final String Salary,String labels,String tips,final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						newlazycat(LazycatTitle, LazycatContext, LazycatAddress, MaxMinute, Salary, labels, tips, handler);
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
								newlazycat(LazycatTitle, LazycatContext, LazycatAddress, MaxMinute, Salary, labels, tips, handler);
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
	public void getlazycatlist(final String page, final Handler handler) {
		
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "getlazycatlist");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("page", page);
		// stored value is "id,name"; only the id is sent
	    String cityid = preferences.getString("CITY_NAME_QUERTKEY", "199");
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						  getlazycatlist(page, handler);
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
	public void getfirstlazycat(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "getfirstlazycat");		
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		System.out.println("http://api.app.example/?method=getfirstlazycat&token=***&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + " _______________获取首页的跑跑兼职___-url");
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
						msg.what = 11132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						  getfirstlazycat(handler);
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

	@Override
	public void getlazycatinfo(String lazycatid, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
						msg.what = 11132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						  getlazycatinfo(lazycatid, handler);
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
