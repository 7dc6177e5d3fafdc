/*
 * Wraps a list of TabBean; setList replaces the reference rather than copying the contents.
 */
package com.garrilix.wifi.bean;

import java.util.List;

public class TabConfigList {
    private List<TabBean> list;

    public List<TabBean> getList() {
        return list;
    }

    public void setList(List<TabBean> list) {
        this.list = list;
    }
}
