/*
 * Part of the stand-in server (see StubServer): chain nodes and blocks, the user's certificates,
 * the goods held (quantities counted from the single items the user owns), descriptions, labels,
 * inventory entries and warehouse records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


class Warehouse {

    static void register(final StubServer s) {
        s.apis.put("findNode", (user, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("nodeCount", s.table("nodes").size());
            return data;
        });
        s.apis.put("findAllNode", (user, p) -> {
            JsonObject data = new JsonObject();
            data.add("allNode", s.table("nodes"));
            return data;
        });
        s.apis.put("findAllCollection", (user, p) -> Home.list(s.mine("collections", StubServer.login(user))));
        s.apis.put("findBlockByHash", (user, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement b : s.table("blocks")) {
                if (b.getAsJsonObject().get("hash").getAsString().equals(p.get("hash"))) {
                    list.add(b);
                }
            }
            return Home.list(list);
        });
        s.apis.put("getHoldList", (user, p) -> {
            JsonArray held = new JsonArray();
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                long available = count(s, g, StubServer.login(user), "available"), frozen = count(s, g, user, "frozen");
                if (available + frozen > 0) {
                    JsonObject row = g.deepCopy();
                    row.addProperty("availableQty", available);
                    row.addProperty("frozenQty", frozen);
                    JsonArray media = new JsonArray();
                    for (JsonElement link : g.getAsJsonArray("media")) {
                        JsonObject m = new JsonObject();
                        m.add("commodityLink", link);
                        media.add(m);
                    }
                    row.add("goodsAppList", media);
                    held.add(row);
                }
            }
            return StubServer.page(held, StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 10), "pageInfo", "totalPage");
        });
        s.apis.put("getonestamp", (user, p) -> {
            JsonObject g = goods(s, p.get("goodsId"));
            JsonObject commodity = new JsonObject();
            commodity.add("commodityName", g.get("goodsName"));
            commodity.add("commodityCode", g.get("goodsCode"));
            commodity.add("commodityDetails", g.get("details"));
            JsonObject data = new JsonObject();
            data.add("commodity", commodity);
            data.add("descriptionList", g.get("descriptionList"));
            return data;
        });
        s.apis.put("getLableInformation", (user, p) -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : s.table("labels")) {
                JsonObject label = e.getAsJsonObject().deepCopy();
                long number = items(s, StubServer.login(user), p.get("goodsId"), label.get("id").getAsString()).stream()
                        .filter(item -> item.get("state").getAsString().equals("available")).count();
                if (number > 0) {
                    label.addProperty("number", number);
                    labels.add(label);
                }
            }
            return labels;
        });
        s.apis.put("findInventoryByGoodIdAndlabelId", (user, p) -> {
            JsonArray all = new JsonArray();
            JsonObject goods = goods(s, p.get("goodsId"));
            for (JsonObject item : items(s, StubServer.login(user), p.get("goodsId"), p.get("labelId"))) {
                if (item.get("state").getAsString().equals("available")) {
                    JsonObject row = new JsonObject();
                    row.add("id", item.get("id"));
                    row.add("labelName", label(s, item.get("labelId").getAsString()).get("abbreviation"));
                    row.addProperty("label", item.get("labelId").getAsInt());
                    row.add("imgUrl", goods.getAsJsonArray("media").size() > 0 ? goods.getAsJsonArray("media").get(0) : null);
                    row.add("description", goods.get("details"));
                    row.addProperty("flag", false);
                    all.add(row);
                }
            }
            JsonObject page = StubServer.page(all, StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 20), "pageInfo", "pages");
            JsonObject data = new JsonObject();
            data.add("obj", page.get("list"));
            JsonObject content = new JsonObject();
            content.add("content", page.get("list"));
            content.add("totalPages", page.getAsJsonObject("pageInfo").get("pages"));
            data.add("list", content);
            data.add("pageInfo", page.get("pageInfo"));
            JsonObject total = new JsonObject();
            total.addProperty("total", all.size());
            total.addProperty("availableQty", all.size());
            data.add("page", total);
            return data;
        });
        s.apis.put("findKSTTransactionRecord", (user, p) -> StubServer.page(newestFirst(s.mine("records", StubServer.login(user))),
                StubServer.number(p, "pageNum", 1), StubServer.number(p, "pageSize", 10)));
    }

    static JsonObject goods(StubServer s, String goodsId) throws StubServer.Failure {
        if (goodsId == null) {
            throw new StubServer.Failure("藏品不存在");
        }
        for (JsonElement e : s.table("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("藏品不存在");
    }

    static JsonObject label(StubServer s, String id) {
        for (JsonElement e : s.table("labels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The user's single items of one goods, of one label unless labelId is empty or "-1". */
    static java.util.List<JsonObject> items(StubServer s, JsonObject user, String goodsId, String labelId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.mine("items", user)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("goodsId").getAsString().equals(goodsId)
                    && (labelId == null || labelId.isEmpty() || labelId.equals("-1") || item.get("labelId").getAsString().equals(labelId))) {
                out.add(item);
            }
        }
        return out;
    }

    static long count(StubServer s, JsonObject goods, JsonObject user, String state) {
        long n = 0;
        for (JsonObject item : items(s, user, goods.get("goodsId").getAsString(), null)) {
            if (item.get("state").getAsString().equals(state)) {
                n++;
            }
        }
        return n;
    }

    static JsonArray newestFirst(JsonArray rows) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("addTime").getAsLong(), a.getAsJsonObject().get("addTime").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
