/*
 * Builds and drives the "me" tab: a pull-to-refresh list rendered by a MultiTypeAdapter, with one
 * view binder per row class. initView must run first, because it creates the views, the adapter
 * and the features list that the other methods rely on. A refresh resets the page and asks the
 * HomeMePresenter callback to reload. Its results come back through onDataLoaded or onLoadError,
 * which update the list, the loading bar and the empty view. EventBus events patch the user's gold
 * in place or mark the tab for a later reload through refreshIfNeeded. Feature rows split off by
 * filterFeatures are handed to the user settings screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppContext;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.common.event.LoginEventCodes;
import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.UserSettingActivity;
import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeTabPresenter implements PullRefreshLayout.OnRefreshListener {
    private final static String TAG = "\u1fe5";

    private View rootView;
    private RelativeLayout gamesCenterView;
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;

    /**
     * Holds the feature rows that filterFeatures moves out of the list. It stays null until
     * initView runs, and it is sent as an extra to UserSettingActivity.
     */
    private List<HomeMeFeatures.DataBean.ListBean> features;

    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;

    /**
     * Reset to 1 by onRefresh, handed to callback.onRefresh, and advanced after each non-empty
     * load.
     */
    private int page = 1;
    /**
     * The backing list given to the adapter; each successful load rewrites its contents.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private HomeMePresenter callback;
    private Refreshable navigator;

    /**
     * Set by a WeChat sync event and consumed once by refreshIfNeeded.
     */
    private boolean needRefresh;

    public MeTabPresenter(Context context, HomeMePresenter callback, Refreshable navigator) {
        this.context = context;
        this.callback = callback;
        this.navigator = navigator;
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Iterates over a snapshot copy, so removing entries from items inside the loop cannot throw
     * ConcurrentModificationException. A feature row whose text matches one of five fixed strings
     * stays in items, and the row matching the first string is flagged with setFirst. Every other
     * feature row moves from items to features. For example, items [userInfo, A, B, fixed] ends as
     * items [userInfo, fixed] and features [A, B].
     */
    private void filterFeatures() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Cleared on each pass so that repeated loads do not accumulate duplicate feature rows.
        features.clear();
        CopyOnWriteArrayList<Object> tempItems = new CopyOnWriteArrayList<>(items);
        for (Object t : tempItems) {
            if (t instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean ss = (HomeMeFeatures.DataBean.ListBean) t;
                if ("\u7528\u6237\u534f\u8bae".equals(ss.getText())
                        || "\u9690\u79c1\u653f\u7b56".equals(ss.getText())
                        || "\u5173\u4e8e\u6211\u4eec".equals(ss.getText())
                        || "\u7248\u672c\u66f4\u65b0".equals(ss.getText())
                        || "\u8054\u7cfb\u5ba2\u670d".equals(ss.getText())) {
                    if ("\u7528\u6237\u534f\u8bae".equals(ss.getText())) {
                        ss.setFirst(true);
                    }
                    continue;
                }
                features.add(ss);
                items.remove(t);
            }
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Acts only when the first row is the user info. It ignores the event's contents, reads the
     * stored gold string from KEY_USER_GOLD (defaulting to "0"), parses it with GoldParser, and
     * redraws only position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent events) {
        if (events == null || items == null || items.isEmpty()) {
            return;
        }
        Object firstItem = items.get(0);
        if (firstItem instanceof HomeMeUserInfo) {
            HomeMeUserInfo userInfo = (HomeMeUserInfo) firstItem;
            if (userInfo.getData() == null) {
                return;
            }

            userInfo.getData().setGold(GoldParser.parseGold(MmkvHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Reached by a pull gesture, by the delayed first load, by a tap on the empty view, and by
     * refreshIfNeeded. page is reset before the callback runs, so the request always asks for page
     * 1, and onDetach is called before onRefresh. With a null callback nothing reloads, and the
     * refresh indicator is left as it is.
     */
    @Override
    public void onRefresh() {
        page = 1;

        hideLoading();
        hideEmptyView();

        if (callback == null) {
            return;
        }
        callback.onDetach();
        callback.onRefresh(page);
        EventBus.getDefault().post(new TabConfigEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent events) {
        if (events == null) {
            return;
        }
        // Only a true sync flag marks the tab for reload; the reload itself waits for
        // refreshIfNeeded.
        if (events.isSynWeChat()) {
            needRefresh = true;
            LogUtil2.logInfo(TAG, "onSynWeChatEvent");
        }
    }

    public void openUserSettings() {
        Intent intent = new Intent(context, UserSettingActivity.class);
        // The cast succeeds for the ArrayList that initView creates. Before initView runs, a null
        // extra is sent.
        intent.putExtra("HomeMeFeaturesList", (Serializable) features);
        // In tool mode the settings are the tool's account page, and back returns to the tool screen.
        intent.putExtra("isTool", MmkvHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 1);
        context.startActivity(intent);
    }


    public void registerEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both paths stop the loading bar and the pull indicator first. A null or empty result shows
     * the empty view only if the adapter has no rows, keeps any existing rows, and leaves page
     * unchanged. A non-empty result replaces the rows and advances page; for example, a first load
     * of 5 rows moves page from 1 to 2.
     */
    public void onDataLoaded(List<Object> datas) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter == null) {
            return;
        }
        if (datas == null || datas.isEmpty()) {
            if (adapter.getItems() != null && adapter.getItems().isEmpty()) {
                showEmptyView();
            }
            return;
        }
        // Replaces the earlier contents rather than appending to them.
        items.clear();
        items.addAll(datas);
        // Filtering runs before setItems, so the adapter never binds the feature rows that are
        // moved to features.
        filterFeatures();
        AppContext.instance.refreshAds();
        hideEmptyView();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        page++;
    }


    /**
     * Rows already on screen stay visible after a failure; the empty view appears only when the
     * adapter has no rows. The error text is only logged at debug level.
     */
    public void onLoadError(String error) {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
        LogUtil2.logDebug(TAG, error);
    }

    /**
     * With a null context, nothing is built and getView returns null. Each row class is registered
     * with its binder before the adapter is attached to the RecyclerView.
     */
    public void initView(Bundle argument) {
        if (context == null) {
            return;
        }

        // Inflated without a parent, so the caller attaches the view it gets from getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);

        features = new ArrayList<>();

        adapter = new MultiTypeAdapter();
        adapter.register(HomeMeUserInfo.class, new HomeUserInfoViewBinder(navigator));
        adapter.register(HomeBannerInfo.class, new HomeBannerViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskItemViewBinder(LoginEventCodes.TASK_MODULE, 1));
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new MeFeatureViewBinder());
        adapter.register(HomeMeDivider.class, new HomeMeDividerAdapter());
        adapter.register(HomeMeCompany.class, new HomeCompanyViewBinder());
        adapter.register(HomeImageTask.class, new HorizontalImageViewBinder());
        adapter.register(HomeImageAdTask.class, new HomeImageAdTaskViewBinder());

        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);

        layoutManager = new XLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemChanged(0) from a gold update redraws the row
        // without a change animation.
        recyclerView.setItemAnimator(null);

        refreshLayout.setOnRefreshListener(this);

        // The first load is posted 200 ms later to the view's handler, so it runs on the main
        // thread after initView returns.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 200);

        // Tapping the empty view retries the load, subject to ClickThrottle.canClick.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.canClick()) {
                    onRefresh();
                }
            }
        });

        // Subscribing last means the @Subscribe handlers start receiving events only after the
        // adapter and views exist.
        EventBus.getDefault().register(this);
    }


    public View getGamesCenterView() {
        return gamesCenterView;
    }

    public View getView() {
        return rootView;
    }

    /**
     * The flag is cleared before the refresh, so one sync event triggers exactly one reload.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    public void onDestroyView() {
    }

}
