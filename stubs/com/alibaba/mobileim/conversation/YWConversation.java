// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWConversation: one chat (a person or a tribe)
// with its count of unread messages.
package com.alibaba.mobileim.conversation;

public class YWConversation {

    private final String conversationId;
    private int unreadCount;

    public YWConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
