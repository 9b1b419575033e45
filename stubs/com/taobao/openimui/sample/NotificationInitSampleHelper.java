// Stand-in for the OpenIM demo kit's com.taobao.openimui.sample.NotificationInitSampleHelper (not served):
// tells the registered MessageCallback when a chat message arrives.
package com.taobao.openimui.sample;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;

public class NotificationInitSampleHelper {

    public interface MessageCallback {
        void newMessage();
    }

    private static final NotificationInitSampleHelper INSTANCE = new NotificationInitSampleHelper();

    private MessageCallback messageCallback;

    public static NotificationInitSampleHelper getInstance() {
        return INSTANCE;
    }

    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    /**
     * A message arriving in a conversation ("p2p:USERID" or "tribe:TRIBEID") of the logged-in user: one
     * more unread there, and the callback told. Nothing happens when nobody is logged in.
     */
    public void receiveMessage(String conversationId) {
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        if (kit == null) {
            return;
        }
        YWConversation c = kit.getIMCore().getConversationService().getConversation(conversationId);
        c.setUnreadCount(c.getUnreadCount() + 1);
        if (messageCallback != null) {
            messageCallback.newMessage();
        }
    }
}
