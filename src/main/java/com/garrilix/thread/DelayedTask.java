package com.garrilix.thread;

/**
 * A piece of work handed to {@link ThreadUtils}; callers subclass it and write run().
 */
public abstract class DelayedTask implements Runnable {
}
