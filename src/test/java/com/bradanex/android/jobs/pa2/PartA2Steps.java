package com.bradanex.android.jobs.pa2;

import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.lockpattern.LockPatternManager;
import com.bradanex.android.host.AppHost;



import com.google.gson.JsonObject;

import server.StubServer;

/** Steps the Part A (jobs 8-13) tests share: a fresh start signed in, and the sliding menu's items. */
final class PartA2Steps {
    private PartA2Steps() {
    }

    /** From the launcher to the main screen with no one signed in from an earlier test. */
    static IndexActivity toIndex() throws Exception {
        // The stub server is started before the session is cleared, so toIndex meets a running
        // server.
        AppHost.startServer();
        // These statics outlive a test in the same JVM; left filled, the next test would start
        // signed in as the earlier user.
        Constants.USER_KEY = "";
        Constants.USER_PHONE = "";
        Constants.PERSON_NAME = "";
        Constants.USER_NAME = "";
        Constants.USER_HEAD_URL = "";
        Constants.PARTNER_STATUS = 0;
        Constants.IS_CLAIMER = 0;
        Constants.SCORE_LEVEL = 0;
        // the local cache and the gesture lock are singletons holding an earlier test's app
        java.lang.reflect.Field cache = CacheDatabase.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        java.lang.reflect.Field lock = LockPatternManager.class.getDeclaredField("instance");
        lock.setAccessible(true);
        lock.set(null, null);
        return AppHost.toIndex();
    }

    /** From the launcher to the main screen, signed in by SMS with this phone. */
    static IndexActivity signedIn(String phone) throws Exception {
        IndexActivity index = toIndex();
        AppHost.signIn(index, phone);
        return index;
    }

    /** Taps an item of the main screen's sliding menu (the app ignores taps closer than 800 ms apart). */
    static void menu(IndexActivity index, int id) throws Exception {
        // With a condition that never holds, waitFor only pauses. 850 ms is just over the 800 ms
        // guard, so the tap is not ignored.
        AppHost.waitFor(() -> false, 850);
        index.findViewById(id).performClick();
        AppHost.idle();
    }


    static StubServer server() {
        return StubServer.running();
    }

    /** The signed-in user's record on the server. */
    static JsonObject user() {
        // Valid only after signing in, since the lookup uses Constants.USER_KEY.
        return server().store().find("users", "usr_key", Constants.USER_KEY);
    }
}
