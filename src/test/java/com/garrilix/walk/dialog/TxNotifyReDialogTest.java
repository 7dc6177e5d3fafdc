/*
 * Checks that clicking the withdrawal notice's button, inside a bare AppCompatActivity, passes 1
 * to the result callback exactly once and dismisses the popup.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;

/** The withdrawal notice: its button hands 1 to the caller and closes it. */
@RunWith(AppTestRunner.class)
public class TxNotifyReDialogTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void theButtonHandsItsChoiceToTheCaller() {
        // A plain activity is enough here, because this popup needs no server, uid or config.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        TxNotifyReDialog dialog = new TxNotifyReDialog(activity, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(dialog).show();

        // The assertions follow the click directly, with no looper pumping, so the callback and
        // dismissal must run synchronously within the click.
        dialog.findViewById(R.id.sqBtnIv).performClick();
        assertEquals(Collections.singletonList(1), results);
        assertFalse(dialog.isShow());
    }
}
