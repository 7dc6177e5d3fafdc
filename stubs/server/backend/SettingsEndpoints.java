package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The endpoints of the settings, battery and ATM screens: the user's gold with the charging limits, claiming
 * charged gold (capped a day), withdrawing gold and the withdrawal records in pages of 20. Records and claims
 * hang on the server's users, so a reset of the server clears them with the users.
 */
public final class SettingsEndpoints {

    /** Gold worth one yuan; the smallest withdrawal, in gold. */
    static final int GOLD_PER_YUAN = 10000;
    static final int MIN_WITHDRAW_GOLD = 3000;
    /** Charging gold: at most so much a day, earned at so much a second while charging. */
    static final int CHARGE_GOLD_A_DAY = 500;
    static final double CHARGE_GOLD_A_SECOND = 0.05;
    /** Flow gold: at most so much at once, earned at so much a second, or so much a KiB/s while data moves. */
    static final int FLOW_MAX_GOLD = 300;
    static final double FLOW_GOLD_A_SECOND = 0.02;
    static final double FLOW_GOLD_A_KB = 0.01;
    static final int PAGE_SIZE = 20;

    /** The records service is down: the records endpoint answers with an error (tests set this). */
    public static volatile boolean recordsDown;

    private static final Map<LocalServer.User, List<Map<String, Object>>> RECORDS = new WeakHashMap<>();
    private static final Map<LocalServer.User, String> CLAIM_DAY = new WeakHashMap<>();
    private static final Map<LocalServer.User, Integer> CLAIMED_TODAY = new WeakHashMap<>();

    private SettingsEndpoints() {
    }

    static void register(LocalServer server) {
        server.endpoint("wifi/gold", p -> {
            LocalServer.User user = server.user(p.get("user_id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gold", user.gold);
            data.put("gold_per_yuan", GOLD_PER_YUAN);
            data.put("min_withdraw_gold", MIN_WITHDRAW_GOLD);
            data.put("power_max_gold", CHARGE_GOLD_A_DAY - claimedToday(server, user));
            data.put("power_second", CHARGE_GOLD_A_SECOND);
            data.put("flow_max_gold", FLOW_MAX_GOLD);
            data.put("flow_second", FLOW_GOLD_A_SECOND);
            data.put("flow_kb", FLOW_GOLD_A_KB);
            return data;
        });
        server.endpoint("wifi/charge/claim", p -> {
            LocalServer.User user = server.user(p.get("user_id"));
            int asked = parseInt(p.get("gold"));
            int left = CHARGE_GOLD_A_DAY - claimedToday(server, user);
            if (asked <= 0) {
                throw new LocalServer.Refused(400, "没有可领取的充电金币");
            }
            if (left <= 0) {
                throw new LocalServer.Refused(403, "今日充电金币已领完");
            }
            int gold = Math.min(asked, left);
            CLAIMED_TODAY.put(user, claimedToday(server, user) + gold);
            user.gold += gold;
            return gold(gold, user.gold);
        });
        server.endpoint("wifi/withdraw", p -> {
            LocalServer.User user = server.user(p.get("user_id"));
            if (user.gold < MIN_WITHDRAW_GOLD) {
                throw new LocalServer.Refused(403, "金币不足，满" + MIN_WITHDRAW_GOLD + "金币可提现");
            }
            int gold = user.gold - user.gold % (GOLD_PER_YUAN / 10);
            user.gold -= gold;
            addRecord(user, String.valueOf(gold / (double) GOLD_PER_YUAN), server.today(), "审核中");
            return gold(gold, user.gold);
        });
        server.endpoint("wifi/withdraw/records", p -> {
            LocalServer.User user = server.user(p.get("user_id"));
            if (recordsDown) {
                throw new LocalServer.Refused(500, "记录服务暂不可用");
            }
            return page(records(user), parseInt(p.get("page")));
        });
    }

    /** One page (1-based) of a list, newest first; empty past the end. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        if (page < 1) {
            throw new LocalServer.Refused(400, "页码错误");
        }
        List<Map<String, Object>> newestFirst = new ArrayList<>(all);
        java.util.Collections.reverse(newestFirst);
        int from = Math.min((page - 1) * PAGE_SIZE, newestFirst.size());
        int to = Math.min(from + PAGE_SIZE, newestFirst.size());
        return new ArrayList<>(newestFirst.subList(from, to));
    }

    /** Adds a withdrawal record to a user's list (the withdraw endpoint; tests fill long lists with it). */
    public static synchronized void addRecord(LocalServer.User user, String money, String time, String status) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("money", money);
        record.put("time", time);
        record.put("status", status);
        records(user).add(record);
    }

    private static synchronized List<Map<String, Object>> records(LocalServer.User user) {
        return RECORDS.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static int claimedToday(LocalServer server, LocalServer.User user) {
        if (!server.today().equals(CLAIM_DAY.get(user))) {
            CLAIM_DAY.put(user, server.today());
            CLAIMED_TODAY.put(user, 0);
        }
        return CLAIMED_TODAY.get(user);
    }

    private static Map<String, Object> gold(int gold, int remain) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("remain", remain);
        return data;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
