/*
 * Opens the cash red envelope fragment twice against the local server, on two successive server
 * days. The first visit is expected to credit 100 gold and show that gift; signing in adds 10 and
 * disables the button. On the next day a fresh visit shows no gift text and offers a sign-in worth
 * 20. The test waits on views or on the live server user record after each step, because both
 * update asynchronously.
 */
package com.garrilix.walk.plays.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/** The cash red envelope, in the activity that hosts it: the first visit's gift, then one sign-in a day. */
@RunWith(AppTestRunner.class)
public class CashRedEnvelopeTest {

    /**
     * commitNow adds the fragment synchronously, so its views can be found as soon as this
     * returns.
     */
    private static FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CashRedEnvelopeFragment()).commitNow();
        return activity;
    }

    @Test
    public void firstGiftThenASignInADay() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        // The same record object is read after each step, so its gold field shows the server's
        // current total.
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());

        FragmentActivity activity = open();
        Button sign = activity.findViewById(R.id.cashSignBtn);
        TextView first = activity.findViewById(R.id.cashFirstTv);
        // The sign button's state and the gift text both come from the server, so the test waits
        // for both before reading them.
        StartApp.pumpUntil(() -> sign.isEnabled() && first.getText().length() > 0);
        assertEquals(activity.getString(R.string.cash_first, 100), first.getText().toString());
        assertEquals(activity.getString(R.string.cash_sign, 10), sign.getText().toString());
        // Opening the fragment alone is expected to credit the 100-gold gift.
        assertEquals(100, user.gold);

        sign.performClick();
        TextView days = activity.findViewById(R.id.cashDaysTv);
        String oneDay = activity.getString(R.string.cash_days, 1, 7);
        // The days label is formatted with 1 and 7 after the first sign-in.
        StartApp.pumpUntil(() -> days.getText().toString().equals(oneDay));
        assertEquals(110, user.gold);
        // 100 + 10 = 110, and the button stays disabled for the rest of the day.
        assertFalse(sign.isEnabled());
        activity.finish();

        // The next server day is opened in a new activity, so the fragment loads its state from
        // scratch.
        server.nextDay();
        FragmentActivity again = open();
        Button signAgain = again.findViewById(R.id.cashSignBtn);
        StartApp.pumpUntil(signAgain::isEnabled);
        assertEquals(again.getString(R.string.cash_sign, 20), signAgain.getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.cashFirstTv)).getText().toString());
        signAgain.performClick();
        // The test waits on the server total, not the view. 110 + 20 = 130.
        StartApp.pumpUntil(() -> user.gold == 130);
        assertEquals(130, user.gold);
        again.finish();
    }
}
