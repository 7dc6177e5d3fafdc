package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The endpoints of the walk models (com.garrilix.walk.home.model and their unnamed twins), signed and answered
 * encrypted as WalkEndpoints does, on LocalServer's users and gold: sign-in, game gold and its double, floating
 * and home rewards, step exchange, withdrawals and their status, earnings and withdrawal records by page, WeChat
 * and Alipay binding, destroy account, tab config, page-stay reports, the YiDun check (a stand-in: any non-empty
 * validate passes). Each user's walk state hangs on LocalServer's user, so a reset or a destroyed account drops it.
 * While the server's config is blocked, every one of them answers LocalServer.STATUS_EXIT.
 */
public final class WalkModelEndpoints {

    /** Gold of the sign-in by day of the streak. */
    static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};
    /** A game may credit at most this much gold at once. */
    static final int MAX_GAME_GOLD = 500;
    /** A double request is refused when its encrypted time is further than this from the server's. */
    static final long DOUBLE_WINDOW_MILLIS = 5 * 60 * 1000L;
    /** Gold for one yuan withdrawn. */
    static final int GOLD_PER_YUAN = 10000;
    static final int PAGE_SIZE = 10;
    /** Floating red packets a day, and their gold. */
    static final int FLOATING_A_DAY = 10;
    static final int FLOATING_MIN = 10;
    static final int FLOATING_MAX = 50;
    /** The header tiles' step milestones by type (1 = 1000 steps, 2 = 3000, ...) and the gold of each. */
    static final int[] STEP_MILESTONES = {0, 1000, 3000, 5000, 8000, 10000};
    static final int[] STEP_GOLD = {0, 10, 30, 50, 80, 100};
    /** The step exchange: one gold for so many steps not yet exchanged today. */
    static final int STEPS_PER_GOLD = 100;
    /** The reading red packet's gold, once the day's articles are read. */
    static final int READING_RED_GOLD = 300;

    static final int STATUS_DONE = 302;
    static final int STATUS_NO_ACCOUNT = 305;
    static final int STATUS_NO_GOLD = 306;
    static final int STATUS_BOUND_ELSEWHERE = 307;

    /** What the walk endpoints keep of one user. */
    static final class State {
        String signDay = "";
        int signStreak;
        final Set<String> billnos = new HashSet<>();
        final Map<String, Integer> doubles = new HashMap<>();
        final Set<String> doubled = new HashSet<>();
        final Set<String> rewardsToday = new HashSet<>();
        String rewardDay = "";
        int floatingToday;
        int stepsExchanged;
        final List<Map<String, Object>> earnings = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        String wechatUnionid;
        String wechatNickname;
        String alipayAccount;
        String alipayName;
        final Map<String, Integer> stays = new LinkedHashMap<>();
        boolean verified;
        /** The ad slot's exposure and click reports. */
        int taShows;
        int taClicks;
    }

    private static WalkModelEndpoints running;

    private final LocalServer server;
    private final WalkEndpoints walk;
    private final Map<LocalServer.User, State> states = new WeakHashMap<>();

    private WalkModelEndpoints(LocalServer server, WalkEndpoints walk) {
        this.server = server;
        this.walk = walk;
    }

    static void register(LocalServer server, WalkEndpoints walk) {
        WalkModelEndpoints m = new WalkModelEndpoints(server, walk);
        running = m;
        m.on("walk/requestSignIn", m::signIn);
        m.on("walk/requestAddGold", m::addGameGold);
        m.on("walk/requestAddGoldDouble", m::doubleGold);
        m.on("walk/postWithoutArgs", m::floatingRedPacket);
        m.on("walk/requestHomeMainReward", p -> m.taskReward(p, "taskid"));
        m.on("walk/postThreeFields", m::stepTile);
        m.on("walk/postByPairBeta", m::stepExchange);
        m.on("walk/postSixFields", m::withdraw);
        m.on("Users/hqsjjetxjh", m::withdrawStatus);
        m.on("walk/requestWithdrawRecords", p -> page(m.state(p).withdrawals, p));
        m.on("walk/postByPair", p -> page(m.state(p).earnings, p));
        m.on("walk/postEightFields", m::bindWechat);
        m.on("AliPay/authStr", m::alipayAuthString);
        m.on("AliPay/userAuth", p -> m.bindAlipay(p, p.get("auth_code"), p.get("user_id")));
        m.on("walk/requestByPairAlt", p -> m.bindAlipay(p, p.get("withdraw_id"), null));
        m.on("walk/requestByTripleKeyDelta", m::bindAccount);
        m.on("walk/requestByTitle", m::destroyAccount);
        m.on("walk/requestByKeyNine", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", server.config.tabs);
            return data;
        });
        m.on("walk/postFiveFieldsAlt", m::pageStay);
        m.on("walk/requestByThreeKeys", m::yiDunVerify);
        m.on("walk/requestHomeTasks", m::homeTasks);
        m.on("walk/postByKeyFour", m::headerTasks);
        m.on("walk/postDefaultTypeSix", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_rta_target", m.state(p).withdrawals.isEmpty());
            return data;
        });
        m.on("walk/requestByIdAndIndexAlt", m::taAd);
        server.endpoint("ta/show", p -> m.taReport(p, true));
        server.endpoint("ta/click", p -> m.taReport(p, false));
        m.on("walk/postByTripleKeyBeta", m::readingReward);
        m.on("walk/requestDpReward", m::readingProgress);
        m.on("walk/requestDpRewardGold", m::readingRedPacket);
        m.on("walk/requestByKeyPairDataFirst", m::meList);
        m.on("walk/requestByKeyEleven", p -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", m.state(p).verified);
            return data;
        });
    }

    private void on(String path, Function<Map<String, String>, Object> handler) {
        server.endpoint(path, walk.signed(p -> {
            if (server.config.blocked) {
                throw new LocalServer.Refused(LocalServer.STATUS_EXIT, "应用已停止服务");
            }
            return handler.apply(p);
        }));
    }

    /** The ad slot's exposure and click reports of a user (tests). */
    public static int[] taReports(String uid) {
        synchronized (running.server) {
            State s = running.state(Map.of("uid", uid));
            return new int[]{s.taShows, s.taClicks};
        }
    }

    /** The seconds reported for a page of a user (tests). */
    public static int pageStay(String uid, String page) {
        synchronized (running.server) {
            return running.state(Map.of("uid", uid)).stays.getOrDefault(page, 0);
        }
    }

    private State state(Map<String, String> p) {
        return states.computeIfAbsent(server.user(p.get("uid")), u -> new State());
    }

    /**
     * The home feed: the user's header (gold, name, seconds left of the day's rewards), then the day's task rows
     * (the lucky games, the cash red envelope, the idiom game, a web page), each with its gold, a day's times and
     * its link; last the gold ATM row with the user's gold.
     */
    private Object homeTasks(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        newDay(state(p));
        List<Object> list = new ArrayList<>();
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("type", 1);
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("gold", user.gold);
        userData.put("nickname", "用户" + user.id.substring(Math.max(0, user.id.length() - 6)));
        userData.put("isOldUser", !user.isNew);
        userData.put("residuetime", secondsLeftToday());
        header.put("data", userData);
        list.add(header);
        Map<String, Object> title = new LinkedHashMap<>();
        title.put("type", 8);
        title.put("title", "每日任务");
        list.add(title);
        List<Object> rows = new ArrayList<>();
        rows.add(taskRow("lottery", "幸运抽奖", "每天" + GameEndpoints.LOTTERY_SPINS_A_DAY + "次",
                java.util.Collections.max(GameEndpoints.LOTTERY_SLOTS),
                GameEndpoints.LOTTERY_SPINS_A_DAY, "wifi://index_guideLottery"));
        rows.add(taskRow("flop", "翻牌赢金币", "每天" + GameEndpoints.FLOP_FLIPS_A_DAY + "次",
                GameEndpoints.FLOP_GOLDS[GameEndpoints.FLOP_GOLDS.length - 1],
                GameEndpoints.FLOP_FLIPS_A_DAY, "wifi://flop"));
        rows.add(taskRow("chouhongbao", "抽红包", "每天" + GameEndpoints.RED_A_DAY + "个", GameEndpoints.RED_MAX_GOLD,
                GameEndpoints.RED_A_DAY, "wifi://chouhongbao"));
        rows.add(taskRow("byxjhb", "百元现金红包", "看视频签到领现金", GameEndpoints.CASH_FIRST_GOLD, 1, "wifi://byxjhb"));
        rows.add(taskRow("qwccy", "趣味猜成语", "答对领金币", 0, 0, "wifi://qwccy"));
        rows.add(taskRow("news", "浏览资讯", "浏览15秒", 0, 0,
                "http://127.0.0.1:" + LocalServer.PORT + "/files/news"));
        Map<String, Object> tasks = new LinkedHashMap<>();
        tasks.put("type", 4);
        Map<String, Object> taskData = new LinkedHashMap<>();
        taskData.put("list", rows);
        tasks.put("data", taskData);
        list.add(tasks);
        Map<String, Object> divider = new LinkedHashMap<>();
        divider.put("type", 6);
        list.add(divider);
        Map<String, Object> atm = new LinkedHashMap<>();
        atm.put("type", 17);
        atm.put("title", "金币ATM");
        atm.put("content", "当前" + user.gold + "金币，可提现到支付宝");
        list.add(atm);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** A task row and the link of what it stands for: an in-app action (wifi://action) or a web page. */
    private static Map<String, Object> taskRow(String id, String title, String content, int gold, int maxTimes,
                                               String url) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("task_id", id);
        row.put("title", title);
        row.put("content", content);
        row.put("rewardGold", gold);
        row.put("times", 0);
        row.put("maxTimes", maxTimes);
        row.put("countdown", 0);
        row.put("url", url);
        row.put("viewTime", url.startsWith("http") ? 15 : 0);
        return row;
    }

    /** The header's tasks: the step milestones not yet exchanged today. */
    private Object headerTasks(Map<String, String> p) {
        State s = newDay(state(p));
        List<Object> list = new ArrayList<>();
        for (int type = 1; type < STEP_GOLD.length; type++) {
            if (s.rewardsToday.contains("step:" + type)) {
                continue;
            }
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("type", type);
            task.put("task_id", String.valueOf(type));
            task.put("name", STEP_GOLD[type] + "金币");
            task.put("times", 0);
            list.add(task);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private int secondsLeftToday() {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        return (int) java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
    }

    /**
     * The ad of a slot: its image and landing page, and the exposure and click report links (on this server),
     * which name the slot and the module it shows in.
     */
    private Object taAd(Map<String, String> p) {
        String slot = p.getOrDefault("adslotId", "");
        if (slot.isEmpty()) {
            throw new LocalServer.Refused(400, "没有广告位");
        }
        String base = "http://127.0.0.1:" + LocalServer.PORT + "/";
        String query = "?slot=" + slot + "&module_type=" + p.getOrDefault("module_type", "0");
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("imageUrl", base + "files/ta_" + slot + ".png");
        ad.put("activityUrl", base + "ta/landing" + query);
        ad.put("extTitle", "推荐活动");
        ad.put("packageName", "");
        ad.put("reportExposureUrl", base + "ta/show" + query);
        ad.put("reportClickUrl", base + "ta/click" + query);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", ad);
        return data;
    }

    /** A report GET of the ad slot, counted on the user it names (userId). */
    private Object taReport(Map<String, String> p, boolean shown) {
        State s = state(Map.of("uid", p.getOrDefault("userId", "")));
        if (shown) {
            s.taShows++;
        } else {
            s.taClicks++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("shows", s.taShows);
        data.put("clicks", s.taClicks);
        return data;
    }

    /**
     * A read article's gold (one for 3 s read, at most 100), once an article (aid), on the wifi reading reward's
     * daily count: 304 once the day's rewards are taken.
     */
    private Object readingReward(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        readingDay(user);
        if (user.dpRewardsToday >= LocalServer.DP_REWARDS_A_DAY) {
            throw new LocalServer.Refused(304, "今日阅读奖励已领完");
        }
        String aid = p.getOrDefault("aid", "");
        int gold = Math.min(number(p.get("type")) / 3, 100);
        if (aid.isEmpty() || gold <= 0) {
            throw new LocalServer.Refused(400, "阅读时间不足");
        }
        if (!s.rewardsToday.add("read:" + aid)) {
            throw new LocalServer.Refused(STATUS_DONE, "这篇文章的奖励已经领过了");
        }
        user.dpRewardsToday++;
        earn(user, s, "阅读奖励", gold);
        return readingData(user, String.valueOf(gold));
    }

    /** The day's reading so far: 304 once all its rewards are taken. */
    private Object readingProgress(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        newDay(state(p));
        readingDay(user);
        if (user.dpRewardsToday >= LocalServer.DP_REWARDS_A_DAY && state(p).rewardsToday.contains("read:red")) {
            throw new LocalServer.Refused(304, "今日阅读奖励已领完");
        }
        return readingData(user, "0");
    }

    /** The reading red packet: once a day, after the day's articles are all read. */
    private Object readingRedPacket(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        readingDay(user);
        int left = LocalServer.DP_REWARDS_A_DAY - user.dpRewardsToday;
        if (left > 0) {
            throw new LocalServer.Refused(403, "还要再读" + left + "篇");
        }
        if (!s.rewardsToday.add("read:red")) {
            throw new LocalServer.Refused(304, "今日阅读奖励已领完");
        }
        return reward(user, s, "阅读红包", READING_RED_GOLD);
    }

    private void readingDay(LocalServer.User user) {
        if (!server.today().equals(user.dpDay)) {
            user.dpDay = server.today();
            user.dpRewardsToday = 0;
        }
    }

    private static Map<String, Object> readingData(LocalServer.User user, String gold) {
        int left = Math.max(0, LocalServer.DP_REWARDS_A_DAY - user.dpRewardsToday);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("redAmount", String.format(java.util.Locale.ROOT, "%.2f", READING_RED_GOLD / (double) GOLD_PER_YUAN));
        data.put("redNeedNewsNum", left);
        data.put("finish", left == 0);
        return data;
    }

    /**
     * The Me list (type "mine"): the user's row, a divider, then the feature rows: the user's gold, earnings and
     * withdrawals with their counts, the bound accounts, and the five fixed rows (agreement, privacy, about,
     * update, service; about and update link to their in-app actions).
     */
    private Object meList(Map<String, String> p) {
        if (!"mine".equals(p.get("type"))) {
            throw new LocalServer.Refused(400, "没有这个列表");
        }
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        List<Object> list = new ArrayList<>();
        Map<String, Object> userRow = new LinkedHashMap<>();
        userRow.put("type", 2);
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("userhead", "");
        userData.put("nickname", s.wechatNickname != null ? s.wechatNickname
                : "用户" + user.id.substring(Math.max(0, user.id.length() - 6)));
        userData.put("gold", user.gold);
        userRow.put("data", userData);
        list.add(userRow);
        Map<String, Object> divider = new LinkedHashMap<>();
        divider.put("type", 6);
        list.add(divider);
        List<Object> rows = new ArrayList<>();
        rows.add(feature("我的金币", String.valueOf(user.gold)));
        rows.add(feature("收益记录", s.earnings.size() + "条"));
        rows.add(feature("提现记录", s.withdrawals.size() + "条"));
        rows.add(feature("微信", s.wechatNickname == null ? "未绑定" : s.wechatNickname));
        rows.add(feature("支付宝", s.alipayAccount == null ? "未绑定" : s.alipayAccount));
        for (String fixed : new String[]{"用户协议", "隐私政策", "关于我们", "版本更新", "联系客服"}) {
            Map<String, Object> row = feature(fixed, "");
            row.put("url", "关于我们".equals(fixed) ? "about" : "版本更新".equals(fixed) ? "appUpgrade" : "");
            rows.add(row);
        }
        Map<String, Object> features = new LinkedHashMap<>();
        features.put("type", 5);
        Map<String, Object> featureData = new LinkedHashMap<>();
        featureData.put("list", rows);
        features.put("data", featureData);
        list.add(features);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, Object> feature(String text, String notice) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("text", text);
        row.put("notice", notice);
        row.put("url", "");
        row.put("h5Url", "");
        return row;
    }

    /** Once a day; the gold grows with the streak of days in a row. */
    private Object signIn(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        String today = server.today();
        if (today.equals(s.signDay)) {
            throw new LocalServer.Refused(STATUS_DONE, "今天已经签到过了");
        }
        String yesterday = java.time.LocalDate.parse(today).minusDays(1).toString();
        s.signStreak = yesterday.equals(s.signDay) ? s.signStreak + 1 : 1;
        s.signDay = today;
        int gold = SIGN_GOLD[(s.signStreak - 1) % SIGN_GOLD.length];
        earn(user, s, "签到", gold);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("days", s.signStreak);
        data.put("total_gold", user.gold);
        return data;
    }

    /** A game's gold, once a bill; the answer's did lets it be doubled once. */
    private Object addGameGold(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        int gold = number(p.get("couldgold"));
        if (gold <= 0 || gold > MAX_GAME_GOLD) {
            throw new LocalServer.Refused(400, "金币数不对");
        }
        String billno = p.getOrDefault("billno", "");
        if (billno.isEmpty() || !s.billnos.add(billno)) {
            throw new LocalServer.Refused(STATUS_DONE, "这笔金币已经领过了");
        }
        earn(user, s, "游戏金币", gold);
        String did = UUID.randomUUID().toString().replace("-", "");
        s.doubles.put(did, gold);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("did", did);
        return data;
    }

    /** Gives a did's gold again, once, when the request's encrypted time is the server's. */
    private Object doubleGold(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        long sent;
        try {
            sent = Long.parseLong(decryptValue(p.get("time_str")));
        } catch (NumberFormatException e) {
            throw new LocalServer.Refused(400, "请求不对");
        }
        if (Math.abs(System.currentTimeMillis() - sent) > DOUBLE_WINDOW_MILLIS) {
            throw new LocalServer.Refused(403, "请求已过期");
        }
        Integer gold = s.doubles.get(p.get("did"));
        if (gold == null) {
            throw new LocalServer.Refused(404, "没有这笔金币");
        }
        if (!s.doubled.add(p.get("did"))) {
            throw new LocalServer.Refused(STATUS_DONE, "已经翻倍过了");
        }
        earn(user, s, "金币翻倍", gold);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("remain", user.gold);
        return data;
    }

    private Object floatingRedPacket(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        if (s.floatingToday >= FLOATING_A_DAY) {
            throw new LocalServer.Refused(STATUS_DONE, "今天的红包领完了");
        }
        s.floatingToday++;
        return reward(user, s, "悬浮红包", server.draw(FLOATING_MIN, FLOATING_MAX));
    }

    /** A home or WeChat red-packet task's gold, once a task a day. */
    private Object taskReward(Map<String, String> p, String taskField) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        String task = p.getOrDefault(taskField, "");
        if (!s.rewardsToday.add("task:" + task)) {
            throw new LocalServer.Refused(STATUS_DONE, "这个任务今天已经领过了");
        }
        return reward(user, s, "任务奖励", server.draw(LocalServer.VIDEO_GOLD_MIN, LocalServer.VIDEO_GOLD_MAX));
    }

    /** The day's steps (lqlx) for gold: one gold a STEPS_PER_GOLD steps not yet exchanged today. */
    private Object stepExchange(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        int gold = (number(p.get("lqlx")) - s.stepsExchanged) / STEPS_PER_GOLD;
        if (gold <= 0) {
            throw new LocalServer.Refused(STATUS_DONE, "你刚兑换了金币，请再积累步数后来领取吧!");
        }
        s.stepsExchanged += gold * STEPS_PER_GOLD;
        return reward(user, s, "步数兑换", gold);
    }

    /** A header tile (task_id, its milestone type): its gold once the day's steps (lqlx) reach it, once a day. */
    private Object stepTile(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = newDay(state(p));
        int type = number(p.get("task_id"));
        if (type <= 0 || type >= STEP_GOLD.length) {
            throw new LocalServer.Refused(400, "没有这个步数档位");
        }
        int missing = STEP_MILESTONES[type] - number(p.get("lqlx"));
        if (missing > 0) {
            throw new LocalServer.Refused(403, "还差" + missing + "步才能领取");
        }
        if (!s.rewardsToday.add("step:" + type)) {
            throw new LocalServer.Refused(STATUS_DONE, "这一档步数今天已经领过了");
        }
        return reward(user, s, "步数红包", STEP_GOLD[type]);
    }

    /** Takes the gold of the amount to a bound account; the withdrawal is paid the next day. */
    private Object withdraw(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        double money;
        try {
            money = Double.parseDouble(p.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            throw new LocalServer.Refused(400, "提现金额不对");
        }
        if (money <= 0) {
            throw new LocalServer.Refused(400, "提现金额不对");
        }
        boolean wechat = "2".equals(p.get("pay_type"));
        if (wechat ? s.wechatUnionid == null : s.alipayAccount == null) {
            throw new LocalServer.Refused(STATUS_NO_ACCOUNT, wechat ? "请先绑定微信" : "请先绑定支付宝");
        }
        int gold = (int) Math.round(money * GOLD_PER_YUAN);
        if (user.gold < gold) {
            throw new LocalServer.Refused(STATUS_NO_GOLD, "金币不足");
        }
        user.gold -= gold;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(s.withdrawals.size() + 1));
        record.put("money", String.format("%.2f", money));
        record.put("gold", gold);
        record.put("day", server.today());
        record.put("account", wechat ? s.wechatNickname : s.alipayAccount);
        s.withdrawals.add(0, record);
        updateStatus(record);
        return record;
    }

    /** The user's withdrawals with their status as of today, and the gold left. */
    private Object withdrawStatus(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        State s = state(p);
        int pending = 0;
        for (Map<String, Object> record : s.withdrawals) {
            updateStatus(record);
            if ((int) record.get("status") == 0) {
                pending++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pending", pending);
        data.put("list", s.withdrawals);
        data.put("gold", user.gold);
        return data;
    }

    private void updateStatus(Map<String, Object> record) {
        boolean paid = server.today().compareTo((String) record.get("day")) > 0;
        record.put("status", paid ? 1 : 0);
        record.put("status_text", paid ? "已到账" : "审核中");
    }

    /** Binds the WeChat profile the sign-in gave; a WeChat bound to another user is refused. */
    private Object bindWechat(Map<String, String> p) {
        State s = state(p);
        String unionid = p.get("unionid");
        if (unionid == null || unionid.isEmpty() || p.get("openid") == null) {
            throw new LocalServer.Refused(400, "微信授权失败");
        }
        for (Map.Entry<LocalServer.User, State> other : states.entrySet()) {
            if (other.getValue() != s && unionid.equals(other.getValue().wechatUnionid)) {
                throw new LocalServer.Refused(STATUS_BOUND_ELSEWHERE, "该微信已绑定其他账号");
            }
        }
        s.wechatUnionid = unionid;
        s.wechatNickname = p.getOrDefault("nickname", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", s.wechatNickname);
        return data;
    }

    /** The string the Alipay sign-in starts with: names this server's user, carries no key. */
    private Object alipayAuthString(Map<String, String> p) {
        String uid = server.user(p.get("uid")).id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("auth_str", "apiname=com.alipay.account.auth&app_id=local-stand-in&scope=kuaijie&target_id=" + uid);
        return data;
    }

    /** Binds the Alipay account that the sign-in's auth code names. */
    private Object bindAlipay(Map<String, String> p, String authCode, String userId) {
        State s = state(p);
        if (authCode == null || authCode.isEmpty()) {
            throw new LocalServer.Refused(400, "支付宝授权失败");
        }
        s.alipayAccount = userId == null || userId.isEmpty() ? "alipay-" + authCode : userId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", s.alipayAccount);
        return data;
    }

    /** Binds an Alipay account by its account name and real name. */
    private Object bindAccount(Map<String, String> p) {
        State s = state(p);
        String account = p.getOrDefault("account", "");
        String name = p.getOrDefault("name", "");
        if (account.isEmpty() || name.isEmpty()) {
            throw new LocalServer.Refused(400, "请填写支付宝账号和姓名");
        }
        s.alipayAccount = account;
        s.alipayName = name;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("account", account);
        data.put("name", name);
        return data;
    }

    private Object destroyAccount(Map<String, String> p) {
        if (!server.removeUser(p.get("uid"))) {
            throw new LocalServer.Refused(404, "账号不存在");
        }
        return new LinkedHashMap<>();
    }

    /** Adds the seconds a page was shown to the page's total. */
    private Object pageStay(Map<String, String> p) {
        State s = state(p);
        String page = p.getOrDefault("event_name", "");
        if (page.isEmpty()) {
            throw new LocalServer.Refused(400, "no event_name");
        }
        int total = s.stays.merge(page, Math.max(0, number(p.get("stay_time"))), Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("event_name", page);
        data.put("total_stay", total);
        return data;
    }

    /** Stand-in for the YiDun check of the captcha: a non-empty validate passes. */
    private Object yiDunVerify(Map<String, String> p) {
        State s = state(p);
        s.verified = p.get("validate") != null && !p.get("validate").isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", s.verified);
        return data;
    }

    private static Object page(List<Map<String, Object>> records, Map<String, String> p) {
        int page = Math.max(1, number(p.get("page")));
        int from = Math.min(records.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("total", records.size());
        data.put("list", new ArrayList<>(records.subList(from, Math.min(records.size(), from + PAGE_SIZE))));
        return data;
    }

    private State newDay(State s) {
        if (!server.today().equals(s.rewardDay)) {
            s.rewardDay = server.today();
            s.rewardsToday.clear();
            s.floatingToday = 0;
            s.stepsExchanged = 0;
        }
        return s;
    }

    private Object reward(LocalServer.User user, State s, String title, int gold) {
        earn(user, s, title, gold);
        String did = UUID.randomUUID().toString().replace("-", "");
        s.doubles.put(did, gold);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("did", did);
        data.put("remain", user.gold);
        return data;
    }

    private void earn(LocalServer.User user, State s, String title, int gold) {
        user.gold += gold;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", title);
        record.put("gold", gold);
        record.put("day", server.today());
        s.earnings.add(0, record);
    }

    /** A value the client encrypted with its kind-"3" key (Decryptor.encrypt): 16 characters of IV, then Base64. */
    private String decryptValue(String value) {
        if (value == null || value.length() <= 16) {
            throw new LocalServer.Refused(400, "请求不对");
        }
        for (String key : walk.keys("3")) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                        new IvParameterSpec(value.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
                return new String(cipher.doFinal(Base64.getDecoder().decode(value.substring(16))), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // not this key: try the next
            }
        }
        throw new LocalServer.Refused(400, "请求不对");
    }

    private static int number(String text) {
        try {
            return (int) Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
