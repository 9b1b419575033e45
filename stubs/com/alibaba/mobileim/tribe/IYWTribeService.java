// Stand-in for OpenIM's com.alibaba.mobileim.tribe.IYWTribeService: tribe (group chat) system messages
// and accepting an invitation, kept in memory. Answers arrive on the main thread.
package com.alibaba.mobileim.tribe;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.taobao.openimui.imcore.TribeSampleHelper;

import java.util.ArrayList;
import java.util.List;

public class IYWTribeService {

    private final List<YWSystemMessage> systemMessages = new ArrayList<YWSystemMessage>();

    /** Answers onSuccess(List of the tribe system messages held). */
    public void getTribeSystemMessages(final IWxCallback callback) {
        final List<YWSystemMessage> copy;
        synchronized (systemMessages) {
            copy = new ArrayList<YWSystemMessage>(systemMessages);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(copy);
            }
        });
    }

    /** Joins the tribe the invitation names; answers onSuccess(Boolean.TRUE). */
    public void accept(final IWxCallback callback, Long tribeId, String recommender) {
        TribeSampleHelper.joinTribe(tribeId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Boolean.TRUE);
            }
        });
    }

    public void updateTribeSystemMessage(YWSystemMessage message) {
        synchronized (systemMessages) {
            if (!systemMessages.contains(message)) {
                systemMessages.add(message);
            }
        }
    }

    /** An invitation arriving: what getTribeSystemMessages lists next. */
    public void addTribeSystemMessage(YWSystemMessage message) {
        updateTribeSystemMessage(message);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
