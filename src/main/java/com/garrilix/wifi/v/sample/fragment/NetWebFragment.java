package com.garrilix.wifi.v.sample.fragment;

/**
 * The tool-mode twin of NetFragment (CengNetActivity shows it when the program runs as a tool): the same scan
 * of the devices on this WiFi.
 */
public class NetWebFragment extends NetFragment {

    public static NetWebFragment newInstance() {
        return new NetWebFragment();
    }
}
