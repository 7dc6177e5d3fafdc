package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.BannerBean;

import java.util.List;

/**
 * Result of a banner request. Callers call onBannersLoaded / onBannerLoadFailed; implementers
 * may write them as onBannerData / onLoadError instead.
 */
public interface BannerLoadListener {

    default void onBannersLoaded(List<BannerBean> list) {
        onBannerData(list);
    }

    default void onBannerData(List<BannerBean> list) {
    }

    default void onBannerLoadFailed(int code, String msg) {
        onLoadError(code, msg);
    }

    default void onLoadError(int code, String msg) {
    }
}
