// Stand-in for OpenIM's com.alibaba.mobileim.channel.event.IWxCallback: the answer to an IM service call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
