/*
 * Runs the answer-king quiz through AnswerKingPresenter, which calls back into the public show
 * methods. Each question's choices become buttons. A tap sends one answer, and the reply shows the
 * verdict and the progress (right answers out of those needed) and reveals Next, which loads
 * another question. The red packet's state is asked for at start and again after each answer, and
 * the red button appears only when the reply says the packet can be opened.
 */
package com.garrilix.walk.plays.fragment;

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

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.wifi.R;

import unnamed.AnswerKingPresenter;

/**
 * The answer-king quiz: a question and its choices; the server checks the choice and counts the right answers;
 * with enough of them the red packet opens for gold. "Next" loads the next question.
 */
public class AnswerKingFragment extends Fragment {

    private AnswerKingPresenter presenter;
    private TextView questionView;
    private LinearLayout optionsLayout;
    private TextView progressView;
    private TextView resultView;
    private Button nextButton;
    private Button redButton;
    private AnswerKingPageBean page;
    private boolean answered;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_king, container, false);
        questionView = view.findViewById(R.id.kingQuestionTv);
        optionsLayout = view.findViewById(R.id.kingOptionsLay);
        progressView = view.findViewById(R.id.kingProgressTv);
        resultView = view.findViewById(R.id.kingResultTv);
        nextButton = view.findViewById(R.id.kingNextBtn);
        redButton = view.findViewById(R.id.kingRedBtn);
        presenter = new AnswerKingPresenter(getContext(), this);
        nextButton.setOnClickListener(v -> presenter.loadPage());
        // The red button passes false, while the automatic checks at start and after each answer
        // pass true.
        redButton.setOnClickListener(v -> presenter.requestRedPacket(false));
        presenter.loadPage();
        // The red packet's state is asked for at start, so the red button's visibility matches the
        // server's before any answer.
        presenter.requestRedPacket(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Outstanding presenter calls are cancelled once the view is gone; the show methods also
        // return early when the fragment is no longer added.
        presenter.cancelAll();
    }

    public void showPage(AnswerKingPageBean page) {
        if (!isAdded() || page == null) {
            return;
        }
        this.page = page;
        // A new question accepts exactly one tap again.
        answered = false;
        resultView.setText("");
        // Next stays hidden until the answer's reply arrives.
        nextButton.setVisibility(View.INVISIBLE);
        questionView.setText(page.getQuestion());
        showProgress(page.getRight_count(), page.getNeed_count());
        // The old buttons are cleared first; without this, each question's choices would pile up
        // under the previous ones.
        optionsLayout.removeAllViews();
        for (final String option : page.getOptions()) {
            Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.item_idiom_option, optionsLayout, false);
            button.setText(option);
            button.setOnClickListener(v -> answer(option));
            optionsLayout.addView(button);
        }
    }

    private void answer(String option) {
        // answered is set before the request goes out, so taps made while waiting are ignored. It
        // stays true after showAnswer, so only showPage or onError reopens answering.
        if (answered || page == null) {
            return;
        }
        answered = true;
        presenter.requestAnswer(page.getQuestion_id(), option);
    }

    public void showAnswer(AnswerKingAnswerBean answer) {
        if (!isAdded() || answer == null) {
            return;
        }
        // A wrong answer shows the right one through the format string.
        resultView.setText(answer.isRight() ? getString(R.string.king_right)
                : getString(R.string.king_wrong, answer.getAnswer()));
        showProgress(answer.getRight_count(), answer.getNeed_count());
        nextButton.setVisibility(View.VISIBLE);
        presenter.requestRedPacket(true);
    }

    private void showProgress(int right, int need) {
        progressView.setText(getString(R.string.king_progress, right, need));
    }

    public void showRedPacket(AnswerKingRedBean red) {
        if (!isAdded() || red == null) {
            return;
        }
        // The button is shown only when can_open is true. The gold text replaces the verdict only
        // when gold is above 0; with gold 0 the verdict stays.
        redButton.setVisibility(red.isCan_open() ? View.VISIBLE : View.GONE);
        if (red.getGold() > 0) {
            resultView.setText(getString(R.string.king_red, red.getGold(), red.getTotal_gold()));
        }
    }

    public void onError(int code, String msg) {
        if (isAdded()) {
            // Answering is reopened, so the user can tap a choice again after a failed request.
            answered = false;
            resultView.setText(msg);
        }
    }
}
