package host;

import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's network statistics service ("netstats", which Robolectric does not publish) as a test feeds it:
 * records of bytes an app uid moved on the mobile network or WiFi at a time; each query of the program is
 * answered from the records inside its network and time range, as the system answers it.
 */
public class FakeNetworkStats {

    private static final class Record {
        int matchRule;
        int uid;
        long time;
        long rxBytes;
        long txBytes;
    }

    private final List<Record> records = new ArrayList<>();

    public FakeNetworkStats add(int networkType, int uid, long time, long rxBytes, long txBytes) {
        Record record = new Record();
        record.matchRule = networkType == ConnectivityManager.TYPE_WIFI ? NetworkTemplate.MATCH_WIFI : NetworkTemplate.MATCH_MOBILE;
        record.uid = uid;
        record.time = time;
        record.rxBytes = rxBytes;
        record.txBytes = txBytes;
        records.add(record);
        return this;
    }

    /** Publishes the service, so that Context.NETWORK_STATS_SERVICE gives a NetworkStatsManager over it. */
    public FakeNetworkStats install() {
        INetworkStatsSession session = proxy(INetworkStatsSession.class, (name, args) -> {
            if (name.equals("getSummaryForAllUid") || name.equals("getDeviceSummaryForNetwork")
                    || name.equals("getSummaryForNetwork")) {
                return summary((NetworkTemplate) args[0], (Long) args[1], (Long) args[2]);
            }
            return null;
        });
        INetworkStatsService service = proxy(INetworkStatsService.class,
                (name, args) -> name.startsWith("openSession") ? session : null);
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, service);
        return this;
    }

    private NetworkStats summary(NetworkTemplate template, long start, long end) {
        NetworkStats stats = new NetworkStats(0, records.size());
        for (Record record : records) {
            if (record.matchRule == template.getMatchRule() && record.time >= start && record.time < end) {
                stats = stats.addEntry(new NetworkStats.Entry("test0", record.uid, NetworkStats.SET_DEFAULT,
                        NetworkStats.TAG_NONE, NetworkStats.METERED_NO, NetworkStats.ROAMING_NO,
                        NetworkStats.DEFAULT_NETWORK_NO, record.rxBytes, 1, record.txBytes, 1, 0));
            }
        }
        return stats;
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object result = answer.answer(method.getName(), args);
            if (result == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
                return method.getReturnType() == boolean.class ? (Object) false : (Object) 0;
            }
            return result;
        });
    }
}
