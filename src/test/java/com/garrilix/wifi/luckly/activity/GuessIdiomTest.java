/*
 * Checks the idiom game against the local server. A question arrives with one character replaced
 * by a full-width question mark. Choosing an option sends the answer to the server, and the reply
 * reveals the idiom, shows the next button and credits gold only for a right answer.
 */
package com.garrilix.wifi.luckly.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.AppTestRunner;


import backend.LocalServer;
import host.StartApp;
import unnamed.UidManager;

/** The idiom game: a question from the server, an answer checked there, gold for a right one. */
@RunWith(AppTestRunner.class)
public class GuessIdiomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
    }

    /**
     * Clicks every option button whose text equals the character. A character that no option shows
     * clicks nothing, so the wait for the next button would not end.
     */
    private static void choose(GuessIdiomActivity activity, String character) {
        ViewGroup options = activity.findViewById(R.id.optionsLay);
        for (int i = 0; i < options.getChildCount(); i++) {
            Button option = (Button) options.getChildAt(i);
            if (option.getText().toString().equals(character)) {
                option.performClick();
            }
        }
    }

    @Test
    public void aRightAnswerGivesGoldAndAWrongOneNone() throws Exception {
        GuessIdiomActivity activity = Robolectric.buildActivity(GuessIdiomActivity.class).setup().get();
        TextView question = activity.findViewById(R.id.questionTv);
        // The question comes from the server, so its text is empty until the reply is shown.
        StartApp.pumpUntil(() -> question.getText().length() > 0);
        assertEquals("？蛇添足", question.getText().toString());

        choose(activity, "画");
        StartApp.pumpUntil(() -> activity.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        // A right answer fills the gap, turning "？蛇添足" into "画蛇添足".
        assertEquals("画蛇添足", question.getText().toString());
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        // A right answer is worth 20 gold to a user who started with none.
        assertEquals(20, user.gold);

        activity.findViewById(R.id.nextBtn).performClick();
        // The previous idiom stays on screen until the next question arrives, so the wait looks
        // for the new question's first character.
        StartApp.pumpUntil(() -> question.getText().toString().startsWith("守"));
        assertEquals("守？待兔", question.getText().toString());
        choose(activity, "羊");
        StartApp.pumpUntil(() -> activity.findViewById(R.id.nextBtn).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.idiom_wrong), ((TextView) activity.findViewById(R.id.resultTv)).getText().toString());
        // A wrong answer shows the wrong-answer text and leaves the server total at the 20 from
        // the first question.
        assertEquals(20, user.gold);
    }
}
