/*
 * Registers at run time for package-added and package-removed broadcasts and answers each one by
 * starting LoadAppListService through the shared ServiceLauncher.
 */
package com.garrilix.wifi.vfun.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garrilix.wifi.vfun.service.LoadAppListService;
import com.garrilix.wifi.vfun.service.ServiceLauncher;

/** An app installed or removed: the app lock's list of apps is loaded again. */
public class PackageRecerver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI; without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceLauncher launcher = ServiceLauncher.getInstance();
        // The launcher needs a context before startService, and setting it here covers the case
        // where nothing else has set it yet.
        launcher.setContext(context);
        launcher.startService(LoadAppListService.class);
    }
}
