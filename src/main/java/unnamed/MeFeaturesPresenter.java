/*
 * Fetches data for a user id from a URL through QdRequest and turns the response into a flat list
 * of display items for a ResultCallback view. On success, Gson serializes the response object back
 * to JSON and passes it to parseItems. parseItems keeps user info entries and expands feature
 * groups into their single rows. Errors go straight to the view's onFail with the message and
 * code.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述:我的模型层
 */

public class MeFeaturesPresenter implements QdRequest.ResultCallback {

    private ResultCallback view;

    /**
     * Holds the result of the latest parseItems call. It may be null, and each success replaces it
     * rather than merging into it.
     */
    private List<Object> items;
    private QdRequest model;

    public MeFeaturesPresenter(ResultCallback view) {
        this.view = view;
        this.model = new QdRequest();
    }

    /**
     * Returns null for empty input or for a missing or empty "list" field. Otherwise it returns a
     * list, which may be empty or partial: any parse error is caught after items was created, and
     * the entries added so far are returned.
     */
    public static List<Object> parseItems(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Object> items = null;
        try {
            items = new ArrayList<>();
            JSONObject object = new JSONObject(json);
            // optString yields the field as text, so Gson's JsonParser below parses the array a
            // second time.
            String list = object.optString("list", "");
            if (TextUtils.isEmpty(list)) {
                return null;
            }
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(list).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();

                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.get("type") != null) {
                        int type = jsonObject.get("type").getAsInt();
                        LogUtil2.logError("MeModel", "type = " + type);
                        switch (type) {
                            // Type 2 adds one HomeMeUserInfo, and type 5 adds each row of its
                            // feature list. Entries without a type, or with any other type, are
                            // skipped.
                            case 2:
                                HomeMeUserInfo info = gson.fromJson(jsonObject, HomeMeUserInfo.class);

                                if (info != null) {
                                    items.add(info);
                                }
                                break;
                            case 5:
                                HomeMeFeatures features = gson.fromJson(jsonObject, HomeMeFeatures.class);
                                if (features != null && features.getData() != null && features.getData().getList() != null && !features.getData().getList().isEmpty()) {
                                    int size = features.getData().getList().size();

                                    // Example: three rows give items f0, f1, f2, with f0 marked
                                    // first and f2 hiding its divider; a single row gets both
                                    // flags.
                                    HomeMeFeatures.DataBean.ListBean listBean = features.getData().getList().get(size - 1);
                                    if (listBean != null) {
                                        listBean.setHideDivider(true);
                                    }


                                    if (features.getData() != null && features.getData().getList() != null) {
                                        for (int j = 0; j < features.getData().getList().size(); j++) {
                                            HomeMeFeatures.DataBean.ListBean item = features.getData().getList().get(j);
                                            if (item != null) {
                                                if (j == 0) {
                                                    item.setFirst(true);
                                                }
                                                items.add(item);
                                            }

                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void onError(boolean isFromServer, int code, String msg) {
        if (view != null) {
            view.onFail(msg, code);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // Null data sends nothing to the view, so it gets neither onSuccess nor onFail.
        if (data != null) {
            String json = new Gson().toJson(data);

            items = parseItems(json);

            if (view != null) {
                view.onSuccess(items, code);
            }
        }
    }

    public void fetchMe(String url, String userId) {
        if (model != null) {
            model.requestByKeyPairDataFirst(url, userId, this);
        }
    }
}
