/*
 * Stand-in for the app's remote service (test scope, not part of the app). It replaces the
 * service that LHttpLib and the WebView screens talk to: a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to loopback, answering the paths of http/API.java and the web
 * pages the app loads, computed from the data of seed.json and what requests change.
 *
 * Alone:  java -cp <test classes>:<android-all jar> com.telvador.yuntu.server.YuntuServer [port]
 * (port also as -Dport=N; default 8080; 0 = a free port). It prints its address.
 */
package com.telvador.yuntu.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class YuntuServer {

    /** The service's areas of endpoints. A new area is one more entry here. */
    private static Api[] modules() {
        return new Api[]{
                new AccountApi(),
                new HomeApi(),
                new QuestionApi(),
                new PracticeApi(),
                new SummaryApi(), new WeeklyApi(),
                new AttendanceApi(),
                new NoticeApi(), new MessageApi(),
                new RegisterApi(), new ProfileApi(), new SchoolApi(),
                new MineApi(), new FeedbackApi(),
        };
    }

    private final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** token -> stuId */
    private final Map<String, String> sessions = new HashMap<>();
    /** phone -> last verification code sent */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    /** A server with the data of seed.json. */
    public YuntuServer() {
        try (InputStream in = YuntuServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            this.store = Store.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json: " + e, e);
        }
        for (Api module : modules()) module.register(this);
    }

    /** Starts serving on 127.0.0.1:port (0 = a free port). */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "yuntu-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        log("服务已启动 " + url());
    }

    /** The base address, e.g. "http://127.0.0.1:8080" (the value of the setting yuntu.service). */
    public String url() {
        InetSocketAddress address = http.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) host = "[" + host + "]";
        return "http://" + host + ":" + address.getPort();
    }

    /** A path of this service made absolute ("/app/x" -> url() + "/app/x"); blank stays "". */
    public String abs(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return url() + (path.startsWith("/") ? "" : "/") + path;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public Store store() {
        return store;
    }

    /**
     * Registers the handler of an endpoint, named by its API.java value: "/app/x/y",
     * "name.app?actionMethod=m" or an absolute "https://host/path" (its host is dropped).
     */
    public void on(String api, Handler handler) {
        String key = key(api);
        if (handlers.put(key, handler) != null) throw new IllegalStateException("registered twice: " + key);
    }

    /**
     * The dispatch key of an API.java value, the same address mapping as LHttpLib.url():
     * absolute -> its path; "x.app?actionMethod=m" -> "/x.app?actionMethod=m"; plus only the
     * actionMethod of a query string.
     */
    public static String key(String api) {
        String s = api;
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            int slash = s.indexOf('/', scheme + 3);
            s = slash < 0 ? "/" : s.substring(slash);
        }
        if (!s.startsWith("/")) s = "/" + s;
        int q = s.indexOf('?');
        String path = q < 0 ? s : s.substring(0, q);
        String action = q < 0 ? null : actionMethod(s.substring(q + 1));
        return action == null ? path : path + "?actionMethod=" + action;
    }

    private static String actionMethod(String query) {
        for (String pair : query.split("&")) {
            if (pair.startsWith("actionMethod=")) return pair.substring("actionMethod=".length());
        }
        return null;
    }

    // ---- sessions

    /** Opens a session for the student (ending the student's earlier ones) and answers its token. */
    public synchronized String openSession(String stuId) {
        sessions.values().removeIf(stuId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, stuId);
        return token;
    }

    /** Ends the session; answers whether there was one. */
    public synchronized boolean closeSession(String token) {
        return sessions.remove(token) != null;
    }

    /** The student record of a live session, or null. */
    public synchronized JSONObject sessionAccount(String token) {
        String stuId = token == null ? null : sessions.get(token);
        return stuId == null ? null : store.find("students", "stuId", stuId);
    }

    // ---- verification codes

    /** Makes a 6-digit code for the phone, "sends" it by writing it to the log, and keeps it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        log("验证码 " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Whether code is the last one sent to the phone. */
    public synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    public void log(String message) {
        System.out.println("[yuntu-server] " + message);
    }

    // ---- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        Answer answer;
        String path = "";
        try {
            URI uri = ex.getRequestURI();
            path = uri.getPath();
            String query = uri.getRawQuery();
            String action = query == null ? null : actionMethod(query);
            Handler handler = handlers.get(action == null ? path : path + "?actionMethod=" + action);
            if (handler == null) {
                answer = Answer.notFound(action == null ? path : path + "?actionMethod=" + action);
            } else {
                byte[] body = Request.readAll(ex.getRequestBody());
                Request request = new Request(this, ex.getRequestMethod(), path, query,
                        ex.getRequestHeaders(), body);
                synchronized (store) {
                    try {
                        answer = handler.handle(request);
                    } catch (Fail f) {
                        answer = Answer.fail(f.errorNo, f.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            log("出错 " + path + ": " + e);
            Answer a = Answer.fail(500, "服务器错误: " + e);
            answer = new Answer(500, a.contentType, a.body);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.status);
        ex.getResponseHeaders().set("Content-Type", answer.contentType);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        YuntuServer server = new YuntuServer();
        server.start(port);
        System.out.println(server.url());
        // The HTTP threads are daemons: keep the process alive until it is stopped.
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
