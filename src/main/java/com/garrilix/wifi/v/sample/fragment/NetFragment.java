package com.garrilix.wifi.v.sample.fragment;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.DeviceInfo;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.v.sample.WifiConnDeviceActivity;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Who else is on this WiFi: the router (the DHCP gateway), this phone (its WiFi address) and every other device
 * the system's ARP table knows on the network, read off the main thread; the count of other devices tells
 * whether someone shares the network. A tap on the result lists them in WifiConnDeviceActivity, which adds the phone.
 */
public class NetFragment extends Fragment {

    private static final String ARP_TABLE = "/proc/net/arp";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScrollView scrollView;
    private TextView summaryView;
    private LinearLayout deviceList;
    private boolean completed;

    public static NetFragment newInstance() {
        return new NetFragment();
    }

    public boolean isCompleted() {
        return completed;
    }

    /** A swipe up shows the end of the device list. */
    public void handleSwipeUp() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ceng_net, container, false);
        scrollView = view.findViewById(R.id.net_scroll);
        summaryView = view.findViewById(R.id.net_summary);
        deviceList = view.findViewById(R.id.net_devices);
        scan();
        return view;
    }

    private void scan() {
        completed = false;
        summaryView.setText(R.string.net_scanning);
        final String gateway = NetworkUtils4.getGatewayAddress(requireContext());
        WifiInfo info = NetworkUtils4.getWifiInfo(requireContext());
        final String phone = info == null || info.getIpAddress() == 0 ? "" : dotted(info.getIpAddress());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DeviceInfo> devices = new ArrayList<>();
                if (!TextUtils.isEmpty(gateway)) {
                    devices.add(new DeviceInfo(gateway, "路由器"));
                }
                if (!TextUtils.isEmpty(phone)) {
                    devices.add(new DeviceInfo(phone, "本机"));
                }
                for (DeviceInfo neighbour : readArpTable()) {
                    if (!neighbour.mIp.equals(gateway) && !neighbour.mIp.equals(phone)) {
                        devices.add(neighbour);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDevices(devices, devices.size() - (TextUtils.isEmpty(gateway) ? 0 : 1)
                                - (TextUtils.isEmpty(phone) ? 0 : 1), phone);
                    }
                });
            }
        }).start();
    }

    private void showDevices(List<DeviceInfo> devices, int others, String phone) {
        if (!isAdded()) {
            return;
        }
        deviceList.removeAllViews();
        for (DeviceInfo device : devices) {
            TextView row = (TextView) LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_ceng_net_device, deviceList, false);
            row.setText(device.mDeviceName + "  " + device.mIp);
            deviceList.addView(row);
        }
        summaryView.setText(getString(R.string.net_scan_result, devices.size(), others));
        final List<DeviceInfo> network = new ArrayList<>(devices);
        network.removeIf(device -> device.mIp.equals(phone));
        summaryView.setOnClickListener(network.isEmpty() ? null : v -> startActivity(new Intent(requireContext(),
                WifiConnDeviceActivity.class).putExtra("DeviceInfos", new Gson().toJson(network))));
        completed = true;
    }

    /** The complete entries of the ARP table as devices named by their MAC address. */
    private static List<DeviceInfo> readArpTable() {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // no ARP table to read: only the router and this phone are known
        }
        return parseArp(lines);
    }

    /**
     * Lines of /proc/net/arp ("IP address  HW type  Flags  HW address  Mask  Device", a header first): the
     * entries whose flags say complete (0x2) and whose address is a real one.
     */
    static List<DeviceInfo> parseArp(List<String> lines) {
        List<DeviceInfo> devices = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            String[] fields = lines.get(i).trim().split("\\s+");
            if (fields.length < 4 || !"0x2".equals(fields[2]) || "00:00:00:00:00:00".equals(fields[3])) {
                continue;
            }
            devices.add(new DeviceInfo(fields[0], fields[3]));
        }
        return devices;
    }

    private static String dotted(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
