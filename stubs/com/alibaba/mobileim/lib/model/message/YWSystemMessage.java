// Stand-in for OpenIM's com.alibaba.mobileim.lib.model.message.YWSystemMessage: a tribe system message
// (an invitation into a tribe: author = tribe id, recommender = who invited).
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;

public class YWSystemMessage extends YWMessage {

    private final String recommender;
    private int subType;

    public YWSystemMessage(String authorId, String recommender) {
        super(authorId);
        this.recommender = recommender;
    }

    public String getRecommender() {
        return recommender;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
