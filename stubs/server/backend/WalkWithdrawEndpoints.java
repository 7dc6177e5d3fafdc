package backend;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The walk withdraw page's endpoint that WalkModelEndpoints lacks, signed and answered encrypted as the other walk
 * endpoints: the user info of the page (CoinTaskModel), the user's gold and what it is worth in yuan. While the
 * server's config is blocked it answers LocalServer.STATUS_EXIT, as they do.
 */
public final class WalkWithdrawEndpoints {

    private final LocalServer server;

    private WalkWithdrawEndpoints(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server, WalkEndpoints walk) {
        WalkWithdrawEndpoints w = new WalkWithdrawEndpoints(server);
        server.endpoint("walk/postByPairEpsilon", walk.signed(w::userInfo));
    }

    /** The user's gold and its money value; type "1" is the withdraw page's, the only one there is. */
    private Object userInfo(Map<String, String> p) {
        if (server.config.blocked) {
            throw new LocalServer.Refused(LocalServer.STATUS_EXIT, "应用已停止服务");
        }
        if (!"1".equals(p.get("type"))) {
            throw new LocalServer.Refused(400, "没有这个类型");
        }
        LocalServer.User user = server.user(p.get("uid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", user.gold);
        data.put("money", String.format(Locale.ROOT, "%.2f", user.gold / (double) WalkModelEndpoints.GOLD_PER_YUAN));
        return data;
    }
}
