// Stand-in for the OpenIM demo kit's com.taobao.openimui.imcore.TribeSampleHelper (not served): the
// tribes (group chats) the user is in and those whose messages come in silently, kept in memory.
// Callbacks get what 0 on the main thread.
package com.taobao.openimui.imcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

public class TribeSampleHelper {

    private static final Set<Long> joined = new HashSet<Long>();
    private static final Set<Long> silent = new HashSet<Long>();

    public static synchronized void joinTribe(long tribeId) {
        joined.add(tribeId);
    }

    public static synchronized void exitFromTribe_Sample(long tribeId) {
        joined.remove(tribeId);
        silent.remove(tribeId);
    }

    public static synchronized void disbandTribe(long tribeId) {
        joined.remove(tribeId);
        silent.remove(tribeId);
    }

    public static void receiveNotAlertTribeMsg(long tribeId, Handler.Callback callback) {
        synchronized (TribeSampleHelper.class) {
            silent.add(tribeId);
        }
        answer(callback);
    }

    public static void unblockTribe(long tribeId, Handler.Callback callback) {
        synchronized (TribeSampleHelper.class) {
            silent.remove(tribeId);
        }
        answer(callback);
    }

    public static synchronized boolean isInTribe(long tribeId) {
        return joined.contains(tribeId);
    }

    public static synchronized boolean isSilent(long tribeId) {
        return silent.contains(tribeId);
    }

    private static void answer(final Handler.Callback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 0;
                callback.handleMessage(msg);
            }
        });
    }
}
