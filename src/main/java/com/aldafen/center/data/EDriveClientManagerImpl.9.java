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
	AsyncHttpClient client = new AsyncHttpClient();
	private static Context context;
	// 请求失败次数，达到三次后不再重试
	private int failure = 0;

	/**
	 * 报名免费跑跑兼职
	 * 
	 * @param lazycatid
	 *            免费兼职对应的id
	 * @param handler
	 */
	@Override
	public void esclazycat(final String lazycatid, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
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
						msg.what = 11;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						esclazycat(lazycatid, handler);
					} else if (code.equals("40015") || code.equals("40058")) {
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
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								esclazycat(lazycatid, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						rushlazycat(lazycatid, handler);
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
								rushlazycat(lazycatid, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		final RequestParams params = new RequestParams();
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						getmylazycatList(page, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		final RequestParams params = new RequestParams();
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						getrushlazycatlist_(page, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
						msg.what = 122;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						finishlazycat(lazycatid, handler);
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
	public void releaseaddrush(final String page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		final RequestParams params = new RequestParams();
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
						msg.what = 1132;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						releaseaddrush(page, handler);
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
	public void enrollList(final String page, final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		final RequestParams params = new RequestParams();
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
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						// 获取token失败
						getToKen(handler);
						enrollList(page, handler);
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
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
