package com.garrilix.wifi.v.sample.fragment;

import com.garrilix.wifi.v.sample.adapter.WiFiListAdapter;
import com.garrilix.wifi.v.sample.bean.AccessPoint;

/**
 * The connect button of a WiFi row: handled as a tap on the row by the list's fragment.
 */
public class WiFiItemActionListener implements WiFiListAdapter.OnItemClickListener {

    private final WiFiListMarketFragment fragment;

    public WiFiItemActionListener(WiFiListMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AccessPoint accessPoint) {
        fragment.onWifiItemClick(accessPoint);
    }
}
