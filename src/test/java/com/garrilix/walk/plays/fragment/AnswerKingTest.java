package com.garrilix.walk.plays.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/**
 * The answer-king quiz, in the activity that hosts it: a wrong answer shows the right one and counts nothing;
 * three right answers open the red packet, whose gold is the user's.
 */
@RunWith(AppTestRunner.class)
public class AnswerKingTest {

    private FragmentActivity activity;

    /** Picks the choice at index and waits for the server's check. */
    private void choose(int index) throws InterruptedException {
        ViewGroup options = activity.findViewById(R.id.kingOptionsLay);
        View next = activity.findViewById(R.id.kingNextBtn);
        StartApp.pumpUntil(() -> options.getChildCount() == 3 && next.getVisibility() != View.VISIBLE);
        options.getChildAt(index).performClick();
        StartApp.pumpUntil(() -> next.getVisibility() == View.VISIBLE);
    }

    @Test
    public void threeRightAnswersOpenTheRedPacket() throws Exception {
        LocalServer server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AnswerKingFragment()).commitNow();
        TextView result = activity.findViewById(R.id.kingResultTv);
        TextView progress = activity.findViewById(R.id.kingProgressTv);

        choose(1);
        assertEquals(activity.getString(R.string.king_wrong, "4"), result.getText().toString());
        assertEquals(activity.getString(R.string.king_progress, 0, 3), progress.getText().toString());

        // The server turns the choices one place a question; these are the right ones of questions 2 to 4.
        for (int index : new int[]{2, 1, 0}) {
            activity.findViewById(R.id.kingNextBtn).performClick();
            choose(index);
            assertEquals(activity.getString(R.string.king_right), result.getText().toString());
        }
        View red = activity.findViewById(R.id.kingRedBtn);
        StartApp.pumpUntil(() -> red.getVisibility() == View.VISIBLE);
        red.performClick();
        StartApp.pumpUntil(() -> red.getVisibility() == View.GONE);
        int gold = server.user(UserManager.getInstance().getUserId()).gold;
        assertTrue(gold >= 50 && gold <= 200);
        assertEquals(activity.getString(R.string.king_red, gold, gold), result.getText().toString());
        activity.finish();
    }
}
