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

/**
 * 服务器连接数据获取类
 */
public class EDriveClientManagerImpl implements IEDriveClientManager {
    private static Context context;
    AsyncHttpClient client = new AsyncHttpClient();
    private int failure = 0;

    /** 描述：点赞踩的动作 */
    @Override
    public void jobcomment(final String jobid, final String type, final Handler handler) {
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "jobcomment");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("userid", SystemCenter.GetUset_id());
        params.put("jobid", jobid);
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
                        msg.what = 1113;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        jobcomment(jobid, type, handler);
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getcompanycomment");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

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
                        msg.what = 11133;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        getcompanycomment(companyid, pageindex, handler);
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

        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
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
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        getlazycatlabels(handler);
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "paylazycat");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("userid", SystemCenter.GetUset_id());
        params.put("orderid", orderid);
        params.put("paytype", paytype);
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
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        paylazycat(orderid, paytype, payje, handler);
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getwxuserinfo");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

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
                    String errorCode = jsonObject.optString("ErrorCode");
                    Message msg = new Message();
                    if (errorCode.equals("40000")) {
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (errorCode.equals("40013")) {
                        getToKen(handler);
                        getwxuserinfo(code, handler);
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "regwx");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

        params.put("mobile", mobile);
        params.put("psw", Util.getMd5(psw));
        params.put("smscode", smscode);
        params.put("name", name);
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
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        regwx(mobile, psw, smscode, name, openid, sex, school, handler);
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        final RequestParams params = new RequestParams();
        params.put("method", "getuserinfobywx");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());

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
                        msg.what = 22;
                        msg.obj = jsonObject.getString("Obj");
                    } else if (code.equals("40013")) {
                        getToKen(handler);
                        getuserinfobywx(openid, handler);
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
