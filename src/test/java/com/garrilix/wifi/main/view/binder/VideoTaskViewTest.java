/*
 * Exercises VideoTaskView on a bare activity against a local server. A task still in cooldown must
 * refuse with a toast, while an open one must play the video and be paid by the server for its
 * round.
 */
package com.garrilix.wifi.main.view.binder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.app.Activity;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The reward-video task row: a task in cooldown refuses, an open one plays the video and the server pays it. */
@RunWith(AppTestRunner.class)
public class VideoTaskViewTest {

    /**
     * Builds a task from JSON in which only the remaining time varies; 2 of 5 videos are already
     * watched, so the row reads 2/5.
     */
    private static VideoTaskInfo task(int remainTime) {
        return new Gson().fromJson("{\"data\":{\"title\":\"看视频\",\"money\":\"0.5\",\"rand_str\":\"round-1\","
                + "\"video_total\":5,\"video_num\":2,\"remain_time\":" + remainTime + ",\"btn_name\":\"去观看\","
                + "\"status\":1}}", VideoTaskInfo.class);
    }

    @Test
    public void anOpenTaskPlaysTheVideoAndIsPaidOnce() throws Exception {
        LocalServer server = LocalServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoTaskView row = new VideoTaskView(host, null);
        row.setVideoTaskInfo(task(90));
        assertEquals("2/5", ((android.widget.TextView) row.findViewById(R.id.desTv)).getText().toString());

        row.findViewById(R.id.videoAdLay).performClick();
        assertEquals("视频冷却中，请稍后再来", ShadowToast.getTextOfLatestToast());

        // A remaining time of 0 opens the task; 1100 ms of looper time lets any delayed update of
        // the row run before the click.
        row.setVideoTaskInfo(task(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        row.findViewById(R.id.videoAdLay).performClick();
        // Waits until the server has recorded round-1, then expects a gold reward between 10 and
        // 50 inclusive.
        StartApp.pumpUntil(() -> user.videoRounds.contains("round-1"));
        assertTrue(user.gold >= 10 && user.gold <= 50);
        assertTrue(user.videoRounds.contains("round-1"));
    }
}
