package com.garrilix.wifi.vfun.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.vfun.activity.AppSelectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The security scan: goes through the installed apps (not the system's, not this program, not those on the
 * whitelist) one every delay ms and judges each from the permissions it requests and where it was installed from.
 */
public class ScanTask extends AsyncTask<Void, String, Void> {

    public static final int CLEAN = 0;
    public static final int DANGEROUS = 1;
    public static final int VIRUS = 2;

    /** Permissions that let an app spend the user's money unseen: texts and calls. */
    private static final List<String> MONEY = Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE);

    /** Permissions that let an app read the user's private data. */
    private static final List<String> PRIVATE = Arrays.asList(Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);

    public interface ScanCallback {
        /**
         * content: the app being scanned; dangerous: its name when it was judged dangerous, else empty; virus: how
         * many virus apps so far; percentage: how far the scan is, 0 to 100.
         */
        void onProgressUpdated(String content, String dangerous, String virus, String percentage);

        void onScanCompleted(List<TaskInfo> dangerousTasks, List<TaskInfo> virusTasks);
    }

    private final Context context;
    private final long delay;
    private final ScanCallback callback;
    private final List<TaskInfo> dangerousTasks = new ArrayList<>();
    private final List<TaskInfo> virusTasks = new ArrayList<>();

    public ScanTask(Context context, long delay, ScanCallback callback) {
        this.context = context.getApplicationContext();
        this.delay = delay;
        this.callback = callback;
    }

    /**
     * An app installed from no store (no installer recorded) that may send texts or make calls is a virus; an app
     * that may send texts or make calls, or one from no store that may read private data, is dangerous.
     */
    public static int judge(String[] requestedPermissions, String installer) {
        boolean money = false;
        boolean privacy = false;
        if (requestedPermissions != null) {
            for (String permission : requestedPermissions) {
                money |= MONEY.contains(permission);
                privacy |= PRIVATE.contains(permission);
            }
        }
        boolean noStore = TextUtils.isEmpty(installer);
        if (money && noStore) {
            return VIRUS;
        }
        if (money || (noStore && privacy)) {
            return DANGEROUS;
        }
        return CLEAN;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        PackageManager pm = context.getPackageManager();
        Set<String> whitelist = AppSelectActivity.loadPackages(context, AppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS);
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName()) || whitelist.contains(info.packageName)) {
                continue;
            }
            apps.add(info);
        }
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo info = apps.get(i);
            TaskInfo task = new TaskInfo();
            task.setTitle(String.valueOf(info.applicationInfo.loadLabel(pm)));
            task.setPackageName(info.packageName);
            String dangerous = "";
            switch (judge(info.requestedPermissions, pm.getInstallerPackageName(info.packageName))) {
                case VIRUS:
                    virusTasks.add(task);
                    break;
                case DANGEROUS:
                    dangerousTasks.add(task);
                    dangerous = task.getTitle();
                    break;
                default:
                    break;
            }
            publishProgress(task.getTitle(), dangerous, String.valueOf(virusTasks.size()),
                    String.valueOf((i + 1) * 100 / apps.size()));
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        callback.onProgressUpdated(values[0], values[1], values[2], values[3]);
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onScanCompleted(dangerousTasks, virusTasks);
    }
}
