// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), the HTTP client the company-site screens use. Not served on
// Maven Central, so this small client over the served OkHttp 3 does what the callers use: get/post a URL
// with params and answer through a StringCallback on the main thread, with an in-memory cache for
// CacheMode.FIRST_CACHE_THEN_REQUEST.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private Application context;
    /**
     * This is a plain OkHttpClient, so OkHttp's own 10-second timeouts apply, unlike OkGo 2.x,
     * which sets its client's timeouts to 60 seconds.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode;
    private final Map<String, String> memoryCache = new HashMap<String, String>();
    private Handler delivery;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static void init(Application app) {
        getInstance().context = app;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public Application getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs on the main thread (the callbacks' thread). */
    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    /** Cancels the queued and running requests sent with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public String getCache(String key) {
        synchronized (memoryCache) {
            return memoryCache.get(key);
        }
    }

    public void putCache(String key, String value) {
        synchronized (memoryCache) {
            memoryCache.put(key, value);
        }
    }
}
