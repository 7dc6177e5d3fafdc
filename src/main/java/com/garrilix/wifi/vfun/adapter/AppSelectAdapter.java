/*
 * Shows app rows for a list of TaskInfo. Each bind sets the label and loads the icon by package
 * name. With CHECK_BOX, it also shows a checkbox whose clicks write into that row's TaskInfo. The
 * list is held by reference, so the caller sees the checked flags without any callback.
 */
package com.garrilix.wifi.vfun.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TaskInfo;

import java.util.List;

/**
 * A list of apps, each with its icon and name; with CHECK_BOX each can be picked (TaskInfo.chceked).
 */
public class AppSelectAdapter extends RecyclerView.Adapter<AppSelectAdapter.Holder> {

    public enum TYPE_SELECT {
        CHECK_BOX,
        NONE
    }

    private final Context context;
    private final TYPE_SELECT type;
    private final List<TaskInfo> tasks;

    public AppSelectAdapter(Context context, TYPE_SELECT type, List<TaskInfo> tasks) {
        this.context = context;
        this.type = type;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TaskInfo task = tasks.get(position);
        holder.title.setText(task.getTitle());
        try {
            holder.icon.setImageDrawable(context.getPackageManager().getApplicationIcon(task.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            // An app removed since the list was built has no icon to load, so a stock Android icon
            // stands in.
            holder.icon.setImageResource(R.drawable.ic_android_white_24dp);
        }
        holder.check.setVisibility(type == TYPE_SELECT.CHECK_BOX ? View.VISIBLE : View.GONE);
        // The box is set from the item on each bind, because a recycled holder would otherwise
        // still show the previous row's state.
        holder.check.setChecked(task.isChceked());
        // A click listener is used, not a change listener, so the setChecked above does not write
        // a stale state into the new item. The lambda is replaced on each bind, so it always
        // writes to the current row's item.
        holder.check.setOnClickListener(v -> task.setChceked(holder.check.isChecked()));
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.im_app_icon);
            title = view.findViewById(R.id.tv_app_name);
            check = view.findViewById(R.id.cb_app_select);
        }
    }
}
