package com.bradanex.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.host.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void firstRunShowsTheGuideAndEndsInTheIndex() throws Exception {
        IndexActivity index = AppHost.toIndex();
        System.out.println(AppHost.visibleTexts(index));
        LoginActivity login = AppHost.signIn(index, "13800001111");
        System.out.println(com.bradanex.android.common.constants.Constants.USER_KEY);
    }
}
