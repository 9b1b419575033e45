// Stand-in for the OpenIM demo kit's com.taobao.openimui.sample.UserProfileSampleHelper (not served): the
// application context it keeps, set when the IM kit is first used (IMLoginManage.getInstance).
package com.taobao.openimui.sample;

import android.content.Context;

public class UserProfileSampleHelper {

    public static Context mContext;
}
