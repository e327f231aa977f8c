/*
 * 替身：EPlus 商城后台的数据与业务（the in-memory store behind ShopServer, standing in for the EPlus shop backend).
 * Seeded once by seed(): the branch, 2 sellers, 3 categories, 7 products (the last one off shelf) with models and stock,
 * ads, regions, help, customer service, and these members (all with password 123456):
 *   13800000001 测试会员   plain member, no orders (cannot apply as distributor before buying: isNeedBuyProduct)
 *   13800000002 分销商小李 distributor with shop, a bank card, proxied/shared products; earns from the orders below
 *   13800000003 老客户王五 plain member with a default address and 2 paid orders in 小李's shop (one finished, one shipped)
 *               and 2 collected products (102 on shelf, 107 off shelf)
 * Ids: a member has a shop id "id" (WSmemberId), a distributor id "fxId" (memberId) and a distributor shop "shopId" (BrandInfoId).
 * Order codes: status 0 待付款, 1 待发货, 2 已发货, 3 已完成, 9 已取消; payStatus 1 once paid. Tabs: waitPay, waitDeal (1, 2), finish, cancel.
 */
package cn.tormerio.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Store {

	static final Object UNKNOWN = new Object();
	private static final double RATE = 0.1; // 分销佣金比例
	private static final long DAY = 86400000L;
	private static final Comparator<Object> BY_SALES = new Comparator<Object>() {
		@Override
		public int compare(Object a, Object b) {
			return ((JSONObject) b).getIntValue("sellCount") - ((JSONObject) a).getIntValue("sellCount");
		}
	};

	final Map<String, String> lastCaptcha = new HashMap<String, String>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final String base;
	private final Random random = new Random();
	private int seq = 1000;
	private long clock; // seeding time, 0 = now
	private JSONObject branch;
	private final List<JSONObject> sellers = new ArrayList<JSONObject>(), categories = new ArrayList<JSONObject>(),
			products = new ArrayList<JSONObject>(), provinces = new ArrayList<JSONObject>(), cities = new ArrayList<JSONObject>(),
			areas = new ArrayList<JSONObject>(), members = new ArrayList<JSONObject>(), orders = new ArrayList<JSONObject>(),
			helps = new ArrayList<JSONObject>();

	Store(String base) {
		this.base = base;
		seed();
	}

	// ---------------------------------------------------------------- seed

	private void seed() {
		branch = o("id", "1", "branchName", "江西二手车交易网", "logo", img("logo"), "shareContent", "江西二手车交易网微商城，好车好物等你来！",
				"branchUrl", base + "/EPlus/shop.html?branchInfoId=1", "reflectPassword", "", "categoryType", "1", "email", "service@jxesc.example",
				"userName", "admin", "enable", "true", "audit", "2", "type", "1", "afterType", "1", "isNeedBuyProduct", "true", "visitCount", 0,
				"aboutUs", "<h3>关于我们</h3><p>江西二手车交易网成立于2008年，提供二手车交易、汽车用品与配件。</p><p>地址：南昌市红谷滩新区</p>",
				"regInstructions", "<h3>注册协议</h3><p>1. 请如实填写手机号与姓名。</p><p>2. 分销商推广商品获得佣金，佣金在订单完成后可提现。</p>");
		sellers.add(o("userId", "201", "factoryName", "江西二手车交易网自营", "deliver", "", "returnAddress", "南昌市红谷滩新区丰和大道1号"));
		sellers.add(o("userId", "202", "factoryName", "南昌车品专营店", "deliver", "36", "returnAddress", "南昌市青山湖区北京东路88号"));
		String[] cats = { "11", "汽车用品", "12", "二手车配件", "13", "车载电子" };
		for (int i = 0; i < cats.length; i += 2) {
			categories.add(o("id", cats[i], "itemName", cats[i + 1]));
		}
		String[][] goods = { { "四季通用汽车座套", "11", "201", "128", "0", "颜色:黑色|米色;规格:标准|加厚" },
				{ "真皮方向盘套", "11", "202", "59", "8", "颜色:黑色|棕色" }, { "原厂雨刮器", "12", "201", "45", "6", "尺寸:22寸|24寸|26寸" },
				{ "高亮LED大灯", "12", "202", "199", "10", "色温:6000K|4300K" }, { "高清行车记录仪", "13", "201", "299", "0", "版本:标准版|高清版;存储:16G|32G" },
				{ "车载蓝牙MP3", "13", "202", "79", "8", "颜色:黑色|白色" }, { "车载香水（停产）", "13", "201", "39", "6", "香型:海洋|柠檬" } };
		for (int i = 0; i < goods.length; i++) {
			products.add(product(String.valueOf(101 + i), goods[i], i));
		}
		product("104").getJSONArray("productModelList").getJSONObject(1).put("stock", 0);
		String[] regions = { "36", "江西省", "3601", "南昌市", "360102", "东湖区", "360103", "西湖区", "3604", "九江市", "360402", "濂溪区", "44", "广东省",
				"4401", "广州市", "440106", "天河区", "4403", "深圳市", "440305", "南山区", "11", "北京市", "1101", "北京市", "110101", "东城区" };
		String province = "", city = "";
		for (int i = 0; i < regions.length; i += 2) {
			String id = regions[i];
			if (id.length() == 2) {
				provinces.add(o("provinceId", province = id, "provinceName", regions[i + 1]));
			} else if (id.length() == 4) {
				cities.add(o("cityId", city = id, "cityName", regions[i + 1], "provinceId", province));
			} else {
				areas.add(o("areaId", id, "areaName", regions[i + 1], "cityId", city));
			}
		}
		String[] help = { "如何下单？", "选择商品规格后点击立即购买或加入购物车，在购物车中结算并填写收货地址即可下单。", "如何成为分销商？",
				"在“我的”页面申请分销，购买过商品的会员填写姓名和验证码即可开通微店。", "佣金何时可以提现？", "订单确认收货后佣金计入可提现金额，满100元即可申请提现。" };
		for (int i = 0; i < help.length; i += 2) {
			helps.add(o("id", id(), "title", help[i], "content", "<p>" + help[i + 1] + "</p>"));
		}
		member("测试会员", "13800000001", "123456");
		JSONObject fx = member("分销商小李", "13800000002", "123456");
		makeDistributor(fx);
		fx.getJSONArray("banks").add(o("id", id(), "accountName", "李小龙", "bankCard", "6222020200112233445", "bankName", "中国工商银行"));
		fx.getJSONObject("proxies").put("101", 1);
		fx.getJSONObject("proxies").put("103", 1);
		fx.getJSONObject("proxies").put("105", 0);
		fx.getJSONArray("shares").add("102");
		JSONObject buyer = member("老客户王五", "13800000003", "123456");
		JSONObject addr = address(o("id", id()), Map.of("contactPerson", "王五", "mobilePhone", "13800000003", "postcode", "330000",
				"provinceId", "36", "cityId", "3601", "areaId", "360102", "address", "八一大道100号"));
		addr.put("isdefault", "1");
		buyer.getJSONArray("addresses").add(addr);
		for (String collected : new String[] { "102", "107" }) {
			call("product_addCollectionAppProduct", Map.of("memberId", buyer.getString("id"), "productId", collected));
		}
		clock = System.currentTimeMillis() - 2 * DAY;
		JSONObject done = makeOrders(buyer, fx.getString("shopId"), Collections.singletonList(line("105", 3, 4)), addr).get(0);
		clock += 3600000L;
		pay(done.getString("orderNO"));
		ship(done);
		clock += DAY;
		setStatus(done, 3, "买家已确认收货，交易完成");
		clock = System.currentTimeMillis() - 10 * 3600000L;
		JSONObject sent = makeOrders(buyer, fx.getString("shopId"), Collections.singletonList(line("101", 0, 1)), addr).get(0);
		pay(sent.getString("orderNO"));
		ship(sent);
		clock = 0;
	}

	private JSONObject product(String id, String[] g, int index) {
		double price = Double.parseDouble(g[3]), freight = Double.parseDouble(g[4]);
		String name = g[0], image = img("p" + id);
		JSONArray keys = new JSONArray();
		List<JSONObject[]> combos = new ArrayList<JSONObject[]>();
		combos.add(new JSONObject[0]);
		for (String key : g[5].split(";")) {
			String keyId = id(), keyName = key.split(":")[0];
			JSONArray values = new JSONArray();
			List<JSONObject[]> next = new ArrayList<JSONObject[]>();
			for (String v : key.split(":")[1].split("\\|")) {
				JSONObject value = o("id", id(), "keyId", keyId, "valueName", v, "keyName", keyName, "type", "text", "datas", new JSONArray());
				values.add(value);
				for (JSONObject[] c : combos) {
					JSONObject[] longer = Arrays.copyOf(c, c.length + 1);
					longer[c.length] = value;
					next.add(longer);
				}
			}
			combos = next;
			keys.add(o("id", keyId, "keyName", keyName, "valueList", values));
		}
		JSONArray models = new JSONArray();
		for (JSONObject[] c : combos) {
			String ids = "", modelName = "";
			JSONArray attributes = new JSONArray();
			for (JSONObject v : c) {
				ids += (ids.length() > 0 ? "," : "") + v.getString("id");
				modelName += (modelName.length() > 0 ? "," : "") + v.getString("keyName") + ":" + v.getString("valueName");
				attributes.add(o("keyName", v.getString("keyName"), "valueName", v.getString("valueName")));
			}
			double p = price + 10 * models.size();
			models.add(o("id", id(), "price", money(p), "originalprice", money(Math.round(p * 1.2)), "stock", 20, "imageUrl", image,
					"valueIds", ids, "modelName", modelName, "attributes", attributes));
		}
		JSONObject seller = find(sellers, "userId", g[2]);
		return o("id", id, "productname", name, "productCode", "JX" + id, "factoryName", seller.getString("factoryName"), "userId", g[2],
				"transportCost", money(freight), "isTransportPay", freight > 0 ? "true" : "false", "sellCount", 10 + 7 * index,
				"readTimes", 100 + 13 * index, "shortDescription", "<p>" + name + "，正品保障，七天无理由退换。</p>",
				"productUrl", base + "/EPlus/product.html?id=" + id, "categoryId", g[1], "status", index < 6 ? 1 : 0,
				"isRecommend", index < 4 ? "true" : "false", "price", models.getJSONObject(0).getString("price"),
				"originalprice", models.getJSONObject(0).getString("originalprice"), "imageUrl", image,
				"productImageList", a(o("imageUrl", image), o("imageUrl", img("p" + id + "b"))), "productModelList", models,
				"attributeKeyList", keys);
	}

	private JSONObject member(String name, String phone, String password) {
		JSONObject m = o("id", id(), "userName", name, "mobilePhone", phone, "password", password, "logo", img("avatar"), "fxId", "",
				"fxPwd", "", "shopId", "", "reflectPassword", "", "visitCount", 0, "cart", new JSONArray(), "collects", new JSONArray(),
				"addresses", new JSONArray(), "proxies", new JSONObject(true), "shares", new JSONArray(), "banks", new JSONArray(),
				"withdrawals", new JSONArray());
		members.add(m);
		return m;
	}

	private void makeDistributor(JSONObject m) {
		m.put("fxId", id());
		m.put("fxPwd", code());
		m.put("shopId", id());
		m.put("categories", JSON.parseArray(JSON.toJSONString(categories))); // 店铺自己的分类，可改名、删除
		m.put("edits", new JSONObject()); // 分销商改过的商品名称、价格
	}

	// ---------------------------------------------------------------- actions

	Object call(String action, Map<String, String> p) {
		JSONObject m, r, x;
		JSONArray list;
		List<Object> out = new ArrayList<Object>();
		switch (action) {
		// home, tab, about, version
		case "tab_getWebAppBranchIndex":
			return o("advertisements", ads(), "advertisementUrl", img("ad4"), "categories", categories, "recommendAppProducts", cards(null, true));
		case "tab_getBranchInfoByApp":
			return branch;
		case "tab_getYunXiaoBaoBranchIndex":
			for (JSONObject c : categories) {
				out.add(o("id", c.get("id"), "itemName", c.get("itemName"), "appproduct", cards(c.getString("id"), false)));
			}
			list = new JSONArray();
			for (int i = 0; i < 3; i++) {
				JSONObject p0 = products.get(i);
				list.add(o("advertisement" + (char) ('A' + i), img("ad" + (5 + i)), "productId", p0.get("id"), "productName", p0.get("productname"),
						"price", p0.get("price"), "imageUrl", p0.get("imageUrl")));
			}
			return o("branchName", branch.get("branchName"), "logo", branch.get("logo"), "advertisements", ads(), "advertisementProduct", list,
					"recommendAppProducts", cards(null, false), "appProductCategoryList", out);
		case "tab_getCustomerServiceList":
			return a(o("name", "客服小美", "phone", "0791-88886666", "qq", "800012345"), o("name", "售后客服", "phone", "0791-88887777", "qq", "800012346"));
		case "tab_getAboutus":
			return o("aboutUs", branch.get("aboutUs"));
		case "tab_getProject":
			return o("androidVersion", "1.1", "apkDownloadLink", base + "/apk/weishang-1.1.apk");
		case "tab_getAlipayBusinessByProject":
			return o("appPartner", "", "appWechatAppId", "", "appWechatMchId", "");
		case "tab_getHelpList":
			return page(helps, p);
		case "tab_getHelpDetail":
			return find(helps, "id", s(p, "id"));
		case "branch_getBranchInfoIndex": // 空 branchInfoId = 总店
			m = s(p, "branchInfoId").length() == 0 ? null : find(members, "shopId", s(p, "branchInfoId"));
			x = m == null ? branch : m;
			x.put("visitCount", x.getIntValue("visitCount") + 1);
			r = res(true, "");
			r.put("visitCount", x.get("visitCount"));
			if (m != null) {
				JSONObject report = report(m, 36500);
				r.put("orderCount", report.get("totalBranchOrder"));
				r.put("memberCount", report.get("memberCount"));
				r.put("totalMoney", report.get("totalBranchMoney"));
			}
			return r;
		case "branch_getBranchInfoByMember":
			m = find(members, "fxId", s(p, "memberId"));
			return m == null ? null : shopInfo(m);
		// product, collect
		case "product_getProductDetail":
			x = product(s(p, "id"));
			if (x != null) {
				x.put("readTimes", x.getIntValue("readTimes") + 1);
			}
			return x;
		case "product_getProductModelByAttribute":
			x = product(s(p, "productId"));
			List<String> wanted = ids(s(p, "valueIds"));
			Collections.sort(wanted);
			for (Object mo : x == null ? new JSONArray() : x.getJSONArray("productModelList")) {
				List<String> have = ids(((JSONObject) mo).getString("valueIds"));
				Collections.sort(have);
				if (have.equals(wanted)) {
					return mo;
				}
			}
			return null;
		case "product_getCollectionAppProductByParams":
			m = ws(p);
			return m == null ? null : find(m.getJSONArray("collects"), "productId", s(p, "productId"));
		case "product_addCollectionAppProduct":
			m = ws(p);
			x = product(s(p, "productId"));
			if (m == null || x == null) {
				return res(false, m == null ? "请先登录" : "商品不存在");
			}
			if (find(m.getJSONArray("collects"), "productId", x.getString("id")) != null) {
				return res(false, "您已收藏过该商品");
			}
			m.getJSONArray("collects").add(o("productId", x.get("id"), "productName", or(s(p, "productName"), x.getString("productname")),
					"imageUrl", or(s(p, "imageUrl"), x.getString("imageUrl")), "price", or(s(p, "price"), x.getString("price")),
					"originalprice", or(s(p, "originalprice"), x.getString("originalprice")), "factoryName", x.get("factoryName"),
					"createDate", date(now())));
			return res(true, "收藏成功");
		case "product_removeCollectionAppProduct":
			m = ws(p);
			x = m == null ? null : find(m.getJSONArray("collects"), "productId", s(p, "productId"));
			return res(x != null && m.getJSONArray("collects").remove(x), "已取消收藏", "未收藏该商品");
		case "product_getCollectAppProductList":
			m = ws(p);
			return m == null ? new JSONArray() : m.getJSONArray("collects");
		case "product_getAppProductList":
			String category = s(p, "categoryId"), key = s(p, "searchKey");
			for (Object c : cards(category.length() > 0 ? category : null, false)) {
				if (((JSONObject) c).getString("productName").contains(key)) {
					out.add(c);
				}
			}
			if ("sellCount".equals(s(p, "orderBy"))) {
				Collections.sort(out, BY_SALES);
			}
			return page(out, p);
		case "tab_getAppProductCategoryList": // memberId(distributor) = his shop's categories
			m = fx(p);
			for (Object c : m == null ? categories : m.getJSONArray("categories")) {
				x = (JSONObject) c;
				out.add(o("id", x.get("id"), "itemName", x.get("itemName"), "catgoryName", x.get("itemName"), "count",
						cards(x.getString("id"), false).size()));
			}
			return out;
		case "product_updateCategory":
		case "product_deleteCategory":
			m = fx(p);
			x = m == null ? null : find(m.getJSONArray("categories"), "id", s(p, "id"));
			boolean rename = action.contains("update");
			if (x == null || rename && s(p, "name").length() == 0) {
				return res(false, x == null ? "分类不存在" : "分类名称不能为空");
			}
			if (rename) {
				x.put("itemName", s(p, "name"));
			} else {
				m.getJSONArray("categories").remove(x);
			}
			return res(true, rename ? "分类已修改" : "分类已删除");
		// cart
		case "product_addShoppingCart":
			m = ws(p);
			if (m == null) {
				return res(false, "请先登录");
			}
			x = product(s(p, "productId"));
			JSONObject model = x == null ? null : model(x, s(p, "modelId"));
			String modelId = model == null ? s(p, "modelId") : model.getString("id");
			JSONObject cartLine = null;
			for (Object l : m.getJSONArray("cart")) {
				if (((JSONObject) l).getString("productId").equals(s(p, "productId")) && ((JSONObject) l).getString("modelId").equals(modelId)) {
					cartLine = (JSONObject) l;
				}
			}
			int amount = Math.max(1, num(s(p, "amount"), 1)) + (cartLine == null ? 0 : cartLine.getIntValue("amount"));
			r = check(s(p, "productId"), modelId, amount);
			if (r == null && cartLine == null) {
				m.getJSONArray("cart").add(o("id", id(), "productId", x.get("id"), "modelId", modelId, "amount", amount));
			} else if (r == null) {
				cartLine.put("amount", amount);
			}
			return r != null ? r : res(true, "加入购物车成功");
		case "product_editShoppingCart":
			list = owner("cart", s(p, "id"));
			if (list == null) {
				return res(false, "购物车商品不存在");
			}
			x = find(list, "id", s(p, "id"));
			r = check(x.getString("productId"), x.getString("modelId"), Math.max(1, num(s(p, "amount"), 1)));
			if (r == null) {
				x.put("amount", Math.max(1, num(s(p, "amount"), 1)));
			}
			return r != null ? r : res(true, "修改成功");
		case "product_delShoppingCart":
			list = owner("cart", s(p, "id"));
			return res(list != null && list.remove(find(list, "id", s(p, "id"))), "删除成功", "购物车商品不存在");
		case "product_getCountShoppingCartNoRead":
			int count = 0;
			m = ws(p);
			for (Object l : m == null ? new JSONArray() : m.getJSONArray("cart")) {
				count += ((JSONObject) l).getIntValue("amount");
			}
			return o("count", count);
		case "product_getShoppingCartList":
			m = ws(p);
			Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
			for (Object l : m == null ? new JSONArray() : m.getJSONArray("cart")) {
				JSONObject cl = (JSONObject) l, pr = product(cl.getString("productId")), mo = model(pr, cl.getString("modelId"));
				if (!groups.containsKey(pr.getString("userId"))) {
					groups.put(pr.getString("userId"), o("factoryName", pr.get("factoryName"), "userId", pr.get("userId"), "shoppingCartList", new JSONArray()));
				}
				boolean effected = pr.getIntValue("status") == 1 && mo != null && mo.getIntValue("stock") > 0;
				groups.get(pr.getString("userId")).getJSONArray("shoppingCartList").add(o("id", cl.get("id"), "productId", pr.get("id"),
						"modelId", cl.get("modelId"), "productname", pr.get("productname"), "modelName", mo == null ? "" : mo.get("modelName"),
						"imageUrl", pr.get("imageUrl"), "price", mo == null ? pr.get("price") : mo.get("price"), "amount", cl.getString("amount"),
						"transportCost", pr.get("transportCost"), "isTransportPay", pr.get("isTransportPay"), "isEffected", String.valueOf(effected),
						"factoryName", pr.get("factoryName"), "userId", pr.get("userId")));
			}
			return new ArrayList<Object>(groups.values());
		// member
		case "member_memberLogin":
			m = find(members, "mobilePhone", s(p, "mobilePhone"));
			if (m == null || !m.getString("password").equals(s(p, "password"))) {
				return res(false, "手机号或密码错误");
			}
			return login(m, "登录成功");
		case "member_distributeRegistration":
			String phone = s(p, "mobilePhone"), password = s(p, "password");
			if (find(members, "mobilePhone", phone) != null) {
				return res(false, "该手机号已注册");
			}
			if (password.length() < 6 || password.length() > 15 || s(p, "userName").length() == 0) {
				return res(false, "请填写用户名和6-15位密码");
			}
			if (!captchaOk(phone, "1", s(p, "captcha"))) {
				return res(false, "验证码错误");
			}
			m = member(s(p, "userName"), phone, password);
			makeDistributor(m);
			return login(m, "注册成功");
		case "member_getSMSCaptcha":
			phone = s(p, "phoneNumber");
			String flag = s(p, "flag");
			m = find(members, "mobilePhone", phone);
			String why = !phone.matches("1\\d{10}") ? "请输入正确的手机号" : !flag.equals("1") && m == null ? "该手机号未注册"
					: flag.equals("1") && p.get("identity") == null && m != null ? "该手机号已注册"
					: flag.equals("1") && p.get("identity") != null && (m == null || m.getString("fxId").length() > 0) ? "该手机号不能申请分销"
					: flag.equals("3") && m.getString("fxId").length() == 0 ? "您还不是分销商" : null;
			if (why != null) {
				return res(false, why);
			}
			// No SMS goes out here, unlike a real SMS captcha: the six-digit code is only kept,
			// under phone/flag for captchaOk and under the phone in lastCaptcha, which
			// ShopServer.lastCaptcha reads.
			String captcha = code();
			captchas.put(phone + "/" + flag, captcha);
			lastCaptcha.put(phone, captcha);
			r = res(true, "验证码已发送");
			return r;
		case "member_retSetPwd":
			m = find(members, "mobilePhone", s(p, "mobilePhone"));
			password = s(p, "newPassword");
			if (m == null || password.length() < 6 || password.length() > 15) {
				return res(false, m == null ? "该手机号未注册" : "密码长度为6-15位");
			}
			if (!captchaOk(m.getString("mobilePhone"), "2", s(p, "captcha"))) {
				return res(false, "验证码错误");
			}
			m.put("password", password);
			return res(true, "密码重置成功");
		case "member_updatePwd":
			m = ws(p);
			password = s(p, "newPassword");
			if (m == null || !m.getString("password").equals(s(p, "oldPassword"))) {
				return res(false, "原密码错误");
			}
			if (password.length() < 6 || password.length() > 15) {
				return res(false, "密码长度为6-15位");
			}
			m.put("password", password);
			return res(true, "密码修改成功");
		case "member_getRegistrationAgreement":
			return o("regInstructions", branch.get("regInstructions"));
		case "member_getMemberInfo":
			m = ws(p);
			r = res(m != null, m != null ? "" : "会员不存在");
			r.put("member", m == null ? null : o("id", m.get("id"), "userName", m.get("userName"), "mobilePhone", m.get("mobilePhone"), "logo", m.get("logo")));
			return r;
		case "tab_getIsNeedBuyProduct":
			m = ws(p);
			return o("isNeedBuyProduct", branch.getString("isNeedBuyProduct"), "hasBuyProduct", String.valueOf(m != null && hasPaid(m)));
		case "member_applyDistribute":
			m = ws(p);
			phone = s(p, "mobilePhone");
			if (m == null || m.getString("fxId").length() > 0) {
				return res(false, m == null ? "请先登录" : "您已是分销商");
			}
			if (branch.getBooleanValue("isNeedBuyProduct") && !hasPaid(m)) {
				return res(false, "需要购买商品才能成为分销商!");
			}
			if (!captchaOk(phone, "1", s(p, "captcha"))) {
				return res(false, "验证码错误");
			}
			makeDistributor(m);
			m.put("userName", or(s(p, "userName"), m.getString("userName")));
			r = res(true, "申请成功");
			r.put("memberId", m.get("fxId"));
			r.put("pwd", m.get("fxPwd"));
			return r;
		// address, region
		case "member_getCustomerAddressList":
			m = ws(p);
			return page(m == null ? new JSONArray() : m.getJSONArray("addresses"), p);
		case "member_setDefaultCustomerAddress":
			list = owner("addresses", s(p, "id"));
			if (list == null) {
				return res(false, "地址不存在");
			}
			x = find(list, "id", s(p, "id"));
			list.remove(x);
			list.add(0, x);
			for (Object ad : list) {
				((JSONObject) ad).put("isdefault", ad == x ? "1" : "0");
			}
			return res(true, "保存成功");
		case "member_deleteCustomerAddress":
			list = owner("addresses", s(p, "id"));
			if (list == null) {
				return res(false, "地址不存在");
			}
			list.remove(find(list, "id", s(p, "id")));
			if (list.size() > 0) {
				list.getJSONObject(0).put("isdefault", "1");
			}
			return res(true, "删除成功");
		case "member_addCustomerAddress":
		case "member_updateCustomerAddress":
			m = ws(p);
			list = action.startsWith("member_add") ? (m == null ? null : m.getJSONArray("addresses")) : owner("addresses", s(p, "id"));
			if (list == null) {
				return res(false, "地址不存在或未登录");
			}
			x = action.startsWith("member_add") ? o("id", id()) : find(list, "id", s(p, "id"));
			if (address(x, p) == null) {
				return res(false, "请完整填写收货人、手机号、地区和详细地址");
			}
			list.remove(x);
			if ("1".equals(p.get("isdefault")) || list.isEmpty() || "1".equals(x.getString("isdefault"))) {
				for (Object ad : list) {
					((JSONObject) ad).put("isdefault", "0");
				}
				x.put("isdefault", "1");
				list.add(0, x);
			} else {
				x.put("isdefault", "0");
				list.add(x);
			}
			r = res(true, "保存成功");
			r.put("customerAddress", x);
			return r;
		case "tab_getProvinceList":
			return provinces;
		case "tab_getCityByProvinceId":
			return filter(cities, "provinceId", s(p, "provinceId"));
		case "tab_getAreaByCityId":
			return filter(areas, "cityId", s(p, "cityId"));
		// orders
		case "appOrder_checkAppProduct":
			String[] ps = s(p, "productIds").split(","), ms = s(p, "modelIds").split(","), as = s(p, "amounts").split(",");
			x = find(orders, "id", s(p, "orderId"));
			if (s(p, "orderId").length() > 0 && (x == null || x.getIntValue("status") != 0)) {
				return fail(6, ps[0], ms[0], 0, x == null ? "订单" : x.getString("orderNO"));
			}
			for (int i = 0; i < ps.length; i++) {
				r = check(ps[i], i < ms.length ? ms[i] : "", x != null ? 0 : i < as.length ? num(as[i], 1) : 1); // 已下的订单，库存在下单时已扣
				if (r != null) {
					return r;
				}
			}
			return res(true, "");
		case "appOrder_getTransportFee":
			x = find(all("addresses"), "id", s(p, "addressId"));
			String provinceId = x != null ? x.getString("provinceId") : s(p, "provinceId");
			Map<String, List<JSONObject>> bySeller = new LinkedHashMap<String, List<JSONObject>>();
			for (String id : ids(s(p, "productIds"))) {
				JSONObject pr = product(id);
				if (pr != null) {
					if (!bySeller.containsKey(pr.getString("userId"))) {
						bySeller.put(pr.getString("userId"), new ArrayList<JSONObject>());
					}
					bySeller.get(pr.getString("userId")).add(pr);
				}
			}
			for (List<JSONObject> group : bySeller.values()) {
				out.add(freight(group, provinceId));
			}
			return out;
		case "appOrder_submitAppOrder":
			return submit(p);
		case "appOrder_getAppOrderByPage":
		case "appOrder_getBranchAppOrderByPage": // 分销商（memberId）店铺里的订单
			boolean shop = action.contains("Branch");
			m = shop ? fx(p) : ws(p);
			String type = s(p, "type"), search = s(p, "searchKey");
			for (int i = orders.size() - 1; i >= 0 && m != null; i--) {
				x = orders.get(i);
				int st = x.getIntValue("status");
				boolean typeOk = type.equals("waitPay") ? st == 0 : type.equals("waitDeal") ? st == 1 || st == 2
						: type.equals("finish") ? st == 3 : type.equals("cancel") ? st == 9 : true;
				if ((shop ? x.getString("branchInfoId").equals(m.getString("shopId")) : x.getString("memberId").equals(m.getString("id"))) && typeOk
						&& (x.getString("orderNO").contains(search) || x.getJSONArray("productOrderList").toJSONString().contains(search))) {
					out.add(x);
				}
			}
			return page(out, p);
		case "appOrder_getAppOrderDetail":
			return find(orders, "id", s(p, "id"));
		case "appOrder_getAppOrderFlow":
			x = find(orders, "id", s(p, "id"));
			list = new JSONArray();
			for (Object f : x == null ? new JSONArray() : x.getJSONArray("flow")) {
				list.add(0, f);
			}
			return list;
		case "appOrder_confirm":
			x = find(orders, "id", s(p, "id"));
			if (x == null || x.getIntValue("status") != 1 && x.getIntValue("status") != 2) {
				return res(false, "订单状态不能确认收货");
			}
			setStatus(x, 3, "买家已确认收货，交易完成");
			return res(true, "确认收货成功");
		case "appOrder_cancelAppOrder":
			x = find(orders, "id", s(p, "id"));
			if (x == null || x.getIntValue("status") != 0) {
				return res(false, "只能取消未付款的订单");
			}
			for (Object l : x.getJSONArray("productOrderList")) {
				JSONObject mo = model(product(((JSONObject) l).getString("productId")), ((JSONObject) l).getString("modelId"));
				mo.put("stock", mo.getIntValue("stock") + ((JSONObject) l).getIntValue("amout"));
			}
			setStatus(x, 9, "订单已取消");
			return res(true, "订单已取消");
		case "appOrder_applyRefund":
		case "appOrder_sureRefund":
			x = find(orders, "id", s(p, "id"));
			boolean apply = action.equals("appOrder_applyRefund");
			String refund = x == null ? "" : x.getJSONArray("productOrderList").getJSONObject(0).getString("refundStatus");
			if (x == null || x.getIntValue("payStatus") != 1 || !refund.equals(apply ? "0" : "1")) {
				return res(false, apply ? "该订单不能申请退货" : "该订单不能确认退货");
			}
			for (Object l : x.getJSONArray("productOrderList")) {
				((JSONObject) l).put("refundStatus", apply ? "1" : "3");
			}
			if (apply) {
				JSONObject seller = find(sellers, "userId", x.getString("userId"));
				x.fluentPut("returnPerson", seller.get("factoryName")).fluentPut("returnContactNo", "0791-88887777").fluentPut("returnZipCode", "330000")
						.fluentPut("returnAddress", seller.get("returnAddress")).fluentPut("returnRemark", "请保持商品完好，附上订单号");
			}
			flow(x, apply ? "买家申请退货，退款金额 ¥" + or(s(p, "money"), money(x.getDoubleValue("totalMoney"))) + "，原因：" + s(p, "reason")
					: "买家已确认退货（" + s(p, "amount") + "件）：" + s(p, "reason"));
			return res(true, apply ? "退货申请已提交" : "已确认退货");
		// distribution
		case "product_addShareAppProduct":
			m = fx(p);
			x = product(s(p, "productId"));
			if (m == null || x == null) {
				return res(false, m == null ? "您还不是分销商" : "商品不存在");
			}
			if (!m.getJSONArray("shares").contains(x.getString("id"))) {
				m.getJSONArray("shares").add(x.getString("id"));
			}
			return res(true, "分享成功");
		case "product_delShareAppProduct":
			m = fx(p);
			return res(m != null && m.getJSONArray("shares").remove(s(p, "productId")), "已删除", "该商品不在分享列表中");
		case "product_addProxyAppProduct":
			m = fx(p);
			x = product(s(p, "productId"));
			if (m == null || x == null || x.getIntValue("status") != 1 || m.getJSONObject("proxies").containsKey(x.getString("id"))) {
				return res(false, m == null ? "您还不是分销商" : x == null || x.getIntValue("status") != 1 ? "该商品已下架" : "您已代理该商品");
			}
			m.getJSONObject("proxies").put(x.getString("id"), 1);
			return res(true, "代理成功");
		case "product_removeProxyAppProduct":
			m = fx(p);
			return res(m != null && m.getJSONObject("proxies").remove(s(p, "productId")) != null, "已取消代理", "您未代理该商品");
		case "product_changeProxyProductStatus":
			m = fx(p);
			if (m == null || !m.getJSONObject("proxies").containsKey(s(p, "productId"))) {
				return res(false, "您未代理该商品");
			}
			if (p.containsKey("productName")) { // 编辑页保存的名称、价格
				if (s(p, "productName").length() == 0 || num(s(p, "price")) <= 0) {
					return res(false, "请填写商品名称和价格");
				}
				m.getJSONObject("edits").put(s(p, "productId"), o("productname", s(p, "productName"), "price", money(num(s(p, "price")))));
			}
			m.getJSONObject("proxies").put(s(p, "productId"), "1".equals(s(p, "status")) ? 1 : 0);
			return res(true, "1".equals(s(p, "status")) ? "已上架" : "已下架");
		case "product_getDistributeAppProductList":
		case "product_getProxyAppProductList":
		case "product_getShareAppProductList":
			m = fx(p);
			for (JSONObject pr : m == null ? new ArrayList<JSONObject>() : products) {
				Integer shelf = m.getJSONObject("proxies").getInteger(pr.getString("id"));
				boolean take = action.contains("Distribute") ? pr.getIntValue("status") == 1 && pr.getString("productname").contains(s(p, "searchKey"))
						: action.contains("Proxy") ? shelf != null && shelf == num(s(p, "status"), 1) : m.getJSONArray("shares").contains(pr.getString("id"));
				if (take) {
					x = m.getJSONObject("edits").containsKey(pr.getString("id")) ? m.getJSONObject("edits").getJSONObject(pr.getString("id")) : pr;
					out.add(o("id", pr.get("id"), "productName", x.get("productname"), "imageUrl", pr.get("imageUrl"), "sellCount", pr.get("sellCount"),
							"price", x.get("price"), "linePrice", pr.get("originalprice"), "isRecommend", pr.get("isRecommend"),
							"productStatus", pr.get("status"), "isProxy", String.valueOf(shelf != null),
							"productUrl", pr.getString("productUrl") + "&branchInfoId=" + m.getString("shopId")));
				}
			}
			return page(out, p);
		case "branch_getBranchInfoCommission":
			m = find(members, "shopId", s(p, "branchInfoId"));
			if (m == null) {
				return null;
			}
			double earned = 0, pending = 0, month = 0, withdrawn = 0;
			for (JSONObject od : shopOrders(m, 36500)) {
				double c = od.getDoubleValue("commission");
				earned += od.getIntValue("status") == 3 ? c : 0;
				pending += od.getIntValue("status") == 1 || od.getIntValue("status") == 2 ? c : 0;
				month += od.getIntValue("status") == 3 && od.getLongValue("time") > now() - 30 * DAY ? c : 0;
			}
			for (Object w : m.getJSONArray("withdrawals")) {
				withdrawn += ((JSONObject) w).getDoubleValue("money");
			}
			return o("totalMoney", money(earned), "memberMoney", money(earned - withdrawn), "reflectMoney", money(withdrawn), "monthMoney", money(month),
					"estimateMoney", money(pending), "monthLineMoney", money(month), "monthChannelMoney", money(0));
		case "branch_getMemberBankList":
			m = fx(p);
			return m == null ? new JSONArray() : m.getJSONArray("banks");
		case "branch_addReflectApply":
			m = fx(p);
			double asked = num(s(p, "money"));
			if (m == null || find(m.getJSONArray("banks"), "id", s(p, "memberBankId")) == null) {
				return res(false, m == null ? "您还不是分销商" : "请选择银行卡");
			}
			if (m.getString("reflectPassword").length() > 0 && !m.getString("reflectPassword").equals(s(p, "password"))) {
				return res(false, "提现密码错误");
			}
			x = (JSONObject) call("branch_getBranchInfoCommission", Map.of("branchInfoId", m.getString("shopId")));
			if (asked < 100 || asked > 20000 || asked > x.getDoubleValue("memberMoney") + 0.001) {
				return res(false, "提现金额须在100至20000之间且不超过可提现金额");
			}
			m.getJSONArray("withdrawals").add(o("createDate", date(now()), "money", money(asked), "status", "1", "memberBankId", s(p, "memberBankId")));
			return res(true, "提现申请已提交");
		case "branch_getReflectApplyList":
			m = fx(p);
			list = new JSONArray();
			for (Object w : m == null ? new JSONArray() : m.getJSONArray("withdrawals")) {
				list.add(0, w);
			}
			return page(list, p);
		case "branch_setReflectPassword":
			m = fx(p);
			if (m == null || s(p, "password").length() < 6 || !captchaOk(m.getString("mobilePhone"), "3", s(p, "captcha"))) {
				return res(false, m == null ? "您还不是分销商" : s(p, "password").length() < 6 ? "提现密码不能少于6位" : "验证码错误");
			}
			m.put("reflectPassword", s(p, "password"));
			return res(true, "提现密码设置成功");
		case "branch_getSaleRecordList":
			m = find(members, "shopId", s(p, "branchInfoId"));
			for (JSONObject od : m == null ? new ArrayList<JSONObject>() : shopOrders(m, 36500)) {
				out.add(0, o("orderNO", od.get("orderNO"), "orderTime", od.get("createDate"), "totalMoney", money(od.getDoubleValue("totalMoney")),
						"lineMoney", money(od.getDoubleValue("commission")), "channelMoney", money(0)));
			}
			return page(out, p);
		// statistics
		case "member_getSalesReport":
			m = fx(p);
			String window = s(p, "searchTime");
			int days = window.equals("1days") ? 1 : window.equals("3days") ? 3 : window.equals("themonth") ? 30 : window.equals("thequarter") ? 90 : 7;
			return m == null ? report(o("shopId", ""), days) : report(m, days);
		default:
			return UNKNOWN;
		}
	}

	// ---------------------------------------------------------------- members, captchas

	private JSONObject login(JSONObject m, String msg) {
		JSONObject r = res(true, msg);
		r.put("memberList", a(o("id", m.get("id"), "userName", m.get("userName"), "pwd", m.get("fxPwd"))));
		r.put("member", o("id", m.get("fxId"), "pwd", m.get("fxPwd"), "userName", m.get("userName")));
		r.put("distributeMemberId", m.get("fxId"));
		r.put("distributeMemberpwd", m.get("fxPwd"));
		return r;
	}

	private boolean captchaOk(String phone, String flag, String code) {
		return code.length() > 0 && code.equals(captchas.get(phone + "/" + flag)) && captchas.remove(phone + "/" + flag) != null;
	}

	private JSONObject ws(Map<String, String> p) {
		return find(members, "id", s(p, "memberId"));
	}

	private JSONObject fx(Map<String, String> p) {
		return s(p, "memberId").length() == 0 ? null : find(members, "fxId", s(p, "memberId"));
	}

	private boolean hasPaid(JSONObject m) {
		for (JSONObject od : orders) {
			if (od.getString("memberId").equals(m.getString("id")) && od.getIntValue("payStatus") == 1) {
				return true;
			}
		}
		return false;
	}

	private JSONObject shopInfo(JSONObject m) {
		return o("id", m.get("shopId"), "branchName", m.get("userName") + "的微店", "logo", m.get("logo"), "shareContent",
				m.get("userName") + "的微店，精选好物，欢迎选购！", "branchUrl", base + "/EPlus/shop.html?branchInfoId=" + m.get("shopId"),
				"reflectPassword", m.get("reflectPassword"), "categoryType", "1", "email", "", "userName", m.get("userName"), "enable", "true",
				"audit", "2", "type", "1", "afterType", "1");
	}

	// ---------------------------------------------------------------- products, orders

	private JSONObject product(String id) {
		return find(products, "id", id);
	}

	private static JSONObject model(JSONObject product, String modelId) {
		JSONArray models = product == null ? new JSONArray() : product.getJSONArray("productModelList");
		return modelId.length() == 0 ? (models.isEmpty() ? null : models.getJSONObject(0)) : find(models, "id", modelId);
	}

	/** null when the product/model can be bought in this amount, else the failure answer (code 1-5). */
	private JSONObject check(String productId, String modelId, int amount) {
		JSONObject pr = product(productId), mo = pr == null ? null : model(pr, modelId);
		String name = pr == null ? "商品" : pr.getString("productname");
		if (mo == null) {
			return fail(pr == null ? 4 : 5, productId, modelId, 0, name);
		}
		if (pr.getIntValue("status") != 1) {
			return fail(2, productId, mo.getString("id"), mo.getIntValue("stock"), name);
		}
		return mo.getIntValue("stock") < amount ? fail(1, productId, mo.getString("id"), mo.getIntValue("stock"), name) : null;
	}

	private static JSONObject fail(int code, String productId, String modelId, int stock, String name) {
		JSONObject r = res(false, name + "," + (code == 1 ? "库存不足" : code < 4 ? "已下架" : code < 6 ? "已失效" : "订单已失效"));
		return r.fluentPut("code", String.valueOf(code)).fluentPut("productId", productId).fluentPut("modelId", modelId)
				.fluentPut("stock", String.valueOf(stock));
	}

	private Object[] line(String productId, int model, int amount) {
		return new Object[] { product(productId), product(productId).getJSONArray("productModelList").getJSONObject(model), amount };
	}

	private JSONObject freight(List<JSONObject> group, String provinceId) {
		double fee = 0;
		for (JSONObject pr : group) {
			fee = Math.max(fee, "true".equals(pr.getString("isTransportPay")) ? num(pr.getString("transportCost")) : 0);
		}
		JSONObject seller = find(sellers, "userId", group.get(0).getString("userId"));
		String deliver = seller.getString("deliver");
		return o("userId", seller.get("userId"), "fee", money(fee), "code", deliver.length() == 0 || deliver.contains(provinceId) ? "1" : "0");
	}

	private Object submit(Map<String, String> p) {
		JSONObject m = ws(p), addr, r = res(true, "下单成功");
		String password = "";
		if (m == null && s(p, "memberId").length() > 0) {
			return res(false, "请先登录");
		}
		addr = m == null ? null : find(m.getJSONArray("addresses"), "id", s(p, "addressId"));
		if (addr == null && (addr = address(new JSONObject(), p)) == null) {
			return res(false, "请填写收货地址");
		}
		if (m == null && (m = find(members, "mobilePhone", addr.getString("mobilePhone"))) == null) {
			m = member(addr.getString("contactPerson"), addr.getString("mobilePhone"), password = code());
		}
		List<Object[]> lines = new ArrayList<Object[]>();
		List<String> cartIds = ids(s(p, "cartIds"));
		String[] ps = s(p, "productIds").split(","), ms = s(p, "modelIds").split(","), as = s(p, "amounts").split(",");
		for (int i = 0; i < (cartIds.isEmpty() ? ps.length : cartIds.size()); i++) {
			JSONObject cl = cartIds.isEmpty() ? null : find(m.getJSONArray("cart"), "id", cartIds.get(i));
			if (!cartIds.isEmpty() && cl == null) {
				return res(false, "购物车商品不存在");
			}
			String productId = cl != null ? cl.getString("productId") : ps[i], modelId = cl != null ? cl.getString("modelId") : i < ms.length ? ms[i] : "";
			int amount = cl != null ? cl.getIntValue("amount") : Math.max(1, num(i < as.length ? as[i] : "", 1));
			JSONObject failed = check(productId, modelId, amount);
			if (failed != null) {
				return failed;
			}
			lines.add(new Object[] { product(productId), model(product(productId), modelId), amount });
		}
		for (Object[] l : lines) {
			List<JSONObject> group = Collections.singletonList((JSONObject) l[0]);
			if (freight(group, addr.getString("provinceId")).getString("code").equals("0")) {
				return res(false, ((JSONObject) l[0]).getString("factoryName") + "不配送到该地区");
			}
		}
		JSONArray numbers = new JSONArray(), ids = new JSONArray();
		for (JSONObject od : makeOrders(m, s(p, "branchInfoId"), lines, addr)) {
			numbers.add(od.get("orderNO"));
			ids.add(od.get("id"));
		}
		for (String id : cartIds) {
			m.getJSONArray("cart").remove(find(m.getJSONArray("cart"), "id", id));
		}
		return r.fluentPut("orderNO", numbers).fluentPut("orderIds", ids).fluentPut("password", password).fluentPut("mobilePhone",
				password.length() > 0 ? m.get("mobilePhone") : "");
	}

	/** One waitPay order per seller group; stock is cut. lines: {product, model, amount}. */
	private List<JSONObject> makeOrders(JSONObject buyer, String branchInfoId, List<Object[]> lines, JSONObject addr) {
		JSONObject shop = find(members, "shopId", branchInfoId);
		Map<String, List<Object[]>> groups = new LinkedHashMap<String, List<Object[]>>();
		for (Object[] l : lines) {
			String seller = ((JSONObject) l[0]).getString("userId");
			if (!groups.containsKey(seller)) {
				groups.put(seller, new ArrayList<Object[]>());
			}
			groups.get(seller).add(l);
		}
		List<JSONObject> made = new ArrayList<JSONObject>();
		for (List<Object[]> group : groups.values()) {
			JSONArray children = new JSONArray();
			List<JSONObject> prods = new ArrayList<JSONObject>();
			double goods = 0;
			int pieces = 0; // 共N件商品
			for (Object[] l : group) {
				JSONObject pr = (JSONObject) l[0], mo = (JSONObject) l[1];
				int amount = (Integer) l[2];
				goods += num(mo.getString("price")) * amount;
				pieces += amount;
				mo.put("stock", mo.getIntValue("stock") - amount);
				pr.put("sellCount", pr.getIntValue("sellCount") + amount);
				prods.add(pr);
				children.add(o("productId", pr.get("id"), "modelId", mo.get("id"), "productName", pr.get("productname"), "imageUrl", mo.get("imageUrl"),
						"productModel", mo.get("modelName"), "refundStatus", "0", "amout", amount, "pirice", mo.get("price"),
						"attributes", mo.get("attributes")));
			}
			double fee = num(freight(prods, addr.getString("provinceId")).getString("fee"));
			String id = id();
			JSONObject od = o("id", id, "orderNO", new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + id, "memberId", buyer.get("id"),
					"branchInfoId", shop == null ? branch.get("id") : branchInfoId, "branchName", shop == null ? branch.get("branchName") : shopInfo(shop).get("branchName"),
					"userId", prods.get(0).get("userId"), "factoryName", prods.get(0).get("factoryName"), "status", 0, "orderStatus", 0, "payStatus", 0,
					"totalMoney", goods + fee, "transportCost", fee, "goodCount", pieces, "commission", shop == null ? 0 : Math.round(goods * RATE * 100) / 100.0,
					"time", now(), "createDate", date(now()), "contactPerson", addr.get("contactPerson"), "mobilePhone", addr.get("mobilePhone"),
					"postcode", addr.get("postcode"), "address", addr.getString("proName") + addr.get("cityName") + addr.get("disName") + addr.get("address"),
					"expressNo", "", "logisticsCompany", "", "productOrderList", children, "appProductOrderList", children, "flow", new JSONArray(),
					"returnPerson", "", "returnContactNo", "", "returnZipCode", "", "returnAddress", "", "returnRemark", "");
			flow(od, "订单已提交，等待买家付款");
			orders.add(od);
			made.add(od);
		}
		return made;
	}

	/** A distributor's push account: the login answer's distributeMemberId and distributeMemberpwd. */
	boolean pushAccount(String id, String password) {
		JSONObject m = id.length() == 0 ? null : find(members, "fxId", id);
		return m != null && m.getString("fxPwd").equals(password);
	}

	boolean pay(String orderNO) {
		JSONObject od = find(orders, "orderNO", orderNO);
		if (od == null || od.getIntValue("status") != 0) {
			return false;
		}
		od.put("payStatus", 1);
		setStatus(od, 1, "买家已付款 ¥" + money(od.getDoubleValue("totalMoney")) + "，等待卖家发货");
		return true;
	}

	boolean addFlow(String orderNO, String remark) {
		JSONObject od = find(orders, "orderNO", orderNO);
		if (od != null) {
			flow(od, remark);
		}
		return od != null;
	}

	private void ship(JSONObject od) {
		od.put("expressNo", "SF" + od.get("orderNO"));
		od.put("logisticsCompany", "顺丰速运");
		setStatus(od, 2, "卖家已发货，顺丰速运 SF" + od.get("orderNO"));
	}

	private void setStatus(JSONObject od, int status, String remark) {
		od.put("status", status);
		od.put("orderStatus", status);
		flow(od, remark);
	}

	private void flow(JSONObject od, String remark) {
		od.getJSONArray("flow").add(o("createDate", date(now()), "remark", remark, "imageUrl", img("flow")));
	}

	/** The orders of a distributor's shop in the last days, not cancelled. */
	private List<JSONObject> shopOrders(JSONObject m, int days) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject od : orders) {
			if (od.getString("branchInfoId").equals(m.getString("shopId")) && od.getIntValue("status") != 9 && od.getLongValue("time") > now() - days * DAY) {
				found.add(od);
			}
		}
		return found;
	}

	private JSONObject report(JSONObject m, int days) {
		double all = 0, paid = 0;
		int paidCount = 0;
		List<Object> buyers = new ArrayList<Object>(), payers = new ArrayList<Object>();
		for (JSONObject od : shopOrders(m, days)) {
			all += od.getDoubleValue("totalMoney");
			if (!buyers.contains(od.get("memberId"))) {
				buyers.add(od.get("memberId"));
			}
			if (od.getIntValue("payStatus") == 1) {
				paid += od.getDoubleValue("totalMoney");
				paidCount++;
				if (!payers.contains(od.get("memberId"))) {
					payers.add(od.get("memberId"));
				}
			}
		}
		return o("totalBranchMoney", money(all), "totalSuccessBranchMoney", money(paid), "memberPerMoney", money(payers.isEmpty() ? 0 : paid / payers.size()),
				"memberCount", String.valueOf(buyers.size()), "totalBranchOrder", String.valueOf(shopOrders(m, days).size()),
				"totalSuccessBranchOrder", String.valueOf(paidCount));
	}

	// ---------------------------------------------------------------- addresses, lists

	/** Fills the address record from the form; null when a field is missing or a region is unknown. */
	private JSONObject address(JSONObject x, Map<String, String> p) {
		JSONObject pr = find(provinces, "provinceId", s(p, "provinceId")), ci = find(cities, "cityId", s(p, "cityId")),
				ar = find(areas, "areaId", s(p, "areaId"));
		if (pr == null || ci == null || ar == null || s(p, "contactPerson").length() == 0 || s(p, "mobilePhone").length() == 0 || s(p, "address").length() == 0) {
			return null;
		}
		return x.fluentPut("contactPerson", s(p, "contactPerson")).fluentPut("mobilePhone", s(p, "mobilePhone")).fluentPut("postcode", s(p, "postcode"))
				.fluentPut("provinceId", pr.get("provinceId")).fluentPut("cityId", ci.get("cityId")).fluentPut("areaId", ar.get("areaId"))
				.fluentPut("proName", pr.get("provinceName")).fluentPut("cityName", ci.get("cityName")).fluentPut("disName", ar.get("areaName"))
				.fluentPut("address", s(p, "address"));
	}

	/** The member list ("cart", "addresses") that holds the record with this id. */
	private JSONArray owner(String key, String id) {
		for (JSONObject m : members) {
			if (find(m.getJSONArray(key), "id", id) != null) {
				return m.getJSONArray(key);
			}
		}
		return null;
	}

	private List<Object> all(String key) {
		List<Object> found = new ArrayList<Object>();
		for (JSONObject m : members) {
			found.addAll(m.getJSONArray(key));
		}
		return found;
	}

	private JSONArray ads() {
		return a(o("image", img("ad1"), "url", base + "/EPlus/shop.html?branchInfoId=1", "type", "1", "text", ""),
				o("image", img("ad2"), "url", "", "type", "2", "text", "<h3>新店开业</h3><p>全场汽车用品满200减20！</p>"),
				o("image", img("ad3"), "url", "", "type", "3", "text", ""));
	}

	/** On-shelf products as list cards, of a category (null = all), optionally only the recommended ones. */
	private JSONArray cards(String categoryId, boolean recommended) {
		JSONArray found = new JSONArray();
		for (JSONObject pr : products) {
			if (pr.getIntValue("status") == 1 && (categoryId == null || categoryId.equals(pr.getString("categoryId")))
					&& (!recommended || "true".equals(pr.getString("isRecommend")))) {
				found.add(o("id", pr.get("id"), "productName", pr.get("productname"), "price", pr.get("price"), "originalprice", pr.get("originalprice"),
						"imageUrl", pr.get("imageUrl"), "sellCount", pr.get("sellCount")));
			}
		}
		return found;
	}

	private static JSONObject page(List<?> list, Map<String, String> p) {
		int current = Math.max(1, num(s(p, "current"), 1)), from = Math.min(list.size(), (current - 1) * 10);
		return o("current", current, "count", list.size(), "pageList", new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + 10))));
	}

	private static List<JSONObject> filter(List<JSONObject> list, String key, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject x : list) {
			if (value.equals(x.getString(key))) {
				found.add(x);
			}
		}
		return found;
	}

	private static JSONObject find(List<?> list, String key, String value) {
		for (Object x : list) {
			if (value != null && value.equals(((JSONObject) x).getString(key))) {
				return (JSONObject) x;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- small helpers

	/** The answer every ok/fail reader finds its key in: isSuccess/status/code "1"|"0", success, msg/reason/info. */
	private static JSONObject res(boolean ok, String msg) {
		String flag = ok ? "1" : "0";
		return o("isSuccess", flag, "status", flag, "code", flag, "success", ok, "msg", msg, "reason", msg, "info", msg);
	}

	private static JSONObject res(boolean ok, String okMsg, String failMsg) {
		return res(ok, ok ? okMsg : failMsg);
	}

	private static JSONObject o(Object... keysAndValues) {
		JSONObject x = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			x.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return x;
	}

	private static JSONArray a(Object... items) {
		return new JSONArray(new ArrayList<Object>(Arrays.asList(items)));
	}

	private static String s(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key).trim();
	}

	private static String or(String value, String otherwise) {
		return value.length() > 0 ? value : otherwise;
	}

	private static List<String> ids(String commaList) {
		List<String> found = new ArrayList<String>();
		for (String id : commaList.split(",")) {
			if (id.trim().length() > 0) {
				found.add(id.trim());
			}
		}
		return found;
	}

	private static int num(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static double num(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	private long now() {
		return clock != 0 ? clock : System.currentTimeMillis();
	}

	private static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private String id() {
		return String.valueOf(++seq);
	}

	private String code() {
		return String.format(Locale.US, "%06d", random.nextInt(1000000));
	}

	private String img(String name) {
		return base + "/img/" + name + ".png";
	}
}
