package com.garrilix.walk.home.view.tab;

import android.app.Activity;

import com.garrilix.wifi.bean.TabConfigList;

/**
 * Holds the tab config a bottom bar is built from; subclasses turn it into titles, icons and pages
 * (their defaults while it is null or empty).
 */
public class BaseTabProvider {

    protected static final String TAG = "BaseTabProvider";

    protected TabConfigList mTabConfigList;

    public BaseTabProvider(Activity activity) {
    }

    /** A config is taken only when it holds at least one tab. */
    public boolean isConfigValid(TabConfigList config) {
        return config != null && config.getList() != null && !config.getList().isEmpty();
    }

    public void updateTabConfig(TabConfigList config) {
        mTabConfigList = config;
    }
}
