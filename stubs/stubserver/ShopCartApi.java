/*
 * The server stand-in's (StubServer) quick-purchase and purchase-cart handlers: the buyer units and suppliers a user is
 * bound to, the suppliers' products with their offers (price limits, stock, expiry), adding lines to the user's cart
 * (进货单), listing and deleting them, and checking ticked lines out into orders. Tables: products, suppliers, stock,
 * supplierBindings, buyerUnits, carts, orders and orderLines (in OrderApi's fields).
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

class ShopCartApi {

    static void register(StubServer s) {
        // The units the user may buy for (购货单位).
        s.get("/user/{userId}/CheckBindPfQYOrXSGS", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : req.db.where("buyerUnits", r -> Db.s(r, "userId").equals(req.p("userId")))) {
                rows.add(Db.pick(u, "buyPFQYID", "buyPFQYName"));
            }
            return StubServer.ok(rows);
        });
        // The suppliers the user is bound to, with the payment and invoice types each offers.
        s.get("/ShopCart/{userId}/GetBindSupplier", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : Purchases.bindings(req.db, req.p("userId"))) {
                Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(b, "supplierID"));
                Map<String, Object> row = Db.pick(sup, "supplierID", "supplierName", "mjid", "mjName");
                row.put("payType", sup.get("payType"));
                row.put("invoicetype", sup.get("invoicetype"));
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
        // One bound supplier's offers, paged; key "-1" = all; flag "1" = every offer (in stock first), "0" = out of stock only.
        s.get("/ShopCart/{userId}/{size}/{page}/{supplierId}/{key}/{flag}/GetBindSupplierProductList2", req -> {
            Map<String, Object> bind = Purchases.binding(req.db, req.p("userId"), req.p("supplierId"));
            if (bind == null) {
                return StubServer.with(StubServer.fail("未绑定该供货单位"), "pagecount", "0");
            }
            Map<String, Object> sup = req.db.find("suppliers", "supplierID", req.p("supplierId"));
            List<Map<String, Object>> offers = new ArrayList<>();
            for (Map<String, Object> st : req.db.where("stock", r -> Db.s(r, "supplierID").equals(req.p("supplierId")))) {
                boolean none = Db.i(st, "spkc") <= 0;
                if (Purchases.matches(Purchases.product(req.db, st), req.p("key")) && (req.p("flag").equals("1") || none)) {
                    offers.add(st);
                }
            }
            offers.sort((a, b) -> Boolean.compare(Db.i(a, "spkc") <= 0, Db.i(b, "spkc") <= 0));
            int size = Integer.parseInt(req.p("size"));
            String pages = String.valueOf((offers.size() + size - 1) / size);
            List<Map<String, Object>> page = StubServer.page(offers, req.p("size"), req.p("page"));
            if (page.isEmpty()) {
                return StubServer.with(StubServer.fail(offers.isEmpty() ? "没有找到商品" : "没有更多商品了"), "pagecount", pages);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> st : page) {
                Map<String, Object> p = Purchases.product(req.db, st);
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
                row.put("kXJSPrice", Db.d(st, "price"));
                row.put("spkc", Db.i(st, "spkc"));
                row.put("dwsl", Db.i(p, "dwsl"));
                row.put("counts", 0);
                row.put("minPrice", Db.d(st, "minPrice"));
                row.put("maxPrice", Db.d(st, "maxPrice"));
                row.put("isput_cgdj", Db.s(st, "isput_cgdj"));
                row.put("minyxqz", Db.s(st, "minyxqz"));
                row.put("maxyxqz", Db.s(st, "maxyxqz"));
                rows.add(row);
            }
            return StubServer.with(StubServer.ok(rows), "pagecount", pages);
        });
        // The products the bound suppliers have in stock, each with its offers in stock (tpfqypist), paged; key "-1" = all.
        s.get("/ShopCart/{userId}/{key}/{size}/{page}/GetTerminalProductList", req -> {
            if (req.db.find("users", "userId", req.p("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> products = new ArrayList<>();
            for (Map<String, Object> p : req.db.table("products")) {
                if (Purchases.matches(p, req.p("key")) && !offers(req.db, req.p("userId"), p).isEmpty()) {
                    products.add(p);
                }
            }
            List<Map<String, Object>> page = StubServer.page(products, req.p("size"), req.p("page"));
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
                    Map<String, Object> bind = Purchases.binding(req.db, req.p("userId"), Db.s(st, "supplierID"));
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("id", Db.s(st, "id"));
                    c.put("cymc", Db.s(p, "cymc"));
                    c.put("seller", Db.s(sup, "supplierName"));
                    c.put("sellerid", Db.s(sup, "supplierID"));
                    c.put("sellerpfqyid", Db.s(sup, "sellerPFQYID"));
                    c.put("kxgxuserid", Db.s(bind, "kxgxUserID"));
                    c.put("kxgxid", Db.s(bind, "kxgxID"));
                    c.put("isput_cgdj", Db.s(st, "isput_cgdj"));
                    c.put("kX_JS_Price", Db.d(st, "price"));
                    c.put("cgdjxx", Db.d(st, "minPrice"));
                    c.put("cgdjsx", Db.d(st, "maxPrice"));
                    c.put("spkc", Db.i(st, "spkc"));
                    c.put("dwsl", Db.i(p, "dwsl"));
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
                row.put("price", Db.d(line, "price"));
                row.put("count", Db.i(line, "count"));
                row.put("qty", Db.i(p, "dwsl"));
                row.put("kc", Db.i(st, "spkc"));
                row.put("priceType", Db.s(line, "priceType"));
                row.put("groudbuttonchick", Db.s(line, "priceType").equals("0"));
                row.put("productState", Db.i(st, "spkc") > 0 ? "1" : "0");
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
                        if (count <= 0 || count > Db.i(st, "spkc")) {
                            return StubServer.fail(Db.s(p, "cymc") + "的采购数量超出库存" + Db.i(st, "spkc"));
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
            List<String> numbers = new ArrayList<>();
            for (List<Map<String, Object>> lines : orders.values()) {
                Map<String, Object> first = lines.get(0);
                Map<String, Object> sup = req.db.find("suppliers", "supplierID", Db.s(first, "supplierID"));
                Map<String, Object> unit = null;
                for (Map<String, Object> u : req.db.where("buyerUnits", r -> Db.s(r, "buyPFQYID").equals(Db.s(first, "buyPFQYID")))) {
                    unit = u;
                }
                Map<String, Object> order = Purchases.newOrder(req.db, user.get("userId"), sup,
                        unit != null ? Db.s(unit, "buyPFQYName") : Db.s(user, "vipName"), "", "old", req.f("remarks"));
                for (String f : Purchases.CHOICES) {
                    order.put(f, "");
                }
                List<Object[]> bought = new ArrayList<>();
                for (Map<String, Object> line : lines) {
                    bought.add(new Object[]{req.db.find("stock", "id", Db.s(line, "stockId")),
                            req.db.find("products", "id", Db.s(line, "productId")), counts.get(line), Db.d(line, "price")});
                    req.db.table("carts").remove(line);
                }
                Purchases.store(req.db, order, bought);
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
            Map<String, Object> st = req.db.find("stock", "id", StubServer.text(o, "id"));
            Map<String, Object> bind = st == null ? null : Purchases.binding(req.db, req.f("userid"), Db.s(st, "supplierID"));
            if (bind == null) {
                return StubServer.fail("商品" + StubServer.text(o, "cymc") + "不在您的供货单位中");
            }
            Map<String, Object> p = req.db.find("products", "id", Db.s(st, "productId"));
            String unit = forUnit ? StubServer.text(o, "buyPFQYID") : "";
            if (forUnit && req.db.where("buyerUnits", r -> Db.s(r, "userId").equals(req.f("userid"))
                    && Db.s(r, "buyPFQYID").equals(unit)).isEmpty()) {
                return StubServer.fail("请选择购货单位");
            }
            int count = Integer.parseInt(StubServer.text(o, "counts"));
            double price = Double.parseDouble(StubServer.text(o, "price"));
            String zjcl = StubServer.text(o, "zjcl");
            String error = check(st, p, count, price, zjcl);
            if (error != null) {
                return StubServer.fail(Db.s(p, "cymc") + error);
            }
            Map<String, Object> line = null;
            for (Map<String, Object> c : req.db.where("carts", r -> Db.s(r, "userId").equals(req.f("userid"))
                    && Db.s(r, "stockId").equals(Db.s(st, "id")) && Db.s(r, "buyPFQYID").equals(unit)
                    && Math.abs(Db.d(r, "price") - price) < 0.005 && Db.s(r, "zjcl").equals(zjcl))) {
                line = c;
            }
            if (line != null && Db.i(line, "count") + count > Db.i(st, "spkc")) {
                return StubServer.fail(Db.s(p, "cymc") + "的进货单数量超出库存" + Db.i(st, "spkc"));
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
                line.put("createDate", Db.now());
                req.db.table("carts").add(line);
            }
            line.put("count", (long) (Db.i(line, "count") + count));
        }
        return StubServer.reply("1", "成功加入进货单", null);
    }

    /** Why a quantity and price may not be bought from this offer; null when they may. */
    private static String check(Map<String, Object> st, Map<String, Object> p, int count, double price, String zjcl) {
        if (count <= 0) {
            return "的采购数量不能为0";
        }
        if (count > Db.i(st, "spkc")) {
            return "的采购数量超出库存" + Db.i(st, "spkc");
        }
        if (zjcl.equals("4") && count % Math.max(1, Db.i(p, "dwsl")) != 0) {
            return "的整件采购数量须为" + Db.i(p, "dwsl") + "的倍数";
        }
        // A price not open to change, or open with no upper limit, is the offer's own; otherwise it lies within the limits.
        boolean fixed = Db.s(st, "isput_cgdj").equals("0") || Db.d(st, "maxPrice") == 0;
        if (fixed ? Math.abs(price - Db.d(st, "price")) >= 0.005
                : price < Db.d(st, "minPrice") - 0.005 || price > Db.d(st, "maxPrice") + 0.005) {
            return "的采购单价不在可采价格内";
        }
        return null;
    }

    /** The offers in stock of a product by the user's bound suppliers. */
    private static List<Map<String, Object>> offers(Db db, String userId, Map<String, Object> p) {
        return db.where("stock", r -> Db.s(r, "productId").equals(Db.s(p, "id")) && Db.i(r, "spkc") > 0
                && Purchases.binding(db, userId, Db.s(r, "supplierID")) != null);
    }
}
