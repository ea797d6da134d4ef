// Backend replacement: a student's profile, free time, job intention, system settings and feedback.
package backend;

import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Handler;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Profiles {

	/** The request and reply names of the free-time days, Monday first, then the holiday flag. */
	static final String[] DAYS = { "monday", "turesday", "wednesday", "thursday", "friday", "saturday", "sunday", "holiday" };
	static final String[] DAY_KEYS = { "Monday", "Turesday", "Wednesday", "Thursday", "Friday", "SaturDay", "SunDay", "Holiday" };

	private Profiles() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("getuserdetail", p -> {
			User u = p.user();
			return ok("获取成功", obj("AliasName", u.aliasName, "SchoolName", u.schoolName, "JobOfWant", u.jobOfWant,
					"VideoUrl", u.videoUrl, "UserUrl", u.userUrl, "MaJor", u.major, "EnYear", u.enYear,
					"Labels", u.labels, "Sex", u.sex));
		});
		// before any is saved the client is told to fill it in (it compares this ErrorMsg)
		m.put("getuserfreetime", p -> {
			User u = p.user();
			if (u.freeTime == null)
				return ok("完善个人休闲时间", null);
			JSONObject o = new JSONObject();
			for (int i = 0; i < DAYS.length; i++)
				o.put(DAY_KEYS[i], u.freeTime[i]);
			return ok("获取成功", o);
		});
		m.put("setuserfreetime", p -> {
			User u = p.user();
			String[] days = new String[DAYS.length];
			for (int i = 0; i < DAYS.length; i++)
				days[i] = p.get(DAYS[i]);
			u.freeTime = days;
			return ok("保存成功", null);
		});
		m.put("getuserjobintention", p -> {
			User u = p.user();
			return ok("获取成功", obj("JobOfWant", u.jobOfWant, "SalaryRange", u.salaryRange, "DistanceRange", u.distanceRange));
		});
		m.put("setuserjobintention", p -> {
			User u = p.user();
			u.jobOfWant = p.get("jobofwant");
			u.salaryRange = p.get("salaryrange").length() == 0 ? "0" : p.get("salaryrange");
			u.distanceRange = p.get("distancerange").length() == 0 ? "0" : p.get("distancerange");
			return ok("保存成功", null);
		});
		// the four switches of the system settings, "1,0,1,1"
		m.put("getusersetconfig", p -> ok("获取成功", obj("UserSetConfigContext", p.user().setConfig)));
		m.put("setusersetconfig", p -> {
			User u = p.user();
			u.setConfig = p.need("usersetconfigcontext", "设置不能为空");
			return ok("保存成功", null);
		});
		m.put("userfeedback", p -> {
			User u = p.user();
			s.addFeedback("user:" + u.id, p.need("usermessage", "反馈内容不能为空"));
			return ok("提交成功", null);
		});
	}
}
