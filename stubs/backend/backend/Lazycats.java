// Backend replacement: the help requests ("帮帮", lazycats) students post: the list, the detail, paying the reward, grabbing, cancelling, completing.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Lazycat;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

/** Also the labels a help request can carry, posting one, and the site's experts page (page). */
final class Lazycats {

	private Lazycats() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// the labels a help request can carry (seed data), as {"Obj":[{ID, Title}]}
		m.put("getlazycatlabels", p -> ok("获取成功", obj("Obj", s.seed.getJSONArray("lazycatlabels"))));
		// a student posts a help request; it waits unpaid until paylazycat
		m.put("newlazycat", p -> {
			User u = p.user();
			String title = p.need("LazycatTitle", "请填写标题");
			int salary = Jobs.number(p.get("Salary"), 0), minute = Jobs.number(p.get("MaxMinute"), 0);
			if (salary <= 0)
				throw new Fail(Backend.BAD_PARAM, "请选择酬劳");
			if (minute <= 0)
				throw new Fail(Backend.BAD_PARAM, "请选择时间");
			Lazycat l = s.addLazycat(u, title, salary, p.get("LazycatAddress"), minute);
			synchronized (s) {
				l.context = p.get("LazycatContext");
				l.tips = p.get("tips");
				l.labels = p.get("labels");
				return ok("发布成功", item(l));
			}
		});
		// page, cityid; newest first
		m.put("getlazycatlist", p -> {
			String city = p.get("cityid").length() == 0 ? "199" : p.get("cityid");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			List<Lazycat> all = s.lazycats();
			for (int i = all.size() - 1; i >= 0; i--)
				if (all.get(i).cityId.equals(city))
					rows.add(item(all.get(i)));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		m.put("getlazycatinfo", p -> {
			p.session();
			Lazycat l = lazycat(s, p.get("lazycatid"));
			synchronized (s) {
				return ok("获取成功", item(l).put("Tips", l.tips).put("RushDateTime", l.rushTime)
						.put("RushName", l.rusher == null ? "" : name(l.rusher)));
			}
		});
		// another student takes a paid request nobody has taken yet
		m.put("rushlazycat", p -> {
			User u = p.user();
			Lazycat l = lazycat(s, p.get("lazycatid"));
			synchronized (s) {
				if (l.poster == u)
					throw new Fail(Backend.BAD_PARAM, "不能接自己发布的帮帮");
				if (!l.payStatus.equals("1"))
					throw new Fail(Backend.BAD_PARAM, "该帮帮还未支付酬劳");
				if (!l.status.equals("0"))
					throw new Fail(Backend.BAD_PARAM, "该帮帮已被抢或已结束");
				l.status = "1";
				l.rusher = u;
				l.rushTime = Store.now();
			}
			return ok("抢单成功", null);
		});
		// the poster cancels a request nobody has taken; a paid reward goes back to the balance
		m.put("esclazycat", p -> {
			User u = p.user();
			Lazycat l = lazycat(s, p.get("lazycatid"));
			synchronized (s) {
				if (l.poster != u)
					throw new Fail(Backend.BAD_PARAM, "只能取消自己发布的帮帮");
				if (!l.status.equals("0"))
					throw new Fail(Backend.BAD_PARAM, "该帮帮已被接单或已结束,不能取消");
				l.status = "3";
				if (l.payStatus.equals("1"))
					u.balance += l.salary;
			}
			return ok("取消成功", null);
		});
		// the poster confirms a taken request done; the reward goes to the taker's balance
		m.put("finishlazycat", p -> {
			User u = p.user();
			Lazycat l = lazycat(s, p.get("lazycatid"));
			synchronized (s) {
				if (l.poster != u)
					throw new Fail(Backend.BAD_PARAM, "只能完成自己发布的帮帮");
				if (!l.status.equals("1"))
					throw new Fail(Backend.BAD_PARAM, "该帮帮还没有人接单");
				l.status = "2";
				l.rusher.balance += l.salary;
			}
			return ok("操作成功", null);
		});
		// orderid (the request), paytype "1" from the balance or "2" Alipay (always unpaid: no payment provider here), payje = the reward
		m.put("paylazycat", p -> {
			User u = p.user();
			Lazycat l = lazycat(s, p.get("orderid"));
			synchronized (s) {
				if (l.poster != u)
					throw new Fail(Backend.BAD_PARAM, "只能支付自己发布的帮帮");
				if (l.payStatus.equals("1"))
					throw new Fail(Backend.BAD_PARAM, "该帮帮已经支付过了");
				if (!p.get("payje").equals(String.valueOf(l.salary)))
					throw new Fail(Backend.BAD_PARAM, "支付金额与酬劳不符");
				if (p.get("paytype").equals("1")) {
					if (u.balance < l.salary)
						throw new Fail(Backend.BAD_PARAM, "余额不足");
					u.balance -= l.salary;
				} else {
					// no payment provider here: Alipay always answers unpaid
					throw new Fail(Backend.BAD_PARAM, p.get("paytype").equals("2") ? "支付宝支付未完成" : "请选择支付方式");
				}
				l.payStatus = "1";
			}
			return ok("支付成功", null);
		});
	}

	/**
	 * The experts page of the site (http://m.app-host.example/expert.html): students ranked by the help requests they
	 * finished, each linking to the list of them (?userid=); null for any other path.
	 */
	static String page(Store s, Backend.Params p) {
		if (!p.path.equals("/expert.html"))
			return null;
		Map<User, List<String>> done = new LinkedHashMap<User, List<String>>();
		synchronized (s) {
			for (Lazycat l : s.lazycats())
				if (l.status.equals("2") && l.rusher != null)
					done.computeIfAbsent(l.rusher, k -> new ArrayList<String>()).add(l.title);
		}
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>红人</title></head><body>");
		User one = s.userById(p.get("userid"));
		if (one != null) {
			h.append("<h3>").append(esc(name(one))).append("</h3><p>").append(esc(one.schoolName)).append("</p><ul>");
			for (String title : done.getOrDefault(one, new ArrayList<String>()))
				h.append("<li>").append(esc(title)).append("</li>");
			return h.append("</ul></body></html>").toString();
		}
		List<User> rank = new ArrayList<User>(done.keySet());
		rank.sort((a, b) -> done.get(b).size() - done.get(a).size());
		h.append("<h3>红人榜</h3><ol>");
		for (User u : rank)
			h.append("<li><a href=\"/expert.html?userid=").append(u.id).append("\">").append(esc(name(u))).append("</a> ")
					.append(esc(u.schoolName)).append(" 完成 ").append(done.get(u).size()).append(" 个帮帮</li>");
		return h.append("</ol></body></html>").toString();
	}

	private static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Lazycat lazycat(Store s, String id) throws Fail {
		Lazycat l = s.lazycat(id);
		if (l == null)
			throw new Fail(Backend.BAD_PARAM, "该帮帮不存在");
		return l;
	}

	private static String name(User u) {
		return u.aliasName.length() > 0 ? u.aliasName : "匿名";
	}

	/** A help request as the lists show it (LazycatItem). */
	static JSONObject item(Lazycat l) throws Exception {
		User u = l.poster;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date end = new Date(f.parse(l.releaseTime).getTime() + l.maxMinute * 60000L);
		return obj("LazycatId", l.id, "LazycatTitle", l.title, "LazycatContext", l.context,
				"LazycatAddress", l.address, "Salary", String.valueOf(l.salary), "MaxMinute", String.valueOf(l.maxMinute),
				"ReleaseDateTime", l.releaseTime, "EndDateTime", f.format(end),
				"IsExpired", end.before(new Date()) ? "1" : "0", "Status", l.status, "PayStatus", l.payStatus,
				"AliasName", name(u), "Sex", u.sex, "SchoolName", u.schoolName,
				"UserUrl", u.userUrl, "CatMobile", u.loginName, "RushMobile", l.rusher == null ? "" : l.rusher.loginName);
	}
}
