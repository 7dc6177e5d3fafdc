/*
 * Builds a MeTabPresenter view, a HomeListModel and a HomeMainRewardModel, giving itself to the
 * first two and the reward callback to the third. Refreshes load the "mine" list for the stored
 * uid, setData and onTitle pass items or a title to the view, and onAction asks the reward model
 * for a reward. onCreate must run before the others use the view and models, and onDestroyView and
 * onDestroy tear the models down.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.walk.home.model.HomeListModel;
import com.garrilix.walk.home.model.HomeMainRewardModel;

import java.util.List;

public class HomeMePresenter {
    private MeTabPresenter homeView;
    private HomeListModel listModel;
    private HomeMainRewardModel goldModel;
    private Context context;

    public HomeMePresenter(Context context, Refreshable refreshable, GoldRewardCallback goldRewardCallback) {
        this.context = context;
        homeView = new MeTabPresenter(context, this, refreshable);
        listModel = new HomeListModel(this);
        goldModel = new HomeMainRewardModel(goldRewardCallback);
    }

    public void onAction(String aid) {
        String uid = UidManager.getInstance().loadUid();
        // Without a stored uid, or with an empty one, no reward request is made.
        if (goldModel != null && !TextUtils.isEmpty(uid)) {
            goldModel.loadReward(uid, aid);
        }
    }

    /**
     * code is ignored; only the item list reaches the view.
     */
    public void setData(List<Object> items, int code) {
        homeView.onDataLoaded(items);
    }

    public void onTitle(String title, int type) {
        // The title goes to the view's onLoadError; type is unused.
        homeView.onLoadError(title);
    }

    public View getView() {
        return homeView != null ? homeView.getView() : null;
    }

    public void onRefresh(int currentPage) {
        if (context == null) {
            return;
        }
        LogUtil2.log("HomeMePresenter", "onRefresh  currentPage = " + currentPage);
        String uid = UidManager.getInstance().loadUid();
        // currentPage is only logged: every refresh asks for the same "mine" list with argument 2,
        // and the uid is passed even when empty.
        listModel.loadHome(uid, "mine", 2);
    }

    public void openUserSettings() {
        if (homeView != null) {
            homeView.openUserSettings();
        }
    }

    public void onCreate(Bundle arguments) {
        // No null checks here, so this relies on the constructor having created all three
        // collaborators.
        homeView.initView(arguments);
        listModel.onCreate(arguments);
        goldModel.onCreate(arguments);
    }

    public void onResume() {
        if (homeView != null) {
            homeView.refreshIfNeeded();
        }
    }

    public void onDetach() {
    }

    public void onDestroyView() {
        if (homeView != null) {
            homeView.onDestroyView();
        }
        if (listModel != null) {
            listModel.onDestroy();
        }
        if (goldModel != null) {
            goldModel.onDestroy();
        }
    }

    /**
     * Cancels pending work in both models, in addition to the teardown done in onDestroyView.
     */
    public void onDestroy() {
        if (homeView != null) {
            homeView.registerEventBus();
        }
        if (listModel != null) {
            listModel.cancelRequest();
        }
        if (goldModel != null) {
            goldModel.cancel();
        }
    }
}
