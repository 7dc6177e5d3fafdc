/*
 * Shows the rule dialog with a loopback page url and checks its confirm button. Tapped before the
 * page has finished, the button only shows a countdown of 3 and does not confirm. After
 * onPageFinished the countdown falls once a second: 2 is shown 1.5 s in and the plain label 3.5 s
 * in. Only then does a tap run the callback and close the dialog.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;

/** The cash red envelope's rules: confirming opens only once the page has loaded and 3 s have passed. */
@RunWith(AppTestRunner.class)
public class CashRedRuleDialogTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void confirmWaitsForThePageAndTheCountdown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array, because the lambda can only change state that sits behind an
        // effectively final local.
        boolean[] confirmed = {false};
        CashRedRuleDialog dialog = new CashRedRuleDialog(activity, "http://127.0.0.1:18080/rules", () -> {
            confirmed[0] = true;
            return Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(dialog).show();
        TextView ok = dialog.findViewById(R.id.okBtn);

        ok.performClick();
        assertEquals("我已经知晓(3)", ok.getText().toString());
        assertFalse(confirmed[0]);

        dialog.onPageFinished(null, "http://127.0.0.1:18080/rules");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("我已经知晓(2)", ok.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("我已经知晓", ok.getText().toString());

        ok.performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShow());
    }
}
