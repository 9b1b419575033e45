// Stand-in for OkGo 2.x's com.lzy.okgo.cache.CacheMode (only the mode the callers set).
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Answer from the cache first when an earlier answer is held, then ask the server. */
    FIRST_CACHE_THEN_REQUEST
}
