/*
 * Stand-in for the app's backend ("dispatch") server, for running and testing the app on this
 * machine. The real server can't be had here. This one keeps its state in memory: users (register
 * with server-side checks, duplicate e-mail, log in by e-mail, access tokens, e-mail confirmation,
 * device match by device_token), alert subscriptions per device and topic, and the token
 * registrations POSTed to its root. Menus, bottom tabs, home-feed rows and services lists come from
 * one content file (stubs/content.json). It is also the website: other paths get a tiny HTML page.
 * Its "mail" is the confirmation link it prints and records: <base>/app/register/<token> plus six
 * characters (the app drops that prefix and the last six characters to get the token back);
 * fetching that link confirms the e-mail.
 *
 * Own code, written from the app's callers (http/, fragments/, activities/, data/); JDK 17 only.
 *   Run by itself:  java stubs/server/DispatchServer.java [port=8089] [contentFile=stubs/content.json]
 *   In-process:     DispatchServer s = DispatchServer.start(0, path); ... s.baseUrl(); ... s.stop();
 * Listens on the loopback address only. Content URLs written as http://localhost:8089 are served
 * with this server's own base when it runs on another port.
 */
package com.lorrobex.localapp.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatchServer {
    private static final String CONTENT_BASE = "http://localhost:8089";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private final Map<String, Object> content;
    // All state below is guarded by `this`.
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, Set<String>> topics = new LinkedHashMap<>();
    private final List<Map<String, String>> registrations = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> links = new ArrayList<>();
    private byte[] png;

    private DispatchServer(int port, Path contentFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        String text = Files.readString(contentFile, StandardCharsets.UTF_8).replace(CONTENT_BASE, base);
        @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) new Json(text).parse();
        content = c;
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "dispatch-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---- public API ----
    public static DispatchServer start(int port, Path contentFile) {
        try {
            return new DispatchServer(port, contentFile);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private final Object gate = new Object();
    private boolean held;
    /** While held, answers wait (a test host lets a new screen draw first, as a phone would). */
    public void hold() { synchronized (gate) { held = true; } }
    public void release() { synchronized (gate) { held = false; gate.notifyAll(); } }

    public String baseUrl() { return base; }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    /** device_token (or access_token, or "anonymous") -> subscribed topics. */
    public synchronized Map<String, Set<String>> topics() {
        Map<String, Set<String>> copy = new LinkedHashMap<>();
        topics.forEach((k, v) -> copy.put(k, Collections.unmodifiableSet(new TreeSet<>(v))));
        return Collections.unmodifiableMap(copy);
    }
    /** Records of POST / : device_token, topic, platform, access_token. */
    public synchronized List<Map<String, String>> registrations() { return copyAll(registrations); }
    /** "METHOD path {params}" for each request taken, oldest first. */
    public synchronized List<String> requests() { return List.copyOf(requests); }
    public synchronized Map<String, String> userByEmail(String email) { return copy(find("email", email)); }
    public synchronized Map<String, String> userByToken(String token) { return copy(find("access_token", token)); }
    /** The last confirmation link "mailed", or null. */
    public synchronized String lastConfirmationLink() { return links.isEmpty() ? null : links.get(links.size() - 1); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = Path.of(args.length > 1 ? args[1] : "stubs/content.json");
        DispatchServer s = start(port, file);
        System.out.println("Dispatch stand-in listening on " + s.baseUrl() + " (content " + file + ")");
    }

    // ---- routing ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String line = method + " " + path + " " + new TreeMap<>(p);
            synchronized (this) { requests.add(line); }
            System.out.println(line);
            synchronized (gate) { while (held) gate.wait(); }
            route(ex, method, path, p);
        } catch (RuntimeException | InterruptedException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("stub error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void route(HttpExchange ex, String method, String path, Map<String, String> p) throws IOException {
        Map<String, Object> services = (Map<String, Object>) content.getOrDefault("services", Map.of());
        boolean post = method.equals("POST");
        switch (path) {
            case "/application/startup": json(ex, startup(p)); return;
            case "/homepage": json(ex, content.getOrDefault("home", List.of())); return;
            case "/users/register_site_user": json(ex, register(p)); return;
            case "/users/login_site_user": json(ex, login(p)); return;
            case "/users/verify_access_token": json(ex, verify(p)); return;
            case "/sns/subscribe_topic": json(ex, subscribe(p, true)); return;
            case "/sns/unsubscribe_topic": json(ex, subscribe(p, false)); return;
            default:
        }
        if (services.containsKey(path)) { json(ex, services.get(path)); return; }
        if (post && path.equals("/")) {
            Map<String, String> r = new LinkedHashMap<>();
            for (String k : List.of("device_token", "topic", "platform", "access_token")) r.put(k, p.get(k));
            synchronized (this) { registrations.add(r); }
            json(ex, obj("success", "true"));
        } else if (path.startsWith("/app/register/")) {
            confirm(ex, path.substring("/app/register/".length()));
        } else if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", png());
        } else {
            Map<String, String> u = p.get("access_token") == null ? null : userByToken(p.get("access_token"));
            html(ex, 200, "Page " + path, "<p>Stand-in page for <code>" + esc(path) + "</code>"
                    + (u == null ? "" : " (signed in as " + esc(u.get("email")) + ")") + ".</p>");
        }
    }

    // ---- routes ----
    private synchronized Map<String, Object> startup(Map<String, String> p) {
        Map<String, String> u = find("access_token", p.get("access_token"));
        Map<String, Object> r = obj("success", true,
                "Application", obj("environment", "stub", "streams", List.of(), "prerollUrlTest", "",
                        "prerollUrl", "", "prerollLivestreamUrl", "", "prerollCustParamsExample", "",
                        "prerollCustParams", List.of(), "hasAds", false),
                "userVerified", u != null,
                "navigation_tags", content.getOrDefault("navigation_tags", List.of()),
                "app_bottom_nav", content.getOrDefault("app_bottom_nav", List.of()));
        if (u != null) r.put("user", userJson(u, p.get("device_token")));
        return r;
    }

    private synchronized Map<String, Object> register(Map<String, String> p) {
        String name = p.getOrDefault("fullname", "").trim(), email = p.getOrDefault("email", "").trim();
        boolean dup = find("email", email) != null;
        String problem = name.isEmpty() ? "Please enter your full name."
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Please enter a valid e-mail address."
                : dup ? "An account with that e-mail address already exists." : null;
        if (problem != null) {
            return obj("success", "false", "email_duplicate", dup && !name.isEmpty(), "msg", problem,
                    "errors", errors(problem, name.isEmpty() ? problem : "null", "null"));
        }
        Map<String, String> u = new LinkedHashMap<>();
        u.put("id", String.valueOf(1000 + users.size() + 1));
        u.put("email", email);
        u.put("name", name);
        u.put("username", email.substring(0, email.indexOf('@')));
        u.put("display_name", name);
        u.put("first_name", name.split("\\s+")[0]);
        u.put("access_token", hex(16));
        u.put("email_confirmed", "0");
        u.put("device_token", p.getOrDefault("device_token", ""));
        u.put("zipcode", p.getOrDefault("zipcode", ""));
        u.put("newsletter_signup", p.getOrDefault("newsletter_signup", "0"));
        u.put("created_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        users.add(u);
        String link = base + "/app/register/" + u.get("access_token") + code(6);
        links.add(link);
        System.out.println("MAIL to " + email + ": confirm your e-mail: " + link);
        return obj("success", "true", "access_token", u.get("access_token"), "user", userJson(u, p.get("device_token")));
    }

    private synchronized Map<String, Object> login(Map<String, String> p) {
        Map<String, String> u = find("email", p.getOrDefault("email", "").trim());
        if (u == null) {
            return obj("success", "false", "email_duplicate", false, "msg", "No account found for that e-mail",
                    "errors", errors("null", "null", "No account found for that e-mail"));
        }
        if (p.get("device_token") != null) u.put("device_token", p.get("device_token"));
        return obj("success", "true", "access_token", u.get("access_token"), "user", userJson(u, p.get("device_token")));
    }

    private synchronized Map<String, Object> verify(Map<String, String> p) {
        Map<String, String> u = find("access_token", p.get("access_token"));
        if (u == null) return obj("success", "false", "msg", "Unknown access token");
        return obj("success", "true", "access_token", u.get("access_token"), "user", userJson(u, p.get("device_token")));
    }

    private synchronized Map<String, Object> subscribe(Map<String, String> p, boolean on) {
        String token = p.get("access_token");
        String device = p.get("device_token") != null ? p.get("device_token") : token != null ? token : "anonymous";
        Set<String> set = topics.computeIfAbsent(device, k -> new TreeSet<>());
        List<String> names = new ArrayList<>();
        for (String t : p.getOrDefault("topic", "").split("\\|")) {
            if (t.isBlank()) continue;
            names.add(t.trim());
            if (on) set.add(t.trim()); else set.remove(t.trim());
        }
        // access_token is echoed back (the app saves a changed one); left out when none was sent,
        // so the app stores nothing.
        Map<String, Object> r = obj("success", "true", "access_token", token,
                "subscription_arn", "arn:stub:" + String.join("|", names) + ":" + hex(4));
        Map<String, String> u = find("access_token", token);
        if (u != null) r.put("user", userJson(u, p.get("device_token")));
        return r;
    }

    private void confirm(HttpExchange ex, String rest) throws IOException {
        Map<String, String> u = null;
        synchronized (this) {
            if (rest.length() > 6) u = find("access_token", rest.substring(0, rest.length() - 6));
            if (u != null) u.put("email_confirmed", "1");
        }
        if (u == null) html(ex, 404, "Unknown link", "<p>This confirmation link is not known.</p>");
        else html(ex, 200, "E-mail confirmed", "<p>Thanks, " + esc(u.get("email")) + " is confirmed.</p>");
    }

    // ---- helpers ----
    private Map<String, String> find(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> u : users) if (value.equalsIgnoreCase(u.get(key))) return u;
        return null;
    }

    private Map<String, Object> userJson(Map<String, String> u, String postedDevice) {
        String id = u.get("id");
        boolean matches = Objects.equals(postedDevice == null ? "" : postedDevice, u.get("device_token"));
        Map<String, Object> a = obj("id", id, "service", "site", "email", u.get("email"), "name", u.get("name"),
                "username", u.get("username"), "display_name", u.get("display_name"), "first_name", u.get("first_name"),
                "last_login", u.get("created_date"), "linked_services", "", "profile_image_url", base + "/images/" + id + ".png",
                "profile_image", base + "/images/" + id + ".png", "last_action", u.get("created_date"), "karma", "0",
                "email_confirmed", u.get("email_confirmed"), "device_matches", matches,
                "profile_url", base + "/profile/" + u.get("username"), "gender", "", "dob", "", "provider", "site",
                "provider_display", "Site", "permanent_ban", "0", "created_date", u.get("created_date"),
                "access_token", u.get("access_token"), "device_info", "android", "app_registration", "1",
                "zipcode", u.get("zipcode"), "user_bio", "", "newsletter_signup", u.get("newsletter_signup"),
                "new_notifications", false);
        return obj("id", id, "type", "user", "attributes", a,
                "links", obj("api", base + "/users/" + id, "content", base + "/profile/" + u.get("username")));
    }

    private static Map<String, Object> errors(String email, String username, String login) {
        return obj("email", email, "username", username, "password", "null", "login", login);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> copy(Map<String, String> m) {
        return m == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(m));
    }

    private static List<Map<String, String>> copyAll(List<Map<String, String>> l) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> m : l) r.add(copy(m));
        return Collections.unmodifiableList(r);
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String code(int n) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private synchronized byte[] png() throws IOException {
        if (png == null) { // a 64x64 solid placeholder picture, drawn once
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0x3F7FBF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Minimal JSON: parse objects, arrays, strings, numbers, booleans, null; write the same. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object parse() {
            Object v = value();
            ws();
            if (i != s.length()) throw error("trailing text");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (peek('}')) return m;
                do { ws(); String k = string(); ws(); expect(':'); m.put(k, value()); ws(); } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (peek(']')) return l;
                do { l.add(value()); ws(); } while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"}) {
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w.equals("true")); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected '" + c + "'");
            String n = s.substring(start, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: sb.append(e);
                }
            }
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
        private boolean peek(char c) { ws(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }
        private void expect(char c) { if (!peek(c)) throw error("expected '" + c + "'"); }
        private IllegalArgumentException error(String what) { return new IllegalArgumentException("content JSON: " + what + " at " + i); }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v == null) sb.append("null");
            else if (v instanceof Boolean || v instanceof Number) sb.append(v);
            else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof Collection) {
                sb.append('[');
                boolean first = true;
                for (Object o : (Collection<?>) v) { if (!first) sb.append(','); first = false; write(o, sb); }
                sb.append(']');
            } else {
                sb.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
    }
}
