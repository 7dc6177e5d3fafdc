package com.garrilix.common.bean;

/**
 * The RTA check's answer: whether the user is a target user (who gets the target withdrawal).
 */
public class RtaIsTargetBean {

    private boolean is_rta_target;

    public boolean getIs_rta_target() {
        return is_rta_target;
    }
}
