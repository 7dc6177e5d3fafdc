package com.garrilix.common.bean.walk;

/**
 * Told after the home feed has loaded, so the floating views over it update.
 */
public class HomeUpdateFloatViewEvent {
}
