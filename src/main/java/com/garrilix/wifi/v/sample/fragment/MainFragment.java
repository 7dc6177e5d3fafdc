/*
 * Fills the cooling screen of the shared tool flow with its title, button and running texts and
 * two steps: showReadings writes the battery temperature and background apps into the inherited
 * views, and work closes those apps and returns the summary.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.content.Context;

import com.garrilix.wifi.R;

import java.util.List;

/**
 * 手机降温: the battery's temperature and the apps running in the background, which keep the phone warm;
 * cooling down closes them.
 */
public class MainFragment extends ToolJobFragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.cool_title;
    }

    @Override
    protected int actionRes() {
        return R.string.cool_start;
    }

    @Override
    protected int runningRes() {
        return R.string.cool_running;
    }

    @Override
    protected void showReadings(Context context) {
        float temperature = DeviceReadings.batteryTemperature(context);
        // A NaN temperature, when no battery broadcast is available, shows the no-reading text
        // instead of a number.
        figureTv.setText(Float.isNaN(temperature) ? getString(R.string.tool_no_reading)
                : getString(R.string.cool_temperature, temperature));
        figureLabelTv.setText(R.string.cool_temperature_label);
        List<String> apps = DeviceReadings.backgroundApps(context);
        statusTv.setText(getString(R.string.cool_apps, apps.size()));
        detailTv.setText(lines(DeviceReadings.labels(context, apps)));
    }

    @Override
    protected String work(Context context) {
        // The app list is read again here, so the apps closed are those running now rather than
        // the ones last shown; apps the system refused are not counted.
        int closed = DeviceReadings.closeApps(context, DeviceReadings.backgroundApps(context));
        return context.getString(R.string.cool_done, closed);
    }
}
