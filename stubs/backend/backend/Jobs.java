// Backend replacement: the student side's job list and job detail (with the viewer's favourite flag and praise/step counts), from the jobs companies publish in the Store.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Store.Company;
import backend.Store.Job;

import static backend.Backend.ok;
import static backend.Backend.obj;

final class Jobs {

	static final int PAGE_SIZE = 10;

	private Jobs() {
	}

	static void install(Map<String, Handler> m, final Store s) {
		// type (category id), x/y (longitude/latitude), wages (band start: W..W+100), distance (km),
		// keyword, sort ("1" pay, "2" heat, "3" distance, else newest), page, cityid
		m.put("getjoblist", p -> {
			String type = p.get("type"), keyword = p.get("keyword").toLowerCase(Locale.ROOT);
			String city = p.get("cityid").length() == 0 ? "199" : p.get("cityid");
			int wages = number(p.get("wages"), -1);
			double km = decimal(p.get("distance"));
			final double x = decimal(p.get("x")), y = decimal(p.get("y"));
			List<Job> found = new ArrayList<Job>();
			for (Job j : s.jobs()) {
				if (!j.status.equals("1") || !j.cityId.equals(city))
					continue;
				if (type.length() > 0 && !j.category.equals(type))
					continue;
				if (wages >= 0 && (j.salary < wages || j.salary > wages + 100))
					continue;
				// without the student's location the distance filter cannot apply
				if (km > 0 && x != 0 && y != 0 && !(distance(j, x, y) <= km))
					continue;
				if (keyword.length() > 0 && !(j.title + " " + j.company.companyName + " " + j.address + " " + j.details)
						.toLowerCase(Locale.ROOT).contains(keyword))
					continue;
				found.add(j);
			}
			String sort = p.get("sort");
			Comparator<Job> newest = Comparator.comparing((Job j) -> Long.parseLong(j.id)).reversed();
			if (sort.equals("1"))
				found.sort(Comparator.comparingInt((Job j) -> j.salary).reversed().thenComparing(newest));
			else if (sort.equals("2"))
				found.sort(Comparator.comparingInt((Job j) -> j.hits).reversed().thenComparing(newest));
			else if (sort.equals("3"))
				found.sort(Comparator.comparingDouble((Job j) -> distance(j, x, y)).thenComparing(newest));
			else
				found.sort(newest);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Job j : found)
				rows.add(item(j));
			return ok("获取成功", paged(rows, p.get("page")));
		});
		m.put("getjobdetail", p -> {
			Job j = s.job(p.get("jobid"));
			if (j == null)
				throw new Fail(Backend.BAD_PARAM, "该兼职不存在");
			j.hits++;
			JSONObject o = item(j);
			o.put("FreeTimeJobdetails", j.details);
			o.put("JobRequirements", j.requirements);
			o.put("NeedNumber", String.valueOf(j.needNumber));
			o.put("EnrollNumber", String.valueOf(j.enrollNumber));
			// the viewer's favourite flag, the praise/step counts and the company's chat account
			o.put("IsFavorite", s.isFavorite(p.get("userid"), j.id) ? "1" : "0");
			JSONObject votes = StudentJobs.votes(j);
			o.put("PraiseNumber", votes.getString("PraiseNumber"));
			o.put("StepNumber", votes.getString("StepNumber"));
			o.put("StartDateTime", j.startTime);
			o.put("EndDateTime", j.endTime);
			o.getJSONObject("Company").put("LoginName", j.company.account);
			return ok("获取成功", o);
		});
	}

	/** A job as the lists show it (JobItem). */
	static JSONObject item(Job j) throws Exception {
		Company c = j.company;
		return obj("FreeTimeJobId", j.id, "CompanyId", c.id, "FreeTimeJobTitle", j.title,
				"Salary", String.valueOf(j.salary), "SalaryUnit", j.salaryUnit, "ReleaseDateTime", j.releaseTime,
				"Category", j.category, "X", j.x, "Y", j.y, "IsFavorite", "0",
				"AuthType", c.authStatus.equals("1") ? "1" : "0", "JobAddress", j.address,
				"Company", obj("CompanyName", c.companyName, "CompanyAddress", c.companyAddress, "CompanyScale", c.companyScale,
						"CompanyTel", c.companyTel, "CompanyFrofile", c.companyProfile, "CityName", c.cityName,
						"DistrictName", c.districtName));
	}

	/** One page (1-based, PAGE_SIZE rows) as {"PageCount","Obj"}; PageCount "0" when there are no rows. */
	static JSONObject paged(List<JSONObject> rows, String page) throws Exception {
		int n = Math.max(1, number(page, 1));
		JSONArray out = new JSONArray();
		for (int i = (n - 1) * PAGE_SIZE; i < Math.min(rows.size(), n * PAGE_SIZE); i++)
			out.put(rows.get(i));
		return obj("PageCount", String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE), "Obj", out);
	}

	/** km from (x = longitude, y = latitude) to the job; MAX_VALUE when either place is unknown. */
	static double distance(Job j, double x, double y) {
		double jx = decimal(j.x), jy = decimal(j.y);
		if (x == 0 || y == 0 || jx == 0 || jy == 0)
			return Double.MAX_VALUE;
		double dLat = Math.toRadians(jy - y), dLng = Math.toRadians(jx - x);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(y)) * Math.cos(Math.toRadians(jy)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}

	static int number(String v, int otherwise) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static double decimal(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
