/* The server stand-in's (StubServer) /user/... handlers: sign-in, version and the user's own data. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserApi {
    /** The profile fields a sign-in gives the app (the users row without its password). */
    private static final String[] PROFILE = {"userId", "loginName", "vipName", "vipTypeFID", "vipTypeSID",
            "isBindMedicineCompany", "userRole", "geren", "user_tab"};

    static void register(StubServer s) {
        // Sign-in. A company whose first-business qualifications were never submitted (zzState "0") gets code "2"
        // with what the qualifications screen needs.
        s.post("/user/login", req -> {
            Map<String, Object> user = req.db.find("users", "loginName", req.f("loginName"));
            if (user == null || req.f("loginName").isEmpty() || !Db.s(user, "passWord").equals(req.f("passWord"))) {
                return StubServer.fail("用户名或密码错误");
            }
            if (Db.s(user, "state").equals("0")) {
                return StubServer.fail("账号已停用");
            }
            Map<String, Object> data = Db.pick(user, PROFILE);
            if (Db.s(user, "zzState").equals("0")) {
                return StubServer.reply("2", "请先提交首营资质", data);
            }
            return StubServer.ok(data);
        });
        // The newest version in "versions"; type "-1" (forced update) when the asking app's versionCode is below it.
        s.get("/user/{versionCode}/getVersionNumber", req -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> v : req.db.table("versions")) {
                if (newest == null || ((Number) v.get("versionCode")).longValue() > ((Number) newest.get("versionCode")).longValue()) {
                    newest = v;
                }
            }
            boolean old = newest != null && Long.parseLong(req.p("versionCode")) < ((Number) newest.get("versionCode")).longValue();
            return StubServer.with(StubServer.reply("1", old ? "发现新版本" + Db.s(newest, "versionName") : "已是最新版本", newest),
                    "type", old ? "-1" : "1");
        });
        // Step 3 of registration: the company's first-business qualifications and invoice data, kept in the account
        // tables userInfo and invoiceInfo; the company may then sign in.
        s.post("/user/SavePostThreeRegister", req -> {
            Map<String, Object> user = req.db.find("users", "loginName", req.f("loginName"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            String[] required = req.f("is_active").equals("1")
                    ? new String[]{"fR_Name", "zcdz", "ckAddress", "khyhName", "khyhCardNumber", "nsrsbh", "fpxe", "zyfpxe", "fplxr", "fplxrdh", "fpdz", "hfp"}
                    : new String[]{"fR_Name", "zcdz", "ckAddress", "fplxr", "fplxrdh", "fpdz", "hfp"};
            for (String field : required) {
                if (req.f(field).isEmpty()) {
                    return StubServer.fail("资料不完整: " + field);
                }
            }
            Object userId = user.get("userId");
            Map<String, Object> info = row(req.db.table("userInfo"), userId);
            info.put("vipName", Db.s(user, "vipName"));
            info.put("fR_Name", req.f("fR_Name"));
            info.put("zcdz", req.f("zcdz"));
            info.put("ckAddress", req.f("ckAddress"));
            info.put("is_active", req.f("is_active")); // "1": the company has a bank account (已开户)
            Map<String, Object> invoice = row(req.db.table("invoiceInfo"), userId);
            for (String field : new String[]{"khyhName", "khyhCardNumber", "nsrsbh", "fplxr", "fplxrdh", "fpdz", "hfp"}) {
                invoice.put(field, req.f(field));
            }
            invoice.put("is_active", req.f("hfp").contains("1") ? "1" : "0");
            invoice.put("fpxe", Db.number(req.f("fpxe")));
            invoice.put("zyfpxe", Db.number(req.f("zyfpxe")));
            user.put("zzState", "1");
            return StubServer.reply("1", "首营资质提交成功，请登录", null);
        });
    }

    /**
     * The reply "-1" (session gone) for a request that names, as userId or userid in its path or form, a user whose
     * account is stopped (users.state "0"); null otherwise.
     */
    static Map<String, Object> sessionGone(StubServer.Req req) {
        for (String name : new String[]{"userId", "userid"}) {
            String id = req.path.containsKey(name) ? req.p(name) : req.f(name);
            Map<String, Object> user = id.isEmpty() ? null : req.db.find("users", "userId", id);
            if (user != null && Db.s(user, "state").equals("0")) {
                return StubServer.reply("-1", "登录已失效，请重新登录", null);
            }
        }
        return null;
    }

    /** The table's row for the user, added when there is none. */
    private static Map<String, Object> row(List<Map<String, Object>> table, Object userId) {
        for (Map<String, Object> r : table) {
            if (String.valueOf(r.get("userId")).equals(String.valueOf(userId))) {
                return r;
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", userId);
        table.add(r);
        return r;
    }
}
