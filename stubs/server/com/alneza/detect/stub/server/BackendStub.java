/*
 * Every request reaches handle through one server context. The credential path gets an STS-shaped
 * object, requests signed for OSS or GETs of stored objects go to oss, and the rest are parsed as
 * JSON and dispatched by path in route. Login stores a random token against the account in
 * sessions, and every other JSON route except the version check refuses a request whose token
 * header is unknown. route and oss run under the instance lock, so the seed-loaded db, sessions,
 * histories, stored objects and open uploads change one request at a time and last only as long as
 * the process.
 */
package com.alneza.detect.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend (the real one can't be had here): the JDK's HTTP server answering
 * every endpoint of the Retrofit services in network/ from in-memory state loaded from seed.json,
 * in the {code, message, data} envelope CustomResponseConverter unwraps, plus the Aliyun OSS calls
 * the OSS SDK makes (STS credentials, PutObject, multipart upload, GET of stored objects).
 *
 * Seed accounts (password MD5 in seed.json): inspector zhangwei / 123456, inspector liuyang / 123456,
 * manager wangfang / 888888.
 *
 * Run alone: java -cp stubs/server:GSON_JAR stubs/server/com/alneza/detect/stub/server/BackendStub.java [port]
 */
public final class BackendStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendStub instance;

    private final HttpServer server;
    private final String base;
    private final JsonObject db;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, List<String>> searchHistory = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private int sequence = 1000;

    private BackendStub(int port) throws IOException {
        base = "http://localhost:" + port + "/";
        try (InputStream in = BackendStub.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
            db = JsonParser.parseString(seed).getAsJsonObject();
        }
        for (JsonElement e : arr("objects")) {
            byte[] data = java.util.Base64.getDecoder().decode(str(e.getAsJsonObject(), "base64"));
            for (JsonElement key : e.getAsJsonObject().getAsJsonArray("keys")) objects.put(key.getAsString(), data);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendStub stub = start(port);
        System.out.println("Backend stand-in listening on " + stub.base);
    }

    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts the stand-in once. Each Robolectric sandbox loads this class anew, so when the port is
     * already bound another sandbox of the same test JVM serves it, and that one is used.
     */
    public static synchronized void startIfNeeded(int port) {
        if (instance != null) return;
        try {
            instance = start(port);
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof java.net.BindException)) throw e;
        }
    }

    /** A refusal answered in the envelope with this code and message. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Refused fail(String message) {
        return new Refused(500, message);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/aliyun/getSds")) {
                send(ex, 200, "application/json", GSON.toJson(sts()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (ossRequest(ex, path)) {
                synchronized (this) {
                    oss(ex, path.substring(1), q, raw);
                }
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                JsonElement body = raw.length == 0 ? JsonNull.INSTANCE
                        : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                JsonElement data;
                synchronized (this) {
                    // written out while no other request changes the state it shows (a live list such as the history)
                    data = GSON.toJsonTree(route(path.substring(1), q, body, ex));
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "success");
                answer.add("data", data);
            } catch (Refused r) {
                answer.addProperty("code", r.code);
                answer.addProperty("message", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("code", 500);
                answer.addProperty("message", "请求参数错误");
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- routing

    private Object route(String path, Map<String, String> q, JsonElement body, HttpExchange ex) {
        if (path.equals("login/doLogin")) return login(body);
        // The login screen checks for a newer version before anyone has logged in.
        if (path.equals("appversion/getAppVersion")) return db.get("appVersion");
        JsonObject user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        if (user == null) throw new Refused(401, "登录已过期，请重新登录");
        if (path.equals("detectOrder/saveCarConfig")) return saveCarConfig(body.isJsonArray() ? body.getAsJsonArray() : new JsonArray());
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            // user, version, area
            case "login/getUserInfo": return userInfo(user);
            case "user/getManagerUser": return managerUsers(user);
            case "user/updPassword": return changePassword(user, b);
            case "area/getAreaList": return db.get("areas");
            // home, messages, feedback
            case "home/getHomeInfo": return home(user, b);
            case "home/getTips": return db.get("tips");
            case "home/getCourseVideo": return slice(list(arr("courses"), o -> true), num(b, "pageNum", 1), num(b, "pageSize", 20));
            case "msg/getMsgCount": return list(arr("messages"), m -> mine(user, m) && !str(m, "msgStatus").equals("3")).size();
            case "msg/getMsgListApp": return messages(user, b);
            case "msg/readMsg": return readMsg(user, need(q, "msgId", "消息不存在"));
            case "feedback/getList": return feedbacks(user);
            case "feedback/saveUserFeedback": return saveFeedback(user, b);
            // reserve orders
            case "reserveOrder/getReserveOrderCountGroupByStatus": return orderCounts(user);
            case "reserveOrder/getOrderListForApp": return orderList(user, q);
            case "reserveOrder/search": return search(user, q);
            case "reserveOrder/goDetect": return goDetect(user, q);
            case "reserveOrder/getSearchHistory": return history(user);
            case "reserveOrder/deleteSearchHistory": history(user).clear(); return 1;
            case "reserveOrder/getReserveOrderInfoForApp": return orderInfo(order(need(q, "reserveOrderId", "订单不存在")));
            case "reserveOrder/startDetect1":
            case "detectOrder/startDetect": return startDetect(user, b);
            case "reserveOrder/getReserveOrderRemark": return remarks(need(q, "reserveOrderId", "订单不存在"));
            case "reserveOrder/saveReserveOrderRemark": return saveRemark(user, b);
            case "reserveOrder/searchOrder": return searchOrder(user, q);
            case "reserveOrder/allotUser": return assign(user, b, false);
            case "reserveOrder/moveUser": return assign(user, b, true);
            case "reserveOrder/cancelReserveOrder": return cancel(user, b);
            case "reserveOrder/getOrderByVin": return orderByVin(need(q, "vin", "请输入VIN码"));
            case "reportController/getCertificateDownloadUrl": return certificate(q);
            default: return detectRoute(path, q, b, user);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonArray arr(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static List<JsonObject> list(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject first(JsonArray a, String field, String value) {
        for (JsonElement e : a) if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isArray(JsonObject o, String f) {
        return o.has(f) && o.get(f).isJsonArray();
    }

    private static int num(JsonObject o, String f, int otherwise) {
        String s = str(o, f);
        return s.isEmpty() ? otherwise : (int) Double.parseDouble(s);
    }

    private static int num(Map<String, String> q, String f, int otherwise) {
        String s = q.get(f);
        return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s);
    }

    private static String need(JsonObject o, String f, String message) {
        String s = str(o, f).trim();
        if (s.isEmpty()) throw fail(message);
        return s;
    }

    private static String need(Map<String, String> q, String f, String message) {
        String s = q.getOrDefault(f, "").trim();
        if (s.isEmpty()) throw fail(message);
        return s;
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static <T> List<T> slice(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** The paged shape OrderListResponse reads. */
    private static JsonObject pageOf(List<JsonObject> all, int pageNum, int pageSize) {
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonObject p = new JsonObject();
        p.addProperty("current", pageNum);
        p.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        p.add("records", GSON.toJsonTree(slice(all, pageNum, pageSize)));
        p.addProperty("searchCount", true);
        p.addProperty("size", pageSize);
        p.addProperty("total", all.size());
        return p;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- users

    private Object login(JsonElement body) {
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String name = need(b, "userName", "用户名不能为空");
        String password = need(b, "password", "密码不能为空");
        JsonObject account = first(arr("accounts"), "userName", name);
        if (account == null || !str(account, "password").equalsIgnoreCase(password)) throw fail("用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        return r;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String f : new String[]{"userId", "userName", "nickName", "phone", "tag", "avatar"}) u.add(f, user.get(f));
        return u;
    }

    private static boolean manager(JsonObject user) {
        return str(user, "role").equals("manager");
    }

    private Object managerUsers(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list(arr("accounts"), a -> str(a, "areaCode").equals(str(user, "areaCode")) && !manager(a))) {
            JsonObject u = new JsonObject();
            u.add("id", a.get("userId"));
            u.add("nickName", a.get("nickName"));
            out.add(u);
        }
        return out;
    }

    private Object changePassword(JsonObject user, JsonObject b) {
        String old = need(b, "oldPwd", "请输入原密码");
        String pwd = need(b, "newPwd", "请输入新密码");
        String confirm = need(b, "confirmPwd", "请再次输入新密码");
        if (!pwd.equals(confirm)) throw fail("两次输入的密码不一致");
        String stored = str(user, "password");
        if (!stored.equalsIgnoreCase(old) && !stored.equalsIgnoreCase(md5(old))) throw fail("原密码错误");
        user.addProperty("password", pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : md5(pwd));
        return 1;
    }

    /** Orders, remarks, messages and feedback belong to a user; a manager sees his whole area. */
    private static boolean mine(JsonObject user, JsonObject row) {
        if (row.has("userId")) return str(row, "userId").equals(str(user, "userId"));
        if (manager(user)) return str(row, "areaCode").equals(str(user, "areaCode"));
        return str(row, "detectorId").equals(str(user, "userId"));
    }

    // ---------------------------------------------------------------- home, messages, feedback

    private Object home(JsonObject user, JsonObject b) {
        List<JsonObject> orders = list(arr("orders"), o -> mine(user, o));
        String month = now().substring(0, 7);
        JsonObject count = copy(obj(user, "countInfo"));
        count.addProperty("completeCount", orders.stream().filter(o -> num(o, "status", 0) == 3).count());
        count.addProperty("monthlyCompletion", orders.stream().filter(o -> num(o, "status", 0) == 3
                && str(o, "reportCreateTime").startsWith(month)).count());
        count.addProperty("rejectCount", orders.stream().filter(o -> num(o, "status", 0) == 6).count());
        count.addProperty("earlierCount", orders.stream().filter(o -> hour(o) >= 0 && hour(o) < 10).count());
        count.addProperty("laterCount", orders.stream().filter(o -> hour(o) >= 18).count());
        JsonObject h = new JsonObject();
        h.add("countInfoVO", count);
        Date today = new Date();
        h.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today));
        h.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(today));
        h.add("temperature", db.get("temperature"));
        h.add("courseVideoVO", GSON.toJsonTree(slice(list(arr("courses"), o -> true), num(b, "pageNum", 1), num(b, "pageSize", 100))));
        List<JsonObject> rejected = list(arr("orders"), o -> mine(user, o) && num(o, "status", 0) == 6);
        JsonObject feedback = null;
        if (!rejected.isEmpty()) {
            JsonObject o = rejected.get(0);
            JsonObject audit = detectOrder(str(o, "detectOrderId"));
            feedback = new JsonObject();
            feedback.addProperty("courseUrl", base + "course/" + str(o, "reserveOrderId"));
            for (String f : new String[]{"detectOrderId", "reserveOrderId", "status", "statusDesc", "vin"}) feedback.add(f, o.get(f));
            feedback.addProperty("rejectReason", String.join("；", remarkTexts(obj(audit, "auditRemark"))));
            feedback.addProperty("rejectTime", str(o, "rejectTime"));
            feedback.addProperty("total", rejected.size());
        }
        h.add("feedbackVO", feedback);
        h.add("bannerVO", db.get("banners"));
        return h;
    }

    private static int hour(JsonObject o) {
        String t = str(o, "startDetectTime");
        return t.length() >= 13 ? Integer.parseInt(t.substring(11, 13)) : -1;
    }

    private Object messages(JsonObject user, JsonObject b) {
        int channel = num(b, "msgChannel", 0), type = num(b, "msgType", 0);
        List<JsonObject> all = list(arr("messages"), m -> mine(user, m)
                && (channel == 0 || num(m, "msgChannel", 0) == channel) && (type == 0 || num(m, "msgType", 0) == type));
        all.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
        return slice(all, num(b, "pageNum", 1), num(b, "pageSize", 20));
    }

    private Object readMsg(JsonObject user, String id) {
        JsonObject m = first(arr("messages"), "msgId", id);
        if (m == null || !mine(user, m)) throw fail("消息不存在");
        m.addProperty("msgStatus", "3");
        return 1;
    }

    private Object feedbacks(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : list(arr("feedbacks"), f -> mine(user, f))) {
            JsonObject c = copy(f);
            List<String> urls = new ArrayList<>();
            for (String key : str(f, "feedbackUrl").split(",")) if (!key.isEmpty()) urls.add(url(key));
            c.addProperty("feedbackUrl", String.join(",", urls));
            out.add(c);
        }
        return out;
    }

    private Object saveFeedback(JsonObject user, JsonObject b) {
        JsonObject f = new JsonObject();
        f.addProperty("feedbackContent", need(b, "feedbackContent", "请输入反馈内容"));
        f.addProperty("feedbackUrl", str(b, "feedbackUrl"));
        f.addProperty("createTime", str(b, "createTime").isEmpty() ? now() : str(b, "createTime"));
        f.add("userId", user.get("userId"));
        JsonArray all = arr("feedbacks");
        JsonArray sorted = new JsonArray();
        sorted.add(f);
        sorted.addAll(all);
        db.add("feedbacks", sorted);
        return 1;
    }

    // ---------------------------------------------------------------- reserve orders

    /**
     * An order's own status (OrderItemEntity/OrderDetailEntity.status, searchOrder's orderStatus):
     * 0 unassigned, 1 waiting, 2 in progress, 3 done, 4 cancelled, 5 in review, 6 rejected, 7 recheck.
     * The list tabs (getOrderListForApp's and search's status, the count keys) number them
     * 1 waiting, 2 in progress, 3 in review, 4 done, 5 rejected, 6 cancelled, 7 recheck, 11 transfer.
     */
    private static final String[] STATUS = {"待分配", "待检测", "检测中", "已完成", "取消检测", "待审核", "审核驳回", "复检订单"};
    private static final int[] TAB_TO_STATUS = {0, 1, 2, 5, 3, 6, 4, 7};

    private static String statusOfTab(String tab) {
        if (tab == null || tab.isEmpty()) return "";
        int t = Integer.parseInt(tab);
        return String.valueOf(t == 11 ? 1 : TAB_TO_STATUS[t]);
    }

    private static int tabOfStatus(int status) {
        for (int t = 0; t < TAB_TO_STATUS.length; t++) if (TAB_TO_STATUS[t] == status) return t;
        return status;
    }

    private JsonObject order(String reserveOrderId) {
        JsonObject o = first(arr("orders"), "reserveOrderId", reserveOrderId);
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private void setStatus(JsonObject o, int status, String process) {
        o.addProperty("status", status);
        o.addProperty("statusDesc", STATUS[status]);
        JsonObject p = new JsonObject();
        p.addProperty("processName", process);
        p.addProperty("processTime", now());
        JsonArray list = o.has("processList") ? o.getAsJsonArray("processList") : new JsonArray();
        list.add(p);
        o.add("processList", list);
    }

    private Object orderCounts(JsonObject user) {
        JsonObject counts = new JsonObject();
        for (int s = 0; s < STATUS.length; s++) {
            final int status = s;
            counts.addProperty(String.valueOf(s), list(arr("orders"), o -> mine(user, o) && num(o, "status", -1) == TAB_TO_STATUS[status]).size());
        }
        return counts;
    }

    /** Status "11" is the transfer tab: orders assigned but not started, which a manager may move. */
    private Object orderList(JsonObject user, Map<String, String> q) {
        String status = q.getOrDefault("status", ""), type = q.getOrDefault("type", ""), shop = q.getOrDefault("shopId", "");
        String wanted = statusOfTab(status);
        List<JsonObject> all = list(arr("orders"), o -> mine(user, o)
                && (wanted.isEmpty() || str(o, "status").equals(wanted))
                && (type.isEmpty() || str(o, "type").equals(type))
                && (shop.isEmpty() || str(o, "shopId").equals(shop)));
        return pageOf(all, num(q, "pageNum", 1), num(q, "pageSize", 20));
    }

    private static boolean matches(JsonObject o, String key) {
        String k = key.trim().toUpperCase(Locale.ROOT);
        if (k.isEmpty()) return true;
        for (String f : new String[]{"vin", "license", "reserveCode", "reserveOrderId", "contacts", "tel", "brandName", "modelName"}) {
            if (str(o, f).toUpperCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    private List<String> history(JsonObject user) {
        return searchHistory.computeIfAbsent(str(user, "userId"), k -> new ArrayList<>());
    }

    private void remember(JsonObject user, String key) {
        List<String> h = history(user);
        h.remove(key);
        h.add(0, key);
    }

    private Object search(JsonObject user, Map<String, String> q) {
        String key = q.getOrDefault("key", "").trim();
        String status = statusOfTab(q.get("status"));
        if (!key.isEmpty()) remember(user, key);
        List<JsonObject> all = list(arr("orders"), o -> mine(user, o) && matches(o, key)
                && (status.isEmpty() || str(o, "status").equals(status)));
        return pageOf(all, 1, Math.max(all.size(), 1));
    }

    /** Orders to go and detect (waiting, in progress, done, rejected); their status in tab numbers. */
    private Object goDetect(JsonObject user, Map<String, String> q) {
        String key = q.getOrDefault("key", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : list(arr("orders"), o -> mine(user, o) && matches(o, key)
                && Set.of(1, 2, 3, 6).contains(num(o, "status", -1)))) {
            JsonObject c = copy(o);
            c.addProperty("status", tabOfStatus(num(o, "status", -1)));
            all.add(c);
        }
        return pageOf(all, num(q, "pageNum", 1), num(q, "pageSize", 20));
    }

    private Object searchOrder(JsonObject user, Map<String, String> q) {
        Predicate<JsonObject> keep = o -> mine(user, o) && matches(o, q.getOrDefault("key", ""));
        for (String[] f : new String[][]{{"orderStatus", "status"}, {"orderType", "type"}, {"userId", "detectorId"}}) {
            String v = q.getOrDefault(f[0], "");
            if (!v.isEmpty()) keep = keep.and(o -> str(o, f[1]).equals(v));
        }
        for (String[] f : new String[][]{{"createOrderTime", "createTime"}, {"allotTime", "allotTime"},
                {"startDetectTime", "startDetectTime"}, {"reportCreateTime", "reportCreateTime"}}) {
            String v = q.getOrDefault(f[0], "");
            if (!v.isEmpty()) keep = keep.and(o -> !str(o, f[1]).isEmpty() && str(o, f[1]).startsWith(v));
        }
        return pageOf(list(arr("orders"), keep), num(q, "pageNum", 1), num(q, "pageSize", 20));
    }

    private Object orderInfo(JsonObject o) {
        JsonObject d = copy(o);
        if (!d.has("processList")) d.add("processList", new JsonArray());
        return d;
    }

    private Object startDetect(JsonObject user, JsonObject b) {
        JsonObject o = order(need(b, "reserveOrderId", "订单不存在"));
        int status = num(o, "status", -1);
        if (status != 1 && status != 2 && status != 6) throw fail("当前订单状态不能检测");
        if (status == 1) {
            if (str(o, "detectOrderId").isEmpty()) o.addProperty("detectOrderId", nextId("D"));
            o.addProperty("startDetectTime", now());
            setStatus(o, 2, "开始检测");
        }
        JsonObject d = detectOrder(str(o, "detectOrderId"));
        JsonObject r = new JsonObject();
        r.add("detectOrderId", o.get("detectOrderId"));
        r.addProperty("needUserCarPhoto", str(d, "userCarPhoto").isEmpty() ? num(o, "needUserCarPhoto", 0) : 0);
        r.add("vin", o.get("vin"));
        r.add("detectStep", detectStep(d));
        return r;
    }

    private Object remarks(String reserveOrderId) {
        order(reserveOrderId);
        return list(arr("remarks"), r -> str(r, "reserveOrderId").equals(reserveOrderId));
    }

    private Object saveRemark(JsonObject user, JsonObject b) {
        JsonObject o = order(need(b, "reserveOrderId", "订单不存在"));
        JsonObject r = new JsonObject();
        r.addProperty("remark", need(b, "remark", "请输入备注内容"));
        r.add("reserveOrderId", o.get("reserveOrderId"));
        r.addProperty("createTime", now());
        r.add("createUserName", user.get("nickName"));
        r.add("createUserTel", user.get("phone"));
        JsonArray sorted = new JsonArray();
        sorted.add(r);
        sorted.addAll(arr("remarks"));
        db.add("remarks", sorted);
        return 1;
    }

    private Object assign(JsonObject user, JsonObject b, boolean move) {
        if (!manager(user)) throw fail("没有分配订单的权限");
        JsonObject o = order(need(b, "reserveOrderId", "订单不存在"));
        String detectorId = need(b, "detectorId", "请选择点检人员");
        JsonObject detector = first(arr("accounts"), "userId", detectorId);
        if (detector == null) throw fail("点检人员不存在");
        if (num(o, "status", -1) != (move ? 1 : 0)) throw fail(move ? "该订单不能转派" : "该订单已分配");
        o.add("detectorId", detector.get("userId"));
        o.add("detectContacts", detector.get("nickName"));
        o.add("detectTel", detector.get("phone"));
        o.addProperty("allotTime", now());
        setStatus(o, 1, (move ? "转派给" : "分配给") + str(detector, "nickName"));
        return move ? "转派成功" : "分配成功";
    }

    private Object cancel(JsonObject user, JsonObject b) {
        JsonObject o = order(need(b, "reserveOrderId", "订单不存在"));
        need(b, "reasonType", "请选择取消原因");
        if (num(o, "status", -1) > 2) throw fail("该订单不能取消");
        o.addProperty("cancelReason", str(b, "reasonType") + " " + str(b, "reasonDesc"));
        setStatus(o, 4, "取消检测：" + str(b, "reasonType"));
        return 1;
    }

    /** The latest earlier order of this VIN, for the "ordered before" prompt; null when none. */
    private Object orderByVin(String vin) {
        for (JsonObject o : list(arr("orders"), o -> str(o, "vin").equalsIgnoreCase(vin) && Set.of(3, 5).contains(num(o, "status", -1)))) {
            JsonObject r = new JsonObject();
            for (String f : new String[]{"createTime", "reserveOrderId", "vin"}) r.add(f, o.get(f));
            return r;
        }
        return null;
    }

    private Object certificate(Map<String, String> q) {
        String id = need(q, "detectOrderId", "检测单不存在");
        JsonObject o = first(arr("orders"), "detectOrderId", id);
        if (o == null) throw fail("检测单不存在");
        if (num(o, "status", -1) != 3 || !Set.of("A", "B", "C").contains(str(o, "reportGrade"))) throw fail("该车辆暂无检测证书");
        JsonObject r = new JsonObject();
        r.addProperty("url", base + "report/certificate/" + id + ".pdf");
        return r;
    }

    // ---------------------------------------------------------------- detect orders

    private JsonObject detectOrder(String id) {
        JsonObject all = obj(db, "detectOrders");
        if (!all.has(id)) {
            JsonObject d = new JsonObject();
            d.addProperty("detectOrderId", id);
            all.add(id, d);
        }
        return all.getAsJsonObject(id);
    }

    private JsonObject detectStep(JsonObject d) {
        Map<String, Integer> done = moduleStatus(d);
        JsonObject module = new JsonObject();
        module.addProperty("baseInfo", done.get("baseInfo"));
        module.addProperty("carCertify", obj(d, "certificateInfo").size() > 0 ? 1 : 0);
        module.addProperty("carConfig", done.get("carConfig"));
        module.addProperty("carPhoto", done.get("carPhoto"));
        module.addProperty("validVin", str(d, "modelCode").isEmpty() ? 0 : 1);
        JsonObject step = new JsonObject();
        step.addProperty("carCondition", num(d, "step2", 0));
        step.addProperty("carInfo", done.get("baseInfo") == 1 && done.get("carConfig") == 1 && done.get("carPhoto") == 1 ? 1 : 0);
        step.add("detectModule", module);
        step.addProperty("resultConfirm", num(d, "submitted", 0));
        step.addProperty("validVin", module.get("validVin").getAsInt());
        return step;
    }

    private Object detectRoute(String path, Map<String, String> q, JsonObject b, JsonObject user) {
        switch (path) {
            // car catalogue
            case "car/getBrands": return db.get("brands");
            case "car/getSeriesByBrand": return series(need(q, "brandCode", "请选择品牌"));
            case "car/getModelBySeries": return modelsBySeries(need(q, "seriesCode", "请选择车系"));
            case "car/getModelByModelName": return modelsByName(need(q, "modelName", "请输入车型名称"));
            case "detectOrder/getCarModelByVin": return recommend(need(q, "vin", "请输入VIN码"), false);
            case "baseInfo/checkVin": return checkVin(q.getOrDefault("vin", ""));
            case "detectOrder/history": return history(need(q, "vin", "请输入VIN码"));
            default:
        }
        String id = path.startsWith("detectOrder/") && path.contains("/get") || path.startsWith("baseInfo/get")
                || path.startsWith("paintfilm/get") ? q.getOrDefault("detectOrderId", "") : str(b, "detectOrderId");
        if (path.equals("baseInfo/saveBaseInfo") || path.equals("baseInfo/ocrBaseInfo")) id = "-";
        if (id.isEmpty()) throw fail("检测单号不能为空");
        JsonObject d = id.equals("-") ? null : detectOrder(id);
        JsonObject o = d == null ? null : first(arr("orders"), "detectOrderId", id);
        if (d != null && o == null) throw fail("检测单不存在");
        if (o != null && (path.contains("/save") || path.contains("/submit")) && num(o, "status", -1) != 2 && num(o, "status", -1) != 6) {
            throw fail("该订单已提交，不能修改");
        }
        switch (path) {
            case "detectOrder/getModuleList": return moduleList(d, o);
            case "detectOrder/getDetectModule": return detectModule(d, o);
            case "detectOrder/getDetectStep": return detectStep(d);
            case "detectOrder/saveStep1": return saveStep1(d, b);
            case "detectOrder/saveStep2": d.addProperty("step2", 1); return 1;
            case "detectOrder/saveUserCarPhoto": d.addProperty("userCarPhoto", need(b, "photoUrl", "请上传人车合影")); return 1;
            case "detectOrder/getAuditRemark": return auditRemark(d);
            case "detectOrder/getCarModelByDetectOrderId": return carModelOfOrder(d, o);
            // basic info, old and custom forms
            case "baseInfo/getFieldList": return fieldList(d);
            case "baseInfo/saveBaseInfo2": return saveFields(d, o, b);
            case "baseInfo/ocrBaseInfo2": return ocr(d, o, b);
            case "baseInfo/getBaseInfo2": return obj(d, "baseInfo");
            case "baseInfo/saveBaseInfo": return saveWhole(b, "baseInfo");
            case "baseInfo/ocrBaseInfo": return ocrPlain(b);
            case "detectOrder/getBaseInfo": return obj(d, "basicInfo");
            case "detectOrder/saveBaseInfo": d.add("basicInfo", b); return 1;
            case "detectOrder/getCertificateInfo": return obj(d, "certificateInfo");
            case "detectOrder/saveCertificateInfo": d.add("certificateInfo", b); return 1;
            // modules
            case "detectOrder/getCarConfig": return carConfig(d);
            case "detectOrder/getDetectPhotoList": return photoList(d);
            case "detectOrder/saveDetectPhoto": return savePhotos(d, b);
            case "paintfilm/getPaintFilmList": return paintFilm(d);
            case "paintfilm/savePaintFilm": return savePaintFilm(d, b);
            case "detectOrder/getCheckItemList": return checkItems(d);
            case "detectOrder/saveDetectCheckItem": return saveCheckItem(d, b);
            case "detectOrder/submitDetectCheckItem": return submitCheckItems(d);
            case "detectOrder/getSurroundVideo": return surroundVideo(d);
            case "detectOrder/saveSurroundVideo": return saveSurroundVideo(d, b);
            case "detectOrder/getFilingPhoto": return filingPhoto(d);
            case "detectOrder/saveFilingPhoto": return saveFilingPhoto(d, b);
            case "detectOrder/getSyntheticRemark": return synthetic(d);
            case "detectOrder/saveSyntheticRemark": return saveSynthetic(d, b);
            case "detectOrder/submitReprot": return submitReport(d, o);
            default: throw new Refused(404, "接口不存在：" + path);
        }
    }

    /** A stored object key as the URL it is served at (values that are URLs already stay). */
    private String url(String keyOrUrl) {
        return keyOrUrl.isEmpty() || keyOrUrl.contains("://") ? keyOrUrl : base + keyOrUrl;
    }

    private void handled(JsonObject d, String module) {
        obj(d, "rejectHandled").addProperty(module, 1);
    }

    // ---- car catalogue

    private Object series(String brandCode) {
        JsonObject brand = first(arr("brands"), "brandCode", brandCode);
        if (brand == null) throw fail("品牌不存在");
        JsonArray out = new JsonArray();
        for (JsonObject s : list(arr("series"), s -> str(s, "brandCode").equals(brandCode))) {
            JsonObject r = new JsonObject();
            r.add("seriesCode", s.get("seriesCode"));
            r.add("seriesName", s.get("seriesName"));
            r.add("brandLogo", brand.get("brandLogo"));
            out.add(r);
        }
        return out;
    }

    private JsonObject modelVo(JsonObject m) {
        JsonObject s = first(arr("series"), "seriesCode", str(m, "seriesCode"));
        JsonObject brand = first(arr("brands"), "brandCode", str(s, "brandCode"));
        JsonObject r = new JsonObject();
        r.add("modelCode", m.get("modelCode"));
        r.add("modelLongName", m.get("modelName"));
        r.addProperty("brandLogo", str(brand, "brandLogo"));
        return r;
    }

    private Object modelsBySeries(String seriesCode) {
        Map<String, JsonArray> years = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject m : list(arr("models"), m -> str(m, "seriesCode").equals(seriesCode))) {
            years.computeIfAbsent(str(m, "year") + "款", k -> new JsonArray()).add(modelVo(m));
        }
        JsonArray out = new JsonArray();
        years.forEach((year, models) -> {
            JsonObject y = new JsonObject();
            y.addProperty("yearName", year);
            y.add("modelVOS", models);
            out.add(y);
        });
        return out;
    }

    private Object modelsByName(String name) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list(arr("models"), m -> str(m, "modelName").toUpperCase(Locale.ROOT)
                .contains(name.trim().toUpperCase(Locale.ROOT)))) out.add(modelVo(m));
        return out;
    }

    /** Models whose VIN prefix (manufacturer and vehicle descriptor) the VIN starts with. */
    private JsonArray recommend(String vin, boolean withBrand) {
        JsonArray out = new JsonArray();
        for (JsonObject m : list(arr("models"), m -> !str(m, "vinPrefix").isEmpty()
                && vin.toUpperCase(Locale.ROOT).startsWith(str(m, "vinPrefix")))) {
            JsonObject s = first(arr("series"), "seriesCode", str(m, "seriesCode"));
            JsonObject brand = first(arr("brands"), "brandCode", str(s, "brandCode"));
            JsonObject r = new JsonObject();
            r.add("brandName", brand.get("brandName"));
            r.add("modelCode", m.get("modelCode"));
            r.add("modelName", m.get("modelName"));
            r.add("seriesName", s.get("seriesName"));
            r.add("year", m.get("year"));
            if (withBrand) {
                r.add("brandCode", brand.get("brandCode"));
                r.add("logoUrl", brand.get("brandLogo"));
            }
            out.add(r);
        }
        return out;
    }

    private String modelName(String modelCode) {
        JsonObject m = first(arr("models"), "modelCode", modelCode);
        return m == null ? "" : str(m, "modelName");
    }

    /** "" lets the save go on; any other text is shown and blocks it. */
    private Object checkVin(String vin) {
        if (!vin.trim().toUpperCase(Locale.ROOT).matches("[A-HJ-NPR-Z0-9]{17}")) return "VIN码格式不正确";
        JsonObject black = first(arr("vinBlacklist"), "vin", vin.trim().toUpperCase(Locale.ROOT));
        return black == null ? "" : "该车辆已被列入黑名单：" + str(black, "reason");
    }

    // ---- hub

    private Object moduleList(JsonObject d, JsonObject o) {
        JsonArray modules = new JsonArray();
        Set<String> rejected = rejectedModules(d, o);
        for (JsonElement e : arr("modules")) {
            JsonObject def = e.getAsJsonObject();
            String code = str(def, "modelCode");
            int[] p = progress(d, code);
            JsonObject m = new JsonObject();
            m.addProperty("modelCode", code);
            m.add("modelName", def.get("modelName"));
            m.addProperty("finish", p[0]);
            m.addProperty("total", p[1]);
            m.addProperty("status", p[2]);
            m.addProperty("isReject", rejected.contains(code) ? 1 : 0);
            modules.add(m);
        }
        JsonObject r = new JsonObject();
        String modelCode = str(d, "modelCode").isEmpty() ? str(o, "modelCode") : str(d, "modelCode");
        r.addProperty("modelName", modelName(modelCode).isEmpty() ? str(o, "modelName") : modelName(modelCode));
        r.add("moduleList", modules);
        r.addProperty("murl", base + "report/h5/" + str(d, "detectOrderId"));
        r.add("reserveOrderId", o.get("reserveOrderId"));
        r.add("status", o.get("status"));
        r.addProperty("vin", str(d, "vin").isEmpty() ? str(o, "vin") : str(d, "vin"));
        return r;
    }

    /** Modules of a rejected order that hold a rejected item and were not saved again since. */
    private Set<String> rejectedModules(JsonObject d, JsonObject o) {
        Set<String> out = new java.util.HashSet<>();
        if (num(o, "status", -1) != 6 || !d.has("auditRemark")) return out;
        for (JsonElement r : d.getAsJsonObject("auditRemark").getAsJsonArray("remarkList")) {
            for (JsonElement item : r.getAsJsonObject().getAsJsonArray("rejectItemList")) {
                String module = moduleOfItem(str(item.getAsJsonObject(), "itemCode"));
                if (module != null && !obj(d, "rejectHandled").has(module)) out.add(module);
            }
        }
        return out;
    }

    private String moduleOfItem(String code) {
        if (first(arr("baseFields"), "fieldCode", code) != null) return "baseInfo";
        if (first(arr("configs"), "configCode", code) != null) return "carConfig";
        if (first(arr("photoSlots"), "photoCode", code) != null) return "carPhoto";
        if (first(arr("paintParts"), "paintFilmCode", code) != null) return "paintFilm";
        for (JsonElement dir : arr("checkItems")) {
            if (str(dir.getAsJsonObject(), "directionCode").equals(code)) return "checkItem";
            if (first(dir.getAsJsonObject().getAsJsonArray("checkItemList"), "checkItemCode", code) != null) return "checkItem";
        }
        return null;
    }

    private Map<String, Integer> moduleStatus(JsonObject d) {
        Map<String, Integer> m = new HashMap<>();
        for (JsonElement e : arr("modules")) {
            String code = str(e.getAsJsonObject(), "modelCode");
            m.put(code, progress(d, code)[2]);
        }
        return m;
    }

    /** finish, total and status (1 = done) of one module of a detect order. */
    private int[] progress(JsonObject d, String code) {
        int finish = 0, total = 0;
        boolean done;
        switch (code) {
            case "baseInfo": {
                JsonObject values = obj(d, "fields");
                for (JsonObject f : list(arr("baseFields"), f -> num(f, "isMust", 0) == 1)) {
                    total++;
                    if (!str(values, str(f, "fieldCode")).isEmpty()) finish++;
                }
                done = d.has("fieldsSaved") && finish == total;
                break;
            }
            case "carConfig":
                total = arr("configs").size();
                finish = obj(d, "config").size();
                done = finish == total;
                break;
            case "carPhoto":
                total = arr("photoSlots").size();
                for (Map.Entry<String, JsonElement> e : obj(d, "photos").entrySet()) {
                    if (!str(e.getValue().getAsJsonObject(), "photoUrl").isEmpty()) finish++;
                }
                done = finish == total;
                break;
            case "paintFilm":
                total = arr("paintParts").size();
                for (Map.Entry<String, JsonElement> e : obj(d, "paint").entrySet()) {
                    if (num(e.getValue().getAsJsonObject(), "paintFilmResult", 0) > 0) finish++;
                }
                done = finish == total;
                break;
            case "checkItem":
                for (JsonElement dir : arr("checkItems")) total += dir.getAsJsonObject().getAsJsonArray("checkItemList").size();
                finish = obj(d, "checks").size();
                done = d.has("checksSubmitted");
                break;
            case "surroundVideo":
                total = 1;
                finish = str(obj(d, "video"), "videoUrl").isEmpty() ? 0 : 1;
                done = finish == 1;
                break;
            case "filingPhoto":
                finish = obj(d, "filing").has("photoList") ? obj(d, "filing").getAsJsonArray("photoList").size() : 0;
                done = obj(d, "filing").size() > 0;
                break;
            default:
                finish = obj(d, "synthetic").size() > 0 ? 1 : 0;
                done = finish == 1;
        }
        return new int[]{finish, total, done ? 1 : 0};
    }

    private Object detectModule(JsonObject d, JsonObject o) {
        JsonObject r = new JsonObject();
        String[][] parts = {{"baseInfo", "baseInfo"}, {"carConfig", "carConfig"}, {"carPhoto", "carPhoto"},
                {"checkItem", "checkItem"}, {"paintfilm", "paintFilm"}};
        for (String[] p : parts) {
            int[] v = progress(d, p[1]);
            String prefix = p[0].equals("paintfilm") ? "paintFilm" : p[0];
            JsonObject m = new JsonObject();
            m.addProperty(prefix + "Finish", v[0]);
            m.addProperty(prefix + "Total", v[1]);
            m.addProperty(prefix + "Status", v[2]);
            r.add(p[0], m);
        }
        for (String[] p : new String[][]{{"filingPhoto", "filingPhoto"}, {"surroundVideo", "surroundVideo"}, {"synthesisRemark", "synthesisRemark"}}) {
            JsonObject m = new JsonObject();
            m.addProperty(p[0] + "Status", progress(d, p[1])[2]);
            r.add(p[0], m);
        }
        JsonObject info = new JsonObject();
        for (String f : new String[]{"address", "brandName", "carBodyColor", "carConditionRemark", "contacts", "createTime",
                "factoryDate", "license", "modelName", "reportGrade", "reportH5Url", "reportPdfUrl", "reserveCode",
                "reserveOrderId", "seriesName", "status", "statusDesc", "tel", "vin"}) info.add(f, o.get(f));
        info.addProperty("reportCode", num(o, "status", -1) == 3 ? "BG" + str(d, "detectOrderId") : "");
        r.add("reserveOrderInfo", info);
        return r;
    }

    private Object saveStep1(JsonObject d, JsonObject b) {
        String modelCode = need(b, "modelCode", "请选择车型");
        if (first(arr("models"), "modelCode", modelCode) == null) throw fail("车型不存在");
        d.addProperty("modelCode", modelCode);
        d.addProperty("vin", need(b, "vin", "请输入VIN码"));
        JsonObject r = new JsonObject();
        r.add("detectModule", detectStep(d).get("detectModule"));
        r.add("detectOrderId", d.get("detectOrderId"));
        r.add("vin", d.get("vin"));
        return r;
    }

    private Object auditRemark(JsonObject d) {
        if (d.has("auditRemark")) return d.get("auditRemark");
        JsonObject r = new JsonObject();
        r.addProperty("auditUserName", "");
        r.addProperty("auditUserTel", "");
        JsonArray list = new JsonArray();
        for (String code : new String[]{"1", "2", "3"}) {
            JsonObject m = new JsonObject();
            m.addProperty("moduleCode", code);
            m.addProperty("moduleName", new String[]{"车辆基础信息", "车辆配置信息", "检测信息"}[Integer.parseInt(code) - 1]);
            m.add("remarkList", new JsonArray());
            m.add("rejectItemList", new JsonArray());
            list.add(m);
        }
        r.add("remarkList", list);
        return r;
    }

    /** Earlier finished reports of the VIN and its loss records. */
    private Object history(String vin) {
        List<JsonObject> done = list(arr("orders"), o -> str(o, "vin").equalsIgnoreCase(vin) && num(o, "status", -1) == 3);
        JsonObject r = new JsonObject();
        r.addProperty("count", done.size());
        JsonObject last = done.stream().max((a, b) -> str(a, "reportCreateTime").compareTo(str(b, "reportCreateTime"))).orElse(null);
        r.addProperty("carGrade", last == null ? null : str(last, "reportGrade"));
        r.addProperty("detectDate", last == null ? null : str(last, "reportCreateTime"));
        r.addProperty("detectResult", last == null ? null : str(last, "carConditionRemark"));
        r.add("list", GSON.toJsonTree(list(arr("lossRecords"), l -> str(l, "vin").equalsIgnoreCase(vin))));
        return r;
    }

    private Object carModelOfOrder(JsonObject d, JsonObject o) {
        JsonObject r = new JsonObject();
        r.add("detectOrderId", d.get("detectOrderId"));
        r.add("originalBrandName", o.get("brandName"));
        r.add("originalModelName", o.get("modelName"));
        r.add("originalSeriesName", o.get("seriesName"));
        r.add("originalVin", o.get("vin"));
        r.add("originalModelCode", o.get("modelCode"));
        String vin = str(d, "vin").isEmpty() ? str(o, "vin") : str(d, "vin");
        r.add("recommendModelList", recommend(vin, false));
        r.addProperty("vin", vin);
        return r;
    }

    // ---- basic info

    /** The text shown for a stored field value: a dictionary name, a model or area name. */
    private String describe(JsonObject field, String value) {
        if (value.isEmpty()) return "";
        if (isArray(field, "dictList")) {
            JsonObject item = first(field.getAsJsonArray("dictList"), "code", value);
            if (item != null) return str(item, "name");
        }
        if (str(field, "fieldCode").equals("modelCode")) return modelName(value);
        if (num(field, "inputType", 0) == 8) return areaName(value);
        return value;
    }

    private String areaName(String code) {
        for (JsonElement p : arr("areas")) {
            if (str(p.getAsJsonObject(), "areaCode").equals(code)) return str(p.getAsJsonObject(), "areaName");
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("city")) {
                if (str(c.getAsJsonObject(), "areaCode").equals(code)) {
                    return str(p.getAsJsonObject(), "areaName") + " " + str(c.getAsJsonObject(), "areaName");
                }
            }
        }
        return code;
    }

    private JsonArray fieldsWith(JsonObject values) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("baseFields")) {
            JsonObject f = copy(e.getAsJsonObject());
            String code = str(f, "fieldCode");
            if (f.has("dictFrom")) f.add("dictList", dict(str(f, "dictFrom")));
            f.remove("dictFrom");
            String value = str(values, code);
            f.addProperty("fieldValue", value);
            f.addProperty("fieldValueDesc", describe(f, value));
            if (isArray(f, "dictList")) {
                for (JsonElement item : f.getAsJsonArray("dictList")) {
                    item.getAsJsonObject().addProperty("selected", str(item.getAsJsonObject(), "code").equals(value) ? 1 : 0);
                }
            }
            out.add(f);
        }
        return out;
    }

    private JsonArray dict(String from) {
        JsonArray out = new JsonArray();
        for (JsonElement c : arr(from)) {
            JsonObject item = new JsonObject();
            item.add("code", c.getAsJsonObject().get("name"));
            item.add("name", c.getAsJsonObject().get("name"));
            out.add(item);
        }
        return out;
    }

    private Object fieldList(JsonObject d) {
        JsonObject docs = obj(d, "docs");
        JsonObject r = new JsonObject();
        r.add("detectOrderId", d.get("detectOrderId"));
        for (String f : new String[]{"drivingLicenseUrl1", "drivingLicenseUrl2", "registrationCertificateUrl"}) {
            r.addProperty(f, url(str(docs, f)));
        }
        r.add("fieldList", fieldsWith(obj(d, "fields")));
        return r;
    }

    private Object saveFields(JsonObject d, JsonObject o, JsonObject b) {
        JsonObject values = new JsonObject();
        if (b.has("fieldList")) {
            for (JsonElement e : b.getAsJsonArray("fieldList")) {
                values.addProperty(str(e.getAsJsonObject(), "fieldCode"), str(e.getAsJsonObject(), "fieldValue").trim());
            }
        }
        for (JsonElement e : arr("baseFields")) {
            JsonObject f = e.getAsJsonObject();
            String value = str(values, str(f, "fieldCode"));
            if (value.isEmpty() && num(f, "isMust", 0) == 1) throw fail("请填写" + str(f, "fieldName"));
            if (!value.isEmpty() && !str(f, "regExp").isEmpty() && !value.matches(str(f, "regExp"))) {
                throw fail(str(f, "fieldName") + "格式不正确");
            }
        }
        d.add("fields", values);
        d.addProperty("fieldsSaved", 1);
        JsonObject docs = obj(d, "docs");
        for (String f : new String[]{"drivingLicenseUrl1", "drivingLicenseUrl2", "registrationCertificateUrl"}) {
            if (!str(b, f).isEmpty()) docs.addProperty(f, str(b, f));
        }
        if (!str(values, "vin").isEmpty()) d.addProperty("vin", str(values, "vin").toUpperCase(Locale.ROOT));
        if (!str(values, "modelCode").isEmpty()) d.addProperty("modelCode", str(values, "modelCode"));
        handled(d, "baseInfo");
        return "baseInfo";
    }

    /** Reads the vehicle documents: the stand-in knows the car behind the order, so it fills what they show. */
    private JsonObject documentValues(JsonObject o) {
        JsonObject v = new JsonObject();
        v.add("vin", o.get("vin"));
        v.add("licenseNo", o.get("license"));
        v.add("modelCode", o.get("modelCode"));
        v.add("carBodyColor", o.get("carBodyColor"));
        v.add("factoryDate", o.get("factoryDate"));
        v.add("registerDate", o.get("registerDate"));
        v.add("engineNo", o.get("engineNo"));
        return v;
    }

    private Object ocr(JsonObject d, JsonObject o, JsonObject b) {
        if (str(b, "drivingLicenseUrl1").isEmpty() && str(b, "drivingLicenseUrl2").isEmpty()
                && str(b, "registrationCertificateUrl").isEmpty()) throw fail("请先上传证件照片");
        JsonObject docs = obj(d, "docs");
        for (String f : new String[]{"drivingLicenseUrl1", "drivingLicenseUrl2", "registrationCertificateUrl"}) {
            if (!str(b, f).isEmpty()) docs.addProperty(f, str(b, f));
        }
        JsonObject r = new JsonObject();
        r.add("detectOrderId", d.get("detectOrderId"));
        r.add("recommendModelList", recommend(str(o, "vin"), true));
        r.add("fieldList", fieldsWith(documentValues(o)));
        return r;
    }

    private Object saveWhole(JsonObject b, String key) {
        String id = need(b, "detectOrderId", "检测单号不能为空");
        if (first(arr("orders"), "detectOrderId", id) == null) throw fail("检测单不存在");
        detectOrder(id).add(key, b);
        return key;
    }

    /** The old OCR call names no order; it reads the order whose documents these are. */
    private Object ocrPlain(JsonObject b) {
        for (Map.Entry<String, JsonElement> e : obj(db, "detectOrders").entrySet()) {
            JsonObject docs = obj(e.getValue().getAsJsonObject(), "docs");
            for (String f : new String[]{"drivingLicenseUrl1", "drivingLicenseUrl2", "registrationCertificateUrl"}) {
                if (!str(b, f).isEmpty() && str(docs, f).equals(str(b, f))) {
                    JsonObject o = first(arr("orders"), "detectOrderId", e.getKey());
                    JsonObject r = documentValues(o);
                    r.addProperty("licenseNo", str(o, "license"));
                    r.addProperty("modelName", str(o, "modelName"));
                    r.addProperty("detectOrderId", e.getKey());
                    r.add("recommendModelList", recommend(str(o, "vin"), true));
                    return r;
                }
            }
        }
        throw fail("证件识别失败，请手动填写");
    }

    // ---- modules

    private Object carConfig(JsonObject d) {
        JsonObject chosen = obj(d, "config");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("configs")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("configCode", c.get("configCode"));
            r.add("configName", c.get("configName"));
            r.add("detectOrderId", d.get("detectOrderId"));
            JsonArray values = new JsonArray();
            for (JsonElement v : c.getAsJsonArray("valueList")) {
                JsonObject a = copy(v.getAsJsonObject());
                a.add("configCode", c.get("configCode"));
                a.addProperty("selected", str(chosen, str(c, "configCode")).equals(str(a, "configValueCode")) ? 1 : 0);
                values.add(a);
            }
            r.add("valueList", values);
            out.add(r);
        }
        return out;
    }

    private Object saveCarConfig(JsonArray list) {
        String id = "";
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            id = need(s, "detectOrderId", "检测单号不能为空");
            JsonObject c = first(arr("configs"), "configCode", need(s, "configCode", "配置项不能为空"));
            if (c == null || first(c.getAsJsonArray("valueList"), "configValueCode", need(s, "configValueCode", "请选择" + str(c, "configName"))) == null) {
                throw fail("配置项不存在");
            }
        }
        if (id.isEmpty()) throw fail("请选择车辆配置");
        if (first(arr("orders"), "detectOrderId", id) == null) throw fail("检测单不存在");
        JsonObject d = detectOrder(id);
        for (JsonElement e : list) {
            obj(d, "config").addProperty(str(e.getAsJsonObject(), "configCode"), str(e.getAsJsonObject(), "configValueCode"));
        }
        handled(d, "carConfig");
        return 1;
    }

    private Object photoList(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("photoSlots")) {
            JsonObject p = copy(e.getAsJsonObject());
            JsonObject saved = obj(d, "photos").getAsJsonObject(str(p, "photoCode"));
            p.addProperty("id", saved == null ? "" : str(saved, "id"));
            p.addProperty("photoUrl", saved == null ? "" : url(str(saved, "photoUrl")));
            p.addProperty("exampleUrl", url(str(p, "exampleUrl")));
            out.add(p);
        }
        return out;
    }

    private Object savePhotos(JsonObject d, JsonObject b) {
        if (!b.has("list") || b.getAsJsonArray("list").size() == 0) throw fail("请上传车辆照片");
        for (JsonElement e : b.getAsJsonArray("list")) {
            JsonObject p = e.getAsJsonObject();
            String code = need(p, "photoCode", "照片编码不能为空");
            if (first(arr("photoSlots"), "photoCode", code) == null) throw fail("照片编码不存在");
            JsonObject saved = new JsonObject();
            saved.addProperty("id", str(p, "id").isEmpty() ? nextId("P") : str(p, "id"));
            saved.addProperty("photoUrl", str(p, "photoUrl"));
            obj(d, "photos").add(code, saved);
            if (code.equals(str(arr("photoSlots").get(0).getAsJsonObject(), "photoCode"))) {
                JsonObject o = first(arr("orders"), "detectOrderId", str(d, "detectOrderId"));
                o.addProperty("photoUrl", url(str(saved, "photoUrl")));
                o.addProperty("firstPhoto", url(str(saved, "photoUrl")));
            }
        }
        handled(d, "carPhoto");
        return 1;
    }

    private Object paintFilm(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("paintParts")) {
            JsonObject p = copy(e.getAsJsonObject());
            JsonObject saved = obj(d, "paint").getAsJsonObject(str(p, "paintFilmCode"));
            p.addProperty("exampleUrl", url(str(p, "exampleUrl")));
            p.addProperty("paintFilmResult", saved == null ? 0 : num(saved, "paintFilmResult", 0));
            p.addProperty("paintFilmValue", saved == null ? "" : str(saved, "paintFilmValue"));
            out.add(p);
        }
        return out;
    }

    private Object savePaintFilm(JsonObject d, JsonObject b) {
        if (!b.has("list") || b.getAsJsonArray("list").size() == 0) throw fail("请完成漆膜检测");
        for (JsonElement e : b.getAsJsonArray("list")) {
            JsonObject p = e.getAsJsonObject();
            String code = need(p, "paintFilmCode", "部位编码不能为空");
            if (first(arr("paintParts"), "paintFilmCode", code) == null) throw fail("部位不存在");
            JsonObject saved = new JsonObject();
            saved.addProperty("paintFilmResult", num(p, "paintFilmResult", 0));
            saved.addProperty("paintFilmValue", str(p, "paintFilmValue"));
            obj(d, "paint").add(code, saved);
        }
        handled(d, "paintFilm");
        return 1;
    }

    /** The check-item tree (direction, component, defect, degree) with what this order saved. */
    private Object checkItems(JsonObject d) {
        JsonArray out = new JsonArray();
        for (JsonElement dirE : arr("checkItems")) {
            JsonObject dir = copy(dirE.getAsJsonObject());
            for (JsonElement itemE : dir.getAsJsonArray("checkItemList")) {
                JsonObject item = itemE.getAsJsonObject();
                JsonObject saved = obj(d, "checks").getAsJsonObject(str(item, "checkItemCode"));
                JsonObject paint = obj(d, "paint").getAsJsonObject(str(item, "paintFilmCode"));
                item.addProperty("paintfilmValue", paint == null ? "" : str(paint, "paintFilmValue"));
                item.remove("paintFilmCode");
                item.addProperty("remark", saved == null ? "" : str(saved, "remark"));
                JsonArray media = new JsonArray();
                if (saved != null) {
                    for (JsonElement m : saved.getAsJsonArray("mediaList")) {
                        JsonObject c = copy(m.getAsJsonObject());
                        c.addProperty("mediaUrl", url(str(c, "mediaUrl")));
                        media.add(c);
                    }
                }
                item.add("mediaList", media);
                item.addProperty("selected", saved == null ? 0 : 1);
                JsonArray defects = new JsonArray();
                String only = str(item, "defectCodes");
                item.remove("defectCodes");
                for (JsonElement defectE : arr("defects")) {
                    JsonObject defect = copy(defectE.getAsJsonObject());
                    if (!only.isEmpty() && !List.of(only.split(",")).contains(str(defect, "defectCode"))) continue;
                    String chosen = "";
                    if (saved != null) {
                        for (JsonElement s : saved.getAsJsonArray("defectList")) {
                            if (str(s.getAsJsonObject(), "defectCode").equals(str(defect, "defectCode"))) chosen = str(s.getAsJsonObject(), "degreeCode");
                        }
                    }
                    for (JsonElement degree : defect.getAsJsonArray("degreeList")) {
                        degree.getAsJsonObject().addProperty("selected", str(degree.getAsJsonObject(), "degreeCode").equals(chosen) ? 1 : 0);
                    }
                    defects.add(defect);
                }
                item.add("defectList", defects);
            }
            out.add(dir);
        }
        return out;
    }

    private Object saveCheckItem(JsonObject d, JsonObject b) {
        String code = need(b, "checkItemCode", "检测项编码不能为空");
        if (!"checkItem".equals(moduleOfItem(code))) throw fail("检测项不存在");
        if (!b.has("defectList") || b.getAsJsonArray("defectList").size() == 0) throw fail("请选择检测结果");
        JsonObject saved = new JsonObject();
        saved.add("defectList", b.get("defectList"));
        saved.add("mediaList", b.has("mediaList") && b.get("mediaList").isJsonArray() ? b.get("mediaList") : new JsonArray());
        saved.addProperty("remark", str(b, "remark"));
        obj(d, "checks").add(code, saved);
        d.remove("checksSubmitted");
        return 1;
    }

    private Object submitCheckItems(JsonObject d) {
        int[] p = progress(d, "checkItem");
        if (p[0] < p[1]) throw fail("还有" + (p[1] - p[0]) + "项未检测");
        d.addProperty("checksSubmitted", 1);
        handled(d, "checkItem");
        return 1;
    }

    private Object surroundVideo(JsonObject d) {
        JsonObject v = obj(d, "video");
        JsonObject r = new JsonObject();
        r.add("detectOrderId", d.get("detectOrderId"));
        r.addProperty("videoId", str(v, "videoId"));
        r.addProperty("videoUrl", url(str(v, "videoUrl")));
        return r;
    }

    private Object saveSurroundVideo(JsonObject d, JsonObject b) {
        JsonObject v = obj(d, "video");
        v.addProperty("videoUrl", need(b, "videoUrl", "请上传环车视频"));
        v.addProperty("videoId", str(b, "videoId").isEmpty() ? (str(v, "videoId").isEmpty() ? nextId("V") : str(v, "videoId")) : str(b, "videoId"));
        handled(d, "surroundVideo");
        return 1;
    }

    private Object filingPhoto(JsonObject d) {
        JsonObject f = obj(d, "filing");
        JsonObject r = new JsonObject();
        r.add("detectOrderId", d.get("detectOrderId"));
        r.addProperty("photoDesc", str(f, "photoDesc"));
        JsonArray photos = new JsonArray();
        if (f.has("photoList")) {
            for (JsonElement p : f.getAsJsonArray("photoList")) {
                JsonObject c = copy(p.getAsJsonObject());
                c.addProperty("photoUrl", url(str(c, "photoUrl")));
                photos.add(c);
            }
        }
        r.add("photoList", photos);
        return r;
    }

    private Object saveFilingPhoto(JsonObject d, JsonObject b) {
        JsonArray photos = new JsonArray();
        if (b.has("photoList") && b.get("photoList").isJsonArray()) {
            for (JsonElement p : b.getAsJsonArray("photoList")) {
                JsonObject c = new JsonObject();
                String url = str(p.getAsJsonObject(), "photoUrl");
                if (url.isEmpty()) continue;
                c.addProperty("photoId", str(p.getAsJsonObject(), "photoId").isEmpty() ? nextId("F") : str(p.getAsJsonObject(), "photoId"));
                c.addProperty("photoUrl", url);
                photos.add(c);
            }
        }
        if (photos.size() == 0 && str(b, "photoDesc").trim().isEmpty()) throw fail("请上传备案照片或填写备注");
        if (photos.size() > 9) throw fail("备案照片最多9张");
        JsonObject f = new JsonObject();
        f.addProperty("photoDesc", str(b, "photoDesc"));
        f.add("photoList", photos);
        d.add("filing", f);
        handled(d, "filingPhoto");
        return 1;
    }

    private Object synthetic(JsonObject d) {
        JsonObject saved = obj(d, "synthetic");
        List<String> codes = List.of(str(saved, "syntheticCodes").split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("synthetic")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("categoryName", c.get("categoryName"));
            r.addProperty("syntheticRemark", str(saved, "syntheticRemark"));
            JsonArray items = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("list")) {
                JsonObject item = copy(i.getAsJsonObject());
                item.addProperty("selected", codes.contains(str(item, "syntheticRemarkCode")) ? 1 : 0);
                items.add(item);
            }
            r.add("syntheticRemarkList", items);
            out.add(r);
        }
        return out;
    }

    private Object saveSynthetic(JsonObject d, JsonObject b) {
        String codes = str(b, "syntheticCodes").trim();
        if (codes.isEmpty() && str(b, "syntheticRemark").trim().isEmpty()) throw fail("请选择综合评述或填写备注");
        for (String code : codes.isEmpty() ? new String[0] : codes.split(",")) {
            boolean known = false;
            for (JsonElement c : arr("synthetic")) {
                known |= first(c.getAsJsonObject().getAsJsonArray("list"), "syntheticRemarkCode", code) != null;
            }
            if (!known) throw fail("评述项不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("syntheticCodes", codes);
        s.addProperty("syntheticRemark", str(b, "syntheticRemark"));
        d.add("synthetic", s);
        handled(d, "synthesisRemark");
        return 1;
    }

    private Object submitReport(JsonObject d, JsonObject o) {
        int status = num(o, "status", -1);
        if (status != 2 && status != 6) throw fail("当前订单状态不能提交报告");
        for (JsonElement e : arr("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (num(m, "must", 0) == 1 && progress(d, str(m, "modelCode"))[2] != 1) throw fail("请先完成" + str(m, "modelName"));
        }
        if (!rejectedModules(d, o).isEmpty()) throw fail("请先处理驳回的检测项");
        d.addProperty("submitted", 1);
        d.remove("rejectHandled");
        o.addProperty("reportCreateTime", now());
        setStatus(o, 5, "提交报告");
        return 1;
    }

    private List<String> remarkTexts(JsonObject audit) {
        List<String> out = new ArrayList<>();
        if (audit.has("remarkList")) {
            for (JsonElement e : audit.getAsJsonArray("remarkList")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("remarkList")) out.add(t.getAsString());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- OSS

    private JsonObject sts() {
        // The key pair is fixed and the token is a random UUID. The Expiration written an hour
        // ahead is never enforced here, while OSS refuses requests signed with expired STS
        // credentials.
        JsonObject c = new JsonObject();
        c.addProperty("StatusCode", 200);
        c.addProperty("AccessKeyId", "STS.stub");
        c.addProperty("AccessKeySecret", "stub-secret");
        c.addProperty("SecurityToken", UUID.randomUUID().toString());
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        c.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return c;
    }

    /** OSS calls are signed by the SDK ("OSS ak:signature"); plain GETs of stored objects are served too. */
    private boolean ossRequest(HttpExchange ex, String path) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any Authorization value starting with OSS is taken as a signed OSS call and the
        // signature is never checked. OSS recomputes it from the secret and refuses a mismatch
        // with SignatureDoesNotMatch.
        if (auth != null && auth.startsWith("OSS")) return true;
        String method = ex.getRequestMethod();
        synchronized (this) {
            // An unsigned GET of a key that is not stored falls through to the JSON routes and
            // gets the envelope there, not an OSS XML error.
            return (method.equals("GET") || method.equals("HEAD")) && objects.containsKey(objectKey(path.substring(1)));
        }
    }

    /** Path-style requests carry the bucket first; objects are kept under their key alone. */
    private static String objectKey(String path) {
        String key = URLDecoder.decode(path, StandardCharsets.UTF_8);
        return key.startsWith(BUCKET + "/") ? key.substring(BUCKET.length() + 1) : key;
    }

    private static final String BUCKET = "gh-detect";

    private void oss(HttpExchange ex, String path, Map<String, String> q, byte[] raw) throws IOException {
        String key = objectKey(path);
        String method = ex.getRequestMethod();
        exactHeader(ex, "x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        exactHeader(ex, "Content-Type", "application/xml");
        String xml = null;
        if (method.equals("POST") && q.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(uploadId, new TreeMap<>());
            send(ex, 200, xml, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<InitiateMultipartUploadResult><Bucket>" + BUCKET
                    + "</Bucket><Key>" + key + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT") && q.containsKey("uploadId")) {
            TreeMap<Integer, byte[]> parts = uploads.get(q.get("uploadId"));
            if (parts == null) {
                ossError(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
                return;
            }
            // Each part is kept in memory exactly as sent. The minimum part size OSS sets for
            // every part but the last is not checked. A repeated partNumber replaces the earlier
            // part.
            parts.put(Integer.parseInt(q.get("partNumber")), raw);
            stored(ex, raw);
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("POST") && q.containsKey("uploadId")) {
            TreeMap<Integer, byte[]> parts = uploads.remove(q.get("uploadId"));
            if (parts == null) {
                ossError(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
                return;
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // Only the PartNumber values are read from the completion body. The ETag listed for
            // each part is not compared with the stored part as OSS does, and parts are joined in
            // the order they are listed.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<PartNumber>(\\d+)</PartNumber>")
                    .matcher(new String(raw, StandardCharsets.UTF_8));
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null) {
                    ossError(ex, 400, "InvalidPart", "One or more of the specified parts could not be found.");
                    return;
                }
                all.write(part);
            }
            byte[] data = all.toByteArray();
            objects.put(key, data);
            // This ETag is the MD5 of the whole joined object, while OSS gives a multipart object
            // an ETag that is not its content MD5.
            String etag = stored(ex, data);
            send(ex, 200, xml, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CompleteMultipartUploadResult><Location>" + base + key
                    + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><ETag>" + etag
                    + "</ETag></CompleteMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("DELETE") && q.containsKey("uploadId")) {
            // An unknown uploadId is still answered with 204 here, whereas OSS answers
            // NoSuchUpload.
            uploads.remove(q.get("uploadId"));
            send(ex, 204, null, new byte[0]);
        } else if (method.equals("PUT")) {
            // Only the body is kept. The Content-Type and x-oss-meta headers sent with the PUT are
            // dropped, though OSS stores them and returns them on GET.
            objects.put(key, raw);
            stored(ex, raw);
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] data = objects.get(key);
            if (data == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            stored(ex, data);
            // The type is guessed from the key's extension, so it can differ from the Content-Type
            // the object was uploaded with, which is what OSS returns.
            String type = java.net.URLConnection.guessContentTypeFromName(key);
            exactHeader(ex, "Content-Type", type == null ? "application/octet-stream" : type);
            // The whole object is always sent with status 200 and any Range header is ignored. OSS
            // answers a range request with 206 and only the requested bytes.
            send(ex, 200, null, data);
        } else if (method.equals("DELETE")) {
            objects.remove(key);
            send(ex, 204, null, new byte[0]);
        } else {
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** Sets the ETag (quoted MD5) and x-oss-hash-crc64ecma headers of these bytes; returns the ETag. */
    private static String stored(HttpExchange ex, byte[] data) {
        String etag;
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            etag = sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        exactHeader(ex, "ETag", etag);
        exactHeader(ex, "x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        return etag;
    }

    /**
     * The JDK server spells every header name it is given as "Etag", "Content-type"; the OSS SDK
     * looks "ETag", "Content-Type" and "x-oss-hash-crc64ecma" up case-sensitively, so these go
     * into the header map with their exact spelling.
     */
    @SuppressWarnings("unchecked")
    private static void exactHeader(HttpExchange ex, String name, String value) {
        try {
            java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
            long offset = unsafe.objectFieldOffset(com.sun.net.httpserver.Headers.class.getDeclaredField("map"));
            Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getObject(ex.getResponseHeaders(), offset);
            map.keySet().removeIf(name::equalsIgnoreCase);
            map.put(name, new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 the way OSS reports it (reflected, initial and final value all ones, i.e. CRC-64/XZ). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, null, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>localhost</HostId></Error>").getBytes(StandardCharsets.UTF_8));
    }
}
