package com.garrilix.wifi.bean;

/**
 * One withdraw record; the record list hands these to RecordAdapter.
 */
public class CzjlInfo {
}
