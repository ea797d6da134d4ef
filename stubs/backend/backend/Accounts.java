// Backend replacement: account methods of both sides (token, SMS codes, login, registration, passwords, WeChat sign-in).
package backend;

import java.util.Map;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Company;
import backend.Store.User;
import backend.Store.WxUser;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Accounts {

	private Accounts() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// both sides
		m.put("gettoken", p -> ok("获取成功", obj("Token", s.newToken())));
		m.put("getsmscode", p -> {
			s.newSmsCode(mobile(p.get("mobile")));
			return ok("验证码已发送", null);
		});
		m.put("getvoipsmscode", p -> {
			s.newSmsCode(mobile(p.get("mobile")));
			return ok("语音验证码已拨出", null);
		});

		// student side
		m.put("userlogin", p -> {
			User u = s.user(p.get("username"));
			if (u == null)
				throw new Fail(Backend.NO_USER, "用户名错误");
			// the WeChat account bound to it signs in too (BindingWechat logs in with the password it generated)
			if (!u.psw.equals(p.get("psw")) && !(u.openid.length() > 0 && u.openid.equals(p.get("openid"))))
				throw new Fail(Backend.BAD_PSW, "密码错误");
			u.pushcode = p.get("pushcode");
			Points.login(s, u);
			return ok("登录成功", obj("UserId", u.id, "LoginName", u.loginName, "AliasName", u.aliasName));
		});
		m.put("userreg", p -> {
			String phone = mobile(p.get("username"));
			String psw = p.need("psw", "密码不能为空");
			if (s.user(phone) != null)
				throw new Fail(Backend.USER_EXISTS, "该手机号已注册");
			checkSms(s, phone, p.get("smscode"));
			User u = s.addUser(phone, psw);
			u.pushcode = p.get("pushcode");
			u.tg = p.get("tg");
			u.x = p.get("x");
			u.y = p.get("y");
			return ok("注册成功", obj("UserId", u.id, "LoginName", u.loginName));
		});
		// the student's referral link (HomeActivity.str_shar_url), as the promote screens build it
		m.put("share", p -> ok("获取成功", "http://api.service.example/down.html?tid=" + p.user().id));
		m.put("userresetpsw", p -> {
			String phone = p.get("username");
			String psw = p.need("newpsw", "密码不能为空");
			User u = s.user(phone);
			if (u == null)
				throw new Fail(Backend.NO_USER, "该手机号未注册");
			checkSms(s, phone, p.get("smscode"));
			u.psw = psw;
			return ok("密码重置成功", obj("UserId", u.id));
		});
		m.put("usermodifypsw", p -> {
			User u = p.user();
			if (!u.psw.equals(p.get("psw")))
				throw new Fail(Backend.BAD_PSW, "原密码错误");
			u.psw = p.need("newpsw", "密码不能为空");
			return ok("修改成功", null);
		});
		m.put("userlogout", p -> {
			p.user().pushcode = "";
			return ok("注销成功", null);
		});
		m.put("spead", p -> {
			s.spread(p.get("vid"));
			return ok("统计成功", null);
		});
		m.put("getwxuserinfo", p -> {
			WxUser w = s.wxByCode(p.get("code"));
			if (w == null)
				throw new Fail(Backend.BAD_WX_CODE, "微信授权失败");
			return ok("获取成功", obj("openid", w.openid, "access_token", w.accessToken, "expires_in", "7200",
					"scope", "snsapi_userinfo", "nickname", w.nick, "sex", w.sex));
		});
		m.put("getuserinfobywx", p -> {
			User u = s.userByOpenid(p.get("openid"));
			if (u == null)
				throw new Fail(Backend.WX_NOT_BOUND, "该微信尚未绑定手机号");
			return ok("获取成功", obj("UserId", u.id, "LoginName", u.loginName, "Psw", u.psw));
		});
		m.put("regwx", p -> {
			String phone = mobile(p.get("mobile"));
			String psw = p.need("psw", "密码不能为空");
			String openid = p.need("openid", "微信授权信息缺失，请重新授权");
			User bound = s.userByOpenid(openid);
			if (bound != null && !bound.loginName.equals(phone))
				throw new Fail(Backend.USER_EXISTS, "该微信已绑定其他手机号");
			checkSms(s, phone, p.get("smscode"));
			User u = s.user(phone);
			if (u != null && u.openid.length() > 0 && !u.openid.equals(openid))
				throw new Fail(Backend.USER_EXISTS, "该手机号已绑定其他微信");
			// only a new account takes the password sent; an existing one keeps its own
			if (u == null)
				u = s.addUser(phone, psw);
			u.openid = openid;
			String name = p.get("name");
			WxUser w = s.wxUser(openid);
			if (name.length() == 0 && w != null)
				name = w.nick;
			if (u.aliasName.length() == 0)
				u.aliasName = name;
			if (p.get("sex").length() > 0)
				u.sex = p.get("sex");
			if (p.get("school").length() > 0)
				u.schoolName = p.get("school");
			return ok("绑定成功", obj("UserId", u.id, "LoginName", u.loginName));
		});

		// employer side
		m.put("login", p -> {
			Company c = s.company(p.get("account"));
			if (c == null)
				throw new Fail(Backend.NO_USER, "用户名错误");
			if (!c.psw.equals(p.get("psw")))
				throw new Fail(Backend.BAD_PSW, "密码错误");
			c.pushcode = p.get("pushcode");
			return ok("登录成功", obj("CompanyId", c.id, "AuthStatus", c.authStatus, "CompanyName", c.companyName));
		});
		m.put("companyreg", p -> {
			String phone = mobile(p.get("account"));
			String psw = p.need("psw", "密码不能为空");
			if (s.company(phone) != null)
				throw new Fail(Backend.USER_EXISTS, "该手机号已注册");
			checkSms(s, phone, p.get("smscode"));
			Company c = s.addCompany(phone, psw);
			c.pushcode = p.get("pushcode");
			c.tg = p.get("tg");
			return ok("注册成功", obj("CompanyId", c.id));
		});
		m.put("resetpsw", p -> {
			String phone = p.get("account");
			String psw = p.need("psw", "密码不能为空");
			Company c = s.company(phone);
			if (c == null)
				throw new Fail(Backend.NO_USER, "该手机号未注册");
			checkSms(s, phone, p.get("smscode"));
			c.psw = psw;
			return ok("密码重置成功", obj("CompanyId", c.id));
		});
		m.put("modifypsw", p -> {
			Company c = p.company();
			c.psw = p.need("psw", "密码不能为空");
			return ok("修改成功", null);
		});
		m.put("logout", p -> {
			Company c = p.company();
			c.pushcode = "";
			return ok("注销成功", null);
		});
	}

	/** The phone if it looks like a Chinese mobile number, else Fail. */
	static String mobile(String phone) throws Fail {
		if (!phone.matches("1\\d{10}"))
			throw new Fail(Backend.BAD_PARAM, "请输入正确的手机号码");
		return phone;
	}

	/** Fail unless code is the last SMS code generated for phone. */
	static void checkSms(Store s, String phone, String code) throws Fail {
		String last = s.smsCode(phone);
		if (last == null)
			throw new Fail(Backend.BAD_SMS, "请先获取验证码");
		if (!last.equals(code))
			throw new Fail(Backend.BAD_SMS, "验证码错误");
	}
}
