/*
 * Tests the profile screens against the stub server: the newer profile opened from the side menu
 * with each section editor it starts, the location wheel picker, and the older profile screen with
 * its name editor. Each editor is started by hand from the last intent its caller recorded, then
 * filled and saved. Its result is fed back to the caller with receiveResult, which is what edit()
 * wraps up. The newer screen must be switched into edit mode first. After saving, the assertions
 * read the server's stored user and the list of served requests, then reopen the screen to see the
 * saved values shown again.
 */
package com.bradanex.android.jobs.pa2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.menu.EditPersonActivity;
import com.bradanex.android.activity.menu.PersonInfoActivity;
import com.bradanex.android.activity.menu.user_info.PersonInfo4Activity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.bradanex.android.view.wheel.WheelView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;


import server.Store;

/** Job 9: the personal profile and its editors, saved with /usr/personal/updateDetail and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileEditedInEachEditorIsSavedAndShownAgain() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800009001");
        Store store = PartA2Steps.server().store();
        // The first seeded company is used both as the pick answered in the work editor and as the
        // company on the chamber membership.
        JsonObject corp = store.list("companies").get(0);
        JsonObject org = new JsonObject();
        org.addProperty("org_key", "org-9001");
        org.addProperty("idx", "9001");
        org.addProperty("name", "Test Chamber");
        store.list("orgs").add(org);
        // A membership row with status and member_type 1 ties the signed-in user's key to the new
        // org, so the org editor has a row to list and pick.
        JsonObject member = new JsonObject();
        member.addProperty("org_key", "org-9001");
        member.addProperty("usr_key", Constants.USER_KEY);
        member.addProperty("corp_key", Store.str(corp, "corp_key"));
        member.addProperty("corp_name", Store.str(corp, "corp_name"));
        member.addProperty("status", "1");
        member.addProperty("member_type", "1");
        store.list("orgMembers").add(member);

        PartA2Steps.menu(index, R.id.head_layout);
        PersonInfo4Activity profile = AppHost.next(index);
        // The condition is never true, so this waits the full 500 ms for the screen's first load
        // to settle before edit mode is switched on.
        AppHost.waitFor(() -> false, 500);
        profile.findViewById(R.id.save_tv).performClick(); // edit mode

        edit(profile, R.id.layout_my_info, e -> ((EditText) e.findViewById(R.id.edit_name)).setText("Wang Lei"));
        edit(profile, R.id.text_about_content, e -> ((EditText) e.findViewById(R.id.edit_about_me)).setText("I build bridges"));
        edit(profile, R.id.layout_connect_content, e -> ((EditText) e.findViewById(R.id.edit_wx)).setText("wx-wang"));
        edit(profile, R.id.image_bg, e -> {
            RecyclerView images = e.findViewById(R.id.recycle_images);
            AppHost.waitFor(() -> images.getAdapter().getItemCount() > 0 && images.getChildCount() > 0, 5000);
            // Picks the second image (index 1). Its file is the bg_image value asserted after the
            // save.
            images.getChildAt(1).findViewById(R.id.img).performClick();
        });
        edit(profile, R.id.layout_add_corp, e -> {
            // The answer the company search screen would return, built ahead so that the same name
            // and key can be looked for on the reopened profile.
            Intent picked = new Intent().putExtra("corp_name", Store.str(corp, "corp_name"))
                    .putExtra("corp_key", Store.str(corp, "corp_key"));
            e.findViewById(R.id.edit_corp_name).performClick(); // the company search, answered with a pick
            List<Intent> search = AppHost.startedIntents(e);
            // The last intent the editor started is the search request. Answering it directly
            // stands in for running the search screen.
            shadowOf(e).receiveResult(search.get(search.size() - 1), Activity.RESULT_OK, picked);
            ((EditText) e.findViewById(R.id.edit_job_name)).setText("Engineer");
        });
        edit(profile, R.id.text_education_arrow, e -> {
            ((EditText) e.findViewById(R.id.edit_school_name)).setText("Tongji University");
            ((EditText) e.findViewById(R.id.edit_major_name)).setText("Civil Engineering");
            e.findViewById(R.id.edit_record).performClick(); // the server has no degree labels: no picker
        });
        edit(profile, R.id.text_org_arrow, e -> {
            ListView orgs = e.findViewById(R.id.listview_org);
            AppHost.waitFor(() -> orgs.getAdapter().getCount() > 0 && orgs.getChildCount() > 0, 5000);
            // Picks the first row of the org list, once both the adapter and the laid-out children
            // have rows.
            orgs.performItemClick(orgs.getChildAt(0), 0, 0);
        });

        profile.findViewById(R.id.save_tv).performClick(); // save
        JsonObject user = PartA2Steps.user();
        // The save runs asynchronously, so the test waits until both fields exist on the stored
        // user before reading any of them.
        AppHost.waitFor(() -> user.has("usr_detail") && user.has("wechat"), 5000);
        assertEquals("Wang Lei", Store.str(user, "nick_name"));
        assertEquals("wx-wang", Store.str(user, "wechat"));
        assertEquals("http://file.service.example/group1/M00/00/03/card2.png", Store.str(user, "bg_image"));
        assertEquals("I build bridges", Store.str(user.getAsJsonObject("usr_detail"), "introducation"));
        // The save must have gone through updateDetail, not some other endpoint.
        assertTrue(PartA2Steps.server().served().contains("POST https://api.service.example/usr/personal/updateDetail"));

        // shown again when the profile is opened anew
        profile.finish();
        PartA2Steps.menu(index, R.id.head_layout);
        PersonInfo4Activity again = AppHost.next(index);
        AppHost.waitFor(() -> AppHost.visibleTexts(again).contains("Wang Lei"), 5000);
        // Tapping each of these arrows unfolds its section, so the texts inside count as visible
        // below.
        for (int arrow : new int[] {R.id.text_connect_arrow, R.id.text_about_arrow, R.id.text_my_corp_arrow,
            R.id.text_education_arrow, R.id.text_org_arrow}) {
            again.findViewById(arrow).performClick(); // unfold each section
        }
        // Runs pending main-looper work so the unfolded sections are in place before their texts
        // are collected.
        AppHost.idle();
        List<String> texts = AppHost.visibleTexts(again);
        for (String shown : new String[] {"Wang Lei", "wx-wang", "I build bridges", Store.str(corp, "corp_name"),
            "Engineer", "Tongji University", "Test Chamber"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void locationOfACityWithoutDistrictsIsPicked() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800009003");
        PartA2Steps.menu(index, R.id.head_layout);
        PersonInfo4Activity profile = AppHost.next(index);
        // Same settle pause as the first test.
        AppHost.waitFor(() -> false, 500);
        profile.findViewById(R.id.save_tv).performClick(); // edit mode
        profile.findViewById(R.id.layout_my_info).performClick();
        List<Intent> started = AppHost.startedIntents(profile);
        // The last intent the profile started is the info editor; it is started here the same way
        // the host would.
        Activity editor = AppHost.start(started.get(started.size() - 1));
        editor.findViewById(R.id.text_location).performClick();
        // The location picker opens as a popup window, which is reached through the application's
        // shadow rather than the editor's view tree.
        android.view.View popup = shadowOf(editor.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(2);
        // Confirming with province and city both at index 2, a city whose district list is empty,
        // must set the combined province and city text with no district part.
        popup.findViewById(R.id.text_select).performClick();
        assertEquals("广东省东莞市", ((TextView) editor.findViewById(R.id.text_location)).getText().toString());
    }

    /** The old profile screen (started only from screens of other parts; started here as the host would). */
    @Test
    public void oldProfileScreenSavesAnEditedNameAndShowsIt() throws Exception {
        IndexActivity index = PartA2Steps.signedIn("13800009002");
        // Fields set straight on the stored user must appear on the old screen once it has loaded.
        PartA2Steps.user().addProperty("company", "星河科技有限公司");
        PartA2Steps.user().addProperty("title", "Engineer");
        PersonInfoActivity profile = AppHost.start(new Intent(index, PersonInfoActivity.class));
        // The signed-in phone number showing up is used as the sign that loading has finished.
        AppHost.waitFor(() -> AppHost.visibleTexts(profile).contains("13800009002"), 5000);
        List<String> loaded = AppHost.visibleTexts(profile);
        assertTrue(loaded.toString(), loaded.contains("星河科技有限公司") && loaded.contains("Engineer"));
        profile.findViewById(R.id.user_name_layout).performClick();
        List<Intent> started = AppHost.startedIntents(profile);
        Intent request = started.get(started.size() - 1);
        EditPersonActivity editor = AppHost.start(request);
        EditText name = editor.findViewById(R.id.et_set_nickname);
        name.setText("");
        editor.findViewById(R.id.save_tv).performClick();
        assertFalse(editor.isFinishing()); // an empty name is refused
        name.setText("Li Na");
        editor.findViewById(R.id.save_tv).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result back against the original request, as the platform would on
        // return. The profile then saves the name, which the /usr/personal/add check below
        // confirms.
        shadowOf(profile).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        JsonObject user = PartA2Steps.user();
        AppHost.waitFor(() -> Store.str(user, "nick_name").equals("Li Na")
                && AppHost.visibleTexts(profile).contains("Li Na"), 5000);
        assertEquals("Li Na", Store.str(user, "nick_name"));
        assertTrue(PartA2Steps.server().served().contains("POST https://api.service.example/usr/personal/add"));
        assertTrue(AppHost.visibleTexts(profile).toString(), AppHost.visibleTexts(profile).contains("Li Na"));
    }

    /**
     * A callback that may throw checked exceptions, which a plain java.util.function.Consumer
     * would not allow.
     */
    interface Fill {
        void accept(Activity editor) throws Exception;
    }

    /** Taps a section of the profile, fills its editor, taps the editor's save and hands its answer back. */
    private static void edit(PersonInfo4Activity profile, int section, Fill fill) throws Exception {
        // Waits 100 ms before each section tap so that successive taps on the profile are spaced
        // apart.
        AppHost.waitFor(() -> false, 100);
        profile.findViewById(section).performClick();
        List<Intent> started = AppHost.startedIntents(profile);
        // The section's tap is taken to start its editor last, so the newest recorded intent is
        // the request.
        Intent request = started.get(started.size() - 1);
        Activity editor = AppHost.start(request);
        fill.accept(editor);
        AppHost.idle();
        // Some editors finish on their own once filled, for example after a single pick. The
        // others are saved here through their layout_right button.
        if (!editor.isFinishing()) {
            editor.findViewById(R.id.layout_right).performClick();
        }
        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        // Passing the original request with the editor's result code and data lets the profile
        // treat it as the answer to that request.
        shadowOf(profile).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // Runs the profile's handling of the result before the next section or assertion.
        AppHost.idle();
    }
}
