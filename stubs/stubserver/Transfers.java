/*
 * Part of the stand-in server (see StubServer): the user's balance and arrearage, the per-unit
 * transfer fee, the business password check, transfers that move single items to the recipient,
 * charge fee and arrearage to the balance and record the order, the items of an order, and
 * recharge orders (Alipay, WeChat) that stay unpaid: no payment is ever made here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Transfers {

    static void register(final StubServer s) {
        s.apis.put("findPersonalUserAccount", (user, p) -> {
            JsonObject account = new JsonObject();
            account.add("arrearage", StubServer.login(user).get("arrearage"));
            account.add("desirableFunds", user.get("balance"));
            JsonObject data = new JsonObject();
            data.add("accountInfo", account);
            return data;
        });
        s.apis.put("getServiceFee", (user, p) -> {
            JsonObject goods = Warehouse.goods(s, p.get("goodsId"));
            JsonObject data = new JsonObject();
            data.add("fee", goods.get("feeRate"));
            data.addProperty("maxNumber", Warehouse.count(s, goods, StubServer.login(user), "available"));
            return data;
        });
        s.apis.put("verifyServicePassword", (user, p) -> {
            checkPassword(StubServer.login(user), p);
            Contacts.byCode(s, StubServer.need(p, "userCode", "请输入对方账户"));
            return null;
        });
        s.apis.put("apply", (user, p) -> {
            checkPassword(StubServer.login(user), p);
            JsonObject to = Contacts.byCode(s, StubServer.need(p, "oppositeUserCode", "请输入对方账户"));
            if (to.get("uid").equals(user.get("uid"))) {
                throw new StubServer.Failure("不能转让给自己");
            }
            JsonObject goods = Warehouse.goods(s, p.get("goodsId"));
            List<JsonObject> items = chooseItems(s, user, goods, p);
            BigDecimal fee = goods.get("feeRate").getAsBigDecimal().multiply(BigDecimal.valueOf(items.size()));
            fee = fee.signum() > 0 && fee.compareTo(new BigDecimal("0.01")) < 0 ? new BigDecimal("0.01") : fee.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (fee.compareTo(new BigDecimal(StubServer.need(p, "actualFee", "手续费有误")).setScale(2, BigDecimal.ROUND_HALF_UP)) != 0) {
                throw new StubServer.Failure("手续费有误");
            }
            BigDecimal due = fee.add(user.get("arrearage").getAsBigDecimal());
            if (user.get("balance").getAsBigDecimal().compareTo(due) < 0) {
                throw new StubServer.Failure("账户余额不足");
            }
            user.addProperty("balance", user.get("balance").getAsBigDecimal().subtract(due));
            user.addProperty("arrearage", 0.0);
            long now = System.currentTimeMillis();
            String orderNo = "ZR" + now + s.table("orders").size();
            JsonArray ids = new JsonArray();
            for (JsonObject item : items) {
                item.add("uid", to.get("uid"));
                ids.add(item.get("id"));
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.add("fromUid", user.get("uid"));
            order.add("toUid", to.get("uid"));
            order.add("goodsId", goods.get("goodsId"));
            order.add("goodsName", goods.get("goodsName"));
            order.add("goodsCode", goods.get("goodsCode"));
            order.addProperty("quantity", items.size());
            order.add("items", ids);
            order.addProperty("fee", fee);
            order.addProperty("remark", p.get("remarks") == null ? "" : p.get("remarks"));
            order.addProperty("addTime", now);
            s.table("orders").add(order);
            record(s, user, to, goods, orderNo, "out", items.size(), now);
            record(s, to, user, goods, orderNo, "in", items.size(), now);
            JsonObject charge = new JsonObject();
            charge.addProperty("id", s.table("funds").size() + 1);
            charge.add("uid", user.get("uid"));
            charge.addProperty("type", 1);
            charge.addProperty("amount", fee);
            charge.addProperty("orderNum", orderNo);
            charge.addProperty("addTime", now);
            s.table("funds").add(charge);
            return null;
        });
        s.apis.put("findTransfer", (user, p) -> {
            JsonObject order = null;
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                String uid = StubServer.login(user).get("uid").getAsString();
                if (o.get("orderNo").getAsString().equals(p.get("orderNo"))
                        && (o.get("fromUid").getAsString().equals(uid) || o.get("toUid").getAsString().equals(uid))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new StubServer.Failure("订单不存在");
            }
            JsonObject goods = Warehouse.goods(s, order.get("goodsId").getAsString());
            JsonArray rows = new JsonArray();
            for (JsonElement id : order.getAsJsonArray("items")) {
                for (JsonElement e : s.table("items")) {
                    JsonObject item = e.getAsJsonObject();
                    String label = p.get("label");
                    if (item.get("id").equals(id) && (label == null || label.equals("-1") || item.get("labelId").getAsString().equals(label))) {
                        JsonObject row = new JsonObject();
                        row.add("imgUrl", goods.getAsJsonArray("media").size() > 0 ? goods.getAsJsonArray("media").get(0) : null);
                        row.add("IDCard", item.get("id"));
                        row.add("description", goods.get("details"));
                        rows.add(row);
                    }
                }
            }
            return StubServer.page(rows, StubServer.number(p, "pageNum", 1), 10, "pageInfo", "pages");
        });
        s.apis.put("personalUserRecharge_app", (user, p) -> {
            JsonObject data = new JsonObject();
            // The order string carries only out_trade_no and total_amount. The Alipay SDK expects
            // a signed order string with the app's id and business content, so it cannot start a
            // payment from this value.
            data.addProperty("orderStr", "out_trade_no=" + recharge(s, StubServer.login(user), p) + "&total_amount=" + p.get("amount"));
            return data;
        });
        s.apis.put("generateAppPaymentInfo_WXpay", (user, p) -> {
            String outTradeNo = recharge(s, StubServer.login(user), p);
            JsonObject data = new JsonObject();
            data.addProperty("outTradeNo", outTradeNo);
            // The WeChat fields are placeholders: partnerid is a fixed text, and noncestr and sign
            // are only hex forms of the trade number's hashCode. A real WeChat Pay app payment
            // needs a merchant ID and a signature computed with the merchant's key, so the WeChat
            // SDK would not accept these values. Only the outTradeNo is meaningful, for the later
            // state query.
            data.addProperty("partnerid", "stub-partner");
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("prepayid", "prepay-" + outTradeNo);
            data.addProperty("noncestr", Long.toHexString(outTradeNo.hashCode()));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString(outTradeNo.hashCode()));
            return data;
        });
        StubServer.Api paymentState = (user, p) -> {
            for (JsonElement e : s.mine("recharges", StubServer.login(user))) {
                if (e.getAsJsonObject().get("outTradeNo").getAsString().equals(p.get("outTradeNo"))) {
                    throw new StubServer.Failure("订单未支付");
                }
            }
            throw new StubServer.Failure("订单不存在");
        };
        s.apis.put("pullAndUpdatePendingPaymentState", paymentState);
        s.apis.put("wxPullAndUpdatePendingPaymentState", paymentState);
    }

    private static void checkPassword(JsonObject user, Map<String, String> p) throws StubServer.Failure {
        if (!user.has("businessPassword")) {
            throw new StubServer.Failure("请先设置业务密码");
        }
        if (!user.get("businessPassword").getAsString().equals(p.get("businessPwd"))) {
            throw new StubServer.Failure("业务密码错误");
        }
    }

    /** The chosen single items (uniqueIdList), else the first "amount" available ones of the label. */
    private static List<JsonObject> chooseItems(StubServer s, JsonObject user, JsonObject goods, Map<String, String> p) throws StubServer.Failure {
        List<JsonObject> available = new ArrayList<>();
        String labelId = p.get("uniqueIdList") == null ? p.get("labelId") : null;
        for (JsonObject item : Warehouse.items(s, user, goods.get("goodsId").getAsString(), labelId)) {
            if (item.get("state").getAsString().equals("available")) {
                available.add(item);
            }
        }
        List<JsonObject> chosen = new ArrayList<>();
        if (p.get("uniqueIdList") != null) {
            for (String id : Arrays.asList(p.get("uniqueIdList").split(",\\s*"))) {
                for (JsonObject item : available) {
                    if (item.get("id").getAsString().equals(id.trim())) {
                        chosen.add(item);
                    }
                }
            }
            if (chosen.isEmpty() || chosen.size() != p.get("uniqueIdList").split(",").length) {
                throw new StubServer.Failure("所选藏品不可转让");
            }
            return chosen;
        }
        int amount = StubServer.number(p, "amount", 0);
        if (amount <= 0 || amount > available.size()) {
            throw new StubServer.Failure("可转让数量不足");
        }
        return available.subList(0, amount);
    }

    private static void record(StubServer s, JsonObject owner, JsonObject other, JsonObject goods, String orderNo, String state, int amount, long now) {
        JsonObject r = new JsonObject();
        r.add("uid", owner.get("uid"));
        r.add("commodityName", goods.get("goodsName"));
        r.add("commodityCode", goods.get("goodsCode"));
        r.addProperty("orderNum", orderNo);
        r.addProperty("state", state);
        r.addProperty("amount", amount);
        r.addProperty("addTime", now);
        r.addProperty("type", 3);
        r.add("clientName", other.get("nickName"));
        s.table("records").add(r);
    }

    private static String recharge(StubServer s, JsonObject user, Map<String, String> p) throws StubServer.Failure {
        JsonObject order = new JsonObject();
        String outTradeNo = "CZ" + System.currentTimeMillis() + s.table("recharges").size();
        order.addProperty("outTradeNo", outTradeNo);
        order.add("uid", user.get("uid"));
        order.addProperty("amount", new BigDecimal(StubServer.need(p, "amount", "请输入充值金额")));
        order.addProperty("paymentPlatform", p.get("paymentPlatform"));
        order.addProperty("state", "unpaid");
        s.table("recharges").add(order);
        return outTradeNo;
    }
}
