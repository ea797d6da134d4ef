// Backend replacement: a student's messages (list, detail that marks it read, clear all).
package backend;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Msg;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Messages {

	private Messages() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// page; newest first, a plain array. The home page asks for guests too, who get a refusal
		// without the login redirect (40015) other methods send.
		m.put("getmsglist", p -> {
			p.session();
			User u = s.userById(p.get("userid"));
			if (u == null)
				throw new Fail(Backend.NO_USER, "登录后查看消息");
			List<Msg> all = s.messages(u.id);
			int page = Math.max(1, Jobs.number(p.get("page"), 1));
			JSONArray out = new JSONArray();
			for (int i = all.size() - 1 - (page - 1) * Jobs.PAGE_SIZE, n = 0; i >= 0 && n < Jobs.PAGE_SIZE; i--, n++) {
				Msg g = all.get(i);
				out.put(obj("UserMessageId", g.id, "UserId", g.userId, "MessageTitle", g.title,
						"MessageContext", g.context, "MessageType", g.type, "FreeTimeJobId", g.jobId,
						"Status", g.status, "SendDateTime", g.sendTime, "ReadDateTime", g.readTime));
			}
			return ok("获取成功", out);
		});
		m.put("getmsgdetail", p -> {
			User u = p.user();
			Msg g = s.message(p.get("msgid"));
			if (g == null || !g.userId.equals(u.id))
				throw new Fail(Backend.BAD_PARAM, "该消息不存在");
			if (!g.status.equals("1")) {
				g.status = "1";
				g.readTime = Store.now();
			}
			return ok("获取成功", obj("UserMessageId", g.id, "MessageTitle", g.title, "MessageContext", g.context,
					"SendDateTime", g.sendTime, "ReadDateTime", g.readTime));
		});
		m.put("clearmsg", p -> {
			s.clearMessages(p.user().id);
			return ok("清空成功", null);
		});
	}
}
