package com.garrilix.wifi.v.sample.fragment;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.list.sample.utils.TrafficHelper;
import com.garrilix.wifi.v.sample.AppUseDetailActivity;
import com.garrilix.wifi.v.sample.bean.PackageLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Traffic rank of the apps: the bytes each app moved on the mobile network and on WiFi in the period of the
 * argument "DateType" (1 today, 2 this month), most first. A row opens the app's usage detail.
 */
public class TrafficFragment extends Fragment {

    public static final int DATE_TODAY = 1;
    public static final int DATE_MONTH = 2;

    private TextView totalTv;
    private TextView emptyTv;
    private BaseRecyclerAdapter<PackageLocal> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic, container, false);
        int dateType = getArguments() == null ? DATE_TODAY : getArguments().getInt("DateType", DATE_TODAY);
        view.findViewById(R.id.back_iv).setOnClickListener(v -> requireActivity().finish());
        ((TextView) view.findViewById(R.id.titleTv)).setText(dateType == DATE_MONTH ? R.string.traffic_rank_month : R.string.traffic_rank_today);
        totalTv = view.findViewById(R.id.totalTv);
        emptyTv = view.findViewById(R.id.emptyTv);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(getContext()));
        adapter = new BaseRecyclerAdapter<PackageLocal>(getContext(), R.layout.item_traffic_rank) {
            @Override
            public void convert(ItemViewHolder holder, PackageLocal item, int position) {
                Context context = holder.getItemView().getContext();
                ImageView iconIv = holder.findView(R.id.iconIv);
                try {
                    iconIv.setImageDrawable(context.getPackageManager().getApplicationIcon(item.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    iconIv.setImageResource(R.drawable.traffic_app_icon);
                }
                holder.setText(R.id.rankTv, String.valueOf(position + 1));
                holder.setText(R.id.nameTv, item.getAppName());
                holder.setText(R.id.flowTv, context.getString(R.string.traffic_app_flow,
                        Formatter.formatFileSize(context, item.getMobileBytes()),
                        Formatter.formatFileSize(context, item.getWifiBytes())));
                holder.setText(R.id.totalTv, Formatter.formatFileSize(context, item.getTotalBytes()));
                holder.getItemView().setOnClickListener(v -> {
                    Intent intent = new Intent(context, AppUseDetailActivity.class);
                    intent.putExtra("PackageLocal", item);
                    startActivity(intent);
                });
            }
        };
        recyclerView.setAdapter(adapter);
        loadRank(dateType);
        return view;
    }

    private void loadRank(int dateType) {
        Context context = requireContext();
        long end = System.currentTimeMillis();
        long start = getStartTime(dateType);
        TrafficHelper helper = new TrafficHelper((NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE));
        Map<Integer, Long> mobile = helper.getMobileBytesByUid(context, start, end);
        Map<Integer, Long> wifi = helper.getWifiBytesByUid(start, end);
        totalTv.setText(getString(R.string.traffic_total,
                Formatter.formatFileSize(context, sum(mobile)), Formatter.formatFileSize(context, sum(wifi))));
        List<PackageLocal> rank = rank(context.getPackageManager(), mobile, wifi);
        adapter.setData(rank);
        emptyTv.setVisibility(rank.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Where the period of a DateType starts: the first day of the month for 2, else midnight today. */
    static long getStartTime(int dateType) {
        return dateType == DATE_MONTH ? TrafficHelper.getMonthStartTime() : TrafficHelper.getTodayStartTime();
    }

    static long sum(Map<Integer, Long> bytes) {
        long total = 0;
        for (long value : bytes.values()) {
            total += value;
        }
        return total;
    }

    /** One row per app uid that moved bytes, named by its (first) package, most bytes first. */
    static List<PackageLocal> rank(PackageManager pm, Map<Integer, Long> mobile, Map<Integer, Long> wifi) {
        Set<Integer> uids = new HashSet<>(mobile.keySet());
        uids.addAll(wifi.keySet());
        List<PackageLocal> rank = new ArrayList<>();
        for (int uid : uids) {
            String[] packages = pm.getPackagesForUid(uid);
            if (packages == null || packages.length == 0) {
                continue;
            }
            long mobileBytes = mobile.containsKey(uid) ? mobile.get(uid) : 0;
            long wifiBytes = wifi.containsKey(uid) ? wifi.get(uid) : 0;
            if (mobileBytes + wifiBytes <= 0) {
                continue;
            }
            String appName = packages[0];
            try {
                ApplicationInfo info = pm.getApplicationInfo(packages[0], 0);
                appName = pm.getApplicationLabel(info).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // An app without a label is shown by its package name.
            }
            rank.add(new PackageLocal(appName, packages[0], mobileBytes, wifiBytes));
        }
        Collections.sort(rank, (a, b) -> Long.compare(b.getTotalBytes(), a.getTotalBytes()));
        return rank;
    }
}
