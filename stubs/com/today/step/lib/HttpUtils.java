// Stand-in for today.step (the step-counter library, com.today.step.lib), which is not served:
// its date formatting helper as the program calls it.
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HttpUtils {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
