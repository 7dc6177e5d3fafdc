/*
 * Wires a CircleLotteryView to two loaders, a page model and a result loader, each constructed
 * with this controller so they can report back. The loaders deliver through onDataLoaded, which
 * sends result data to showResult and page data to showPage, or through onFailure, which shows the
 * error. Host lifecycle calls (start, resume, pause, stop, visibility, save state, release,
 * destroy) are forwarded to the view and loaders. Both refresh methods read the current uid token
 * before starting a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.walk.plays.view.CircleLotteryView;

public class LotteryController {

    private CircleLotteryView circleView;
    private Context context;
    private boolean isFullScreen = false;

    private ResultLoader resultLoader;

    private CircleLotteryModel pageLoader;

    public LotteryController(Context context, boolean isFullScreen, CircleLotteryListener listener) {
        this.context = context;
        this.isFullScreen = isFullScreen;
        circleView = new CircleLotteryView(context, isFullScreen, this, listener);
        pageLoader = new CircleLotteryModel(this);

        resultLoader = new ResultLoader(this);
    }

    /**
     * A null context, or an Activity that is finishing or already destroyed, counts as invalid so
     * no UI update is pushed into a screen that is going away.
     */
    private boolean isContextInvalid() {
        if (context == null) return true;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public void onDestroy() {
        if (circleView != null) {
            circleView.destroy();
        }

        if (resultLoader != null){
            resultLoader.destroy();
        }

        if (pageLoader != null){
            pageLoader.onDestroy();
        }
    }

    /**
     * The result loader reports back through onDataLoaded with a CircleLotteryResultData or
     * through onFailure.
     */
    public void refreshResults() {
        if (context == null) return;

        String token = UidManager.getInstance().loadUid();
        resultLoader.load(token);
    }

    public void onResume() {
        if (circleView != null) {
            circleView.resume();
        }
    }

    public void onFailure(String msg, int requestCode) {
        if (circleView == null) return;
        circleView.showError(msg);
    }

    public void onPause() {
        if (circleView != null) {
            circleView.pause();
        }
    }

    /**
     * Dispatch is by runtime type; data of any other type, including null, is ignored without
     * error. Updates are dropped once the hosting Activity is finishing or destroyed.
     */
    public void onDataLoaded(Object data, int requestCode) {
        if (circleView == null) return;
        if (isContextInvalid()) return;

        if (data instanceof CircleLotteryResultData) {
            CircleLotteryResultData resultData = (CircleLotteryResultData) data;
            circleView.showResult(resultData);
        } else if (data instanceof CircleLotteryPageData) {
            CircleLotteryPageData pageData = (CircleLotteryPageData) data;
            circleView.showPage(pageData);
        }
    }

    public void onSaveState(Bundle bundle) {
        this.circleView.saveState(bundle);
        resultLoader.onSaveState(bundle);
    }

    public void onStart() {
        if (circleView == null) return;
        circleView.start();
    }

    /**
     * Unlike onDestroy, this cancels the page model's pending request instead of destroying the
     * model.
     */
    public void release() {
        if (circleView != null) {
            circleView.release();
        }

        if (resultLoader != null){
            resultLoader.release();
        }

        if (pageLoader != null){
            pageLoader.cancelRequest();
        }
    }

    public void onRefresh() {
        if (circleView != null) {
            circleView.refresh();
        }
    }

    /**
     * Checks the context as well as the view, so becoming visible is not delivered to a dying
     * Activity.
     */
    public void onVisible() {
        if (circleView == null) return;
        if (isContextInvalid()) return;
        circleView.becomeVisible();
    }

    /**
     * Results arrive later in onDataLoaded as a CircleLotteryPageData.
     */
    public void refreshPages() {
        if (context == null) return;

        String token = UidManager.getInstance().loadUid();
        pageLoader.requestCircleLottery(token);
    }

    /**
     * Returns null when no view exists, so callers must handle a missing view.
     */
    public View getView() {
        return circleView != null ? circleView.getView() : null;
    }

    public void onStop() {
        if (circleView != null) {
            circleView.stop();
        }
    }
}
