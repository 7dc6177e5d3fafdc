package com.garrilix.wifi.vfun.model;

import com.garrilix.wifi.R;

/** The steps of setting up the lock pattern, each with its tip and whether the pattern takes input. */
public enum LockStage {
    Introduction(R.string.lock_recording_intro_header, true),
    ChoiceTooShort(R.string.lock_recording_too_short, true),
    NeedToConfirm(R.string.lock_need_to_confirm, true),
    ConfirmWrong(R.string.lock_confirm_wrong, true),
    ChoiceConfirmed(R.string.lock_pattern_confirmed, false);

    public final int headerMessage;
    public final boolean patternEnabled;

    LockStage(int headerMessage, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.patternEnabled = patternEnabled;
    }
}
