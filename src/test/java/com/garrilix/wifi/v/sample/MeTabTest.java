/*
 * Robolectric tests of the Me tab, both in WiFiMineActivity and inside HomeActivity, against a
 * local server. Each test first runs AgreementConfig.requestConfig and pumps until UserManager's
 * id equals the uid UidManager has stored. That way the server user the test edits is the one the
 * screen loads. findText and tap locate a row by its exact text and click the nearest clickable
 * ancestor. The started Intent is then read from the shadow application. HomeActivity.dialogState
 * is static, so tearDown resets it after each test.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.main.activity.DispatchActivity;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.activity.UserSettingActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.web.X5WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/**
 * The Me tab in the program's "mine" screen: the server's Me list shown, the user's row opening the settings, the
 * rows opening their links.
 */
@RunWith(AppTestRunner.class)
public class MeTabTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
        // Reset because the last test sets it to 1. A leftover value would carry into whichever
        // test runs next in the same process.
        HomeActivity.dialogState = 0;
    }

    /**
     * Collects the texts of the whole window, not only the tab's list.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * string, or null. contentEquals compares the text as a CharSequence, so styled text also
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meTabShowsTheUserAndTheirRowsAndTheUserRowOpensSettings() throws Exception {
        LocalServer server = LocalServer.start();
        // The null argument is passed as the test has it. The pump below waits until this request
        // has stored the server's uid.
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        String uid = UidManager.getInstance().loadUid();
        // The gold is set before the screen launches, so the first load already shows 4321.
        server.user(uid).gold = 4321;

        Activity mine = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WiFiMineActivity.class));
        // "隐私政策" appears only once the server's Me list is shown, so the test waits on it.
        StartApp.pumpUntil(() -> texts(mine).contains("隐私政策"));

        List<String> shown = texts(mine);
        assertTrue(shown.toString(), shown.contains("4321"));
        // The name is "用户" plus the last six characters of the uid, e.g. uid "12345678" gives
        // "用户345678". Math.max keeps substring valid for uids shorter than six characters.
        assertTrue(shown.toString(), shown.contains("用户" + uid.substring(Math.max(0, uid.length() - 6))));
        assertTrue(shown.toString(), shown.contains("用户协议") && shown.contains("联系客服"));
        // the gold, earnings, withdrawal and account rows go to the settings page, not into the tab
        assertFalse(shown.toString(), shown.contains("我的金币"));
        // showing the tab opened nothing by itself
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The gold text itself has no listener, so the loop climbs to the nearest parent that has
        // one. This assumes some ancestor is clickable.
        View userRow = findText(mine.getWindow().getDecorView(), "4321");
        while (!userRow.hasOnClickListeners()) {
            userRow = (View) userRow.getParent();
        }
        userRow.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<HomeMeFeatures.DataBean.ListBean> features =
                (List<HomeMeFeatures.DataBean.ListBean>) next.getSerializableExtra("HomeMeFeaturesList");
        assertEquals(5, features.size());
        assertEquals("我的金币", features.get(0).getText());
        assertEquals("4321", features.get(0).getNotice());
    }

    /**
     * Same climb as above: it assumes a clickable ancestor and throws if the text is not shown.
     */
    private static void tap(Activity activity, String text) {
        View row = findText(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void meRowsOpenTheirLinks() throws Exception {
        LocalServer server = LocalServer.start();
        // A latest version code of 2 makes the update check find a newer version.
        server.config.latestVersionCode = 2;
        server.config.latestVersionName = "2.0";
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        Activity mine = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), WiFiMineActivity.class));
        // "版本更新" is the last row waited for before tapping.
        StartApp.pumpUntil(() -> texts(mine).contains("版本更新"));

        // 关于我们: DispatchActivity's "about" route (to AboutActivity)
        tap(mine, "关于我们");
        Intent dispatch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        // The about row does not open its page directly; it goes through DispatchActivity with
        // DISPATCH_TYPE "about".
        assertEquals("about", dispatch.getStringExtra("DISPATCH_TYPE"));

        // a web row's page returns to the Me tab when closed, as the settings page's rows do
        tap(mine, "用户协议");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page gets Task "Login".
        assertEquals("Login", page.getStringExtra("Task"));

        // 版本更新: the update check, which finds the server's 2.0
        tap(mine, "版本更新");
        // Waits for a dialog that has submitBtn, so another dialog showing first does not end the
        // wait.
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.garrilix.wifi.R.id.submitBtn) != null);
        assertEquals("发现新版本 2.0", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.garrilix.wifi.R.id.title)).getText().toString());
    }

    @Test
    public void theUpdateRowOnTheHomeScreenShowsTheUpdateWhileAHomeDialogHoldsTheAutomaticCheck() throws Exception {
        LocalServer server = LocalServer.start();
        server.config.tabs.clear();
        server.config.latestVersionCode = 2;
        server.config.latestVersionName = "2.0";
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Waits until the config and its user data have arrived, since the home screen is launched
        // right after.
        StartApp.pumpUntil(() -> AgreementConfig.config != null && AgreementConfig.config.getUserData() != null);
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        HomeActivity home = (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // as after the new-user red packet is closed with its ✕
        HomeActivity.dialogState = 1;
        tap(home, "我的");
        StartApp.pumpUntil(() -> texts(home).contains("版本更新"));
        // With dialogState 1, opening the tab must not pop up the update on its own: either there
        // is no dialog, or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A manual tap still runs the check and shows the 2.0 update.
        tap(home, "版本更新");
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.garrilix.wifi.R.id.submitBtn) != null);
        assertEquals("发现新版本 2.0", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(com.garrilix.wifi.R.id.title)).getText().toString());
    }
}
