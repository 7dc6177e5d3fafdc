/*
 * Checks the rules beneath the settings screens without opening them: the records model's page
 * sizes and its refusal of page 0, the two answers to repeated account destruction, and the sizes
 * that PowerView, DashboardView and CircleStepProgressView derive. Each network case uses a fresh
 * server and pumps the main looper until its callback has answered.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.garrilix.wifi.bean.CzjlInfo;
import com.garrilix.wifi.listener.DataCallback;
import com.garrilix.wifi.listener.ResponseListener;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.main.model.LogoutRequest;
import com.garrilix.wifi.main.model.RecordModel;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.CircleStepProgressView;
import com.garrilix.wifi.view.PowerView;
import com.garrilix.wifi.view.dashboardview.DashboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;
import backend.SettingsEndpoints;
import host.AppTestRunner;
import host.StartApp;

/** The rules the settings jobs rest on: record paging, the destroy-account answers, the gauges' maths. */
@RunWith(AppTestRunner.class)
public class SettingsRulesTest {

    private LocalServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The flag is static, so it is cleared here; a test that took the endpoint down then
        // cannot affect these.
        SettingsEndpoints.recordsDown = false;
        userId = UserManager.getInstance().getUserId();
    }

    /**
     * Asks RecordModel for one page and returns a one-item list: the data size on success or the
     * error code on failure. It pumps until either callback has added its value.
     */
    private List<Object> page(String page) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        new RecordModel(new DataCallback<List<CzjlInfo>>() {
            @Override
            public void onSuccess(List<CzjlInfo> data, int from) {
                answer.add(data.size());
            }

            @Override
            public void onFail(String msg, int code) {
                answer.add(code);
            }
        }).loadRecords(userId, page);
        StartApp.pumpUntil(() -> !answer.isEmpty());
        return answer;
    }

    @Test
    public void recordsComeInPagesOf20AndPage0IsRefused() throws Exception {
        // The 45 records split as 20 + 20 + 5: page 2 is full, page 3 holds the last 5, page 4 is
        // empty, and page 0 is refused with 400.
        for (int i = 0; i < 45; i++) {
            SettingsEndpoints.addRecord(server.user(userId), "0.3", "2024-01-01", "已到账");
        }
        assertEquals(20, page("2").get(0));
        assertEquals(5, page("3").get(0));
        assertEquals(0, page("4").get(0));
        assertEquals(400, page("0").get(0));
    }

    @Test
    public void destroyAccountAnswers200ThenTheServerRefusesWith404() throws Exception {
        // Fetching the config creates the user on the server, so the first destruction has an
        // account to remove.
        new AgreementConfig(null).requestConfig(userId);
        StartApp.pumpUntil(() -> server.hasUser(userId));
        List<Integer> codes = new ArrayList<>();
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(int code, String msg) {
                codes.add(code);
            }
        };
        // Two requests in a row, each waiting for its own callback so the codes arrive in order:
        // 200 removes the account and 404 reports it gone.
        new LogoutRequest(listener).execute(userId);
        StartApp.pumpUntil(() -> codes.size() == 1);
        new LogoutRequest(listener).execute(userId);
        StartApp.pumpUntil(() -> codes.size() == 2);
        assertEquals(200, (int) codes.get(0));
        assertEquals(404, (int) codes.get(1));
    }

    @Test
    public void gaugesComputeTheirBarsAndSweeps() {
        // PowerView: five bars share the width left after the insets and four gaps.
        PowerView power = new PowerView(RuntimeEnvironment.getApplication());
        // At width 200, the bar width is what remains after startX, rightPadding and four gaps,
        // divided among five bars.
        power.onSizeChanged(200, 80, 0, 0);
        assertEquals((200 - power.startX - power.rightPadding - 4 * power.barGap) / 5, power.barWidth);

        // DashboardView: 20 ms per unit, and a target past the maximum ends at the maximum.
        DashboardView dashboard = new DashboardView(RuntimeEnvironment.getApplication());
        // 150 units at 20 ms each gives 3000 ms; after 3100 ms the progress stands at 120, the
        // maximum, rather than 150.
        dashboard.setProgress(150);
        assertEquals(3000, dashboard.animDuration);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(120f, dashboard.currentProgress, 0.001f);

        // CircleStepProgressView made in code draws its ring at the default width ratio.
        CircleStepProgressView step = new CircleStepProgressView(RuntimeEnvironment.getApplication());
        // Laid out and drawn at 200 by 200 so the ring gets computed; made in code with no
        // attributes, it keeps the ratio 8.
        step.layout(0, 0, 200, 200);
        step.setPercentage(25);
        step.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(8, step.ringWidthRatio);
    }
}
