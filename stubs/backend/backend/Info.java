// Backend replacement: seed data methods of both sides (open cities, app version, job categories, home-page ads), and the web pages the clients open.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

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
		// the employer side (host backend.example) puts its download host before DownLoadUrl
		m.put("getversion", p -> {
			JSONObject v = new JSONObject(s.seed.getJSONObject("version").toString());
			if (p.host.startsWith("backend.example"))
				v.put("DownLoadUrl", v.getString("DownLoadUrl").replaceFirst("^https?://[^/]+/", ""));
			return ok("获取成功", v);
		});
		m.put("getcategory", p -> ok("获取成功", s.seed.getJSONArray("category")));
		m.put("ad", p -> ok("获取成功", s.seed.getJSONArray("ad")));
	}

	/** A web page the clients open (rules, referral download page, seed ads, the experts page) or an ad's placeholder image; null if none. */
	static byte[] page(Store s, Backend.Params p) throws Exception {
		String expert = Lazycats.page(s, p);
		if (expert != null)
			return expert.getBytes(StandardCharsets.UTF_8);
		String body = null;
		if (p.path.equals("/rule.html"))
			body = "<h3>积分规则</h3><p>每天第一次登录得 " + Points.LOGIN_POINTS + " 积分。</p><p>每 " + Points.LEVEL_POINTS
					+ " 积分升一级，最高 10 级。</p>";
		else if (p.path.equals("/tuiguang/guize/guize.html"))
			body = "<h3>推广规则</h3><p>每有一位同学用你的推广码注册，奖励 " + Promotions.money(Promotions.REFERRAL_REWARD)
					+ " 元。</p><p>绑定支付宝后可提现，每次至少 " + Promotions.money(Promotions.MIN_WITHDRAWAL) + " 元。</p>";
		else if (p.path.equals("/down.html"))
			body = "<h3>方块猫兼职</h3><p>注册时填写推广码 " + p.get("tid").replaceAll("\\D", "") + "</p><p><a href=\""
					+ s.seed.getJSONObject("version").getString("DownLoadUrl") + "\">下载安卓版</a></p>";
		JSONArray ads = s.seed.getJSONArray("ad");
		for (int i = 0; i < ads.length(); i++) {
			if (URI.create(ads.getJSONObject(i).getString("AdUrl")).getPath().equals(p.path))
				body = "<h3>活动</h3><p>方块猫兼职活动 " + ads.getJSONObject(i).getString("AdId") + "</p>";
			if (p.path.equals("/" + ads.getJSONObject(i).getString("AdImage"))) {
				// a plain placeholder: one solid colour per ad
				BufferedImage image = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 640; x++)
					for (int y = 0; y < 240; y++)
						image.setRGB(x, y, Color.HSBtoRGB(i * 0.3f, 0.6f, 0.9f));
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "jpg", out);
				return out.toByteArray();
			}
		}
		return body == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>方块猫兼职</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
