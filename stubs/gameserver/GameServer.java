/*
 * Stand-in for the game's server, not the real one: a small HTTP server on loopback, started and
 * stopped in-process by the tests and the example. It answers
 * - user.login_by_third_token: validate_info {"uid","session"} from the Xiaomi sign-in; a missing
 *   uid or session gives errorno "1", a banned uid errorno "3" with errortext, else a new random
 *   token (remembered) with the uid, sid and nickname made from the Xiaomi uid;
 * - game.info: a token it issued gives a down_url naming the game id asked, else status "false".
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {

    private final HttpServer server;
    private final Set<String> bannedUids;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public GameServer(int port, String... bannedUids) throws IOException {
        this.bannedUids = new HashSet<>(Arrays.asList(bannedUids));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        byte[] reply;
        try {
            reply = answer(parse(query)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JSONObject answer(Map<String, String> params) throws JSONException {
        JSONObject reply = new JSONObject();
        String action = String.valueOf(params.get("action"));
        if (action.equals("user.login_by_third_token")) {
            JSONObject info = new JSONObject(params.getOrDefault("validate_info", "{}"));
            String uid = info.optString("uid");
            if (uid.isEmpty() || info.optString("session").isEmpty()) {
                return reply.put("status", "false").put("errorno", "1");
            }
            if (bannedUids.contains(uid)) {
                return reply.put("status", "false").put("errorno", "3")
                        .put("errortext", "account " + uid + " is banned");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return reply.put("status", "true").put("uid", "xm_" + uid).put("sid", "sid_" + uid)
                    .put("token", token).put("nickname", "player_" + uid);
        }
        if (action.equals("game.info") && tokens.contains(params.get("token"))) {
            return reply.put("status", "true").put("down_url",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/download/" + params.get("id") + ".apk");
        }
        return reply.put("status", "false");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
