/*
 * Drives the lock screens under Robolectric through StartApp. setUp fakes granted usage access and
 * one launchable app. draw feeds touch strokes to a LockPatternView, and next waits for the
 * activity the code under test starts and then launches it. The main test follows the whole flow:
 * the splash, the app-list service, creating and confirming a pattern, the settings list, and a
 * later unlock. The other two tests check that a too-short pattern and a mismatched confirmation
 * are refused. tearDown calls StartApp.closeAll after each test.
 */
package com.garrilix.wifi.vfun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.model.LockStage;
import com.garrilix.wifi.vfun.service.LoadAppListService;
import com.garrilix.wifi.vfun.utils.PatternStore;
import com.garrilix.wifi.vfun.view.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.AppTestRunner;
import host.StartApp;

/** The app lock: a pattern drawn and confirmed on the setup screen, then asked for by the unlock screen. */
@RunWith(AppTestRunner.class)
public class LockTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The user granted usage access; one other app is installed.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Both the installed package and a launcher ResolveInfo for it are registered, so the app
        // is found by a package lookup and by a MAIN/LAUNCHER intent query. The settings list
        // later expects its label, Notes, as its first item.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = notes.packageName;
        launcher.activityInfo.name = "com.example.notes.Main";
        launcher.activityInfo.applicationInfo = notes.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /** Draws the dots (0 to 8, row by row) in one stroke. */
    static void draw(LockPatternView view, int... dots) {
        // A view that was never laid out has zero width, so every touch would land at 0,0.
        // Measuring and laying it out at 900 by 900 makes each cell 300 pixels square.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 900, 900);
        }
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        // All events of the stroke share the time t, so the stroke has no duration.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dots are numbered row by row, so the column is dot % 3 and the row is dot / 3, and
            // the + 0.5 aims at the cell centre. For dot 7 on a 900 view: column 1 and row 2, so x
            // = 1.5 * 300 = 450 and y = 2.5 * 300 = 750.
            float x = (dots[i] % 3 + 0.5f) * w;
            float y = (dots[i] / 3 + 0.5f) * h;
            // The first dot is sent as DOWN and each later dot as MOVE, so the dots join into a
            // single stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // UP is sent at the last dot's position after its MOVE, which ends the stroke. An
            // empty dots array sends no event at all.
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Builds the expected cell list with the same numbering as draw: row = dot / 3 and column =
     * dot % 3. For example, dot 5 becomes row 1, column 2.
     */
    static List<LockPatternView.PatternCell> cells(int... dots) {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int dot : dots) {
            cells.add(LockPatternView.PatternCell.of(dot / 3, dot % 3));
        }
        return cells;
    }

    /** Lets the program run until it starts an activity, and starts it. */
    private Activity next() throws Exception {
        // Waits using peek, which leaves the intent queued, then takes it with
        // getNextStartedActivity. The assert fails the test if no started activity is queued.
        StartApp.pumpUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return StartApp.launch(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void createConfirmThenUnlock() throws Exception {
        Activity splash = StartApp.launch(new Intent(app, SplashLockActivity.class));
        // The splash starts the app list loading, which the system then runs.
        Intent service = shadowOf(app).getNextStartedService();
        // The test checks that the started service is LoadAppListService and runs its create and
        // start itself. The settings screen later lists Notes first.
        assertEquals(LoadAppListService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LoadAppListService.class, service).create().startCommand(0, 1);

        CreatePwdLockActivity create = (CreatePwdLockActivity) next();
        assertTrue(splash.isFinishing());
        assertEquals("绘制解锁图案", text(create, R.id.lock_tip));
        // The first stroke of four dots moves the tip to the confirm prompt. The second, identical
        // stroke saves the pattern and opens the settings screen.
        draw(create.patternView, 0, 3, 6, 7);
        assertEquals("再次绘制图案进行确认", text(create, R.id.lock_tip));
        draw(create.patternView, 0, 3, 6, 7);

        Activity settings = next();
        assertTrue(settings instanceof SecuritySettingActivity);
        assertTrue(create.isFinishing());
        // A new PatternStore reads what the create screen saved, so the pattern is checked from
        // storage rather than from the activity.
        assertTrue(new PatternStore(app).checkPattern(cells(0, 3, 6, 7)));
        ListView apps = settings.findViewById(R.id.lv_apps);
        assertEquals("Notes", apps.getAdapter().getItem(0));

        // Next time the app lock's entry asks for the pattern.
        shadowOf(app).clearNextStartedActivities();
        // The queue was cleared just before, so next returns the activity started by this second
        // splash launch and not an earlier one.
        StartApp.launch(new Intent(app, SplashLockActivity.class));
        Activity unlock = next();
        assertTrue(unlock instanceof GestureSelfUnlockLockActivity);
        LockPatternView pattern = unlock.findViewById(R.id.lock_pattern_view);
        // A wrong pattern shows the error tip and leaves the unlock screen open. Only the saved
        // pattern finishes it and opens the settings screen.
        draw(pattern, 0, 1, 2, 5);
        assertEquals("图案错误，请重试", text(unlock, R.id.lock_tip));
        assertFalse(unlock.isFinishing());
        draw(pattern, 0, 3, 6, 7);
        assertTrue(unlock.isFinishing());
        assertTrue(next() instanceof SecuritySettingActivity);
    }

    @Test
    public void aShortPatternIsRefused() throws Exception {
        // Launched directly, without the splash or the service.
        CreatePwdLockActivity create = (CreatePwdLockActivity) StartApp.launch(new Intent(app, CreatePwdLockActivity.class));
        // Three dots is below the four-dot minimum. The stage becomes ChoiceTooShort and no
        // pending pattern is kept, so the next four-dot stroke counts as a first choice and asks
        // for confirmation.
        draw(create.patternView, 0, 1, 2);

        assertEquals(LockStage.ChoiceTooShort, create.stage);
        assertEquals("至少连接4个点，请重试", text(create, R.id.lock_tip));
        assertEquals(null, create.pendingPattern);
        draw(create.patternView, 0, 1, 2, 4);
        assertEquals(LockStage.NeedToConfirm, create.stage);
    }

    @Test
    public void aDifferentConfirmationIsRefusedAndNothingSaved() throws Exception {
        CreatePwdLockActivity create = (CreatePwdLockActivity) StartApp.launch(new Intent(app, CreatePwdLockActivity.class));
        // The two strokes differ only in their last dot (5 against 7), and that alone gives
        // ConfirmWrong.
        draw(create.patternView, 0, 4, 8, 5);
        draw(create.patternView, 0, 4, 8, 7);

        assertEquals(LockStage.ConfirmWrong, create.stage);
        assertEquals("两次绘制的图案不一致，请重试", text(create, R.id.lock_tip));
        // Nothing is saved after the mismatch, and the screen stays open for another try.
        assertFalse(new PatternStore(app).checkPattern(cells(0, 4, 8, 5)));
        assertFalse(create.isFinishing());
        // The first pattern still stands: drawn again, it is confirmed.
        draw(create.patternView, 0, 4, 8, 5);
        assertTrue(create.isFinishing());
        assertTrue(new PatternStore(app).checkPattern(cells(0, 4, 8, 5)));
    }
}
