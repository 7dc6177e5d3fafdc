/*
 * Binds each check item of the WiFi security scan to an item_wifi_detect_safe row. The look
 * depends only on the item's load time and status. DetectPresenter counts load times down and asks
 * for the row to be redrawn when an item reaches zero.
 */
package com.garrilix.wifi.s.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WiFiSafeBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One check item of the WiFi security scan: "checking" while its load time runs, then its status text with a
 * tick (safe) or a cross.
 */
public class SafeListItemBinder extends ItemViewBinder<WiFiSafeBean.SafeListBean, SafeListItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_wifi_detect_safe, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WiFiSafeBean.SafeListBean item) {
        holder.nameTv.setText(item.getName());
        // While the load time is above zero, the row shows the checking text and loading icon,
        // whatever the status is.
        if (item.getLoadTime() > 0) {
            holder.statusTv.setText(R.string.detect_checking);
            holder.statusIv.setImageResource(R.mipmap.wifi_safe_loading_tool);
        } else {
            // Once the load time is zero, the server's status text is shown. A true status gets
            // the tick icon; false gets the cross.
            holder.statusTv.setText(item.getStatus_text());
            holder.statusIv.setImageResource(item.isStatus() ? R.mipmap.wifi_safe_gou_tool : R.mipmap.wifi_safe_cha_tool);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView statusTv;
        final ImageView statusIv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            statusIv = itemView.findViewById(R.id.statusIv);
        }
    }
}
