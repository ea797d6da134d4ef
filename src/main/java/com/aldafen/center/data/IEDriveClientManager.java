package com.aldafen.center.data;

import android.os.Handler;

public interface IEDriveClientManager {
	public void getToKen(Handler handler);
	public void uerlogout(Handler handler);
	// 发送注册验证短信
	public void getsmscode(String type, String phone, Handler handler);

	// 注册接口
	public void UserReg(String username, String password, String ValidateId,
			String Valiadate, Handler handler);

	// 登陆
	public void UserLogin(String username, String password, Handler handler);

	// 获取公开的城市列表
	public void getopencity(Handler handler);

	// 公开的所有学校列表
	public void getschool(Handler handler);

	// opendId验证
	public void getuserinfobywx(String openId, Handler handler);

	// 获取省的所有专业（包含各个专业下市的专业）
	public void getmajor(Handler handler);

	// 微信授权信息查询
	public void getwxuserinfo(String code, Handler handler);

	// opendId注册
	public void regwx(String openid, String phone, String imgurl,
			String route,

			String heandpic, String password, String smscode, Handler handler);

	// 发送语音短信
	public void getvoipsmscode(String type, String phone, Handler hand);

	// 首次拨打客服电话
	public void setcall(String type, String phone, Handler hand);

	// 获取分类
	public void getcategory(Handler handler);

	// 设置 个人资料Setpersonaidetails
	public void setuserdetail(String username, String birthday, String major,
			String school, String native_city, String sex, Handler hand);

	// 获取个人资料
	public void getuserdetail(Handler hand);

	// 个人 专业 学校 城市查询
	public void getbaseinfo(String schood_version, String major_version,
			String category_version, Handler hand);

	// 修改密码
	public void usermodifypsw(String oldpsw, String newpsw, Handler hand);

	// 重置密码
	public void userresetpsw(String phone, String newes, String psw,
			Handler hand);

	// 用户意见反馈
	public void userfeedback(String feedbacktext, Handler hand);

	// 设置自定义地址
	public void releaseaddrush(String text, Handler hand);

	// 单个学生-闲暇事件
	public void setuserfreetime(String sunday, String monday, String tuesday,
			String wednesday, String thursday, String friday, String saturday,

			String more, Handler hand);

	// 我想找工作
	public void setuserjobintention(String more, String money, String mote,
			Handler hand);

	// 获取求职意向
	public void getuserjobintention(Handler hand);

	// 单个学生-实名认证
	public void setuserauth(String more, String url, String url1, String url2,
			Handler hand);

	// 获取未读信息列表
	public void getmsglist(String page, Handler hand);

	// 清空未读信息
	public void clearmsg(Handler hand);

	// 获取未读信息详情
	public void getmsgdetail(String messageId, Handler hand);

	// 获取兼职列表
	public void getjobliset(String latitude, String longitude, String sortid,
			String categoryid, String page, String runtype, String keywords,
			String key, Handler hand);

	// 获取积分余额
	public void getuserpoint(String userNo, Handler hand);

	// 上传文件通用
	public void uploadimage(String name, String base64, Handler hand);

	// 获取签到接口
	public void usersignin(Handler handler);

	// 获取积分列表
	public void getuserpointlist(String userNo, String page, Handler hand);

	// 获取兼职详情
	public void getjobdetail(String id, Handler handler);

	// 获取兼职评论
	public void getcompanycomment(String id, String page, Handler handler);

	// 提交评论
	public void jobcomment(String id, String content, Handler handler);

	// 添加收藏
	public void addfavorite(String id, Handler handler);

	// 取消收藏
	public void delfavorite(String id, Handler handler);

	// 获取收藏列表
	public void getfavorite(String page, Handler handler);

	// 兼职报名
	public void jobsignup(String id, String contact, Handler handler);

	// 获取订单(交易费)列表
	public void getorderlist(String page, Handler handler);

	// 获取闲暇时间
	public void getuserfreetime(Handler handler);

	// 注册并绑定阿里支付宝
	public void bandalipayno(String alipay, Handler handler);

	// 转发篇数
	public void spead(String info);

	// 分享
	public void share(Handler handler);

	// 获取积分提现详情
	public void rewarddetail(String quo, Handler handler);

	// 获取我的积分提现
	public void rewardmain(Handler handler);

	// 提现
	public void tradereward(String info, Handler handler);

	// 根据交易ID来查询出走单子的基础信息
	public void gettradeinfo(String info, Handler handler);

	public void getuserauth(Handler handler);

	public void getversion(Handler handler);

	// 获取所有二手拉猫分类
	public void getlazycatlabels(Handler handler);

	// 根据拉猫ID获取详情
	public void getlazycatinfo(String pin, Handler handler);

	// 提交拉猫信息
	public void newlazycat(String addTime, String site, String labelId,
			String labelName, String price, String priceUnit, String serves,
			Handler handler);

	// 我的拉猫订单列表
	public void getmylazycatList(String page, Handler handler);

	// 获取拉猫对应的报名列表
	public void enrollList(String orderId, Handler handler);

	// 取消拉猫
	public void canceltrade(String orderId, Handler handler);

	// 完结拉猫
	public void finishlazycat(String orderId, Handler handler);

	// 获取拉猫首页列表
	public void getfirstlazycat(Handler handler);

	// 获取抢单拉猫列表
	public void getrushlazycatlist_(String page, Handler handler);

	// 抢单
	public void rush(String id, Handler handler);

	// 抢单拉猫
	public void rushlazycat(String orderId, Handler handler);

	// 推荐拉猫
	public void recommend(String weburl, Handler handler);

	// 获取拉猫对应的路径列表
	public void getlazycatlist(String orderId, Handler handler);

	public void esclazycat(String orderId, Handler handler);

	// 支付拉猫费用
	public void paylazycat(String orderId, String weixin, String zhifubao,
			Handler handler);

	// 获取订单 状态
	public void getorderdetail(String orderId, Handler handler);

	// 用户评论
	public void setusercomment(String addtime, String order_id, String paynum,
			Handler hand);

	public void ad(Handler hand);

	public void setuserpos(String order_id, String addtime, Handler hand);
	//设置个人设置信息
	public void setusersetconfig(String id,Handler hand);
	//获取个人设置信息
	public void getusersetconfig(Handler hand);
	//举报
	public void report(String userid,String _id,Handler hand);
}
