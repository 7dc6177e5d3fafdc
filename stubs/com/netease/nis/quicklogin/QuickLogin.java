// Stand-in for NetEase YiDun one-click phone verify (com.netease.nis.quicklogin), which is not served and needs a
// carrier's gateway: here no carrier answers, so prefetching the number and asking for a token both fail honestly,
// with the reason, and no verify page ever opens. Members as the program calls them.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static QuickLogin instance;

    private String businessId;

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    /** Fails: without a business id there is nothing to ask, and with one no carrier gateway answers here. */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", failure());
    }

    /** Fails the same way: no number was prefetched, so there is no token to give. */
    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", failure());
    }

    /** No verify page is ever opened, so there is none to close. */
    public void quitActivity() {
    }

    private String failure() {
        return TextUtils.isEmpty(businessId) ? "no business id" : "no carrier gateway for one-click verify";
    }
}
