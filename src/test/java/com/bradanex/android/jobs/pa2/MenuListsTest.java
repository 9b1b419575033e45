/*
 * Seeds the stub server with one follow, one comment and two score records for the signed-in user.
 * It then opens the follows, comments and points screens from the sliding menu and compares what
 * they show with the seeds. Taps on list rows are checked through the intents they start, not the
 * screens those intents would open. The comment's web page is the exception: it is started so its
 * share title can be checked. The points pager is read page by page through pageTexts, which
 * gathers the visible text of a fragment's view tree.
 */
package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.AttendActivity;
import com.bradanex.android.activity.menu.CommentActivity;
import com.bradanex.android.activity.menu.IntegralActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import server.Store;

/** Job 8: my follows, my comments and my points, from the sliding menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuListsTest {

    @Test
    public void followsCommentsAndPointsShowWhatTheServerHolds() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800008001");
        Store store = PartA2Steps.server().store();
        // Uses the first seeded company as the target of both the follow and the comment, so one
        // key and one name can be checked across screens.
        JsonObject corp = store.list("companies").get(0);
        String corpKey = Store.str(corp, "corp_key");
        String corpName = Store.str(corp, "corp_name");
        JsonObject follow = new JsonObject();
        follow.addProperty("attention_key", "att-8001");
        follow.addProperty("usr_key", Constants.USER_KEY);
        follow.addProperty("corp_key", corpKey);
        follow.addProperty("corp_name", corpName);
        follow.addProperty("attention_time", "2026-12-01 10:00:00");
        store.list("attentions").add(follow);
        JsonObject comment = new JsonObject();
        comment.addProperty("comm_key", "comm-8001");
        comment.addProperty("usr_key", Constants.USER_KEY);
        comment.addProperty("corp_key", corpKey);
        comment.addProperty("corp_name", corpName);
        comment.addProperty("content", "good service");
        comment.addProperty("create_time", "2026-12-02 10:00:00");
        store.list("comments").add(comment);
        // Adds one earned record (+5) and one spent record (-3), which split between the points
        // tabs. The balance of 2 is set on the user record directly instead of being left to these
        // records.
        addScore(store, "5", "sc-1");
        addScore(store, "-3", "sc-2");
        PartA2Steps.user().addProperty("available_score", "2");

        // my follows: the followed company, and a tap opens its detail page
        PartA2Steps.menu(index, R.id.gz_layout);
        AttendActivity attend = AppHost.next(index);
        ListView follows = attend.findViewById(R.id.m_listview);
        AppHost.waitFor(() -> follows.getAdapter().getCount() > 0, 5000);
        assertTrue(AppHost.visibleTexts(attend).toString(), AppHost.visibleTexts(attend).contains(corpName));
        // Clicks the first row with position 0 and id 0. The detail page this opens must receive
        // that company's key as its corp_key extra.
        follows.performItemClick(follows.getChildAt(0), 0, 0);
        List<Intent> opened = AppHost.startedIntents(attend);
        assertEquals(DetailCompanyActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(corpKey, opened.get(0).getStringExtra("corp_key"));

        // my comments
        PartA2Steps.menu(index, R.id.pj_layout);
        CommentActivity comments = AppHost.next(index);
        AppHost.waitFor(() -> AppHost.visibleTexts(comments).contains("good service"), 5000);
        assertTrue(AppHost.visibleTexts(comments).toString(), AppHost.visibleTexts(comments).contains("good service"));
        ListView commentList = comments.findViewById(R.id.m_listview);
        commentList.performItemClick(commentList.getChildAt(0), 0, 0);
        Intent detail = AppHost.startedIntents(comments).get(0);
        assertEquals(MyWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(corpKey, detail.getStringExtra("corp_key"));
        // the comment's page shared: its title names the company
        MyWebViewActivity page = AppHost.start(detail);
        page.findViewById(R.id.share_iv).performClick();
        AppHost.idle();
        // Picks the first entry of the share dialog. The last share's title must then name the
        // company.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(corpName + "的企业详情", OnekeyShare.getLastShare().getTitle());

        // points: the balance, the earned record on the first tab, the spent one on the second
        PartA2Steps.menu(index, R.id.jf_layout);
        IntegralActivity points = AppHost.next(index);
        ViewPager tabs = points.findViewById(R.id.m_viewpager);
        // Waiting for "-3" on the second page makes sure the spent records have loaded before the
        // checks.
        AppHost.waitFor(() -> pageTexts(tabs, 1).contains("-3"), 5000);
        assertEquals("2", ((TextView) points.findViewById(R.id.jifen_tv)).getText().toString());
        // Earned points show with a plus sign, and the spent record must not appear on the earned
        // tab.
        assertTrue(pageTexts(tabs, 0).toString(), pageTexts(tabs, 0).contains("+5"));
        assertFalse(pageTexts(tabs, 0).contains("-3"));
        assertTrue(pageTexts(tabs, 1).toString(), pageTexts(tabs, 1).contains("-3"));
        // Tapping the spend label moves the pager to page 1.
        points.findViewById(R.id.spend_jf_tv).performClick();
        AppHost.idle();
        assertEquals(1, tabs.getCurrentItem());
    }

    /** The texts on one page of the points screen's pager. */
    private static List<String> pageTexts(ViewPager pager, int page) {
        // Asks the adapter for the fragment at that position and walks its view. A fragment with
        // no view yet gives an empty list rather than an error.
        List<String> texts = new ArrayList<>();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        if (f.getView() != null) {
            collect(f.getView(), texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children, so hidden rows add nothing. Each TextView adds its text trimmed, so " +5 " becomes
     * "+5".
     */
    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            texts.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Adds a type "1" score record for the signed-in user, with the number kept as a signed string
     * such as "-3".
     */
    private static void addScore(Store store, String number, String key) {
        JsonObject s = new JsonObject();
        s.addProperty("score_key", key);
        s.addProperty("usr_key", Constants.USER_KEY);
        s.addProperty("number", number);
        s.addProperty("type", "1");
        s.addProperty("create_time", "2026-12-03 10:00:00");
        store.list("scores").add(s);
    }
}
