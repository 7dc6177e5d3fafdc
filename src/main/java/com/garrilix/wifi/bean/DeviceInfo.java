package com.garrilix.wifi.bean;

/**
 * A device on the WiFi network, read from the "DeviceInfos" JSON extra.
 */
public class DeviceInfo {
    public String mIp;
    public String mDeviceName;

    public DeviceInfo(String ip, String deviceName) {
        this.mIp = ip;
        this.mDeviceName = deviceName;
    }
}
