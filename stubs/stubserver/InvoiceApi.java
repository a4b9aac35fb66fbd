/*
 * The server stand-in's (StubServer) invoice handlers (/Invoice/...): a user's invoice applications, made from his paid
 * orders (orders and orderLines), with their states (0 待审核, 1 已审核, 2 已开票, 3 已邮寄, 4 已驳回), the invoices
 * issued for them (state "1" valid, "0" voided) with their product lines, and the orders whose payment is still to come
 * back (bought on account or cash on delivery), to pick for a payment-back record.
 * Tables: invoiceApplications, invoices.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InvoiceApi {
    /** Order states (paid, to ship, to receive, received) for which an invoice can be applied. */
    private static final List<String> INVOICEABLE = Arrays.asList("20", "30", "40", "50");
    /** A rejected application (已驳回) leaves its order free to be applied for again. */
    private static final String REJECTED = "4";

    static void register(StubServer s) {
        // selState "-1": my invoiceable orders with no application yet; "0".."4": my applications in that state.
        // Newest first, filtered by number and by date (yyyy-MM-dd), paged.
        s.post("/Invoice/ApplyListSearch", req -> {
            if (req.db.find("users", "userId", req.f("userId")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            if (req.f("selState").equals("-1")) {
                for (Map<String, Object> o : req.db.where("orders", x -> Db.s(x, "userId").equals(req.f("userId"))
                        && INVOICEABLE.contains(Db.s(x, "state")) && liveApplication(req.db, Db.s(x, "orderId")) == null)) {
                    rows.add(row("", Db.s(o, "orderId"), Db.s(o, "order_No"), Db.s(o, "createDate")));
                }
            } else {
                for (Map<String, Object> a : req.db.where("invoiceApplications", x -> Db.s(x, "userId").equals(req.f("userId"))
                        && Db.s(x, "state").equals(req.f("selState")))) {
                    rows.add(row(Db.s(a, "id"), Db.s(a, "orderId"), Db.s(a, "applyNo"), Db.s(a, "createDate")));
                }
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> o = req.db.find("orders", "orderId", Db.s(r, "order_id"));
                String number = req.f("orderNumber").trim().toUpperCase();
                String day = Db.s(r, "create_date").length() >= 10 ? Db.s(r, "create_date").substring(0, 10) : Db.s(r, "create_date");
                if ((Db.s(r, "order_no").toUpperCase().contains(number) || (o != null && Db.s(o, "order_No").toUpperCase().contains(number)))
                        && (req.f("startTime").isEmpty() || day.compareTo(req.f("startTime")) >= 0)
                        && (req.f("endTime").isEmpty() || day.compareTo(req.f("endTime")) <= 0)) {
                    found.add(r);
                }
            }
            found.sort((a, b) -> Db.s(b, "create_date").compareTo(Db.s(a, "create_date")));
            return StubServer.ok(StubServer.page(found, req.f("pageSize"), req.f("pageIndex")));
        });
        // The product lines of one of my orders, as an invoice is made from them.
        s.get("/Invoice/{userId}/{orderid}/CheckInvoiceOrderProduct", req -> {
            Map<String, Object> o = OrderApi.order(req.db, req.p("userId"), req.p("orderid"));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : OrderApi.orderLines(req.db, req.p("orderid"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", Db.s(l, "lineId"));
                d.put("order_product_id", Db.s(l, "lineId"));
                d.put("order_id", Db.s(o, "orderId"));
                d.put("order_no", Db.s(o, "order_No"));
                d.put("product_id", Db.s(l, "productId"));
                d.put("product_tymc", Db.s(l, "productname"));
                d.put("product_cymc", Db.s(l, "productname"));
                d.put("product_phid", Db.s(l, "batch"));
                d.put("product_ph", Db.s(l, "batch"));
                d.put("product_bh", Db.s(l, "spbh"));
                d.put("product_jm", "");
                d.put("product_sccs", Db.s(l, "production"));
                d.put("product_pp", "");
                d.put("product_gg", Db.s(l, "spec"));
                d.put("product_count", l.get("order_count"));
                d.put("send_out_count", l.get("send_out_count"));
                d.put("product_price", l.get("discount_price"));
                d.put("product_amount", l.get("currentamount"));
                d.put("product_zxsl", l.get("fcl"));
                d.put("product_dw", Db.s(l, "product_unit"));
                d.put("product_jxmc", Db.s(l, "dosageform"));
                out.add(d);
            }
            return StubServer.ok(out);
        });
        // The product lines of the valid invoices issued for one of my applications (ticket_id = the invoice).
        s.get("/Invoice/{userId}/{ticketid}/CheckTicketProduct", req -> {
            Map<String, Object> a = req.db.find("invoiceApplications", "id", req.p("ticketid"));
            if (a == null || !Db.s(a, "userId").equals(req.p("userId"))) {
                return StubServer.fail("发票申请单不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> inv : req.db.where("invoices", x -> Db.s(x, "applyId").equals(Db.s(a, "id")) && Db.s(x, "state").equals("1"))) {
                for (Map<String, Object> l : OrderApi.orderLines(req.db, Db.s(a, "orderId"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("product_id", Db.s(l, "productId"));
                    d.put("product_cymc", Db.s(l, "productname"));
                    d.put("product_ph", Db.s(l, "batch"));
                    d.put("product_gg", Db.s(l, "spec"));
                    d.put("product_count", l.get("order_count"));
                    d.put("product_price", l.get("discount_price"));
                    d.put("product_amount", l.get("currentamount"));
                    d.put("ticket_id", Db.s(inv, "id"));
                    d.put("product_jxmc", Db.s(l, "dosageform"));
                    d.put("product_dw", Db.s(l, "product_unit"));
                    out.add(d);
                }
            }
            return StubServer.ok(out);
        });
        // Apply for the invoice of one of my paid orders: a new application awaiting review (0).
        s.post("/Invoice/SubmitInvoiceApply", req -> {
            Map<String, Object> o = OrderApi.order(req.db, req.f("userId"), req.f("orderid"));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            if (!INVOICEABLE.contains(Db.s(o, "state"))) {
                return StubServer.fail("订单未付款，不能申请发票");
            }
            if (liveApplication(req.db, Db.s(o, "orderId")) != null) {
                return StubServer.fail("该订单已申请发票");
            }
            long id = req.db.nextId("invoiceApplications", "id");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", id);
            a.put("applyNo", Db.serial("FPSQ", id));
            a.put("userId", o.get("userId"));
            a.put("orderId", o.get("orderId"));
            a.put("state", 0L);
            a.put("createDate", Db.now());
            a.put("remark", "");
            req.db.table("invoiceApplications").add(a);
            return StubServer.reply("1", "发票申请已提交", null);
        });
        // My voided invoices, newest first: id = the application, order_no = the invoice number, create_date = when voided.
        s.get("/Invoice/{userId}/GetVoidInvoiceList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> inv : req.db.where("invoices", x -> Db.s(x, "userId").equals(req.p("userId")) && Db.s(x, "state").equals("0"))) {
                Map<String, Object> a = req.db.find("invoiceApplications", "id", Db.s(inv, "applyId"));
                rows.add(row(Db.s(inv, "applyId"), a == null ? "" : Db.s(a, "orderId"), Db.s(inv, "invoiceNo"), Db.s(inv, "voidDate")));
            }
            rows.sort((a, b) -> Db.s(b, "create_date").compareTo(Db.s(a, "create_date")));
            return StubServer.ok(rows);
        });
        // My orders whose payment is still to come back (bought on account or cash on delivery, not yet cancelled or
        // returned), with their buyer unit, newest first, paged: the choices of a purchase payment-back record.
        s.get("/Invoice/{userId}/{size}/{page}/CghkDialogList", req -> {
            Map<String, Object> user = req.db.find("users", "userId", req.p("userId"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            Map<String, Object> info = req.db.find("invoiceInfo", "userId", req.p("userId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : req.db.where("orders", x -> Db.s(x, "userId").equals(req.p("userId"))
                    && (Db.s(x, "payMethod").equals("记账") || Db.s(x, "payMethod").equals("代收"))
                    && Arrays.asList("30", "40", "50").contains(Db.s(x, "state")))) {
                Map<String, Object> terminal = Db.s(o, "buyID").isEmpty() ? null : req.db.find("terminals", "zdid", Db.s(o, "buyID"));
                String buyer = Db.s(o, "buyID").isEmpty() ? Db.s(o, "userId") : Db.s(o, "buyID");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("orderid", Db.s(o, "orderId"));
                r.put("orderno", Db.s(o, "order_No"));
                r.put("ghdwid", buyer);
                r.put("ghdwname", Db.s(o, "buyerName"));
                r.put("ghdwbh", terminal == null ? "" : Db.s(terminal, "zddwbh"));
                r.put("hkzh", info == null ? "" : Db.s(info, "khyhCardNumber"));
                r.put("yhkze", o.get("amount"));
                r.put("createpersonname", Db.s(user, "name"));
                r.put("createdate", Db.s(o, "createDate"));
                r.put("buyer_id", buyer);
                r.put("seller_id", Db.s(o, "sellerId"));
                rows.add(r);
            }
            rows.sort((a, b) -> Db.s(b, "createdate").compareTo(Db.s(a, "createdate")));
            return StubServer.ok(StubServer.page(rows, req.p("size"), req.p("page")));
        });
    }

    /** The order's application that is not rejected, or null. */
    private static Map<String, Object> liveApplication(Db db, String orderId) {
        for (Map<String, Object> a : db.where("invoiceApplications", x -> Db.s(x, "orderId").equals(orderId))) {
            if (!Db.s(a, "state").equals(REJECTED)) {
                return a;
            }
        }
        return null;
    }

    private static Map<String, Object> row(String id, String orderId, String number, String date) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("order_id", orderId);
        r.put("order_no", number);
        r.put("create_date", date);
        return r;
    }
}
