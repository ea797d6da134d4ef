// Backend replacement: the employer's jobs tab: its own jobs (list, publish or edit, detail, expire), marking a job as pushed and the grabs it got, the applicants (sign-ups) and their approval, a student's profile and the companies' ratings of that student.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Company;
import backend.Store.Job;
import backend.Store.Order;
import backend.Store.Signup;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class CompanyJobs {

	private CompanyJobs() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// page; the company's own jobs, newest first. A request without companyid is the students' list (Jobs).
		final Handler students = m.get("getjoblist");
		m.put("getjoblist", p -> {
			if (p.get("companyid").length() == 0)
				return students.handle(p);
			Company c = p.company();
			List<Job> all = s.jobs();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = all.size() - 1; i >= 0; i--)
				if (all.get(i).company == c)
					rows.add(obj("FreeTimeJobId", all.get(i).id, "FreeTimeJobTitle", all.get(i).title, "Status", all.get(i).status,
							"Category", all.get(i).category, "ReleaseDateTime", all.get(i).releaseTime,
							"ReadNumber", String.valueOf(all.get(i).hits), "EnrollNumber", String.valueOf(all.get(i).enrollNumber)));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		// FreeTimeJobId "-1" publishes a new job (listed for students at once), any other id edits that job.
		// X is the longitude, Y the latitude.
		m.put("addoreditjob", p -> {
			Company c = p.company();
			String title = p.need("FreeTimeJobTitle", "标题不能为空");
			String category = p.get("Category");
			if (!category(s, category))
				throw new Fail(Backend.BAD_PARAM, "请选择兼职类别");
			int salary = Jobs.number(p.get("Salary"), -1), need = Jobs.number(p.get("NeedNumber"), 0);
			if (salary < 0)
				throw new Fail(Backend.BAD_PARAM, "请输入正确的工资");
			if (need < 1)
				throw new Fail(Backend.BAD_PARAM, "请输入正确的招聘人数");
			String city = p.need("cityid", "请选择城市");
			String x = p.get("X").length() == 0 ? "0" : p.get("X"), y = p.get("Y").length() == 0 ? "0" : p.get("Y");
			Job j = p.get("FreeTimeJobId").equals("-1") ? s.addJob(c, category, title, salary, city, x, y) : own(s, p);
			synchronized (j) {
				j.title = title;
				j.category = category;
				j.salary = salary;
				j.cityId = city;
				j.x = x;
				j.y = y;
				j.needNumber = need;
				j.salaryUnit = p.get("SalaryUnit");
				j.address = p.get("JobAddress");
				j.details = p.get("FreeTimeJobDetails");
				j.requirements = p.get("JobRequirements");
				j.basicRequirements = p.get("BasicRequirements");
				j.settlementWay = p.get("SettlementWay");
				j.otherRest = p.get("OtherRest");
				j.startTime = p.get("StartDateTime");
				j.endTime = p.get("EndDateTime");
			}
			return ok("发布成功", obj("Ret", j.id));
		});
		m.put("getJobInfo", p -> {
			Job j = own(s, p);
			synchronized (j) {
				return ok("获取成功", obj("FreeTimeJobId", j.id, "FreeTimeJobTitle", j.title, "Category", j.category,
						"Salary", String.valueOf(j.salary), "SalaryUnit", j.salaryUnit, "SettlementWay", j.settlementWay,
						"ReleaseDateTime", j.releaseTime, "StartDateTime", j.startTime, "EndDateTime", j.endTime,
						"Status", j.status, "ReadNumber", String.valueOf(j.hits), "NeedNumber", String.valueOf(j.needNumber),
						"EnrollNumber", String.valueOf(j.enrollNumber), "JobAddress", j.address, "X", j.x, "Y", j.y,
						"FreeTimeJobDetails", j.details, "JobRequirements", j.requirements,
						"BasicRequirements", j.basicRequirements, "OtherRest", j.otherRest, "Company", Companies.info(j.company)));
			}
		});
		// an expired job leaves the students' lists (they list status "1" only)
		m.put("expired", p -> {
			own(s, p).status = "2";
			return ok("设置成功", null);
		});
		// Status "0" marks the job as pushed (the push service itself is not rebuilt), "1" stops the push.
		// RecordCount: the students with a push registration.
		m.put("JPush", p -> {
			Job j = own(s, p);
			String status = p.get("Status");
			if (!status.equals("0") && !status.equals("1"))
				throw new Fail(Backend.BAD_PARAM, "推送状态错误");
			j.pushing = status.equals("0");
			int devices = 0;
			for (User u : s.users())
				if (u.pushcode.length() > 0)
					devices++;
			return ok(j.pushing ? "推送成功" : "已停止推送", obj("Obj", j.id, "RecordCount", String.valueOf(devices)));
		});
		// the ids of the students who grabbed the pushed job, comma-separated ("" = none yet)
		m.put("pushfresh", p -> {
			Job j = own(s, p);
			synchronized (j.grabs) {
				return ok("获取成功", String.join(",", j.grabs));
			}
		});
		// the job's sign-ups, oldest first, each with its student
		m.put("getJobEnrollInfo", p -> {
			Job j = own(s, p);
			JSONArray out = new JSONArray();
			for (Signup g : s.signups(j.id))
				out.put(obj("UserDetail", obj("UserUrl", g.user.userUrl, "AuthStatus", g.user.authStatus, "Sex", g.user.sex,
						"AliasName", g.user.aliasName, "LoginName", g.user.loginName, "SchoolName", g.user.schoolName),
						"UserFreeTimeEnroll", obj("FreeTimeEnrollId", g.id, "UserId", g.user.id, "FreeTimeJobId", j.id,
								"EnrollDateTime", g.time, "Status", g.state, "FreeTimeEnrollReMark", g.remark)));
			return ok("获取成功", out);
		});
		// Status "1" approves a sign-up (it becomes the student's order), "-1" rejects it with the reason
		// (enrolcontext), which the student gets as a message.
		m.put("EnrollAuth", p -> {
			Job j = own(s, p);
			Signup g = null;
			for (Signup e : s.signups(j.id))
				if (e.id.equals(p.get("FreeTimeEnrollId")))
					g = e;
			if (g == null)
				throw new Fail(Backend.BAD_PARAM, "该报名不存在");
			if (p.get("Status").equals("1")) {
				s.approve(g);
			} else if (p.get("Status").equals("-1")) {
				String reason = p.need("enrolcontext", "请输入拒绝理由");
				g.state = "-1";
				s.addMessage(g.user, "报名未通过", "您报名的" + j.title + "未通过：" + reason, "0", j.id);
			} else {
				throw new Fail(Backend.BAD_PARAM, "审核状态错误");
			}
			return ok("审核成功", null);
		});
		// a student as the employer sees an applicant; X is the longitude, Y the latitude ("0" = unknown)
		m.put("getUserInfo", p -> {
			p.company();
			User u = student(s, p);
			JSONObject o = CompanyOrders.user(s, u);
			o.put("AuthStatus", u.authStatus).put("X", u.x.length() == 0 ? "0" : u.x).put("Y", u.y.length() == 0 ? "0" : u.y);
			return ok("获取成功", o);
		});
		// the companies' ratings of the student, newest first
		m.put("getEval", p -> {
			p.company();
			JSONArray out = new JSONArray();
			for (Order o : s.orders(student(s, p)))
				if (!o.companyEvaluation.equals("0") || o.companyEvaluationContext.length() > 0)
					out.put(obj("CompanyEvaluation", o.companyEvaluation, "CompanyEvaluationContext", o.companyEvaluationContext,
							"CompanyEvaluationDateTime", o.companyEvaluationTime, "FreeTimeJobTitle", o.signup.job.title));
			return ok("获取成功", out);
		});
	}

	/** The logged-in company's job named by FreeTimeJobId. */
	static Job own(Store s, Backend.Params p) throws Fail {
		Company c = p.company();
		Job j = s.job(p.get("FreeTimeJobId"));
		if (j == null || j.company != c)
			throw new Fail(Backend.BAD_PARAM, "该兼职不存在");
		return j;
	}

	static User student(Store s, Backend.Params p) throws Fail {
		User u = s.userById(p.get("UserId"));
		if (u == null)
			throw new Fail(Backend.NO_USER, "该学生不存在");
		return u;
	}

	/** Whether the seed has this CategoryId. */
	static boolean category(Store s, String id) throws Exception {
		JSONArray all = s.seed.getJSONArray("category");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("CategoryId").equals(id))
				return true;
		return false;
	}
}
