package com.garrilix.wifi.main.model;

import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.wifi.listener.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the bottom bar's tab list from the server: the reward mode's (HomeActivity) or the tool mode's.
 */
public class TabConfigPresenter {

    private final DataCallback<TabConfigList> callback;

    public TabConfigPresenter(DataCallback<TabConfigList> callback) {
        this.callback = callback;
    }

    public void loadTabConfig(String userId) {
        load("wifi/tabs", userId);
    }

    /** The tool mode asks with the user's token, which identifies the user as the id does, for its own tabs. */
    public void loadTabs(String token) {
        load("wifi/tool/tabs", token);
    }

    private void load(String path, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        ServerApi.post(path, params, TabConfigList.class, new ServerApi.Callback<TabConfigList>() {
            @Override
            public void onSuccess(TabConfigList data, String msg) {
                int total = data == null || data.getList() == null ? 0 : data.getList().size();
                callback.onSuccess(data, total);
            }

            @Override
            public void onError(String msg, int status) {
                callback.onFail(msg, status);
            }
        });
    }
}
