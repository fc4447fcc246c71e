package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the club's HTTP backend, which cannot be had: it listens on 127.0.0.1:80
 * (stubs/hosts maps backend.example there), keeps real state in memory (users, members, points,
 * codes, gifts, orders, uploads) seeded by Seed, and computes every reply from that state and the
 * request. Files it lists are served from stubs/backend/www under /files/.
 * Start by hand: see README.
 */
public final class Backend {

	public static final String BASE = "http://backend.example/";
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	static final class User {
		String userId, phone, password, trueName;
		int role;
		List<String> shops = new ArrayList<String>();
	}

	static final class Member {
		String phone, name, password, shop, registeredBy, registered;
		int gains;
	}

	/** One change of a member's points: an activity's codes (positive) or an exchange (negative). */
	static final class Record {
		String phone, name, created, itype, shop, userId;
		int gain;
	}

	static final class Activity {
		String id, name, remark;
		int qnty, points;
	}

	static final class Gift {
		String id, name, offer, src;
		int page, sale;
	}

	static final class Category {
		String page, name, info, src;
	}

	static final class Product {
		String id, name, price, fit, src, mapsrc;
		int page;
	}

	static final class Logistics {
		String code, state, userId, shop, date;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Member> members = new LinkedHashMap<String, Member>();
	final List<Record> records = new ArrayList<Record>();
	final List<Activity> activities = new ArrayList<Activity>();
	final Map<String, String> pointsCodes = new LinkedHashMap<String, String>();
	final Map<String, Logistics> logistics = new LinkedHashMap<String, Logistics>();
	final List<Category> giftCategories = new ArrayList<Category>();
	final List<Gift> gifts = new ArrayList<Gift>();
	final List<Category> productCategories = new ArrayList<Category>();
	final List<Product> products = new ArrayList<Product>();
	final List<String[]> events = new ArrayList<String[]>();
	final List<String[]> links = new ArrayList<String[]>();
	final List<String[]> feedback = new ArrayList<String[]>();
	final List<String[]> uploads = new ArrayList<String[]>();
	final Map<String, String> verifyCodes = new LinkedHashMap<String, String>();
	String[] version;
	final File www;
	private final Random random = new Random();

	private static Backend running;

	Backend(File www) {
		this.www = www;
		Seed.into(this);
	}

	/** Starts the replacement once per JVM; a port already taken means it runs already. */
	public static synchronized Backend start() throws IOException {
		if (running != null) {
			return running;
		}
		Backend backend = new Backend(new File(System.getProperty("backend.www", "stubs/backend/www")));
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			server.createContext("/", backend::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		} catch (BindException e) {
			System.err.println("backend: port 80 is taken; another replacement runs already");
		}
		running = backend;
		return backend;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("backend: listening on http://127.0.0.1:80/ (backend.example)");
	}

	/** The verification code last sent to a phone (the text message a user would read). */
	public synchronized String verifyCodeFor(String phone) {
		return verifyCodes.get(phone);
	}

	/** Publishes a version of the app: the number 25002 reports, its notes and the package it serves. */
	public synchronized void publish(String number, String info) {
		version = new String[] { number, info, version[2] };
	}

	public synchronized int pointsOf(String phone) {
		Member member = members.get(phone);
		return member == null ? -1 : member.gains;
	}

	public synchronized String logisticsState(String code) {
		Logistics entry = logistics.get(code);
		return entry == null ? null : entry.state;
	}

	public synchronized List<String[]> uploads() {
		return new ArrayList<String[]>(uploads);
	}

	public synchronized List<String[]> feedback() {
		return new ArrayList<String[]>(feedback);
	}

	public synchronized String passwordOf(String phone) {
		for (User user : users.values()) {
			if (user.phone.equals(phone)) {
				return user.password;
			}
		}
		Member member = members.get(phone);
		return member == null ? null : member.password;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			if (path.startsWith("files/")) {
				serveFile(exchange, path.substring(6));
				return;
			}
			Params params = Params.read(exchange);
			String reply;
			synchronized (this) {
				reply = answer(path, params).toString();
			}
			send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange exchange, String name) throws IOException {
		File file = new File(www, name);
		if (name.contains("..") || !file.isFile()) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/vnd.android.package-archive";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The request's params in order; names may repeat. */
	static final class Params {
		final List<String[]> pairs = new ArrayList<String[]>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		static Params read(HttpExchange exchange) throws IOException {
			Params params = new Params();
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				params.readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				String query = exchange.getRequestURI().getRawQuery();
				String form = new String(body, StandardCharsets.UTF_8);
				for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
					if (part.isEmpty()) {
						continue;
					}
					int eq = part.indexOf('=');
					String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
					String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
					params.pairs.add(new String[] { name, value });
				}
			}
			return params;
		}

		private void readMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd < 0) {
					continue;
				}
				String headers = part.substring(0, headerEnd);
				String content = part.substring(headerEnd + 4);
				if (content.endsWith("\r\n")) {
					content = content.substring(0, content.length() - 2);
				}
				java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
				if (!name.find()) {
					continue;
				}
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (headers.contains("filename=")) {
					files.put(name.group(1), bytes);
				} else {
					pairs.add(new String[] { name.group(1), new String(bytes, StandardCharsets.UTF_8) });
				}
			}
		}

		String get(String name) {
			for (String[] pair : pairs) {
				if (pair[0].equals(name)) {
					return pair[1];
				}
			}
			return "";
		}

		List<String> all(String name) {
			List<String> values = new ArrayList<String>();
			for (String[] pair : pairs) {
				if (pair[0].equals(name)) {
					values.add(pair[1]);
				}
			}
			return values;
		}

		int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	// ---------------------------------------------------------------- API

	private static JSONObject reply(int code, String message, JSONObject data) throws JSONException {
		JSONObject json = new JSONObject().put("code", code).put("message", message);
		if (data != null) {
			json.put("data", data);
		}
		return json;
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return reply(0, "", data);
	}

	private static JSONObject fail(String message) throws JSONException {
		return reply(1, message, null);
	}

	private static JSONObject items(JSONArray items) throws JSONException {
		return new JSONObject().put("item", items);
	}

	public static String today() {
		return DAY.format(new Date());
	}

	static String now() {
		return TIME.format(new Date());
	}

	private User user(Params p) {
		return users.get(p.get("userId"));
	}

	JSONObject answer(String code, Params p) throws JSONException, IOException {
		switch (code) {
		case "10002": return login(p);
		case "16000": return sendVerifyCode(p);
		case "10003": return resetPassword(p);
		case "10004": return changePassword(p);
		case "10001": return registerMember(p);
		case "25002": return ok(new JSONObject().put("versionnumber", version[0]).put("versioninfo", version[1])
				.put("versionaddress", BASE + "files/" + version[2]));
		case "21000": return listLinks();
		case "23000": return listEvents(p);
		case "17002": return memberForGifts(p);
		case "18001": return memberForPoints(p);
		case "18000": return submitPoints(p);
		case "11000": return submitLogistics(p, "returned");
		case "12000": return submitLogistics(p, "shipped");
		case "13000": return submitLogistics(p, "received");
		case "10008": return history(p);
		case "25001": return categories(giftCategories);
		case "22000": return giftsOf(p);
		case "15000": return exchange(p);
		case "26001": return categories(productCategories);
		case "26002": return productsOf(p);
		case "27000": return Reports.shopTotals(this, user(p));
		case "27001": return Reports.shopDetail(this, user(p), p.get("startdate"), p.get("enddate"), p.getInt("type", 1));
		case "27002": return Reports.guideTotals(this, user(p));
		case "27003": return Reports.guideDetail(this, user(p), p.get("startdate"), p.get("enddate"), p.getInt("type", 1), p.get("phone"));
		case "29000": return Reports.activeMembers(this, user(p), p.get("shop"), p.get("phone"));
		case "28000": return leaveFeedback(p);
		case "24000": return upload(p);
		default: return reply(404, "未知的接口: " + code, null);
		}
	}

	private JSONObject login(Params p) throws JSONException {
		for (User user : users.values()) {
			if (user.phone.equals(p.get("phone"))) {
				if (!user.password.equals(p.get("password"))) {
					return fail("密码错误");
				}
				return ok(new JSONObject().put("userId", user.userId).put("role", user.role).put("phone", user.phone)
						.put("trueName", user.trueName).put("shopId", new JSONArray(user.shops).toString()));
			}
		}
		return fail("用户不存在");
	}

	private JSONObject sendVerifyCode(Params p) throws JSONException {
		String phone = p.get("phone");
		boolean known = p.get("type").equals("1") ? members.containsKey(phone) : passwordOf(phone) != null;
		if (!known) {
			return fail("手机号码未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		verifyCodes.put(phone, code);
		System.out.println("backend: verification code for " + phone + ": " + code);
		return reply(0, "验证码已发送到 " + phone, null);
	}

	private boolean takeVerifyCode(String phone, String code) {
		if (code.length() == 0 || !code.equals(verifyCodes.get(phone))) {
			return false;
		}
		verifyCodes.remove(phone);
		return true;
	}

	private JSONObject resetPassword(Params p) throws JSONException {
		String phone = p.get("phone");
		if (!takeVerifyCode(phone, p.get("verify"))) {
			return fail("验证码错误");
		}
		if (p.get("password").length() == 0) {
			return fail("新密码为空");
		}
		for (User user : users.values()) {
			if (user.phone.equals(phone)) {
				user.password = p.get("password");
			}
		}
		Member member = members.get(phone);
		if (member != null) {
			member.password = p.get("password");
		}
		return reply(0, "密码已重置", null);
	}

	private JSONObject changePassword(Params p) throws JSONException {
		User user = user(p);
		if (user == null || user.role != p.getInt("role", -1)) {
			return fail("用户不存在");
		}
		if (p.get("password").length() == 0) {
			return fail("新密码为空");
		}
		user.password = p.get("password");
		return reply(0, "密码修改成功", null);
	}

	private JSONObject registerMember(Params p) throws JSONException {
		String phone = p.get("phone");
		if (!phone.matches("1\\d{10}")) {
			return fail("手机号码格式错误");
		}
		if (members.containsKey(phone)) {
			return fail("该手机号码已注册");
		}
		User user = user(p);
		if (user == null) {
			return fail("用户不存在");
		}
		Member member = new Member();
		member.phone = phone;
		member.password = p.get("password");
		member.name = p.get("trueName");
		member.shop = p.get("shop").length() > 0 ? p.get("shop") : (user.shops.isEmpty() ? "" : user.shops.get(0));
		member.registeredBy = user.userId;
		member.registered = today();
		members.put(phone, member);
		return reply(0, "会员 " + member.name + " 注册成功", null);
	}

	private JSONObject listLinks() throws JSONException {
		JSONArray array = new JSONArray();
		for (String[] link : links) {
			array.put(new JSONObject().put("name", link[0]).put("href", BASE + "files/" + link[1]));
		}
		return ok(items(array));
	}

	private JSONObject listEvents(Params p) throws JSONException {
		int pageSize = 3;
		int page = Math.max(1, p.getInt("page", 1));
		JSONArray array = new JSONArray();
		for (int i = (page - 1) * pageSize; i < Math.min(events.size(), page * pageSize); i++) {
			String[] e = events.get(i);
			array.put(new JSONObject().put("id", e[0]).put("level", e[1]).put("name", e[2]).put("info", e[3])
					.put("created", e[4]).put("src", BASE + "files/" + e[5]).put("thumbnail", BASE + "files/" + e[5])
					.put("url", BASE + "files/" + e[6]));
		}
		return ok(items(array));
	}

	private JSONObject memberForGifts(Params p) throws JSONException {
		Member member = members.get(p.get("Phone"));
		if (member == null) {
			// No name and no points: the screen offers to register the phone.
			return reply(0, "会员不存在", new JSONObject());
		}
		return ok(new JSONObject().put("name", member.name).put("gains", String.valueOf(member.gains)));
	}

	private JSONObject memberForPoints(Params p) throws JSONException {
		Member member = members.get(p.get("Phone"));
		if (member == null) {
			// No name and no activities: the screen offers to register the phone.
			return reply(0, "会员不存在", new JSONObject().put("item", new JSONArray()));
		}
		JSONArray array = new JSONArray();
		for (Activity a : activities) {
			array.put(new JSONObject().put("activityName", a.name).put("qnty", String.valueOf(a.qnty))
					.put("remark", a.remark).put("activityId", a.id));
		}
		return ok(new JSONObject().put("name", member.name).put("gains", String.valueOf(member.gains)).put("item", array));
	}

	private Activity activity(String id) {
		for (Activity a : activities) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return activities.get(0);
	}

	private JSONObject submitPoints(Params p) throws JSONException {
		Member member = members.get(p.get("phone"));
		if (member == null) {
			return fail("会员不存在");
		}
		Activity activity = activity(p.get("activityId"));
		JSONArray array = new JSONArray();
		int done = 0;
		for (String code : p.all("codes")) {
			String text;
			if (!code.matches("\\d{22}")) {
				text = "积分码无效";
			} else if (pointsCodes.containsKey(code)) {
				text = "积分码已使用";
			} else {
				pointsCodes.put(code, member.phone);
				member.gains += activity.points;
				Record record = new Record();
				record.phone = member.phone;
				record.name = activity.name;
				record.created = now();
				record.gain = activity.points;
				record.itype = "积分";
				record.shop = p.get("shop");
				record.userId = p.get("userId");
				records.add(record);
				text = "积分成功 +" + activity.points;
				done++;
			}
			array.put(new JSONObject().put("code", code).put("text", text));
		}
		return done(array, "积分", done);
	}

	private JSONObject submitLogistics(Params p, String state) throws JSONException {
		JSONArray array = new JSONArray();
		int done = 0;
		for (String code : p.all("codes")) {
			String text;
			Logistics entry = logistics.get(code);
			if (!code.matches("\\d{16}")) {
				text = "物流码无效";
			} else if (entry != null && entry.state.equals(state)) {
				text = "重复操作";
			} else if (state.equals("received") && (entry == null || !entry.state.equals("shipped"))) {
				text = "该物流码未发货";
			} else {
				if (entry == null) {
					entry = new Logistics();
					entry.code = code;
					logistics.put(code, entry);
				}
				entry.state = state;
				entry.userId = p.get("userId");
				entry.shop = p.get("shop");
				entry.date = today();
				text = state.equals("shipped") ? "发货成功" : state.equals("received") ? "收货成功" : "退货成功";
				done++;
			}
			array.put(new JSONObject().put("code", code).put("text", text));
		}
		return done(array, state.equals("shipped") ? "发货" : state.equals("received") ? "收货" : "退货", done);
	}

	/** Answers a submission of codes with how many of them the action took. */
	private static JSONObject done(JSONArray array, String action, int done) throws JSONException {
		return reply(0, action + "完成：" + array.length() + " 个条码中 " + done + " 个成功", items(array));
	}

	private JSONObject history(Params p) throws JSONException {
		Member member = members.get(p.get("Phone"));
		if (member == null) {
			return fail("会员不存在");
		}
		int size = Math.max(1, p.getInt("size", 10));
		int page = Math.max(1, p.getInt("page", 1));
		List<Record> own = new ArrayList<Record>();
		for (int i = records.size() - 1; i >= 0; i--) {
			if (records.get(i).phone.equals(member.phone)) {
				own.add(records.get(i));
			}
		}
		JSONArray array = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
			Record r = own.get(i);
			array.put(new JSONObject().put("name", r.name).put("created", r.created).put("gain", String.valueOf(r.gain))
					.put("itype", r.itype));
		}
		return ok(new JSONObject().put("gains", String.valueOf(member.gains)).put("item", array));
	}

	private static JSONObject categories(List<Category> list) throws JSONException {
		JSONArray array = new JSONArray();
		for (Category c : list) {
			array.put(new JSONObject().put("page", c.page).put("name", c.name).put("info", c.info)
					.put("src", BASE + "files/" + c.src));
		}
		return ok(items(array));
	}

	private JSONObject giftsOf(Params p) throws JSONException {
		JSONArray array = new JSONArray();
		for (Gift g : gifts) {
			if (String.valueOf(g.page).equals(p.get("page"))) {
				array.put(new JSONObject().put("id", g.id).put("name", g.name).put("sale", String.valueOf(g.sale))
						.put("offer", g.offer).put("src", BASE + "files/" + g.src));
			}
		}
		return ok(items(array));
	}

	private JSONObject exchange(Params p) throws JSONException {
		Member member = members.get(p.get("phone"));
		if (member == null) {
			return fail("会员不存在");
		}
		List<String> ids = p.all("id");
		List<String> counts = p.all("count");
		if (ids.isEmpty() || ids.size() != counts.size()) {
			return fail("没有选择礼品");
		}
		int total = 0;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < ids.size(); i++) {
			Gift gift = null;
			for (Gift g : gifts) {
				if (g.id.equals(ids.get(i))) {
					gift = g;
				}
			}
			int count;
			try {
				count = Integer.parseInt(counts.get(i));
			} catch (NumberFormatException e) {
				count = 0;
			}
			if (gift == null || count <= 0) {
				return fail("礼品或数量错误");
			}
			total += gift.sale * count;
			names.add(gift.name + "x" + count);
		}
		if (total > member.gains) {
			return fail("积分不足：需要 " + total + "，可用 " + member.gains);
		}
		if (!takeVerifyCode(member.phone, p.get("verify"))) {
			return fail("验证码错误");
		}
		member.gains -= total;
		Record record = new Record();
		record.phone = member.phone;
		record.name = String.join(",", names);
		record.created = now();
		record.gain = -total;
		record.itype = "兑换";
		record.shop = p.get("shop");
		record.userId = p.get("userId");
		records.add(record);
		return reply(0, "兑换成功，扣除 " + total + " 积分", null);
	}

	private JSONObject productsOf(Params p) throws JSONException {
		JSONArray array = new JSONArray();
		for (Product g : products) {
			if (String.valueOf(g.page).equals(p.get("page"))) {
				array.put(new JSONObject().put("id", g.id).put("name", g.name).put("price", g.price).put("fit", g.fit)
						.put("src", BASE + "files/" + g.src).put("mapsrc", BASE + "files/" + g.mapsrc));
			}
		}
		return ok(items(array));
	}

	private JSONObject leaveFeedback(Params p) throws JSONException {
		if (p.get("info").length() == 0) {
			return fail("意见为空");
		}
		feedback.add(new String[] { p.get("userId"), p.get("role"), p.get("info"), now() });
		return reply(0, "感谢您的意见！", null);
	}

	private JSONObject upload(Params p) throws JSONException, IOException {
		User user = user(p);
		byte[] photo = p.files.get("photo");
		int flag = p.getInt("flag", -1);
		if (user == null) {
			return fail("用户不存在");
		}
		if (photo == null || photo.length == 0) {
			return fail("没有照片");
		}
		if (flag < 0 || flag > 5) {
			return fail("照片类型错误");
		}
		File dir = new File(System.getProperty("java.io.tmpdir"), "backend-uploads");
		dir.mkdirs();
		File file = new File(dir, user.userId + "-" + flag + "-" + System.nanoTime() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		out.write(photo);
		out.close();
		uploads.add(new String[] { user.userId, String.valueOf(flag), file.getPath(), String.valueOf(photo.length) });
		return reply(0, "上传成功", null);
	}
}
