package stubs.server;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's sync server (PayConfig's http://sync.example:9480/sync/...), which is not
 * here: not the real server. It listens on loopback; {@link #useAsProxy()} points the JVM's proxy
 * setting at it, so the SDK's own URLs reach it unchanged. It keeps logins, orders and charges in memory.
 */
public class SyncServer {

    public static class Login {
        public final String gameUserId;
        public final String usercode;
        public final int loginType;
        public volatile boolean closed;

        Login(String gameUserId, String usercode, int loginType) {
            this.gameUserId = gameUserId;
            this.usercode = usercode;
            this.loginType = loginType;
        }
    }

    public static class Charge {
        public final String orderNo;
        public final Map<String, String> order;
        public volatile String channel;
        public volatile Integer payResult;

        Charge(String orderNo, Map<String, String> order) {
            this.orderNo = orderNo;
            this.order = order;
        }
    }

    // 短信通道: 运营商, 业务名称, 号码
    private static final String[] MOBILE = {"中国移动", "游戏点数", "1065889901"};
    private static final String[] UNICOM = {"中国联通", "沃商店", "1065556601"};
    private static final String[] TELECOM = {"中国电信", "天翼空间", "1065902201"};
    private static final Map<String, String[]> SMS_CHANNELS = Map.of("46000", MOBILE, "46002", MOBILE,
            "46007", MOBILE, "46001", UNICOM, "46003", TELECOM);

    public final Map<Long, Login> logins = new ConcurrentHashMap<>();
    public final Map<String, Charge> charges = new ConcurrentHashMap<>();
    /** the path of each request, in order */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final AtomicLong ids = new AtomicLong();
    private final HttpServer server;

    public SyncServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sync/", this::handle);
        server.start();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(path);
        String form = "POST".equals(ex.getRequestMethod())
                ? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : ex.getRequestURI().getRawQuery();
        Map<String, String> p = parse(form);
        JSONObject answer;
        try {
            switch (path) {
                case "/sync/login":
                    answer = login(p);
                    break;
                case "/sync/logout":
                    answer = logout(p);
                    break;
                case "/sync/charge":
                    answer = "POST".equals(ex.getRequestMethod()) ? charge(p) : order(p);
                    break;
                case "/sync/sms":
                    answer = sms(p);
                    break;
                default:
                    answer = new JSONObject().put("result", -1).put("msg", "no such path");
            }
        } catch (JSONException | RuntimeException e) {
            answer = new JSONObject(Map.of("result", -1, "msg", String.valueOf(e)));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        int type = Integer.parseInt(p.get("loginType"));
        if (type < 0 || type > 2)
            return failure("unknown login type " + type);
        String usercode = empty(p.get("usercode")) ? "U" + ids.incrementAndGet() : p.get("usercode");
        long id = ids.incrementAndGet();
        logins.put(id, new Login(p.get("gameUserId"), usercode, type));
        return new JSONObject().put("result", 0).put("usercode", usercode).put("id", id);
    }

    private JSONObject logout(Map<String, String> p) throws JSONException {
        Login login = logins.get(Long.parseLong(p.get("id")));
        if (login == null)
            return failure("unknown login " + p.get("id"));
        login.closed = true;
        return new JSONObject().put("result", 0);
    }

    // 下单: 新的订单号
    private JSONObject order(Map<String, String> p) throws JSONException {
        if (empty(p.get("appid")))
            return new JSONObject().put("result", -2).put("msg", "no appid");
        if (!(Float.parseFloat(p.get("paid")) > 0))
            return new JSONObject().put("result", -2).put("msg", "fee must be above zero");
        String orderNo = "D" + System.currentTimeMillis() + ids.incrementAndGet();
        charges.put(orderNo, new Charge(orderNo, p));
        return new JSONObject().put("result", 0).put("msg", orderNo);
    }

    // 支付结果
    private JSONObject charge(Map<String, String> p) throws JSONException {
        Charge charge = charges.get(p.get("orderNo"));
        if (charge == null)
            return failure("unknown order " + p.get("orderNo"));
        charge.channel = p.get("type");
        charge.payResult = Integer.valueOf(p.get("payResult"));
        return new JSONObject().put("result", 0);
    }

    // 短信指令: 按运营商选通道
    private JSONObject sms(Map<String, String> p) throws JSONException {
        Charge charge = charges.get(p.get("orderNo"));
        String[] channel = SMS_CHANNELS.get(String.valueOf(p.get("op")));
        if (charge == null)
            return new JSONObject().put("error", "unknown order " + p.get("orderNo"));
        if (channel == null)
            return new JSONObject().put("error", "no SMS channel for operator " + p.get("op"));
        return new JSONObject().put("error", "NONE")
                .put("tips", "本业务由" + channel[0] + "合作业务提供\r\n业务名称：" + channel[1]
                        + "\r\n资费：" + p.get("paid") + "元\r\n")
                .put("number", channel[2]).put("content", "DP#" + charge.orderNo);
    }

    private static JSONObject failure(String msg) throws JSONException {
        return new JSONObject().put("result", -1).put("msg", msg);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                p.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

}
