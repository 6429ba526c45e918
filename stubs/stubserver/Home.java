/*
 * Part of the stand-in server (see StubServer): the home page (adverts, messages, modules, asset
 * totals), the news list and the plain web pages the app's WebViews open.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class Home {

    static void register(final StubServer s) {
        s.apis.put("selectAdvertise", (user, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("adverts")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.get("belongTo").getAsString().equals(p.get("belongTo")) && ad.get("position").getAsString().equals(p.get("position"))
                        && ad.get("state").getAsString().equals(p.get("state"))) {
                    list.add(ad);
                }
            }
            return list(list);
        });
        s.apis.put("newsApp", (user, p) -> {
            StubServer.login(user);
            return list(Warehouse.newestFirst(s.mine("messages", user)));
        });
        s.apis.put("getTemplateOrMondular", (user, p) -> {
            JsonArray templates = new JsonArray();
            for (JsonElement e : s.table("templates")) {
                JsonObject t = new JsonObject();
                t.add("templateName", e.getAsJsonObject().get("templateName"));
                JsonArray modules = new JsonArray();
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray("modules")) {
                    JsonObject wrap = new JsonObject();
                    wrap.add("modular", m);
                    modules.add(wrap);
                }
                t.add("list", modules);
                templates.add(t);
            }
            return list(templates);
        });
        s.apis.put("getBKTotalAssets", (user, p) -> {
            long number = 0;
            double money = 0;
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                long count = Warehouse.count(s, g, StubServer.login(user), "available") + Warehouse.count(s, g, user, "frozen");
                number += count;
                money += count * g.get("price").getAsDouble();
            }
            JsonObject capital = new JsonObject();
            capital.addProperty("number", number);
            capital.addProperty("money", money);
            JsonObject data = new JsonObject();
            data.add("capital", capital);
            return data;
        });
        s.apis.put("findInformation", (user, p) -> list(s.table("information")));

        s.pages.put("web/infodetail", (user, p) -> {
            for (JsonElement e : s.table("information")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsString().equals(p.get("id"))) {
                    return StubServer.Reply.html(a.get("title").getAsString(), "<p>" + a.get("body").getAsString() + "</p>");
                }
            }
            throw new StubServer.Failure("资讯不存在");
        });
        s.pages.put("web/advert", (user, p) -> StubServer.Reply.html("活动" + p.get("id"), "<p>活动详情</p>"));
        s.pages.put("web/module/", (user, p) -> StubServer.Reply.html(p.get("path").substring(11),
                (user == null ? "<p>请登录</p><button onclick=\"android_Collection.android_Collection_login()\">登录</button>"
                        : "<p>" + user.get("nickName").getAsString() + "</p>")
                        + "<button onclick=\"android_Collection.android_Collection_finish()\">关闭</button>"));
        s.pages.put("web/invitation", (user, p) -> StubServer.Reply.html("推荐注册", "<p>推荐码 " + p.get("recommendCode") + "，" + p.get("mobile") + "</p>"
                + "<button onclick=\"javascriptInterface.share_Friends('?recommendCode=" + p.get("recommendCode") + "')\">分享给好友</button>"
                + "<button onclick=\"javascriptInterface.circle_of_Friends('?recommendCode=" + p.get("recommendCode") + "')\">分享到朋友圈</button>"
                + "<button onclick=\"javascriptInterface.finish_ANDROID()\">关闭</button>"));
        s.pages.put("web/register", (user, p) -> StubServer.Reply.html("注册", "<p>推荐码 " + p.get("recommendCode") + "</p>"));
        s.pages.put("img/", (user, p) -> {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, new Color(p.get("path").hashCode()).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new StubServer.Failure(e.getMessage());
            }
            return new StubServer.Reply("image/png", out.toByteArray());
        });
    }

    static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}
