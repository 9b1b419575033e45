// Stand-in for OkGo 2.x's com.lzy.okgo.callback.StringCallback: the callback the screens pass to
// execute(); every method is called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** The body of a successful answer (from the cache the response is null). */
    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed request or an HTTP error status (response is null when nothing came back). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess or onError: s is the body on success, e the error otherwise. */
    public void onAfter(String s, Exception e) {
    }
}
