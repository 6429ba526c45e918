/*
 * Swaps one StubServer endpoint for a canned page and later puts the real one back. put moves the
 * endpoint's Api from server.apis into the static saved map and installs the page in server.pages
 * under "api/" plus the name; restore reverses this for each saved name and empties the map.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Test helper: makes one endpoint answer a fixed body, or drop the connection, until restore(). */
public class Canned {

    private static final Map<String, StubServer.Api> saved = new HashMap<>();

    public static void answer(StubServer server, String api, String body) {
        put(server, api, (user, params) -> new StubServer.Reply("application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8)));
    }

    /** The connection closes with no answer, as on a network failure. */
    public static void fail(StubServer server, String api) {
        put(server, api, (user, params) -> {
            throw new IllegalStateException("dropped");
        });
    }

    private static synchronized void put(StubServer server, String api, StubServer.Page page) {
        synchronized (server) {
            // A second swap of the same name finds no Api left to remove, so saved keeps the real
            // one from the first.
            StubServer.Api real = server.apis.remove(api);
            if (real != null) {
                saved.put(api, real);
            }
            server.pages.put("api/" + api, page);
        }
    }

    public static synchronized void restore(StubServer server) {
        synchronized (server) {
            for (Map.Entry<String, StubServer.Api> e : saved.entrySet()) {
                server.pages.remove("api/" + e.getKey());
                server.apis.put(e.getKey(), e.getValue());
            }
            saved.clear();
        }
    }
}
