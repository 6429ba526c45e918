/*
 * Part of the stand-in server (see StubServer): log in and the user's own account.
 */
package stubserver;

import com.google.gson.JsonObject;

class Account {

    static void register(final StubServer s) {
        s.apis.put("login", (user, p) -> {
            JsonObject u = s.user(StubServer.need(p, "userName", "请输入手机号"));
            if (u == null || !u.get("password").getAsString().equals(p.get("password"))) {
                throw new StubServer.Failure("手机号或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", u.get("uid").getAsString());
            data.addProperty("token", s.newSession(u));
            data.addProperty("userCode", u.get("userCode").getAsString());
            data.addProperty("recommendCode", u.get("recommendCode").getAsString());
            data.addProperty("isUserYewuPass", u.has("businessPassword") ? "0" : "1");
            data.addProperty("renzheng", u.get("renzheng").getAsString());
            return data;
        });
    }
}
