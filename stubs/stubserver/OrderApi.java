/*
 * The server stand-in's (StubServer) purchase-order handlers: the orders of a user with their per-state counts, lists by
 * state, number and dates, an order's details and lines (old UI) or as a stock request (approval flow), cancelling,
 * submitting for approval, confirming receipt, and paying an order awaiting payment by cash, monthly account, collection on
 * delivery or wire transfer. Tables: orders, orderLines (other areas create orders in these fields), sellerAccounts
 * (a supplier's bank account for wire transfers); it reads the receipts, invoiceInfo and receiptAddresses tables.
 * Order states: -10 cancelled, 0 to confirm / not submitted, 10 to pay / to approve, 20 paid / approved, 30 to ship,
 * 40 to receive, 50 received, 60 return or exchange.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

    static void register(StubServer s) {
        // The user's orders (all states, newest first), one page, with the count of orders in each state.
        s.post("/ShopCart/CheckOrderList", req -> {
            if (req.db.find("users", "userId", req.f("userid")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> mine = orders(req.db, req.f("userid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : mine) {
                if (req.f("state").isEmpty() || Db.s(o, "state").equals(req.f("state"))) {
                    rows.add(row(o));
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("buyOrderList", StubServer.page(rows, req.f("pageSize"), req.f("page")));
            page.put("commited", count(mine, "0"));
            page.put("audited", count(mine, "10"));
            page.put("paid", count(mine, "20"));
            page.put("paymented", count(mine, "30"));
            page.put("sent_out", count(mine, "40"));
            page.put("received", count(mine, "50"));
            page.put("cancel", count(mine, "-10"));
            List<Object> data = new ArrayList<>();
            data.add(page);
            return StubServer.ok(data);
        });
        // The user's orders of one state ("" = all), whose number contains order_No, made between start and end (yyyy-MM-dd).
        s.post("/ShopCart/GetBuyOrderList", req -> {
            if (req.db.find("users", "userId", req.f("userid")) == null) {
                return StubServer.fail("用户不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(req.db, req.f("userid"))) {
                String day = Db.s(o, "createDate").length() >= 10 ? Db.s(o, "createDate").substring(0, 10) : Db.s(o, "createDate");
                if ((req.f("state").isEmpty() || Db.s(o, "state").equals(req.f("state")))
                        && Db.s(o, "order_No").toUpperCase().contains(req.f("order_No").trim().toUpperCase())
                        && (req.f("start").isEmpty() || day.compareTo(req.f("start")) >= 0)
                        && (req.f("end").isEmpty() || day.compareTo(req.f("end")) <= 0)) {
                    rows.add(row(o));
                }
            }
            return StubServer.ok(StubServer.page(rows, req.f("pageSize"), req.f("page")));
        });
        // An order's header and lines (old UI).
        s.get("/BuyOrder/{userId}/{orderid}/CheckBuyOrderDetail", req -> {
            Map<String, Object> o = order(req.db, req.p("userId"), req.p("orderid"));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            Map<String, Object> d = row(o);
            d.put("sellerName", Db.s(o, "sellerName"));
            d.put("amount", Db.d(o, "amount"));
            d.put("remark", Db.s(o, "remark"));
            d.put("payMethod", Db.s(o, "payMethod"));
            d.put("lines", lines(req.db, o));
            List<Object> data = new ArrayList<>();
            data.add(d);
            return StubServer.ok(data);
        });
        // A stock request's header with its goods (approval flow), and its full lines.
        s.get("/BuyOrder/{userId}/{orderid}/CheckApplyOrderDetail", req -> {
            Map<String, Object> o = order(req.db, req.p("userId"), req.p("orderid"));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", Db.s(o, "orderId"));
            d.put("number", Db.s(o, "order_No"));
            d.put("shzt", applyStateName(Db.s(o, "state")));
            d.put("yfje", Db.d(o, "amount"));
            d.put("createdate", Db.s(o, "createDate"));
            d.put("sellname", Db.s(o, "sellerName"));
            d.put("buyname", Db.s(o, "buyerName"));
            d.put("state", Db.s(o, "state"));
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> l : orderLines(req.db, Db.s(o, "orderId"))) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", Db.s(l, "lineId"));
                g.put("shzt", applyStateName(Db.s(o, "state")));
                g.put("number", Db.s(o, "order_No"));
                g.put("yfje", String.format("%.2f", Db.d(l, "currentamount")));
                g.put("createdate", Db.s(o, "createDate"));
                g.put("detailsid", Db.s(l, "lineId"));
                g.put("sellname", Db.s(o, "sellerName"));
                g.put("buyname", Db.s(o, "buyerName"));
                g.put("productid", Db.s(l, "productId"));
                g.put("cymc", Db.s(l, "productname"));
                g.put("spgg", Db.s(l, "spec"));
                g.put("scqy", Db.s(l, "production"));
                g.put("price", String.format("%.2f", Db.d(l, "discount_price")));
                g.put("count", Db.s(l, "order_count"));
                goods.add(g);
            }
            d.put("controlmanagelist", goods);
            d.put("lines", lines(req.db, o));
            List<Object> data = new ArrayList<>();
            data.add(d);
            return StubServer.ok(data);
        });
        // What paying an order awaiting payment offers: payment ways, wire-transfer accounts, shipping addresses, invoice types.
        s.get("/BuyOrder/{userId}/{orderid}/CheckPayBuyOrder", req -> {
            Map<String, Object> o = order(req.db, req.p("userId"), req.p("orderid"));
            if (o == null) {
                return StubServer.fail("订单不存在");
            }
            if (!Db.s(o, "state").equals("10")) {
                return StubServer.fail("订单状态已改变，不能支付");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            Map<String, Object> payType = new LinkedHashMap<>();
            if (!Db.s(o, "remittance").isEmpty()) {
                Map<String, Object> buy = buyerAccount(req.db, req.p("userId"));
                payType.put("remittance", buy != null ? "电汇" : "未开户");
                Map<String, Object> transfer = new LinkedHashMap<>();
                Map<String, Object> amount = new LinkedHashMap<>();
                amount.put("current_amount", String.format("%.2f", Db.d(o, "amount")));
                transfer.put("order", amount);
                transfer.put("account_Sell", account(req.db.find("sellerAccounts", "supplierID", Db.s(o, "sellerId"))));
                transfer.put("account_Buy", account(buy));
                d.put("transfer", transfer);
            }
            if (offersCash(o)) {
                payType.put("cash", "现款");
            }
            if (!Db.s(o, "monthly_Settlement").isEmpty()) {
                payType.put("monthly_Settlement", "记账");
            }
            d.put("payType", payType);
            d.put("address", addresses(req.db, req.p("userId")));
            Map<String, Object> invoiceType = new LinkedHashMap<>();
            if (offersNormalInvoice(o)) {
                invoiceType.put("vaT_Normal_Invoice", "增值税普通发票");
            }
            if (!Db.s(o, "vaT_Invoice").isEmpty()) {
                invoiceType.put("vaT_Invoice", "增值税专用发票");
            }
            d.put("invoiceType", invoiceType);
            List<Object> data = new ArrayList<>();
            data.add(d);
            return StubServer.ok(data);
        });
        s.post("/BuyOrder/PayCashBuyOrder", req -> pay(req, "现款"));
        s.post("/BuyOrder/PayMounthBuyOrder", req -> pay(req, "记账"));
        s.post("/BuyOrder/Pay_CollectionOnDelivery", req -> pay(req, "代收"));
        s.post("/BuyOrder/PayRemittanceBuyOrder", req -> pay(req, "电汇"));
        // Cancel an order to confirm / to pay (old) or a request not submitted / to approve (new).
        s.post("/BuyOrder/CancelBuyOrder", req -> move(req, new String[]{"0", "10"}, -10, "订单已取消", "订单当前状态不能取消"));
        // Submit a stock request for approval.
        s.post("/BuyOrder/SubmitBuyOrder", req -> move(req, new String[]{"0"}, 10, "已提交审批", "只有未提交的申请可以提交"));
        // Confirm receipt of an order that was sent out: the shipped counts become the received counts.
        s.post("/BuyOrder/ReceiveBuyOrder", req -> {
            Object r = move(req, new String[]{"40"}, 50, "已确认收货", "订单当前状态不能确认收货");
            Map<String, Object> o = order(req.db, req.f("userid"), req.f("orderid"));
            if (o != null && Db.s(o, "state").equals("50")) {
                for (Map<String, Object> l : orderLines(req.db, Db.s(o, "orderId"))) {
                    l.put("confirm_count", l.get(Db.d(l, "send_out_count") > 0 ? "send_out_count" : "order_count"));
                }
            }
            return r;
        });
    }

    /** Pays an order awaiting payment by the given way: cash and wire transfer make it paid (20), account and COD due for shipping (30). */
    private static Object pay(StubServer.Req req, String way) {
        Map<String, Object> o = order(req.db, req.f("userid"), req.f("orderid"));
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        if (!Db.s(o, "state").equals("10")) {
            return StubServer.fail("订单状态已改变，不能支付");
        }
        boolean offered = way.equals("代收")
                || (way.equals("现款") && offersCash(o))
                || (way.equals("记账") && !Db.s(o, "monthly_Settlement").isEmpty())
                || (way.equals("电汇") && !Db.s(o, "remittance").isEmpty());
        if (!offered) {
            return StubServer.fail("该订单不支持" + way + "支付");
        }
        if (way.equals("电汇") && buyerAccount(req.db, req.f("userid")) == null) {
            return StubServer.fail("您还没有开户,不能选择电汇！");
        }
        if (req.f("receiverAddress").isEmpty()) {
            return StubServer.fail("请选择收货地址");
        }
        boolean invoiceOk = (req.f("invoice_Type").equals("0") && offersNormalInvoice(o))
                || (req.f("invoice_Type").equals("1") && !Db.s(o, "vaT_Invoice").isEmpty());
        if (!invoiceOk) {
            return StubServer.fail("请选择该订单可开的发票类型");
        }
        if (req.f("invoice_Receiver").isEmpty()) {
            return StubServer.fail("请选择发票收件地址");
        }
        o.put("payMethod", way);
        o.put("payDate", Db.now());
        for (String f : new String[]{"receiverAddress", "invoice_Receiver", "invoice_Phone", "invoice_Address", "invoice_Type"}) {
            o.put(f, req.f(f));
        }
        if (!req.f("remark").isEmpty()) {
            o.put("remark", req.f("remark"));
        }
        o.put("state", (way.equals("现款") || way.equals("电汇")) ? 20L : 30L);
        return StubServer.reply("1", way.equals("代收") || way.equals("记账") ? "提交成功" : "支付成功", null);
    }

    /** Moves the user's order from one of the states `from` to `to`. */
    private static Object move(StubServer.Req req, String[] from, long to, String done, String refused) {
        Map<String, Object> o = order(req.db, req.f("userid"), req.f("orderid"));
        if (o == null) {
            return StubServer.fail("订单不存在");
        }
        for (String f : from) {
            if (Db.s(o, "state").equals(f)) {
                o.put("state", to);
                return StubServer.reply("1", done, null);
            }
        }
        return StubServer.fail(refused);
    }

    /** The user's orders, newest first. */
    private static List<Map<String, Object>> orders(Db db, String userId) {
        List<Map<String, Object>> mine = db.where("orders", r -> Db.s(r, "userId").equals(userId));
        mine.sort((a, b) -> {
            int c = Db.s(b, "createDate").compareTo(Db.s(a, "createDate"));
            return c != 0 ? c : Long.compare((long) Db.d(b, "orderId"), (long) Db.d(a, "orderId"));
        });
        return mine;
    }

    /** The user's order, or null when there is none or it is another user's. */
    static Map<String, Object> order(Db db, String userId, String orderId) {
        Map<String, Object> o = db.find("orders", "orderId", orderId);
        return o != null && Db.s(o, "userId").equals(userId) ? o : null;
    }

    /** An order's lines. */
    static List<Map<String, Object>> orderLines(Db db, String orderId) {
        return db.where("orderLines", l -> Db.s(l, "orderId").equals(orderId));
    }

    private static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", Db.s(o, "orderId"));
        r.put("state", Db.s(o, "state"));
        r.put("order_No", Db.s(o, "order_No"));
        r.put("createDate", Db.s(o, "createDate"));
        r.put("buyerName", Db.s(o, "buyerName"));
        return r;
    }

    /** The order's lines as CgddXQActivity reads them (with the order's state, number and date). */
    private static List<Object> lines(Db db, Map<String, Object> o) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : orderLines(db, Db.s(o, "orderId"))) {
            Map<String, Object> x = new LinkedHashMap<>(l);
            x.put("state", (long) Db.d(o, "state"));
            x.put("orderno", Db.s(o, "order_No"));
            x.put("orderdate", Db.s(o, "createDate"));
            out.add(x);
        }
        return out;
    }

    private static long count(List<Map<String, Object>> orders, String state) {
        return orders.stream().filter(o -> Db.s(o, "state").equals(state)).count();
    }

    /** An order whose creator named no payment or invoice way offers cash and an ordinary VAT invoice. */
    private static boolean offersCash(Map<String, Object> o) {
        return !Db.s(o, "cash").isEmpty() || (Db.s(o, "remittance").isEmpty() && Db.s(o, "monthly_Settlement").isEmpty());
    }

    private static boolean offersNormalInvoice(Map<String, Object> o) {
        return !Db.s(o, "vaT_Normal_Invoice").isEmpty() || Db.s(o, "vaT_Invoice").isEmpty();
    }

    private static String applyStateName(String state) {
        switch (state) {
            case "-10": return "已取消";
            case "0": return "未提交";
            case "10": return "待审批";
            case "20": return "已审批";
            case "30": return "待发货";
            case "40": return "待收货";
            case "50": return "已收货";
            default: return "退换货";
        }
    }

    /** The user's bank account (invoiceInfo), or null when he has none. */
    private static Map<String, Object> buyerAccount(Db db, String userId) {
        Map<String, Object> info = db.find("invoiceInfo", "userId", userId);
        if (info == null || Db.s(info, "khyhCardNumber").isEmpty()) {
            return null;
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("bank", Db.s(info, "khyhName"));
        a.put("account_No", Db.s(info, "khyhCardNumber"));
        a.put("account_Name", Db.s(info, "khyhUserName"));
        a.put("phone_No", Db.s(info, "fplxrdh"));
        return a;
    }

    private static Map<String, Object> account(Map<String, Object> row) {
        Map<String, Object> a = new LinkedHashMap<>();
        for (String f : new String[]{"bank", "account_No", "account_Name", "phone_No"}) {
            a.put(f, row == null ? "" : Db.s(row, f));
        }
        return a;
    }

    /** The user's own shipping addresses, default first: receipts, else receiptAddresses. */
    private static List<Object> addresses(Db db, String userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : db.where("receipts", x -> Db.s(x, "userId").equals(userId) && Db.s(x, "vipUserID").isEmpty())) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", Db.s(r, "id"));
            a.put("name", Db.s(r, "name"));
            a.put("mobile", Db.s(r, "mobile"));
            a.put("address", Db.s(r, "porvinceName") + Db.s(r, "cityName") + Db.s(r, "areaName") + Db.s(r, "address"));
            out.add(Db.s(r, "isDefault").equals("1") ? 0 : out.size(), a);
        }
        if (out.isEmpty()) {
            for (Map<String, Object> r : db.where("receiptAddresses", x -> Db.s(x, "userId").equals(userId) && Db.s(x, "vipUserID").isEmpty())) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", Db.s(r, "ID"));
                a.put("name", Db.s(r, "Name"));
                a.put("mobile", Db.s(r, "Mobile"));
                a.put("address", Db.s(r, "PorvinceName") + Db.s(r, "Address"));
                out.add(Db.s(r, "IsDefault").equals("1") ? 0 : out.size(), a);
            }
        }
        return out;
    }
}
