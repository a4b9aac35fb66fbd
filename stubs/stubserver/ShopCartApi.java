/*
 * The server stand-in's (StubServer) quick-purchase and purchase-cart handlers: the buyer units and suppliers a user is
 * bound to, the suppliers' products with their offers (price limits, stock, expiry), adding lines to the user's cart
 * (进货单), listing and deleting them, and checking ticked lines out into orders. Tables: products, suppliers, stock,
 * supplierBindings, buyerUnits, carts (A5), orders and orderLines (A7's fields); see /tmp/schema.md.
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

class ShopCartApi {

    static void register(StubServer s) {
        // The units the user may buy for (购货单位).
        s.get("/user/{userId}/CheckBindPfQYOrXSGS", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : req.db.where("buyerUnits", r -> Db.s(r, "userId").equals(req.p("userId")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("buyPFQYID", Db.s(u, "buyPFQYID"));
                row.put("buyPFQYName", Db.s(u, "buyPFQYName"));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // The suppliers the user is bound to, with the payment and invoice types each offers.
        s.get("/ShopCart/{userId}/GetBindSupplier", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : bindings(req.db, req.p("userId"))) {
                Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(b, "supplierID"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("supplierID", Db.s(sup, "supplierID"));
                row.put("supplierName", Db.s(sup, "supplierName"));
                row.put("mjid", Db.s(sup, "mjid"));
                row.put("mjName", Db.s(sup, "mjName"));
                row.put("payType", sup.get("payType"));
                row.put("invoicetype", sup.get("invoicetype"));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // One bound supplier's offers, paged; key "-1" = all; flag "1" = every offer (in stock first), "0" = out of stock only.
        s.get("/ShopCart/{userId}/{size}/{page}/{supplierId}/{key}/{flag}/GetBindSupplierProductList2", req -> {
            Map<String, Object> bind = binding(req.db, req.p("userId"), req.p("supplierId"));
            if (bind == null) {
                return withPages(StubServer.fail("未绑定该供货单位"), 0);
            }
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("supplierId"));
            List<Map<String, Object>> offers = new ArrayList<>();
            for (Map<String, Object> st : req.db.where("stock", r -> Db.s(r, "supplierID").equals(req.p("supplierId")))) {
                boolean none = i(st, "spkc") <= 0;
                if (matches(product(req.db, st), req.p("key")) && (req.p("flag").equals("1") || none)) {
                    offers.add(st);
                }
            }
            offers.sort((a, b) -> Boolean.compare(i(a, "spkc") <= 0, i(b, "spkc") <= 0));
            int size = Integer.parseInt(req.p("size"));
            int pages = (offers.size() + size - 1) / size;
            List<Map<String, Object>> page = page(offers, size, Integer.parseInt(req.p("page")));
            if (page.isEmpty()) {
                return withPages(StubServer.fail(offers.isEmpty() ? "没有找到商品" : "没有更多商品了"), pages);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> st : page) {
                Map<String, Object> p = product(req.db, st);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(st, "id"));
                row.put("cymc", Db.s(p, "cymc"));
                row.put("spgg", Db.s(p, "spgg"));
                row.put("scqy", Db.s(p, "scqy"));
                row.put("sellerID", Db.s(sup, "supplierID"));
                row.put("seller", Db.s(sup, "supplierName"));
                row.put("sellerPFQYID", Db.s(sup, "sellerPFQYID"));
                row.put("kxgxID", Db.s(bind, "kxgxID"));
                row.put("kxgxUserID", Db.s(bind, "kxgxUserID"));
                row.put("kXJSPrice", d(st, "price"));
                row.put("spkc", i(st, "spkc"));
                row.put("dwsl", i(p, "dwsl"));
                row.put("counts", 0);
                row.put("minPrice", d(st, "minPrice"));
                row.put("maxPrice", d(st, "maxPrice"));
                row.put("isput_cgdj", Db.s(st, "isput_cgdj"));
                row.put("minyxqz", Db.s(st, "minyxqz"));
                row.put("maxyxqz", Db.s(st, "maxyxqz"));
                rows.add(row);
            }
            return withPages(StubServer.ok(rows), pages);
        });
        // The products the bound suppliers offer, each with its offers (tpfqypist), paged; key "-1" = all.
        s.get("/ShopCart/{userId}/{key}/{size}/{page}/GetTerminalProductList", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : req.db.table("products")) {
                if (matches(p, req.p("key")) && !offers(req.db, req.p("userId"), p).isEmpty()) {
                    products.add(p);
                }
            }
            List<Map<String, Object>> page = page(products, Integer.parseInt(req.p("size")), Integer.parseInt(req.p("page")));
            if (page.isEmpty()) {
                return StubServer.fail(products.isEmpty() ? "没有找到商品" : "没有更多商品了");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : page) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(p, "id"));
                row.put("producturl", Db.s(p, "producturl"));
                row.put("cymc", Db.s(p, "cymc"));
                row.put("spgg", Db.s(p, "spgg"));
                row.put("scqy", Db.s(p, "scqy"));
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> st : offers(req.db, req.p("userId"), p)) {
                    Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(st, "supplierID"));
                    Map<String, Object> bind = binding(req.db, req.p("userId"), Db.s(st, "supplierID"));
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", Db.s(st, "id"));
                    c.put("cymc", Db.s(p, "cymc"));
                    c.put("seller", Db.s(sup, "supplierName"));
                    c.put("sellerid", Db.s(sup, "supplierID"));
                    c.put("sellerpfqyid", Db.s(sup, "sellerPFQYID"));
                    c.put("kxgxuserid", Db.s(bind, "kxgxUserID"));
                    c.put("kxgxid", Db.s(bind, "kxgxID"));
                    c.put("isput_cgdj", Db.s(st, "isput_cgdj"));
                    c.put("kX_JS_Price", d(st, "price"));
                    c.put("cgdjxx", d(st, "minPrice"));
                    c.put("cgdjsx", d(st, "maxPrice"));
                    c.put("spkc", i(st, "spkc"));
                    c.put("dwsl", i(p, "dwsl"));
                    children.add(c);
                }
                row.put("tpfqypist", children);
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // Adds offers to the cart for a buyer unit (roles 省级/地级/县级), or for the user himself.
        s.post("/ShopCart/AddQDShopCart", req -> addToCart(req, true));
        s.post("/ShopCart/AddControllerCart", req -> addToCart(req, false));
        // The user's cart, one group per supplier and order type.
        s.get("/ShopCart/{userId}/GetShopCartAll", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> line : req.db.where("carts", r -> Db.s(r, "userId").equals(req.p("userId")))) {
                String key = Db.s(line, "supplierID") + "/" + Db.s(line, "ordertype");
                Map<String, Object> g = groups.get(key);
                if (g == null) {
                    g = new LinkedHashMap<>();
                    g.put("ordertype", Db.s(line, "ordertype"));
                    g.put("provider", Db.s(line, "provider"));
                    g.put("shoppingcartkx", new ArrayList<Map<String, Object>>());
                    groups.put(key, g);
                }
                Map<String, Object> st = req.db.find("stock", "id", Db.s(line, "stockId"));
                Map<String, Object> p = req.db.find("products", "id", Db.s(line, "productId"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", Db.s(line, "id"));
                row.put("ordertype", Db.s(line, "ordertype"));
                row.put("productname", Db.s(p, "cymc"));
                row.put("productGG", Db.s(p, "spgg"));
                row.put("productSCQY", Db.s(p, "scqy"));
                row.put("price", d(line, "price"));
                row.put("count", i(line, "count"));
                row.put("qty", i(p, "dwsl"));
                row.put("kc", i(st, "spkc"));
                row.put("priceType", Db.s(line, "priceType"));
                row.put("groudbuttonchick", Db.s(line, "priceType").equals("0"));
                row.put("productState", i(st, "spkc") > 0 ? "1" : "0");
                ((List<Map<String, Object>>) g.get("shoppingcartkx")).add(row);
            }
            return StubServer.ok(new ArrayList<>(groups.values()));
        });
        // Removes one cart line of the user.
        s.post("/ShopCart/{type}/{userId}/{id}/DeleteShopCartById", req -> {
            Map<String, Object> line = req.db.find("carts", "id", req.p("id"));
            if (line == null || !Db.s(line, "userId").equals(req.p("userId")) || !Db.s(line, "ordertype").equals(req.p("type"))) {
                return StubServer.fail("进货单中没有该商品");
            }
            req.db.table("carts").remove(line);
            return StubServer.reply("1", "删除成功", null);
        });
        // Checks the ticked lines out: one order per supplier and buyer unit, with their lines and amounts.
        s.post("/ShopCart/AddShopCart22018611", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.f("userid"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            Map<Map<String, Object>, Integer> counts = new LinkedHashMap<>();
            String[][] lists = {{req.f("orderModellistkx"), "orderProductKxlist"}, {req.f("orderModellistlt"), "orderProductltlist"}};
            for (String[] list : lists) {
                if (list[0].isEmpty()) {
                    continue;
                }
                for (JsonElement e : new JsonParser().parse(list[0]).getAsJsonArray()) {
                    JsonArray lines = e.getAsJsonObject().getAsJsonArray(list[1]);
                    for (int k = 0; lines != null && k < lines.size(); k++) {
                        JsonObject o = lines.get(k).getAsJsonObject();
                        Map<String, Object> line = req.db.find("carts", "id", o.get("ShoppingCartId").getAsString());
                        if (line == null || !Db.s(line, "userId").equals(req.f("userid"))) {
                            return StubServer.fail("进货单中没有该商品");
                        }
                        int count = Integer.parseInt(o.get("Count").getAsString());
                        Map<String, Object> st = req.db.find("stock", "id", Db.s(line, "stockId"));
                        Map<String, Object> p = req.db.find("products", "id", Db.s(line, "productId"));
                        if (count <= 0 || count > i(st, "spkc")) {
                            return StubServer.fail(Db.s(p, "cymc") + "的采购数量超出库存" + i(st, "spkc"));
                        }
                        counts.put(line, count);
                    }
                }
            }
            if (counts.isEmpty()) {
                return StubServer.fail("请选择要提交的商品");
            }
            Map<String, List<Map<String, Object>>> orders = new LinkedHashMap<>();
            for (Map<String, Object> line : counts.keySet()) {
                orders.computeIfAbsent(Db.s(line, "supplierID") + "/" + Db.s(line, "buyPFQYID"), k -> new ArrayList<>()).add(line);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            List<String> numbers = new ArrayList<>();
            for (List<Map<String, Object>> lines : orders.values()) {
                Map<String, Object> first = lines.get(0);
                Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(first, "supplierID"));
                Map<String, Object> unit = null;
                for (Map<String, Object> u : req.db.where("buyerUnits", r -> Db.s(r, "buyPFQYID").equals(Db.s(first, "buyPFQYID")))) {
                    unit = u;
                }
                long orderId = req.db.nextId("orders", "orderId");
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderId", orderId);
                order.put("order_No", "CG" + now.substring(0, 10).replace("-", "") + String.format("%04d", orderId));
                order.put("userId", user.get("userId"));
                order.put("buyerName", unit != null ? Db.s(unit, "buyPFQYName") : Db.s(user, "vipName"));
                order.put("buyID", "");
                order.put("sellerId", Db.s(sup, "supplierID"));
                order.put("sellerName", Db.s(sup, "supplierName"));
                order.put("state", 0L);
                order.put("createDate", now);
                order.put("flow", "old");
                order.put("remark", req.f("remarks"));
                order.put("remittance", offered(sup, "payType", "payTypeName", "电汇"));
                order.put("cash", offered(sup, "payType", "payTypeName", "现款"));
                order.put("monthly_Settlement", offered(sup, "payType", "payTypeName", "记账"));
                order.put("vaT_Normal_Invoice", offered(sup, "invoicetype", "invoicetypename", "增值税普通发票"));
                order.put("vaT_Invoice", offered(sup, "invoicetype", "invoicetypename", "增值税专用发票"));
                for (String f : new String[]{"invoiceType", "payTypeID", "isPrintSHTXD", "shdzid", "fpshid"}) {
                    order.put(f, "");
                }
                double amount = 0;
                for (Map<String, Object> line : lines) {
                    int count = counts.get(line);
                    Map<String, Object> st = req.db.find("stock", "id", Db.s(line, "stockId"));
                    Map<String, Object> p = req.db.find("products", "id", Db.s(line, "productId"));
                    double price = d(line, "price");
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
                    ol.put("order_count", (long) count);
                    ol.put("confirm_count", 0L);
                    ol.put("send_out_count", 0L);
                    ol.put("fcl", (long) i(p, "dwsl"));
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
                    req.db.table("carts").remove(line);
                }
                order.put("amount", round(amount));
                req.db.table("orders").add(order);
                numbers.add(Db.s(order, "order_No"));
            }
            return StubServer.reply("1", "提交成功，订单号" + String.join("、", numbers), null);
        });
    }

    /** Adds the posted offers (controllerShopCartList) to the user's cart; a line for the same offer, unit and price grows. */
    private static Object addToCart(StubServer.Req req, boolean forUnit) {
        Map<String, Object> user = req.db.find("users", "userId", req.f("userid"));
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        JsonArray items = new JsonParser().parse(req.f("controllerShopCartList").isEmpty() ? "[]" : req.f("controllerShopCartList")).getAsJsonArray();
        if (items.size() == 0) {
            return StubServer.fail("请选择商品");
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> st = req.db.find("stock", "id", text(o, "id"));
            Map<String, Object> bind = st == null ? null : binding(req.db, req.f("userid"), Db.s(st, "supplierID"));
            if (bind == null) {
                return StubServer.fail("商品" + text(o, "cymc") + "不在您的供货单位中");
            }
            Map<String, Object> p = req.db.find("products", "id", Db.s(st, "productId"));
            String unit = forUnit ? text(o, "buyPFQYID") : "";
            if (forUnit && req.db.where("buyerUnits", r -> Db.s(r, "userId").equals(req.f("userid"))
                    && Db.s(r, "buyPFQYID").equals(unit)).isEmpty()) {
                return StubServer.fail("请选择购货单位");
            }
            int count = Integer.parseInt(text(o, "counts"));
            double price = Double.parseDouble(text(o, "price"));
            String zjcl = text(o, "zjcl");
            String error = check(st, p, count, price, zjcl);
            if (error != null) {
                return StubServer.fail(Db.s(p, "cymc") + error);
            }
            Map<String, Object> line = null;
            for (Map<String, Object> c : req.db.where("carts", r -> Db.s(r, "userId").equals(req.f("userid"))
                    && Db.s(r, "stockId").equals(Db.s(st, "id")) && Db.s(r, "buyPFQYID").equals(unit)
                    && Math.abs(d(r, "price") - price) < 0.005 && Db.s(r, "zjcl").equals(zjcl))) {
                line = c;
            }
            if (line != null && i(line, "count") + count > i(st, "spkc")) {
                return StubServer.fail(Db.s(p, "cymc") + "的进货单数量超出库存" + i(st, "spkc"));
            }
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("id", req.db.nextId("carts", "id"));
                line.put("userId", user.get("userId"));
                line.put("stockId", st.get("id"));
                line.put("productId", st.get("productId"));
                line.put("supplierID", st.get("supplierID"));
                line.put("provider", Db.s(req.db.find("suppliers", "supplierID", Db.s(st, "supplierID")), "supplierName"));
                line.put("ordertype", Db.s(st, "ordertype"));
                line.put("count", 0L);
                line.put("price", price);
                line.put("priceType", zjcl.equals("4") ? "0" : "1");
                line.put("zjcl", zjcl);
                line.put("buyPFQYID", unit);
                line.put("kxgxID", Db.s(bind, "kxgxID"));
                line.put("kxgxUserID", Db.s(bind, "kxgxUserID"));
                line.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                req.db.table("carts").add(line);
            }
            line.put("count", (long) (i(line, "count") + count));
        }
        return StubServer.reply("1", "成功加入进货单", null);
    }

    /** Why a quantity and price may not be bought from this offer; null when they may. */
    private static String check(Map<String, Object> st, Map<String, Object> p, int count, double price, String zjcl) {
        if (count <= 0) {
            return "的采购数量不能为0";
        }
        if (count > i(st, "spkc")) {
            return "的采购数量超出库存" + i(st, "spkc");
        }
        if (zjcl.equals("4") && count % Math.max(1, i(p, "dwsl")) != 0) {
            return "的整件采购数量须为" + i(p, "dwsl") + "的倍数";
        }
        // A price not open to change, or open with no upper limit, is the offer's own; otherwise it lies within the limits.
        boolean fixed = Db.s(st, "isput_cgdj").equals("0") || d(st, "maxPrice") == 0;
        if (fixed ? Math.abs(price - d(st, "price")) >= 0.005
                : price < d(st, "minPrice") - 0.005 || price > d(st, "maxPrice") + 0.005) {
            return "的采购单价不在可采价格内";
        }
        return null;
    }

    private static Map<String, Object> withPages(Map<String, Object> reply, int pages) {
        reply.put("pagecount", String.valueOf(pages));
        return reply;
    }

    private static List<Map<String, Object>> bindings(Db db, String userId) {
        return db.where("supplierBindings", r -> Db.s(r, "userId").equals(userId));
    }

    private static Map<String, Object> binding(Db db, String userId, String supplierId) {
        for (Map<String, Object> b : bindings(db, userId)) {
            if (Db.s(b, "supplierID").equals(supplierId)) {
                return b;
            }
        }
        return null;
    }

    /** The offers of a product by the user's bound suppliers. */
    private static List<Map<String, Object>> offers(Db db, String userId, Map<String, Object> p) {
        return db.where("stock", r -> Db.s(r, "productId").equals(Db.s(p, "id")) && binding(db, userId, Db.s(r, "supplierID")) != null);
    }

    private static Map<String, Object> product(Db db, Map<String, Object> st) {
        return db.find("products", "id", Db.s(st, "productId"));
    }

    /** Key "-1" matches all; otherwise the name, code or maker must contain it. */
    private static boolean matches(Map<String, Object> p, String key) {
        return key.equals("-1") || Db.s(p, "cymc").contains(key) || Db.s(p, "spbh").contains(key) || Db.s(p, "scqy").contains(key);
    }

    private static <T> List<T> page(List<T> all, int size, int page) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The name when the supplier's list (payType / invoicetype) offers it, else "". */
    private static String offered(Map<String, Object> sup, String list, String field, String name) {
        for (Object o : (List<?>) sup.get(list)) {
            if (name.equals(String.valueOf(((Map<?, ?>) o).get(field)))) {
                return name;
            }
        }
        return "";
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
