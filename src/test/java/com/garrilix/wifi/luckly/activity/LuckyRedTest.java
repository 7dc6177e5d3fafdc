/*
 * Checks the red envelope against the local server. After the user is registered, the page shows
 * three opens left. Each open must credit between 10 and 100 gold and show that amount with the
 * new total. A fourth open replaces the amount text with the no-times message and credits nothing.
 */
package com.garrilix.wifi.luckly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/** The red envelope: opening it gives the gold the server drew; three a day, then the page says so. */
@RunWith(AppTestRunner.class)
public class LuckyRedTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void openedEnvelopesGiveTheirGoldThreeADay() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        LuckyRedActivity activity = Robolectric.buildActivity(LuckyRedActivity.class).setup().get();
        TextView times = activity.findViewById(R.id.redTimesTv);
        TextView amount = activity.findViewById(R.id.redAmountTv);
        // The count text is empty until the server's reply is shown.
        StartApp.pumpUntil(() -> times.getText().length() > 0);
        assertEquals(activity.getString(R.string.red_times, 3), times.getText().toString());

        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        for (int left = 2; left >= 0; left--) {
            // Each amount is measured as the change in the server total across one open, because
            // the drawn gold is random.
            int before = user.gold;
            activity.findViewById(R.id.redOpenBtn).performClick();
            String expected = activity.getString(R.string.red_times, left);
            // The counter moving to the expected remainder shows that this open's reply has been
            // handled.
            StartApp.pumpUntil(() -> times.getText().toString().equals(expected));
            int gold = user.gold - before;
            assertTrue(gold >= 10 && gold <= 100);
            assertEquals(activity.getString(R.string.red_amount, gold, user.gold), amount.getText().toString());
        }

        int total = user.gold;
        activity.findViewById(R.id.redOpenBtn).performClick();
        // The refusal shows in the amount text itself, not in a toast, and it is checked right
        // after the click with no pumping.
        assertEquals(activity.getString(R.string.red_no_times), amount.getText().toString());
        assertEquals(total, user.gold);
    }
}
