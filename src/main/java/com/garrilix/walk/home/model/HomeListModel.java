/*
 * Turns the home/me response into a flat list of row objects for HomeMePresenter. loadHome records
 * the caller's index in requestType, then sends the token and uid. On reply, the result is
 * reserialized with Gson, parsed by parseHomeList and passed to setData with that index; errors go
 * to onTitle with it. One field holds the index, so every reply is tagged with whatever the most
 * recent loadHome set. parseHomeList is static and reads each element of the "list" array by its
 * integer "type", adding zero, one or many rows per element.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeWifi;
import unnamed.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.HomeMePresenter;
import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.UidManager;

public class HomeListModel implements QdRequest.ResultCallback {

    private HomeMePresenter listener;
    private QdRequest requester;

    /**
     * This holds only the most recent parse and is replaced on each success, never merged.
     */
    private List<Object> items;

    private int requestType;

    public HomeListModel(HomeMePresenter homeListPresenter) {
        this.listener = homeListPresenter;
        requester = new QdRequest();
    }

    public void onCreate(Bundle saveInstanceState) {
    }

    public void onDestroy() {
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.onTitle(errMsg, requestType);
        }
    }

    public void cancelRequest() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        // A null result is ignored, so the presenter hears nothing for it.
        if (obj == null) return;
        String json = new Gson().toJson(obj);
        // parseHomeList can return null, and setData then receives that null as is.
        items = parseHomeList(json);
        if (listener != null) {
            listener.setData(items, requestType);
        }
    }

    public void loadHome(String token, String uid, int index) {
        // The index is set before sending so the reply handlers can report which index this load
        // was for.
        requestType = index;
        if (requester != null) {
            requester.requestByKeyPairDataFirst(token, uid, this);
        }
    }

    /**
     * Returns null for empty input or for a missing or empty "list". Otherwise returns the rows
     * built so far, so an exception part-way yields a partial list rather than null. Elements
     * without a "type" key, or with a type not handled below, add nothing.
     */
    public static List<Object> parseHomeList(String json) {
        List<Object> items = null;
        if (TextUtils.isEmpty(json)) return null;
        try {
            items = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" for a missing key, and for an array value it gives the array's
            // JSON text, which JsonParser then parses again.
            String dataJson = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(dataJson)) return null;

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray dataList = parser.parse(dataJson).getAsJsonArray();
            for (int i = 0; i < dataList.size(); i++) {
                JsonObject asJsonObject = dataList.get(i).getAsJsonObject();
                // getAsJsonObject throws for a non-object element, which ends the loop through the
                // catch with the rows gathered so far.
                if (asJsonObject != null && !asJsonObject.isJsonNull() && asJsonObject.get("type") != null) {

                    int type = asJsonObject.get("type").getAsInt();
                    LogUtil2.logError("MeModel", "type = " + type);
                    switch (type) {
                        case 10:
                            HomeBannerInfo banner = gson.fromJson(asJsonObject, HomeBannerInfo.class);
                            if (banner != null) {
                                items.add(banner);
                            }
                            break;
                        case 7:
                            HomeMeCompany company = gson.fromJson(asJsonObject, HomeMeCompany.class);
                            if (company != null) {
                                items.add(company);

                            }
                            break;
                        case 3:
                            HomeImageTask imageTask = gson.fromJson(asJsonObject, HomeImageTask.class);
                            if (imageTask != null) {
                                // Image tasks are always tagged with position 1.
                                imageTask.setPosition(1);
                                items.add(imageTask);
                            }
                            break;
                        case 4:
                            HomeTask homeTask = gson.fromJson(asJsonObject, HomeTask.class);
                            // Only a non-empty task list adds rows. The list is flattened, so each
                            // ListBean becomes its own row instead of one HomeTask row.
                            if (homeTask != null && homeTask.getData() != null && homeTask.getData().getList() != null && !homeTask.getData().getList().isEmpty()) {


                                int size = homeTask.getData().getList().size();
                                // The divider is hidden on the last entry even if that entry is
                                // later skipped as installed.
                                HomeTask.DataBean.ListBean lastTaskItem = homeTask.getData().getList().get(size - 1);
                                if (lastTaskItem != null) {
                                    lastTaskItem.setHideDivider(true);
                                }

                                if (homeTask.getData() != null
                                        && homeTask.getData().getList() != null) {
                                    for (int i1 = 0; i1 < homeTask.getData().getList().size(); i1++) {
                                        HomeTask.DataBean.ListBean listBean = homeTask.getData().getList().get(i1);
                                        if (listBean != null) {
                                            // An empty package name always keeps the row; a
                                            // non-empty one is checked against installed apps
                                            // through AppContext.instance.
                                            String apkPackagename = listBean.getApkPackagename();
                                            // 已安装的应用不再展示
                                            if (TextUtils.isEmpty(apkPackagename)
                                                    || !IntentUtils.isAppInstalled(AppContext.instance, apkPackagename)) {
                                                // First and last are judged by index in the original
                                                // list, not among the kept rows. With three tasks
                                                // where index 0 names an installed app, index 0 is
                                                // skipped, so no kept row gets setFirst(true), and
                                                // index 2 still gets setLast(true).
                                                if (i1 == 0) {
                                                    listBean.setFirst(true);
                                                }
                                                if (i1 == homeTask.getData().getList().size() - 1) {
                                                    listBean.setLast(true);
                                                }
                                                items.add(listBean);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 14:
                            HomeImageAdTask imageAdTask = gson.fromJson(asJsonObject, HomeImageAdTask.class);
                            if (imageAdTask != null) {
                                items.add(imageAdTask);
                            }
                            break;
                        case 5:
                            HomeMeFeatures features = gson.fromJson(asJsonObject, HomeMeFeatures.class);
                            // Features are flattened like type 4, but no entry is filtered and
                            // only setFirst is applied. The last entry gets its divider hidden
                            // rather than setLast.
                            if (features != null && features.getData() != null && features.getData().getList() != null && !features.getData().getList().isEmpty()) {
                                int size = features.getData().getList().size();
                                HomeMeFeatures.DataBean.ListBean lastTaskItem = features.getData().getList().get(size - 1);
                                if (lastTaskItem != null) {
                                    lastTaskItem.setHideDivider(true);
                                }

                                if (features.getData() != null && features.getData().getList() != null) {
                                    for (int i1 = 0; i1 < features.getData().getList().size(); i1++) {
                                        HomeMeFeatures.DataBean.ListBean listBean = features.getData().getList().get(i1);
                                        if (listBean != null) {
                                            if (i1 == 0) {
                                                listBean.setFirst(true);
                                            }
                                            items.add(listBean);
                                        }
                                    }
                                }
                            }
                            break;
                        case 6:
                            HomeMeDivider meFlag = gson.fromJson(asJsonObject, HomeMeDivider.class);
                            if (meFlag != null) {
                                items.add(meFlag);
                            }
                            break;
                        case 2:
                            HomeMeUserInfo meInfo = gson.fromJson(asJsonObject, HomeMeUserInfo.class);
                            if (meInfo != null) {
                                items.add(meInfo);
                                // Parsing also writes to the UidManager singleton: getUserhead()
                                // goes to setToken and getNickname() goes to setCachedUid. Calling
                                // this static parser therefore has that side effect.
                                if (meInfo.getData() != null) {
                                    UidManager.getInstance().setToken(meInfo.getData().getUserhead());
                                    UidManager.getInstance().setCachedUid(meInfo.getData().getNickname());
                                }
                            }
                            break;
                        case 12:
                            // Type 12 ignores the element's fields and always adds a new, empty
                            // HomeWifi.
                            HomeWifi homeWifi = new HomeWifi();
                            items.add(homeWifi);
                            break;
                        default:
                            break;
                    }


                }
            }
            return items;
        } catch (Exception e) {

            // The error is swallowed after the trace prints, so the caller only sees a shorter
            // list.
            e.printStackTrace();
        }
        return items;
    }
}
