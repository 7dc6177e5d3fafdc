/*
 * Holds the stage logic, while the view owns the drawn and pending patterns and passes them in
 * with the current stage on each entry. onPatternEntered picks the next stage, and changeStage
 * pushes it to the view: first the tip text, then whether drawing is allowed, then the stage's own
 * action. After destroy every call returns at once, so late callbacks never reach a view that is
 * gone.
 */
package com.garrilix.wifi.vfun.presenter;

import android.content.Context;

import com.garrilix.wifi.vfun.contract.PwdLockContract;
import com.garrilix.wifi.vfun.model.LockStage;
import com.garrilix.wifi.vfun.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of setting up a lock pattern: the first pattern must join at least MIN_PATTERN_SIZE dots, or it is
 * refused; the second must be the same as the first, or it is refused and may be drawn again; a match finishes
 * the setup.
 */
public class PwdLockPresenter {

    public static final int MIN_PATTERN_SIZE = 4;

    private final Context context;
    private PwdLockContract view;

    public PwdLockPresenter(Context context, PwdLockContract view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Example: at Introduction a 3-cell pattern gives ChoiceTooShort, and a 5-cell one is stored
     * as pending and gives NeedToConfirm. Drawing the same 5 cells in the same order then gives
     * ChoiceConfirmed. At ChoiceConfirmed an entry changes nothing.
     */
    public void onPatternEntered(List<LockPatternView.PatternCell> pattern,
                                 List<LockPatternView.PatternCell> pendingPattern, LockStage stage) {
        if (view == null) {
            return;
        }
        if (stage == LockStage.NeedToConfirm || stage == LockStage.ConfirmWrong) {
            if (pendingPattern != null && pendingPattern.equals(pattern)) {
                changeStage(LockStage.ChoiceConfirmed);
            } else {
                changeStage(LockStage.ConfirmWrong);
            }
        } else if (stage == LockStage.Introduction || stage == LockStage.ChoiceTooShort) {
            if (pattern.size() < MIN_PATTERN_SIZE) {
                changeStage(LockStage.ChoiceTooShort);
            } else {
                // A copy, so later changes to the passed list leave the pending pattern as it was.
                view.setPendingPattern(new ArrayList<>(pattern));
                changeStage(LockStage.NeedToConfirm);
            }
        }
    }

    public void changeStage(LockStage stage) {
        if (view == null) {
            return;
        }
        view.setStage(stage);
        if (stage == LockStage.ChoiceTooShort) {
            // Only this tip takes an argument, and the minimum, 4, is put into the string.
            view.setTipMessage(context.getString(stage.headerMessage, MIN_PATTERN_SIZE), true);
        } else {
            view.setTipRes(stage.headerMessage);
        }
        view.setPatternState(stage.patternEnabled, LockPatternView.DisplayMode.Correct);
        switch (stage) {
            case Introduction:
                view.setPendingPattern(null);
                view.onPatternReset();
                break;
            case ChoiceTooShort:
                view.showWrongPatternDelayed();
                break;
            case NeedToConfirm:
                view.clearPattern();
                break;
            case ConfirmWrong:
                view.showWrongPattern();
                break;
            case ChoiceConfirmed:
                view.onSetupFinished();
                break;
            default:
                break;
        }
    }

    public void destroy() {
        view = null;
    }
}
