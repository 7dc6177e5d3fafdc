package com.garrilix.common.bean.walk;

/**
 * Posted when the user's gold changed (a reward or a withdrawal): the screens showing it read it anew.
 */
public class GoldUpdateEvent {
}
