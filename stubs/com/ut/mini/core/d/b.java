// Stand-in for the Alibaba UT analytics SDK's log serializer, called by the decompiled plugin
// com.ut.mini.plugin.a.a as com.ut.mini.core.d.b.b(Map): one "key=value" line per entry, joined by '&'.
package com.ut.mini.core.d;

import java.util.Map;

public class b {

    public static String b(Map map) {
        if (map == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
