/*
 * Handles a single message type from the SDK. returnRequiredMsgIds declares 0x00010000 as the only
 * ID of interest, and onPluginMsgArrivedFromSDK turns a Map payload for that ID into a string with
 * b.b and passes any non-empty result with "3" to b_2.a().a. Other IDs and non-Map payloads are
 * ignored.
 */
package com.ut.mini.plugin.a;

import com.ut.mini.core.b_2;
import com.ut.mini.core.d.b;
import com.ut.mini.plugin.a_2;

import java.util.Map;

/**
 * 用于处理从SDK转发上来的消息的插件
 */
public class a extends a_2 {

    /**
     *  返回当前插件有兴趣处理的消息ID
     */
    @Override
    public int[] returnRequiredMsgIds() {
        return new int[] { 0x00010000 };
    }

    /**
     * 从SDK来的消息中，处理我们关心的消息
     * 
     * @param messageId 消息类型ID
     * @param message 本消息需要处理的内容
     */
    @Override
    public void onPluginMsgArrivedFromSDK(int messageId, Object message) {
        try {
            if (messageId == 0x00010000) {
                if (message instanceof Map) {
                    String msg = b.b((Map) message);
                    if (msg != null && msg.length() > 0) {
                        // 转发序列化后的消息
                        b_2.a()
                                .a(msg, "3");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so it never reaches the SDK caller.
            e.printStackTrace();
        }
    }
}
