package com.garrilix.common.bean.walk;

/**
 * The reward of a flow task: the gold it gave, as the server writes it.
 */
public class FlowRewardBean {

    private String gold;

    public String getGold() {
        return gold;
    }
}
