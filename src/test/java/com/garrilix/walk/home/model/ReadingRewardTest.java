/*
 * Logs in against the local server, then claims the reading rewards in order. It makes five
 * article reward requests, each expected to pay 10 gold, with the fifth reply marked finished and
 * no articles left. It then makes one red-packet request and one task request, which is expected
 * to end in onDone("done") instead of data. Each request gets its own Heard listener, and the test
 * pumps the app's loop until that listener has a callback.
 */
package com.garrilix.walk.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.DpRewardCallback;
import unnamed.UidManager;

/** The reading rewards of the floating red packet: gold per article read, the red packet after the day's five, then done. */
@RunWith(AppTestRunner.class)
public class ReadingRewardTest {

    /**
     * Records whichever of the two callbacks arrives. Both set heard, so await ends on a success
     * or on a "done" status.
     */
    static final class Heard<T> implements DpRewardCallback<T> {
        T data;
        String done;
        boolean heard;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            heard = true;
        }

        @Override
        public void onDone(String status) {
            done = status;
            heard = true;
        }

        Heard<T> await() throws InterruptedException {
            StartApp.pumpUntil(() -> heard);
            return this;
        }
    }

    @After
    public void tearDown() {
        // Shuts down whatever the test started through StartApp, so the next test begins without
        // it.
        StartApp.closeAll();
    }

    @Test
    public void articlesPayThenTheRedPacketThenDone() throws Exception {
        LocalServer.start();
        // Requests the config for the current user id. The wait on the next line ends only once
        // UserManager's id matches the uid UidManager stored. Every later request uses that uid.
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        String uid = UidManager.getInstance().loadUid();

        DpRewardData last = null;
        for (int i = 1; i <= 5; i++) {
            Heard<DpRewardData> read = new Heard<>();
            // A new model and listener per article keep each await tied to that article's reply
            // alone.
            DpRewardModel model = new DpRewardModel();
            model.setListener(read);
            model.requestReward(uid, "article-" + i, "30");
            last = read.await().data;
            assertEquals("10", last.getGold());
        }
        // Only the fifth reply is checked for the finished flag and the zero remaining count.
        assertTrue(last.isFinish());
        assertEquals(0, last.getRedNeedNewsNum());

        Heard<DpRewardGoldData> red = new Heard<>();
        new DpRewardGoldModel(red).loadDpReward(uid);
        assertTrue(red.await().data != null);
        Heard<DpRewardData> task = new Heard<>();
        // Once the red packet has been taken, the task request is expected to report the status
        // "done" through onDone and not deliver data.
        new DpRewardTaskModel(task).loadDpRewardTask(uid, "dp", "");
        assertEquals("done", task.await().done);
    }
}
