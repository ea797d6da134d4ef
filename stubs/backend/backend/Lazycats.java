// Backend replacement: the help requests ("帮帮", lazycats) students post, as the home page lists them.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Handler;
import backend.Store.Lazycat;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Lazycats {

	private Lazycats() {
	}

	static void install(Map<String, Handler> m, final Store s) {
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
				"AliasName", u.aliasName.length() > 0 ? u.aliasName : "匿名", "Sex", u.sex, "SchoolName", u.schoolName,
				"UserUrl", "", "CatMobile", u.loginName, "RushMobile", l.rusher == null ? "" : l.rusher.loginName);
	}
}
