package com.garrilix.common.bean;

/**
 * Where a bottom banner ad is shown: in a dialog or not, the page's name for the ad reports, and the reward's id.
 */
public class BottomADParam {
    public boolean isDialog;
    public String module_type;
    public String did;

    public BottomADParam(boolean isDialog, String module_type, String did) {
        this.isDialog = isDialog;
        this.module_type = module_type;
        this.did = did;
    }
}
