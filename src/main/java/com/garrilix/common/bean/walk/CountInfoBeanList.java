package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * One page of the earnings records.
 */
public class CountInfoBeanList {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
