/*
 * Part of the stand-in server (see StubServer): the contact book, the recent counterparts (from the
 * user's transfer orders, newest first, less those the user deleted) and the orders with one
 * counterpart.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class Contacts {

    static void register(final StubServer s) {
        s.apis.put("selectContactList", (user, p) -> Home.list(s.mine("contacts", StubServer.login(user))));
        s.apis.put("selectContactNickName", (user, p) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.mine("contacts", StubServer.login(user))) {
                if (e.getAsJsonObject().get("nickName").getAsString().contains(StubServer.need(p, "nickName", "请输入昵称"))) {
                    found.add(e);
                }
            }
            return Home.list(found);
        });
        s.apis.put("addContact", (user, p) -> {
            JsonObject other = byCode(s, StubServer.need(p, "otherCode", "请输入联系人账户"));
            if (other.get("uid").equals(StubServer.login(user).get("uid"))) {
                throw new StubServer.Failure("不能添加自己为联系人");
            }
            if (contact(s, user, other.get("userCode").getAsString()) != null) {
                throw new StubServer.Failure("该联系人已存在");
            }
            JsonObject c = new JsonObject();
            int id = 1;
            for (JsonElement e : s.table("contacts")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            c.addProperty("id", id);
            c.add("uid", user.get("uid"));
            c.add("otherUid", other.get("uid"));
            c.add("otherCode", other.get("userCode"));
            c.addProperty("addTime", System.currentTimeMillis());
            c.addProperty("deleteStatus", false);
            fill(c, p);
            s.table("contacts").add(c);
            return null;
        });
        s.apis.put("updateContact", (user, p) -> {
            JsonObject c = contact(s, StubServer.login(user), StubServer.need(p, "otherCode", "请选择联系人"));
            if (c == null) {
                throw new StubServer.Failure("联系人不存在");
            }
            fill(c, p);
            return null;
        });
        s.apis.put("deleteContact", (user, p) -> {
            JsonObject c = contact(s, StubServer.login(user), StubServer.need(p, "otherCode", "请选择联系人"));
            if (c == null) {
                throw new StubServer.Failure("联系人不存在");
            }
            s.table("contacts").remove(c);
            return null;
        });
        s.apis.put("selectTransferList", (user, p) -> {
            JsonArray list = new JsonArray();
            counterparts(s, StubServer.login(user)).values().forEach(list::add);
            return StubServer.page(list, StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 20), "pageInfo", "pages");
        });
        s.apis.put("deleteTransfer", (user, p) -> {
            JsonObject hidden = new JsonObject();
            hidden.add("uid", StubServer.login(user).get("uid"));
            hidden.addProperty("otherUid", StubServer.need(p, "id", "请选择转让人"));
            hidden.addProperty("addTime", System.currentTimeMillis());
            s.table("hiddenCounterparts").add(hidden);
            return null;
        });
        s.apis.put("getBestowList", (user, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Warehouse.newestFirst(s.table("orders"))) {
                JsonObject o = e.getAsJsonObject();
                String mine = StubServer.login(user).get("uid").getAsString(), other = p.get("oppositeUserId");
                boolean out = o.get("fromUid").getAsString().equals(mine) && o.get("toUid").getAsString().equals(other);
                if (out || o.get("toUid").getAsString().equals(mine) && o.get("fromUid").getAsString().equals(other)) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("direction", out ? "out" : "in");
                    list.add(row);
                }
            }
            return StubServer.page(list, StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 20), "pageInfo", "totalPage");
        });
    }

    private static void fill(JsonObject c, Map<String, String> p) throws StubServer.Failure {
        c.addProperty("nickName", StubServer.need(p, "nickName", "请输入联系人姓名"));
        c.addProperty("otherName", p.get("otherName") == null ? "" : p.get("otherName"));
        c.addProperty("updateTime", System.currentTimeMillis());
    }

    static JsonObject byCode(StubServer s, String code) throws StubServer.Failure {
        for (JsonElement u : s.table("users")) {
            if (u.getAsJsonObject().get("userCode").getAsString().equals(code)) {
                return u.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("账户不存在");
    }

    static JsonObject contact(StubServer s, JsonObject user, String otherCode) {
        for (JsonElement e : s.mine("contacts", user)) {
            if (e.getAsJsonObject().get("otherCode").getAsString().equals(otherCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's counterparts by their uid, newest transfer first, with the contact's names where saved. */
    private static Map<String, JsonObject> counterparts(StubServer s, JsonObject user) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        String mine = user.get("uid").getAsString();
        for (JsonElement e : Warehouse.newestFirst(s.table("orders"))) {
            JsonObject o = e.getAsJsonObject();
            String other = o.get("fromUid").getAsString().equals(mine) ? o.get("toUid").getAsString()
                    : o.get("toUid").getAsString().equals(mine) ? o.get("fromUid").getAsString() : null;
            if (other == null || out.containsKey(other) || hiddenSince(s, user, other) >= o.get("addTime").getAsLong()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(other));
            row.addProperty("uid", mine);
            row.addProperty("otherUid", other);
            for (JsonElement u : s.table("users")) {
                if (u.getAsJsonObject().get("uid").getAsString().equals(other)) {
                    row.add("otherCode", u.getAsJsonObject().get("userCode"));
                }
            }
            JsonObject c = contact(s, user, row.get("otherCode").getAsString());
            if (c != null) {
                row.add("nickName", c.get("nickName"));
                row.add("otherName", c.get("otherName"));
            }
            row.add("addTime", o.get("addTime"));
            row.add("updateTime", o.get("addTime"));
            out.put(other, row);
        }
        return out;
    }

    private static long hiddenSince(StubServer s, JsonObject user, String other) {
        long since = Long.MIN_VALUE;
        for (JsonElement e : s.mine("hiddenCounterparts", user)) {
            if (e.getAsJsonObject().get("otherUid").getAsString().equals(other)) {
                since = Math.max(since, e.getAsJsonObject().get("addTime").getAsLong());
            }
        }
        return since;
    }
}
