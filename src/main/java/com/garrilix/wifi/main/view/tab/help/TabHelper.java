/*
 * Turns the last tab list given to update() or setConfig() into the bar's titles, normal icons and
 * selected icons, plus a list of fragments. All four are indexed alike by tab position. When the
 * stored list is null or empty, each getter falls back to the same three default tabs, so their
 * lengths still agree. isChanged() compares a new list with the stored one by id and name, so a
 * caller can decide whether to rebuild the bar before calling update(). The constructors keep
 * nothing, and the selection hooks do nothing.
 */
package com.garrilix.wifi.main.view.tab.help;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.walk.home.fragment.HomeStepFragment;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TabBean;
import com.garrilix.wifi.bean.DpRewardEvent;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.wifi.luckly.fragment.GuessIdiomFragment;
import com.garrilix.wifi.tool.fragment.ToolFragment;
import com.garrilix.wifi.v.sample.fragment.MineFragment;
import com.garrilix.wifi.v.sample.fragment.WiFiListMarketFragment;
import com.content.sdk.ContentSdk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bottom bar's tabs (titles, icons, pages) from the server's tab list; with no list, the tool mode's
 * default tabs. Tab ids: 1 flow, 2 and 16 WiFi, 3 video, 4 news, 5 idiom game, 14 red packets.
 */
public class TabHelper {

    /**
     * The three default arrays must keep the same length and order as the default fragments built
     * in getFragments().
     */
    private static final String[] DEFAULT_TITLES = {"WiFi", "工具", "我的"};
    private static final int[] DEFAULT_NORMAL_ICONS = {R.drawable.tab_wifi_normal, R.drawable.tab_tool_normal, R.drawable.tab_mine_normal};
    private static final int[] DEFAULT_SELECTED_ICONS = {R.drawable.tab_wifi_select, R.drawable.tab_tool_select, R.drawable.tab_mine_select};

    /**
     * Null until update() is called. Each getter reads it afresh, so update() changes what the
     * next call returns.
     */
    private TabConfigList config;

    public TabHelper() {
    }

    public TabHelper(Activity activity) {
    }

    /**
     * A list counts as having tabs when it exists and holds at least one entry, even a null one.
     */
    private boolean hasTabs(TabConfigList list) {
        return list != null && list.getList() != null && !list.getList().isEmpty();
    }

    /** True when the list's tab ids or names differ from the ones shown now. */
    public boolean isChanged(TabConfigList newConfig) {
        // If either side has no tabs, it is a change only when exactly one side has them, so a
        // null list and an empty list compare equal.
        if (!hasTabs(config) || !hasTabs(newConfig)) {
            return hasTabs(config) != hasTabs(newConfig);
        }
        List<TabBean> oldTabs = config.getList();
        List<TabBean> newTabs = newConfig.getList();
        if (oldTabs.size() != newTabs.size()) {
            return true;
        }
        // Tabs are compared position by position, so the same tabs in a new order count as a
        // change. Icons and other TabBean fields are not compared.
        for (int i = 0; i < oldTabs.size(); i++) {
            TabBean a = oldTabs.get(i);
            TabBean b = newTabs.get(i);
            // Two null entries at one position match; a null against a tab is a change.
            if (a == null || b == null) {
                if (a != b) {
                    return true;
                }
            } else if (a.getId() != b.getId() || !TextUtils.equals(a.getName(), b.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isConfigChanged(TabConfigList newConfig) {
        return isChanged(newConfig);
    }

    public void update(TabConfigList newConfig) {
        config = newConfig;
    }

    public void setConfig(TabConfigList newConfig) {
        update(newConfig);
    }

    public String[] getTitles() {
        if (!hasTabs(config)) {
            // A copy is returned, so a caller can't alter the shared defaults.
            return DEFAULT_TITLES.clone();
        }
        String[] titles = new String[config.getList().size()];
        for (int i = 0; i < titles.length; i++) {
            TabBean tab = config.getList().get(i);
            // A null entry gets an empty title, which keeps the array as long as the list.
            titles[i] = tab == null ? "" : tab.getName();
        }
        return titles;
    }

    public int[] getIcons() {
        return icons(false);
    }

    public int[] getNormalIcons() {
        return getIcons();
    }

    public int[] getSelectedIcons() {
        return icons(true);
    }

    private int[] icons(boolean selected) {
        if (!hasTabs(config)) {
            return (selected ? DEFAULT_SELECTED_ICONS : DEFAULT_NORMAL_ICONS).clone();
        }
        int[] icons = new int[config.getList().size()];
        for (int i = 0; i < icons.length; i++) {
            TabBean tab = config.getList().get(i);
            // A null entry is treated as id 0, which gets the tool icons.
            icons[i] = iconFor(tab == null ? 0 : tab.getId(), selected);
        }
        return icons;
    }

    /**
     * Ids 2 and 16 share the WiFi icons. Any id not listed, such as 0 or 99, gets the tool icons.
     */
    private static int iconFor(int id, boolean selected) {
        switch (id) {
            case 1:
                return selected ? R.drawable.tab_flow_select : R.drawable.tab_flow_normal;
            case 2:
            case 16:
                return selected ? R.drawable.tab_wifi_select : R.drawable.tab_wifi_normal;
            case 3:
                return selected ? R.drawable.tab_video_select : R.drawable.tab_video_normal;
            case 4:
                return selected ? R.drawable.tab_news_select : R.drawable.tab_news_normal;
            case 5:
                return selected ? R.drawable.tab_idiom_select : R.drawable.tab_idiom_normal;
            case 14:
                return selected ? R.drawable.tab_chb_select : R.drawable.tab_chb_normal;
            default:
                return selected ? R.drawable.tab_tool_select : R.drawable.tab_tool_normal;
        }
    }

    /** One page a tab: the screen that the tab's id stands for. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles come first because the loop takes its length from them and passes each title to
        // pageFor for the fallback page.
        String[] titles = getTitles();
        if (!hasTabs(config)) {
            fragments.add(WiFiListMarketFragment.newInstance());
            fragments.add(ToolFragment.newInstance(true));
            fragments.add(MineFragment.newInstance(true));
            return fragments;
        }
        for (int i = 0; i < titles.length; i++) {
            TabBean tab = config.getList().get(i);
            // For example, a list with ids 1, 3 and 99 yields HomeStepFragment, a video
            // ContentPage and a TabPage showing the third tab's name.
            fragments.add(pageFor(tab == null ? 0 : tab.getId(), titles[i]));
        }
        return fragments;
    }

    /**
     * Ids 3 and 4 share ContentPage, which gets video set to true only for 3. Unknown ids fall
     * through to TabPage.
     */
    private static Fragment pageFor(int id, String title) {
        switch (id) {
            case 1:
                return HomeStepFragment.newInstance();
            case 2:
            case 16:
                return WiFiListMarketFragment.newInstance();
            case 3:
            case 4:
                return ContentPage.newInstance(id == 3);
            case 5:
                return new GuessIdiomFragment();
            default:
                return TabPage.newInstance(title);
        }
    }

    /** A tab was selected on the bar. */
    public void notifyTabSelected() {
    }

    public void onCenterTabSelected() {
        notifyTabSelected();
    }

    /** The page of a tab whose screen is not in the program yet: shows the tab's name. */
    public static class TabPage extends Fragment {

        public static TabPage newInstance(String title) {
            TabPage page = new TabPage();
            Bundle args = new Bundle();
            args.putString("title", title);
            page.setArguments(args);
            return page;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
            TextView titleView = view.findViewById(R.id.title);
            titleView.setText(getArguments() == null ? "" : getArguments().getString("title", ""));
            return view;
        }
    }

    /**
     * The video (3) and news (4) tabs: the content SDK's list; an item watched or read for READ_SECONDS or more
     * asks for the reading reward (DpRewardEvent type 1 with the item's id).
     */
    public static class ContentPage extends Fragment {

        static final int READ_SECONDS = 10;

        public static ContentPage newInstance(boolean video) {
            ContentPage page = new ContentPage();
            Bundle args = new Bundle();
            args.putBoolean("video", video);
            page.setArguments(args);
            return page;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return ContentSdk.createView(requireContext(), requireArguments().getBoolean("video"), (id, seconds) -> {
                if (seconds >= READ_SECONDS) {
                    EventBus.getDefault().post(new DpRewardEvent(1, id));
                }
            });
        }
    }
}
