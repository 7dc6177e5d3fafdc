/*
 * Runs the flip-card game. onStart asks the presenter for data, and showFlopInfo sets the flips
 * left and builds one FlipCardView per card. A card tap made while resumed and not mid-flip does
 * one of three things: it lays a turned table face down, tells the callback no flips are left, or
 * records the chosen card and passes the tap to the presenter. showFlopResult then squeezes that
 * card shut, and at the animation's end turnOver fills in the cards and reports the win. showError
 * ends the flip with a message instead.
 */
package com.garrilix.walk.plays.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.view.FlipCardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.LuckyFlopCallback;
import unnamed.LuckyFlopPresenter;

/**
 * The flip-card table: cards face down and the flips left. A tapped card asks the presenter for a flip; the
 * card turns over on the gold the server drew and the others show what they held. A tap on the turned table
 * lays the cards face down again.
 */
public class LuckyFlopView {

    private static final long FLIP_MILLIS = 150;
    private static final String KEY_TIMES = "flop_times_left";

    private final Activity activity;
    private final LuckyFlopPresenter presenter;
    private LuckyFlopCallback callback;
    private final View root;
    private final LinearLayout cardsLay;
    private final TextView timesView;
    private final TextView resultView;
    private final List<FlipCardView> cards = new ArrayList<>();
    /**
     * Latest info; its times_left gates a new flip and is the value onSaveInstanceState writes.
     */
    private LuckyFlopInfoData flopInfo;
    /**
     * Index of the tapped card that the next result belongs to; -1 until the first tap.
     */
    private int chosen = -1;
    /**
     * Set from the tap until turnOver or showError finishes; while set, card taps are ignored.
     */
    private boolean flipping;
    /**
     * Set by turnOver and cleared by layDown; while set, the next tap resets the table instead of
     * flipping.
     */
    private boolean turned;
    /**
     * Taps count only between onResume and onPause.
     */
    private boolean active;

    public LuckyFlopView(Activity activity, LuckyFlopPresenter presenter, LuckyFlopCallback callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
        root = LayoutInflater.from(activity).inflate(R.layout.view_lucky_flop, null);
        cardsLay = root.findViewById(R.id.cardsLay);
        timesView = root.findViewById(R.id.flopTimesTv);
        resultView = root.findViewById(R.id.flopResultTv);
    }

    public View getView() {
        return root;
    }

    public void onStart() {
        presenter.requestData();
    }

    public void onResume() {
        active = true;
    }

    public void onPause() {
        active = false;
    }

    public void setFlopInfo(LuckyFlopInfoData flopInfo) {
        this.flopInfo = flopInfo;
        timesView.setText(activity.getString(R.string.flop_times, flopInfo.getTimes_left()));
    }

    public void showFlopInfo(LuckyFlopInfoData info) {
        setFlopInfo(info);
        // Cards are rebuilt only when the count changes, so a reload with the same count keeps the
        // cards and their faces as they are.
        if (cards.size() != info.getCard_count()) {
            cardsLay.removeAllViews();
            cards.clear();
            for (int i = 0; i < info.getCard_count(); i++) {
                final int index = i;
                FlipCardView card = new FlipCardView(activity);
                card.setOnClickListener(v -> onCardClick(index, v));
                cardsLay.addView(card);
                cards.add(card);
            }
        }
        if (callback != null) {
            callback.onInfoLoaded(info);
        }
    }

    private void onCardClick(int index, View card) {
        if (!active || flipping) {
            return;
        }
        if (turned) {
            // Any card tap on a turned table resets it rather than starting a flip.
            layDown();
            return;
        }
        if (flopInfo == null || flopInfo.getTimes_left() <= 0) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        chosen = index;
        flipping = true;
        resultView.setText("");
        presenter.onClick(card);
    }

    private void layDown() {
        turned = false;
        for (FlipCardView card : cards) {
            // guessCardTv is the face-down side and flipCardText the number side; every card gets
            // the first shown and the second hidden.
            card.findViewById(R.id.guessCardTv).setVisibility(View.VISIBLE);
            card.flipCardText.setVisibility(View.GONE);
            card.setSelected(false);
        }
    }

    public void showFlopResult(final LuckyFlopData data) {
        if (chosen < 0 || chosen >= cards.size()) {
            // With no valid tapped card, for instance after the cards were rebuilt with fewer, the
            // flip ends and nothing is shown.
            flipping = false;
            return;
        }
        final FlipCardView card = cards.get(chosen);
        card.setSelected(true);
        card.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears itself first, so a later animation on this card does not turn the table
                // again.
                card.setAnimationListener(null);
                turnOver(data);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Shrinks the card's width from full to nothing about its centre over FLIP_MILLIS, leaving
        // the height unchanged.
        ScaleAnimation flip = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flip.setDuration(FLIP_MILLIS);
        // The animation reports to the card, not straight to the listener set above.
        flip.setAnimationListener(card);
        card.startAnimation(flip);
    }

    /** The chosen card shows the gold drawn, the others in order what they held. */
    private void turnOver(LuckyFlopData data) {
        // Counts the other values used; they go, left to right, to the cards not chosen. With 4
        // cards, card 2 chosen and others [5, 8, 12], cards 0, 1 and 3 show 5, 8 and 12, and card
        // 2 shows the drawn gold; if the others run out, the remaining cards stay face down.
        int other = 0;
        for (int i = 0; i < cards.size(); i++) {
            FlipCardView card = cards.get(i);
            int num;
            if (i == chosen) {
                num = data.getGold();
            } else if (data.getOthers() != null && other < data.getOthers().size()) {
                num = data.getOthers().get(other++);
            } else {
                continue;
            }
            card.setFlipNum(num);
            card.findViewById(R.id.guessCardTv).setVisibility(View.GONE);
            card.flipCardText.setVisibility(View.VISIBLE);
        }
        flipping = false;
        turned = true;
        String content = activity.getString(R.string.flop_result, data.getGold(), data.getTotal_gold());
        resultView.setText(content);
        if (callback != null) {
            callback.onShowDialog(activity.getString(R.string.flop_title), content);
        }
    }

    public void showError(String msg) {
        flipping = false;
        resultView.setText(msg);
        if (callback != null) {
            callback.onLoadFailed(msg);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (flopInfo != null) {
            outState.putInt(KEY_TIMES, flopInfo.getTimes_left());
        }
    }

    public void onDestroy() {
        // Stops each card's running animation; with the callback dropped, nothing more reaches the
        // host.
        for (FlipCardView card : cards) {
            card.clearAnimation();
        }
        callback = null;
    }
}
