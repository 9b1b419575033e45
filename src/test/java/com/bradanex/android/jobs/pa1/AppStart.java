/*
 * Walks the app from a fresh server and session through the launcher's guide pages to
 * IndexActivity, printing the visible text of each screen rather than asserting much. start drives
 * the screens through AppHost, which builds the activities and runs the main looper. show gathers
 * texts either from AppHost.visibleTexts for a whole activity or by walking a view tree with
 * collect, and print formats them. Each guide page is reached by jumping the pager to it and
 * idling, so currentPage can match the page by its left edge.
 */
package com.bradanex.android.jobs.pa1;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app started the way the README says: the stand-in server up, the launcher that the manifest declares built
 * under Robolectric (the host), the first-run guide swiped through to the main screen, and what each screen shows
 * printed. Run: mvn -B -q test -Dtest=AppStart -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PartASteps.fresh();
        Activity launcher = AppHost.launch();
        ViewPager guide = launcher.findViewById(R.id.viewpager);
        // The adapter's count drives the loop, so the output covers however many pages the guide
        // holds.
        int pages = guide.getAdapter().getCount();
        System.out.println();
        System.out.println("*** Launcher from the manifest: " + launcher.getClass().getName() + " (first run: the guide)");
        for (int page = 0; page < pages; page++) {
            // Passing false jumps straight to the page, so one idle pass settles the scroll offset
            // that currentPage compares against.
            guide.setCurrentItem(page, false);
            AppHost.idle();
            show("Guide page " + (page + 1) + " of " + pages, currentPage(guide));
        }
        launcher.findViewById(R.id.start).performClick();
        IndexActivity index = AppHost.next(launcher);
        assertNotNull(index);
        // The home tab fills its news section later, so waiting up to 5000 ms for that heading
        // keeps the print from catching a half-loaded screen.
        AppHost.waitFor(() -> AppHost.visibleTexts(index).contains("热点新闻"), 5000);
        show("Main screen IndexActivity, home tab (search, companies you may like, hot news)", index);
        index.menuToToggle();
        AppHost.idle();
        // Text is gathered from the view two levels above head_layout, so the print covers that
        // whole container and not only the header.
        show("Main screen IndexActivity, sliding menu open", (View) index.findViewById(R.id.head_layout).getParent().getParent());
    }

    /** The guide's page on screen: the pager lays its pages side by side, one pager width apart. */
    private static View currentPage(ViewPager pager) {
        // Page n sits n pager widths from the start. After a jump to page 2 of a 320 px pager,
        // scrollX is 640, and the child whose left is 640 is picked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        // If no child lines up, the whole pager is returned, so the print shows every page's text
        // instead of failing.
        return pager;
    }

    private static void show(String title, Activity activity) {
        print(title, AppHost.visibleTexts(activity));
    }

    private static void show(String title, View view) {
        List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        print(title, texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view cuts off its whole subtree, so text under an invisible parent
        // never reaches the print.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Labels that are blank after trimming are dropped.
            String t = ((android.widget.TextView) view).getText().toString().trim();
            if (!t.isEmpty()) {
                texts.add(t);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void print(String title, List<String> texts) {
        System.out.println();
        System.out.println("=== " + title + " ===");
        // An empty list still prints a line, so a screen made only of images stays visible in the
        // output.
        System.out.println(texts.isEmpty() ? "(no text: pictures only)" : String.join(" | ", texts));
    }
}
