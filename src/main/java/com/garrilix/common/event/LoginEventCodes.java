package com.garrilix.common.event;

/**
 * The positions that sign-in requests name, so each answer finds the screen that asked.
 */
public class LoginEventCodes {
    /** The WeChat bind requested from the login screen. */
    public static final int WECHAT_BIND_POSITION = 1;
}
