package com.garrilix.wifi.vfun.utils;

/** The phone tools' functions. */
public class Config {

    public enum FUNCTION {
        SMART_CHARGE
    }
}
