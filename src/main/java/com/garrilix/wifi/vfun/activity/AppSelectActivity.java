/*
 * Edits one of two stored package lists, chosen by the TYPE_SCREEN passed to launch. onCreate
 * reads the list from the app_select preferences and builds one row per installed app, with the
 * box checked for apps on the list. The adapter flips flags in the same apps list, and onPause
 * writes the checked packages back, so the list is saved whenever the screen leaves the
 * foreground. Other code reads the list through loadPackages.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.vfun.adapter.AppSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's lists of apps a tool leaves alone: the security scan's whitelist and the boost's ignore list. Shows
 * the installed apps with those on the list checked; the list is saved as the user leaves.
 */
public class AppSelectActivity extends BaseFragmentActivity {

    /**
     * Each constant's name is the preferences key, so renaming a constant would lose the list
     * stored under the old name.
     */
    public enum TYPE_SCREEN {
        WHILE_LIST_VIRUS,
        IGNORE
    }

    private static final String EXTRA_TYPE = "app select type";

    private TYPE_SCREEN type;
    private final List<TaskInfo> apps = new ArrayList<>();

    public static void launch(Context context, TYPE_SCREEN type) {
        Intent intent = new Intent(context, AppSelectActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /** The packages on the list. */
    public static Set<String> loadPackages(Context context, TYPE_SCREEN type) {
        // Returns a copy rather than the set getStringSet gave, so callers may change it freely;
        // with nothing saved the result is empty.
        return new HashSet<>(context.getSharedPreferences("app_select", Context.MODE_PRIVATE)
                .getStringSet(type.name(), Collections.emptySet()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_select);
        // Any value other than IGNORE gets the white-list title and tip below; launch always puts
        // a type in the intent.
        type = (TYPE_SCREEN) getIntent().getSerializableExtra(EXTRA_TYPE);

        View back = findViewById(R.id.im_back_toolbar);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_toolbar)).setText(type == TYPE_SCREEN.IGNORE ? R.string.ignore_list : R.string.white_list);
        ((TextView) findViewById(R.id.tv_app_select_tip)).setText(type == TYPE_SCREEN.IGNORE
                ? R.string.ignore_list_tip : R.string.white_list_tip);

        Set<String> listed = loadPackages(this, type);
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // System apps and this app itself are left out, so neither can be put on either list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getPackageName())) {
                continue;
            }
            TaskInfo app = new TaskInfo();
            app.setTitle(String.valueOf(info.loadLabel(pm)));
            app.setPackageName(info.packageName);
            app.setChceked(listed.contains(info.packageName));
            apps.add(app);
        }
        // Rows are sorted by label ignoring case, so "alpha" comes before "Beta". This happens
        // before the adapter is made because the adapter shows this list in its order.
        Collections.sort(apps, (first, second) -> first.getTitle().compareToIgnoreCase(second.getTitle()));
        RecyclerView list = findViewById(R.id.rcv_app);
        list.setAdapter(new AppSelectAdapter(this, AppSelectAdapter.TYPE_SELECT.CHECK_BOX, apps));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The saved set is rebuilt from the checked flags of all rows and replaces the stored one
        // whole, so an unchecked app drops off the list.
        Set<String> listed = new HashSet<>();
        for (TaskInfo app : apps) {
            if (app.isChceked()) {
                listed.add(app.getPackageName());
            }
        }
        getSharedPreferences("app_select", MODE_PRIVATE).edit().putStringSet(type.name(), listed).apply();
    }
}
