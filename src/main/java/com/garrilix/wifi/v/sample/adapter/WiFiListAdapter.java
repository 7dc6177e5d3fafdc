/*
 * Binds AccessPoint items to item_wifi_list rows and reports taps through three separate
 * listeners: the whole row, the connect button and the detail arrow. The adapter keeps its own
 * copy of the items, replaces it wholesale in setData and redraws every row on each change.
 * Listeners are read at tap time, so a listener set after binding still takes effect.
 */
package com.garrilix.wifi.v.sample.adapter;

import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.bean.AccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby networks of the WiFi list: signal, name, state (or security), a lock on secured
 * points, a connect button (free unlock on free points, none on the current network) and a
 * detail arrow.
 */
public class WiFiListAdapter extends RecyclerView.Adapter<WiFiListAdapter.ViewHolder> {

    /**
     * All three listeners share this one callback shape, and each receives the AccessPoint of the
     * tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(AccessPoint accessPoint);
    }

    /**
     * This is a private copy, so changes made after setData to the list passed in do not reach the
     * rows.
     */
    private final List<AccessPoint> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemClickListener itemActionListener;
    private OnItemClickListener detailClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemActionListener(OnItemClickListener listener) {
        itemActionListener = listener;
    }

    public void setOnDetailClickListener(OnItemClickListener listener) {
        detailClickListener = listener;
    }

    /** Shows list; null empties the list. */
    public void setData(List<AccessPoint> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Every row is rebound, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are enabled, and two points with equal
        // hash codes would share an id.
        return data.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccessPoint accessPoint = data.get(position);
        String status = accessPoint.getStatusText();
        // A row counts as the current network when its status contains the localized connected
        // string, and such rows hide the connect button.
        boolean connected = status.contains(holder.itemView.getContext().getString(R.string.network_wifi_status_connected));
        holder.nameTv.setText(accessPoint.label);
        // A row with an empty status shows the access point's summary instead.
        holder.statusTv.setText(status.isEmpty() ? accessPoint.summary : status);
        // Signal 0 to 3 bars, drawn lighter the weaker it is.
        holder.signalIv.setAlpha(0.4f + 0.2f * WifiManager.calculateSignalLevel(accessPoint.level, 4));
        holder.lockIv.setVisibility(accessPoint.isSecured() ? View.VISIBLE : View.GONE);
        holder.actionTv.setVisibility(connected ? View.GONE : View.VISIBLE);
        // Free points show the free-unlock text and other points show connect. The text is set
        // even when the button is hidden.
        holder.actionTv.setText(accessPoint.free ? R.string.wifi_list_free_connect : R.string.wifi_list_connect);
        // Listeners are set again on every bind, so a recycled row always reports the point it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(accessPoint);
            }
        });
        holder.actionTv.setOnClickListener(v -> {
            if (itemActionListener != null) {
                itemActionListener.onItemClick(accessPoint);
            }
        });
        holder.detailIv.setOnClickListener(v -> {
            if (detailClickListener != null) {
                detailClickListener.onItemClick(accessPoint);
            }
        });
    }

    /**
     * Looks up the row's six views once, when the row is created, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView signalIv;
        final TextView nameTv;
        final TextView statusTv;
        final ImageView lockIv;
        final TextView actionTv;
        final ImageView detailIv;

        ViewHolder(View itemView) {
            super(itemView);
            signalIv = itemView.findViewById(R.id.signalIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            lockIv = itemView.findViewById(R.id.lockIv);
            actionTv = itemView.findViewById(R.id.actionTv);
            detailIv = itemView.findViewById(R.id.detailIv);
        }
    }
}
