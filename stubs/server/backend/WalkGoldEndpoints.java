package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The walk gold endpoints that WalkModelEndpoints lacks, signed and answered encrypted as the other walk endpoints:
 * the withdraw page's earn-coins gold (scene "earn_coin", WithdrawCoinViewModel), a few times a day, with the
 * user's gold after it and the progress to one yuan. While the server's config is blocked it answers
 * LocalServer.STATUS_EXIT, as they do.
 */
public final class WalkGoldEndpoints {

    /** Earn-coins gold a day. */
    static final int EARN_COINS_A_DAY = 5;

    private final LocalServer server;
    /** Per user: the day of the last earn-coins gold and how many that day. */
    private final Map<LocalServer.User, String> earnDay = new WeakHashMap<>();
    private final Map<LocalServer.User, Integer> earnedToday = new WeakHashMap<>();

    private WalkGoldEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server, WalkEndpoints walk) {
        WalkGoldEndpoints g = new WalkGoldEndpoints(server);
        server.endpoint("walk/requestByKeywordPaged", walk.signed(g::earnCoin));
    }

    private Object earnCoin(Map<String, String> p) {
        if (server.config.blocked) {
            throw new LocalServer.Refused(LocalServer.STATUS_EXIT, "应用已停止服务");
        }
        if (!"earn_coin".equals(p.get("changjing"))) {
            throw new LocalServer.Refused(400, "没有这个场景");
        }
        LocalServer.User user = server.user(p.get("uid"));
        if (!server.today().equals(earnDay.get(user))) {
            earnDay.put(user, server.today());
            earnedToday.put(user, 0);
        }
        int done = earnedToday.get(user);
        if (done >= EARN_COINS_A_DAY) {
            throw new LocalServer.Refused(WalkModelEndpoints.STATUS_DONE, "今日任务已全部完成，请明天再来");
        }
        earnedToday.put(user, done + 1);
        int gold = server.draw(LocalServer.VIDEO_GOLD_MIN, LocalServer.VIDEO_GOLD_MAX);
        user.gold += gold;
        int left = EARN_COINS_A_DAY - done - 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("userGold", user.gold);
        data.put("jindu_num", Math.min(100, user.gold * 100 / WalkModelEndpoints.GOLD_PER_YUAN));
        data.put("btn_text", left > 0 ? "看视频再领金币" : "开心收下");
        data.put("jiaobiao_text", left > 0 ? "今日还可领" + left + "次" : "");
        return data;
    }
}
