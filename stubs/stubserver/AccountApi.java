/*
 * The server stand-in's (StubServer) handlers for the "Me" screens: the user's own data and password, the delivery and
 * invoice-mailing address books, a company's first-business, invoice and qualification data, the bound companies,
 * ordering limits, authorised products and messages. Tables: users, receiptAddresses, invoiceAddresses,
 * supplierBindings and suppliers (read only), userInfo, invoiceInfo, qualifications, orderLimits, authorisedProducts,
 * messages.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {
    private static final String MOBILE = "^1[3-9]\\d{9}$";

    static void register(StubServer s) {
        // ---- the user's own data
        s.get("/user/{userId}/GetMyUserInfo", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.p("userId"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Object> info = profile(req.db, req.p("userId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vipName", info.get("vipName"));
            data.put("yyzhh", info.get("yyzhh"));
            data.put("address", info.get("zcdz"));
            data.put("loginName", Db.s(user, "loginName"));
            data.put("linkPersonName", info.get("linkPersonName"));
            data.put("tel", info.get("tel"));
            return StubServer.ok(data);
        });
        s.get("/user/{userId}/{name}/{tel}/UpdateMyUserInfo", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.p("userId"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            if (req.p("name").trim().isEmpty()) {
                return StubServer.fail("请填写联系人");
            }
            if (!req.p("tel").matches(MOBILE)) {
                return StubServer.fail("请输入合法的手机号");
            }
            user.put("name", req.p("name").trim());
            user.put("tel", req.p("tel"));
            return StubServer.reply("1", "修改成功", null);
        });
        s.post("/user/PostPassWord", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.f("userId"));
            if (user == null || !Db.s(user, "loginName").equals(req.f("loginName"))) {
                return StubServer.fail("用户不存在");
            }
            if (!Db.s(user, "passWord").equals(req.f("passWord"))) {
                return StubServer.fail("原密码错误");
            }
            if (req.f("newPassword").isEmpty()) {
                return StubServer.fail("请输入新密码");
            }
            user.put("passWord", req.f("newPassword"));
            return StubServer.reply("1", "密码修改成功", null);
        });

        // ---- address books: the same handlers over the delivery and the invoice-mailing table
        addresses(s, "receiptAddresses", "Receipt");
        addresses(s, "invoiceAddresses", "InvoiceReceipt");

        // ---- a company's data: the signed-in user's own or a bound company's (id = users.userId or a company id)
        s.get("/user/{id}/UserInfo", req -> {
            if (req.db.find("users", "userId", req.p("id")) == null && req.db.find("userInfo", "userId", req.p("id")) == null) {
                return StubServer.fail("无此单位");
            }
            return StubServer.ok(profile(req.db, req.p("id")));
        });
        s.get("/user/{id}/fapiaoInfo", req -> {
            Map<String, Object> row = req.db.find("invoiceInfo", "userId", req.p("id"));
            if (row == null && req.db.find("users", "userId", req.p("id")) == null) {
                return StubServer.fail("无此单位");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vipName", profile(req.db, req.p("id")).get("vipName"));
            for (String f : new String[]{"is_active", "khyhName", "khyhUserName", "khyhCardNumber", "nsrsbh", "fplxr",
                    "fplxrdh", "fpdz"}) {
                data.put(f, row == null ? "" : Db.s(row, f));
            }
            data.put("fpxe", row == null || row.get("fpxe") == null ? 0 : row.get("fpxe"));
            data.put("zyfpxe", row == null || row.get("zyfpxe") == null ? 0 : row.get("zyfpxe"));
            return StubServer.ok(data);
        });
        s.get("/user/{id}/zizhiInfo", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : req.db.where("qualifications", r -> Db.s(r, "userId").equals(req.p("id")))) {
                rows.add(Db.pick(q, "id", "title", "url", "cardNumber", "expireTime"));
            }
            return StubServer.ok(rows);
        });

        // ---- bound companies: the wholesale companies of the suppliers the user is bound to
        s.get("/user/{userId}/GetBindPfQYOrXSGS", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : Purchases.bindings(req.db, req.p("userId"))) {
                Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(b, "supplierID"));
                if (sup != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("vipuserid", Db.s(sup, "sellerPFQYID"));
                    row.put("vipname", Db.s(sup, "supplierName"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });

        // ---- ordering limits
        s.get("/user/{userId}/GetUserAmount", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : req.db.where("orderLimits", r -> Db.s(r, "userId").equals(req.p("userId")))) {
                rows.add(Db.pick(l, "limit", "seller", "tel"));
            }
            return StubServer.ok(rows);
        });

        // ---- authorised products: per business company, a page of them, one of them
        s.get("/user/{userId}/GetAuthorizedywgs", req -> {
            Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
            for (Map<String, Object> p : authorised(req.db, req.p("userId"), "")) {
                Map<String, Object> c = companies.computeIfAbsent(Db.s(p, "ywgsid"), k -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("ywgsid", k);
                    m.put("ywgsname", Db.s(p, "ywgsname"));
                    m.put("ywgssum", 0);
                    return m;
                });
                c.put("ywgssum", (Integer) c.get("ywgssum") + 1);
            }
            List<Map<String, Object>> rows = new ArrayList<>(companies.values());
            for (Map<String, Object> c : rows) {
                c.put("ywgssum", String.valueOf(c.get("ywgssum")));
            }
            return StubServer.ok(rows);
        });
        s.get("/user/{userId}/{size}/{page}/{ywgsid}/GetAuthorizedListywgs", req -> {
            List<Map<String, Object>> all = authorised(req.db, req.p("userId"), req.p("ywgsid").equals("-1") ? "" : req.p("ywgsid")); // -1: every company
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : StubServer.page(all, req.p("size"), req.p("page"))) {
                rows.add(Db.pick(p, "id", "cymc", "spgg", "scqy"));
            }
            return StubServer.ok(rows);
        });
        s.get("/user/{userId}/{id}/GetAuthorizedywgs", req -> {
            for (Map<String, Object> p : authorised(req.db, req.p("userId"), "")) {
                if (Db.s(p, "id").equals(req.p("id"))) {
                    Map<String, Object> data = Db.pick(p, "cymc", "spgg", "scqy", "spbh", "kxCreateDate", "authorizedName",
                            "linkName", "linkphone", "pzwh", "pzwhyxq");
                    data.put("kxPrice", p.get("kxPrice"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("无此授权商品");
        });

        // ---- messages
        s.get("/UserMessage/{userId}/{size}/{page}/OnReceived", req -> {
            List<Map<String, Object>> mine = req.db.where("messages", r -> Db.s(r, "userId").equals(req.p("userId")));
            mine.sort((a, b) -> Db.s(b, "sendTime").compareTo(Db.s(a, "sendTime")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : StubServer.page(mine, req.p("size"), req.p("page"))) {
                rows.add(Db.pick(m, "id", "title", "readState", "sendTime"));
            }
            return StubServer.ok(rows);
        });
        s.get("/UserMessage/{userId}/{id}/GetUserMessageModel", req -> {
            Map<String, Object> m = message(req);
            if (m == null) {
                return StubServer.fail("消息不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(Db.pick(m, "id", "title", "messageContent", "sendTime", "readState"));
            return StubServer.ok(rows);
        });
        s.post("/UserMessage/{userId}/{id}/Already", req -> {
            Map<String, Object> m = message(req);
            if (m == null) {
                return StubServer.fail("消息不存在");
            }
            m.put("readState", "1");
            return StubServer.reply("1", "已读", null);
        });
    }

    /**
     * List, one, add, update, delete and set-default for one address table; kind is the URL word ("Receipt" or
     * "InvoiceReceipt"). A list for (userId, vip) is the terminal vip's addresses, or the user's own when vip is "".
     */
    private static void addresses(StubServer s, String table, String kind) {
        s.get("/user/{userId}/{vip}/{size}/{page}/GetUser" + kind + "List", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> list = book(req.db, table, req.p("userId"), req.p("vip"));
            list.sort((a, b) -> Db.s(b, "IsDefault").compareTo(Db.s(a, "IsDefault")));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : StubServer.page(list, req.p("size"), req.p("page"))) {
                rows.add(Db.pick(a, "ID", "Name", "PorvinceName", "Address", "Mobile", "Phone", "Email", "IsDefault", "title"));
            }
            return StubServer.ok(rows);
        });
        s.get("/user/{userId}/{id}/GetUser" + kind, req -> {
            Map<String, Object> a = address(req.db, table, req.p("userId"), req.p("id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            return StubServer.ok(Db.pick(a, "ID", "title", "porvinceID", "porvinceName", "cityID", "cityName", "areaID",
                    "areaName", "Name", "Address", "Mobile", "Phone", "Email", "IsDefault"));
        });
        s.post("/user/Add" + kind + "Address", req -> {
            if (req.db.find("users", "userId", req.f("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            String refused = check(req, table);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("ID", req.db.nextId(table, "ID"));
            a.put("userId", Long.parseLong(req.f("userId")));
            a.put("vipUserID", req.f("vipUserID"));
            fill(a, req);
            a.put("IsDefault", book(req.db, table, req.f("userId"), req.f("vipUserID")).isEmpty() ? "1" : "0");
            req.db.table(table).add(a);
            return StubServer.reply("1", "添加成功", null);
        });
        s.post("/user/Update" + kind + "Address", req -> {
            Map<String, Object> a = address(req.db, table, req.f("userId"), req.f("id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            String refused = check(req, table);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            fill(a, req);
            return StubServer.reply("1", "修改成功", null);
        });
        s.post("/user/{userId}/{id}/{vip}/Delete" + kind + "Address", req -> {
            Map<String, Object> a = address(req.db, table, req.p("userId"), req.p("id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            req.db.table(table).remove(a);
            List<Map<String, Object>> rest = book(req.db, table, req.p("userId"), Db.s(a, "vipUserID"));
            if ("1".equals(Db.s(a, "IsDefault")) && !rest.isEmpty()) {
                rest.get(0).put("IsDefault", "1");
            }
            return StubServer.reply("1", "删除成功", null);
        });
        s.post("/user/{userId}/{id}/{vip}/" + kind + "AddressDefault", req -> {
            Map<String, Object> a = address(req.db, table, req.p("userId"), req.p("id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            for (Map<String, Object> other : book(req.db, table, req.p("userId"), Db.s(a, "vipUserID"))) {
                other.put("IsDefault", other == a ? "1" : "0");
            }
            return StubServer.reply("1", "修改成功", null);
        });
    }

    /** The addresses of one list: the terminal vip's, or the user's own when vip is "". */
    private static List<Map<String, Object>> book(Db db, String table, String userId, String vip) {
        return db.where(table, r -> vip.isEmpty()
                ? Db.s(r, "userId").equals(userId) && Db.s(r, "vipUserID").isEmpty()
                : Db.s(r, "vipUserID").equals(vip));
    }

    /** An address the user may see: one of his own, or one of a terminal's. */
    private static Map<String, Object> address(Db db, String table, String userId, String id) {
        Map<String, Object> a = db.find(table, "ID", id);
        if (a == null || (Db.s(a, "vipUserID").isEmpty() && !Db.s(a, "userId").equals(userId))) {
            return null;
        }
        return a;
    }

    /** Why a posted address is refused, or null. Delivery addresses need an 11-digit mobile. */
    private static String check(StubServer.Req req, String table) {
        if (req.f("name").isEmpty()) {
            return "请填写收件人";
        }
        if (table.equals("receiptAddresses") ? !req.f("mobile").matches(MOBILE) : req.f("mobile").isEmpty()) {
            return "请输入合法的手机号码";
        }
        if (req.f("porvinceID").isEmpty() || req.f("cityID").isEmpty() || req.f("areaID").isEmpty()) {
            return "请选择所在地区";
        }
        if (req.f("address").isEmpty()) {
            return "请填写详细地址";
        }
        return null;
    }

    private static void fill(Map<String, Object> a, StubServer.Req req) {
        a.put("Name", req.f("name"));
        a.put("PorvinceName", req.f("porvinceName") + req.f("cityName") + req.f("areaName"));
        for (String f : new String[]{"porvinceID", "porvinceName", "cityID", "cityName", "areaID", "areaName", "title"}) {
            a.put(f, req.f(f));
        }
        a.put("Address", req.f("address"));
        a.put("Mobile", req.f("mobile"));
        a.put("Phone", req.f("phone"));
        a.put("Email", req.f("email"));
    }

    /** A company's profile: its userInfo row, with name, contact and phone from its users row when it is a user. */
    private static Map<String, Object> profile(Db db, String id) {
        Map<String, Object> info = db.find("userInfo", "userId", id);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String f : new String[]{"vipName", "yyzhh", "porvince", "zcdz", "ckAddress", "linkPersonFixedTel", "fR_Name",
                "linkPersonName", "tel", "vipTypeFName", "corpBusinessScope", "porvinceID", "provinceName", "cityID",
                "cityName", "countyID", "countyName"}) {
            data.put(f, info == null ? "" : Db.s(info, f));
        }
        Map<String, Object> user = db.find("users", "userId", id);
        if (user != null) {
            data.put("vipName", Db.s(user, "vipName"));
            data.put("linkPersonName", Db.s(user, "name"));
            data.put("tel", Db.s(user, "tel"));
        }
        return data;
    }

    /** The user's authorised products, of one business company or (ywgsid "") of all. */
    private static List<Map<String, Object>> authorised(Db db, String userId, String ywgsid) {
        return db.where("authorisedProducts", r -> Db.s(r, "userId").equals(userId)
                && (ywgsid.isEmpty() || Db.s(r, "ywgsid").equals(ywgsid)));
    }

    private static Map<String, Object> message(StubServer.Req req) {
        Map<String, Object> m = req.db.find("messages", "id", req.p("id"));
        return m != null && Db.s(m, "userId").equals(req.p("userId")) ? m : null;
    }
}
