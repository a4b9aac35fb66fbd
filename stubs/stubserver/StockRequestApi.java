/*
 * The server stand-in's (StubServer) stock-request handlers (新建要货申请 / 代下单): a bound supplier's offers as seen
 * when ordering for one of the user's terminals (in stock or out of stock, paged, with the count of each), and the
 * submit that turns the chosen offers into an order for that terminal, with its lines. Reads the products, suppliers,
 * stock and supplierBindings, the terminals, terminalBindings and addresses; writes OrderApi's orders and orderLines.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StockRequestApi {

    static void register(StubServer s) {
        // DxdActivity: the offers of supplier {sellerID} for terminal {buyID}; stock "1" = in stock, "0" = out of stock.
        s.get("/ShopCart/{userId}/{size}/{page}/{buyID}/{sellerID}/{stock}/{key}/GetProxyShoppingCar", req -> {
            if (!TerminalApi.bound(req.db, req.p("userId"), req.p("buyID"))) {
                return StubServer.with(StubServer.fail("请选择终端"), "total", "0");
            }
            return offers(req);
        });
        // CreateYaoHuoActivity: the same list, asked for by the supplier's sales rep {mjid} instead of the terminal.
        s.get("/ShopCart/{userId}/{size}/{page}/{mjid}/{sellerID}/{stock}/{key}/GetProxyShoppingCarNew", req -> {
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("sellerID"));
            if (sup != null && !Db.s(sup, "mjid").equals(req.p("mjid"))) {
                return StubServer.with(StubServer.fail("跟单员与供货单位不符"), "total", "0");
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
            return StubServer.with(StubServer.fail("用户不存在"), "total", "0");
        }
        Map<String, Object> bind = Purchases.binding(req.db, req.p("userId"), req.p("sellerID"));
        if (bind == null) {
            return StubServer.with(StubServer.fail("未绑定该供货单位"), "total", "0");
        }
        Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("sellerID"));
        boolean inStock = req.p("stock").equals("1");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> st : req.db.where("stock", r -> Db.s(r, "supplierID").equals(req.p("sellerID")))) {
            if ((Db.i(st, "spkc") > 0) == inStock && Purchases.matches(Purchases.product(req.db, st), req.p("key"))) {
                all.add(st);
            }
        }
        String total = String.valueOf(all.size());
        List<Map<String, Object>> page = StubServer.page(all, req.p("size"), req.p("page"));
        if (page.isEmpty()) {
            return StubServer.with(StubServer.fail(all.isEmpty() ? "没有找到商品" : "没有更多商品了"), "total", total);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> st : page) {
            Map<String, Object> p = Purchases.product(req.db, st);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", Db.s(st, "id"));
            row.put("spid", Db.s(p, "id"));
            row.put("spbm", Db.s(p, "spbh"));
            row.put("spmc", Db.s(p, "cymc"));
            row.put("gg", Db.s(p, "spgg"));
            row.put("scqy", Db.s(p, "scqy"));
            row.put("productUrl", Db.s(p, "producturl"));
            row.put("cgdj", Db.d(st, "price"));
            row.put("cgdjxx", Db.d(st, "minPrice"));
            row.put("cgdjsx", Db.d(st, "maxPrice"));
            row.put("isput_cgdj", Db.s(st, "isput_cgdj"));
            row.put("counts", 0);
            row.put("je", 0);
            row.put("dwsl", Db.i(p, "dwsl"));
            row.put("spkc", Db.i(st, "spkc"));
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
        return StubServer.with(StubServer.ok(rows), "total", total);
    }

    /** Checks the terminal, its two addresses and every line, then stores one order per supplier (state 0, flow "new"). */
    private static Object submit(StubServer.Req req) {
        Map<String, Object> user = req.db.find("users", "userId", req.f("userid"));
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        String zdid = req.f("buyID");
        if (!TerminalApi.bound(req.db, req.f("userid"), zdid)) {
            return StubServer.fail("请选择终端");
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
            Map<String, Object> st = req.db.find("stock", "id", StubServer.text(o, "ID"));
            if (st == null || Purchases.binding(req.db, req.f("userid"), Db.s(st, "supplierID")) == null
                    || !Db.s(st, "supplierID").equals(StubServer.text(o, "SellerID"))) {
                return StubServer.fail("商品" + StubServer.text(o, "SPMC") + "不在您的供货单位中");
            }
            Map<String, Object> p = Purchases.product(req.db, st);
            int count = o.has("Counts") ? o.get("Counts").getAsInt() : 0;
            double price = o.has("CGDJ") ? o.get("CGDJ").getAsDouble() : 0;
            String error = count <= 0 ? "的数量不能为0"
                    : count > Db.i(st, "spkc") ? "的数量超出库存" + Db.i(st, "spkc")
                    : StubServer.text(o, "ZJCL").equals("4") && count % Math.max(1, Db.i(p, "dwsl")) != 0 ? "的整件数量须为" + Db.i(p, "dwsl") + "的倍数"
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
        List<String> numbers = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> group : bySupplier.entrySet()) {
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", group.getKey());
            Map<String, Object> order = Purchases.newOrder(req.db, user.get("userId"), sup, Db.s(terminal, "zdName"), zdid,
                    "new", req.f("remark"));
            for (String f : Purchases.CHOICES) {
                order.put(f, req.f(f));
            }
            Purchases.store(req.db, order, group.getValue());
            numbers.add(Db.s(order, "order_No"));
        }
        return StubServer.reply("1", "提交成功，订单号" + String.join("、", numbers), null);
    }

    private static boolean hasAddress(Db db, String table, String id, String zdid) {
        Map<String, Object> a = db.find(table, "ID", id);
        return a != null && Db.s(a, "vipUserID").equals(zdid);
    }

    /** Limits 0..0 fix the price at the offer's own; otherwise it lies within them. */
    private static boolean priceAllowed(Map<String, Object> st, double price) {
        if (Db.d(st, "maxPrice") == 0) {
            return Math.abs(price - Db.d(st, "price")) < 0.005;
        }
        return price >= Db.d(st, "minPrice") - 0.005 && price <= Db.d(st, "maxPrice") + 0.005;
    }

    /** True when the choice is none ("" or "0" for a payment type) or one the supplier's list offers. */
    private static boolean offered(Map<String, Object> sup, String list, String field, String value) {
        if (value.isEmpty() || list.equals("payType") && value.equals("0")) {
            return true;
        }
        return !Purchases.offered(sup, list, field, value).isEmpty();
    }
}
