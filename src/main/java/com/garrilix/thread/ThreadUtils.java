package com.garrilix.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the main thread (through a Handler on the main looper) or on a small background
 * pool. postDelayed is the main-thread implementation; postMainDelayed, runDelayed and
 * executeDelayed are the names other callers use for it.
 */
public class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ScheduledExecutorService background = Executors.newScheduledThreadPool(2,
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "garrilix-bg");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    public static void postDelayed(DelayedTask task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postMainDelayed(DelayedTask task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runDelayed(DelayedTask task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void executeDelayed(DelayedTask task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /**
     * Runs the task on the background pool at once.
     */
    public static void post(DelayedTask task) {
        background.execute(task);
    }

    public static void postBackgroundDelayed(DelayedTask task, long delayMillis) {
        background.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
