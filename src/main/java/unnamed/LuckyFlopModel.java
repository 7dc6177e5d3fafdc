/*
 * Both requests go through post, which sends user_id to the given path. It hands the parsed answer
 * to the presenter tagged with a kind: 0 for the day's info and 1 for a flip.
 */
package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.wifi.main.model.ServerApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The flip-card game's requests: the day's state and one flip; answers after release are dropped.
 */
public class LuckyFlopModel {

    private LuckyFlopPresenter presenter;

    public LuckyFlopModel(LuckyFlopPresenter presenter) {
        this.presenter = presenter;
    }

    public void requestData(String uid) {
        post("games/flop/info", uid, LuckyFlopInfoData.class, 0);
    }

    public void requestFlop(String uid) {
        post("games/flop/flip", uid, LuckyFlopData.class, 1);
    }

    /**
     * The kind lets the presenter's single onData and onError tell the two answers apart. The data
     * arrives typed only as Object, although it was parsed as the type passed in.
     */
    private void post(String path, String uid, Type type, final int kind) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        ServerApi.post(path, params, type, new ServerApi.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                if (presenter != null) {
                    presenter.onData(data, kind);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (presenter != null) {
                    presenter.onError(msg, kind);
                }
            }
        });
    }

    /**
     * Clearing the presenter is what drops late answers; requests still in flight are not
     * cancelled.
     */
    public void release() {
        presenter = null;
    }
}
