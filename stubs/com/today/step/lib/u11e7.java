// Stand-in for today.step (the step-counter library, com.today.step.lib), which is not served:
// its manager, whose init (ᝑ) starts the step service.
package com.today.step.lib;

import android.content.Context;
import android.content.Intent;

public class u11e7 {

    public static void ᝑ(Context context) {
        context.startService(new Intent(context, TodayStepService.class));
    }
}
