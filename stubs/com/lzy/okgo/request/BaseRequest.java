// Stand-in for OkGo 2.x's com.lzy.okgo.request.BaseRequest: url, tag and params of one request, and
// execute(), which sends it with the served OkHttp and answers the StringCallback on the main thread
// (a request cancelled by OkGo.cancelTag is not answered).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a param; a second value under the same key replaces the first. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // isReplace is ignored here, so even false replaces the earlier value. In OkGo 2.x,
        // passing false keeps both values under the key.
        params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The OkHttp request carrying url and params. */
    protected abstract Request buildRequest();

    /** The key the answer is cached under: the method, url and params. */
    protected String cacheKey() {
        return getClass().getSimpleName() + " " + url + " " + params;
    }

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        final String key = cacheKey();
        final boolean useCache = okGo.getCacheMode() == CacheMode.FIRST_CACHE_THEN_REQUEST;
        final Call call = okGo.getOkHttpClient().newCall(buildRequest().newBuilder().tag(tag).build());
        final String cached = useCache ? okGo.getCache(key) : null;
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                if (cached != null) {
                    // The cached answer reaches onSuccess with a null response, and onAfter is not
                    // called for it. OkGo 2.x hands a cached answer to onCacheSuccess instead.
                    callback.onSuccess(cached, call, null);
                }
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        deliverError(callback, c, null, e);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        String body;
                        try {
                            body = response.body() != null ? response.body().string() : "";
                        } catch (IOException e) {
                            deliverError(callback, c, response, e);
                            return;
                        }
                        if (!response.isSuccessful()) {
                            deliverError(callback, c, response,
                                    new IllegalStateException("HTTP " + response.code() + " " + url));
                            return;
                        }
                        if (useCache) {
                            okGo.putCache(key, body);
                        }
                        deliverSuccess(callback, c, response, body);
                    }
                });
            }
        });
    }

    private void deliverSuccess(final StringCallback callback, final Call call, final Response response,
                                final String body) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onSuccess(body, call, response);
                callback.onAfter(body, null);
            }
        });
    }

    private void deliverError(final StringCallback callback, final Call call, final Response response,
                              final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
