/*
 * Declares the request calls a client manager offers, from fetching a token through login, jobs,
 * orders and company data to feedback. Every method returns void and takes an Android Handler as
 * its last parameter, so results reach the caller as messages to that Handler rather than as
 * return values. MainActivity obtains an implementation through
 * EDriveClientManagerImpl.getInstance and calls getToKen with its own Handler.
 */
package com.aldafen.enterprise.data;

import android.os.Handler;

/**
 * Callers pass their own Handler and react to the message codes it receives in handleMessage, as
 * MainActivity does with 100 and 200. Numbers such as page indexes, coordinates X and Y, prices
 * and dates travel as String, and the interface imposes no type or range on them, so any parsing
 * or checking must happen on either side of the call.
 */
public interface IEDriveClientManager {

	/*
	 * 获取token
	 */
	public void getToKen(Handler handler);
	/**
	 * 1,用户注册
	 */
	public void companyreg(String account,String psw,String smscode,String tg,Handler handler);
	/**
	 * 3,用户登录
	 * @param account
	 * @param psw
	 */
	public void UserLogin(String account,String psw,Handler handler);
	/**
	 * 5,职位添加修改
	 * @param FreeTimeJobId
	 */
	public void addoreditjob(String FreeTimeJobId,String FreeTimeJobTitle,String FreeTimeJobDetails,String Category,String StartDateTime,
			String EndDateTime,String NeedNumber,String Salary,String SalaryUnit,String JobAddress,String X,
			String Y,String SettlementWay,String JobRequirements,String BasicRequirements,String OtherRest, String cityid,Handler handler);
	/**
	 * 6,职位编辑信息
	 */
	public void getJobInfo(String FreeTimeJobId,Handler handler);
	/**
	 * 7,修改密码
	 */
	public void modifypsw(String psw,Handler handler);
	/**
	 * 8,重置密码
	 */
	public void resetpsw(String account,String smscode,String psw,Handler handler);
	/**
	 * 9,获取短信验证码
	 */
	public void getsmscode(String smscodetype,String mobile,Handler handler);
	/**
	 * 10,获取语音短信验证码
	 */
	public void getvoipsmscode(String mobile,Handler handler);
	/**
	 * 11,获取职位列表
	 */
	public void getjoblist(String page,Handler handler);
	/**
	 * 12,获取版本信息
	 */
	public void getversion(Handler handler);
	/**
	 * 13,获取分享
	 */
	public void getEval(String userid,Handler handler);
	/**
	 * 14,更新修改订单状态
	 */
	public void updateOrder(String orderid,String JobStartDateTime,String JobEndDateTime,String WorkDay,String UnitPrice,String SalaryTotal,String OrderStatus,String CompanyEvaluation,String CompanyEvaluationContext,Handler handler);
	/**
	 * 15设置推送
	 */
	public void JPush(String FreeTimeJobId,String  Status,Handler handler);
	/**
	 * 16获取职位报名信息
	 */
	public void getJobEnrollInfo(String FreeTimeJobId,Handler handler);
	/**
	 * 17获取订单信息
	 */
	public void getOrderInfo(String page,Handler handler);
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
	public void setcompanydetail(String companyName,String companyType,String companyAddress,String legalRepresentative,String companyScale,String contacts,String contactsMobile,String companyTel,String companyFax,String companyProfile
			,String cityName,String districtName,String industry,Handler handler);
	/***
	 * 20session过期
	 */
	public void expired(String FreeTimeJobId,Handler handler);
	/***
	 * 21获取用户信息
	 */
	public void getUserInfo(String userid,Handler handler);
	/***
	 * 22获取行业
	 */
	public void getcategory(Handler handler);
	/***
	 * 23获取订单详情
	 */
	public void getOrderInfo_xiangq(String orderid,Handler handler);
	/***
	 * 24认证企业用户
	 */
	public void EnrollAuth(String FreeTimeEnrollId,String Status,String FreeTimeJobId,String UserId,String enrolcontext,Handler handler);
	/***
	 * 25token错误，重新登录
	 */
	public void logout(Handler handler);
	/***
	 * 26推送通知
	 */
	public void pushfresh(String FreeTimeJobId,Handler handler);
	/***
	 * 27意见反馈
	 */
	public void companyfeedback(String feedbacktext,Handler handler);
}
