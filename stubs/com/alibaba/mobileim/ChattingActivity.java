// Stand-in for OpenIM's chat screen (not served): a plain screen naming the chat it was opened for.
// Opening it marks that chat's messages read.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;

public class ChattingActivity extends Activity {

    public static final String EXTRA_CONVERSATION_ID = "conversationId";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String conversationId = getIntent().getStringExtra(EXTRA_CONVERSATION_ID);
        TextView text = new TextView(this);
        text.setText("聊天: " + getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(text);
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        if (kit != null && conversationId != null) {
            kit.getIMCore().getConversationService().getConversation(conversationId).setUnreadCount(0);
        }
    }
}
