package com.garrilix.common.event;

/**
 * Posted when a gold dialog closes, so whoever waits for it may go on.
 */
public class DismissEvent {
}
