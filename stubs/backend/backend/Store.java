// In-memory store of the backend replacement: tokens, SMS codes, student users, companies, WeChat users, jobs, sign-ups, favourites, calls, reports, company comments, help requests, messages, feedback, plus the seed data of /backend/seed.json.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import org.json.JSONObject;

/** One store serves both sides. Tables are keyed by id; later tables (jobs, orders, messages, favourites) go beside these. */
public class Store {

	/** A student account (`userid`). psw is stored as the client sends it (MD5 hex). */
	public static class User {
		public final String id;
		public String loginName, psw;
		public String openid = "", aliasName = "", sex = "", schoolName = "";
		/** balance in yuan: pays help requests' rewards (paylazycat) and receives them (finishlazycat) */
		public int balance;
		public String pushcode = "", tg = "", x = "", y = "", regTime = now();
		public String major = "", enYear = "", labels = "", videoUrl = "", userUrl = "";
		/** job intention: category indices ("0,2,"), wage and distance ("0" = none) */
		public String jobOfWant = "", salaryRange = "0", distanceRange = "0";
		/** real-name auth: AuthenticationStatus ("0" 审核中, "1" 已审核, "" none yet) and the four photo paths joined by "__" */
		public String authStatus = "", authContext = "";
		/** free time Monday..Sunday then holiday, each "", "1", "12" ... (1 morning, 2 afternoon, 3 evening); null until set */
		public String[] freeTime;
		/** system settings: four switches, "1" on, "0" off */
		public String setConfig = "1,1,1,1";
		/** the Alipay account withdrawals go to ("" = none bound) */
		public String alipayNo = "";

		User(String id, String loginName, String psw) {
			this.id = id;
			this.loginName = loginName;
			this.psw = psw;
		}
	}

	/** An employer account (`companyid`); account is the mobile. */
	public static class Company {
		public final String id;
		public String account, psw;
		public String companyName = "", authStatus = "0";
		public String pushcode = "", tg = "", regTime = now();
		/** Profile (setcompanydetail / getcompanyInfo). */
		public String companyType = "", industry = "", companyAddress = "", cityName = "", districtName = "";
		public String legalRepresentative = "", companyScale = "", contacts = "", contactsMobile = "";
		public String companyTel = "", companyFax = "", companyProfile = "";

		Company(String id, String account, String psw) {
			this.id = id;
			this.account = account;
			this.psw = psw;
		}
	}

	/** A user on the "WeChat side", known by openid. */
	public static class WxUser {
		public final String openid;
		public String nick, sex = "0", accessToken;

		WxUser(String openid) {
			this.openid = openid;
		}
	}

	/** A student's withdrawal of referral rewards to the bound Alipay account. status "0" pending, "1" approved. */
	public static class Trade {
		public final String id;
		public final User user;
		public final double salary;
		public String status = "0", time = now();

		Trade(String id, User user, double salary) {
			this.id = id;
			this.user = user;
			this.salary = salary;
		}
	}

	/** A job a company publishes (FreeTimeJob): what students list and open. x is the longitude, y the latitude ("0" = none). */
	public static class Job {
		public final String id;
		public final Company company;
		public String title, category, cityId, salaryUnit = "天", address = "", details = "", requirements = "";
		public String x = "0", y = "0", status = "1", releaseTime = now();
		/** working period "yyyy-MM-dd HH:mm:ss" ("" = not given) */
		public String startTime = "", endTime = "";
		public int salary, needNumber = 1, enrollNumber, hits;
		/** being pushed to students (JPush) and the ids of the students who grabbed it (rush), in order */
		public boolean pushing;
		public final List<String> grabs = new ArrayList<String>();
		/** what the employer's job form also holds (addoreditjob / getJobInfo) */
		public String settlementWay = "", basicRequirements = "", otherRest = "";
		/** praise ("1") or step ("2") per student id */
		public final Map<String, String> votes = new HashMap<String, String>();

		Job(String id, Company company) {
			this.id = id;
			this.company = company;
		}
	}

	/** A help request ("帮帮", lazycat) a student posts for a reward. status: 0 published, 1 taken, 2 done, 3 cancelled ... */
	public static class Lazycat {
		public final String id;
		public final User poster;
		public String title, context = "", address = "", tips = "", cityId = "199", status = "0", payStatus = "0";
		public String releaseTime = now(), rushTime = "";
		/** the labels the poster chose, joined by "," */
		public String labels = "";
		public int salary, maxMinute;
		public User rusher;

		Lazycat(String id, User poster) {
			this.id = id;
			this.poster = poster;
		}
	}

	/** A message to a student. type "1" = the context is a URL; jobId "0" = not about a job. status "1" = read. */
	public static class Msg {
		public final String id, userId;
		public String title, context, type = "0", jobId = "0", status = "0", sendTime = now(), readTime = "";

		Msg(String id, String userId) {
			this.id = id;
			this.userId = userId;
		}
	}

	/** A feedback text sent from either side. */
	public static class Feedback {
		public final String from, text, time = now();

		Feedback(String from, String text) {
			this.from = from;
			this.text = text;
		}
	}

	/** Points a student got; type "1" login, "2" login days in a row, "3" job done, "4" order rated, "5" referral, "6" real-name auth. */
	public static class PointRecord {
		public final String id, type, time = now();
		public final int point;

		PointRecord(String id, String type, int point) {
			this.id = id;
			this.type = type;
			this.point = point;
		}
	}

	/** A student's sign-up for a job (FreeTimeEnroll). state: "0" enrolled, "-1" rejected, "1" approved. */
	public static class Signup {
		public final String id;
		public final Job job;
		public final User user;
		public String remark, time = now(), state = "0";

		Signup(String id, Job job, User user, String remark) {
			this.id = id;
			this.job = job;
			this.user = user;
			this.remark = remark;
		}
	}

	/** What a student did about a job: a call to its company, or a report with a text. */
	public static class JobNote {
		public final User user;
		public final Job job;
		public final String text, time = now();

		JobNote(User user, Job job, String text) {
			this.user = user;
			this.job = job;
			this.text = text;
		}
	}

	/** An order (OrderInfo): made from a student's sign-up. status "0" pending, "1" done, other cancelled; personalEvaluation "0" until the student rates it. */
	public static class Order {
		public final String id, no;
		public final Signup signup;
		public String status = "0", personalEvaluation = "0", workDay = "1", time = now();
		/** pay the company confirms (updateOrder) and its rating (1..5, "0" none), comment and their time on the student (getEval lists them) */
		public String unitPrice, salaryTotal, companyEvaluation = "0", companyEvaluationContext = "", companyEvaluationTime = "";

		Order(String id, Signup signup) {
			this.id = id;
			this.no = new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
			this.signup = signup;
			this.unitPrice = this.salaryTotal = String.valueOf(signup.job.salary);
		}
	}

	/** A student's comment on a company; level 1..5. */
	public static class Comment {
		public final String id;
		public final Company company;
		public final User user;
		public String text, level, time = now();

		Comment(String id, Company company, User user, String text, String level) {
			this.id = id;
			this.company = company;
			this.user = user;
			this.text = text;
			this.level = level;
		}
	}

	/** Seed data (categories, cities, version ...), read at creation. */
	public final JSONObject seed;
	/** Called with (phone, code) for each SMS code generated; the standalone server prints them. */
	public volatile BiConsumer<String, String> onSms;

	private final SecureRandom random = new SecureRandom();
	private int lastId = 1000;
	private final Set<String> tokens = new HashSet<String>();
	private final Map<String, String> sms = new HashMap<String, String>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Company> companies = new LinkedHashMap<String, Company>();
	private final Map<String, WxUser> wxUsers = new HashMap<String, WxUser>();
	private final Map<String, String> wxCodes = new HashMap<String, String>();
	private final Map<String, Integer> spreads = new HashMap<String, Integer>();
	private final Map<String, Trade> trades = new LinkedHashMap<String, Trade>();
	private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
	private final Map<String, Lazycat> lazycats = new LinkedHashMap<String, Lazycat>();
	private final Map<String, Msg> messages = new LinkedHashMap<String, Msg>();
	private final List<Feedback> feedback = new ArrayList<Feedback>();
	/** student id -> point records, oldest first */
	private final Map<String, List<PointRecord>> points = new HashMap<String, List<PointRecord>>();
	/** job id -> its sign-ups, oldest first */
	private final Map<String, List<Signup>> signups = new HashMap<String, List<Signup>>();
	/** student id -> favourite job ids, oldest first */
	private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
	private final List<JobNote> calls = new ArrayList<JobNote>();
	private final List<JobNote> reports = new ArrayList<JobNote>();
	private final List<Comment> comments = new ArrayList<Comment>();
	/** order id -> order, oldest first */
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();

	public Store() {
		try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
			if (in == null)
				throw new IllegalStateException("backend: /backend/seed.json is not on the classpath");
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			seed = new JSONObject(new String(b.toByteArray(), StandardCharsets.UTF_8));
		} catch (IllegalStateException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("backend: cannot read /backend/seed.json", e);
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A fresh id, unique over all tables. */
	public synchronized String newId() {
		return String.valueOf(++lastId);
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	// tokens

	public synchronized String newToken() {
		String t = hex(16);
		tokens.add(t);
		return t;
	}

	public synchronized boolean isToken(String token) {
		return token != null && tokens.contains(token);
	}

	// SMS codes

	/** Generates a 6-digit code for the phone and keeps it as its last one. */
	public String newSmsCode(String phone) {
		String code;
		synchronized (this) {
			code = String.format("%06d", random.nextInt(1000000));
			sms.put(phone, code);
		}
		BiConsumer<String, String> sink = onSms;
		if (sink != null)
			sink.accept(phone, code);
		return code;
	}

	/** The last code generated for the phone, or null. */
	public synchronized String smsCode(String phone) {
		return sms.get(phone);
	}

	// students

	public synchronized User addUser(String phone, String psw) {
		User u = new User(newId(), phone, psw);
		users.put(u.id, u);
		return u;
	}

	public synchronized User userById(String id) {
		return users.get(id);
	}

	/** All students, oldest first. */
	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	/** The student whose login name (mobile) is phone, or null. */
	public synchronized User user(String phone) {
		for (User u : users.values())
			if (u.loginName.equals(phone))
				return u;
		return null;
	}

	/** The student bound to a WeChat openid, or null. */
	public synchronized User userByOpenid(String openid) {
		if (openid == null || openid.length() == 0)
			return null;
		for (User u : users.values())
			if (openid.equals(u.openid))
				return u;
		return null;
	}

	// companies

	public synchronized Company addCompany(String account, String psw) {
		Company c = new Company(newId(), account, psw);
		companies.put(c.id, c);
		return c;
	}

	public synchronized Company companyById(String id) {
		return companies.get(id);
	}

	/** The company whose account (mobile) is account, or null. */
	public synchronized Company company(String account) {
		for (Company c : companies.values())
			if (c.account.equals(account))
				return c;
		return null;
	}

	// WeChat side

	/** Registers (or updates) a WeChat user and returns a fresh auth code for it, as the WeChat app would grant. */
	public synchronized String wechatUser(String openid, String nick) {
		WxUser w = wxUsers.get(openid);
		if (w == null) {
			w = new WxUser(openid);
			// The access token is made once per openid and never expires or changes here, unlike
			// WeChat, where an access token expires after 7200 seconds.
			w.accessToken = hex(16);
			wxUsers.put(openid, w);
		}
		w.nick = nick;
		String code = hex(16);
		wxCodes.put(code, openid);
		return code;
	}

	/** The WeChat user an auth code was granted for, or null. */
	public synchronized WxUser wxByCode(String code) {
		// An auth code stays valid here and can be exchanged any number of times, unlike WeChat,
		// where a code works once and lapses after five minutes unused.
		String openid = wxCodes.get(code);
		return openid == null ? null : wxUsers.get(openid);
	}

	public synchronized WxUser wxUser(String openid) {
		return wxUsers.get(openid);
	}

	// spread statistics (`spead`)

	public synchronized void spread(String vid) {
		Integer n = spreads.get(vid);
		spreads.put(vid, n == null ? 1 : n + 1);
	}

	public synchronized int spreads(String vid) {
		Integer n = spreads.get(vid);
		return n == null ? 0 : n;
	}

	// referrals and withdrawals

	/** The students who registered with u's referral code (its id), oldest first. */
	public synchronized List<User> referred(User u) {
		List<User> out = new ArrayList<User>();
		for (User r : users.values())
			if (r.tg.equals(u.id))
				out.add(r);
		return out;
	}

	public synchronized Trade addTrade(User u, double salary) {
		Trade t = new Trade(newId(), u, salary);
		trades.put(t.id, t);
		return t;
	}

	public synchronized Trade trade(String id) {
		return trades.get(id);
	}

	public synchronized void removeTrade(String id) {
		trades.remove(id);
	}

	/** The student's withdrawals, oldest first. */
	public synchronized List<Trade> trades(User u) {
		List<Trade> out = new ArrayList<Trade>();
		for (Trade t : trades.values())
			if (t.user == u)
				out.add(t);
		return out;
	}

	// jobs: an employer publishes them, students list them

	/** Publishes a job of the company in a category and city; x is the longitude, y the latitude. */
	public synchronized Job addJob(Company c, String category, String title, int salary, String cityId, String x, String y) {
		Job j = new Job(newId(), c);
		j.category = category;
		j.title = title;
		j.salary = salary;
		j.cityId = cityId;
		j.x = x;
		j.y = y;
		jobs.put(j.id, j);
		return j;
	}

	public synchronized Job job(String id) {
		return jobs.get(id);
	}

	/** All jobs, oldest first. */
	public synchronized List<Job> jobs() {
		return new ArrayList<Job>(jobs.values());
	}

	// help requests

	public synchronized Lazycat addLazycat(User poster, String title, int salary, String address, int maxMinute) {
		Lazycat l = new Lazycat(newId(), poster);
		l.title = title;
		l.salary = salary;
		l.address = address;
		l.maxMinute = maxMinute;
		lazycats.put(l.id, l);
		return l;
	}

	public synchronized Lazycat lazycat(String id) {
		return lazycats.get(id);
	}

	/** All help requests, oldest first. */
	public synchronized List<Lazycat> lazycats() {
		return new ArrayList<Lazycat>(lazycats.values());
	}

	// messages to students

	public synchronized Msg addMessage(User to, String title, String context, String type, String jobId) {
		Msg m = new Msg(newId(), to.id);
		m.title = title;
		m.context = context;
		m.type = type;
		m.jobId = jobId;
		messages.put(m.id, m);
		return m;
	}

	/** The student's messages, oldest first. */
	public synchronized List<Msg> messages(String userId) {
		List<Msg> out = new ArrayList<Msg>();
		for (Msg m : messages.values())
			if (m.userId.equals(userId))
				out.add(m);
		return out;
	}

	public synchronized Msg message(String id) {
		return messages.get(id);
	}

	public synchronized void clearMessages(String userId) {
		messages.values().removeIf(m -> m.userId.equals(userId));
	}

	// feedback

	/** Keeps a feedback text; from names the sender, e.g. "company:1001". */
	public synchronized void addFeedback(String from, String text) {
		feedback.add(new Feedback(from, text));
	}

	public synchronized List<Feedback> feedback() {
		return new ArrayList<Feedback>(feedback);
	}

	// sign-ups: what the employer side lists for a job

	/** Records a sign-up; null when the student has one for this job already. */
	public synchronized Signup addSignup(Job j, User u, String remark) {
		List<Signup> list = signups.computeIfAbsent(j.id, k -> new ArrayList<Signup>());
		for (Signup g : list)
			if (g.user == u)
				return null;
		Signup g = new Signup(newId(), j, u, remark);
		list.add(g);
		j.enrollNumber++;
		return g;
	}

	/** The company approves a sign-up: it becomes the student's order (made once). */
	public synchronized Order approve(Signup g) {
		g.state = "1";
		for (Order o : orders.values())
			if (o.signup == g)
				return o;
		Order o = new Order(newId(), g);
		orders.put(o.id, o);
		return o;
	}

	/** The job's sign-ups, oldest first. */
	public synchronized List<Signup> signups(String jobId) {
		return new ArrayList<Signup>(signups.getOrDefault(jobId, new ArrayList<Signup>()));
	}

	/** The student's sign-ups, newest first. */
	public synchronized List<Signup> signups(User u) {
		List<Signup> out = new ArrayList<Signup>();
		for (List<Signup> list : signups.values())
			for (Signup g : list)
				if (g.user == u)
					out.add(g);
		out.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
		return out;
	}

	// orders

	public synchronized Order order(String id) {
		return orders.get(id);
	}

	/** The student's orders, newest first. */
	public synchronized List<Order> orders(User u) {
		List<Order> out = new ArrayList<Order>();
		for (Order o : orders.values())
			if (o.signup.user == u)
				out.add(0, o);
		return out;
	}

	/** The company's orders, newest first. */
	public synchronized List<Order> orders(Company c) {
		List<Order> out = new ArrayList<Order>();
		for (Order o : orders.values())
			if (o.signup.job.company == c)
				out.add(0, o);
		return out;
	}

	// favourites

	public synchronized void addFavorite(User u, Job j) {
		favorites.computeIfAbsent(u.id, k -> new LinkedHashSet<String>()).add(j.id);
	}

	/** false when the job was not a favourite. */
	public synchronized boolean delFavorite(User u, String jobId) {
		Set<String> set = favorites.get(u.id);
		return set != null && set.remove(jobId);
	}

	public synchronized boolean isFavorite(String userId, String jobId) {
		Set<String> set = favorites.get(userId);
		return set != null && set.contains(jobId);
	}

	/** The student's favourite jobs, newest first. */
	public synchronized List<Job> favorites(User u) {
		List<Job> out = new ArrayList<Job>();
		for (String id : favorites.getOrDefault(u.id, new LinkedHashSet<String>()))
			if (jobs.containsKey(id))
				out.add(0, jobs.get(id));
		return out;
	}

	// calls to companies and reports of jobs

	public synchronized void addCall(User u, Job j) {
		calls.add(new JobNote(u, j, ""));
	}

	public synchronized List<JobNote> calls() {
		return new ArrayList<JobNote>(calls);
	}

	public synchronized void addReport(User u, Job j, String text) {
		reports.add(new JobNote(u, j, text));
	}

	public synchronized List<JobNote> reports() {
		return new ArrayList<JobNote>(reports);
	}

	// points

	public synchronized PointRecord addPoints(User u, String type, int point) {
		PointRecord r = new PointRecord(newId(), type, point);
		points.computeIfAbsent(u.id, k -> new ArrayList<PointRecord>()).add(r);
		return r;
	}

	/** The student's point records, newest first. */
	public synchronized List<PointRecord> points(String userId) {
		List<PointRecord> out = new ArrayList<PointRecord>();
		for (PointRecord r : points.getOrDefault(userId, new ArrayList<PointRecord>()))
			out.add(0, r);
		return out;
	}

	// comments on companies

	public synchronized Comment addComment(Company c, User u, String text, String level) {
		Comment m = new Comment(newId(), c, u, text, level);
		comments.add(m);
		return m;
	}

	/** The company's comments, newest first. */
	public synchronized List<Comment> comments(String companyId) {
		List<Comment> out = new ArrayList<Comment>();
		for (Comment m : comments)
			if (m.company.id.equals(companyId))
				out.add(0, m);
		return out;
	}

	// uploaded files (avatars, videos), served back at their path

	private final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Keeps the file and returns its path without the leading slash ("upload/12.jpg"). */
	public synchronized String addFile(String name, byte[] data) {
		String path = "upload/" + newId() + name.substring(Math.max(0, name.lastIndexOf('.')));
		files.put("/" + path, data);
		return path;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}
}
