/*
 * Binds WifiNetBean items to item_wifi_net rows of the tool-mode diagnosis list. The icon, title
 * and text are set on each bind. The status line shows only for an ended check that has a status,
 * coloured by its text.
 */
package com.garrilix.wifi.s.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WifiNetBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One row of the tool-mode network diagnosis (NetToolActivity): icon, title and result text;
 * once its check has ended, the status, red when it tells of a fault.
 */
public class NetItemViewBinder extends ItemViewBinder<WifiNetBean, NetItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_wifi_net, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WifiNetBean item) {
        // Every field is set on each bind, because holders are reused for other items.
        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(item.getTitle());
        holder.textView.setText(item.getItemText());
        // The status shows only when the check has ended and a status exists. Otherwise it is set
        // to GONE, so a recycled row does not keep the status of the item it showed before.
        if (item.isEnd() && item.getItemStatus() != null) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(item.getItemStatus());
            // The colour depends only on the status text: red when it contains "异常", green for any
            // other text.
            holder.statusView.setTextColor(item.getItemStatus().contains("异常")
                    ? Color.parseColor("#E53935") : Color.parseColor("#2E7D32"));
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView textView;
        final TextView statusView;

        /**
         * The four views are looked up once per holder, not on each bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_icon);
            titleView = itemView.findViewById(R.id.item_title);
            textView = itemView.findViewById(R.id.item_text);
            statusView = itemView.findViewById(R.id.item_status);
        }
    }
}
