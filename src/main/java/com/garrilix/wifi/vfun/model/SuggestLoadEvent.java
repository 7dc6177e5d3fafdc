package com.garrilix.wifi.vfun.model;

/**
 * The result screen's list of suggested functions is in place.
 */
public class SuggestLoadEvent {
}
