package com.garrilix.wifi.vfun.data;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.garrilix.wifi.bean.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends the background processes of the picked apps.
 */
public class ProcessKillTask extends AsyncTask<Void, Void, Void> {

    private final ActivityManager activityManager;
    private final List<TaskInfo> picked = new ArrayList<>();

    public ProcessKillTask(Context context, List<TaskInfo> tasks) {
        activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The list is the one on screen: the picks are taken now
        for (TaskInfo task : tasks) {
            if (task.isChceked()) {
                picked.add(task);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (TaskInfo task : picked) {
            activityManager.killBackgroundProcesses(task.getPackageName());
        }
        return null;
    }
}
