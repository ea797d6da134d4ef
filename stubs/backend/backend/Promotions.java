// Backend replacement: a student's referral rewards (students registered with the student's code), Alipay binding and withdrawals.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Trade;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Promotions {

	/** 元 earned for each student who registers with the code */
	static final double REFERRAL_REWARD = 5;
	/** the least 元 one withdrawal takes, as the withdrawal screen says */
	static final double MIN_WITHDRAWAL = 5;

	private Promotions() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("rewardmain", p -> {
			User u = p.user();
			return ok("获取成功", obj("SalaryTotal", money(balance(s, u)), "AlipayNo", u.alipayNo));
		});
		// page; one reward per referred student, newest first
		m.put("rewarddetail", p -> {
			List<User> referred = s.referred(p.user());
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = referred.size() - 1; i >= 0; i--) {
				User r = referred.get(i);
				rows.add(obj("RewardTypeName", "推荐注册 " + masked(r.loginName), "RecordDateTime", r.regTime,
						"Salary", money(REFERRAL_REWARD)));
			}
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		m.put("bandalipayno", p -> {
			User u = p.user();
			u.alipayNo = p.need("alipayno", "请输入支付宝账号");
			return ok("绑定成功", null);
		});
		m.put("tradereward", p -> {
			User u = p.user();
			double salary;
			try {
				salary = Double.parseDouble(p.get("salary"));
			} catch (NumberFormatException e) {
				throw new Fail(Backend.BAD_PARAM, "请输入正确的金额");
			}
			if (u.alipayNo.length() == 0)
				throw new Fail(Backend.BAD_PARAM, "请先绑定支付宝账号");
			if (salary < MIN_WITHDRAWAL)
				throw new Fail(Backend.BAD_PARAM, "提现金额不能少于五块!!");
			synchronized (s) {
				if (salary > balance(s, u) + 0.001)
					throw new Fail(Backend.BAD_PARAM, "余额不足");
				s.addTrade(u, salary);
			}
			return ok("申请成功", null);
		});
		// page; newest first
		m.put("gettradeinfo", p -> {
			List<Trade> trades = s.trades(p.user());
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = trades.size() - 1; i >= 0; i--) {
				Trade t = trades.get(i);
				rows.add(obj("TradeId", t.id, "TradeStatus", t.status, "TradeDateTime", t.time, "TradSalary", money(t.salary)));
			}
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		// only a pending withdrawal can be taken back; its amount returns to the balance
		m.put("canceltrade", p -> {
			User u = p.user();
			synchronized (s) {
				Trade t = s.trade(p.get("tradeid"));
				if (t == null || t.user != u)
					throw new Fail(Backend.BAD_PARAM, "该提现记录不存在");
				if (!t.status.equals("0"))
					throw new Fail(Backend.BAD_PARAM, "该提现已审核，不能取消");
				s.removeTrade(t.id);
			}
			return ok("取消成功", null);
		});
	}

	/** Rewards earned less what was withdrawn or is pending. */
	static double balance(Store s, User u) {
		double b = s.referred(u).size() * REFERRAL_REWARD;
		for (Trade t : s.trades(u))
			b -= t.salary;
		return b;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** 13912345678 → 139****5678 */
	static String masked(String phone) {
		return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
	}
}
