package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home feed's header entry (type 1): the user's data and the step count shown with it.
 */
public class HomeMainUserInfo {

    private HomeMainUserDataBean data;

    private int stepSum;

    private HomeSignTask homeSignTask;

    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public HomeSignTask getHomeSignTask() {
        return homeSignTask;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
