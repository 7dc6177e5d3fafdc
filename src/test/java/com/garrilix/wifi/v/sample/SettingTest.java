/*
 * Robolectric test of SettingActivity's three rows against a local server. The first row opens the
 * agreement in X5WebViewActivity with a title and a URL extra. The third row, "软件升级" showing V1.0,
 * asks the server for the latest version. It shows a toast when none is newer and a dialog naming
 * the new version after the test raises the server's version. The same activity and row are
 * clicked twice, so the second result comes from the changed server config.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.view.BarView;
import com.garrilix.wifi.web.X5WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** Settings: the agreement page opens in the web screen; "software update" asks the server for a newer version. */
@RunWith(AppTestRunner.class)
public class SettingTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void theAgreementOpensItsPageAndTheUpdateRowAsksTheServer() throws Exception {
        LocalServer server = LocalServer.start();
        SettingActivity activity = (SettingActivity) StartApp.launch(
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        LinearLayout rows = activity.findViewById(R.id.taskLay);
        // Exactly three rows, and the update row is the third.
        assertEquals(3, rows.getChildCount());
        BarView upgrade = (BarView) rows.getChildAt(2);
        assertEquals("软件升级", upgrade.getLeftTextView().getText().toString());
        assertEquals("V1.0", upgrade.getRightText());

        rows.getChildAt(0).performClick();
        // Read from the activity's shadow, which records the Intent the click started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("服务协议", page.getStringExtra("Title"));
        assertEquals("https://agreement.example/yonghu/index.html", page.getStringExtra("Url"));

        // With the server's version unchanged, there is nothing newer and the answer is a toast.
        upgrade.performClick();
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Raising the version code to 5, named "1.5", makes the next click find a newer version.
        server.config.latestVersionCode = 5;
        server.config.latestVersionName = "1.5";
        upgrade.performClick();
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View title = dialog.findViewById(R.id.title);
        // The dialog title names the new version.
        assertTrue(((TextView) title).getText().toString().contains("1.5"));
    }
}
