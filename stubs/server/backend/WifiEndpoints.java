package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The endpoints the wifi code calls (config, the reward and tool modes' tabs, ads, red packets, reading reward,
 * update), each answer computed from the request and the server's state.
 */
final class WifiEndpoints {

    private WifiEndpoints() {
    }

    static void register(LocalServer server) {
        server.endpoint("wifi/config", p -> config(server, p));
        server.endpoint("wifi/tabs", p -> {
            server.user(p.get("user_id"));
            Map<String, Object> list = new HashMap<>();
            list.put("list", server.config.tabs);
            return list;
        });
        server.endpoint("wifi/tool/tabs", p -> {
            server.user(p.get("user_id"));
            return java.util.Collections.singletonMap("list", server.config.toolTabs);
        });
        server.endpoint("wifi/ad/config", p -> {
            Map<String, Object> slots = new LinkedHashMap<>();
            slots.put("video_pos_id", "video-1");
            slots.put("full_screen_pos_id", "full-1");
            slots.put("detect_pos_id", "banner-1");
            return slots;
        });
        server.endpoint("wifi/ad/report", p -> {
            LocalServer.User user = server.user(p.get("user_id"));
            user.adsShown += Integer.parseInt(p.getOrDefault("shown", "0"));
            return user.adsShown;
        });
        server.endpoint("wifi/redpacket/newuser", p -> openNewUserRedPacket(server, p));
        server.endpoint("wifi/redpacket/newuser/double", p -> doubleNewUserRedPacket(server, p));
        server.endpoint("wifi/redpacket/exit", p -> exitRedPacket(server, p));
        server.endpoint("wifi/dp/reward", p -> readingReward(server, p));
        server.endpoint("wifi/task/video", p -> videoTask(server, p));
        server.endpoint("wifi/update", p -> update(server, p));
        server.endpoint("wifi/logout", p -> {
            if (!server.removeUser(p.get("token"))) {
                throw new LocalServer.Refused(404, "账号不存在");
            }
            return null;
        });
    }

    static Map<String, Object> config(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        LocalServer.Config c = server.config;
        if (c.blocked) {
            throw new LocalServer.Refused(LocalServer.STATUS_EXIT, "服务已停止");
        }
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("uid", user.id);
        userData.put("isNew", user.isNew ? 1 : 0);
        userData.put("gold", String.valueOf(user.gold));
        userData.put("money", String.valueOf(LocalServer.NEW_USER_GOLD));
        userData.put("flow_first_gold", 0.0);
        userData.put("recharge_first_gold", 0.0);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userData", userData);
        data.put("tabList", c.tabs);
        data.put("toolSwitch", c.toolSwitch);
        data.put("app_status", c.appStatus);
        data.put("app_stop_url", c.appStopUrl);
        data.put("keepAlive", c.keepAlive);
        data.put("user_guid_switch", c.userGuideSwitch);
        data.put("videoTab", c.videoTab);
        data.put("redSwitch", c.redSwitch);
        data.put("nuser_double_red_packet", c.newUserDoubleRedPacket);
        data.put("free_wifi_switch", c.freeWifiSwitch);
        data.put("xjhb_switch", c.exitRedSwitch);
        data.put("appOpenScreenSwitch", c.appOpenScreenSwitch);
        return data;
    }

    private static Map<String, Object> openNewUserRedPacket(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        if (user.redPacketOpened) {
            throw new LocalServer.Refused(403, "红包已领取");
        }
        user.redPacketOpened = true;
        user.isNew = false;
        user.gold += LocalServer.NEW_USER_GOLD;
        user.deviceId = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", LocalServer.NEW_USER_GOLD);
        data.put("device_id", user.deviceId);
        return data;
    }

    private static Map<String, Object> doubleNewUserRedPacket(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        if (!user.redPacketOpened || user.deviceId == null || !user.deviceId.equals(p.get("device_id"))) {
            throw new LocalServer.Refused(403, "没有可以翻倍的红包");
        }
        if (user.redPacketDoubled) {
            throw new LocalServer.Refused(403, "红包已翻倍");
        }
        user.redPacketDoubled = true;
        user.gold += LocalServer.NEW_USER_GOLD;
        return gold(LocalServer.NEW_USER_GOLD, user);
    }

    private static Map<String, Object> exitRedPacket(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        if (server.today().equals(user.exitRedDay)) {
            throw new LocalServer.Refused(403, "今天的退出红包已领取");
        }
        user.exitRedDay = server.today();
        int gold = server.draw(LocalServer.EXIT_RED_MIN, LocalServer.EXIT_RED_MAX);
        user.gold += gold;
        return gold(gold, user);
    }

    private static Map<String, Object> readingReward(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        if (!server.today().equals(user.dpDay)) {
            user.dpDay = server.today();
            user.dpRewardsToday = 0;
        }
        if (user.dpRewardsToday >= LocalServer.DP_REWARDS_A_DAY) {
            throw new LocalServer.Refused(304, "今日阅读奖励已领完");
        }
        int seconds = Integer.parseInt(p.getOrDefault("read_time", "0"));
        int gold = Math.min(seconds / 3, 100);
        if (gold <= 0) {
            throw new LocalServer.Refused(400, "阅读时间不足");
        }
        user.dpRewardsToday++;
        user.gold += gold;
        return gold(gold, user);
    }

    /** A watched reward video of a task round: each round (rand_str) pays once, VIDEO_TASKS_A_DAY a day. */
    private static Map<String, Object> videoTask(LocalServer server, Map<String, String> p) {
        LocalServer.User user = server.user(p.get("user_id"));
        String round = p.getOrDefault("rand_str", "");
        if (round.isEmpty() || user.videoRounds.contains(round)) {
            throw new LocalServer.Refused(403, "任务已完成");
        }
        if (!server.today().equals(user.videoDay)) {
            user.videoDay = server.today();
            user.videosToday = 0;
        }
        if (user.videosToday >= LocalServer.VIDEO_TASKS_A_DAY) {
            throw new LocalServer.Refused(403, "今天任务已经完成，明日再来");
        }
        user.videoRounds.add(round);
        user.videosToday++;
        int gold = server.draw(LocalServer.VIDEO_GOLD_MIN, LocalServer.VIDEO_GOLD_MAX);
        user.gold += gold;
        return gold(gold, user);
    }

    private static Map<String, Object> update(LocalServer server, Map<String, String> p) {
        int versionCode = Integer.parseInt(p.getOrDefault("version_code", "0"));
        Map<String, Object> data = new LinkedHashMap<>();
        boolean newer = server.config.latestVersionCode > versionCode;
        data.put("has_update", newer);
        if (newer) {
            data.put("version_name", server.config.latestVersionName);
            data.put("update_log", "新版本 " + server.config.latestVersionName);
            data.put("apk_url", "files/update.apk");
        }
        return data;
    }

    private static Map<String, Object> gold(int gold, LocalServer.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("remain", user.gold);
        return data;
    }
}
