package backend;

/**
 * The backend replacement's seed data: staff of the four roles, members, activities, gifts,
 * products, activity pages, links and the current version.
 */
final class Seed {

	private Seed() {
	}

	static void into(Backend b) {
		user(b, "U001", "13800000000", "123456", 0, "张导购", "100001", "100002");
		user(b, "U002", "13800000001", "123456", 1, "赵店员", "100001");
		user(b, "U003", "13800000002", "123456", 2, "李物流", "100001");
		user(b, "U004", "13800000003", "123456", 3, "王店长", "100002");
		user(b, "U005", "13800000005", "123456", 0, "孙导购", "100003");
		user(b, "U006", "13800000006", "123456", 1, "钱店员", "100003");
		member(b, "13900000001", "陈会员", 100, "100001", "U001", "2026-01-15");
		member(b, "13900000002", "刘会员", 500, "100002", "U001", "2026-02-03");
		member(b, "13900000003", "吴会员", 80, "100002", "U004", "2026-03-08");
		member(b, "13900000004", "郑会员", 500, "100001", "U001", "2026-04-20");
		record(b, "13900000002", "单罐积分", 10, "积分", "2026-02-10 10:00:00", "100002", "U001");
		record(b, "13900000002", "单罐积分", 10, "积分", "2026-02-11 15:30:00", "100002", "U001");
		record(b, "13900000002", "婴儿湿巾x1", -50, "兑换", "2026-02-12 09:12:00", "100002", "U001");
		activity(b, "1", "单罐积分", 0, 10, "任意数量积分码，每个10分");
		activity(b, "2", "两罐同扫", 2, 15, "须同时扫描2个积分码，每个15分");
		category(b.giftCategories, "1", "母婴用品", "宝宝日常所需", "cat1.png");
		category(b.giftCategories, "2", "生活用品", "家居生活好物", "cat2.png");
		gift(b, "G1", 1, "婴儿湿巾", 50, "市场价 ¥20", "gift1.png");
		gift(b, "G2", 1, "奶瓶", 120, "市场价 ¥59", "gift2.png");
		gift(b, "G3", 2, "保温杯", 200, "市场价 ¥99", "gift1.png");
		gift(b, "G4", 2, "毛巾", 80, "市场价 ¥35", "gift2.png");
		category(b.productCategories, "1", "婴儿奶粉", "分段配方奶粉", "cat1.png");
		category(b.productCategories, "2", "婴儿辅食", "米粉与果泥", "cat2.png");
		product(b, "P1", 1, "英氏一段奶粉", "¥298", "0-6个月", "product1.html", "prod1.png");
		product(b, "P2", 1, "英氏二段奶粉", "¥288", "6-12个月", "product2.html", "prod2.png");
		product(b, "P3", 2, "英氏米粉", "¥68", "6个月以上", "product3.html", "prod1.png");
		b.events.add(new String[] { "E1", "2", "春季积分翻倍", "三月积分码双倍积分", "2026-03-01", "event1.png", "event1.html" });
		b.events.add(new String[] { "E2", "1", "内部测试活动", "不对外显示", "2026-03-02", "event2.png", "event2.html" });
		b.events.add(new String[] { "E3", "2", "新会员礼", "注册即送湿巾一包", "2026-03-05", "event2.png", "event2.html" });
		b.events.add(new String[] { "E4", "2", "门店开业", "新店开业满减", "2026-04-01", "event1.png", "event3.html" });
		b.events.add(new String[] { "E5", "2", "六一儿童节", "节日礼品兑换", "2026-06-01", "event2.png", "event4.html" });
		b.links.add(new String[] { "英氏官网", "site.html" });
		b.links.add(new String[] { "育儿知识", "knowledge.html" });
		b.version = new String[] { "1.0", "修复已知问题", "engnice.apk" };
	}

	private static void user(Backend b, String id, String phone, String password, int role, String name, String... shops) {
		Backend.User user = new Backend.User();
		user.userId = id;
		user.phone = phone;
		user.password = password;
		user.role = role;
		user.trueName = name;
		for (String shop : shops) {
			user.shops.add(shop);
		}
		b.users.put(id, user);
	}

	private static void member(Backend b, String phone, String name, int gains, String shop, String by, String date) {
		Backend.Member member = new Backend.Member();
		member.phone = phone;
		member.name = name;
		member.password = "123456";
		member.gains = gains;
		member.shop = shop;
		member.registeredBy = by;
		member.registered = date;
		b.members.put(phone, member);
	}

	private static void record(Backend b, String phone, String name, int gain, String itype, String created, String shop, String by) {
		Backend.Record r = new Backend.Record();
		r.phone = phone;
		r.name = name;
		r.gain = gain;
		r.itype = itype;
		r.created = created;
		r.shop = shop;
		r.userId = by;
		b.records.add(r);
	}

	private static void activity(Backend b, String id, String name, int qnty, int points, String remark) {
		Backend.Activity a = new Backend.Activity();
		a.id = id;
		a.name = name;
		a.qnty = qnty;
		a.points = points;
		a.remark = remark;
		b.activities.add(a);
	}

	private static void category(java.util.List<Backend.Category> list, String page, String name, String info, String src) {
		Backend.Category c = new Backend.Category();
		c.page = page;
		c.name = name;
		c.info = info;
		c.src = src;
		list.add(c);
	}

	private static void gift(Backend b, String id, int page, String name, int sale, String offer, String src) {
		Backend.Gift g = new Backend.Gift();
		g.id = id;
		g.page = page;
		g.name = name;
		g.sale = sale;
		g.offer = offer;
		g.src = src;
		b.gifts.add(g);
	}

	private static void product(Backend b, String id, int page, String name, String price, String fit, String src, String mapsrc) {
		Backend.Product p = new Backend.Product();
		p.id = id;
		p.page = page;
		p.name = name;
		p.price = price;
		p.fit = fit;
		p.src = src;
		p.mapsrc = mapsrc;
		b.products.add(p);
	}
}
