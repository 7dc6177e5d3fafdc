// Stand-in for NetEase YiDun one-click phone verify (see QuickLogin): the answer to prefetching the number.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {

    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
