/*
 * Has no fields; the type alone carries the meaning.
 */
package com.garrilix.wifi.bean;

public class GuideFinishEvent {
}
