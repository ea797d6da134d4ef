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
	AsyncHttpClient client = new AsyncHttpClient();

	private int failure = 0;

	private static Context context;

	/**
	 * 获取学校
	 * 
	 * @param handler
	 */
	@Override
	public void getschool(final Handler handler) {
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "getschool");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("city", GetAddress.City);
		System.out.println("http://api.jobcenter.example/?method=getschool&token="
				+ "***" + "&appid="
				+ Util.getModel().trim() + "&userid="
				+ SystemCenter.GetUset_id() + "&city=" + GetAddress.City
				+ " ____________________获取学校____-url");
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
					System.out.println(content + "_______获取到的学校");
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						msg.what = 131;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						getschool(handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "report");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
		params.put("jobid", jobid);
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
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						report(jobid, usermessage, handler);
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
								report(jobid, usermessage, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "getcategory");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						getcategory(handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "bandalipayno");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
						msg.what = 11321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						bandalipayno(alipayno, handler);
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
					} else {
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
					System.out.println(content);
					JSONObject jsonObject = new JSONObject(content);
					String code = jsonObject.optString("ErrorCode");
					Message msg = new Message();
					if (code.equals("40000")) {
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						rewarddetail(page, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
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
						msg.what = 1321;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						rewardmain(handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "tradereward");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
						msg.what = 121;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						tradereward(salary, handler);
					} else if (code.equals("40015") || code.equals("40058")) {
						context.startActivity(new Intent(context,
								LoginActivity.class));
						LoginActivity.ISADF = false;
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(5 * 1000);
							if (failure < 3) {
								tradereward(salary, handler);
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
		if (SystemCenter.Get_Token().length() < 5) {
			getToKen(handler);
		}
		RequestParams params = new RequestParams();
		params.put("method", "canceltrade");
		params.put("token", SystemCenter.Get_Token());
		params.put("appid", Util.getModel().trim());
		params.put("userid", SystemCenter.GetUset_id());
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
						msg.what = 111;
						msg.obj = jsonObject.getString("Obj");
					} else if (code.equals("40013")) {
						getToKen(handler);
						canceltrade(tradeid, handler);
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
}
