/*
 * Loads the home task feed for a tag and turns its list of typed JSON items into a flat list of
 * view objects for a HomePresenter. loadHomeTasks stores the request type in a field, and both
 * callbacks report that stored value, so each report carries whichever type was set last.
 * parseTaskList is static, records the user's residue time in a static field and writes several
 * user values to MmkvHelper. For that reason onSuccess reads residueTime only after parsing. An
 * error with code 11007 shows its message and exits the app.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.utils.AppExitManager;
import com.garrilix.wifi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.HomePresenter;
import unnamed.IntentUtils;
import unnamed.LogUtil2;
import unnamed.MmkvHelper;
import unnamed.QdRequest;
import unnamed.TaskStatus;

public class HomeNetSpeedModel implements QdRequest.ResultCallback {

    /**
     * Written only by the type 1 branch of parseTaskList and shared by every instance. It keeps
     * its previous value when a reply has no type 1 item.
     */
    private static int residueTime;
    private QdRequest requester;
    private HomePresenter listener;
    /**
     * Set by loadHomeTasks before each request and echoed back in every presenter call.
     */
    private int requestType;

    public HomeNetSpeedModel(HomePresenter listener) {
        this.listener = listener;
        this.requester = new QdRequest();
    }

    public void cancel() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            // The presenter hears of every error, including 11007, before the exit path below
            // runs.
            listener.onTasksFailed(errMsg, requestType);
        }
        if (errCode == 11007) {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.show(errMsg);
            }
            // Any 11007 error exits through AppExitManager, whether or not a message was shown.
            AppExitManager.getInstance().exit();
        }
    }

    @Override
    public void onSuccess(Object body, int status, String msg) {
        if (body == null) {
            return;
        }

        String json = new Gson().toJson(body);
        if (listener != null) {
            // parseTaskList updates residueTime, so onResidueTime must come after it to report
            // this reply's value. A null list from parsing is passed on as is.
            listener.onTasksLoaded(parseTaskList(json), requestType);
            listener.onResidueTime(residueTime, requestType);
        }
    }

    public void loadHomeTasks(String tag, int type) {
        requestType = type;
        if (requester != null) {
            requester.requestHomeTasks(tag, this);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /**
     * Reads the "list" field of the reply as a JSON array and maps each item, in array order, by
     * its integer type field to one or more objects. Items with no type or an unknown type are
     * skipped. Returns null for empty input or an empty list field. If parsing fails midway, the
     * exception is caught and the items added so far are returned.
     */
    public static List<Object> parseTaskList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Object> taskList = null;
        try {
            taskList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // optString gives a JSON array value back as text, which the Gson parser below reads
            // again.
            String list = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(list)) {
                return null;
            }
            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            // A list that is not a JSON array makes getAsJsonArray throw, which yields the empty
            // list created above.
            JsonArray array = jsonParser.parse(list).getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                // getAsJsonObject throws for an element that is not an object, which ends the loop
                // and returns what was collected so far.
                JsonObject jsonObj = array.get(i).getAsJsonObject();
                if (jsonObj == null || jsonObj.isJsonNull() || jsonObj.get("type") == null) {
                    continue;
                }
                int type = jsonObj.get("type").getAsInt();
                LogUtil2.log("HomeNetSpeedModel", "type = " + type);
                switch (type) {
                    case 1:
                        // The user item is kept only when its data is present. Keeping it also
                        // sets residueTime and saves old-user status, gold and nickname to
                        // MmkvHelper.
                        HomeMainUserInfo userBean = gson.fromJson(jsonObj, HomeMainUserInfo.class);
                        if (userBean != null && userBean.getData() != null) {
                            taskList.add(userBean);
                            HomeMainUserDataBean dataBean = userBean.getData();
                            residueTime = dataBean.getResiduetime();
                            boolean isOldUser = dataBean.isOldUser();
                            MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
                            MmkvHelper.putBoolean("KEY_IS_OLD_USER", isOldUser);
                            LogUtil2.log("HomeNetSpeedModel", "AdCodeUtils isOldUser = " + isOldUser);
                            MmkvHelper.putString("KEY_USER_GOLD", "" + dataBean.getGold());
                            MmkvHelper.putString("myname", dataBean.getNickname());

                            // Until task 36 is done, the stored KEY_XXL_STEP is reset to
                            // AppContext.defaultStep on every load. After that the stored value is
                            // read back unchanged, with defaultStep only as the fallback when the
                            // key is absent.
                            if (!TaskStatus.isDone(36)) {
                                MmkvHelper.putInt("KEY_XXL_STEP", AppContext.defaultStep);
                            }
                            int xxl_step = MmkvHelper.getInt("KEY_XXL_STEP", AppContext.defaultStep);
                            // Today's date string is saved on every load whichever branch ran, and
                            // the step value is copied onto the user item.
                            MmkvHelper.putString("KEY_XXL_STEP_DATE", TaskStatus.todayString());
                            userBean.setStepSum(xxl_step);
                        }
                        break;
                    case 3:
                        HomeImageTask homeImageTask = gson.fromJson(jsonObj, HomeImageTask.class);
                        if (homeImageTask != null) {
                            taskList.add(homeImageTask);
                        }
                        break;
                    case 4:
                        HomeTask homeTask = gson.fromJson(jsonObj, HomeTask.class);
                        if (homeTask != null) {
                            // Type 4 is expanded: its inner list entries are added one by one
                            // instead of the HomeTask itself.
                            if (homeTask.getData() != null && homeTask.getData().getList() != null && !homeTask.getData().getList().isEmpty()) {
                                int listSize = homeTask.getData().getList().size();
                                // The divider flag goes on the last entry of the whole list, set
                                // before any installed-app filtering.
                                HomeTask.DataBean.ListBean listBean = homeTask.getData().getList().get(listSize - 1);
                                if (listBean != null) {
                                    listBean.setHideDivider(true);
                                }

                                if (homeTask.getData() != null && homeTask.getData().getList() != null) {
                                    for (int i1 = 0; i1 < homeTask.getData().getList().size(); i1++) {
                                        HomeTask.DataBean.ListBean bean = homeTask.getData().getList().get(i1);
                                        if (bean == null) {
                                            continue;
                                        }
                                        String apkPackagename = bean.getApkPackagename();
                                        // tasks for apps that are already installed are skipped
                                        if (!TextUtils.isEmpty(apkPackagename) && IntentUtils.isAppInstalled(AppContext.context, apkPackagename)) {
                                            continue;
                                        }
                                        // First and last flags use the index in the full list, not
                                        // the position among added entries. For a list of three
                                        // where entry 0 is installed, entry 1 is added with first
                                        // false and entry 2 with last true.
                                        if (i1 == 0) {
                                            bean.setFirst(true);
                                        } else {
                                            bean.setFirst(false);
                                        }
                                        if (i1 == homeTask.getData().getList().size() - 1) {
                                            bean.setLast(true);
                                        } else {
                                            bean.setLast(false);
                                        }
                                        taskList.add(bean);
                                    }
                                }
                            }
                        }
                        break;
                    case 6:
                        HomeMeDivider homeMeDivider = gson.fromJson(jsonObj, HomeMeDivider.class);
                        if (homeMeDivider != null) {
                            taskList.add(homeMeDivider);
                        }
                        break;
                    case 8:
                        HomeTaskCategoryTitle homeTaskCategoryTitle = gson.fromJson(jsonObj, HomeTaskCategoryTitle.class);
                        if (homeTaskCategoryTitle != null) {
                            taskList.add(homeTaskCategoryTitle);
                        }
                        break;
                    case 9:
                    // Types 9 and 16 share the lottery task model.
                    case 16:
                        HomeLotteryTask lotteryTask = gson.fromJson(jsonObj, HomeLotteryTask.class);
                        if (lotteryTask != null) {
                            taskList.add(lotteryTask);
                        }
                        break;
                    case 12:
                        // Type 12 adds a new HomeWifi without reading any of the item's fields.
                        taskList.add(new HomeWifi());
                        break;
                    case 15:
                        VideoTaskInfo videoTaskInfo = gson.fromJson(jsonObj, VideoTaskInfo.class);
                        if (videoTaskInfo != null) {
                            taskList.add(videoTaskInfo);
                        }
                        break;
                    case 17:
                        ATMTaskInfo atmTaskInfo = gson.fromJson(jsonObj, ATMTaskInfo.class);
                        if (atmTaskInfo != null) {
                            taskList.add(atmTaskInfo);
                        }
                        break;
                    case 19:
                        HomeToolImageTask toolImageTask = gson.fromJson(jsonObj, HomeToolImageTask.class);
                        if (toolImageTask != null) {
                            taskList.add(toolImageTask);
                        }
                        break;
                    case 21:
                        HomeSingleImageTask singleImageTask = gson.fromJson(jsonObj, HomeSingleImageTask.class);
                        if (singleImageTask != null) {
                            taskList.add(singleImageTask);
                        }
                        break;
                    // Any other type, for example 2, 5 or 7, is dropped.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskList;
    }
}
