// Stand-in for OpenIM's com.alibaba.mobileim.conversation.YWMessage: one IM message, by its author.
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String authorId;

    public YWMessage(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorId() {
        return authorId;
    }
}
