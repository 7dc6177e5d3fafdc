package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home feed's header tasks.
 */
public class MainBatteryHeaderTaskBeanList {

    private List<MainHeaderTaskBean> list;

    public List<MainHeaderTaskBean> getList() {
        return list;
    }
}
