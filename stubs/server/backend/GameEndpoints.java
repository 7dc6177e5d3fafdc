package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lucky games' endpoints ("games/..."): the lucky wheel and the flip cards; the red
 * envelope, the answer-king quiz and the cash red envelope on the walk protocol ("walk/..."). Outcomes are drawn here; rewards go to the user's
 * gold. Each user's game state of the day is kept beside the user (a new server state starts new users).
 */
final class GameEndpoints {

    /** The wheel's slots, clockwise, in gold; each spin draws one of them, all alike. */
    static final List<Integer> LOTTERY_SLOTS = Arrays.asList(10, 20, 50, 5, 100, 30, 200, 15);
    /** Spins a user has a day. */
    static final int LOTTERY_SPINS_A_DAY = 5;

    /** The flip-card table: so many cards, each holding one of these golds; so many flips a day. */
    static final int FLOP_CARDS = 3;
    static final int[] FLOP_GOLDS = {10, 20, 50, 100};
    static final int FLOP_FLIPS_A_DAY = 3;

    /** Red envelopes: so many a day, each holding gold drawn up to the most. */
    static final int RED_A_DAY = 3;
    static final int RED_MIN_GOLD = 10;
    static final int RED_MAX_GOLD = 100;

    /** The answer-king quiz: questions with their choices (the first is right, the choices go out turned);
     * so many right answers open a red packet of gold drawn between the two. */
    private static final String[][] QUIZ = {
            {"一年有几个季节？", "4", "3", "6"},
            {"彩虹有几种颜色？", "7", "5", "9"},
            {"一天有多少小时？", "24", "12", "20"},
            {"中国的首都是哪里？", "北京", "上海", "广州"},
            {"水的化学式是什么？", "H2O", "CO2", "O2"},
            {"一周有几天？", "7", "5", "8"}};
    static final int KING_NEED = 3;
    static final int KING_RED_MIN = 50;
    static final int KING_RED_MAX = 200;

    /** The cash red envelope: the first visit's gift, and the gold of each day's video sign-in. */
    static final int CASH_FIRST_GOLD = 100;
    static final List<Integer> CASH_DAY_GOLD = Arrays.asList(10, 20, 30, 40, 50, 60, 100);

    /** The cash red envelope's state of a user, kept across days. */
    private static final class CashRed {
        boolean visited;
        int signedDays;
        String signDay = "";
    }

    private final Map<LocalServer.User, CashRed> cashReds = new WeakHashMap<>();

    /** One user's games of the day. */
    private static final class Games {
        String day = "";
        int spins;
        int flips;
        int reds;
        int question;
        int rightCount;
    }

    private final LocalServer server;
    private final Map<LocalServer.User, Games> games = new WeakHashMap<>();

    private GameEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server) {
        GameEndpoints g = new GameEndpoints(server);
        server.endpoint("games/lottery/page", g::lotteryPage);
        server.endpoint("games/lottery/draw", g::lotteryDraw);
        server.endpoint("games/flop/info", g::flopInfo);
        server.endpoint("games/flop/flip", g::flopFlip);
    }

    /** The red envelope's endpoints, on the walk protocol (QdRequest's requestByKeySeven and requestByKeySix). */
    static void registerWalk(LocalServer server, WalkEndpoints walk) {
        GameEndpoints g = new GameEndpoints(server);
        server.endpoint("walk/requestByKeySeven", walk.signed(g::redPage));
        server.endpoint("walk/requestByKeySix", walk.signed(g::redOpen));
        server.endpoint("walk/requestByKeyFourteen", walk.signed(g::kingPage));
        server.endpoint("walk/requestByTripleKeyBeta", walk.signed(g::kingAnswer));
        server.endpoint("walk/requestByName", walk.signed(g::kingRed));
        server.endpoint("walk/requestByKeyTwelve", walk.signed(g::kingOpenRed));
        server.endpoint("walk/requestByKeyTwo", walk.signed(g::cashFirst));
        server.endpoint("walk/requestByKeyTen", walk.signed(g::cashPage));
        server.endpoint("walk/requestByIdAndIndex", walk.signed(g::cashSign));
    }

    /** The user's games, started afresh on a new day. */
    private Games games(LocalServer.User user) {
        Games state = games.computeIfAbsent(user, u -> new Games());
        if (!server.today().equals(state.day)) {
            Games fresh = new Games();
            fresh.day = server.today();
            games.put(user, fresh);
            return fresh;
        }
        return state;
    }

    private Object lotteryPage(Map<String, String> p) {
        Games state = games(server.user(p.get("user_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("slots", LOTTERY_SLOTS);
        data.put("times_left", LOTTERY_SPINS_A_DAY - state.spins);
        return data;
    }

    private Object lotteryDraw(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        Games state = games(user);
        if (state.spins >= LOTTERY_SPINS_A_DAY) {
            throw new LocalServer.Refused(403, "今日次数已用完，明天再来");
        }
        state.spins++;
        int index = server.draw(0, LOTTERY_SLOTS.size() - 1);
        int gold = LOTTERY_SLOTS.get(index);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("index", index);
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        data.put("times_left", LOTTERY_SPINS_A_DAY - state.spins);
        return data;
    }

    private Object flopInfo(Map<String, String> p) {
        Games state = games(server.user(p.get("user_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("card_count", FLOP_CARDS);
        data.put("times_left", FLOP_FLIPS_A_DAY - state.flips);
        return data;
    }

    /** A flip: the turned card's gold is drawn and given, and so are what the other cards held. */
    private Object flopFlip(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        Games state = games(user);
        if (state.flips >= FLOP_FLIPS_A_DAY) {
            throw new LocalServer.Refused(403, "今日翻牌次数已用完，明天再来");
        }
        state.flips++;
        int gold = FLOP_GOLDS[server.draw(0, FLOP_GOLDS.length - 1)];
        List<Integer> others = new ArrayList<>();
        for (int i = 1; i < FLOP_CARDS; i++) {
            others.add(FLOP_GOLDS[server.draw(0, FLOP_GOLDS.length - 1)]);
        }
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("others", others);
        data.put("total_gold", user.gold);
        return data;
    }

    private Object redPage(Map<String, String> p) {
        Games state = games(server.user(p.get("uid")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("max_gold", RED_MAX_GOLD);
        data.put("times_left", RED_A_DAY - state.reds);
        return data;
    }

    private Object redOpen(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        Games state = games(user);
        if (state.reds >= RED_A_DAY) {
            throw new LocalServer.Refused(403, "今日红包已领完，明天再来");
        }
        state.reds++;
        int gold = server.draw(RED_MIN_GOLD, RED_MAX_GOLD);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        return data;
    }

    private Object kingPage(Map<String, String> p) {
        Games state = games(server.user(p.get("uid")));
        String[] q = QUIZ[state.question % QUIZ.length];
        List<String> options = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            options.add(q[1 + (i + state.question) % 3]);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("question_id", state.question);
        data.put("question", q[0]);
        data.put("options", options);
        data.put("right_count", state.rightCount);
        data.put("need_count", KING_NEED);
        return data;
    }

    /** Checks the answer to the question the user is on, counts a right one, and moves to the next question. */
    private Object kingAnswer(Map<String, String> p) {
        Games state = games(server.user(p.get("uid")));
        if (!String.valueOf(state.question).equals(p.get("question_id"))) {
            throw new LocalServer.Refused(400, "题目已过期");
        }
        String right = QUIZ[state.question % QUIZ.length][1];
        boolean isRight = right.equals(p.get("answer"));
        if (isRight) {
            state.rightCount++;
        }
        state.question++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("right", isRight);
        data.put("answer", right);
        data.put("right_count", state.rightCount);
        data.put("need_count", KING_NEED);
        return data;
    }

    private Object kingRed(Map<String, String> p) {
        Games state = games(server.user(p.get("uid")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("can_open", state.rightCount >= KING_NEED);
        data.put("gold", 0);
        return data;
    }

    /** Opens the red packet with enough right answers: gold drawn and given, the count starts over. */
    private Object kingOpenRed(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        Games state = games(user);
        if (state.rightCount < KING_NEED) {
            throw new LocalServer.Refused(403, "再答对 " + (KING_NEED - state.rightCount) + " 题可开红包");
        }
        state.rightCount -= KING_NEED;
        int gold = server.draw(KING_RED_MIN, KING_RED_MAX);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("can_open", state.rightCount >= KING_NEED);
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        return data;
    }

    /** The first visit gives its gold once. */
    private Object cashFirst(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        CashRed cash = cashReds.computeIfAbsent(user, u -> new CashRed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("first", !cash.visited);
        data.put("gold", cash.visited ? 0 : CASH_FIRST_GOLD);
        if (!cash.visited) {
            cash.visited = true;
            user.gold += CASH_FIRST_GOLD;
        }
        return data;
    }

    private Object cashPage(Map<String, String> p) {
        CashRed cash = cashReds.computeIfAbsent(server.user(p.get("uid")), u -> new CashRed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day_gold", CASH_DAY_GOLD);
        data.put("signed_days", cash.signedDays);
        data.put("signed_today", server.today().equals(cash.signDay));
        return data;
    }

    /** Signs the next day ("type" names it), once a day, for that day's gold. */
    private Object cashSign(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        CashRed cash = cashReds.computeIfAbsent(user, u -> new CashRed());
        if (server.today().equals(cash.signDay)) {
            throw new LocalServer.Refused(403, "今日已签到");
        }
        if (cash.signedDays >= CASH_DAY_GOLD.size() || !String.valueOf(cash.signedDays + 1).equals(p.get("type"))) {
            throw new LocalServer.Refused(400, "签到天数不对");
        }
        int gold = CASH_DAY_GOLD.get(cash.signedDays);
        cash.signedDays++;
        cash.signDay = server.today();
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("day", cash.signedDays);
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        return data;
    }
}
