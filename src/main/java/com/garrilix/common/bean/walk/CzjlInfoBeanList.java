package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * One page of the withdrawal records.
 */
public class CzjlInfoBeanList {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
