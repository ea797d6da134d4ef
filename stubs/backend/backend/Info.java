// Backend replacement: seed data methods of both sides (open cities, app version, job categories, home-page ads).
package backend;

import java.util.Map;

import org.json.JSONArray;

import backend.Backend.Handler;

import static backend.Backend.ok;

final class Info {

	private Info() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("getopencity", p -> {
			JSONArray open = new JSONArray();
			JSONArray all = s.seed.getJSONArray("opencity");
			for (int i = 0; i < all.length(); i++)
				if ("1".equals(all.getJSONObject(i).optString("OpenStatus")))
					open.put(all.getJSONObject(i));
			return ok("获取成功", open);
		});
		m.put("getversion", p -> ok("获取成功", s.seed.getJSONObject("version")));
		m.put("getcategory", p -> ok("获取成功", s.seed.getJSONArray("category")));
		m.put("ad", p -> ok("获取成功", s.seed.getJSONArray("ad")));
	}
}
