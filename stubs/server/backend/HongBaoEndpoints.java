package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The red-packet group's endpoints, on the walk protocol: the group (QdRequest's postByKeyEight; "type" 1 is
 * the members' messages and the packets, 2 the packets only) and the opening of one packet (postByKey with
 * "hongbao_id"). The group sends so many packets a day; a user opens each once, for gold drawn up to the most.
 */
final class HongBaoEndpoints {

    /** The group's members and what they say. */
    private static final String[][] MEMBERS = {
            {"小明", "大家好，今天的红包来啦"},
            {"阿花", "手快有，手慢无"},
            {"老王", "刚抢到一个，谢谢老板"}};
    static final int HONGBAO_A_DAY = 3;
    static final int HONGBAO_MIN_GOLD = 5;
    static final int HONGBAO_MAX_GOLD = 50;

    private final LocalServer server;
    /** The packets each user has opened (by id; ids carry their day). */
    private final Map<LocalServer.User, Set<String>> opened = new WeakHashMap<>();

    private HongBaoEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server, WalkEndpoints walk) {
        HongBaoEndpoints h = new HongBaoEndpoints(server);
        server.endpoint("walk/postByKeyEight", walk.signed(h::group));
        server.endpoint("walk/postByKey", walk.signed(h::open));
    }

    private Set<String> opened(LocalServer.User user) {
        return opened.computeIfAbsent(user, u -> new HashSet<>());
    }

    private String id(int i) {
        return server.today() + "-" + i;
    }

    private Object group(Map<String, String> p) {
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new LocalServer.Refused(400, "type 不对");
        }
        Set<String> done = opened(server.user(p.get("uid")));
        List<Map<String, Object>> hongbaos = new ArrayList<>();
        for (int i = 0; i < HONGBAO_A_DAY; i++) {
            Map<String, Object> hongbao = new LinkedHashMap<>();
            hongbao.put("hongbao_id", id(i));
            hongbao.put("touxiang", "");
            hongbao.put("name", MEMBERS[i % MEMBERS.length][0]);
            hongbao.put("done", done.contains(id(i)));
            hongbaos.add(hongbao);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if ("1".equals(type)) {
            List<Map<String, Object>> messages = new ArrayList<>();
            for (String[] member : MEMBERS) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("touxiang", "");
                message.put("name", member[0]);
                message.put("msg", member[1]);
                messages.add(message);
            }
            data.put("msg_list", messages);
        }
        data.put("hongbao_list", hongbaos);
        return data;
    }

    /** Opens one of today's packets, once a user: its gold is drawn and given. */
    private Object open(Map<String, String> p) {
        LocalServer.User user = server.user(p.get("uid"));
        String id = p.get("hongbao_id");
        boolean today = false;
        for (int i = 0; i < HONGBAO_A_DAY; i++) {
            today |= id(i).equals(id);
        }
        if (!today) {
            throw new LocalServer.Refused(400, "红包已过期");
        }
        if (!opened(user).add(id)) {
            throw new LocalServer.Refused(403, "红包已领取，换个红包试试！");
        }
        int gold = server.draw(HONGBAO_MIN_GOLD, HONGBAO_MAX_GOLD);
        user.gold += gold;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", gold);
        data.put("total_gold", user.gold);
        return data;
    }
}
