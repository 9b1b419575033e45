/*
 * Keeps one LockPatternUtils per process behind a synchronized lazy getInstance, so every screen
 * uses the same pattern store.
 */
package com.bradanex.android.lockpattern;

import android.content.Context;

/** Holds the one LockPatternUtils of the app (the wallet's gesture pattern). */
public class LockPatternManager {
    private static LockPatternManager instance;
    private final LockPatternUtils lockPatternUtils;

    private LockPatternManager(Context context) {
        // The application context is kept, not the caller's screen; later callers' contexts are
        // ignored.
        lockPatternUtils = new LockPatternUtils(context.getApplicationContext());
    }

    public static synchronized LockPatternManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockPatternManager(context);
        }
        return instance;
    }

    public LockPatternUtils getLockPatternUtils() {
        return lockPatternUtils;
    }
}
