/*
 * Lists the details of one Wi-Fi access point, passed in the intent as the Parcelable extra
 * "AccessPoint", and lets the user forget it. onCreate builds the views. loadDetails turns the
 * access point into title/content DetailItem rows, and refreshAdapter binds them to the
 * RecyclerView, creating the adapter on first use and swapping its data afterwards. The row titled
 * "删除网络" acts as a delete button: its click calls forgetNetwork, which removes the saved
 * configuration through WifiManager and drops that row, or sends the user to system settings when
 * removal fails.
 */
package com.garrilix.wifi.v.sample;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.v.sample.bean.AccessPoint;
import com.garrilix.wifi.v.sample.bean.DetailItem;

import java.util.ArrayList;
import java.util.List;

public class WiFiDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter<DetailItem> detailAdapter;
    public List<DetailItem> details;
    public AccessPoint accessPoint;

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wifi_detail);
        initViews();
    }

    public final void initViews() {
        View backBtn = findViewById(R.id.back_iv);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        backBtn.setOnClickListener(this);
        loadDetails();
    }

    public final void loadDetails() {
        // Without an access point there is nothing to show, so the screen closes before any rows
        // are built.
        if (getIntent() == null || getIntent().getParcelableExtra("AccessPoint") == null) {
            finish();
            return;
        }
        details = new ArrayList<>();
        accessPoint = getIntent().getParcelableExtra("AccessPoint");
        // A null wifiInfo marks a network that is not the current connection. Such a network shows
        // only name, signal in dBm, security and MAC, and the delete row appears only when
        // isSaved() is true.
        if (accessPoint.wifiInfo == null) {
            details.add(new DetailItem("WiFi名称", accessPoint.ssid));
            details.add(new DetailItem("信号强度", accessPoint.level + "dbm"));
            details.add(new DetailItem("加密方式", AccessPoint.getSecurity(accessPoint.capabilities, accessPoint.networkType)));
            details.add(new DetailItem("WiFi Mac地址", accessPoint.macAddress));
            if (accessPoint.isSaved()) {
                details.add(new DetailItem("删除网络", ""));
            }
        } else {
            // 已连接wifi
            details.add(new DetailItem("WiFi名称", accessPoint.ssid));
            details.add(new DetailItem("信号强度", accessPoint.level + "dbm"));
            details.add(new DetailItem("加密方式", AccessPoint.getSecurity(accessPoint.capabilities, accessPoint.networkType)));
            // Link speed and assigned IP come from wifiInfo, so they are shown only here. The
            // delete row is always added and always last, which forgetNetwork relies on when it
            // drops the final row.
            details.add(new DetailItem("最大连接速度", accessPoint.wifiInfo.getLinkSpeed() + "mbps"));
            details.add(new DetailItem("分配的ip地址", formatIp(accessPoint.wifiInfo.getIpAddress())));
            details.add(new DetailItem("WiFi Mac地址", accessPoint.macAddress));
            details.add(new DetailItem("删除网络", ""));
        }
        refreshAdapter();
    }

    public final void refreshAdapter() {
        if (detailAdapter == null) {
            detailAdapter = new BaseRecyclerAdapter<DetailItem>(this, R.layout.item_wifi_detail, details) {
                @Override
                public void convert(ItemViewHolder holder, DetailItem item, int position) {
                    View itemView = holder.getView(R.id.itemView);
                    TextView titleTv = (TextView) holder.getView(R.id.titleTv);
                    TextView contentTv = (TextView) holder.getView(R.id.contentTv);
                    TextView deleteTv = (TextView) holder.getView(R.id.deleteTv);
                    // Rows are told apart by their title. The delete row shows only deleteTv and
                    // gets the click handler; every other row shows its title and content.
                    if ("删除网络".equals(item.getTitle())) {
                        deleteTv.setVisibility(View.VISIBLE);
                        titleTv.setVisibility(View.INVISIBLE);
                        contentTv.setVisibility(View.INVISIBLE);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                forgetNetwork(accessPoint);
                            }
                        });
                    } else {
                        deleteTv.setVisibility(View.INVISIBLE);
                        titleTv.setVisibility(View.VISIBLE);
                        contentTv.setVisibility(View.VISIBLE);
                        titleTv.setText(item.getTitle());
                        contentTv.setText(item.getContent());
                    }
                }
            };
            recyclerView.setAdapter(detailAdapter);
        } else {
            detailAdapter.setData(details);
        }

    }

    /**
     * Treats the low byte as the first octet, so 0x0101A8C0 gives 192.168.1.1. Masking each
     * shifted value with 0xFF also removes sign extension, so a top byte of 0xC0 prints 192 rather
     * than -64.
     */
    public final String formatIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * 删除网络
     */
    public void forgetNetwork(AccessPoint accessPoint) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return;
        // Returns silently when there are no rows, no access point or no saved WifiConfiguration,
        // because there is then no networkId to remove.
        if (details == null || details.isEmpty() || accessPoint == null) return;
        WifiConfiguration config = accessPoint.config;
        if (config == null) return;
        boolean result = wifiManager.removeNetwork(config.networkId);
        if (result) {
            // On success the last row, which is the delete row, is dropped and the list is
            // rebound.
            details.remove(details.size() - 1);
            refreshAdapter();
        }
        String content = result ? "删除网络成功" : "该网络是通过系统设置的，请到系统内删除网络！";
        if (result) {
            ToastUtils.showToast(content, Toast.LENGTH_LONG);
        } else {
            // On failure the code tries Wi-Fi settings, then the Wi-Fi picker, then general
            // settings, moving on only when a launch throws. The message, which says the network
            // was added through the system and must be removed there, is toasted only if all three
            // launches fail.
            try {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (Exception e) {
                try {
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                } catch(Exception e2) {
                    try {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } catch(Exception e3) {
                        ToastUtils.showToast(content);
                    }
                }
            }
        }
    }
}
