// Stand-in for OpenIM's com.alibaba.mobileim.YWIMKit: one user's IM kit. Chats are plain stand-in
// screens (ChattingActivity) started by the intents it makes; unread counts are kept in memory.
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.tribe.IYWTribeService;

public class YWIMKit {

    private final Context context;
    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private final IYWTribeService tribeService = new IYWTribeService();

    public YWIMKit(Context context, String userId, String appKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    /** All unread messages of all conversations. */
    public int getUnreadCount() {
        return imCore.getConversationService().getAllUnreadCount();
    }

    /** Opens the chat with a person. */
    public Intent getChattingActivityIntent(String targetUserId, String targetAppKey) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_CONVERSATION_ID, "p2p:" + targetUserId);
        intent.putExtra(ChattingActivity.EXTRA_TITLE, targetUserId);
        return intent;
    }

    /** Opens the chat of a tribe (group). */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_CONVERSATION_ID, "tribe:" + tribeId);
        intent.putExtra(ChattingActivity.EXTRA_TITLE, String.valueOf(tribeId));
        return intent;
    }
}
