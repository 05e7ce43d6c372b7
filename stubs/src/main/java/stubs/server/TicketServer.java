package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ticketing server that the app talks to (a test double, not the real service).
 * It listens on 127.0.0.1 and serves, on one port:
 * <ul>
 * <li>POST (or GET with the JSON in the query) /External/Mobile/CinemaPlatWsThri.ashx: the request
 * JSON that api/RequestEncoder builds, answered with plain JSON;</li>
 * <li>the same on /API/ApiDoing.aspx, answered with Base64 text of the gzip of the JSON;</li>
 * <li>GET /img/&lt;name&gt;.png (made in memory), /apk/&lt;name&gt;.apk, /portal/mobile/biz.do and
 * /web/... (small pages);</li>
 * <li>GET /test/verifyCode?phone= and /test/sms?phone=: what the real server would send by SMS,
 * for tests and tries only.</li>
 * </ul>
 * Its data is kept in memory, seeded from stubs/server-data.json (a path relative to the working
 * directory, or the path given). Payments through Alipay, UnionPay or Payeco never complete by
 * themselves: {@link #markPaid(String)} completes one.
 * <p>
 * Run: {@code java -cp <classes>:<org.json> stubs.server.TicketServer [port] [data file]}
 * (port 18111 by default). In tests: {@code new TicketServer(0).start()}, {@link #port()},
 * {@link #stop()}.
 */
public class TicketServer {

    public static final int DEFAULT_PORT = 18111;
    public static final String DEFAULT_DATA = "stubs/server-data.json";
    /** The signing salts of api/RequestEncoder: the normal one and the partner one. */
    static final String[] SALTS = {"YOUR_SIGN_SALT", "YOUR_PARTNER_SIGN_SALT"};

    private final int requestedPort;
    private final Path dataFile;
    private Store store;
    private Actions actions;
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, byte[]> images = new HashMap<>();

    public TicketServer(int port) {
        this(port, Paths.get(DEFAULT_DATA));
    }

    public TicketServer(int port, Path dataFile) {
        this.requestedPort = port;
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        TicketServer server = args.length > 1 ? new TicketServer(port, Paths.get(args[1])) : new TicketServer(port);
        server.start();
        System.out.println("Stand-in ticketing server listening on " + server.baseUrl());
    }

    /** Loads the seed file and starts listening; returns this server. */
    public synchronized TicketServer start() throws IOException {
        try {
            store = new Store(dataFile);
        } catch (JSONException e) {
            throw new IOException("bad seed file " + dataFile + ": " + e.getMessage(), e);
        }
        actions = new Actions(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ticket-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the value to give the app's server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Completes the payment of an order paid through Alipay, UnionPay or Payeco (or of a member-card
     * recharge): its seats become sold and its voucher is made, or the card is topped up. Takes the
     * orderNo or the payOrderNo; returns false when there is no such unpaid order.
     */
    public boolean markPaid(String orderNo) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNo);
            if (o == null && orderNo.startsWith("P")) o = store.orders.get(orderNo.substring(1));
            if (o == null || o.status != Store.UNPAID) return false;
            actions.pay(o, o.payChannel == null ? "third" : o.payChannel);
            return true;
        }
    }

    /** The last verify code made for a phone number, or null. */
    public String lastVerifyCode(String phone) {
        synchronized (store) {
            return store.verifyCodes.get(phone);
        }
    }

    /** The last text the real server would have sent to a phone by SMS (a verify code or a new password), or null. */
    public String lastSms(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** The status of an order (1 unpaid, 3 paid, 6 refunded, 7 cancelled), or -1 when there is none. */
    public int orderStatus(String orderNo) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderNo);
            return o == null ? -1 : o.status;
        }
    }

    /** The feedback the server holds, oldest first: contact and content of each. */
    public java.util.List<String[]> feedback() {
        synchronized (store) {
            java.util.List<String[]> list = new java.util.ArrayList<>();
            for (String[] f : store.feedback) list.add(new String[] {f[0], f[1]});
            return list;
        }
    }

    /** The balance of a member card, or -1 when there is none. */
    public double cardBalance(String cardNo) {
        synchronized (store) {
            Store.Card k = store.cards.get(cardNo);
            return k == null ? -1 : k.balance;
        }
    }

    // ------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host;
            if (path.endsWith("/CinemaPlatWsThri.ashx") || path.endsWith("/ApiDoing.aspx")) {
                String reply = answer(readText(ex.getRequestBody()), query, base);
                if (path.endsWith("/ApiDoing.aspx")) reply = compress(reply);
                send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", Media.apk(path.substring(5)));
            } else if (path.endsWith("/biz.do")) {
                send(ex, 200, "text/html; charset=utf-8", Media.page("会员卡查询", "会员卡号与余额请在“我的会员卡”中查询。"));
            } else if (path.startsWith("/web/")) {
                send(ex, 200, "text/html; charset=utf-8", Media.page("在线选座", "场次 " + param(query, "showNo")));
            } else if (path.equals("/test/verifyCode") || path.equals("/test/sms")) {
                String phone = param(query, "phone");
                String text = path.equals("/test/sms") ? lastSms(phone) : lastVerifyCode(phone);
                send(ex, text == null ? 404 : 200, "text/plain; charset=utf-8",
                        (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Decodes the request, checks its head, runs the action and builds the reply JSON text. */
    String answer(String text, String query, String base) throws JSONException {
        JSONObject request = findJson(text);
        if (request == null) request = findJson(query);
        if (request == null) return reply("", "", "-100", "请求格式错误", null);
        JSONObject head = request.optJSONObject("head");
        String tradeId = head == null ? "" : head.optString("tradeId");
        String timestamp = head == null ? "" : head.optString("timestamp");
        if (!validCode(timestamp, head == null ? "" : head.optString("validCode"))) {
            return reply(tradeId, timestamp, "-100", "校验码错误", null);
        }
        JSONObject body = request.optJSONObject("body");
        if (body == null) body = new JSONObject();
        synchronized (store) {
            actions.base = base;
            try {
                return reply(tradeId, timestamp, "0", "", actions.handle(tradeId, body));
            } catch (Actions.FailWithBody f) {
                return reply(tradeId, timestamp, f.code, f.getMessage(), f.body);
            } catch (Actions.Fail f) {
                return reply(tradeId, timestamp, f.code, f.getMessage(), null);
            }
        }
    }

    static boolean validCode(String timestamp, String code) {
        for (String salt : SALTS) {
            if (md5(timestamp + salt).toUpperCase().equals(code)) return true;
        }
        return false;
    }

    private static String reply(String tradeId, String timestamp, String code, String message, JSONObject body)
            throws JSONException {
        JSONObject head = new JSONObject().put("tradeId", tradeId).put("errCode", code).put("errMsg", message)
                .put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        JSONObject reply = new JSONObject().put("head", head);
        if (body != null) reply.put("body", body);
        return reply.toString();
    }

    /** The request JSON: the text itself, or the first form or query value that is JSON. */
    static JSONObject findJson(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String t = text.trim();
        try {
            if (t.startsWith("{")) return new JSONObject(t);
            for (String pair : t.split("&")) {
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8").trim();
                if (value.startsWith("{")) return new JSONObject(value);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    static String param(String query, String name) {
        if (query == null) return "";
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        } catch (IOException e) {
            return "";
        }
        return "";
    }

    static String compress(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] image(String name) throws IOException {
        synchronized (store) {
            if (name.startsWith("avatar_")) {
                try {
                    Store.User u = store.users.get(Integer.parseInt(name.substring(7)));
                    if (u != null && u.avatar != null) return u.avatar;
                } catch (NumberFormatException e) {
                    // a numbered avatar picture: made like any other image
                }
            }
        }
        synchronized (images) {
            byte[] png = images.get(name);
            if (png == null) images.put(name, png = Media.png(name));
            return png;
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
