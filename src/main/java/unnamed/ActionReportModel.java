/*
 * Turns module show and click events posted on the default EventBus into action reports sent
 * through QdRequest. getInstance lazily creates the shared QdRequest and then the singleton, whose
 * constructor subscribes it to the bus. onReportEvent maps each event's module id and type to an
 * event id and passes it to reportAction. reportAction sends nothing while the cached config's
 * test-ad flag is set, before getInstance has created apiClient, or while no uid is stored, and
 * the request's outcome is only logged.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.event.ModuleTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class ActionReportModel {
    private static ActionReportModel instance;
    private static QdRequest apiClient;

    /**
     * Every instance registers itself, so any extra instance made through this public constructor
     * also receives ModuleTypeEvent posts; the isRegistered guard keeps one object from being
     * registered twice.
     */
    public ActionReportModel() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static void reportAction(String event_id) {

        // Checked first, so with test ads on nothing is sent and no uid is even loaded.
        if (AppConfigLoader.cachedConfig.isUseTestAd()) {
            LogUtil2.log("ActionReportModel", "isUseTestAd ");
            return;
        }

        String uid = UidManager.getInstance().loadUid();
        if (apiClient != null) {

            if (TextUtils.isEmpty(uid)) {
                return;
            }

            apiClient.postByPairAlt(uid, event_id, new QdRequest.ResultCallback() {
                @Override
                public void onError(boolean b, int i, String s) {
                    LogUtil2.log("ActionReportModel", "errMsg = " + s);
                }

                @Override
                public void onSuccess(Object o, int i, String s) {
                    LogUtil2.log("ActionReportModel", "onSuccess status = " + i);
                }
            });

            // Logged right after postByPairAlt returns, whatever the request's outcome.
            LogUtil2.log("ActionReportModel", "event_id = " + event_id);
        }
    }

    /**
     * Until this has run once, apiClient stays null and reportAction returns without sending
     * anything.
     */
    public static ActionReportModel getInstance() {
        if (apiClient == null) {
            apiClient = new QdRequest();
        }

        if (instance == null) {
            instance = new ActionReportModel();
        }

        return instance;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onReportEvent(ModuleTypeEvent event) {

        Log.e("ActionReportModel", "收到事件:" + event.getModuleId());
        // Every case overwrites this initial value, and no path sends it on its own.
        String event_id = "ali_sy_show";

        // Only type 1 counts as a click; any other value, including 0, picks the show id.
        int click = event.getType();

        // Module ids outside 1 to 11 match no case, so nothing is reported. For example, module 2
        // with type 1 reports ali_dzp_icon_click and with type 0 reports ali_dzp_icon_show.
        // Modules 1, 6 and 11 report ali_sy_show for a non-click instead of an id of their own.
        switch (event.getModuleId()) {
            case 1:
                event_id = click == 1 ? "ali_sy_icon_click" : "ali_sy_show";
                reportAction(event_id);
                break;
            case 2:
                event_id = click == 1 ? "ali_dzp_icon_click" : "ali_dzp_icon_show";
                reportAction(event_id);
                break;
            case 3:
                event_id = click == 1 ? "ali_xyfp_icon_click" : "ali_xyfp_icon_show";
                reportAction(event_id);
                break;
            case 4:
                event_id = click == 1 ? "ali_tx_icon_click" : "ali_tx_icon_show";
                reportAction(event_id);
                break;
            case 5:
                event_id = click == 1 ? "ali_cydt_icon_click" : "ali_cydt_icon_show";
                reportAction(event_id);
                break;
            case 6:
                event_id = click == 1 ? "ali_syrwlb_icon_click" : "ali_sy_show";
                reportAction(event_id);
                break;
            case 7:
                event_id = click == 1 ? "ali_ttchb_icon_click" : "ali_ttchb_icon_show";
                reportAction(event_id);
                break;
            case 8:
                event_id = click == 1 ? "ali_grzxwzgg_icon_click" : "ali_grzxwzgg_icon_show";
                reportAction(event_id);
                break;
            case 9:
                event_id = click == 1 ? "ali_grzxbanner_icon_click" : "ali_grzxbanner_icon_show";
                reportAction(event_id);
                break;
            case 10:
                event_id = click == 1 ? "ali_grzxhdgg_icon_click" : "ali_grzxhdgg_icon_show";
                reportAction(event_id);
                break;
            case 11:
                event_id = click == 1 ? "ali_hpfx_icon_click" : "ali_sy_show";
                reportAction(event_id);
                break;

        }

    }


}
