package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.garrilix.wifi.vfun.view.LockPatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Keeps the app lock's pattern, as a SHA-1 digest of its dots (0 to 8, in the order drawn). */
public class PatternStore {

    private static final String KEY_PATTERN = "lock_pattern";
    private final SharedPreferences prefs;

    public PatternStore(Context context) {
        prefs = context.getSharedPreferences("app_lock_pattern", Context.MODE_PRIVATE);
    }

    public void save(List<LockPatternView.PatternCell> pattern) {
        prefs.edit().putString(KEY_PATTERN, digest(pattern)).apply();
    }

    /** Whether the pattern is the one saved; false while none is saved. */
    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        String saved = prefs.getString(KEY_PATTERN, null);
        return saved != null && pattern != null && saved.equals(digest(pattern));
    }

    private static String digest(List<LockPatternView.PatternCell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(bytes), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
