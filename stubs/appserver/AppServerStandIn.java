// Stand-in for the app's own server (login, orders, pay statements, feedback, remote settings):
// sign-in and billing are not rebuilt. A small HTTP server on 127.0.0.1 (JDK's built-in server)
// keeps rows in memory and serves the paths the app calls. It is started by tests or by the start
// program, which point the app at it through the system property aimanager.server.host.
// Billing answers unpaid: an order is paid only when the payment provider's notice arrives, and
// here that is only a test's own call to notifyPaid (the app's own writes to the notices are
// refused). No accounts or remote settings are kept: account login and setting lookups fail.
package appserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppServerStandIn {

    public static final String HOST_PROPERTY = "aimanager.server.host";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final AtomicInteger seq = new AtomicInteger(100100);
    /** rows by table: userLogin, userOpenData, order, userBeforePayStatement, userPayStatement, userPayNotify, userFeedBack. */
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final String appId;
    private final String appSecret;

    private AppServerStandIn(String appId, String appSecret) throws IOException {
        this.appId = appId;
        this.appSecret = appSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port and points the app at it; checks the request sign with the given app id and secret. */
    public static AppServerStandIn start(String appId, String appSecret) throws IOException {
        AppServerStandIn s = new AppServerStandIn(appId, appSecret);
        System.setProperty(HOST_PROPERTY, s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(HOST_PROPERTY);
    }

    // ------------------------------------------------------------ operator / test calls

    /** The payment provider's notice that an order was paid, with the VIP end day (yyyy-MM-dd). */
    public synchronized void notifyPaid(String outTradeNo, String vipEndDay) {
        for (Map<String, Object> order : table("order")) {
            if (outTradeNo.equals(order.get("out_trade_no"))) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("outTradeNo", outTradeNo);
                n.put("openId", order.get("openId"));
                n.put("tradeState", "SUCCESS");
                n.put("total", order.get("total"));
                n.put("vipPayStatus", "1");
                n.put("vipEndDay", vipEndDay);
                n.put("myProductUnionId", order.get("myProductUnionId"));
                table("userPayNotify").add(n);
                return;
            }
        }
        throw new IllegalArgumentException("no order " + outTradeNo);
    }

    /** A copy of a table's rows. */
    public synchronized List<Map<String, Object>> rows(String table) {
        return new ArrayList<>(table(table));
    }

    // ------------------------------------------------------------ HTTP

    private List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            if (!signOk(ex)) {
                send(ex, 401, fail("bad sign"));
                return;
            }
            String path = ex.getRequestURI().getPath().replaceFirst("^/health/", "").replaceFirst("^v3/", "wx/");
            String body = read(ex.getRequestBody());
            Map<String, Object> json = body.isEmpty() ? new LinkedHashMap<>()
                    : gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            synchronized (this) {
                answer = route(ex.getRequestMethod(), path.split("/"), json);
            }
        } catch (RuntimeException e) {
            answer = fail(String.valueOf(e.getMessage()));
        }
        send(ex, 200, answer);
    }

    private boolean signOk(HttpExchange ex) {
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (sign == null) {
            return false;
        }
        String expected = md5(appId + appSecret + ex.getRequestHeaders().getFirst("timestamp")
                + ex.getRequestHeaders().getFirst("nonce") + "1.0");
        return sign.equals(expected) && appId.equals(ex.getRequestHeaders().getFirst("appId"));
    }

    private Object route(String method, String[] p, Map<String, Object> json) {
        String table = p[0];
        String last = p.length > 1 ? p[p.length - 1] : "";
        if (p.length >= 2 && (p[1].equals("appPay2") || p[1].equals("appPay3"))) {
            return ok(newOrder(table, p, json));
        }
        switch (method) {
            case "POST":
                if (table.equals("user")) {
                    return fail("failure");
                }
                if (table.equals("userLogin")) {
                    return ok(upsertLogin(json));
                }
                if (table.equals("userPayNotify")) {
                    return fail("pay notices come from the payment provider");
                }
                if (table.equals("userPayStatement")) {
                    json.put("payed", paid(String.valueOf(json.get("out_trade_no"))) ? "1" : "0");
                }
                json.put("id", table(table).size() + 1);
                table(table).add(json);
                return ok(json);
            case "GET":
                if (table.equals("userOpenData") && p.length == 3 && p[1].equals("appCoding")) {
                    return fail("no setting " + last);
                }
                if (table.equals("userPayStatement") && p.length == 3 && p[1].equals("vipPayStatus")) {
                    return ok(paidStatements(last));
                }
                return ok(select(table, p.length == 3 ? p[1] : null, last));
            case "DELETE":
                List<Map<String, Object>> gone = select(table, p.length == 3 ? p[1] : null, last);
                table(table).removeAll(gone);
                return gone.isEmpty() ? fail("not found") : ok(gone.get(0));
            default:
                return fail("method");
        }
    }

    private List<Map<String, Object>> select(String table, String field, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) {
            if (field != null && value.equals(String.valueOf(r.get(field)))) {
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, Object> upsertLogin(Map<String, Object> json) {
        Object openId = json.get("openId");
        for (Map<String, Object> r : table("userLogin")) {
            if (openId != null && openId.equals(r.get("openId"))) {
                json.put("myProductUnionId", r.get("myProductUnionId"));
                r.putAll(json);
                return r;
            }
        }
        json.put("myProductUnionId", String.valueOf(seq.incrementAndGet()));
        table("userLogin").add(json);
        return json;
    }

    /** An open (unpaid) order for the user in the path. */
    private Map<String, Object> newOrder(String channel, String[] p, Map<String, Object> json) {
        Map<String, Object> order = new LinkedHashMap<>(json);
        String tradeNo = "T" + System.currentTimeMillis() + seq.incrementAndGet();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        order.put("myProductUnionId", p[p.length - 1]);
        order.put("out_trade_no", tradeNo);
        order.put("payed", "0");
        order.put("noncestr", nonce);
        order.put("timestamp", timestamp);
        order.put("appid", "");
        order.put("partnerid", "");
        order.put("prepayid", channel.equals("wx") ? "prepay" + nonce : "");
        order.put("orderInfo", channel.equals("aliPay") ? "out_trade_no=" + tradeNo + "&total_amount=" + json.get("total")
                + "&subject=" + json.get("subject") : "");
        order.put("sign", md5(tradeNo + nonce + timestamp));
        table("order").add(order);
        return order;
    }

    private boolean paid(String outTradeNo) {
        for (Map<String, Object> n : table("userPayNotify")) {
            if (outTradeNo.equals(n.get("outTradeNo")) && "SUCCESS".equals(n.get("tradeState"))) {
                return true;
            }
        }
        return false;
    }

    /** The user's orders that have a paid notice, as statements with their VIP end day. */
    private List<Map<String, Object>> paidStatements(String unionId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : table("userPayNotify")) {
            if (unionId.equals(String.valueOf(n.get("myProductUnionId"))) && "SUCCESS".equals(n.get("tradeState"))) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("out_trade_no", n.get("outTradeNo"));
                s.put("myProductUnionId", unionId);
                s.put("payed", "1");
                s.put("vipEndDay", n.get("vipEndDay"));
                out.add(s);
            }
        }
        return out;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("message", message);
        return m;
    }

    private void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
