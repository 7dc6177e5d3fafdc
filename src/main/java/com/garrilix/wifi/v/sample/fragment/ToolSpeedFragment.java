package com.garrilix.wifi.v.sample.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;

import com.garrilix.wifi.R;

import java.util.List;

/**
 * 手机加速: the memory in use and the apps running in the background; speeding up closes them and tells how
 * many were closed and how much memory came free.
 */
public class ToolSpeedFragment extends ToolJobFragment {

    public static ToolSpeedFragment newInstance(boolean isTab) {
        ToolSpeedFragment fragment = new ToolSpeedFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTab", isTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int titleRes() {
        return R.string.tool_speed_title;
    }

    @Override
    protected int actionRes() {
        return R.string.tool_speed_start;
    }

    @Override
    protected int runningRes() {
        return R.string.tool_speed_running;
    }

    @Override
    protected void showReadings(Context context) {
        ActivityManager.MemoryInfo memory = DeviceReadings.memory(context);
        figureTv.setText(memory.totalMem <= 0 ? getString(R.string.tool_no_reading)
                : getString(R.string.tool_speed_used, DeviceReadings.usedPercent(memory)));
        figureLabelTv.setText(getString(R.string.tool_speed_used_label, Formatter.formatFileSize(context, memory.totalMem)));
        List<String> apps = DeviceReadings.backgroundApps(context);
        statusTv.setText(getString(R.string.tool_speed_apps, apps.size()));
        detailTv.setText(lines(DeviceReadings.labels(context, apps)));
    }

    @Override
    protected String work(Context context) {
        long availBefore = DeviceReadings.memory(context).availMem;
        int closed = DeviceReadings.closeApps(context, DeviceReadings.backgroundApps(context));
        long freed = Math.max(0, DeviceReadings.memory(context).availMem - availBefore);
        return context.getString(R.string.tool_speed_done, closed, Formatter.formatFileSize(context, freed));
    }
}
