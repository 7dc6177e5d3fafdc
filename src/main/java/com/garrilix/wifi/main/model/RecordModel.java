/*
 * Sends the user id and page as form fields to the withdrawal-records path. The parsed list of
 * CzjlInfo, or the failure, goes to the DataCallback given at construction.
 */
package com.garrilix.wifi.main.model;

import com.garrilix.wifi.bean.CzjlInfo;
import com.garrilix.wifi.listener.DataCallback;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page (20 records, 1-based) of the user's withdrawal records from the server.
 */
public class RecordModel {

    private final DataCallback<List<CzjlInfo>> callback;

    public RecordModel(DataCallback<List<CzjlInfo>> callback) {
        this.callback = callback;
    }

    public void loadRecords(String userId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        params.put("page", page);
        // The anonymous TypeToken keeps the generic List<CzjlInfo> type so Gson can parse each
        // element. The count passed on is 0, not the list's size.
        ServerApi.post("wifi/withdraw/records", params, new TypeToken<List<CzjlInfo>>() {
        }.getType(), ServerApi.<List<CzjlInfo>>forward(callback, 0));
    }
}
