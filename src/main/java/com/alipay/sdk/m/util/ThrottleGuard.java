/*
 * Reports whether the previous unthrottled call came less than three seconds ago, using time since
 * boot so that wall-clock changes do not affect it.
 */
package com.alipay.sdk.m.util;

import android.os.SystemClock;

/**
 * 一个限流的工具类
 */
public class ThrottleGuard {
    public static long lastCallTime = -1L;

    public static synchronized boolean isThrottled(){
        // 获取开机到当前时间的毫秒值
        long ms = SystemClock.elapsedRealtime();
        // 限流三秒内多次调用
        if (ms - lastCallTime < 3000L) {
            return true;
        }
        // Only unthrottled calls move the window; for example, calls at 0, 2000 and 3500 ms are
        // allowed, throttled and allowed.
        lastCallTime = ms;
        // 未限流
        return false;
    }
}
