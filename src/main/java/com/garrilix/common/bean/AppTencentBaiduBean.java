/*
 * Holds six string parts, which are filled when the server's config is parsed. There are only
 * getters, so each part is read back exactly as it was parsed.
 */
package com.garrilix.common.bean;

/**
 * One channel's sign key as the server's config sends it: in six parts (HttpResponseUtils.saveChannelKeys).
 */
public class AppTencentBaiduBean {
    private String baidu_qweasdzxcrfv;
    private String tencent_poiulkjhmnb;
    private String tyuighjkbnm;
    private String poiuytrewqasdf;
    private String lkjhgfdsasdf;
    private String mnbvzxcasd;

    /**
     * Each getter returns null for any part the config left out.
     */
    public String getBaidu_qweasdzxcrfv() {
        return baidu_qweasdzxcrfv;
    }

    public String getTencent_poiulkjhmnb() {
        return tencent_poiulkjhmnb;
    }

    public String getTyuighjkbnm() {
        return tyuighjkbnm;
    }

    public String getPoiuytrewqasdf() {
        return poiuytrewqasdf;
    }

    public String getLkjhgfdsasdf() {
        return lkjhgfdsasdf;
    }

    public String getMnbvzxcasd() {
        return mnbvzxcasd;
    }
}
