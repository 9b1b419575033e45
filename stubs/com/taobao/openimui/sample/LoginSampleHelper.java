// Stand-in for the OpenIM demo kit's com.taobao.openimui.sample.LoginSampleHelper (not served): holds the
// app key, the current user's YWIMKit (made by IMLoginManage.initIM) and the remembered login state.
package com.taobao.openimui.sample;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.login.YWLoginState;

public class LoginSampleHelper {

    /** The IM app key the chat intents carry (a placeholder: the stand-in needs no real key). */
    public static final String APP_KEY = "stub-im-app-key";

    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();

    private YWIMKit imKit;
    private YWLoginState autoLoginState = YWLoginState.idle;

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    public YWIMKit getIMKit() {
        return imKit;
    }

    public void setIMKit(YWIMKit imKit) {
        this.imKit = imKit;
    }

    public YWLoginState getAutoLoginState() {
        return autoLoginState;
    }

    public void setAutoLoginState(YWLoginState state) {
        this.autoLoginState = state;
    }
}
