/*
 * Drives a lucky-red play screen. It owns a LuckyRedPlayView for display and a JsonResultCallback
 * for requests, passes the host Activity's lifecycle calls to the view, and routes loaded data to
 * the view by type. Page data and go data are both requested with the stored uid, and each go
 * result triggers a new page request. The host must call onDestroy to stop the view and cancel
 * pending requests.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.walk.LuckyRedPageBean;
import com.garrilix.walk.plays.view.LuckyRedPlayView;

public class LuckyRedController {

    private Activity activity;

    private LuckyRedPlayView playView;

    private JsonResultCallback callback;

    public LuckyRedController(Activity activity, LuckyRedListener listener, boolean registerEventBus) {
        this.activity = activity;
        // The view is built before callback is set. If the view calls back into this controller
        // while it is being constructed, requestPageData and requestGoData find callback null and
        // return without requesting.
        playView = new LuckyRedPlayView(activity,this,listener,registerEventBus);
        callback = new JsonResultCallback(this);
    }

    public void requestPageData(){

        if(activity == null || callback == null){
            return;
        }
        // The uid from UidManager is the request text. The page request goes through parseSync,
        // while requestGoData uses parseAsync.
        String uid = UidManager.getInstance().loadUid();
        callback.parseSync(uid);
    }

    public void onResume() {
        if(playView != null){
            // The view is marked active before its own onResume runs.
            playView.setActive(true);
            playView.onResume();
        }
    }


    public void onPause() {

        if(playView != null){
            playView.onPause();
        }

    }

    public void onStop() {
        if(playView != null){
            playView.onStop();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // playView is assigned only in the constructor, so it is used here without a null check.
        playView.onSaveInstanceState(outState);
    }

    public void onStart() {
        if(playView != null){
            playView.onStart();
        }
    }

    public void onDestroy(){
        if(playView != null){
            playView.onDestroy();
        }
        if(callback != null){
            callback.release();
        }
    }

    public void showMessage(String msg, int state) {

        if(playView == null){
            return;
        }
        playView.showMessage(msg);
    }

    public void requestGoData() {
        if(activity == null || callback == null){
            return;
        }
        String uid = UidManager.getInstance().loadUid();
        callback.parseAsync(uid);
    }

    public void refresh() {
        if(playView != null){
            playView.refresh();
        }
    }

    public View getContentView() {
        if(playView != null){
            return playView.getContentView();
        }
        return null;
    }

    public void onDataLoaded(Object parseObject, int state) {

        if(playView == null){
            return;
        }

        // Results of any other type are ignored.
        if(parseObject instanceof LuckyRedPageBean){
            playView.showPageData((LuckyRedPageBean) parseObject);
        }else
        if(parseObject instanceof LuckyRedGoBean){
            playView.showGoData((LuckyRedGoBean) parseObject);
            // After each LuckyRedGoBean the page is loaded again (the envelopes left).
            requestPageData();
        }

    }

}
