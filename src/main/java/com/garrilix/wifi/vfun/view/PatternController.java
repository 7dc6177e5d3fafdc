/*
 * Links a LockPatternView to a caller: once registered as the view's listener, it resets the view
 * to Correct when a gesture starts and forwards each finished pattern to the callback given by
 * setCallback.
 */
package com.garrilix.wifi.vfun.view;

import androidx.annotation.NonNull;

import java.util.List;

/** Listens to a LockPatternView and hands each finished pattern to its callback. */
public class PatternController implements LockPatternView.OnPatternListener {

    public interface PatternCallback {
        void onPatternDetected(@NonNull List<LockPatternView.PatternCell> pattern);
    }

    private final LockPatternView patternView;
    private PatternCallback callback;

    public PatternController(LockPatternView patternView) {
        this.patternView = patternView;
    }

    public void setCallback(PatternCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPatternStart() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    /**
     * Empty or cancelled gestures reach nobody; the callback hears only non-empty patterns.
     */
    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        if (callback != null) {
            callback.onPatternDetected(pattern);
        }
    }
}
