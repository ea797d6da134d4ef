// Backend replacement: a student's personal data (name, sex, school, major, year, labels, avatar), file uploads, and the school and major lists of seed.json.
package backend;

import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Handler;
import backend.Store.User;

import static backend.Backend.ok;

final class Details {

	private Details() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// read back by getuserdetail (Profiles)
		m.put("setuserdetail", p -> {
			User u = p.user();
			u.sex = p.get("sex");
			u.aliasName = p.need("aliasname", "姓名不能为空");
			u.schoolName = p.get("schoolname");
			u.major = p.get("major");
			u.enYear = p.get("enyear");
			u.labels = p.get("labels");
			return ok("修改成功", null);
		});
		// the schools of the student's city ("长沙市" matches "长沙"; no city: all), in pinyin order
		m.put("getschool", p -> {
			p.session();
			String city = p.get("city");
			JSONArray all = s.seed.getJSONArray("school");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				if (city.length() == 0 || city.contains(o.getString("City")) || o.getString("City").contains(city))
					found.add(o);
			}
			final Collator pinyin = Collator.getInstance(Locale.CHINA);
			found.sort((a, b) -> pinyin.compare(a.optString("SchoolName"), b.optString("SchoolName")));
			return ok("获取成功", new JSONArray(found));
		});
		m.put("getmajor", p -> {
			p.session();
			return ok("获取成功", s.seed.getJSONArray("major"));
		});
		// a multipart upload (Util.uploadFile, DetailedActivity.sendData): the first file part is kept, Ret is its path
		m.put("upload", p -> {
			String body = new String(p.body, StandardCharsets.ISO_8859_1);
			String boundary = "--" + p.type.substring(p.type.indexOf("boundary=") + 9).replace("\"", "");
			int name = body.indexOf("filename=\"");
			if (name < 0)
				throw new Backend.Fail(Backend.BAD_PARAM, "没有文件");
			int start = body.indexOf("\r\n\r\n", name) + 4, end = body.indexOf("\r\n" + boundary, start);
			String file = body.substring(name + 10, body.indexOf('"', name + 10));
			return ok("上传成功", Backend.obj("Ret", s.addFile(file, Arrays.copyOfRange(p.body, start, end))));
		});
		// the path an upload answered with (Ret) becomes the avatar ("userurl") or the video ("video")
		m.put("uploadimage", p -> {
			User u = p.user();
			String type = p.get("filetype"), file = p.need("userfile", "文件不能为空");
			if (type.equals("userurl"))
				u.userUrl = file;
			else if (type.equals("video"))
				u.videoUrl = file;
			else
				throw new Backend.Fail(Backend.BAD_PARAM, "未知的文件类型");
			return ok("上传成功", null);
		});
	}
}
