package com.garrilix.common.bean.walk;

/**
 * The home feed's header entry (type 1): the user's data and the step count shown with it.
 */
public class HomeMainUserInfo {

    private HomeMainUserDataBean data;

    private int stepSum;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }
}
