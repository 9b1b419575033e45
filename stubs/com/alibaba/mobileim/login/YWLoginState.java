// Stand-in for OpenIM's com.alibaba.mobileim.login.YWLoginState: the IM login state the app remembers.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    success, idle
}
