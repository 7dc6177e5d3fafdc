/*
 * Drives the home activity's earning tab against a local server, with a shadow step-counter
 * sensor. setUp leaves only tab 1 in the server config, waits for the uid and gives the user 4321
 * gold. Each case then registers the sensor, launches home and sends two counter readings; the
 * steps shown are the difference between the two readings. The cases pull to refresh, claim step
 * gold and a reached tile, and click task rows, checking the screen's texts and the server's gold.
 * All visible texts are joined into one string, so the checks are substring matches.
 */
package com.garrilix.walk.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/**
 * The home's earning tab (id 1): the step feed with the server's gold and the step service's steps; a pull
 * reloads it; the ATM row opens the gold ATM.
 */
@RunWith(AppTestRunner.class)
public class HomeStepFragmentTest {

    private LocalServer server;
    private HomeActivity activity;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Only the earning tab remains, so the step feed is the page on screen.
        server.config.tabs.clear();
        server.config.tab(1, "赚钱");
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        server.user(uid).gold = 4321;
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private String texts() {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        // The joined list also serves as the assertion message when a check fails.
        return texts.toString();
    }

    private void step(ShadowSensorManager sensors, Sensor counter, float count) {
        // A step-counter event carries a running total in values[0].
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{count}).build());
    }

    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single touch point at x 100, with the down time and event time equal.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void feedShowsGoldAndStepsReloadsOnPullAndOpensTheAtm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        StartApp.grantAndBind(app);
        activity = (HomeActivity) StartApp.launch(new Intent(app, HomeActivity.class));
        // 1250 minus 1000 gives the 250 steps the feed must show.
        step(sensors, counter, 1000);
        step(sensors, counter, 1250);

        StartApp.pumpUntil(() -> texts().contains("4321") && texts().contains("250"));
        assertTrue(texts(), texts().contains("4321") && texts().contains("250"));

        server.user(uid).gold = 5000;
        View pull = activity.findViewById(R.id.pull_refresh_layout);
        // A downward drag from y 100 to 700 triggers the pull refresh. The refresh reloads the
        // gold the server now holds, 5000.
        touch(pull, MotionEvent.ACTION_DOWN, 100);
        touch(pull, MotionEvent.ACTION_MOVE, 400);
        touch(pull, MotionEvent.ACTION_MOVE, 700);
        touch(pull, MotionEvent.ACTION_UP, 700);
        StartApp.pumpUntil(() -> texts().contains("5000"));
        assertTrue(texts(), texts().contains("5000"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The ATM row sits near the end of the feed; scrolling binds it so the text search can
        // reach it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.pumpUntil(() -> findText(activity.getWindow().getDecorView(), "金币ATM") != null);
        // The clickable row is two parents above its label.
        View atmRow = (View) findText(activity.getWindow().getDecorView(), "金币ATM").getParent().getParent();
        atmRow.performClick();
        // The ATM row puts AtmWithDrawFragment into the content container.
        StartApp.pumpUntil(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AtmWithDrawFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof AtmWithDrawFragment);
    }

    private void launchWithSteps(int steps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        StartApp.grantAndBind(app);
        activity = (HomeActivity) StartApp.launch(new Intent(app, HomeActivity.class));
        step(sensors, counter, 1000);
        // The second reading minus the first equals the requested steps.
        step(sensors, counter, 1000 + steps);
        StartApp.pumpUntil(() -> texts().contains("4321") && texts().contains(String.valueOf(steps)));
    }

    /**
     * A 4000 dp tall screen lets the header and the feed rows lay out at once.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void stepsAndAReachedTileAreExchangedForTheServersGold() throws Exception {
        launchWithSteps(3200);
        // the header's tiles come with the first load
        StartApp.pumpUntil(() -> texts().contains("30金币"));
        assertTrue(texts(), texts().contains("10金币") && texts().contains("30金币"));
        Thread.sleep(1100);
        activity.findViewById(R.id.clickGetGoldTv).performClick();
        StartApp.pumpUntil(() -> server.user(uid).gold != 4321);
        // 3200 steps are claimed here as 32 gold.
        assertEquals(4321 + 32, server.user(uid).gold);

        // the tiles: 10, 30 and 50 gold at 1000, 3000 and 5000 steps; the second is reached
        StartApp.pumpUntil(() -> texts().contains(String.valueOf(4321 + 32)) && texts().contains("30金币"));
        Thread.sleep(1100);
        // The bottom-left tile is the 30-gold one, reached because 3200 is past 3000.
        activity.findViewById(R.id.task_lay_left_bottom).performClick();
        StartApp.pumpUntil(() -> server.user(uid).gold != 4321 + 32);
        // Claiming the tile adds 30 on top of the earlier 4321 + 32.
        assertEquals(4321 + 32 + 30, server.user(uid).gold);
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void taskRowsGoWhereTheirLinksNameAndAWebTaskPaysAfterItsViewingTime() throws Exception {
        launchWithSteps(10);
        StartApp.pumpUntil(() -> findText(activity.getWindow().getDecorView(), "抽红包") != null);
        // Drains every intent queued so far, so the next one read comes from the row click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the home screen opened before
        }
        row("抽红包").performClick();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(InnerSplashActivity.class.getName(), splash.getComponent().getClassName());
        // This row opens InnerSplashActivity with the position extra set to 3.
        assertEquals(3, splash.getIntExtra(InnerSplashActivity.POSITION_KEY, -1));

        // The gold is changed on the server first. The row click makes the screen show 5000, but
        // pays nothing until the page comes back.
        server.user(uid).gold = 5000;
        Thread.sleep(1100);
        row("浏览资讯").performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), web.getComponent().getClassName());
        StartApp.pumpUntil(() -> texts().contains("5000"));
        assertTrue(texts(), texts().contains("5000"));
        assertEquals(5000, server.user(uid).gold);

        // the row's page, open for its 15 s viewing time, pays once on the way back
        X5WebViewActivity page = (X5WebViewActivity) StartApp.launch(web);
        // Just past the 15 s viewing time, in real time.
        Thread.sleep(15_100);
        page.findViewById(R.id.btn_back).performClick();
        StartApp.pumpUntil(() -> server.user(uid).gold != 5000);
        // Returning after the full viewing time adds 10 gold, once.
        assertEquals(5000 + 10, server.user(uid).gold);
    }

    /** The feed's row that shows a text. */
    private View row(String text) {
        // Walks up from the label until the parent is the RecyclerView, which yields the item view
        // itself. The label must be on screen, or findText returns null.
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The same depth-first, exact-match search as TargetWithdrawDialogTest.findText, returning the
     * first matching TextView or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
