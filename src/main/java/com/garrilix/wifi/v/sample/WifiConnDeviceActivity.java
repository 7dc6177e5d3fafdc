/*
 * Lists the devices on the current Wi-Fi network, read from a JSON array in the "DeviceInfos"
 * intent extra. initViews looks up the gateway and phone IPs, decodes the list, moves the gateway
 * entry to the front, and inserts this phone at index 1 before setDeviceList binds the rows. While
 * binding, each row's icon and title are chosen by comparing its IP with the stored gateway and
 * phone IPs, read through the static getters. The screen stays on while the activity is shown.
 */
package com.garrilix.wifi.v.sample;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseRecyclerAdapter;
import com.garrilix.wifi.adapter.ItemViewHolder;
import com.garrilix.wifi.bean.DeviceInfo;
import com.garrilix.wifi.utils.AppInitUtils;
import com.garrilix.wifi.utils.DensityUtils3;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NetworkUtils4;

import java.util.Collections;
import java.util.List;

/**
 * Wifi已连接的设备
 */
public class WifiConnDeviceActivity extends BaseFragmentActivity {

    public RecyclerView recyclerView;
    /**
     * Both fields are set in initViews before any row is bound. convert compares each row's IP
     * against them.
     */
    public String gatewayIp, phoneIp;
    public BaseRecyclerAdapter<DeviceInfo> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wifi_conn_device);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new XLinearLayoutManager(this));
        gatewayIp = NetworkUtils4.getGatewayAddress(this);
        WifiInfo wifiInfo = NetworkUtils4.getWifiInfo(this);
        // phoneIp becomes "" when there is no WifiInfo or its address is 0. Otherwise the int
        // address is formatted as a dotted string.
        phoneIp = wifiInfo == null || wifiInfo.getIpAddress() == 0 ? "" : Formatter.formatIpAddress(wifiInfo.getIpAddress());
        if (getIntent() != null) {
            String infos = getIntent().getStringExtra("DeviceInfos");
            LogUtils.d("WifiConnDeviceActivity", infos);
            if (!TextUtils.isEmpty(infos)) {
                Gson gson = new Gson();
                List<DeviceInfo> mList = gson.fromJson(infos, new TypeToken<List<DeviceInfo>>() {
                }.getType());
                // Swapping puts the gateway at index 0 and moves the old first entry into the
                // gateway's slot. Example: [A, B, G] becomes [G, B, A]. With no match the order is
                // unchanged.
                for (int i = 0; i < mList.size(); i++) {
                    DeviceInfo info = mList.get(i);
                    if (TextUtils.equals(gatewayIp, info.mIp)) {
                        Collections.swap(mList, i, 0);
                        break;
                    }
                }
                // The phone entry is built locally from phoneIp with the device name from
                // AppInitUtils. It goes second, right after the gateway when one was found.
                DeviceInfo phoneInfo = new DeviceInfo(phoneIp, "");
                phoneInfo.mDeviceName = AppInitUtils.getDeviceName();
                mList.add(1, phoneInfo);
                setDeviceList(mList);
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * A null or empty list is ignored. The first call creates and attaches the adapter, and later
     * calls go through setData.
     */
    public final void setDeviceList(List<DeviceInfo> mList) {
        if (mList != null && !mList.isEmpty()) {
            if (adapter == null) {
                adapter = new BaseRecyclerAdapter<DeviceInfo>(this, R.layout.item_wifi_conn, mList) {
                    @Override
                    public void convert(ItemViewHolder holder, DeviceInfo info, int position) {
                        RelativeLayout itemViewLay = (RelativeLayout) holder.findView(R.id.itemViewLay);
                        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemViewLay.getLayoutParams();
                        // Only the first row gets the 8.5dp top margin. The other rows reset it to
                        // 0 so a recycled first-row view does not keep the gap.
                        if (position == 0) {
                            params.setMargins(0, DensityUtils3.dp2px(WifiConnDeviceActivity.this, 8.5f), 0, 0);
                        } else {
                            params.setMargins(0, 0, 0, 0);
                        }
                        ImageView iconIv = (ImageView) holder.findView(R.id.iconIv);
                        TextView titleTv = (TextView) holder.findView(R.id.titleTv);
                        // Checks run in order: gateway IP, then phone IP, then the name. The
                        // gateway gets the fixed "路由器" label. Other devices get the generic icon
                        // when their name equals R.string.unknown, and the pc icon otherwise.
                        if (TextUtils.equals(getGatewayIp(WifiConnDeviceActivity.this), info.mIp)) {
                            iconIv.setImageResource(R.mipmap.shebei_icon_lyq);
                            titleTv.setText(Html.fromHtml(getString(R.string.wifi_device, "路由器", info.mIp)));
                        } else if (TextUtils.equals(getPhoneIp(WifiConnDeviceActivity.this), info.mIp)) {
                            iconIv.setImageResource(R.mipmap.shebei_icon_phone);
                            titleTv.setText(Html.fromHtml(getString(R.string.wifi_device, info.mDeviceName, info.mIp)));
                        } else {
                            if (TextUtils.equals(getString(R.string.unknown), info.mDeviceName)) {
                                iconIv.setImageResource(R.mipmap.shebei_icon_tongyong);
                                titleTv.setText(Html.fromHtml(getString(R.string.wifi_device, info.mDeviceName, info.mIp)));
                            } else {
                                iconIv.setImageResource(R.mipmap.shebei_icon_pc);
                                titleTv.setText(Html.fromHtml(getString(R.string.wifi_device, info.mDeviceName, info.mIp)));
                            }
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(mList);
            }
        }
    }

    public static String getGatewayIp(WifiConnDeviceActivity activity) {
        return activity.gatewayIp;
    }

    public static String getPhoneIp(WifiConnDeviceActivity activity) {
        return activity.phoneIp;
    }
}
