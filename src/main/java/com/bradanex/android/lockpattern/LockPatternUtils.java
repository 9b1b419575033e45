package com.bradanex.android.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.List;

/**
 * The saved gesture pattern: kept as a SHA-1 hash of its cells (row * 3 + column) in the app's
 * preferences, never as the cells themselves.
 */
public class LockPatternUtils {
    private static final String PREFS = "lock_pattern";
    private static final String KEY_PATTERN = "pattern_hash";
    /** A pattern must join at least this many cells. */
    public static final int MIN_PATTERN_SIZE = 4;

    private final SharedPreferences preferences;

    public LockPatternUtils(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean savedPatternExists() {
        return preferences.contains(KEY_PATTERN);
    }

    public void saveLockPattern(List<LockPatternView.PatternCell> pattern) {
        // apply writes in the background; contains and getString see the new value at once in this
        // process.
        preferences.edit().putString(KEY_PATTERN, hash(pattern)).apply();
    }

    public void clearLock() {
        preferences.edit().remove(KEY_PATTERN).apply();
    }

    /** True when pattern is the saved one. */
    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        String saved = preferences.getString(KEY_PATTERN, null);
        // False when nothing is saved or pattern is null, so a missing pattern never matches.
        return saved != null && pattern != null && saved.equals(hash(pattern));
    }

    private static String hash(List<LockPatternView.PatternCell> pattern) {
        // One byte per cell, in drawing order, so the same dots in another order give another
        // hash. Example: (0,0),(1,1),(2,2) hashes the bytes 0, 4, 8.
        byte[] cells = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            cells[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(cells);
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            // SHA-1 is required on Android, so this is not expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
