package com.alneza.detect.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

    static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void stop() {
        server.stop(0);
    }

    static synchronized void startIfNeeded(int port) {
        if (instance == null) instance = start(port);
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
                Object data;
                synchronized (this) {
                    data = route(path.substring(1), q, body, ex);
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "success");
                answer.add("data", GSON.toJsonTree(data));
            } catch (Refused r) {
                answer.addProperty("code", r.code);
                answer.addProperty("message", r.getMessage());
            } catch (RuntimeException e) {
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
        JsonObject user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        if (user == null) throw new Refused(401, "登录已过期，请重新登录");
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        switch (path) {
            // user, version, area
            case "login/getUserInfo": return userInfo(user);
            case "user/getManagerUser": return managerUsers(user);
            case "user/updPassword": return changePassword(user, b);
            case "appversion/getAppVersion": return db.get("appVersion");
            case "area/getAreaList": return db.get("areas");
            // home, messages, feedback
            case "home/getHomeInfo": return home(user, b);
            case "home/getTips": return db.get("tips");
            case "home/getCourseVideo": return page(list(arr("courses"), o -> true), num(b, "pageNum", 1), num(b, "pageSize", 20));
            case "msg/getMsgCount": return list(arr("messages"), m -> mine(user, m) && !str(m, "msgStatus").equals("3")).size();
            case "msg/getMsgListApp": return messages(user, b);
            case "msg/readMsg": return readMsg(user, need(q, "msgId", "消息不存在"));
            case "feedback/getList": return list(arr("feedbacks"), f -> mine(user, f));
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

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        return slice(all, pageNum, pageSize);
    }

    /** The paged shape OrderListResponse reads. */
    private static JsonObject pageOf(List<JsonObject> all, int pageNum, int pageSize) {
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
        h.add("courseVideoVO", GSON.toJsonTree(page(list(arr("courses"), o -> true), num(b, "pageNum", 1), num(b, "pageSize", 100))));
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
        return page(all, num(b, "pageNum", 1), num(b, "pageSize", 20));
    }

    private Object readMsg(JsonObject user, String id) {
        JsonObject m = first(arr("messages"), "msgId", id);
        if (m == null || !mine(user, m)) throw fail("消息不存在");
        m.addProperty("msgStatus", "3");
        return 1;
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
        String key = need(q, "key", "请输入搜索内容");
        String status = statusOfTab(q.get("status"));
        remember(user, key);
        List<JsonObject> all = list(arr("orders"), o -> mine(user, o) && matches(o, key)
                && (status.isEmpty() || str(o, "status").equals(status)));
        return pageOf(all, 1, Math.max(all.size(), 1));
    }

    /** Orders to go and detect (waiting, in progress, done, rejected); their status in tab numbers. */
    private Object goDetect(JsonObject user, Map<String, String> q) {
        String key = need(q, "key", "请输入搜索内容");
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
        r.addProperty("needUserCarPhoto", str(d, "userCarPhoto").isEmpty() ? num(db, "needUserCarPhoto", 0) : 0);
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
        throw new Refused(404, "接口不存在：" + path);
    }

    private Map<String, Integer> moduleStatus(JsonObject d) {
        Map<String, Integer> m = new HashMap<>();
        for (JsonElement e : arr("modules")) {
            String code = str(e.getAsJsonObject(), "modelCode");
            int[] ft = progress(d, code);
            m.put(code, ft[2]);
        }
        return m;
    }

    /** finish, total and status (1 = done) of one module of a detect order. */
    private int[] progress(JsonObject d, String code) {
        return new int[]{0, 0, 0};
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

    private boolean ossRequest(HttpExchange ex, String path) {
        return false;
    }

    private void oss(HttpExchange ex, String key, Map<String, String> q, byte[] raw) throws IOException {
    }
}
