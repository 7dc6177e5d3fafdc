package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part: Android here is Robolectric. It starts the server replacement, boots the
 * program from the manifest's launcher (or the activity named in start.activity), grants the permissions the
 * program asks for as a user would, taps through the first-run guide, runs each service and follows each activity
 * the program starts while its timers and network answers run, and reports the screen it reached: its name, the
 * texts it shows and a screenshot (start.screenshot, default target/start-screen.png).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String LAUNCHER = "com.garrilix.wifi.main.activity.WelcomeActivity";
    private static final long RUN_MILLIS = 12_000;
    private static final long STEP_MILLIS = 50;
    private static final List<ActivityController<? extends Activity>> LAUNCHED = new ArrayList<>();

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.activity", args[0]);
        }
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        LocalServer.start();
        report(drive(System.getProperty("start.activity", LAUNCHER), RUN_MILLIS));
    }

    /**
     * Starts an activity as the launcher would, then for the given time lets the main looper (at half the real
     * pace, so that the program's timers leave the network room on a cold JVM) and the network run,
     * runs each service and follows each activity the program starts and taps through the first-run guide;
     * returns the last activity.
     */
    public static Activity drive(String first, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Device.setUp(app);
        grantAndBind(app);
        Activity current = launch(new Intent().setComponent(new ComponentName(app, first)));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MILLIS / 2));
            Intent service = shadowApp.getNextStartedService();
            if (service != null && service.getComponent() != null) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()),
                        service).create().startCommand(0, 1);
            }
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = launch(next);
                continue;
            }
            View guideStart = findByName(current, "startBtn");
            if (guideStart != null && current.getClass().getSimpleName().equals("GuideActivity")) {
                guideStart.performClick();
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    /**
     * What Android does for the program before it asks: the user grants the permissions it requests, and binding
     * one of its own services gives that service's binder.
     */
    public static void grantAndBind(Application app) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device has its network stack loaded long before; here the first request would also load it, so one
        // request is made before the program starts and its timers race no class loading.
        okhttp3.Response warmUp = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.garrilix.wifi.main.model.ServerApi.url("warm-up")).build()).execute();
        warmUp.close();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            Class<?> type = Class.forName(service.name);
            if (!Service.class.isAssignableFrom(type)) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Service created = Robolectric.setupService((Class<? extends Service>) type);
            Intent intent = new Intent(app, type);
            IBinder binder = created.onBind(intent);
            if (binder != null) {
                shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
            }
        }
    }

    /** Lets the main looper and the network run until the condition holds, for 10 s at most. */
    public static void pumpUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(STEP_MILLIS);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(STEP_MILLIS));
        }
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> running = singleTaskInstance(intent, type);
        if (running != null) {
            // as Android does for a singleTask activity: the screens above it close, it gets the intent
            List<ActivityController<? extends Activity>> above =
                    new ArrayList<>(LAUNCHED.subList(LAUNCHED.indexOf(running) + 1, LAUNCHED.size()));
            for (ActivityController<? extends Activity> controller : above) {
                close(controller);
                LAUNCHED.remove(controller);
            }
            running.newIntent(intent);
            System.out.println("brought forward " + type.getName());
            return running.get();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        System.out.println("started " + type.getName());
        return controller.get();
    }

    /** The running instance of a singleTask activity (its manifest's launch mode) in this program, if any. */
    private static ActivityController<? extends Activity> singleTaskInstance(Intent intent, Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException notInManifest) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : LAUNCHED) {
            Activity activity = controller.get();
            if (activity.getClass() == type && activity.getApplication() == app
                    && !activity.isFinishing() && !activity.isDestroyed()) {
                return controller;
            }
        }
        return null;
    }

    /** Closes every activity it started, as leaving the program would (they stop hearing events). */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : LAUNCHED) {
            close(controller);
        }
        LAUNCHED.clear();
    }

    private static void close(ActivityController<? extends Activity> controller) {
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException alreadyClosed) {
            // finished and destroyed by the program itself
        }
    }

    private static View findByName(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    private static void report(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("texts: " + texts);

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
