package com.garrilix.common.event;

/**
 * The positions that sign-in requests name, so each answer finds the screen that asked.
 */
public class LoginEventCodes {
    /** The WeChat bind requested from the login screen. */
    public static final int WECHAT_BIND_POSITION = 1;

    /** The reward-video position of the home task rows. */
    public static final int REWARD_AD_CODE = 1001;

    /** The position the home task rows pass on to the pages they open. */
    public static final int TASK_MODULE = 1002;

    /** The reward-video position of the floating red packet. */
    public static final int EVENT_CODE = 1003;

    /** The lucky red packet of the home header. */
    public static final int TYPE_SQHB = 1004;
    /** The reward-video position of the home feed's coin reward. */
    public static final int REWARD_COIN = 1005;

    private final boolean show;
    private final String action;
    private final int type;
    private final String data;

    /** Posted as an event: the header's lucky red packet can be opened. */
    public LoginEventCodes(boolean show, String action, int type, String data) {
        this.show = show;
        this.action = action;
        this.type = type;
        this.data = data;
    }

    /** A ContinueEvent's code when the reward video of REWARD_AD_CODE has ended (the watch-videos-then-withdraw progress). */
    public static final int VIDEO_END = REWARD_AD_CODE;

    /** The reward-video position of the home cash popup (HomeRtaWithdrawDialog): its end lets the withdrawal go on. */
    public static final int HOME_SIGN_IN = 1006;
}
