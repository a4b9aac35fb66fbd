/*
 * What the server stand-in's (StubServer) quick purchase (ShopCartApi) and stock requests (StockRequestApi) share: the
 * suppliers a user is bound to (supplierBindings), the search over their products, and storing a new order with
 * its lines in OrderApi's fields (orders, orderLines), each line taking its count off the stock.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Purchases {
    /** The order fields that hold the choices made at submit (payment, invoice, addresses). */
    static final String[] CHOICES = {"invoiceType", "payTypeID", "isPrintSHTXD", "shdzid", "fpshid"};

    static List<Map<String, Object>> bindings(Db db, String userId) {
        return db.where("supplierBindings", r -> Db.s(r, "userId").equals(userId));
    }

    static Map<String, Object> binding(Db db, String userId, String supplierId) {
        for (Map<String, Object> b : bindings(db, userId)) {
            if (Db.s(b, "supplierID").equals(supplierId)) {
                return b;
            }
        }
        return null;
    }

    static Map<String, Object> product(Db db, Map<String, Object> st) {
        return db.find("products", "id", Db.s(st, "productId"));
    }

    /** Key "-1" matches all; otherwise the name, code or maker must contain it. */
    static boolean matches(Map<String, Object> p, String key) {
        return key.equals("-1") || Db.s(p, "cymc").contains(key) || Db.s(p, "spbh").contains(key) || Db.s(p, "scqy").contains(key);
    }

    /** The value when the supplier's list (payType / invoicetype) holds it in the field, else "". */
    static String offered(Map<String, Object> sup, String list, String field, String value) {
        for (Object o : (List<?>) sup.get(list)) {
            if (value.equals(String.valueOf(((Map<?, ?>) o).get(field)))) {
                return value;
            }
        }
        return "";
    }

    /**
     * A new order (state 0) of the user's from the supplier, with the payment and invoice ways the supplier offers;
     * not stored yet: the caller sets CHOICES, then store() adds it with its lines.
     */
    static Map<String, Object> newOrder(Db db, Object userId, Map<String, Object> sup, String buyerName, String buyID,
                                        String flow, String remark) {
        long orderId = db.nextId("orders", "orderId");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("order_No", Db.serial("CG", orderId));
        order.put("userId", userId);
        order.put("buyerName", buyerName);
        order.put("buyID", buyID);
        order.put("sellerId", Db.s(sup, "supplierID"));
        order.put("sellerName", Db.s(sup, "supplierName"));
        order.put("state", 0L);
        order.put("createDate", Db.now());
        order.put("flow", flow);
        order.put("remark", remark);
        order.put("remittance", offered(sup, "payType", "payTypeName", "电汇"));
        order.put("cash", offered(sup, "payType", "payTypeName", "现款"));
        order.put("monthly_Settlement", offered(sup, "payType", "payTypeName", "记账"));
        order.put("vaT_Normal_Invoice", offered(sup, "invoicetype", "invoicetypename", "增值税普通发票"));
        order.put("vaT_Invoice", offered(sup, "invoicetype", "invoicetypename", "增值税专用发票"));
        return order;
    }

    /**
     * Stores the order with a line per {stock row, product, count (Integer), price (Double)}, each taking its count off
     * the stock; the order's amount is the sum of the lines.
     */
    @SuppressWarnings("unchecked")
    static void store(Db db, Map<String, Object> order, List<Object[]> lines) {
        double amount = 0;
        for (Object[] line : lines) {
            Map<String, Object> st = (Map<String, Object>) line[0];
            Map<String, Object> p = (Map<String, Object>) line[1];
            int count = (Integer) line[2];
            double price = (Double) line[3];
            double sum = round(price * count);
            double rate = Db.d(p, "taxRate");
            double excl = round(sum / (1 + rate));
            Map<String, Object> ol = new LinkedHashMap<>();
            ol.put("lineId", db.nextId("orderLines", "lineId"));
            ol.put("orderId", order.get("orderId"));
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
            ol.put("fcl", (long) Db.i(p, "dwsl"));
            ol.put("productprice", Db.d(p, "listPrice"));
            ol.put("discount_price", price);
            ol.put("currentamount", sum);
            ol.put("sellte_Accounts_Price", price);
            ol.put("tax_Rate", rate);
            ol.put("tax", round(sum - excl));
            ol.put("sellte_Amount", excl);
            ol.put("sellte_SumAmount", sum);
            db.table("orderLines").add(ol);
            amount += sum;
            st.put("spkc", (long) (Db.i(st, "spkc") - count));
        }
        order.put("amount", round(amount));
        db.table("orders").add(order);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
