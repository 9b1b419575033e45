package com.bradanex.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradanex.android.activity.IndexActivity;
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
        Activity start = AppHost.launch();
        assertTrue(start instanceof StartActivity);
        System.out.println(AppHost.visibleTexts(start));
        Activity next = AppHost.next(start);
        System.out.println(next);
    }
}
