/*
 * Runs the launcher twice against a fresh server and session. On the first launch the guide pager
 * shows, its page dots follow the current page and vanish on the last page, and the start button
 * opens IndexActivity and closes the launcher. That run must also leave the default head and logo
 * images in the server's file store. The second launch hides the guide, shows a loading view and
 * moves on to IndexActivity once the main looper advances five seconds.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.base.StartActivity;
import com.bradanex.android.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StubServer;

/** Job 1: the launcher shows the guide on a first run and the splash later; both end in IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    @Before
    public void server() throws Exception {
        PartASteps.fresh();
    }

    @Test
    public void firstRunSwipesTheGuideLaterRunsShowTheSplash() throws Exception {
        Activity start = AppHost.launch();
        assertTrue(start instanceof StartActivity);
        ViewPager guide = start.findViewById(R.id.viewpager);
        LinearLayout dots = start.findViewById(R.id.layout_dot);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Five pages but only four dots, which the test expects to be hidden on the last page.
        assertEquals(5, guide.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // The page change plus an idle pass lets the pager's listener run before the dot selection
        // is checked.
        guide.setCurrentItem(2);
        AppHost.idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        guide.setCurrentItem(4);
        AppHost.idle();
        assertEquals(View.GONE, dots.getVisibility());
        start.findViewById(R.id.start).performClick();
        IndexActivity index = AppHost.next(start);
        assertNotNull(index);
        assertTrue(start.isFinishing());
        AppHost.waitFor(() -> AppHost.visibleTexts(index).contains("热点新闻"), 5000);
        assertTrue(AppHost.visibleTexts(index).contains("热点新闻"));
        // the main screen puts the default head and logo on the upload host (its signed URLs), where shares link them
        for (String image : new String[] {"/default_heard.jpg", "/logo.jpg"}) {
            // The store lookup runs twice in the condition, because the file must both exist and
            // be non-empty.
            assertTrue(image, AppHost.waitFor(() -> StubServer.running().store().file(image) != null
                    && StubServer.running().store().file(image).length > 0, 5000));
        }

        Activity again = AppHost.launch();
        assertEquals(View.GONE, again.findViewById(R.id.viewpager).getVisibility());
        assertTrue(PartASteps.visible(again, R.id.start_loading));
        // Moving the main looper's clock forward five seconds lets the splash's delayed hand-off
        // run without real waiting.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(AppHost.next(again) instanceof IndexActivity);
        assertTrue(again.isFinishing());
    }
}
