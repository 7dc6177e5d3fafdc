/*
 * Checks the lucky wheel against the local server. Each test registers the user first, then builds
 * the activity and waits for its slots to fill. The gold of a spin is read back from the slot the
 * view highlights, and it must match the gold the server credited. Spins are counted down from
 * five a day, and the count resets after the server moves to the next day.
 */
package com.garrilix.wifi.luckly.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/** The lucky wheel: the server draws a slot, the highlight stops on it and its gold is the user's. */
@RunWith(AppTestRunner.class)
public class CircleLotteryTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Gives the index of the first selected child, or -1 when no slot is highlighted.
     */
    private static int selectedSlot(ViewGroup slots) {
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (slots.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    private static int slotGold(ViewGroup slots, int index) {
        // A slot's text holds its gold on the first line, so only the part before the first
        // newline is parsed; "30\nGold" would give 30.
        return Integer.parseInt(((TextView) slots.getChildAt(index)).getText().toString().split("\n")[0]);
    }

    @Test
    public void aSpinStopsOnTheDrawnSlotAndAddsItsGold() throws Exception {
        CircleLotteryActivity activity = Robolectric.buildActivity(CircleLotteryActivity.class).setup().get();
        ViewGroup slots = activity.findViewById(R.id.slotsLay);
        TextView result = activity.findViewById(R.id.lotteryResultTv);
        // Slots are built from a server reply, so they are empty at first.
        StartApp.pumpUntil(() -> slots.getChildCount() > 0);
        assertEquals(8, slots.getChildCount());

        activity.findViewById(R.id.spinBtn).performClick();
        // The result text stays empty until the spin's reply has been handled, so it marks the end
        // of the spin.
        StartApp.pumpUntil(() -> result.getText().length() > 0);
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        int gold = slotGold(slots, selectedSlot(slots));
        // The user starts with no gold, so after one spin the total equals the highlighted slot's
        // gold.
        assertEquals(gold, user.gold);
        // Both format arguments are the same number because, after a single spin, the gold won and
        // the user's total are equal.
        assertEquals(activity.getString(R.string.lottery_result, gold, gold), result.getText().toString());
        // One spin of five leaves 4.
        assertEquals(activity.getString(R.string.lottery_times, 4), ((TextView) activity.findViewById(R.id.timesTv)).getText().toString());
    }

    @Test
    public void fiveSpinsADayThenNoMore() throws Exception {
        CircleLotteryActivity activity = Robolectric.buildActivity(CircleLotteryActivity.class).setup().get();
        ViewGroup slots = activity.findViewById(R.id.slotsLay);
        TextView times = activity.findViewById(R.id.timesTv);
        StartApp.pumpUntil(() -> slots.getChildCount() > 0);
        int sum = 0;
        // Counting left from 4 down to 0 gives five spins, and each waits until the counter shows
        // the expected remainder before the highlighted slot is read.
        for (int left = 4; left >= 0; left--) {
            activity.findViewById(R.id.spinBtn).performClick();
            // A new local in each pass keeps the string effectively final for the lambda.
            String expected = activity.getString(R.string.lottery_times, left);
            StartApp.pumpUntil(() -> times.getText().toString().equals(expected));
            sum += slotGold(slots, selectedSlot(slots));
        }
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        assertEquals(sum, user.gold);

        // A sixth spin is refused with a toast, and the server total stays at the sum.
        activity.findViewById(R.id.spinBtn).performClick();
        assertEquals(activity.getString(R.string.lottery_no_times), ShadowToast.getTextOfLatestToast());
        assertEquals(sum, user.gold);

        server.nextDay();
        // The fragment only asks again for its count when it is shown, so the test calls
        // onHiddenChanged(false) after the server's day change.
        activity.fragment.onHiddenChanged(false);
        String five = activity.getString(R.string.lottery_times, 5);
        StartApp.pumpUntil(() -> times.getText().toString().equals(five));
        assertEquals(five, times.getText().toString());
    }
}
