// Stand-in for the Alibaba UT analytics SDK's log sender, called by the decompiled plugin
// com.ut.mini.plugin.a.a as com.ut.mini.core.b_2.a().a(msg, type) (b_2 is the decompiler's name): no
// analytics server here, so the logs are kept in memory.
package com.ut.mini.core;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final List<String> sent = new ArrayList<String>();

    public static b_2 a() {
        return INSTANCE;
    }

    public synchronized void a(String msg, String type) {
        sent.add(type + ":" + msg);
    }

    public synchronized List<String> getSent() {
        return new ArrayList<String>(sent);
    }
}
