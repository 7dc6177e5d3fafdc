/*
 * Posts the lucky wheel page request for a uid and forwards the answer to the controller,
 * reporting success with a fixed code of 0.
 */
package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.wifi.main.model.ServerApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the lucky wheel's page (slots and spins left) for the controller; answers after cancelRequest or
 * onDestroy are dropped.
 */
public class CircleLotteryModel {

    private LotteryController controller;
    private int request;

    public CircleLotteryModel(LotteryController controller) {
        this.controller = controller;
    }

    public void requestCircleLottery(String uid) {
        // Each request takes a new number, and its answer is delivered only if no later request,
        // cancelRequest or onDestroy has moved the counter on since. For example, two requests
        // take 1 and 2, so when the first answer arrives it finds request == 2 and is dropped.
        final int current = ++request;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        ServerApi.post("games/lottery/page", params, CircleLotteryPageData.class, new ServerApi.Callback<CircleLotteryPageData>() {
            @Override
            public void onSuccess(CircleLotteryPageData data, String msg) {
                if (controller != null && current == request) {
                    controller.onDataLoaded(data, 0);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (controller != null && current == request) {
                    controller.onFailure(msg, status);
                }
            }
        });
    }

    public void cancelRequest() {
        request++;
    }

    public void onDestroy() {
        cancelRequest();
        controller = null;
    }
}
