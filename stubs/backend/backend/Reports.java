package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend replacement's reports (27000-27003, 29000), computed from what it recorded.
 * Shop reports count the user's shops; guide reports count what the user did: 5.00 for each
 * member registered and 0.50 for each points code submitted.
 */
final class Reports {

	static final double REGISTER_REWARD = 5.0;
	static final double CODE_REWARD = 0.5;

	private Reports() {
	}

	private static String month() {
		return Backend.today().substring(0, 7);
	}

	private static JSONObject sums(Object... values) throws JSONException {
		JSONObject data = new JSONObject();
		for (int i = 0; i < values.length; i++) {
			data.put("sum" + (i + 1), String.valueOf(values[i]));
		}
		return new JSONObject().put("code", 0).put("message", "").put("data", data);
	}

	private static JSONObject noUser() throws JSONException {
		return new JSONObject().put("code", 1).put("message", "用户不存在");
	}

	private static boolean inRange(String date, String start, String end) {
		String day = date.substring(0, 10);
		return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
	}

	/** Per day of the type: 1 points granted, 2 new members, 3 returning members, 4 members, 5 points spent. */
	private static TreeMap<String, Integer> shopDays(Backend b, Backend.User user, int type) {
		TreeMap<String, Integer> days = new TreeMap<String, Integer>();
		if (type == 2 || type == 4) {
			for (Backend.Member m : b.members.values()) {
				if (user.shops.contains(m.shop)) {
					days.merge(m.registered, 1, Integer::sum);
				}
			}
			return days;
		}
		Set<String> returning = new LinkedHashSet<String>();
		for (Backend.Record r : b.records) {
			if (!user.shops.contains(r.shop)) {
				continue;
			}
			String day = r.created.substring(0, 10);
			if (type == 1 && r.gain > 0) {
				days.merge(day, r.gain, Integer::sum);
			} else if (type == 5 && r.gain < 0) {
				days.merge(day, -r.gain, Integer::sum);
			} else if (type == 3 && r.gain > 0) {
				Backend.Member m = b.members.get(r.phone);
				if (m != null && m.registered.compareTo(day) < 0 && returning.add(day + r.phone)) {
					days.merge(day, 1, Integer::sum);
				}
			}
		}
		return days;
	}

	private static int sumSince(TreeMap<String, Integer> days, String prefix) {
		int sum = 0;
		for (String day : days.keySet()) {
			if (prefix == null || day.startsWith(prefix)) {
				sum += days.get(day);
			}
		}
		return sum;
	}

	static JSONObject shopTotals(Backend b, Backend.User user) throws JSONException {
		if (user == null) {
			return noUser();
		}
		String month = month();
		return sums(sumSince(shopDays(b, user, 1), month), sumSince(shopDays(b, user, 2), month),
				sumSince(shopDays(b, user, 3), month), sumSince(shopDays(b, user, 4), null),
				sumSince(shopDays(b, user, 5), month), sumSince(shopDays(b, user, 1), null));
	}

	static JSONObject shopDetail(Backend b, Backend.User user, String start, String end, int type) throws JSONException {
		if (user == null) {
			return noUser();
		}
		JSONArray items = new JSONArray();
		for (java.util.Map.Entry<String, Integer> day : shopDays(b, user, type).entrySet()) {
			if (inRange(day.getKey(), start, end)) {
				items.put(new JSONObject().put("date", day.getKey()).put("sum", String.valueOf(day.getValue())));
			}
		}
		return new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject().put("item", items));
	}

	/** The guide's rewards: {date, detail, sum, kind 2 register or 3 points code}. */
	private static List<String[]> rewards(Backend b, Backend.User user) {
		List<String[]> rewards = new ArrayList<String[]>();
		for (Backend.Member m : b.members.values()) {
			if (user.userId.equals(m.registeredBy)) {
				rewards.add(new String[] { m.registered, "注册会员 " + m.phone, money(REGISTER_REWARD), "2", m.phone });
			}
		}
		for (Backend.Record r : b.records) {
			if (user.userId.equals(r.userId) && r.gain > 0) {
				rewards.add(new String[] { r.created.substring(0, 10), "积分 " + r.phone + " " + r.name, money(CODE_REWARD), "3", r.phone });
			}
		}
		rewards.sort((x, y) -> x[0].compareTo(y[0]));
		return rewards;
	}

	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	static JSONObject guideTotals(Backend b, Backend.User user) throws JSONException {
		if (user == null) {
			return noUser();
		}
		String month = month();
		double register = 0, points = 0, total = 0;
		int members = 0;
		for (String[] r : rewards(b, user)) {
			double value = Double.parseDouble(r[2]);
			total += value;
			if (r[3].equals("2")) {
				members++;
			}
			if (r[0].startsWith(month)) {
				if (r[3].equals("2")) {
					register += value;
				} else {
					points += value;
				}
			}
		}
		// Nothing pays rewards out through this API, so none have been returned yet.
		return sums(money(register + points), money(register), money(points), money(total), money(0), members);
	}

	static JSONObject guideDetail(Backend b, Backend.User user, String start, String end, int type, String phone) throws JSONException {
		if (user == null) {
			return noUser();
		}
		JSONArray items = new JSONArray();
		for (String[] r : rewards(b, user)) {
			boolean kind = type == 1 || type == 4 || r[3].equals(String.valueOf(type));
			if (kind && type != 5 && inRange(r[0], start, end) && (phone.length() == 0 || phone.equals(r[4]))) {
				items.put(new JSONObject().put("date", r[0]).put("detail", r[1]).put("sum", r[2]));
			}
		}
		return new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject().put("item", items));
	}

	static JSONObject activeMembers(Backend b, Backend.User user, String shop, String phone) throws JSONException {
		if (user == null) {
			return noUser();
		}
		if (!user.shops.contains(shop)) {
			return new JSONObject().put("code", 1).put("message", "无权查看门店 " + shop);
		}
		JSONArray items = new JSONArray();
		for (Backend.Member m : b.members.values()) {
			if (!m.shop.equals(shop) || (phone.length() > 0 && !phone.equals(m.phone))) {
				continue;
			}
			String detail = "暂无活动";
			for (Backend.Record r : b.records) {
				if (r.phone.equals(m.phone) && r.gain > 0) {
					detail = r.name + " " + r.created.substring(0, 10);
				}
			}
			items.put(new JSONObject().put("mobile", m.phone).put("name", m.name).put("detail", detail));
		}
		return new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject().put("item", items));
	}
}
