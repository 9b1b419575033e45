// Stand-in for OpenIM's IM core (reached as YWIMKit.getIMCore()): holds the conversation service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;

public class YWIMCore {

    private final IYWConversationService conversationService = new IYWConversationService();

    public IYWConversationService getConversationService() {
        return conversationService;
    }
}
