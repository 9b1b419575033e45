// Stand-in for the Alibaba UT (User-Track analytics) SDK's plugin base class, which the decompiled
// src/main/java/com/ut/mini/plugin/a/a.java extends under the decompiler's name a_2: a plugin says which
// message ids it wants and is handed those messages.
package com.ut.mini.plugin;

public abstract class a_2 {

    public abstract int[] returnRequiredMsgIds();

    public abstract void onPluginMsgArrivedFromSDK(int messageId, Object message);
}
