/*
 * The server stand-in's (StubServer) home and catalogue handlers (/Indexs/...): the home dashboard (statistics
 * counted from the data, carousel, adverts, the brand zone's first products, new products), product search, a
 * section's or a category's full product list, a product's details and the category tree.
 * Own tables: homeCarousels, homeAdverts, homeNewProducts, homeSections, categories; it reads products, suppliers,
 * orders and terminals.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class HomeApi {
    /** The section whose first products the home grid shows. */
    static final String BRAND_ZONE = "品牌专区";
    /** How many of the brand zone's products the home grid shows. */
    static final int HOME_GRID = 4;

    static void register(StubServer s) {
        s.get("/Indexs/GetIndexList127", req -> StubServer.ok(List.of(index(req.db))));
        // Products whose name, code, maker or brand contains the key ("-1" = all), paged.
        s.get("/Indexs/{key}/{size}/{page}/GetSearchProductList", req -> {
            String key = req.p("key").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> p : req.db.table("products")) {
                boolean all = key.isEmpty() || key.equals("-1");
                if (all || contains(p, "cymc", key) || contains(p, "spbh", key) || contains(p, "scqy", key)
                        || contains(p, "pp", key)) {
                    found.add(p);
                }
            }
            return StubServer.ok(StubServer.page(rows(found), req.p("size"), req.p("page")));
        });
        // All products of a home section (e.g. 品牌专区) or of a category and the categories under it, paged.
        s.get("/Indexs/{name}/{size}/{page}/GetIndexTerminalList", req -> {
            List<Object> ids = sectionIds(req.db, req.p("name"));
            if (ids == null) {
                return StubServer.fail("没有该专区");
            }
            return StubServer.ok(StubServer.page(products(req.db, ids), req.p("size"), req.p("page")));
        });
        s.get("/Indexs/{id}/GetProductDetails", req -> {
            Map<String, Object> p = req.db.find("products", "id", req.p("id"));
            if (p == null) {
                return StubServer.fail("该商品不存在");
            }
            return StubServer.ok(List.of(Db.pick(p, "id", "spbh", "cymc", "spgg", "scqy", "producturl", "dosageform",
                    "product_unit", "approval_no", "pp", "gx", "producttype", "dwsl", "listPrice")));
        });
        // The category tree: top level, its productclasssonlist, and each one's list.
        s.get("/Indexs/GetProductClassList", req -> {
            List<Map<String, Object>> tops = new ArrayList<>();
            for (Map<String, Object> c : children(req.db, "0")) {
                Map<String, Object> top = category(c);
                List<Map<String, Object>> sons = new ArrayList<>();
                for (Map<String, Object> son : children(req.db, Db.s(c, "id"))) {
                    Map<String, Object> row = category(son);
                    List<Map<String, Object>> grandsons = new ArrayList<>();
                    for (Map<String, Object> g : children(req.db, Db.s(son, "id"))) {
                        grandsons.add(category(g));
                    }
                    row.put("list", grandsons);
                    sons.add(row);
                }
                top.put("productclasssonlist", sons);
                tops.add(top);
            }
            return StubServer.ok(tops);
        });
    }

    private static Map<String, Object> index(Db db) {
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> extend = new ArrayList<>();
        for (Map<String, Object> n : sorted(db, "homeNewProducts")) {
            Map<String, Object> p = db.find("products", "id", Db.s(n, "productId"));
            if (p == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("num", Db.s(n, "ord"));
            row.put("cymc", Db.s(p, "cymc"));
            row.put("picture", Db.s(n, "picture").isEmpty() ? Db.s(p, "producturl") : Db.s(n, "picture"));
            row.put("url", Db.s(p, "id"));
            row.put("gg", Db.s(p, "spgg"));
            row.put("gx", Db.s(p, "gx"));
            row.put("scqy", Db.s(p, "scqy"));
            row.put("pp", Db.s(p, "pp"));
            row.put("ord", Db.s(n, "ord"));
            extend.add(row);
        }
        d.put("indexExtends", extend);
        List<Object> zone = sectionIds(db, BRAND_ZONE);
        List<Map<String, Object>> grid = products(db, zone == null ? List.of() : zone);
        d.put("indexTerminals", grid.subList(0, Math.min(HOME_GRID, grid.size())));
        List<Map<String, Object>> carousels = new ArrayList<>();
        for (Map<String, Object> c : sorted(db, "homeCarousels")) {
            carousels.add(Map.of("carouselUrl", Db.s(c, "carouselUrl")));
        }
        d.put("indexCarousels", carousels);
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> a : sorted(db, "homeAdverts")) {
            ads.add(Map.of("picture", Db.s(a, "picture"), "url", Db.s(a, "url")));
        }
        d.put("indexad", ads);
        // Statistics, each a number followed by its unit (the app cuts the unit off).
        int clinics = db.where("terminals", t -> "医疗机构".equals(Db.s(t, "zdqylx"))).size();
        int retail = db.where("terminals", t -> "零售企业".equals(Db.s(t, "zdqylx"))).size();
        Set<String> makers = new LinkedHashSet<>();
        for (Map<String, Object> p : db.table("products")) {
            makers.add(Db.s(p, "scqy"));
        }
        // A deal is an order that has been paid (or approved) and not cancelled: state 20 and on.
        double amount = 0;
        int deals = 0;
        for (Map<String, Object> o : db.table("orders")) {
            if (Db.d(o, "state") >= 20) {
                amount += Db.d(o, "amount");
                deals++;
            }
        }
        d.put("yyts", clinics + "家");
        d.put("sccj", makers.size() + "家");
        d.put("pfqy", db.table("suppliers").size() + "家");
        d.put("cjje", String.format(Locale.ROOT, "%.2f万元", amount / 10000));
        d.put("cjdd", deals + "单");
        d.put("lsyq", retail + "家");
        return d;
    }

    /** The product ids of a home section, or of a category with the categories under it; null when neither. */
    private static List<Object> sectionIds(Db db, String name) {
        Map<String, Object> section = db.find("homeSections", "name", name);
        if (section != null) {
            return ids(section);
        }
        List<Map<String, Object>> cats = db.where("categories", c -> name.equals(Db.s(c, "productclassname")));
        if (cats.isEmpty()) {
            return null;
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : cats) {
            collect(db, c, out);
        }
        return out;
    }

    private static void collect(Db db, Map<String, Object> cat, List<Object> out) {
        for (Object id : ids(cat)) {
            if (!out.contains(id)) {
                out.add(id);
            }
        }
        for (Map<String, Object> son : children(db, Db.s(cat, "id"))) {
            collect(db, son, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> ids(Map<String, Object> row) {
        Object v = row.get("productIds");
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** The products of these ids, in order, each as a list row (KxzqActivityModel's fields). */
    private static List<Map<String, Object>> products(Db db, List<Object> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> p = db.find("products", "id", String.valueOf(id));
            if (p != null) {
                out.add(p);
            }
        }
        return rows(out);
    }

    private static List<Map<String, Object>> rows(List<Map<String, Object>> products) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : products) {
            out.add(Db.pick(p, "id", "producturl", "cymc", "spgg", "scqy", "producttype"));
        }
        return out;
    }

    private static List<Map<String, Object>> children(Db db, String parentId) {
        List<Map<String, Object>> out = db.where("categories", c -> parentId.equals(Db.s(c, "parentId")));
        out.sort(Comparator.comparingDouble(c -> Db.d(c, "id")));
        return out;
    }

    private static Map<String, Object> category(Map<String, Object> c) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Db.s(c, "id"));
        row.put("productclassname", Db.s(c, "productclassname"));
        return row;
    }

    private static List<Map<String, Object>> sorted(Db db, String table) {
        List<Map<String, Object>> out = new ArrayList<>(db.table(table));
        out.sort(Comparator.comparingDouble(r -> Db.d(r, "ord")));
        return out;
    }

    private static boolean contains(Map<String, Object> row, String field, String key) {
        return Db.s(row, field).toLowerCase(Locale.ROOT).contains(key);
    }
}
