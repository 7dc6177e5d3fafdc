/*
 * Builds a list of running apps off the main thread. doInBackground reads the IGNORE list and the
 * running package names, then skips ignored, unknown and system packages. It publishes each kept
 * app's label, then pauses briefly. AsyncTask delivers each label to ScanCallback.onScanProgress
 * and the final list to onScanComplete, both on the main thread.
 */
package com.garrilix.wifi.vfun.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.garrilix.AppApplication;
import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.v.sample.fragment.DeviceReadings;
import com.garrilix.wifi.vfun.activity.AppSelectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Finds the apps that are running (DeviceReadings.backgroundApps), less the system's and those on the ignore list;
 * tells each app's name as it goes.
 */
public class RunningAppScanner extends AsyncTask<Void, String, List<TaskInfo>> {

    /** Time each found app's name stays on the scan animation. */
    private static final long STEP_MILLIS = 150;

    public interface ScanCallback {
        void onScanProgress(String label);

        void onScanComplete(List<TaskInfo> results);
    }

    private final ScanCallback callback;

    public RunningAppScanner(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        Context context = AppApplication.getContext();
        PackageManager pm = context.getPackageManager();
        Set<String> ignored = AppSelectActivity.loadPackages(context, AppSelectActivity.TYPE_SCREEN.IGNORE);
        List<TaskInfo> results = new ArrayList<>();
        for (String packageName : DeviceReadings.backgroundApps(context)) {
            if (ignored.contains(packageName)) {
                continue;
            }
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found, such as one uninstalled since it was listed, is
                // skipped with no pause.
                continue;
            }
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            TaskInfo task = new TaskInfo();
            task.setTitle(String.valueOf(info.loadLabel(pm)));
            task.setPackageName(packageName);
            results.add(task);
            // The label is sent before the pause, so each name shows for about STEP_MILLIS; ten
            // kept apps make the scan last at least 1.5 seconds.
            publishProgress(task.getTitle());
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the apps found so far are returned and the rest of
                // the packages are not checked.
                return results;
            }
        }
        return results;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        callback.onScanProgress(values[0]);
    }

    @Override
    protected void onPostExecute(List<TaskInfo> results) {
        callback.onScanComplete(results);
    }
}
