// Backend replacement: what a student does about a job (sign up, favourites, call, report, praise/step, grab a pushed job), company comments and recommendations.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Comment;
import backend.Store.Job;
import backend.Store.User;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class StudentJobs {

	private StudentJobs() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		m.put("jobsignup", p -> {
			User u = p.user();
			if (s.addSignup(job(s, p), u, p.get("remark")) == null)
				throw new Fail(Backend.BAD_PARAM, "您已经报名过该兼职了");
			return ok("报名成功", null);
		});
		m.put("addfavorite", p -> {
			s.addFavorite(p.user(), job(s, p));
			return ok("收藏成功", null);
		});
		m.put("delfavorite", p -> {
			if (!s.delFavorite(p.user(), p.get("jobid")))
				throw new Fail(Backend.BAD_PARAM, "该兼职不在收藏中");
			return ok("已取消收藏", null);
		});
		m.put("getfavorite", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Job j : s.favorites(p.user()))
				rows.add(Jobs.item(j).put("IsFavorite", "1"));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
		// a call from the student to the job's company: recorded, the company's number in Obj
		m.put("setcall", p -> {
			User u = p.user();
			Job j = job(s, p);
			s.addCall(u, j);
			return ok("记录成功", obj("CompanyTel", j.company.companyTel));
		});
		m.put("report", p -> {
			User u = p.user();
			Job j = job(s, p);
			s.addReport(u, j, p.need("usermessage", "举报内容不能为空"));
			return ok("举报成功", null);
		});
		// the student grabs a job being pushed; the employer's pushfresh reads the grabs
		m.put("rush", p -> {
			User u = p.user();
			Job j = job(s, p);
			synchronized (j.grabs) {
				if (!j.pushing)
					throw new Fail(Backend.BAD_PARAM, "该兼职已停止抢单");
				if (j.grabs.contains(u.id))
					throw new Fail(Backend.BAD_PARAM, "您已经抢过该兼职了");
				j.grabs.add(u.id);
			}
			return ok("抢单成功", null);
		});
		// pageindex; newest first
		m.put("getcompanycomment", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Comment c : s.comments(p.get("companyid")))
				rows.add(obj("CommentId", c.id, "AliasName", c.user.aliasName.length() > 0 ? c.user.aliasName : c.user.loginName,
						"CommentContext", c.text, "CommentLevel", c.level, "CommentDateTime", c.time));
			return ok("获取成功", Jobs.paged(rows, p.get("pageindex")));
		});
		// type "1" praise, "2" step; a student's later vote on a job replaces the earlier one
		m.put("jobcomment", p -> {
			User u = p.user();
			Job j = job(s, p);
			String type = p.get("type");
			if (!type.equals("1") && !type.equals("2"))
				throw new Fail(Backend.BAD_PARAM, "评价类型错误");
			synchronized (j.votes) {
				j.votes.put(u.id, type);
			}
			return ok("评价成功", votes(j));
		});
		// jobs in the wanted categories, paying at least the wanted wage, within the wanted distance of
		// (x, y) and on a day of the student's free time; nearest first, then newest
		m.put("recommend", p -> {
			User u = p.user();
			Set<String> wanted = categories(s, u.jobOfWant);
			int wage = Jobs.number(u.salaryRange, 0);
			double km = Jobs.decimal(u.distanceRange);
			final double x = Jobs.decimal(p.get("x")), y = Jobs.decimal(p.get("y"));
			List<Job> found = new ArrayList<Job>();
			for (Job j : s.jobs()) {
				if (!j.status.equals("1") || (!wanted.isEmpty() && !wanted.contains(j.category)) || j.salary < wage)
					continue;
				if (km > 0 && x != 0 && y != 0 && !(Jobs.distance(j, x, y) <= km))
					continue;
				if (!free(u, j))
					continue;
				found.add(j);
			}
			found.sort(Comparator.comparingDouble((Job j) -> Jobs.distance(j, x, y))
					.thenComparing(Comparator.comparing((Job j) -> Long.parseLong(j.id)).reversed()));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Job j : found)
				rows.add(Jobs.item(j).put("IsFavorite", s.isFavorite(u.id, j.id) ? "1" : "0"));
			return ok("获取成功", Jobs.paged(rows, p.get("page")));
		});
	}

	static Job job(Store s, Backend.Params p) throws Fail {
		Job j = s.job(p.get("jobid"));
		if (j == null)
			throw new Fail(Backend.BAD_PARAM, "该兼职不存在");
		return j;
	}

	static JSONObject votes(Job j) throws Exception {
		int praise = 0;
		synchronized (j.votes) {
			for (String v : j.votes.values())
				if (v.equals("1"))
					praise++;
			return obj("PraiseNumber", String.valueOf(praise), "StepNumber", String.valueOf(j.votes.size() - praise));
		}
	}

	/** The CategoryIds of the intention's indices into the category list ("0,2," = first and third). */
	static Set<String> categories(Store s, String jobOfWant) throws Exception {
		Set<String> out = new HashSet<String>();
		JSONArray all = s.seed.getJSONArray("category");
		for (String i : jobOfWant.split(",")) {
			int n = Jobs.number(i, -1);
			if (n >= 0 && n < all.length())
				out.add(all.getJSONObject(n).getString("CategoryId"));
		}
		return out;
	}

	/** Whether the job's period has a weekday the student is free on (a job without dates fits any free time). */
	static boolean free(User u, Job j) {
		if (u.freeTime == null)
			return false;
		Calendar day = Calendar.getInstance(), end = Calendar.getInstance();
		try {
			day.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(j.startTime));
			end.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(j.endTime));
		} catch (java.text.ParseException e) {
			for (int i = 0; i < 7; i++)
				if (u.freeTime[i].length() > 0)
					return true;
			return false;
		}
		// seven days cover every weekday
		for (int n = 0; n < 7 && !day.after(end); n++, day.add(Calendar.DAY_OF_MONTH, 1))
			if (u.freeTime[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7].length() > 0) // Monday = 0
				return true;
		return false;
	}
}
