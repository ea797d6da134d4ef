package com.aldafen.enterprise.data;

import android.os.Handler;

public interface IEDriveClientManager {

	/*
	 * 获取token
	 */
	public void getToKen(Handler handler);
	/**
	 * 1,用户注册
	 */
	public void companyreg(String company,String mobile,String password,String verificationcode,Handler handler);
	/**
	 * 3,用户登录
	 * @param company
	 * @param password
	 */
	public void UserLogin(String company,String password,Handler handler);
	/**
	 * 5,职位添加修改
	 * @param user_id
	 */
	public void addoreditjob(String user_id,String jobname,String jobcategory,String payed,String province,
			String jobcityId,String regionId,String address,String worktime,String requirement,String welfare,
			String mobile,String WeChat,String QQ,String Entry,String introduce, String id,Handler handler);
	/**
	 * 6,职位编辑信息
	 */
	public void getJobInfo(String id,Handler handler);
	/**
	 * 7,修改密码
	 */
	public void modifypsw(String mobil2e,Handler handler);
	/**
	 * 8,重置密码
	 */
	public void resetpsw(String mobilel,String verificationcode,String newpsw,Handler handler);
	/**
	 * 9,获取短信验证码
	 */
	public void getsmscode(String mobilel,String type,Handler handler);
	/**
	 * 10,获取语音短信验证码
	 */
	public void getvoipsmscode(String mobilel,Handler handler);
	/**
	 * 11,获取职位列表
	 */
	public void getjoblist(String keyword,Handler handler);
	/**
	 * 12,获取版本信息
	 */
	public void getversion(Handler handler);
	/**
	 * 13,获取分享
	 */
	public void getEval(String code,Handler handler);
	/**
	 * 14,更新修改订单状态
	 */
	public void updateOrder(String Order,String code,String explain,String pay,String pay1,String Type,String name1,String mobil2e,String address,Handler handler);
	/**
	 * 15设置推送
	 */
	public void JPush(String orderid,String  name,Handler handler);
	/**
	 * 16获取职位报名信息
	 */
	public void getJobEnrollInfo(String jobId,Handler handler);
	/**
	 * 17获取订单信息
	 */
	public void getOrderInfo(String orderid,Handler handler);
	/**
	 * 18开通城市
	 */
	public void getopencity(Handler handler);
	/***
	 * 19获取公司信息
	 */
	public void getcompanyInfo(Handler handler);
	/***
	 * 20设置公司基本信息
	 */
	public void setcompanydetail(String company,String b0,String b1,String b2,String b3,String b4,String b5,String b6,String b7,String b8
			,String b9,String b10,String b11,Handler handler);
	/***
	 * 20session过期
	 */
	public void expired(String b0,Handler handler);
	/***
	 * 21获取用户信息
	 */
	public void getUserInfo(String b0,Handler handler);
	/***
	 * 22获取行业
	 */
	public void getcategory(Handler handler);
	/***
	 * 23获取订单详情
	 */
	public void getOrderInfo_xiangq(String b0,Handler handler);
	/***
	 * 24认证企业用户
	 */
	public void EnrollAuth(String b0,String b1,String b2,String b3,String b4,Handler handler);
	/***
	 * 25token错误，重新登录
	 */
	public void logout(Handler handler);
	/***
	 * 26推送通知
	 */
	public void pushfresh(String b0,Handler handler);
	/***
	 * 27意见反馈
	 */
	public void companyfeedback(String feedbacktext,Handler handler);
}
