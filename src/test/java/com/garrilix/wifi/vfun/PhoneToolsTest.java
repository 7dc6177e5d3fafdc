/*
 * Tests the phone tools. The antivirus scan judges installed apps from their permissions and
 * install source. The boost, CPU cooler and power saving screens close the apps left checked. The
 * result screen suggests other functions, and ScanTask.judge and Config.fromId are also tested on
 * their own. Screens chain to one another through started-activity records: nextStarted waits for
 * the next one and StartApp.launch opens it by hand. Each test thus follows the path a user takes
 * from one screen to the next.
 */
package com.garrilix.wifi.vfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.activity.AntivirusActivity;
import com.garrilix.wifi.vfun.activity.PhoneBoostActivity;
import com.garrilix.wifi.vfun.activity.ResultActivity;
import com.garrilix.wifi.vfun.data.ScanTask;
import com.garrilix.wifi.vfun.model.FunctionSelectEvent;
import com.garrilix.wifi.vfun.utils.Config;
import com.garrilix.wifi.vfun.utils.EventManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The phone tools: the security scan, boost / CPU cooler / power saving, and the result screen's suggestions. */
@RunWith(AppTestRunner.class)
public class PhoneToolsTest {

    /**
     * Used as the installer package of an app. The judge test shows that the same permissions
     * count as less serious from this source than from a null one.
     */
    private static final String STORE = "com.android.vending";

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.findViewById(id), texts);
        return texts;
    }

    /** The next activity the program started, skipping none. */
    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the record it returns, so each call consumes one intent.
        // The array carries it out of the lambda.
        StartApp.pumpUntil(() -> (next[0] = shadowApp.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void antivirusFlagsTheSideloadedTexterAndUninstallsIt() throws Exception {
        // Notes comes from STORE with INTERNET. Flashlight has no install source and has SEND_SMS,
        // which judge rates VIRUS, so the scan finds one virus and no dangerous app.
        Device.install(app, "com.example.notes", "Notes", 10052, STORE, Manifest.permission.INTERNET);
        Device.install(app, "com.example.flashlight", "Flashlight", 10054, null, Manifest.permission.SEND_SMS);

        AntivirusActivity activity = (AntivirusActivity) StartApp.launch(new Intent(app, AntivirusActivity.class));
        StartApp.pumpUntil(() -> activity.scanFinished);

        assertEquals("1", text(activity, R.id.tv_number_virus));
        assertEquals("0", text(activity, R.id.tv_number_dangerous));
        assertEquals("发现 1 个问题", text(activity, R.id.tv_total_issues));

        activity.findViewById(R.id.tv_resolve_all).performClick();
        // Resolving starts an uninstall of com.example.flashlight for a result. The RESULT_OK
        // reply lets the flow go on to the result screen with the ANTIVIRUS id and finish the scan
        // screen.
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.getAction());
        assertEquals("package:com.example.flashlight", uninstall.intent.getDataString());
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);

        Intent result = nextStarted();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Config.FUNCTION.ANTIVIRUS.id, result.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antivirusShowsADangerousAppAsDangerousAndTrustsIt() throws Exception {
        // An app from STORE with CALL_PHONE is rated dangerous, not a virus.
        Device.install(app, "com.example.dialer", "Quick Dial", 10053, STORE, Manifest.permission.CALL_PHONE);

        AntivirusActivity activity = (AntivirusActivity) StartApp.launch(new Intent(app, AntivirusActivity.class));
        StartApp.pumpUntil(() -> activity.scanFinished);

        // the scan's overlay badged what it found
        assertTrue(activity.scanView.dangerousLayout.getAlpha() > 0);
        assertEquals(0f, activity.scanView.virusLayout.getAlpha(), 0f);
        assertEquals("1", text(activity, R.id.tv_number_dangerous));

        activity.findViewById(R.id.tv_check_dangerous).performClick();
        // The list fragment is added asynchronously, so the test waits until its action view
        // exists before tapping it.
        StartApp.pumpUntil(() -> activity.findViewById(R.id.tv_list_action) != null);
        assertTrue(texts(activity, R.id.layout_fragment).contains("Quick Dial"));
        activity.findViewById(R.id.tv_list_action).performClick();

        assertEquals(ResultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void boostCoolerAndPowerSavingEndTheRunningAppsThenShowTheResult() throws Exception {
        Device.install(app, "com.example.notes", "Notes", 10052, STORE, Manifest.permission.INTERNET);
        Device.install(app, "com.example.dialer", "Quick Dial", 10053, STORE, Manifest.permission.CALL_PHONE);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        for (Config.FUNCTION function : new Config.FUNCTION[]{
                Config.FUNCTION.PHONE_BOOST, Config.FUNCTION.CPU_COOLER, Config.FUNCTION.POWER_SAVING}) {
            // as a suggestion picked on the result screen opens it
            EventManager.getInstance().post(new FunctionSelectEvent(function));
            // The posted event makes the app start PhoneBoostActivity, whose intent nextStarted
            // picks up. The loop runs once for each of the three functions.
            PhoneBoostActivity activity = (PhoneBoostActivity) StartApp.launch(nextStarted());
            StartApp.pumpUntil(() -> !activity.isBusy);

            // Both installed apps are listed as running, Notes before Quick Dial.
            assertEquals(function.name(), "2", text(activity, R.id.tv_num_appskill));
            assertEquals(Arrays.asList("Notes", "Quick Dial"),
                    Arrays.asList(activity.taskList.get(0).getTitle(), activity.taskList.get(1).getTitle()));

            // Quick Dial is left running
            activity.taskList.get(1).setChceked(false);
            activity.findViewById(R.id.tv_boost).performClick();
            Intent result = nextStarted();

            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(function.id, result.getIntExtra("data open result screen", 0));
            // With Quick Dial unchecked, only Notes is closed, so it is the last package passed to
            // killBackgroundProcesses.
            assertEquals("com.example.notes", shadowOf(am).getBackgroundPackage());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void resultSuggestsTheOtherFunctionsAndOpensThePickedOne() throws Exception {
        Activity activity = StartApp.launch(new Intent(app, ResultActivity.class)
                .putExtra("data open result screen", Config.FUNCTION.PHONE_BOOST.id));
        // Opened with the PHONE_BOOST id, the result screen shows the boost-done title and must
        // not finish on its own after the ad.
        assertEquals("加速完成", text(activity, R.id.tv_title));
        // the full-screen ad it plays brings the suggestions in when it closes
        StartApp.pumpUntil(() -> activity.findViewById(R.id.ll_infor).getAlpha() == 1f);
        assertFalse(activity.isFinishing());

        List<String> suggested = texts(activity, R.id.rcv_funtion_suggest);
        // Each suggestion row gives a name and an action text. The function just done is not
        // offered; the others come in the order CPU cooler, power saving, antivirus.
        assertEquals(Arrays.asList("CPU降温", "去处理", "省电优化", "去处理", "病毒查杀", "去处理"), suggested);

        ((RecyclerView) activity.findViewById(R.id.rcv_funtion_suggest)).getChildAt(0).performClick();

        Intent opened = nextStarted();
        // Tapping the first suggestion opens PhoneBoostActivity in CPU_COOLER mode and finishes
        // the result screen.
        assertEquals(PhoneBoostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.FUNCTION.CPU_COOLER, opened.getSerializableExtra("data open boost screen"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanRuleJudgesFromPermissionsAndInstallSource() {
        // With no install source, INTERNET plus SEND_SMS is VIRUS, and from STORE it is DANGEROUS.
        // CAMERA is DANGEROUS from an empty source but CLEAN from STORE, and null permissions with
        // a null source are CLEAN.
        String[] texts = {Manifest.permission.INTERNET, Manifest.permission.SEND_SMS};
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(ScanTask.VIRUS, ScanTask.judge(texts, null));
        assertEquals(ScanTask.DANGEROUS, ScanTask.judge(texts, STORE));
        assertEquals(ScanTask.DANGEROUS, ScanTask.judge(camera, ""));
        assertEquals(ScanTask.CLEAN, ScanTask.judge(camera, STORE));
        assertEquals(ScanTask.CLEAN, ScanTask.judge(null, null));
    }

    @Test
    public void fromIdFindsEachFunctionAndNoneForZero() {
        // fromId returns each enum value for its own id, null for 0, and FUNCTIONS does not
        // include DEEP_CLEAN.
        for (Config.FUNCTION function : Config.FUNCTION.values()) {
            assertEquals(function, Config.fromId(function.id));
        }
        assertNull(Config.fromId(0));
        assertFalse(Arrays.asList(Config.FUNCTIONS).contains(Config.FUNCTION.DEEP_CLEAN));
    }
}
