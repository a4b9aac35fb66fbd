/*
 * The server stand-in's (StubServer) terminal-customer handlers (/ShopCart/.../...Terminal...): a user's bound
 * terminals with their default shipping and invoice addresses, the unbound ones, binding, creating a terminal and
 * its channel application. Tables: terminals, terminalBindings, receiptAddresses, invoiceAddresses, businessTypes.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TerminalApi {
    /** The address fields a terminal row carries in its shdz/fpdz text. */
    private static final String[] ADDRESS = {"ID", "Name", "PorvinceName", "Address", "Mobile", "Phone", "Email",
            "IsDefault", "title", "porvinceID", "porvinceName", "cityID", "cityName", "areaID", "areaName"};

    static void register(StubServer s) {
        // My terminals, paged, optionally filtered by name ("-1" = no keyword).
        s.get("/ShopCart/{userId}/{size}/{page}/{key}/GetCheckTerminal", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> all = matching(req, true);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : StubServer.page(all, req.p("size"), req.p("page"))) {
                Map<String, Object> row = Db.pick(t, "zdlx", "zdid", "zdName", "zddwbh", "zdProvinceName", "zdCityName",
                        "zdCountyName", "zdqylx", "zdjylx", "zdLoginName");
                row.put("shdz", firstAddress(req.db, "receiptAddresses", Db.s(t, "zdid")));
                row.put("fpdz", firstAddress(req.db, "invoiceAddresses", Db.s(t, "zdid")));
                rows.add(row);
            }
            return StubServer.with(StubServer.ok(rows), "total", String.valueOf(all.size()));
        });
        // Terminals not yet bound to the user, paged, optionally filtered by name.
        s.get("/ShopCart/{userId}/{size}/{page}/{key}/GetNoSelectTerminal", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> all = matching(req, false);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : StubServer.page(all, req.p("size"), req.p("page"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(t, "zdid"));
                row.put("vipName", Db.s(t, "zdName"));
                row.put("provinceName", Db.s(t, "zdProvinceName"));
                row.put("cityName", Db.s(t, "zdCityName"));
                row.put("countyName", Db.s(t, "zdCountyName"));
                rows.add(row);
            }
            return StubServer.with(StubServer.ok(rows), "total", String.valueOf(all.size()));
        });
        // Binds a terminal to the user.
        s.post("/ShopCart/{userId}/{zdid}/AddTerminalAuthorization", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            if (req.db.find("terminals", "zdid", req.p("zdid")) == null) {
                return StubServer.fail("终端客户不存在");
            }
            if (bound(req.db, req.p("userId"), req.p("zdid"))) {
                return StubServer.fail("该终端客户已绑定");
            }
            bind(req.db, req.p("userId"), req.p("zdid"));
            return StubServer.reply("1", "绑定成功", null);
        });
        // Creates a terminal from the form and binds it to its creator.
        s.post("/ShopCart/PostQUDAOTerminal", req -> {
            String vipName = req.f("vipName").trim();
            String jyfw = req.f("vipTypeJYFW").replace("[", "").replace("]", "");
            Map<String, Object> type = req.db.find("businessTypes", "id", jyfw);
            if (req.db.find("users", "userId", req.f("userid")) == null) {
                return StubServer.fail("用户不存在");
            }
            if (vipName.isEmpty()) {
                return StubServer.fail("请输入企业名称");
            }
            if (req.db.find("terminals", "zdName", vipName) != null) {
                return StubServer.fail("企业名称已存在");
            }
            if (req.f("vipTypeFID").isEmpty() || type == null) {
                return StubServer.fail("请选择企业类型和经营类型");
            }
            if (req.f("porvinceID").isEmpty()) {
                return StubServer.fail("请选择地区");
            }
            long id = req.db.nextId("terminals", "zdid");
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("zdid", id);
            t.put("zdName", vipName);
            t.put("zdlx", "终端");
            t.put("zddwbh", String.format("ZD%05d", id));
            t.put("zdProvinceName", req.f("provinceName"));
            t.put("zdCityName", req.f("cityName"));
            t.put("zdCountyName", req.f("countyName"));
            t.put("porvinceID", req.f("porvinceID"));
            t.put("cityID", req.f("cityID"));
            t.put("countyID", req.f("countyID"));
            t.put("vipTypeFID", req.f("vipTypeFID"));
            t.put("zdqylx", req.f("vipTypeFName"));
            t.put("vipTypeJYFW", jyfw);
            t.put("zdjylx", Db.s(type, "name"));
            t.put("zdLoginName", String.format("ZD%05d", id));
            t.put("createdBy", Long.parseLong(req.f("userid")));
            t.put("qudao", "0");
            req.db.table("terminals").add(t);
            bind(req.db, req.f("userid"), String.valueOf(id));
            return StubServer.reply("1", "新建成功", null);
        });
        // The channel application for one of the user's terminals.
        s.post("/ShopCart/{userId}/{zdid}/PostQUDAOTerminal", req -> {
            Map<String, Object> t = req.db.find("terminals", "zdid", req.p("zdid"));
            if (t == null || !bound(req.db, req.p("userId"), req.p("zdid"))) {
                return StubServer.fail("不是您的终端客户");
            }
            if (Db.s(t, "qudao").equals("1")) {
                return StubServer.fail("该终端已申请");
            }
            t.put("qudao", "1");
            return StubServer.reply("1", "申请成功", null);
        });
    }

    /** Terminals bound (mine) or not bound to the path's user whose name holds the path's key. */
    private static List<Map<String, Object>> matching(StubServer.Req req, boolean mine) {
        String key = req.p("key");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : req.db.table("terminals")) {
            if (bound(req.db, req.p("userId"), Db.s(t, "zdid")) == mine
                    && (key.equals("-1") || Db.s(t, "zdName").contains(key))) {
                out.add(t);
            }
        }
        return out;
    }

    /** Whether the terminal is one of the user's. */
    static boolean bound(Db db, String userId, String zdid) {
        for (Map<String, Object> b : db.table("terminalBindings")) {
            if (Db.s(b, "userId").equals(userId) && Db.s(b, "zdid").equals(zdid)) {
                return true;
            }
        }
        return false;
    }

    private static void bind(Db db, String userId, String zdid) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("userId", Long.parseLong(userId));
        b.put("zdid", Long.parseLong(zdid));
        db.table("terminalBindings").add(b);
    }

    /**
     * A terminal's default address (else its first) as a one-element JSON array text; with no address, an element
     * whose fields are all "" (the app takes a short text as "no address").
     */
    private static String firstAddress(Db db, String table, String zdid) {
        Map<String, Object> pick = null;
        for (Map<String, Object> a : db.table(table)) {
            if (Db.s(a, "vipUserID").equals(zdid) && (pick == null || Db.s(a, "IsDefault").equals("1")
                    && !Db.s(pick, "IsDefault").equals("1"))) {
                pick = a;
            }
        }
        Map<String, Object> out = pick != null ? Db.pick(pick, ADDRESS)
                : Db.pick(Collections.emptyMap(), "ID", "Name", "PorvinceName", "Address", "Mobile", "Phone");
        return new Gson().toJson(Collections.singletonList(out));
    }
}
