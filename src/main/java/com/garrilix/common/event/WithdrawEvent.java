package com.garrilix.common.event;

import com.garrilix.common.bean.walk.HomeTask;

/**
 * Posted by the new user's withdraw task row ("xinrentixian") when it is no direct withdraw: the home feed plays
 * its video and then opens the withdraw.
 */
public class WithdrawEvent {

    private final HomeTask.DataBean.ListBean task;

    public WithdrawEvent(HomeTask.DataBean.ListBean task) {
        this.task = task;
    }

    public HomeTask.DataBean.ListBean getTask() {
        return task;
    }
}
