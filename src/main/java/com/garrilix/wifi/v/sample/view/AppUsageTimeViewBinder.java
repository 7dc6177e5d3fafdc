/*
 * Shows one stretch of foreground use as a MultiType list row: the binder inflates the row layout,
 * its holder looks up the two text views once, and each bind fills them from the item's start and
 * end times.
 */
package com.garrilix.wifi.v.sample.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.used.time.HomeAppUsageDetail;
import com.garrilix.wifi.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One foreground stretch of the app: from when to when, and how long.
 */
public class AppUsageTimeViewBinder extends ItemViewBinder<HomeAppUsageDetail, AppUsageTimeViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_app_usage_time, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeAppUsageDetail item) {
        // A new formatter is made on each bind, using the device locale and a 24-hour clock with
        // seconds. Only the time of day is shown, so a stretch that crosses midnight reads like
        // 23:59:50 - 00:00:10.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        holder.periodTv.setText(format.format(new Date(item.getStartTime())) + " - " + format.format(new Date(item.getEndTime())));
        // The duration is end minus start, in the same milliseconds given to Date above; for
        // example, a stretch from 10:00:00 to 10:05:30 passes 330000.
        holder.durationTv.setText(TimeUtils.formatRemainTime(item.getEndTime() - item.getStartTime()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView periodTv;
        final TextView durationTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            periodTv = itemView.findViewById(R.id.periodTv);
            durationTv = itemView.findViewById(R.id.durationTv);
        }
    }
}
