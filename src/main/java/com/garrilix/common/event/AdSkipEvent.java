package com.garrilix.common.event;

/**
 * Posted when a reward video is skipped before its end.
 */
public class AdSkipEvent {
}
