// Stand-in for NetEase YiDun one-click phone verify (see QuickLogin): the listener of a custom view on its page.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
