package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stand-in for the program's backend, which can't be had: one local HTTP server on 127.0.0.1:18080 (the
 * manifest's SERVER_BASE_URL) that keeps users, gold and config in memory and computes each answer from the
 * request. Answers are {"status", "msg", "data"} (the walk endpoints' {"status", "msg", "result"}, encrypted);
 * status 200 is success. The start command and the tests start it; tests change its config through
 * {@link #config} and read users through {@link #user}.
 */
public final class LocalServer {

    public static final int PORT = 18080;

    /** New users' red packet, in gold; doubling it gives the same again. */
    static final int NEW_USER_GOLD = 3000;
    /** The exit red packet draws between these, once a day. */
    static final int EXIT_RED_MIN = 50;
    static final int EXIT_RED_MAX = 200;
    /** Reading rewards: one gold per 3 s read, at most 100 a reward, 5 rewards a day. */
    static final int DP_REWARDS_A_DAY = 5;
    /** Reward-video task: gold drawn between these, so many videos a day. */
    static final int VIDEO_GOLD_MIN = 10;
    static final int VIDEO_GOLD_MAX = 50;
    static final int VIDEO_TASKS_A_DAY = 10;
    /** The status that tells the program to close. */
    static final int STATUS_EXIT = 11007;

    /** The switches and lists the config endpoint sends; tests may change them. */
    public static final class Config {
        public int toolSwitch = 0;
        public int appStatus = 1;
        public String appStopUrl = "";
        public boolean keepAlive = false;
        public String userGuideSwitch = "";
        public int videoTab = 1;
        public int redSwitch = 0;
        public int newUserDoubleRedPacket = 1;
        public int freeWifiSwitch = 1;
        public boolean exitRedSwitch = true;
        public boolean appOpenScreenSwitch = false;
        /** The walk ad slot's switch (0 hides the slot). */
        public int taSdkSwitch = 1;
        public List<Map<String, Object>> tabs = new ArrayList<>();
        /** The tool mode's tabs: none, so it keeps the program's own (WiFi, 工具, 我的). */
        public List<Map<String, Object>> toolTabs = new ArrayList<>();
        /** The newest version code; an update is offered to older ones. */
        public int latestVersionCode = 1;
        public String latestVersionName = "1.0";
        /** The program is stopped for its users: the config is refused with STATUS_EXIT. */
        public boolean blocked = false;
        /** Each answer waits this long (a slow network). */
        public long delayMillis = 0;
        /** Whole answers sent as they are, by endpoint path, instead of the endpoint's own (a server answering oddly). */
        public final Map<String, Map<String, Object>> answers = new HashMap<>();

        Config() {
            tab(2, "WiFi");
            tab(1, "流量");
            tab(3, "视频");
            tab(4, "资讯");
        }

        public void tab(int id, String name) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", id);
            tab.put("name", name);
            tabs.add(tab);
        }
    }

    /** One user, by the id the program made. */
    public static final class User {
        public final String id;
        public int gold;
        public boolean isNew = true;
        public String deviceId;
        public boolean redPacketOpened;
        public boolean redPacketDoubled;
        public String exitRedDay = "";
        public String dpDay = "";
        public int dpRewardsToday;
        public int adsShown;
        public final java.util.Set<String> videoRounds = new java.util.HashSet<>();
        public String videoDay = "";
        public int videosToday;
        /** The idiom game's question the user is on, and the answers of the day. */
        public int idiomIndex;
        public String idiomDay = "";
        public int idiomsToday;

        User(String id) {
            this.id = id;
        }
    }

    /** A success whose payload goes in "result" instead of "data" (the walk code's encrypted answers). */
    static final class Result {
        final Object value;

        Result(Object value) {
            this.value = value;
        }
    }

    /** An answer that is not a success. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static LocalServer running;

    public Config config = new Config();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> endpoints = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final HttpServer http;
    private String today = java.time.LocalDate.now().toString();

    /** Starts the server once; later calls return the running one with its state reset. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer();
        } else {
            running.reset();
        }
        return running;
    }

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.createContext("/files/", this::download);
        http.start();
        WifiEndpoints.register(this);
        WalkEndpoints.register(this);
        DetectEndpoints.register(this);
        NetEndpoints.register(this);
        SettingsEndpoints.register(this);
        GameEndpoints.register(this);
    }

    private synchronized void reset() {
        users.clear();
        config = new Config();
        today = java.time.LocalDate.now().toString();
    }

    void endpoint(String path, Function<Map<String, String>, Object> handler) {
        endpoints.put(path, handler);
    }

    /** The user of a request's user_id, registered the first time it is seen. */
    public synchronized User user(String id) {
        if (id == null || id.isEmpty()) {
            throw new Refused(400, "no user");
        }
        return users.computeIfAbsent(id, User::new);
    }

    public synchronized boolean hasUser(String id) {
        return users.containsKey(id);
    }

    /** Destroys a user's account; false when there is none. */
    synchronized boolean removeUser(String id) {
        return id != null && users.remove(id) != null;
    }

    String today() {
        return today;
    }

    /** Moves the server's calendar on a day (tests of the once-a-day rules). */
    public synchronized void nextDay() {
        today = java.time.LocalDate.parse(today).plusDays(1).toString();
    }

    int draw(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Map<String, Object> answer = new LinkedHashMap<>();
        int httpStatus = 200;
        if (config.delayMillis > 0) {
            try {
                Thread.sleep(config.delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Function<Map<String, String>, Object> handler = endpoints.get(path);
        if (config.answers.containsKey(path)) {
            answer.putAll(config.answers.get(path));
        } else if (handler == null) {
            httpStatus = 404;
            answer.put("status", 404);
            answer.put("msg", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = handler.apply(params);
                }
                answer.put("status", 200);
                answer.put("msg", "ok");
                if (data instanceof Result) {
                    answer.put("result", ((Result) data).value);
                } else {
                    answer.put("data", data);
                }
            } catch (Refused refused) {
                answer.put("status", refused.status);
                answer.put("msg", refused.getMessage());
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file to download: bytes made from its name, 64 KiB long. */
    private void download(HttpExchange exchange) throws IOException {
        byte[] body = new byte[64 * 1024];
        new Random(exchange.getRequestURI().getPath().hashCode()).nextBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
