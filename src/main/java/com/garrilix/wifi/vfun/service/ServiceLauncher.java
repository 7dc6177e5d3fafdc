/*
 * A lazily created, synchronized singleton holding the application context. setContext must be
 * called before startService, which builds an explicit intent for the given service class.
 */
package com.garrilix.wifi.vfun.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/** Starts the phone tools' services from the application context it was given. */
public class ServiceLauncher {

    private static ServiceLauncher instance;
    private Context context;

    public static synchronized ServiceLauncher getInstance() {
        if (instance == null) {
            instance = new ServiceLauncher();
        }
        return instance;
    }

    public void setContext(Context context) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public void startService(Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
