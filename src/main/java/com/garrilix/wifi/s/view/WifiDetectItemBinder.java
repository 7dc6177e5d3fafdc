/*
 * Binds the head row of the WiFi detect list, whose title is the SSID of the current connection.
 */
package com.garrilix.wifi.s.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.utils.NetworkUtils4;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The head row of the WiFi detect list: the network being checked.
 */
public class WifiDetectItemBinder extends ItemViewBinder<WifiDetectBean, WifiDetectItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_wifi_detect_head, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WifiDetectBean item) {
        // The bean is not read. The SSID is fetched from NetworkUtils4 at bind time, so the row
        // shows whichever network is connected when it is bound.
        holder.titleTv.setText(NetworkUtils4.getSsid(holder.itemView.getContext()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }
}
