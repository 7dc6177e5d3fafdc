package com.garrilix.wifi.vfun.model;

/**
 * The user left the result screen with back.
 */
public class ResultBackEvent {
}
