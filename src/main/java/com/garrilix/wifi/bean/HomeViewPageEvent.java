package com.garrilix.wifi.bean;

/**
 * Asks the home screen to switch tab. The idiom (CCY), CHB and video pages are looked up by their
 * tab; any other position, and the video page when there is no video tab, is used as the tab
 * index itself.
 */
public class HomeViewPageEvent {
    public static final int HOME_VIDEO_PAGE = 1;
    public static final int HOME_DT_PAGE = 2;
    public static final int HOME_HBQ_PAGE = 3;
    public static final int HOME_CCY_PAGE = 5;
    public static final int HOME_CHB_PAGE = 14;

    private final int position;

    public HomeViewPageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
