/*
 * Shows an app's daily usage summary as a MultiType row: the holder looks up the count and time
 * text views once, and each bind writes both through formatted string resources.
 */
package com.garrilix.wifi.v.sample.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.AppUseSum;
import com.garrilix.wifi.utils.TimeUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Summary row of an app's usage today: how often it was opened and how long it was in use.
 */
public class AppUseSumViewBinder extends ItemViewBinder<AppUseSum, AppUseSumViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_app_use_sum, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AppUseSum item) {
        // The open count is the format argument of app_use_count, so the string resource decides
        // the wording around the number.
        holder.countTv.setText(holder.itemView.getContext().getString(R.string.app_use_count, item.getSumNumber()));
        // The total time is first turned into text by TimeUtils.formatRemainTime and then placed
        // into app_use_time, so this resource takes a string argument, not a number.
        holder.timeTv.setText(holder.itemView.getContext().getString(R.string.app_use_time,
                TimeUtils.formatRemainTime(item.getSumTime())));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView countTv;
        final TextView timeTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            countTv = itemView.findViewById(R.id.countTv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }
    }
}
