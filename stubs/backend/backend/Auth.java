// Backend replacement: a student's real-name auth (four photos, then 审核中 until approved).
package backend;

import java.util.Map;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Auth {

	/** getuserauth when the student has sent nothing yet (any code but 40000: the screens read the reply as a record). */
	static final int NO_AUTH = 40020;

	private Auth() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("getuserauth", p -> {
			User u = p.user();
			if (u.authStatus.length() == 0)
				throw new Fail(NO_AUTH, "您还没有实名认证");
			return ok("获取成功", obj("AuthenticationStatus", u.authStatus, "AuthenticationContext", u.authContext));
		});
		// authenContext: the paths of the four uploaded photos joined by "__"
		m.put("setuserauth", p -> {
			User u = p.user();
			if (u.authStatus.equals("1"))
				throw new Fail(Backend.BAD_PARAM, "您已通过实名认证");
			String context = p.need("authencontext", "请上传认证照片");
			String[] paths = context.split("__", -1);
			for (String path : paths)
				if (paths.length != 4 || s.file("/" + path) == null)
					throw new Fail(Backend.BAD_PARAM, "请上传全部四张照片");
			u.authContext = context;
			u.authStatus = "0";
			return ok("提交成功", null);
		});
	}
}
