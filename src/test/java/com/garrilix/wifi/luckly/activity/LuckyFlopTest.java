/*
 * Checks the flip cards against the local server. setUp registers the user, builds the activity
 * and waits for its three cards. Each flip waits until the remaining count drops and the card's
 * text is visible before parsing the gold. The tests compare the sum of those values with the
 * server's total and check that a fourth flip in a day is refused.
 */
package com.garrilix.wifi.luckly.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.view.FlipCardView;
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

/** The flip cards: a turned card shows the gold the server drew, and that gold is the user's. */
@RunWith(AppTestRunner.class)
public class LuckyFlopTest {

    private LocalServer server;
    private LuckyFlopActivity activity;
    private ViewGroup cards;
    private TextView times;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        // The view fields are filled here so that flip() can use them in every test.
        activity = Robolectric.buildActivity(LuckyFlopActivity.class).setup().get();
        cards = activity.findViewById(R.id.cardsLay);
        times = activity.findViewById(R.id.flopTimesTv);
        StartApp.pumpUntil(() -> cards.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /** Taps a card, waits for the flips left to come down to left, and gives the card's gold. */
    private int flip(int index, int left) throws InterruptedException {
        FlipCardView card = (FlipCardView) cards.getChildAt(index);
        card.performClick();
        String expected = activity.getString(R.string.flop_times, left);
        // Both conditions are needed: the counter shows that the server replied, and a visible
        // card text shows that the parsed number is the drawn gold and not an empty face.
        StartApp.pumpUntil(() -> times.getText().toString().equals(expected) && card.flipCardText.getVisibility() == View.VISIBLE);
        return Integer.parseInt(card.flipCardText.getText().toString());
    }

    @Test
    public void aFlippedCardsGoldGoesToTheUser() throws Exception {
        assertEquals(3, cards.getChildCount());
        // Flipping card 1 of 3 uses one of three flips, leaving 2.
        int gold = flip(1, 2);
        assertEquals(gold, server.user(UserManager.getInstance().getUserId()).gold);
        assertEquals(activity.getString(R.string.flop_result, gold, gold),
                ((TextView) activity.findViewById(R.id.flopResultTv)).getText().toString());
    }

    @Test
    public void threeFlipsADaySummedThenRefused() throws Exception {
        int sum = 0;
        // Three passes on card 0, with the count going 2, 1, 0, use up the day's flips.
        for (int left = 2; left >= 0; left--) {
            sum += flip(0, left);
            // A second tap turns the card face down again, which the GONE check confirms, so the
            // same card can be flipped in the next pass.
            cards.getChildAt(0).performClick();
            assertEquals(View.GONE, ((FlipCardView) cards.getChildAt(0)).flipCardText.getVisibility());
        }
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        assertEquals(sum, user.gold);

        // Any card is refused once the count reaches 0, and the total stays at the sum of the
        // three flips.
        cards.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.flop_no_times), ShadowToast.getTextOfLatestToast());
        assertEquals(sum, user.gold);
    }
}
