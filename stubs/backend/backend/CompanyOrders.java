// Backend replacement: the employer's orders tab: the company's orders (made when it approves a sign-up), their detail, completing and evaluating one.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Company;
import backend.Store.Order;
import backend.Store.PointRecord;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class CompanyOrders {

	private CompanyOrders() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// page; newest first, pending and finished together (the client splits them by OrderStatus)
		m.put("getOrderInfoList", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Order o : s.orders(p.company()))
				rows.add(obj("OrderInfo", Orders.item(o), "UserDetail", user(s, o.signup.user)));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		m.put("getOrderInfo", p -> ok("获取成功", Orders.item(order(s, p))));
		// the fields given are set, the empty ones stay; an OrderStatus ends a pending order
		m.put("updateOrder", p -> {
			Order o = order(s, p);
			String status = p.get("OrderStatus");
			synchronized (s) {
				if (status.length() > 0) {
					if (!o.status.equals("0"))
						throw new Fail(Backend.BAD_PARAM, "该订单已完成");
					o.status = status;
				}
				o.workDay = given(p, "WorkDay", o.workDay);
				o.unitPrice = given(p, "UnitPrice", o.unitPrice);
				o.salaryTotal = given(p, "SalaryTotal", o.salaryTotal);
				o.companyEvaluation = given(p, "CompanyEvaluation", o.companyEvaluation);
				o.companyEvaluationContext = given(p, "CompanyEvaluationContext", o.companyEvaluationContext);
				if (p.get("CompanyEvaluation").length() > 0 || p.get("CompanyEvaluationContext").length() > 0)
					o.companyEvaluationTime = Store.now();
			}
			String done = status.length() > 0 ? "订单已完成" : "评价成功";
			return ok(done, done);
		});
	}

	/** The company's order named by `orderid`. */
	static Order order(Store s, Backend.Params p) throws Fail {
		Company c = p.company();
		Order o = s.order(p.get("orderid"));
		if (o == null || o.signup.job.company != c)
			throw new Fail(Backend.BAD_PARAM, "该订单不存在");
		return o;
	}

	static String given(Backend.Params p, String name, String otherwise) {
		return p.get(name).length() > 0 ? p.get(name) : otherwise;
	}

	/** The student as the order screens read it (UserDetail); the last login is the newest login points record. */
	static JSONObject user(Store s, User u) throws Exception {
		String last = u.regTime;
		for (PointRecord r : s.points(u.id))
			if (r.type.equals("1")) {
				last = r.time;
				break;
			}
		return obj("UserId", u.id, "AliasName", u.aliasName, "LoginName", u.loginName, "SchoolName", u.schoolName,
				"Sex", u.sex, "UserUrl", u.userUrl, "LastLoginDateTime", last);
	}
}
