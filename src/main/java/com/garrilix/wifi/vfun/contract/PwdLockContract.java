/*
 * Declares the calls a pattern setup presenter makes on its screen: keeping a pending pattern,
 * moving between LockStage steps, setting tips by text or by resource, and changing the pattern
 * view's enabled state and display mode.
 */
package com.garrilix.wifi.vfun.contract;

import com.garrilix.wifi.vfun.model.LockStage;
import com.garrilix.wifi.vfun.view.LockPatternView;

import java.util.List;

/** What the pattern setup presenter asks of its screen. */
public interface PwdLockContract {

    void setPendingPattern(List<LockPatternView.PatternCell> pattern);

    void onSetupFinished();

    void showWrongPatternDelayed();

    void onDrawingStarted();

    void onPatternCleared();

    void showWrongPattern();

    void onPatternReset();

    void setTipMessage(String message, boolean shouldClear);

    void setTipRes(int resId);

    void setStage(LockStage stage);

    void clearPattern();

    void setPatternState(boolean enabled, LockPatternView.DisplayMode mode);
}
