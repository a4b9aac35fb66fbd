/*
 * The server stand-in's (StubServer) stock-request handlers (新建要货申请 / 代下单): a bound supplier's offers as seen
 * when ordering for one of the user's terminals (in stock or out of stock, paged, with the count of each), and the
 * submit that turns the chosen offers into an order for that terminal, with its lines. Reads A5's products, suppliers,
 * stock and supplierBindings, A8's terminals, terminalBindings and addresses; writes A7's orders and orderLines
 * (fields in /tmp/schema.md).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StockRequestApi {

    static void register(StubServer s) {
        // DxdActivity: the offers of supplier {sellerID} for terminal {buyID}; stock "1" = in stock, "0" = out of stock.
        s.get("/ShopCart/{userId}/{size}/{page}/{buyID}/{sellerID}/{stock}/{key}/GetProxyShoppingCar", req -> {
            String refused = terminalRefused(req.db, req.p("userId"), req.p("buyID"));
            return refused != null ? withTotal(StubServer.fail(refused), 0) : offers(req);
        });
        // CreateYaoHuoActivity: the same list, asked for by the supplier's sales rep {mjid} instead of the terminal.
        s.get("/ShopCart/{userId}/{size}/{page}/{mjid}/{sellerID}/{stock}/{key}/GetProxyShoppingCarNew", req -> {
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("sellerID"));
            if (sup != null && !Db.s(sup, "mjid").equals(req.p("mjid"))) {
                return withTotal(StubServer.fail("跟单员与供货单位不符"), 0);
            }
            return offers(req);
        });
        // DxdActivity: data = {"total": n, "rows": [...]}.
        s.post("/ShopCart/SimplifySubmitOrder", req -> submit(req));
        // CreateYaoHuoActivity: data = [...], with the payment type chosen with the supplier.
        s.post("/ShopCart/SimplifySubmitOrder2", req -> submit(req));
    }

    private static Object offers(StubServer.Req req) {
        if (req.db.find("users", "userId", req.p("userId")) == null) {
            return withTotal(StubServer.fail("用户不存在"), 0);
        }
        Map<String, Object> bind = binding(req.db, req.p("userId"), req.p("sellerID"));
        if (bind == null) {
            return withTotal(StubServer.fail("未绑定该供货单位"), 0);
        }
        Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("sellerID"));
        boolean inStock = req.p("stock").equals("1");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> st : req.db.where("stock", r -> Db.s(r, "supplierID").equals(req.p("sellerID")))) {
            Map<String, Object> p = req.db.find("products", "id", Db.s(st, "productId"));
            String key = req.p("key");
            if ((i(st, "spkc") > 0) == inStock && (key.equals("-1") || Db.s(p, "cymc").contains(key)
                    || Db.s(p, "spbh").contains(key) || Db.s(p, "scqy").contains(key))) {
                all.add(st);
            }
        }
        int size = Integer.parseInt(req.p("size"));
        int from = Math.max(0, (Integer.parseInt(req.p("page")) - 1) * size);
        if (from >= all.size()) {
            return withTotal(StubServer.fail(all.isEmpty() ? "没有找到商品" : "没有更多商品了"), all.size());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> st : all.subList(from, Math.min(all.size(), from + size))) {
            Map<String, Object> p = req.db.find("products", "id", Db.s(st, "productId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Db.s(st, "id"));
            row.put("spid", Db.s(p, "id"));
            row.put("spbm", Db.s(p, "spbh"));
            row.put("spmc", Db.s(p, "cymc"));
            row.put("gg", Db.s(p, "spgg"));
            row.put("scqy", Db.s(p, "scqy"));
            row.put("productUrl", Db.s(p, "producturl"));
            row.put("cgdj", d(st, "price"));
            row.put("cgdjxx", d(st, "minPrice"));
            row.put("cgdjsx", d(st, "maxPrice"));
            row.put("isput_cgdj", Db.s(st, "isput_cgdj"));
            row.put("counts", 0);
            row.put("je", 0);
            row.put("dwsl", i(p, "dwsl"));
            row.put("spkc", i(st, "spkc"));
            row.put("minyxqz", Db.s(st, "minyxqz"));
            row.put("maxyxqz", Db.s(st, "maxyxqz"));
            row.put("sellerID", Db.s(sup, "supplierID"));
            row.put("seller", Db.s(sup, "supplierName"));
            row.put("sellerPFQYID", Db.s(sup, "sellerPFQYID"));
            row.put("mjName", Db.s(sup, "mjName"));
            row.put("kxgxID", Db.s(bind, "kxgxID"));
            row.put("kxgxUserID", Db.s(bind, "kxgxUserID"));
            rows.add(row);
        }
        return withTotal(StubServer.ok(rows), all.size());
    }

    /** Checks the terminal, its two addresses and every line, then stores one order per supplier (state 0, flow "new"). */
    private static Object submit(StubServer.Req req) {
        Map<String, Object> user = req.db.find("users", "userId", req.f("userid"));
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        String zdid = req.f("buyID");
        String refused = terminalRefused(req.db, req.f("userid"), zdid);
        if (refused != null) {
            return StubServer.fail(refused);
        }
        if (!hasAddress(req.db, "receiptAddresses", req.f("shdzid"), zdid)) {
            return StubServer.fail("请选择终端的收货地址");
        }
        if (!hasAddress(req.db, "invoiceAddresses", req.f("fpshid"), zdid)) {
            return StubServer.fail("请选择终端的发票收件地址");
        }
        JsonElement data = new JsonParser().parse(req.f("data").isEmpty() ? "[]" : req.f("data"));
        JsonArray rows = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("rows");
        if (rows == null || rows.size() == 0) {
            return StubServer.fail("请选择商品");
        }
        Map<String, List<Object[]>> bySupplier = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> st = req.db.find("stock", "id", text(o, "ID"));
            if (st == null || binding(req.db, req.f("userid"), Db.s(st, "supplierID")) == null
                    || !Db.s(st, "supplierID").equals(text(o, "SellerID"))) {
                return StubServer.fail("商品" + text(o, "SPMC") + "不在您的供货单位中");
            }
            Map<String, Object> p = req.db.find("products", "id", Db.s(st, "productId"));
            int count = o.has("Counts") ? o.get("Counts").getAsInt() : 0;
            double price = o.has("CGDJ") ? o.get("CGDJ").getAsDouble() : 0;
            String error = count <= 0 ? "的数量不能为0"
                    : count > i(st, "spkc") ? "的数量超出库存" + i(st, "spkc")
                    : text(o, "ZJCL").equals("4") && count % Math.max(1, i(p, "dwsl")) != 0 ? "的整件数量须为" + i(p, "dwsl") + "的倍数"
                    : !priceAllowed(st, price) ? "的采购单价不在可采价格内" : null;
            if (error != null) {
                return StubServer.fail(Db.s(p, "cymc") + error);
            }
            bySupplier.computeIfAbsent(Db.s(st, "supplierID"), k -> new ArrayList<>()).add(new Object[]{st, p, count, price});
        }
        for (String supplierId : bySupplier.keySet()) {
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", supplierId);
            if (!offered(sup, "payType", "payTypeID", req.f("payTypeID"))) {
                return StubServer.fail(Db.s(sup, "supplierName") + "不支持该付款方式");
            }
            if (!offered(sup, "invoicetype", "invoicetypeid", req.f("invoiceType"))) {
                return StubServer.fail(Db.s(sup, "supplierName") + "不支持该发票类型");
            }
        }
        Map<String, Object> terminal = req.db.find("terminals", "zdid", zdid);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> group : bySupplier.entrySet()) {
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", group.getKey());
            long orderId = req.db.nextId("orders", "orderId");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", orderId);
            order.put("order_No", "CG" + now.substring(0, 10).replace("-", "") + String.format("%04d", orderId));
            order.put("userId", user.get("userId"));
            order.put("buyerName", Db.s(terminal, "zdName"));
            order.put("buyID", zdid);
            order.put("sellerId", Db.s(sup, "supplierID"));
            order.put("sellerName", Db.s(sup, "supplierName"));
            order.put("state", 0);
            order.put("createDate", now);
            order.put("flow", "new");
            order.put("remark", req.f("remark"));
            order.put("remittance", named(sup, "payType", "payTypeName", "电汇"));
            order.put("cash", named(sup, "payType", "payTypeName", "现款"));
            order.put("monthly_Settlement", named(sup, "payType", "payTypeName", "记账"));
            order.put("vaT_Normal_Invoice", named(sup, "invoicetype", "invoicetypename", "增值税普通发票"));
            order.put("vaT_Invoice", named(sup, "invoicetype", "invoicetypename", "增值税专用发票"));
            for (String f : new String[]{"invoiceType", "payTypeID", "isPrintSHTXD", "shdzid", "fpshid"}) {
                order.put(f, req.f(f));
            }
            double amount = 0;
            for (Object[] line : group.getValue()) {
                Map<String, Object> st = (Map<String, Object>) line[0];
                Map<String, Object> p = (Map<String, Object>) line[1];
                int count = (Integer) line[2];
                double price = (Double) line[3];
                double sum = round(price * count);
                double rate = d(p, "taxRate");
                double excl = round(sum / (1 + rate));
                Map<String, Object> ol = new LinkedHashMap<>();
                ol.put("lineId", req.db.nextId("orderLines", "lineId"));
                ol.put("orderId", orderId);
                ol.put("productId", Db.s(p, "id"));
                ol.put("spbh", Db.s(p, "spbh"));
                ol.put("productname", Db.s(p, "cymc"));
                ol.put("spec", Db.s(p, "spgg"));
                ol.put("production", Db.s(p, "scqy"));
                ol.put("dosageform", Db.s(p, "dosageform"));
                ol.put("product_unit", Db.s(p, "product_unit"));
                ol.put("batch", Db.s(st, "batch"));
                ol.put("valid_until", Db.s(st, "maxyxqz") + " 00:00:00");
                ol.put("approval_no", Db.s(p, "approval_no"));
                ol.put("order_count", count);
                ol.put("confirm_count", 0);
                ol.put("send_out_count", 0);
                ol.put("fcl", i(p, "dwsl"));
                ol.put("productprice", d(p, "listPrice"));
                ol.put("discount_price", price);
                ol.put("currentamount", sum);
                ol.put("sellte_Accounts_Price", price);
                ol.put("tax_Rate", rate);
                ol.put("tax", round(sum - excl));
                ol.put("sellte_Amount", excl);
                ol.put("sellte_SumAmount", sum);
                req.db.table("orderLines").add(ol);
                amount += sum;
                st.put("spkc", (long) (i(st, "spkc") - count));
            }
            order.put("amount", round(amount));
            req.db.table("orders").add(order);
            numbers.add(Db.s(order, "order_No"));
        }
        return StubServer.reply("1", "提交成功，订单号" + String.join("、", numbers), null);
    }

    /** Why the user may not order for this terminal; null when he may (it is one of his terminals). */
    private static String terminalRefused(Db db, String userId, String zdid) {
        if (db.where("terminalBindings", r -> Db.s(r, "userId").equals(userId) && Db.s(r, "zdid").equals(zdid)).isEmpty()) {
            return "请选择终端";
        }
        return null;
    }

    private static boolean hasAddress(Db db, String table, String id, String zdid) {
        Map<String, Object> a = db.find(table, "ID", id);
        return a != null && Db.s(a, "vipUserID").equals(zdid);
    }

    /** Limits 0..0 fix the price at the offer's own; otherwise it lies within them. */
    private static boolean priceAllowed(Map<String, Object> st, double price) {
        if (d(st, "maxPrice") == 0) {
            return Math.abs(price - d(st, "price")) < 0.005;
        }
        return price >= d(st, "minPrice") - 0.005 && price <= d(st, "maxPrice") + 0.005;
    }

    /** True when the choice is none ("" or "0" for a payment type) or one the supplier's list offers. */
    private static boolean offered(Map<String, Object> sup, String list, String field, String value) {
        if (value.isEmpty() || list.equals("payType") && value.equals("0")) {
            return true;
        }
        return !named(sup, list, field, value).isEmpty();
    }

    /** The value when the supplier's list (payType / invoicetype) holds it in the field, else "". */
    private static String named(Map<String, Object> sup, String list, String field, String value) {
        for (Object o : (List<?>) sup.get(list)) {
            if (value.equals(String.valueOf(((Map<?, ?>) o).get(field)))) {
                return value;
            }
        }
        return "";
    }

    private static Map<String, Object> binding(Db db, String userId, String supplierId) {
        for (Map<String, Object> b : db.where("supplierBindings", r -> Db.s(r, "userId").equals(userId))) {
            if (Db.s(b, "supplierID").equals(supplierId)) {
                return b;
            }
        }
        return null;
    }

    private static Map<String, Object> withTotal(Map<String, Object> reply, int total) {
        reply.put("total", String.valueOf(total));
        return reply;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int i(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    private static double d(Map<String, Object> row, String field) {
        Object v = row == null ? null : row.get(field);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
