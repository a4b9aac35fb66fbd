/*
 * The server stand-in's (StubServer) return handlers (/Thorder/...): return applications made from a user's received
 * orders (orders and orderLines), with their lines and states (10 已申请, 20 已同意, 0 已退货), the logistics of
 * the return shipment, the lists the old return flow picks from, and the voucher photo sent with an application.
 * Table: returns.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReturnApi {
    /** Orders in this state (已收货) can have goods returned. */
    private static final String RECEIVED = "50";

    static void register(StubServer s) {
        // My return applications, newest first: of one order ("-1" = all) and in one state ("-1" = all), paged.
        s.get("/Thorder/{userId}/{orderId}/{state}/{size}/{page}/GetOrderReturnList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : StubServer.page(mine(req.db, req.p("userId"), req.p("orderId"), req.p("state")), req.p("size"), req.p("page"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(r, "id"));
                row.put("thorderno", Db.s(r, "thorderno"));
                row.put("thordername", Db.s(r, "sale_ghdwmc"));
                row.put("createtime", Db.s(r, "createtime"));
                row.put("statename", stateName(r));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // The old flow's list: my returns in one state ("-1" = all), paged.
        s.get("/Thorder/{userId}/{state}/{size}/{page}/GetthOrderList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : StubServer.page(mine(req.db, req.p("userId"), "-1", req.p("state")), req.p("size"), req.p("page"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(r, "id"));
                row.put("thorderno", Db.s(r, "thorderno"));
                row.put("statename", stateName(r));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // One return application.
        s.get("/Thorder/{userId}/{id}/GetOrderReturnView", req -> {
            Map<String, Object> r = find(req.db, req.p("userId"), req.p("id"));
            if (r == null) {
                return StubServer.fail("退货单不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Db.s(r, "id"));
            d.put("statename", stateName(r));
            for (String f : new String[]{"ghdwmc", "oldorderno", "oldordertime", "cer", "remark", "sale_ghdwmc"}) {
                d.put(f, Db.s(r, f));
            }
            double sum = 0;
            for (Map<String, Object> line : lines(r)) {
                sum += Db.d(line, "count") * Db.d(line, "price");
            }
            d.put("sumTotal", Math.round(sum * 100) / 100.0);
            d.put("ghdwshrxm", Db.s(r, "receiver"));
            d.put("ghdwshrdh", Db.s(r, "phoneNo"));
            d.put("ghdwshrdz", Db.s(r, "address"));
            for (String f : new String[]{"logistics", "logisticsNo", "thorderno"}) {
                d.put(f, Db.s(r, f));
            }
            Map<String, Object> user = req.db.find("users", "userId", Db.s(r, "userId"));
            d.put("createpeason", user == null ? "" : Db.s(user, "name"));
            for (String f : new String[]{"auditer", "auditDate", "createtime"}) {
                d.put(f, Db.s(r, f));
            }
            return StubServer.ok(d);
        });
        // The products of one return application.
        s.get("/Thorder/{userId}/{id}/GetOrderReturnViewProduct", req -> {
            Map<String, Object> r = find(req.db, req.p("userId"), req.p("id"));
            if (r == null) {
                return StubServer.fail("退货单不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> line : lines(r)) {
                Map<String, Object> ol = req.db.find("orderLines", "lineId", Db.s(line, "lineId"));
                if (ol == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productName", Db.s(ol, "productname"));
                row.put("returnCount", String.valueOf((long) Db.d(line, "count")));
                row.put("returnAmount", String.format("%.2f", Db.d(line, "count") * Db.d(line, "price")));
                row.put("spec", Db.s(ol, "spec"));
                row.put("production", Db.s(ol, "production"));
                row.put("productNo", Db.s(ol, "spbh"));
                row.put("kReturnCount", String.valueOf(returnable(req.db, ol)));
                row.put("batch", Db.s(ol, "batch"));
                row.put("validUntil", Db.s(ol, "valid_until"));
                row.put("approvalNo", Db.s(ol, "approval_no"));
                row.put("fcl", Db.s(ol, "fcl"));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // The carrier and tracking number of an approved return's shipment; the goods are then on their way back.
        s.post("/Thorder/{userId}/{id}/{logistics}/{logisticsNo}/CommitLogistics", req -> {
            Map<String, Object> r = find(req.db, req.p("userId"), req.p("id"));
            if (r == null) {
                return StubServer.fail("退货单不存在");
            }
            if (!Db.s(r, "state").equals("20")) {
                return StubServer.fail("退货申请尚未同意，不能提交物流");
            }
            if (req.p("logistics").trim().isEmpty() || req.p("logisticsNo").trim().isEmpty()) {
                return StubServer.fail("请填写物流名称和物流单号");
            }
            r.put("logistics", req.p("logistics").trim());
            r.put("logisticsNo", req.p("logisticsNo").trim());
            r.put("state", 0L);
            return StubServer.reply("1", "提交成功", null);
        });
        // The lines of a received order that can still be returned (CreateRefundGoodsActivity).
        s.get("/Thorder/{userId}/{orderid}/GetProductCommitReturn", req -> {
            Map<String, Object> order = order(req.db, req.p("userId"), "orderId", req.p("orderid"));
            if (order == null || !Db.s(order, "state").equals(RECEIVED)) {
                return StubServer.fail("只有已收货的订单可以退货");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ol : OrderApi.orderLines(req.db, Db.s(order, "orderId"))) {
                long kt = returnable(req.db, ol);
                if (kt > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", Db.s(ol, "lineId"));
                    row.put("ktcount", kt);
                    row.put("spmc", Db.s(ol, "productname"));
                    row.put("gg", Db.s(ol, "spec"));
                    row.put("sppc", Db.s(ol, "batch"));
                    row.put("thdj", Db.d(ol, "discount_price"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        // The old flow: my received orders that still have goods to return (ThhglXjActivity picks one).
        s.get("/Thorder/{userId}/GetthddList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : req.db.where("orders", o -> Db.s(o, "userId").equals(req.p("userId"))
                    && Db.s(o, "state").equals(RECEIVED))) {
                boolean any = false;
                for (Map<String, Object> ol : OrderApi.orderLines(req.db, Db.s(o, "orderId"))) {
                    any |= returnable(req.db, ol) > 0;
                }
                if (any) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", Db.s(o, "orderId"));
                    row.put("orderno", Db.s(o, "order_No"));
                    row.put("state", Db.s(o, "state"));
                    row.put("providercompany", Db.s(o, "sellerName"));
                    row.put("buyername", Db.s(o, "buyerName"));
                    row.put("createdate", Db.s(o, "createDate"));
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        // The old flow: the lines of a received order, by its number, that can still be returned (ThhSpLbActivity).
        s.get("/Thorder/{userId}/{orderno}/GetProductList", req -> {
            Map<String, Object> order = order(req.db, req.p("userId"), "order_No", req.p("orderno"));
            if (order == null || !Db.s(order, "state").equals(RECEIVED)) {
                return StubServer.fail("只有已收货的订单可以退货");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ol : OrderApi.orderLines(req.db, Db.s(order, "orderId"))) {
                long kt = returnable(req.db, ol);
                if (kt <= 0) {
                    continue;
                }
                long returned = base(ol) - kt;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(ol, "lineId"));
                row.put("spbh", Db.s(ol, "spbh"));
                row.put("spmc", Db.s(ol, "productname"));
                row.put("spgg", Db.s(ol, "spec"));
                row.put("scqy", Db.s(ol, "production"));
                row.put("jxmc", Db.s(ol, "dosageform"));
                row.put("dwmc", Db.s(ol, "product_unit"));
                row.put("ktcount", String.valueOf(kt));
                row.put("thcount", String.valueOf(returned));
                row.put("thdj", String.format("%.2f", Db.d(ol, "discount_price")));
                row.put("thje", String.format("%.2f", returned * Db.d(ol, "discount_price")));
                row.put("spph", Db.s(ol, "batch"));
                row.put("yxq", Db.s(ol, "valid_until"));
                row.put("cd", Db.s(ol, "cd"));
                row.put("pzwh", Db.s(ol, "approval_no"));
                row.put("zxsl", Db.s(ol, "fcl"));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // A new return application against a received order: products is [{"id": order line id, "count": "n"}].
        s.post("/Thorder/AddOrderCommitReturn", req -> {
            String userId = req.f("userid");
            Map<String, Object> order = order(req.db, userId, "orderId", req.f("orderid"));
            if (order == null || !Db.s(order, "state").equals(RECEIVED)) {
                return StubServer.fail("只有已收货的订单可以退货");
            }
            List<Map<String, String>> products;
            try {
                products = new Gson().fromJson(req.f("products"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (RuntimeException e) {
                products = null;
            }
            if (products == null || products.isEmpty()) {
                return StubServer.fail("请选择要退货的商品");
            }
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, String> p : products) {
                Map<String, Object> ol = req.db.find("orderLines", "lineId", String.valueOf(p.get("id")));
                if (ol == null || !Db.s(ol, "orderId").equals(Db.s(order, "orderId"))) {
                    return StubServer.fail("商品不属于该订单");
                }
                long count;
                try {
                    count = Long.parseLong(String.valueOf(p.get("count")).trim());
                } catch (NumberFormatException e) {
                    count = 0;
                }
                long kt = returnable(req.db, ol);
                if (count <= 0 || count > kt) {
                    return StubServer.fail(Db.s(ol, "productname") + " 的退货数量应在1到" + kt + "之间");
                }
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("lineId", ol.get("lineId"));
                line.put("count", count);
                line.put("price", Db.d(ol, "discount_price"));
                lines.add(line);
            }
            long id = req.db.nextId("returns", "id");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", id);
            r.put("thorderno", Db.serial("TH", id));
            r.put("userId", order.get("userId"));
            r.put("orderId", order.get("orderId"));
            r.put("oldorderno", Db.s(order, "order_No"));
            r.put("oldordertime", Db.s(order, "createDate"));
            r.put("sale_ghdwmc", Db.s(order, "sellerName"));
            r.put("ghdwmc", Db.s(order, "buyerName"));
            r.put("state", 10L);
            r.put("createtime", Db.now());
            r.put("remark", req.f("remark").trim());
            r.put("receiver", req.f("receiver").trim());
            r.put("phoneNo", req.f("phoneNo").trim());
            r.put("address", req.f("address").trim());
            r.put("cer", "");
            if (!req.f("image").trim().isEmpty()) {
                try {
                    r.put("image", Base64.getDecoder().decode(req.f("image").trim()));
                    r.put("cer", "/files/th/" + id + ".jpg");
                } catch (IllegalArgumentException e) {
                    return StubServer.fail("凭证图片无法识别");
                }
            }
            r.put("logistics", "");
            r.put("logisticsNo", "");
            r.put("auditer", "");
            r.put("auditDate", "");
            r.put("lines", lines);
            req.db.table("returns").add(r);
            return StubServer.reply("1", "提交成功", null);
        });
        // The voucher photo sent with an application (its cer).
        s.get("/files/th/{name}", req -> {
            Map<String, Object> r = req.db.find("returns", "cer", "/files/th/" + req.p("name"));
            return r == null || !(r.get("image") instanceof byte[]) ? StubServer.fail("图片不存在") : r.get("image");
        });
    }

    /** The user's returns, of one order and in one state ("-1" = any), newest first. */
    private static List<Map<String, Object>> mine(Db db, String userId, String orderId, String state) {
        List<Map<String, Object>> rows = db.where("returns", r -> Db.s(r, "userId").equals(userId)
                && ("-1".equals(orderId) || Db.s(r, "orderId").equals(orderId))
                && ("-1".equals(state) || Db.s(r, "state").equals(state)));
        rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> Db.d(r, "id")).reversed());
        return rows;
    }

    private static Map<String, Object> find(Db db, String userId, String id) {
        Map<String, Object> r = db.find("returns", "id", id);
        return r != null && Db.s(r, "userId").equals(userId) ? r : null;
    }

    /** The user's order whose field equals value; null when none. */
    private static Map<String, Object> order(Db db, String userId, String field, String value) {
        List<Map<String, Object>> found = db.where("orders", o -> Db.s(o, field).equals(value) && Db.s(o, "userId").equals(userId));
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> r) {
        Object v = r.get("lines");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** What the buyer got of an order line: the shipped count, else the ordered one. */
    private static long base(Map<String, Object> ol) {
        long sent = (long) Db.d(ol, "send_out_count");
        return sent > 0 ? sent : (long) Db.d(ol, "order_count");
    }

    /** What can still be returned of an order line: what was got less what all returns of it hold. */
    private static long returnable(Db db, Map<String, Object> ol) {
        long returned = 0;
        for (Map<String, Object> r : db.where("returns", r -> Db.s(r, "orderId").equals(Db.s(ol, "orderId")))) {
            for (Map<String, Object> line : lines(r)) {
                if (Db.s(line, "lineId").equals(Db.s(ol, "lineId"))) {
                    returned += (long) Db.d(line, "count");
                }
            }
        }
        return base(ol) - returned;
    }

    private static String stateName(Map<String, Object> r) {
        switch (Db.s(r, "state")) {
            case "10":
                return "已申请";
            case "20":
                return "已同意";
            case "0":
                return "已退货";
            default:
                return "";
        }
    }
}
