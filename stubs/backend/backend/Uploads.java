// Backend replacement: multipart file uploads (photos, videos) kept in the Store and served back by their path, and uploadimage, which makes an upload the student's video or photo.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Uploads {

	private Uploads() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// userfile: a path an upload replied with; filetype "video" or "userurl" (the photo)
		m.put("uploadimage", p -> {
			User u = p.user();
			String path = p.need("userfile", "请先上传文件");
			if (s.file(path) == null)
				throw new Fail(Backend.BAD_PARAM, "文件不存在，请重新上传");
			if (p.get("filetype").equals("video"))
				u.videoUrl = path;
			else
				u.userUrl = path;
			return ok("上传成功", null);
		});
	}

	/** Keeps each file part of a multipart body; the reply carries the path of the (last) file: {"Obj":{"Ret":path}}. */
	static JSONObject save(Store s, String type, byte[] body) throws Exception {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
		// ISO-8859-1 keeps one char per byte
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String path = null;
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("filename=\"");
			if (head < 0 || name < 0 || name > head)
				continue;
			String file = part.substring(name + 10, part.indexOf('"', name + 10));
			String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			path = s.addFile(file, data.getBytes(StandardCharsets.ISO_8859_1));
		}
		if (path == null)
			return Backend.envelope(Backend.BAD_PARAM, "没有收到文件", null);
		return ok("上传成功", obj("Ret", path));
	}

	/** Answers a GET of an uploaded file's path with its bytes; false when there is no such file. */
	static boolean send(Store s, HttpExchange ex) throws IOException {
		byte[] f = s.file(ex.getRequestURI().getPath().substring(1));
		if (!ex.getRequestMethod().equals("GET") || f == null)
			return false;
		ex.sendResponseHeaders(200, f.length);
		OutputStream os = ex.getResponseBody();
		os.write(f);
		os.close();
		return true;
	}
}
