package backend;

/*
 * Stand-in for the app's PHP backend (not the real server): one JDK-only HTTP server,
 * POST form parameters in, JSON out, all state in memory.
 * Run: java stubs/backend/Backend.java PORT
 */

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    static final int TASK_COUNT = 6, IMPRESSIONS_PER_TASK = 2, MIN_AMOUNT = 10;
    static final double IMPRESSION_RATE = 0.5, CLICK_RATE = 2.0, INSTALL_RATE = 3.0, REFERRAL_RATE = 5.0;

    static class Progress {
        int impressionCount, clickCount;
        boolean validClick, installed;
        String appName, packageName;
    }

    static class User {
        String name, mobile, password, imei, device, date, token, code, referrer;
        final List<Map<String, Object>> notifications = new ArrayList<>(); // newest first
        final Map<Integer, Progress> progress = new LinkedHashMap<>();
        final List<Map<String, Object>> history = new ArrayList<>();       // oldest first
    }

    static final Object LOCK = new Object();
    static final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("backend stand-in on port " + port);
        Thread.currentThread().join(); // keep the JVM up; server threads are daemons
    }

    public static synchronized void start(int port) throws IOException {
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // another copy already serves this port
        }
        s.setExecutor(Executors.newCachedThreadPool(Backend::daemon));
        s.createContext("/", Backend::handle);
        // HttpServer's dispatcher thread inherits daemon status from the thread that calls start()
        Thread starter = daemon(s::start);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    }

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            String path = ex.getRequestURI().getPath();
            String script = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            synchronized (LOCK) {
                reply = dispatch(script, p);
            }
            if (reply == null) {
                status = 404;
                reply = refuse("unknown script");
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = refuse("server error: " + e);
        }
        byte[] body = toJson(reply).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    static Object dispatch(String script, Map<String, String> p) {
        switch (script) {
            case "ursgn.php": return register(p);
            case "urlgn.php": return login(p);
            case "gtrfr.php": return referrals(p);
            case "gtad.php": return ads();
            case "gtntf.php", "gttsk.php", "usrimp.php", "usrclk.php", "gtern.php", "gtpytm.php": break;
            default: return null;
        }
        // gtntf.php gets the token Base64-encoded as the app stores it; the rest get it raw
        String token = p.get("usrtkn");
        if (script.equals("gtntf.php")) token = fromBase64(token);
        User u = byToken(token);
        if (u == null) return refuse("Invalid user token");
        return switch (script) {
            case "gtntf.php" -> u.notifications.isEmpty() ? refuse("No notifications")
                    : ok("notifications", new ArrayList<>(u.notifications));
            case "gttsk.php" -> tasks(u);
            case "usrimp.php" -> impression(u, p);
            case "usrclk.php" -> click(u, p);
            case "gtern.php" -> earnings(u);
            default -> recharge(u, p);
        };
    }

    static String fromBase64(String s) { // null when not decodable
        try {
            return s == null ? null : new String(Base64.getDecoder().decode(s.trim()), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- accounts ----
    static Object register(Map<String, String> p) {
        String mobile = p.getOrDefault("usrmb", "");
        if (users.containsKey(mobile)) return refuse("Mobile number already registered");
        User u = new User();
        u.name = p.getOrDefault("usrnm", "");
        u.mobile = mobile;
        u.password = p.getOrDefault("usrpwd", "");
        u.imei = p.getOrDefault("usrim", "");
        u.device = p.getOrDefault("usrdv", "");
        u.date = now();
        u.token = UUID.randomUUID().toString();
        u.code = newCode();
        User referrer = byCode(p.get("usrrf"));
        u.referrer = referrer == null ? null : referrer.code;
        for (int id = 1; id <= TASK_COUNT; id++) u.progress.put(id, new Progress());
        users.put(mobile, u);
        u.notifications.add(obj("message", "Welcome to How to Invest, " + u.name, "date", u.date));
        return account(u, "Registered successfully");
    }

    static Object login(Map<String, String> p) {
        User u = users.get(p.getOrDefault("usrmb", ""));
        if (u == null) return refuse("Mobile number is not registered");
        if (!u.password.equals(p.getOrDefault("usrpwd", ""))) return refuse("Wrong password");
        String imei = p.get("usrim");
        if (imei != null && !imei.isEmpty()) u.imei = imei;
        return account(u, "Login successful");
    }

    static Map<String, Object> account(User u, String message) {
        String token = Base64.getEncoder().encodeToString(u.token.getBytes(UTF_8));
        return ok("message", message, "date", u.date, "usrnm", u.name, "usrtkn", token,
                "usrrf", u.code, "usrim", u.imei, "usrdv", u.device, "usrmb", u.mobile);
    }

    // ---- tasks ----
    static Object tasks(User u) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Progress> e : u.progress.entrySet()) {
            Progress pr = e.getValue();
            list.add(obj("task", e.getKey(), "impression", IMPRESSIONS_PER_TASK,
                    "impression_count", pr.impressionCount, "click_count", pr.clickCount,
                    "isclick", e.getKey() % 2 == 1, "isvalidclick", pr.validClick));
        }
        return ok("task", list);
    }

    static Progress task(User u, Map<String, String> p) {
        Integer id = toInt(p.get("tid"));
        return id == null ? null : u.progress.get(id);
    }

    static Object impression(User u, Map<String, String> p) {
        Progress pr = task(u, p);
        if (pr == null) return refuse("Unknown task");
        if (pr.impressionCount >= IMPRESSIONS_PER_TASK)
            return ok("message", "All impressions done", "impression_count", pr.impressionCount);
        pr.impressionCount++;
        return ok("message", "Impression added", "impression_count", pr.impressionCount);
    }

    static Object click(User u, Map<String, String> p) {
        Progress pr = task(u, p);
        if (pr == null) return refuse("Unknown task");
        pr.clickCount = 1;
        pr.validClick = "1".equals(p.get("fgmain"));
        String message = pr.validClick ? "Click counted" : "Invalid click";
        if ("1".equals(p.get("fgins"))) {
            pr.installed = true;
            pr.appName = p.get("apnme");
            pr.packageName = p.get("pgnme");
            if (pr.validClick) message = "Install counted";
        }
        return ok("message", message, "click_count", pr.clickCount, "isvalidclick", pr.validClick);
    }

    // ---- money ----
    static double[] income(User u) { // impression, click, install, referral, recharge, available
        double imp = 0, clicks = 0, installs = 0, recharged = 0;
        for (Progress pr : u.progress.values()) {
            imp += pr.impressionCount;
            if (pr.validClick && !pr.installed) clicks++;
            if (pr.validClick && pr.installed) installs++;
        }
        for (Map<String, Object> h : u.history) recharged += (Integer) h.get("amount");
        double[] a = {imp * IMPRESSION_RATE, clicks * CLICK_RATE, installs * INSTALL_RATE,
                referredBy(u) * REFERRAL_RATE, recharged, 0};
        a[5] = a[0] + a[1] + a[2] + a[3] - a[4];
        return a;
    }

    static Object earnings(User u) {
        double[] a = income(u);
        Map<String, Object> income = obj("available_balance", a[5], "recharge", a[4], "referral_amount", a[3],
                "click_amount", a[1], "impression_amount", a[0], "install_amount", a[2]);
        List<Object> history = new ArrayList<>(u.history);
        Collections.reverse(history);
        return ok("min_amount", MIN_AMOUNT, "income", income, "history", history);
    }

    static Object recharge(User u, Map<String, String> p) {
        Integer amount = toInt(p.get("rcamt"));
        if (amount == null) return refuse("Invalid amount");
        if (amount < MIN_AMOUNT) return refuse("Minimum amount is " + MIN_AMOUNT);
        if (amount > income(u)[5]) return refuse("Insufficient balance");
        String mobile = p.getOrDefault("usrmb", "");
        u.history.add(obj("mobile", mobile, "date", now(), "amount", amount,
                "transaction_status", p.getOrDefault("fgpy", "")));
        notify(u, "Recharge request of Rs. " + amount + " for " + mobile + " received");
        return ok("message", "Recharge request sent");
    }

    // ---- referrals, ads ----
    static Object referrals(Map<String, String> p) {
        String code = p.getOrDefault("usrrf", "");
        List<Object> list = new ArrayList<>();
        for (User o : users.values()) {
            if (code.equals(o.referrer))
                list.add(obj("user_name", o.name, "mobile", o.mobile, "sub_count", referredBy(o)));
        }
        return list.isEmpty() ? refuse("No referred users") : ok("users", list);
    }

    static Object ads() {
        List<Object> ids = new ArrayList<>();
        for (int id = 1; id <= TASK_COUNT; id++) ids.add(obj("adid", "task-unit-" + id));
        return ok("banner", "banner-unit-1", "inter", "inter-unit-1", "adsid", ids);
    }

    // ---- helpers ----
    static User byToken(String t) { return t == null ? null : find(u -> u.token.equals(t.trim())); }
    static User byCode(String c) { return c == null ? null : find(u -> u.code.equals(c.trim())); }

    static User find(Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    static Integer toInt(String s) { // null when not an integer
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String newCode() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
            if (byCode(sb.toString()) == null) return sb.toString();
        }
    }

    static void notify(User u, String message) {
        u.notifications.add(0, obj("message", message, "date", now()));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long referredBy(User u) { // accounts that signed up with u's code
        return users.values().stream().filter(o -> u.code.equals(o.referrer)).count();
    }

    /** Ordered JSON object from alternating key, value arguments. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("success", true);
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> refuse(String why) {
        return obj("success", false, "message", why);
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof Boolean || o instanceof Number) return String.valueOf(o);
        if (o instanceof Map<?, ?> m)
            return m.entrySet().stream().map(e -> toJson(String.valueOf(e.getKey())) + ":" + toJson(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List<?> l)
            return l.stream().map(Backend::toJson).collect(Collectors.joining(",", "[", "]"));
        StringBuilder sb = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
