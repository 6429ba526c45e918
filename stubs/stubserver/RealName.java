/*
 * Part of the stand-in server (see StubServer): photo upload, the image captcha drawn for each
 * session, the SMS code it "sends" (kept in smsCodes, readable from the server's state), the
 * real-name application and its result, and the delivery web pages with their JS bridge.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

class RealName {

    /** Segments a to g of each digit, as bits 0 to 6. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
    private static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        s.apis.put("file/upload", (user, p) -> {
            StubServer.login(user);
            String type = s.contentType == null ? "" : s.contentType;
            String boundary = "--" + type.replaceFirst(".*boundary=", "");
            String text = new String(s.body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            if (!type.startsWith("multipart/form-data") || start < 4 || end < start) {
                throw new StubServer.Failure("上传失败");
            }
            String name = "files/" + (s.files.size() + 1) + ".jpg";
            s.files.put(name, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject data = new JsonObject();
            data.addProperty("url", s.base + name);
            return data;
        });
        s.pages.put("files/", (user, p) -> {
            if (!s.files.containsKey(p.get("path"))) {
                throw new StubServer.Failure("文件不存在");
            }
            return new StubServer.Reply("image/jpeg", s.files.get(p.get("path")));
        });
        s.pages.put("api/newImageCode", (user, p) -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            StubServer.login(user);
            s.captchas.put(s.token, code);
            return new StubServer.Reply("image/png", draw(code));
        });
        s.apis.put("verifyCode", (user, p) -> {
            checkCaptcha(s, StubServer.login(user), p);
            return null;
        });
        s.apis.put("getSmsCode", (user, p) -> {
            checkCaptcha(s, StubServer.login(user), p);
            s.smsCodes.put(s.token, String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });
        s.apis.put("applyIdentify", (user, p) -> {
            checkCaptcha(s, StubServer.login(user), p);
            if (!StubServer.need(p, "smsCode", "请输入手机验证码").equals(s.smsCodes.get(s.token))) {
                throw new StubServer.Failure("手机验证码错误");
            }
            user.addProperty("realName", StubServer.need(p, "realName", "请输入姓名"));
            user.addProperty("idCard", StubServer.need(p, "idCard", "请输入身份证号码"));
            user.addProperty("frontUrl", StubServer.need(p, "frontUrl", "请上传身份正面照片"));
            user.addProperty("backUrl", StubServer.need(p, "backUrl", "请上传身份背面照片"));
            user.addProperty("renzheng", "1");
            user.addProperty("memo", "您的实名认证申请已提交，正在审核");
            s.smsCodes.remove(s.token);
            return null;
        });
        s.apis.put("getUserRealNameInfo", (user, p) -> {
            JsonObject data = new JsonObject();
            data.add("memo", StubServer.login(user).get("memo"));
            return data;
        });
        s.pages.put("web/delivery", (user, p) -> deliveryPage(user, "提货单", "<p>" + (user == null ? "" : user.get("nickName").getAsString()) + "的提货单</p>"));
        s.pages.put("web/delivery_apply", (user, p) -> deliveryPage(user, "申请提货",
                "<p>藏品 " + Warehouse.goods(s, p.get("goodsId")).get("goodsName").getAsString() + "</p>"));
    }

    private static StubServer.Reply deliveryPage(JsonObject user, String title, String body) {
        if (user == null) {
            return StubServer.Reply.html(title, "<button onclick=\"android_Delivery.android_Delivery_login()\">请登录</button>");
        }
        return StubServer.Reply.html(title, body
                + "<button onclick=\"android_Delivery.android_Delivery_alipay('DELIVERY-FEE-" + user.get("uid").getAsString() + "')\">支付宝支付运费</button>"
                + "<button onclick=\"android_Delivery.android_Delivery_finish()\">关闭</button>"
                + "<script>function appAlipayCallHell(ok){document.title=ok?'支付成功':'支付未完成';}</script>");
    }

    private static void checkCaptcha(StubServer s, JsonObject user, Map<String, String> p) throws StubServer.Failure {
        String expected = s.captchas.get(s.token);
        if (expected == null || !expected.equals(p.get("verifyCode"))) {
            throw new StubServer.Failure("图形验证码错误");
        }
    }

    /** The code as seven-segment digits, dark on light. */
    private static byte[] draw(String code) throws StubServer.Failure {
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333333));
        int[][] bars = {{3, 0, 12, 3}, {15, 3, 3, 14}, {15, 20, 3, 14}, {3, 34, 12, 3}, {0, 20, 3, 14}, {0, 3, 3, 14}, {3, 17, 12, 3}};
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            for (int b = 0; b < 7; b++) {
                if ((bits >> b & 1) == 1) {
                    g.fillRect(6 + 24 * i + bars[b][0], 2 + bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new StubServer.Failure(e.getMessage());
        }
        return out.toByteArray();
    }
}
