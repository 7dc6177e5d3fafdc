package com.garrilix.wifi.bean;

/**
 * Row type of the WiFi detect list, shown by WifiDetectItemBinder.
 */
public class WifiDetectBean {
}
