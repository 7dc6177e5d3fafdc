/*
 * loadQuestion asks pagePresenter for a question by the stored user id, and its reply builds one
 * button per option. A tap sends the chosen option with the idiom id to answerPresenter. Its reply
 * shows the full idiom, the outcome and the next button, which starts the loop again. The answered
 * flag lets only one answer per question reach the server; a failed answer clears it, so another
 * option can be tried.
 */
package com.garrilix.wifi.luckly.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;
import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.wifi.R;

import unnamed.AnswerIdiomPresenter;
import unnamed.AnswerIdiomPresenter2;
import unnamed.ResultCallback;
import unnamed.UidManager;

/**
 * The idiom game: an idiom with one character hidden and the characters to choose from; the server checks the
 * choice and gives gold for a right one; "next" loads the next question.
 */
public class GuessIdiomFragment extends Fragment {

    private TextView questionView;
    private LinearLayout optionsLayout;
    private TextView resultView;
    private TextView goldView;
    private Button nextButton;
    private AnswerIdiomPageBean page;
    /**
     * True from a tap until a new page arrives or the answer fails.
     */
    private boolean answered;

    /**
     * Replies can come after the view is gone, so each callback checks isAdded before touching the
     * views.
     */
    private final AnswerIdiomPresenter pagePresenter = new AnswerIdiomPresenter(new ResultCallback<AnswerIdiomPageBean>() {
        @Override
        public void onSuccess(AnswerIdiomPageBean result, int code) {
            if (isAdded() && result != null) {
                showPage(result);
            }
        }

        @Override
        public void onFail(String msg, int code) {
            if (isAdded()) {
                resultView.setText(msg);
                // The next button doubles as a retry when a question fails to load.
                nextButton.setVisibility(View.VISIBLE);
            }
        }
    });

    private final AnswerIdiomPresenter2 answerPresenter = new AnswerIdiomPresenter2(new ResultCallback<AnswerIdiomAnswerBean>() {
        @Override
        public void onSuccess(AnswerIdiomAnswerBean result, int code) {
            if (isAdded() && result != null) {
                showAnswer(result);
            }
        }

        @Override
        public void onFail(String msg, int code) {
            if (isAdded()) {
                answered = false;
                resultView.setText(msg);
            }
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess_idiom, container, false);
        questionView = view.findViewById(R.id.questionTv);
        optionsLayout = view.findViewById(R.id.optionsLay);
        resultView = view.findViewById(R.id.resultTv);
        goldView = view.findViewById(R.id.goldTv);
        nextButton = view.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(v -> loadQuestion());
        // Called after the views are bound, since the replies write into them.
        loadQuestion();
        return view;
    }

    private void loadQuestion() {
        // Hidden while a question is loading, so it cannot ask for another at the same time.
        nextButton.setVisibility(View.INVISIBLE);
        resultView.setText("");
        pagePresenter.requestIdiom(UidManager.getInstance().loadUid());
    }

    private void showPage(AnswerIdiomPageBean page) {
        this.page = page;
        answered = false;
        questionView.setText(page.getQuestion());
        goldView.setText(getString(R.string.idiom_reward, page.getGold()));
        // Clears the last question's buttons before adding the new ones.
        optionsLayout.removeAllViews();
        for (final String option : page.getOptions()) {
            // Inflated with attachToRoot false and then added, so the button's layout parameters
            // come from optionsLayout.
            Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.item_idiom_option, optionsLayout, false);
            button.setText(option);
            button.setOnClickListener(v -> answer(option));
            optionsLayout.addView(button);
        }
    }

    private void answer(String option) {
        // page is null until the first question arrives; answered blocks further taps while an
        // answer is pending or after it came back.
        if (answered || page == null) {
            return;
        }
        answered = true;
        answerPresenter.loadAnswer(UidManager.getInstance().loadUid(), page.getIdiom_id(), option);
    }

    private void showAnswer(AnswerIdiomAnswerBean answer) {
        // The reply's full idiom replaces the question with its hidden character.
        questionView.setText(answer.getIdiom());
        // For example, a right answer fills R.string.idiom_right with the gold won and the new
        // total, in that order; a wrong one shows a fixed text.
        resultView.setText(answer.isRight()
                ? getString(R.string.idiom_right, answer.getGold(), answer.getTotal_gold())
                : getString(R.string.idiom_wrong));
        nextButton.setVisibility(View.VISIBLE);
    }
}
