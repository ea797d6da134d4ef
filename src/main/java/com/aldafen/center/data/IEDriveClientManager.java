/*
 * Declares the client operations the app calls, such as login, profile, jobs, points, messages and
 * the lazycat orders. All of them return void, and every one except spead takes a Handler as its
 * last parameter. Any result can therefore reach the caller only as a Message on that Handler. For
 * example, Help_Script sends rushlazycat replies to rushHandler and branches on what 111 or 112.
 * Every other parameter is a String, including pages, amounts, payment types and coordinates, so
 * callers format numbers as text before calling.
 */
package com.aldafen.center.data;

import android.os.Handler;

/**
 * Callers get an implementation through EDriveClientManagerImpl.getInstance(context), as
 * Help_Script does, and hold only this interface type.
 */
public interface IEDriveClientManager {
	/**
	 * Takes nothing but the Handler, so whatever it fetches can only be read from the Message that
	 * arrives there.
	 */
	public void getToKen(Handler handler);
	/**
	 * Takes no user or session argument, so whichever user it acts on is not passed in by the
	 * caller.
	 */
	public void uerlogout(Handler handler);
	// 发送注册验证短信
	public void getsmscode(String smscodetype, String mobile, Handler handler);

	// 注册接口
	public void UserReg(String username, String psw, String smscode,
			String tg, Handler handler);

	// 登陆
	public void UserLogin(String username, String psw, Handler handler);

	// 获取公开的城市列表
	public void getopencity(Handler handler);

	// 公开的所有学校列表
	public void getschool(Handler handler);

	// opendId验证
	public void getuserinfobywx(String openid, Handler handler);

	// 获取省的所有专业（包含各个专业下市的专业）
	public void getmajor(Handler handler);

	// 微信授权信息查询
	public void getwxuserinfo(String code, Handler handler);

	// opendId注册
	public void regwx(String mobile, String psw, String smscode,
			String name,

			String openid, String sex, String school, Handler handler);

	// 发送语音短信
	public void getvoipsmscode(String smscodetype, String mobile, Handler handler);

	// 首次拨打客服电话
	public void setcall(String ComanyId, String jobid, Handler handler);

	// 获取分类
	public void getcategory(Handler handler);

	// 设置 个人资料Setpersonaidetails
	public void setuserdetail(String sex, String aliasname, String schoolname,
			String major, String enyear, String labels, Handler handler);

	// 获取个人资料
	public void getuserdetail(Handler handler);

	// 个人 专业 学校 城市查询
	public void getbaseinfo(String type, String page,
			String filter, Handler handler);

	// 修改密码
	public void usermodifypsw(String psw, String newpsw, Handler handler);

	// 重置密码
	public void userresetpsw(String username, String smscode, String newpsw,
			Handler handler);

	// 用户意见反馈
	public void userfeedback(String page, Handler handler);

	// 设置自定义地址
	public void releaseaddrush(String page, Handler handler);

	// 单个学生-闲暇事件
	public void setuserfreetime(String monday, String turesday, String wednesday,
			String thursday, String friday, String saturday, String sunday,

			String holiday, Handler handler);

	// 我想找工作
	public void setuserjobintention(String jobofwant, String salaryrange, String distancerange,
			Handler handler);

	// 获取求职意向
	public void getuserjobintention(Handler handler);

	// 单个学生-实名认证
	public void setuserauth(String authentype, String authencode, String authcontext, String authenremark,
			Handler handler);

	// 获取未读信息列表
	public void getmsglist(String page, Handler handler);

	// 清空未读信息
	public void clearmsg(Handler handler);

	// 获取未读信息详情
	public void getmsgdetail(String msgid, Handler handler);

	// 获取兼职列表
	public void getjobliset(String type, String x, String y,
			String wages, String distance, String keyword, String page,
			String sort, Handler handler);

	// 获取积分余额
	public void getuserpoint(String userid, Handler handler);

	// 上传文件通用
	public void uploadimage(String filetype, String userfile, Handler handler);

	// 获取签到接口
	public void usersignin(Handler handler);

	// 获取积分列表
	public void getuserpointlist(String userid, String page, Handler handler);

	// 获取兼职详情
	public void getjobdetail(String jobid, Handler handler);

	// 获取兼职评论
	public void getcompanycomment(String companyid, String pageindex, Handler handler);

	// 提交评论
	public void jobcomment(String jobid, String type, Handler handler);

	// 添加收藏
	public void addfavorite(String jobid, Handler handler);

	// 取消收藏
	public void delfavorite(String jobid, Handler handler);

	// 获取收藏列表
	public void getfavorite(String page, Handler handler);

	// 兼职报名
	public void jobsignup(String jobid, String remark, Handler handler);

	// 获取订单(交易费)列表
	public void getorderlist(String page, Handler handler);

	// 获取闲暇时间
	public void getuserfreetime(Handler handler);

	// 注册并绑定阿里支付宝
	public void bandalipayno(String alipayno, Handler handler);

	// 转发篇数
	public void spead(String vid);

	// 分享
	public void share(Handler handler);

	// 获取积分提现详情
	public void rewarddetail(String page, Handler handler);

	// 获取我的积分提现
	public void rewardmain(Handler handler);

	// 提现
	public void tradereward(String salary, Handler handler);

	// 根据交易ID来查询出走单子的基础信息
	public void gettradeinfo(String page, Handler handler);

	/**
	 * Unlike getuserpoint, it receives no userid, so the caller cannot choose which user's record
	 * is returned.
	 */
	public void getuserauth(Handler handler);

	/**
	 * Needs only the Handler, and its answer arrives there like every other reply.
	 */
	public void getversion(Handler handler);

	// 获取所有二手拉猫分类
	public void getlazycatlabels(Handler handler);

	// 根据拉猫ID获取详情
	public void getlazycatinfo(String lazycatid, Handler handler);

	// 提交拉猫信息
	public void newlazycat(String LazycatTitle, String LazycatContext, String LazycatAddress,
			String MaxMinute, String Salary, String labels, String tips,
			Handler handler);

	// 我的拉猫订单列表
	public void getmylazycatList(String page, Handler handler);

	// 获取拉猫对应的报名列表
	public void enrollList(String page, Handler handler);

	// 取消拉猫
	public void canceltrade(String tradeid, Handler handler);

	// 完结拉猫
	public void finishlazycat(String lazycatid, Handler handler);

	// 获取拉猫首页列表
	public void getfirstlazycat(Handler handler);

	// 获取抢单拉猫列表
	public void getrushlazycatlist_(String page, Handler handler);

	// 抢单
	public void rush(String jobid, Handler handler);

	// 抢单拉猫
	public void rushlazycat(String lazycatid, Handler handler);

	// 推荐拉猫
	public void recommend(String page, Handler handler);

	// 获取拉猫对应的路径列表
	public void getlazycatlist(String page, Handler handler);

	/**
	 * Identifies the order by lazycatid as a String, the same form used by finishlazycat and
	 * rushlazycat.
	 */
	public void esclazycat(String lazycatid, Handler handler);

	// 支付拉猫费用
	public void paylazycat(String orderid, String paytype, String payje,
			Handler handler);

	// 获取订单 状态
	public void getorderdetail(String orderid, Handler handler);

	// 用户评论
	public void setusercomment(String orderid, String personal, String commentcontext,
			Handler handler);

	/**
	 * Takes only the Handler. Any content it returns must be read from the delivered Message.
	 */
	public void ad(Handler handler);

	/**
	 * Coordinates are passed as text. This matches MainAdapter, which keeps positions such as
	 * GetAddress.X as Strings and parses them with Double.parseDouble only when it needs a
	 * distance.
	 */
	public void setuserpos(String X, String Y, Handler handler);
	//设置个人设置信息
	public void setusersetconfig(String usersetconfigcontext,Handler handler);
	//获取个人设置信息
	public void getusersetconfig(Handler handler);
	//举报
	public void report(String jobid,String usermessage,Handler handler);
}
