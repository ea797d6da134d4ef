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
    // failed requests in a row; a request is retried only while this is below 3
    private int failure = 0;

    @Override
    public void getorderdetail(final String orderid, final Handler handler) {
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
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
                                msg.what = 1;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                getorderdetail(orderid, handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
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
                                msg.what = 31;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                ad(handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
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
        RequestParams params = new RequestParams();
        params.put("method", "spead");
        params.put("vid", vid);

        System.out.println("http://api.jobcenter.example/?method=spead" + "&vid="
                + vid + " _______________________统计_____-url");
        client.post("http://api.jobcenter.example/", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        failure = 0;
                        try {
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
                                    if (failure < 3) {
                                        spead(vid);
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
     * 获取语音验证码
     */
    @Override
    public void getvoipsmscode(final String smscodetype, final String mobile, final Handler handler) {
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        RequestParams params = new RequestParams();
        params.put("method", "getvoipsmscode");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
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
                                msg.what = 561;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                getvoipsmscode(smscodetype, mobile, handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        RequestParams params = new RequestParams();
        params.put("method", "getuserpoint");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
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
                                msg.what = 1561;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                getuserpoint(userid, handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                LoginActivity.ISADF = false;
                            } else {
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        RequestParams params = new RequestParams();
        params.put("method", "getuserpointlist");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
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
                                msg.what = 11;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                getuserpointlist(userid, page, handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
        }
        RequestParams params = new RequestParams();
        params.put("method", "setcall");
        params.put("token", SystemCenter.Get_Token());
        params.put("appid", Util.getModel().trim());
        params.put("userid", SystemCenter.GetUset_id());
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
                                msg.what = 11;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                setcall(ComanyId, jobid, handler);
                            } else if ((code.equals("40015")) || (code.equals("40058"))) {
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
        if (SystemCenter.Get_Token().length() < 5) {
            getToKen(handler);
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
                            String code = jsonObject.optString("ErrorCode");
                            Message msg = new Message();
                            if (code.equals("40000")) {
                                msg.what = 111;
                                msg.obj = jsonObject.getString("Obj");
                            } else if (code.equals("40013")) {
                                getToKen(handler);
                                getmajor(handler);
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
