/*
 * Shows the head row of an app's traffic detail. The holder looks up four views once, and each
 * bind loads the app's icon from the package manager, shows its label and package name, and
 * formats its mobile and Wi-Fi byte counts into one line.
 */
package com.garrilix.wifi.v.sample.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.bean.PackageLocal;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Head row of an app's usage detail: its icon, name, package and the traffic it used in the ranked period.
 */
public class PackageLocalViewBinder extends ItemViewBinder<PackageLocal, PackageLocalViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_package_local, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PackageLocal item) {
        Context context = holder.itemView.getContext();
        try {
            // The icon is looked up by package name. If the app is not installed, the lookup
            // throws NameNotFoundException and the bundled traffic_app_icon is shown instead, so a
            // removed app still gets a complete row.
            holder.iconIv.setImageDrawable(context.getPackageManager().getApplicationIcon(item.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.iconIv.setImageResource(R.drawable.traffic_app_icon);
        }
        holder.nameTv.setText(item.getAppName());
        holder.packageTv.setText(item.getPackageName());
        // Mobile bytes come first and Wi-Fi bytes second, matching the argument order of
        // traffic_app_flow. Formatter.formatFileSize scales each count to a readable unit, so a
        // count in the millions shows in MB rather than as raw bytes.
        holder.flowTv.setText(context.getString(R.string.traffic_app_flow,
                Formatter.formatFileSize(context, item.getMobileBytes()),
                Formatter.formatFileSize(context, item.getWifiBytes())));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;
        final TextView packageTv;
        final TextView flowTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            packageTv = itemView.findViewById(R.id.packageTv);
            flowTv = itemView.findViewById(R.id.flowTv);
        }
    }
}
