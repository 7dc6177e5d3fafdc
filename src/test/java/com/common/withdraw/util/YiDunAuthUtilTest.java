/*
 * Checks that both one-click phone verify utilities, with no carrier in the test environment,
 * still answer their callback exactly once with a refusal. Each callback joins token and access
 * code with a bar, so the single entry "|" shows that both came back as empty strings; null values
 * would have given "null|null".
 */
package com.common.withdraw.util;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;

/** The one-click phone verify of a withdrawal: no carrier answers here, so it is refused with an empty token. */
@RunWith(AppTestRunner.class)
public class YiDunAuthUtilTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void withoutACarrierTheVerifyIsRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> heard = new ArrayList<>();

        // The completion callback of init does nothing here; the token request follows directly.
        YiDunAuthUtil.Companion.getInstance().initQuickLogin(activity, () -> Unit.INSTANCE);
        YiDunAuthUtil.Companion.getInstance().requestToken((token, accessCode) -> {
            heard.add(token + "|" + accessCode);
            return Unit.INSTANCE;
        });

        assertEquals(List.of("|"), heard);
    }

    @Test
    public void theWalkVerifyIsRefusedTheSameWay() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        com.garrilix.walk.auth.yidun.YiDunAuthUtil util = com.garrilix.walk.auth.yidun.YiDunAuthUtil.Companion.getInstance();

        // The callback is set before init and startLogin, so it is in place when startLogin
        // answers.
        util.setCallback((token, accessCode) -> {
            heard.add(token + "|" + accessCode);
            return Unit.INSTANCE;
        });
        util.initQuickLogin(activity);
        util.startLogin();

        assertEquals(List.of("|"), heard);
    }
}
