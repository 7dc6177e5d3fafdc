/*
 * An immutable value that crosses screens through the Parcel constructor and writeToParcel, which
 * must keep the same field order.
 */
package com.garrilix.wifi.v.sample.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed app as the traffic rank lists it: its name, package and the bytes it moved on the mobile and
 * WiFi networks in the ranked period. Handed to AppUseDetailActivity as the extra "PackageLocal".
 */
public class PackageLocal implements Parcelable {
    private final String appName;
    private final String packageName;
    private final long mobileBytes;
    private final long wifiBytes;

    public PackageLocal(String appName, String packageName, long mobileBytes, long wifiBytes) {
        this.appName = appName;
        this.packageName = packageName;
        this.mobileBytes = mobileBytes;
        this.wifiBytes = wifiBytes;
    }

    /**
     * Reads the two strings and then the two longs in the order writeToParcel writes them;
     * reordering either side mixes up the fields.
     */
    protected PackageLocal(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        mobileBytes = in.readLong();
        wifiBytes = in.readLong();
    }

    /**
     * Rebuilds items on the receiving side through the Parcel constructor.
     */
    public static final Creator<PackageLocal> CREATOR = new Creator<PackageLocal>() {
        @Override
        public PackageLocal createFromParcel(Parcel in) {
            return new PackageLocal(in);
        }

        @Override
        public PackageLocal[] newArray(int size) {
            return new PackageLocal[size];
        }
    };

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMobileBytes() {
        return mobileBytes;
    }

    public long getWifiBytes() {
        return wifiBytes;
    }

    /**
     * The sum of both networks; e.g. 3 MB mobile (3145728 bytes) and 5 MB WiFi (5242880 bytes)
     * give 8388608 bytes.
     */
    public long getTotalBytes() {
        return mobileBytes + wifiBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        // mobileBytes before wifiBytes, as the Parcel constructor reads them.
        dest.writeLong(mobileBytes);
        dest.writeLong(wifiBytes);
    }
}
