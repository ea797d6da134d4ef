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
	AsyncHttpClient client = new AsyncHttpClient();

	private static Context context;
	static SharedPreferences preferences ;
	private int failure = 0;

	@Override
	public void uploadimage(final String filetype, final String userfile,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			 getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "uploadimage");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("filetype", filetype);
		params.put("userfile", userfile);
		
		System.out.println("http://api.parttime.example/"
				+ "?method=uploadimage&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&filetype="+filetype 
				+"&userfile="+userfile
				+" ______________________________上传图片路径________-url");
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "__________________________上传图片");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.what = 1;
					}
					else if (bodyJson.equals("40013")) {
						getToKen( handler);
						 uploadimage(filetype, userfile,  handler);
					} else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						message.what = 2;
					}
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
	public void setuserjobintention(final String jobofwant,
			final String salaryrange, final String distancerange,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			 getToKen(handler);
		}
		Util.getRandomNumber();
		RequestParams params = new RequestParams();
		params.put("method", "setuserjobintention");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "__________________________设置用户空闲时间");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.what = 1; 
					}else if (bodyJson.equals("40013")) {
						getToKen( handler);
						 setuserjobintention(jobofwant,salaryrange, distancerange,  handler);
					} else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
						message.what = 2;
					}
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
	public void getuserjobintention(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			 getToKen(handler);
		}
		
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
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						 
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 4;
					}
					else if (bodyJson.equals("40013")) {
						getToKen( handler);
						getuserjobintention(handler);
					}
					else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					}
					else {
						message.what = 5;
						message.obj = jsonObject.getString("ErrorMsg");
					} 
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	public void setuserpos(final String X, final String Y,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			 getToKen(handler);
		}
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
				+ Y + "&y="
				+ X
				+ " ___________________________更新用户位置_______-url");
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________更新用户位置____");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.what = 4; 
					}
					else if (bodyJson.equals("40013")) {
						getToKen( handler);
						 setuserpos(X, Y,  handler);
					} else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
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
	public void getorderlist(final String  page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________订单列表____");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 1;
					}
					else if (bodyJson.equals("40038")) {
						message.what = 3;
					}

					else if (bodyJson.equals("40013")) {
						getToKen( handler);
						getorderlist(page,  handler);
					} else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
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
								getorderlist(page,  handler);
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
	public void getjobliset(final String type, final String x,
			final String y, final String wages, final String distance,
			final String keyword, final String page, final String sort,
			final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method",  "getjoblist");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		final String st;
		if(type.equals("0"))st = "";
		else st = type;
		params.put("type", st);
		params.put("x", y);
		params.put("y", x);
		params.put("school", "");
		params.put("wages", wages);
		params.put("distance", distance);
		params.put("keyword", keyword);
		params.put("page", page);
		params.put("sort", sort);
		String cityid = preferences.getString("CITY_NAME_QUERTKEY", "199");
		if(!cityid.equals("199")){
			String [] cc = cityid.split(",");
			cityid = cc[0];
		}
		params.put("cityid",cityid);
		System.out.println("http://api.parttime.example/"
				+ "?method=getjoblist&token="
				+ "***"
				+ "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&type=" + st + "&x=" + y
				+ "&y=" + x + "&school=&wages=" + wages
				+ "&distance=" + distance + "&keyword="
				+ keyword + "&page=" + page
				+ "&sort=" + sort + "&cityid="+cityid
				+ " ___________________________获取兼职信息列表_______-url");
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					super.onSuccess(content);
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________兼职信息列表____");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.obj = jsonObject.getJSONObject("Obj");
						message.what = 1;
					}
					else if (bodyJson.equals("40013")) {
						getToKen(handler);
						getjobliset(type, x, y, wages, distance, keyword, page,
								sort, handler);
					}else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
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
	public void getjobdetail(final String jobid, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
		client.post("http://api.parttime.example/", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				 
				super.onSuccess(content);
				try {
					failure = 0;
					JSONObject jsonObject = new JSONObject(content);
					System.out.println(content + "_________________________兼职信息详情____");
					String bodyJson = jsonObject.optString("ErrorCode");
					Message message = new Message();
					if (bodyJson.equals("40000")) {
						message.what = 91;
						message.obj = jsonObject.getString("Obj");
					}

					else if (bodyJson.equals("40013")) {
						getToKen( handler);
						getjobdetail(jobid,  handler);
					} else if (bodyJson.equals("40015")||bodyJson.equals("40058")) {
						context.startActivity(new Intent(context, LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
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
