/*
 * Loads the remote app configuration through QdRequest and applies it to local storage and
 * app-wide switches. load() posts the request with this object as the callback. onSuccess may
 * persist three encrypted parameters, decrypts them to save or clear per-channel keys, stores user
 * fields, replaces the static cachedConfig, updates the ad, tool, splash and business-id settings,
 * and then notifies the caller. onError falls back to the parameters saved by an earlier success
 * and decrypts them the same way before reporting the failure. Errors from persisting or
 * decrypting the parameters are caught and dropped, so the rest of either flow still runs.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.YiDunConfig;
import com.garrilix.common.app.AppContext;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.common.bean.AppTencentBaiduBean;
import com.garrilix.common.bean.AppTencentBaiduListBean;
import com.zzxy.httplibrary.HttpResponseUtils;

public class AppConfigLoader implements QdRequest.ResultCallback<AppConfigBean> {

    private QdRequest requester;
    private ResultCallback3 callback;

    public AppConfigLoader(ResultCallback3 callback) {
        this.callback = callback;
        requester = new QdRequest();
    }

    /**
     * Returns without touching any channel when one of the three inputs is empty. Otherwise it
     * decrypts data with ivStr and key and parses the JSON into the list bean. Each of the two
     * entries either saves its six key fields under channel id "2" or "3", or clears that channel
     * when the entry is absent. An empty decryption result leaves both channels unchanged. Decrypt
     * or parse errors propagate to the callers, which catch and ignore them.
     */
    private void update(String key, String ivStr, String data) throws Exception {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(ivStr) || TextUtils.isEmpty(data)) {
            return;
        }
        // 解密配置
        String decryptConfig = Decryptor.decrypt(data, ivStr, key);
        // 解密结果用于更新各通道的参数
        if (!TextUtils.isEmpty(decryptConfig)) {
            Gson gson = new Gson();
            AppTencentBaiduListBean bean = gson.fromJson(decryptConfig, AppTencentBaiduListBean.class);
            AppTencentBaiduBean oppo = bean.getQwertypoiu();
            if (oppo != null) {
                HttpResponseUtils.getInstance().saveChannelKeys(oppo.getBaidu_qweasdzxcrfv(),
                        oppo.getTencent_poiulkjhmnb(), oppo.getTyuighjkbnm(),
                        oppo.getPoiuytrewqasdf(), oppo.getLkjhgfdsasdf(),
                        oppo.getMnbvzxcasd(), "2");
            } else {
                // 清除
                HttpResponseUtils.getInstance().clearChannelKeys(null, "2");
            }
            AppTencentBaiduBean vivo = bean.getAsdfglkjh();
            if (vivo != null) {
                HttpResponseUtils.getInstance().saveChannelKeys(vivo.getBaidu_qweasdzxcrfv(),
                        vivo.getTencent_poiulkjhmnb(), vivo.getTyuighjkbnm(),
                        vivo.getPoiuytrewqasdf(), vivo.getLkjhgfdsasdf(),
                        vivo.getMnbvzxcasd(), "3");
            } else {
                // 清除
                HttpResponseUtils.getInstance().clearChannelKeys(null, "3");
            }
        }
    }

    /**
     * Static and shared between instances. It starts as an empty bean so that readers see a
     * non-null value before the first success, and onSuccess replaces it with each new model.
     */
    public static AppConfigBean cachedConfig = new AppConfigBean();

    /**
     * 保存配置中的三个加密参数
     */
    private void saveThirdPartyKeys(AppConfigBean config) {
        // Writes only when all three values are non-empty, so a partial response keeps the
        // previously stored set for onError to reuse. The storage keys match the ones read back in
        // onError.
        String key = config.getPoiuythm(), ivStr = config.getZxcvbgrew(), data = config.getMnbvhuiop();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(ivStr) && !TextUtils.isEmpty(data)) {
            MmkvHelper.putString("poiuythm", key);
            MmkvHelper.putString("zxcvbgrew", ivStr);
            MmkvHelper.putString("mnbvhuiop", data);
        }
    }

    /**
     * Runs after cachedConfig has been replaced, so it reads the fresh user data. For a new user
     * (isNew == 1) whose uid differs from the last recorded uid, or when none is recorded, it
     * records the uid and resets the login-jump flag and two counters. Later calls with the same
     * uid change nothing.
     */
    private void clearNewUserKeys() {
        AppConfigBean.UserDataBean data = cachedConfig.getUserData();
        String lastUid = MmkvHelper.getString("KEY_LAST_UID", "");
        String currentUid = UidManager.getInstance().loadUid();
        if (data != null) {
            if (data.getIsNew() == 1) {
                if (TextUtils.isEmpty(lastUid) || !TextUtils.equals(currentUid, lastUid)) {
                    MmkvHelper.putString("KEY_LAST_UID", currentUid);

                    MmkvHelper.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", false);
                    MmkvHelper.putInt("KEY_BEFORE_QQDTCTCCPNUM", 0);
                    MmkvHelper.putInt("KEY_AUTO_SHOW_SIGN_IN_DIALOG_COUNT", 0);
                }
            }
        }
    }

    @Override
    public void onSuccess(AppConfigBean model, int code, String msg) {
        // A null model returns without storing anything and without notifying the callback.
        if (model == null || cachedConfig == null) {
            return;
        }
        try {
            // The parameters are persisted only when this flag is set, but the decryption below
            // runs either way with the model's own values.
            if (model.isNhtyujm()) {
                saveThirdPartyKeys(model);
            }

            update(model.getPoiuythm(), model.getZxcvbgrew(), model.getMnbvhuiop());
        } catch (Throwable e) {

        }

        AppConfigBean.UserDataBean data = model.getUserData();
        if (data != null) {
            // setUid runs before clearNewUserKeys calls loadUid, so the new-user check compares
            // the server-issued uid when one is present.
            if (!TextUtils.isEmpty(data.getUid())) {
                // 保存服务端下发的uid到本地
                UidManager.getInstance().setUid(data.getUid());
            }
            if (!TextUtils.isEmpty(data.getWxOpenId())) {
                MmkvHelper.putString("KEY_WX_OPEN_ID", data.getWxOpenId());
            }
        }

        new MonitorManager(null).report();

        // From here on, the shared static config is the new model, visible to every other reader.
        cachedConfig = model;

        // The values are inverted: 1 disables ads and 0 enables them. Any other value leaves the
        // current setting as it was, and the same holds for the tool and AdHeGui switches below.
        if (cachedConfig.getAdSwitch() == 1) {
            AppContext.instance.setAdEnabled(false);
        } else if (cachedConfig.getAdSwitch() == 0) {
            AppContext.instance.setAdEnabled(true);
        }

        if (cachedConfig.getToolSwitch() == 1) {
            AppContext.instance.setToolEnabled(true);
            MmkvHelper.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        } else if (cachedConfig.getToolSwitch() == 0) {
            AppContext.instance.setToolEnabled(false);
            MmkvHelper.putInt("KEY_TO_MAIN_ACTIVITY", 0);
        }

        if (cachedConfig.getAdHeGui() == 1) {
            MmkvHelper.putInt("KEY_AD_HE_GUI", 1);
        } else if (cachedConfig.getAdHeGui() == 0) {
            MmkvHelper.putInt("KEY_AD_HE_GUI", 0);
        }

        if (!TextUtils.isEmpty(cachedConfig.getSplashScreenPicUrl())) {
            // 开屏图片链接
            MmkvHelper.putString("KEY_SPLASH_URL", cachedConfig.getSplashScreenPicUrl());
        } else {
            // An empty URL is written explicitly so that a splash URL from an earlier config does
            // not linger.
            MmkvHelper.putString("KEY_SPLASH_URL", "");
        }

        if (!TextUtils.isEmpty(cachedConfig.getYiDunOneClickBusinessId())) {
            // The static business id is overwritten only by a non-empty value, but the log line
            // below prints the value either way.
            YiDunConfig.businessId = cachedConfig.getYiDunOneClickBusinessId();
        }
        LogUtil2.logMessage("AppConfigModel", "Yi dun verify phone key = " + cachedConfig.getYiDunOneClickBusinessId());

        if (data != null) {
            // The old-user flag is stored on every success, while gold is stored only when it is
            // non-empty.
            boolean isOldUser = data.isOld();
            MmkvHelper.putBoolean("KEY_IS_OLD_USER", isOldUser);
            if (!TextUtils.isEmpty(data.getGold())) {
                MmkvHelper.putString("KEY_USER_GOLD", data.getGold());
            }
            LogUtil2.logMessage("AppConfigModel", "isOldUser = " + isOldUser);
        }

        // 新用户时重置部分本地状态
        clearNewUserKeys();

        // 标记为最新获取的配置
        cachedConfig.setNewConfig(true);
        UmengUtil.getInstance().reportEvent(AppContext.instance.getApplicationContext(), "count_app_config_success");
        // With no callback, all local state above has still been updated before returning.
        if (callback == null) {
            return;
        }
        callback.onSuccess(code, msg);
    }

    @Override
    public void onError(boolean fromCache, int errorCode, String msg) {
        // With no callback, this returns before the fallback decryption, so the saved parameters
        // are not applied on this path.
        if (callback == null) {
            return;
        }
        // An error code of -1 is excluded from the failure event, while every other code is
        // reported along with its message.
        if (errorCode != -1) {
            UmengUtil.getInstance().reportEventWithType(AppContext.instance.getApplicationContext(), "count_app_config_fail", errorCode + " " + msg);
        }

        try {
            // Reads the values stored by saveThirdPartyKeys. The empty defaults make update return
            // at once when nothing was ever saved.
            String poiuythm = MmkvHelper.getString("poiuythm", "");
            String zxcvbgrew = MmkvHelper.getString("zxcvbgrew", "");
            String decrypkey1 = MmkvHelper.getString("mnbvhuiop", "");
            update(poiuythm, zxcvbgrew, decrypkey1);
        } catch (Throwable e) {

        }

        callback.onFail(errorCode, msg);
    }

    /**
     * Does nothing without a requester. Otherwise it records an attempt event and posts with this
     * object as the callback, so the result arrives in onSuccess or onError.
     */
    public void load() {
        if (requester == null) {
            return;
        }
        UmengUtil.getInstance().reportEvent(AppContext.instance.getApplicationContext(), "count_app_config");
        requester.postDefaultTypeNine(this);
    }

}
