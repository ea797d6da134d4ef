// Backend replacement: the student's orders tab: orders (made from job sign-ups), their detail and evaluation, the sign-up list, and the help requests the student posted or took.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Job;
import backend.Store.Lazycat;
import backend.Store.Order;
import backend.Store.Signup;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Orders {

	private Orders() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// page; newest first
		m.put("getorderlist", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Order o : s.orders(p.user()))
				rows.add(item(o));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		m.put("getorderdetail", p -> ok("获取成功", item(order(s, p))));
		// personal: the rating (1..5); the text also becomes a comment on the company
		m.put("setusercomment", p -> {
			Order o = order(s, p);
			int level = Jobs.number(p.get("personal"), 0);
			if (level < 1 || level > 5)
				throw new Fail(Backend.BAD_PARAM, "请选择评分");
			String text = p.need("commentcontext", "评价内容不能为空");
			synchronized (s) {
				if (!o.status.equals("1"))
					throw new Fail(Backend.BAD_PARAM, "订单完成后才能评价");
				if (!o.personalEvaluation.equals("0"))
					throw new Fail(Backend.BAD_PARAM, "您已经评价过该订单了");
				o.personalEvaluation = String.valueOf(level);
			}
			s.addComment(o.signup.job.company, o.signup.user, text, o.personalEvaluation);
			return ok("评价成功", null);
		});
		// page; the student's sign-ups, newest first
		m.put("enrollList", p -> {
			User u = p.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Signup g : s.signups(u))
				rows.add(obj("FreeTimeEnrollId", g.id, "UserId", u.id, "FreeTimeJobId", g.job.id, "EnrollDateTime", g.time,
						"Status", g.state, "FreeTimeEnrollReMark", g.remark, "FreetimeJobTitle", g.job.title,
						"AliasName", u.aliasName, "LoginName", u.loginName));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		// page; help requests the student posted (mine), took (rush) or both, newest first
		m.put("releaseaddrush", p -> lazycats(s, p, true, true));
		m.put("getmylazycatList", p -> lazycats(s, p, true, false));
		m.put("getrushlazycatlist", p -> lazycats(s, p, false, true));
	}

	/** The student's order named by `orderid`. */
	static Order order(Store s, Backend.Params p) throws Fail {
		User u = p.user();
		Order o = s.order(p.get("orderid"));
		if (o == null || o.signup.user != u)
			throw new Fail(Backend.BAD_PARAM, "该订单不存在");
		return o;
	}

	/** An order as the list and the detail read it (OrderItem). */
	static JSONObject item(Order o) throws Exception {
		Job j = o.signup.job;
		JSONObject job = Jobs.item(j);
		job.put("FreeTimeJobdetails", j.details);
		return obj("OrderId", o.id, "OrderNo", o.no, "WorkDay", o.workDay, "OrderStatus", o.status,
				"PersonalEvaluation", o.personalEvaluation, "OrderDateTime", o.time,
				"JobStartDateTime", j.startTime, "JobEndDateTime", j.endTime,
				"FreeTimeJob", job, "Company", job.getJSONObject("Company"),
				"UserId", o.signup.user.id, "UnitPrice", o.unitPrice, "SalaryTotal", o.salaryTotal,
				"CompanyEvaluation", o.companyEvaluation, "CompanyEvaluationContext", o.companyEvaluationContext);
	}

	static JSONObject lazycats(Store s, Backend.Params p, boolean posted, boolean taken) throws Exception {
		User u = p.user();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<Lazycat> all = s.lazycats();
		for (int i = all.size() - 1; i >= 0; i--)
			if ((posted && all.get(i).poster == u) || (taken && all.get(i).rusher == u))
				rows.add(Lazycats.item(all.get(i)));
		return ok("获取成功", Jobs.paged(rows, p.get("page")));
	}
}
