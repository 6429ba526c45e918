/*
 * Part of the stand-in server (see StubServer): the user's fund records (fees, recharges) filtered
 * by type and date and paged, the monthly bill summed from them, the recharges not yet invoiced,
 * and invoices. Seeded records name their month as months before the current one, so the bill
 * always has a current month to show.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;

class Funds {

    private static final int[] FEES = {5, 4, 1, 3, 11};
    private static final String[] FEE_NAMES = {"storageFee", "appraisalFee", "transferFee", "deliveryFee", "circulationFee"};

    static void register(final StubServer s) {
        s.apis.put("selectByTypeAndTime", (user, p) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : inRange(s, StubServer.login(user), p)) {
                String type = p.get("type");
                if (type == null || type.isEmpty() || e.getAsJsonObject().get("type").getAsString().equals(type)) {
                    rows.add(e);
                }
            }
            return StubServer.page(Warehouse.newestFirst(rows), StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 20), "page", "pages");
        });
        s.apis.put("selectByMonthlyBill", (user, p) -> {
            double[] fees = new double[FEES.length];
            double sum = 0, recharge = 0, withdraw = 0;
            for (JsonElement e : inRange(s, StubServer.login(user), p)) {
                int type = e.getAsJsonObject().get("type").getAsInt();
                double amount = e.getAsJsonObject().get("amount").getAsDouble();
                recharge += type == 6 ? amount : 0;
                withdraw += type == 7 ? amount : 0;
                for (int i = 0; i < FEES.length; i++) {
                    if (FEES[i] == type) {
                        fees[i] += amount;
                        sum += amount;
                    }
                }
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("sumFee", sum);
            for (int i = 0; i < FEES.length; i++) {
                bill.addProperty(FEE_NAMES[i], fees[i]);
            }
            JsonObject data = new JsonObject();
            data.add("monthlyBill", bill);
            data.addProperty("recharge", recharge);
            data.addProperty("withdrawCash", withdraw);
            return data;
        });
        s.apis.put("findPaymentRecordsByUnInvoiced", (user, p) -> StubServer.page(Warehouse.newestFirst(uninvoiced(s, StubServer.login(user))),
                StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 20)));
        s.apis.put("findInvoice", (user, p) -> StubServer.page(Warehouse.newestFirst(s.mine("invoices", StubServer.login(user))),
                StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 10)));
        s.apis.put("addInvoice", (user, p) -> {
            StubServer.login(user);
            StubServer.need(p, "invoiceHeader", "请填写发票抬头");
            StubServer.need(p, "mail", "请填写电子邮件地址");
            double sum = 0;
            JsonArray chosen = new JsonArray();
            for (String no : StubServer.need(p, "outTradeNos", "请选择充值记录").split(",")) {
                JsonObject payment = null;
                for (JsonElement e : uninvoiced(s, user)) {
                    payment = e.getAsJsonObject().get("outTradeNo").getAsString().equals(no.trim()) ? e.getAsJsonObject() : payment;
                }
                if (payment == null) {
                    throw new StubServer.Failure("充值记录不存在或已开票");
                }
                sum += payment.get("amount").getAsDouble();
                chosen.add(payment);
            }
            if (Math.abs(sum - Double.parseDouble(StubServer.need(p, "invoiceAmount", "请选择充值记录"))) > 0.005) {
                throw new StubServer.Failure("开票金额与充值记录不符");
            }
            for (JsonElement e : chosen) {
                e.getAsJsonObject().addProperty("invoiced", true);
            }
            JsonObject invoice = new JsonObject();
            invoice.add("uid", user.get("uid"));
            for (String field : new String[]{"headType", "invoiceHeader", "taxpayerIdentificationNumber", "invoiceContent", "mail", "outTradeNos"}) {
                invoice.addProperty(field, p.get(field));
            }
            invoice.addProperty("invoiceAmount", sum);
            invoice.addProperty("addTime", System.currentTimeMillis());
            s.table("invoices").add(invoice);
            return null;
        });
    }

    /** Sets each seeded record's time from its months-before-now and day; recharges double as payments. */
    static void seed(StubServer s) {
        for (JsonElement e : s.table("funds")) {
            JsonObject f = e.getAsJsonObject();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -f.get("monthsAgo").getAsInt());
            c.set(Calendar.DAY_OF_MONTH, f.get("day").getAsInt());
            c.set(Calendar.HOUR_OF_DAY, 0);
            f.addProperty("addTime", c.getTimeInMillis() + f.get("id").getAsLong() * 60000);
            f.add("outTradeNo", f.get("orderNum"));
        }
    }

    private static JsonArray uninvoiced(StubServer s, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.mine("funds", user)) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("type").getAsInt() == 6 && !f.has("invoiced")) {
                out.add(f);
            }
        }
        return out;
    }

    /** The user's records between startTime and endTime (days "yyyy-M-d", either may be empty). */
    private static JsonArray inRange(StubServer s, JsonObject user, Map<String, String> p) {
        long from = day(p.get("startTime"), 0), to = day(p.get("endTime"), 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.mine("funds", user)) {
            long t = e.getAsJsonObject().get("addTime").getAsLong();
            if (t >= from && t < to) {
                out.add(e);
            }
        }
        return out;
    }

    /** Start of the given day plus days; an empty date is open-ended. */
    private static long day(String date, int plus) {
        if (date == null || date.trim().isEmpty()) {
            return plus == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        String[] ymd = date.trim().split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]) + plus);
        return c.getTimeInMillis();
    }
}
