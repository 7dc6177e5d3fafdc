/*
 * Keeps one shared instance whose exit asks the activity manager for each of the app's tasks,
 * finishes each task and removes it from recents, and then kills the process. The other exit
 * methods lead to it, and one of them first finishes a given activity.
 */
package com.garrilix.wifi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.garrilix.AppApplication;

import java.util.List;

/**
 * Ends the program: finishes every task of the app (and with them its activities), then ends the
 * process.
 */
public class AppExitManager {

    /**
     * volatile makes the double-checked creation below hand other threads a fully built instance.
     */
    private static volatile AppExitManager instance;

    public static AppExitManager getInstance() {
        if (instance == null) {
            synchronized (AppExitManager.class) {
                if (instance == null) {
                    instance = new AppExitManager();
                }
            }
        }
        return instance;
    }

    public void exit() {
        Context context = AppApplication.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        }
        // Runs straight after the task requests; nothing after it runs in this process.
        Process.killProcess(Process.myPid());
    }

    public void exit(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        exit();
    }

    public void exitApp() {
        exit();
    }
}
