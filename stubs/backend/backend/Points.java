// Backend replacement: a student's points (total and level, the records page by page) and the daily login points.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Handler;
import backend.Store.PointRecord;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Points {

	/** Points for the first login of a day (PointType "1"). */
	static final int LOGIN_POINTS = 5;
	/** Points per level; the level (LevelId) goes from "0" to "10". */
	static final int LEVEL_POINTS = 100;

	private Points() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("getuserpoint", p -> {
			int total = 0;
			for (PointRecord r : s.points(p.user().id))
				total += r.point;
			return ok("获取成功", obj("Point", String.valueOf(total), "LevelId", String.valueOf(Math.min(10, total / LEVEL_POINTS))));
		});
		m.put("getuserpointlist", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (PointRecord r : s.points(p.user().id))
				rows.add(obj("PointRecordId", r.id, "PointType", r.type, "Point", String.valueOf(r.point), "RecordDateTime", r.time));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
	}

	/** Gives the login points once a day. */
	static void login(Store s, User u) {
		String today = Store.now().substring(0, 10);
		for (PointRecord r : s.points(u.id))
			if (r.type.equals("1") && r.time.startsWith(today))
				return;
		s.addPoints(u, "1", LOGIN_POINTS);
	}
}
