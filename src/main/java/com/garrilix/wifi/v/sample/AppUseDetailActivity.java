/*
 * Shows one app's usage details in a single list: a header built from the launching intent's
 * PackageLocal extra, a summary of use count and total time, then one row per usage record.
 * onCreate builds the views and adapter first, and then loadData asks UsageTimeManager for data
 * and fills the shared items list. The adapter picks a view binder for each item by its class, so
 * the three item types can sit in one list.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.AppUseSum;
import com.garrilix.wifi.bean.HomeMainAppTaskInfo;
import com.garrilix.wifi.used.time.UsageTimeManager;
import com.garrilix.wifi.v.sample.bean.PackageLocal;
import com.garrilix.wifi.v.sample.view.AppUseSumViewBinder;
import com.garrilix.wifi.v.sample.view.PackageLocalViewBinder;
import com.garrilix.wifi.used.time.HomeAppUsageDetail;
import com.garrilix.wifi.v.sample.view.AppUsageTimeViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 应用使用时长详情
 */
public class AppUseDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    public TextView headTitleView;
    public RecyclerView recyclerView;

    /**
     * Created in initViews; loadData refreshes it only when it is already non-null, so loadData
     * alone fills items without showing them.
     */
    public MultiTypeAdapter adapter;
    public List<Object> items = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_app_use_detail);
        // initViews must run before loadData, because loadData writes to headTitleView and pushes
        // items into the adapter, and initViews creates both.
        initViews();
        loadData();
    }

    public final void loadData() {
        // Without an intent, or without a PackageLocal extra, there is nothing to show, so the
        // screen closes instead of showing an empty list.
        if (getIntent() == null) {
            finish();
            return;
        }
        PackageLocal packageLocal = getIntent().getParcelableExtra("PackageLocal");
        if (packageLocal == null) {
            finish();
            return;
        }

        headTitleView.setText(packageLocal.getAppName());

        UsageTimeManager utnManager = UsageTimeManager.getInstance(this);
        // Refreshes the manager's data before the task list and the detail list are read below.
        utnManager.queryUsage(0, 1);

        // The order of adds fixes the row order: the header first, then the summary, then the
        // detail rows.
        items.clear();
        items.add(packageLocal);
        AppUseSum appUseSum = new AppUseSum();
        String packageName = packageLocal.getPackageName();
        List<HomeMainAppTaskInfo> info = utnManager.getAppTaskInfoList();
        // Takes the first task entry whose package name matches; if none matches, the summary is
        // still added with AppUseSum's default values.
        for (HomeMainAppTaskInfo childInfo : info) {
            if (childInfo.getmPackageName().equals(packageName)) {
                appUseSum.setSumNumber(childInfo.getmUsedCount());
                appUseSum.setSumTime(childInfo.getmUsedTime());
                break;
            }
        }
        items.add(appUseSum);
        List<HomeAppUsageDetail> detailList = utnManager.getUsageDetailList(packageName);
        items.addAll(detailList);

        // The adapter gets the same list object, so later changes to items show after the next
        // notify call.
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public final void initViews() {
        View backIv = findViewById(R.id.back_iv);
        headTitleView = findViewById(R.id.headTitleTv);
        recyclerView = findViewById(R.id.recyclerView);

        backIv.setOnClickListener(this);

        adapter = new MultiTypeAdapter();
        adapter.register(PackageLocal.class, new PackageLocalViewBinder());
        adapter.register(AppUseSum.class, new AppUseSumViewBinder());
        adapter.register(HomeAppUsageDetail.class, new AppUsageTimeViewBinder());
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));

        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }
}
