package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.garrilix.AppApplication;
import com.garrilix.wifi.vfun.activity.AntivirusActivity;
import com.garrilix.wifi.vfun.activity.PhoneBoostActivity;
import com.garrilix.wifi.vfun.model.FunctionSelectEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The phone tools' events: each goes out on the EventBus, and a picked function (FunctionSelectEvent) has its
 * screen opened.
 */
public class EventManager {

    private static EventManager instance;

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
        if (event instanceof FunctionSelectEvent) {
            open(((FunctionSelectEvent) event).getFunction());
        }
    }

    /** A function without a screen here (deep clean, smart charge) opens nothing. */
    private void open(Config.FUNCTION function) {
        // The screen that posted the event is closing: the function's screen starts from the application
        Context context = new ContextWrapper(AppApplication.getContext()) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        switch (function) {
            case PHONE_BOOST:
            case CPU_COOLER:
            case POWER_SAVING:
                PhoneBoostActivity.launch(context, function);
                break;
            case ANTIVIRUS:
                context.startActivity(new Intent(context, AntivirusActivity.class));
                break;
            default:
                break;
        }
    }
}
