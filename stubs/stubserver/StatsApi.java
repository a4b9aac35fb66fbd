/*
 * The server stand-in's (StubServer) handlers for purchase statistics, stock by region and sales company, and controlled
 * sales. Statistics are computed from orders and orderLines (the user's submitted orders, state 10 and up); stock
 * from the tables regions, salesCompanies and warehouseBatches with products; controlled sales from kxCompanies,
 * kxRelations, kxPrices and kxAuthorizations.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StatsApi {

    static void register(StubServer s) {
        // ---- purchase statistics: goods (sort 1 by volume, 2 by price) and buyers (by volume), with totals
        s.get("/OrderStatistics/{userId}/{size}/{page}/{type}/{order}/GetBuyOrderGoods",
                req -> goods(req, req.p("type"), req.p("order"), "-1", "-1", "-1"));
        s.get("/OrderStatistics/{userId}/{size}/{page}/{type}/{order}/{name}/{start}/{end}/GetBuyOrderGoods",
                req -> goods(req, req.p("type"), req.p("order"), req.p("name"), req.p("start"), req.p("end")));
        s.get("/OrderStatistics/{userId}/{size}/{page}/{order}/GetBuyOrderBuyer",
                req -> buyers(req, req.p("order"), "-1", "-1", "-1"));
        s.get("/OrderStatistics/{userId}/{size}/{page}/{order}/{name}/{start}/{end}/GetBuyOrderBuyer",
                req -> buyers(req, req.p("order"), req.p("name"), req.p("start"), req.p("end")));

        // ---- stock: the user's regions, a region's sales companies, a company's stock per product and per batch
        s.get("/ProductWarehouse/{userId}/{size}/{page}/CheckSDXWarehouse", req -> {
            List<Object> regions = new ArrayList<>();
            for (Map<String, Object> r : req.db.table("regions")) {
                if (sees(r, req.p("userId"))) {
                    regions.add(Db.pick(r, "sybShengDiXianID", "sybShengDiXianName", "sybShengDiXianUsertype"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sybSDX", StubServer.page(regions, req.p("size"), req.p("page")));
            return StubServer.ok(data);
        });
        s.get("/ProductWarehouse/{userId}/{regionId}/{regionType}/CheckYWGSInfo", req -> {
            Map<String, Object> region = req.db.find("regions", "sybShengDiXianID", req.p("regionId"));
            if (region == null || !sees(region, req.p("userId"))
                    || !Db.s(region, "sybShengDiXianUsertype").equals(req.p("regionType"))) {
                return StubServer.fail("无权查看该区域");
            }
            List<Object> companies = new ArrayList<>();
            for (Map<String, Object> c : req.db.where("salesCompanies", c -> Db.s(c, "regionId").equals(req.p("regionId")))) {
                companies.add(Db.pick(c, "id", "vipname"));
            }
            return StubServer.ok(companies);
        });
        s.get("/ProductWarehouse/{userId}/{size}/{page}/{regionId}/{companyId}/CheckProductWarehouseList", req -> {
            String refused = companyRefused(req.db, req.p("userId"), req.p("regionId"), req.p("companyId"));
            if (refused != null) {
                return StubServer.fail(refused);
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : req.db.table("products")) {
                List<Map<String, Object>> batches = batches(req.db, req.p("companyId"), Db.s(p, "id"));
                if (batches.isEmpty()) {
                    continue;
                }
                long boxes = 0;
                String nearest = "";
                List<Object> infos = new ArrayList<>();
                for (Map<String, Object> b : batches) {
                    boxes += (long) Db.d(b, "count");
                    nearest = nearest.isEmpty() || Db.s(b, "expiry").compareTo(nearest) < 0 ? Db.s(b, "expiry") : nearest;
                    infos.add(batchRow(b, p));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("spbh", Db.s(p, "spbh"));
                row.put("spmc", Db.s(p, "cymc"));
                row.put("spgg", Db.s(p, "spgg"));
                row.put("sccs", Db.s(p, "scqy"));
                row.put("kfsl", String.valueOf(boxes));
                row.put("kfjian", cases(boxes, p));
                row.put("yxq", nearest);
                row.put("warehouseinfolist", infos);
                rows.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("kcmxcxSybList", StubServer.page(rows, req.p("size"), req.p("page")));
            return StubServer.ok(data);
        });
        // A product's batches (by its code spbh, or by name, spec and maker) in the company's warehouse.
        s.post("/ProductWarehouse/CheckProductWarehouseView", req -> {
            String refused = companyRefused(req.db, req.f("userid"), req.f("sybShengDiXianID"), req.f("id"));
            if (refused != null) {
                return StubServer.fail(refused);
            }
            Map<String, Object> product = null;
            for (Map<String, Object> p : req.db.table("products")) {
                if (req.f("spbh").isEmpty() ? Db.s(p, "cymc").equals(req.f("spmc")) && Db.s(p, "spgg").equals(req.f("spgg"))
                        && Db.s(p, "scqy").equals(req.f("sccs")) : Db.s(p, "spbh").equals(req.f("spbh"))) {
                    product = p;
                }
            }
            if (product == null) {
                return StubServer.fail("商品不存在");
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> b : batches(req.db, req.f("id"), Db.s(product, "id"))) {
                rows.add(batchRow(b, product));
            }
            return StubServer.ok(rows);
        });

        // ---- controlled sales: channel members, unit prices, subordinates, authorisations
        s.get("/ControlSales/{userId}/{size}/{page}/GetChannelList", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : relations(req.db, req.p("userId"))) {
                rows.add(Db.pick(r, "loginName", "vipName", "vipTypeSName", "provinceName", "cityName", "countyName", "tel"));
            }
            return StubServer.ok(StubServer.page(rows, req.p("size"), req.p("page")));
        });
        s.get("/ControlSales/{userId}/{loginName}/CheckChannelUser", req -> {
            Object refused = joinRefused(req.db, req.p("userId"), req.p("loginName"));
            if (refused != null) {
                return refused;
            }
            List<Object> rows = new ArrayList<>();
            rows.add(Db.pick(req.db.find("kxCompanies", "loginName", req.p("loginName").trim()),
                    "loginName", "vipName", "vipTypeSName", "provinceName", "cityName", "countyName", "tel"));
            return StubServer.ok(rows);
        });
        s.post("/ControlSales/AddChannel", req -> {
            Object refused = joinRefused(req.db, req.f("userid"), req.f("loginName"));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> r = Db.pick(req.db.find("kxCompanies", "loginName", req.f("loginName").trim()),
                    "loginName", "vipName", "vipTypeSName", "provinceName", "cityName", "countyName", "tel");
            r.put("kxgxid", req.db.nextId("kxRelations", "kxgxid"));
            r.put("userId", Long.parseLong(req.f("userid")));
            r.put("flag", "1");
            r.put("createDate", Db.now());
            req.db.table("kxRelations").add(r);
            return StubServer.reply("1", "已添加到渠道", null);
        });
        s.get("/ControlSales/{userId}/GetUnitPriceList", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> p : req.db.where("products", p -> Db.s(p, "producttype").equals("0"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productid", Db.s(p, "id"));
                row.put("cymc", Db.s(p, "cymc"));
                row.put("spgg", Db.s(p, "spgg"));
                row.put("scqy", Db.s(p, "scqy"));
                Map<String, Object> price = price(req.db, req.p("userId"), Db.s(p, "id"));
                row.put("price", price == null ? "" : money(Db.d(price, "price")));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        s.post("/ControlSales/SetUnitPrice", req -> {
            Map<String, Object> p = req.db.find("products", "id", req.f("productid"));
            if (req.db.find("users", "userId", req.f("userid")) == null || p == null || !Db.s(p, "producttype").equals("0")) {
                return StubServer.fail("不是控销商品");
            }
            double value;
            try {
                value = Double.parseDouble(req.f("price").trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (!(value > 0)) {
                return StubServer.fail("单价必须大于0");
            }
            Map<String, Object> row = price(req.db, req.f("userid"), req.f("productid"));
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("userId", Long.parseLong(req.f("userid")));
                row.put("productId", Long.parseLong(req.f("productid")));
                req.db.table("kxPrices").add(row);
            }
            row.put("price", value);
            return StubServer.reply("1", "单价已设置", null);
        });
        s.get("/ControlSales/{userId}/{size}/{page}/GetSubordinateList", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : relations(req.db, req.p("userId"))) {
                rows.add(Db.pick(r, "kxgxid", "flag", "vipTypeSName", "loginName", "vipName"));
            }
            return StubServer.ok(StubServer.page(rows, req.p("size"), req.p("page")));
        });
        s.post("/ControlSales/{userId}/{kxgxid}/{flag}/SetSubordinateFlag", req -> {
            Map<String, Object> r = relation(req.db, req.p("userId"), req.p("kxgxid"));
            if (r == null) {
                return StubServer.fail("下级不存在");
            }
            if (!req.p("flag").equals("0") && !req.p("flag").equals("1")) {
                return StubServer.fail("状态不正确");
            }
            r.put("flag", req.p("flag"));
            return StubServer.reply("1", req.p("flag").equals("1") ? "已启用" : "已停用", null);
        });
        s.post("/ControlSales/AddAuthorization", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.f("userid"));
            Map<String, Object> r = relation(req.db, req.f("userid"), req.f("kxgxid"));
            Map<String, Object> p = req.db.find("products", "id", req.f("productid"));
            if (user == null || r == null) {
                return StubServer.fail("下级不存在");
            }
            if (!Db.s(r, "flag").equals("1")) {
                return StubServer.fail("该下级已停用");
            }
            Map<String, Object> price = p == null ? null : price(req.db, req.f("userid"), req.f("productid"));
            if (price == null) {
                return StubServer.fail("请先设置该商品单价");
            }
            if (!req.f("count").trim().matches("0*[1-9]\\d{0,6}")) {
                return StubServer.fail("授权数量必须大于0");
            }
            long id = req.db.nextId("kxAuthorizations", "id");
            long count = Long.parseLong(req.f("count").trim());
            double amount = Db.d(price, "price") * count;
            String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String number = Db.serial("SMBG", id);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("userId", Long.parseLong(req.f("userid")));
            a.put("kxgxid", Db.s(r, "kxgxid"));
            a.put("number", number);
            a.put("shzt", "已计划");
            a.put("yfje", amount);
            a.put("createdate", now);
            a.put("sellname", Db.s(user, "vipName"));
            a.put("sellglname", Db.s(user, "name"));
            a.put("buyname", Db.s(r, "vipName"));
            a.put("buyglname", Db.s(r, "loginName"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("detailsid", id);
            line.put("productid", Db.s(p, "id"));
            line.put("cymc", Db.s(p, "cymc"));
            line.put("spgg", Db.s(p, "spgg"));
            line.put("scqy", Db.s(p, "scqy"));
            line.put("price", Db.d(price, "price"));
            line.put("count", count);
            List<Object> lines = new ArrayList<>();
            lines.add(line);
            a.put("lines", lines);
            req.db.table("kxAuthorizations").add(a);
            return StubServer.reply("1", "授权成功，单号" + number, null);
        });
        s.get("/ControlSales/{userId}/{size}/{page}/GetAuthorizationList", req -> {
            List<Map<String, Object>> mine = req.db.where("kxAuthorizations", a -> Db.s(a, "userId").equals(req.p("userId")));
            mine.sort(Comparator.comparing((Map<String, Object> a) -> Db.d(a, "id")).reversed());
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> a : mine) {
                Map<String, Object> row = Db.pick(a, "number", "shzt", "createdate", "sellname", "buyname");
                row.put("id", Db.s(a, "id"));
                row.put("yfje", Db.d(a, "yfje"));
                List<Object> goods = new ArrayList<>();
                for (Object o : (List<?>) a.get("lines")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> l = (Map<String, Object>) o;
                    Map<String, Object> g = Db.pick(a, "shzt", "number", "createdate", "sellname", "sellglname", "buyname", "buyglname");
                    g.put("id", Db.s(l, "detailsid"));
                    g.put("detailsid", Db.s(l, "detailsid"));
                    g.put("yfje", money(Db.d(l, "price") * Db.d(l, "count")));
                    for (String f : new String[]{"productid", "cymc", "spgg", "scqy", "count"}) {
                        g.put(f, Db.s(l, f));
                    }
                    g.put("price", money(Db.d(l, "price")));
                    goods.add(g);
                }
                row.put("controlmanagelist", goods);
                rows.add(row);
            }
            return StubServer.ok(StubServer.page(rows, req.p("size"), req.p("page")));
        });
    }

    // ---- statistics

    /** The user's submitted orders (state 10 and up) made between start and end ("-1" = open), with their lines. */
    private static List<Map<String, Object>[]> lines(StubServer.Req req, String start, String end) {
        List<Map<String, Object>[]> out = new ArrayList<>();
        for (Map<String, Object> o : req.db.where("orders", o -> Db.s(o, "userId").equals(req.p("userId")) && Db.d(o, "state") >= 10)) {
            String day = Db.s(o, "createDate").length() >= 10 ? Db.s(o, "createDate").substring(0, 10) : Db.s(o, "createDate");
            if ((!start.equals("-1") && day.compareTo(start) < 0) || (!end.equals("-1") && day.compareTo(end) > 0)) {
                continue;
            }
            for (Map<String, Object> l : req.db.where("orderLines", l -> Db.s(l, "orderId").equals(Db.s(o, "orderId")))) {
                @SuppressWarnings("unchecked")
                Map<String, Object>[] pair = new Map[]{o, l};
                out.add(pair);
            }
        }
        return out;
    }

    private static Object goods(StubServer.Req req, String type, String order, String name, String start, String end) {
        if (req.db.find("users", "userId", req.p("userId")) == null) {
            return StubServer.fail("用户不存在");
        }
        Map<String, double[]> sums = new LinkedHashMap<>(); // key -> count, cases, amount
        Map<String, Map<String, Object>> first = new LinkedHashMap<>();
        for (Map<String, Object>[] ol : lines(req, start, end)) {
            Map<String, Object> l = ol[1];
            if (!name.equals("-1") && !Db.s(l, "productname").contains(name.trim())) {
                continue;
            }
            String key = Db.s(l, "spbh").isEmpty() ? Db.s(l, "productname") + "|" + Db.s(l, "spec") : Db.s(l, "spbh");
            first.putIfAbsent(key, l);
            add(sums.computeIfAbsent(key, k -> new double[3]), l);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] total = new double[3];
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] sum = e.getValue();
            Map<String, Object> l = first.get(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productname", Db.s(l, "productname"));
            row.put("production", Db.s(l, "production"));
            row.put("spec", Db.s(l, "spec"));
            row.put("sumcount", plain(sum[0]));
            row.put("sumcountfcl", plain(sum[1]));
            row.put("price", money(sum[0] > 0 ? sum[2] / sum[0] : 0));
            row.put("sumamount", money(sum[2]));
            rows.add(row);
            for (int i = 0; i < 3; i++) {
                total[i] += sum[i];
            }
        }
        String by = type.equals("2") ? "price" : "sumcount";
        sort(rows, by, order);
        return statistics(rows, req, total);
    }

    private static Object buyers(StubServer.Req req, String order, String name, String start, String end) {
        if (req.db.find("users", "userId", req.p("userId")) == null) {
            return StubServer.fail("用户不存在");
        }
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Map<String, Object>[] ol : lines(req, start, end)) {
            String buyer = Db.s(ol[0], "buyerName");
            if (!name.equals("-1") && !buyer.contains(name.trim())) {
                continue;
            }
            add(sums.computeIfAbsent(buyer, k -> new double[3]), ol[1]);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] total = new double[3];
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] sum = e.getValue();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("buyer_name", e.getKey());
            row.put("sumcount", plain(sum[0]));
            row.put("sumcountfcl", plain(sum[1]));
            row.put("sumamount", money(sum[2]));
            rows.add(row);
            for (int i = 0; i < 3; i++) {
                total[i] += sum[i];
            }
        }
        sort(rows, "sumcount", order);
        return statistics(rows, req, total);
    }

    /** Adds an order line to the sums: its count, its cases (count / pack size fcl) and its amount. */
    private static void add(double[] sum, Map<String, Object> l) {
        sum[0] += Db.d(l, "order_count");
        sum[1] += Db.d(l, "fcl") > 0 ? Db.d(l, "order_count") / Db.d(l, "fcl") : 0;
        sum[2] += Db.d(l, "currentamount");
    }

    private static void sort(List<Map<String, Object>> rows, String by, String order) {
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(r -> Double.parseDouble(Db.s(r, by)));
        rows.sort(order.equals("asc") ? c : c.reversed());
    }

    /** One page of rows, with the totals of all of them beside data. */
    private static Object statistics(List<Map<String, Object>> rows, StubServer.Req req, double[] total) {
        Map<String, Object> reply = StubServer.ok(StubServer.page(rows, req.p("size"), req.p("page")));
        reply.put("sumcounts", plain(total[0]));
        reply.put("sumcountfcls", plain(total[1]));
        reply.put("sumamounts", money(total[2]));
        return reply;
    }

    // ---- stock

    private static boolean sees(Map<String, Object> region, String userId) {
        Object users = region.get("userIds");
        if (users instanceof List) {
            for (Object u : (List<?>) users) {
                if (String.valueOf(u).equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Why the user may not see this company's stock in this region, or null when he may. */
    private static String companyRefused(Db db, String userId, String regionId, String companyId) {
        Map<String, Object> region = db.find("regions", "sybShengDiXianID", regionId);
        if (region == null || !sees(region, userId)) {
            return "无权查看该区域";
        }
        Map<String, Object> company = db.find("salesCompanies", "id", companyId);
        if (company == null || !Db.s(company, "regionId").equals(regionId)) {
            return "该区域没有此销售公司";
        }
        return null;
    }

    private static List<Map<String, Object>> batches(Db db, String companyId, String productId) {
        List<Map<String, Object>> out = db.where("warehouseBatches",
                b -> Db.s(b, "companyId").equals(companyId) && Db.s(b, "productId").equals(productId) && Db.d(b, "count") > 0);
        out.sort(Comparator.comparing(b -> Db.s(b, "expiry")));
        return out;
    }

    private static Map<String, Object> batchRow(Map<String, Object> b, Map<String, Object> product) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("infospph", Db.s(b, "batch"));
        row.put("infoscqr", Db.s(b, "productionDate"));
        row.put("infoyxqz", Db.s(b, "expiry"));
        row.put("infokfsl", String.valueOf((long) Db.d(b, "count")));
        row.put("infokfjian", cases((long) Db.d(b, "count"), product));
        return row;
    }

    /** Boxes as cases of the product's pack size (dwsl), e.g. 30 boxes of 12 = "2.5". */
    private static String cases(long boxes, Map<String, Object> product) {
        double dwsl = Db.d(product, "dwsl");
        return plain(dwsl > 0 ? boxes / dwsl : 0);
    }

    // ---- controlled sales

    private static List<Map<String, Object>> relations(Db db, String userId) {
        return db.where("kxRelations", r -> Db.s(r, "userId").equals(userId));
    }

    private static Map<String, Object> relation(Db db, String userId, String kxgxid) {
        for (Map<String, Object> r : relations(db, userId)) {
            if (Db.s(r, "kxgxid").equals(kxgxid)) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> price(Db db, String userId, String productId) {
        for (Map<String, Object> p : db.table("kxPrices")) {
            if (Db.s(p, "userId").equals(userId) && Db.s(p, "productId").equals(productId)) {
                return p;
            }
        }
        return null;
    }

    /** Why the company with this login name can't join the user's channel, or null when it can. */
    private static Object joinRefused(Db db, String userId, String loginName) {
        Map<String, Object> user = db.find("users", "userId", userId);
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        if (loginName.trim().isEmpty() || db.find("kxCompanies", "loginName", loginName.trim()) == null) {
            return StubServer.fail("未找到该企业");
        }
        for (Map<String, Object> r : relations(db, userId)) {
            if (Db.s(r, "loginName").equals(loginName.trim())) {
                return StubServer.fail("该企业已在渠道中");
            }
        }
        return null;
    }

    // ---- helpers

    /** A number with at most two decimals and no trailing zeros: 2, 2.5, 3.33. */
    private static String plain(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
