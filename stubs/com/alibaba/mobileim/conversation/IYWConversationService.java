// Stand-in for OpenIM's conversation service (reached as YWIMKit.getIMCore().getConversationService()):
// the conversations held in memory, by id.
package com.alibaba.mobileim.conversation;

import java.util.LinkedHashMap;
import java.util.Map;

public class IYWConversationService {

    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();

    /** The conversation of a tribe (group chat), made on first use. */
    public synchronized YWConversation getTribeConversation(long tribeId) {
        return getConversation("tribe:" + tribeId);
    }

    public synchronized YWConversation getConversation(String conversationId) {
        YWConversation c = conversations.get(conversationId);
        if (c == null) {
            c = new YWConversation(conversationId);
            conversations.put(conversationId, c);
        }
        return c;
    }

    public synchronized int getAllUnreadCount() {
        int n = 0;
        for (YWConversation c : conversations.values()) {
            n += c.getUnreadCount();
        }
        return n;
    }
}
