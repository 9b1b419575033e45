/*
 * Covers an organization owned by the signed-in user: its members, invitations and contact import,
 * QR code, applicants, settings, admins, group chats, member edit and delete, and avatars in
 * reused member rows. openOrg seeds the account and organization, optionally posts an application,
 * signs in on the enterprises tab, and taps through the organization list to the detail screen.
 * Every test starts from that screen. Steps that have no screen here, such as members accepting,
 * are done by posting straight to the organization service. Results are checked by reading
 * PartESteps.server().store(). PhoneBook, registered under the contacts authority, supplies the
 * numbers that the add and import screens read.
 */
package com.bradanex.android.jobs.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.org_link.GroupQRCodeActivity;
import com.bradanex.android.activity.org_link.OrgLinkAdminAddActivity;
import com.bradanex.android.activity.org_link.OrgLinkAdminListActivity;
import com.bradanex.android.activity.organization.OrgAllLinkListActivity;
import com.bradanex.android.activity.org_link.OrgLinkListActivity;
import com.bradanex.android.activity.org_link.OrgLinkMemberEditActivity;
import com.bradanex.android.activity.org_link.OrgLinkMemberMsgActivity;
import com.bradanex.android.activity.org_link.OrgLinkMemberAddActivity;
import com.bradanex.android.activity.org_link.OrgLinkMsgActivity;
import com.bradanex.android.activity.org_link.OrgLinkMsgSettingActivity;
import com.bradanex.android.activity.org_link.OrgLinkNewFriendActivity;
import com.bradanex.android.activity.org_link.OrganizationMemberListActivity;
import com.bradanex.android.activity.org_link.OrgImportMailListActivity;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class OrgManageTest {

    @Before
    public void server() throws Exception {
        PartESteps.freshProcess();
    }

    @After
    public void signedOut() throws Exception {
        PartESteps.freshProcess();
    }

    /** The phone's address book, as the contacts provider answers a query for phone entries (name, number). */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for, and each row fills the first
            // two in order. The numbers are written with spaces or hyphens, while the stored
            // members' phones are compared without separators.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[] {"王五", "139 0000 0022"});
            c.addRow(new Object[] {"孙七", "139-0000-0023"});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Only query returns data; getType and insert return null, and delete and update
            // return 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private static OrgLinkMsgActivity openOrg(String phone, String name) throws Exception {
        // Passing null as the applicant means no application is posted.
        return openOrg(phone, name, null, null, null);
    }

    /** My organization of this name opened from the enterprises tab, after the applicant (name, phone, company or null) applied to it. */
    private static OrgLinkMsgActivity openOrg(String phone, String name, String applicant, String applicantPhone,
            String applicantCompany) throws Exception {
        String usrKey = PartESteps.account(phone);
        // orgOf returns the new organization's key, which the application body refers to.
        String orgKey = PartESteps.orgOf(usrKey, "c1001", name);
        if (applicant != null) {
            JsonObject apply = new JsonObject();
            apply.addProperty("org_key", orgKey);
            apply.addProperty("member_name", applicant);
            apply.addProperty("member_phone", applicantPhone);
            // The company is optional; when it is null the field is left out of the request.
            if (applicantCompany != null) {
                apply.addProperty("corp_name", applicantCompany);
            }
            // The application fields are wrapped under a "data" member before posting.
            JsonObject v = new JsonObject();
            v.add("data", apply);
            PartESteps.post("http://m3.orgservice.example/organization/addOrganization", v);
        }
        // Sign-in happens only after any application has been posted.
        IndexActivity index = PartESteps.enterprisesTab(phone, "c1001");
        PartESteps.tap(index, R.id.layout_organization);
        OrgLinkListActivity list = AppHost.next(index);
        ListView rows = list.findViewById(R.id.listview_org_link);
        // Waits until the list holds exactly one row, the organization created above, so row 0 is
        // that organization.
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1, 5000);
        PartESteps.clickRow(rows, 0);
        OrgLinkMsgActivity msg = AppHost.next(list);
        AppHost.waitFor(() -> AppHost.visibleTexts(msg).contains(name), 5000);
        return msg;
    }

    /** Job 2: members (letter-sorted list, add by hand with a number from the phone's contacts, import contacts), the group QR code. */
    @Test
    public void manageAnOrganization() throws Exception {
        // Registering PhoneBook and granting READ_CONTACTS lets the add and import screens'
        // contact queries reach the rows above.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        OrgLinkMsgActivity msg = openOrg("13900000021", "江湖商友会");
        // The key is read by name from the store and is compared later with the members' org_key
        // and the QR text.
        String orgKey = PartESteps.server().store().find("orgs", "name", "江湖商友会").get("org_key").getAsString();

        msg.findViewById(R.id.layout_members).performClick();
        OrganizationMemberListActivity members = AppHost.next(msg);
        // The owner appears with the first three and last four digits of the phone shown and the
        // middle four masked.
        AppHost.waitFor(() -> AppHost.visibleTexts(members).contains("139****0021"), 5000);
        assertTrue(AppHost.visibleTexts(members).toString(), AppHost.visibleTexts(members).contains("139****0021"));
        members.findViewById(R.id.add_member_layout).performClick();
        OrgLinkMemberAddActivity add = AppHost.next(members);
        // The name is typed by hand; only the number comes from contact row 1, which is returned
        // to the add screen with returnResult.
        PartESteps.type(add, R.id.signed_person_tv, "王五");
        add.findViewById(R.id.tongxunlu_btn).performClick();
        PhoneSortListActivity phones = AppHost.next(add);
        PartESteps.clickRow(phones.findViewById(R.id.country_lvcountry), 1);
        PartESteps.returnResult(phones, add);
        add.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(add::isFinishing, 5000);
        // The member added by hand is stored with the picked number stripped of its spaces and
        // with the typed name.
        JsonObject invited = PartESteps.server().store().find("orgMembers", "member_phone", "13900000022");
        assertEquals("王五", Store.str(invited, "member_name"));
        assertEquals(orgKey, Store.str(invited, "org_key"));

        members.findViewById(R.id.import_mail_list).performClick();
        OrgImportMailListActivity contacts = AppHost.next(members);
        contacts.findViewById(R.id.save_tv).performClick();
        // Saving the import with nothing selected is refused with a toast.
        assertEquals("至少选择一项！", PartESteps.toast());
        // tapInRow reports whether a row showing the name was found and its layout_content view
        // tapped.
        assertTrue(PartESteps.tapInRow(contacts.findViewById(R.id.country_lvcountry), "孙七", R.id.layout_content));
        contacts.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(contacts::isFinishing, 5000);
        JsonObject imported = PartESteps.server().store().find("orgMembers", "member_phone", "13900000023");
        // The three fields are joined into one string so that a mismatch shows all of them: the
        // org key, the contact's name and status "0".
        assertEquals(orgKey + " 孙七 0", Store.str(imported, "org_key") + " " + Store.str(imported, "member_name") + " "
                + Store.str(imported, "status"));
        // the invite button, confirmed: the two invited get an invitation
        members.findViewById(R.id.save_tv).performClick();
        // Confirms the dialog that the invite button opens.
        PartESteps.confirmPicker();
        AppHost.waitFor(() -> "邀请发送成功！".equals(PartESteps.toast()), 5000);
        assertEquals("邀请发送成功！", PartESteps.toast());
        // invite_time is checked on the objects that find returned before the invite, so the
        // invite must have updated those stored objects.
        assertTrue(invited.has("invite_time") && imported.has("invite_time"));
        // (the list shows joined members: the two invited accept, as the organization's notice lets them)
        JsonObject joined = new JsonObject();
        // member_keys takes both keys joined by a comma.
        joined.addProperty("member_keys", Store.str(invited, "member_key") + "," + Store.str(imported, "member_key"));
        PartESteps.post("http://m3.orgservice.example/organization/agreeOrgMemberCallBack", joined);
        // Delivers the import screen's result to the member list before its rows are polled.
        PartESteps.returnResult(contacts, members);
        ListView memberRows = members.findViewById(R.id.country_lvcountry);
        AppHost.waitFor(() -> PartESteps.rowTexts(memberRows).contains("孙七"), 5000);
        assertTrue(PartESteps.rowTexts(memberRows).toString(), PartESteps.rowTexts(memberRows).containsAll(List.of("王五", "孙七")));

        msg.findViewById(R.id.layout_qrcode).performClick();
        GroupQRCodeActivity qr = AppHost.next(msg);
        // The QR image's pixels are copied into an int array in row order and decoded with ZXing's
        // HybridBinarizer and MultiFormatReader.
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text must end with the applyOrganize page carrying this organization's key
        // as org_key.
        assertTrue(text, text.endsWith("applyOrganize.html?org_key=" + orgKey));
    }

    /** Job 2: an applicant approved, the settings saved (an empty name refused), an admin added, the group chats. */
    @Test
    public void applicantsSettingsAdminsAndChats() throws Exception {
        // This applicant's application includes a company name.
        OrgLinkMsgActivity msg = openOrg("13900000031", "湖畔读书会", "赵六", "13900000032", "远航投资有限公司");
        String orgKey = Store.str(PartESteps.server().store().find("orgs", "name", "湖畔读书会"), "org_key");

        msg.findViewById(R.id.layout_new_friend).performClick();
        OrgLinkNewFriendActivity applicants = AppHost.next(msg);
        assertTrue(AppHost.visibleTexts(applicants).toString(), AppHost.visibleTexts(applicants).contains("赵六"));
        // The view to tap is found by the text of the first accept_btn in the window, not by its
        // id.
        PartESteps.clickText(applicants.getWindow().getDecorView(), ((android.widget.TextView) 
                applicants.getWindow().getDecorView().findViewById(R.id.accept_btn)).getText().toString());
        AppHost.waitFor(applicants::isFinishing, 5000);
        // After approval the applicant's member row has status "1".
        assertEquals("1", Store.str(PartESteps.server().store().find("orgMembers", "member_phone", "13900000032"), "status"));

        msg.findViewById(R.id.layout_setting).performClick();
        OrgLinkMsgSettingActivity setting = AppHost.next(msg);
        // An empty name must be refused before any request; the rename follows.
        PartESteps.type(setting, R.id.group_name_tv, "");
        setting.findViewById(R.id.save_tv).performClick();
        assertEquals("组织名称不能为空！", PartESteps.toast());
        PartESteps.type(setting, R.id.group_name_tv, "湖畔书友会");
        setting.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(setting::isFinishing, 5000);
        // The rename is stored on the same org_key.
        assertEquals("湖畔书友会", Store.str(PartESteps.server().store().find("orgs", "org_key", orgKey), "name"));
        // Returning the settings result to the detail screen lets it show the new name, which is
        // then polled for.
        PartESteps.returnResult(setting, msg);
        AppHost.waitFor(() -> AppHost.visibleTexts(msg).contains("湖畔书友会"), 5000);

        msg.findViewById(R.id.layout_admins).performClick();
        OrgLinkAdminListActivity admins = AppHost.next(msg);
        // On the admin list, save_tv opens the screen for adding an admin, which lists the
        // approved applicant.
        admins.findViewById(R.id.save_tv).performClick();
        OrgLinkAdminAddActivity adminAdd = AppHost.next(admins);
        AppHost.waitFor(() -> AppHost.visibleTexts(adminAdd).contains("赵六"), 5000);
        adminAdd.findViewById(R.id.save_tv).performClick();
        assertEquals("请至少选择一项！", PartESteps.toast());
        // The applicant's row is selected by tapping its content_layout before saving.
        assertTrue(PartESteps.tapInRow(adminAdd.findViewById(R.id.listview_org_admin), "赵六", R.id.content_layout));
        adminAdd.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(adminAdd::isFinishing, 5000);
        // Being made an admin sets the member's member_type to "2".
        assertEquals("2", Store.str(PartESteps.server().store().find("orgMembers", "member_phone", "13900000032"), "member_type"));

        msg.findViewById(R.id.layout_group_chat).performClick();
        OrgAllLinkListActivity chats = AppHost.next(msg);
        // The group chat list must show the organization under its new name.
        AppHost.waitFor(() -> AppHost.visibleTexts(chats).contains("湖畔书友会"), 5000);
        assertTrue(AppHost.visibleTexts(chats).contains("湖畔书友会"));
    }

    /** Job 2: my member detail and its edit (an empty name refused); a joined member deleted from the member list. */
    @Test
    public void memberDetailEditAndDelete() throws Exception {
        // This applicant's application has no company name.
        OrgLinkMsgActivity msg = openOrg("13900000141", "滨江商友会", "吴十", "13900000142", null);

        msg.findViewById(R.id.layout_my_info).performClick();
        OrgLinkMemberMsgActivity me = AppHost.next(msg);
        // The detail screen shows the owner's phone masked the same way as the member list.
        AppHost.waitFor(() -> AppHost.visibleTexts(me).contains("139****0141"), 5000);
        assertTrue(AppHost.visibleTexts(me).toString(), AppHost.visibleTexts(me).contains("139****0141"));
        me.findViewById(R.id.save_tv).performClick();
        OrgLinkMemberEditActivity edit = AppHost.next(me);
        // The condition is never true, so this is a 500 ms pause before the name field is
        // overwritten.
        AppHost.waitFor(() -> false, 500);
        PartESteps.type(edit, R.id.signed_person_tv, "");
        edit.findViewById(R.id.save_tv).performClick();
        assertEquals("名称不能为空！", PartESteps.toast());
        PartESteps.type(edit, R.id.signed_person_tv, "郑会长");
        edit.findViewById(R.id.save_tv).performClick();
        AppHost.waitFor(edit::isFinishing, 5000);
        // The edited name is stored on the owner's member row, found by the owner's phone.
        assertEquals("郑会长", Store.str(PartESteps.server().store().find("orgMembers", "member_phone", "13900000141"), "member_name"));

        // (an organization of more than one member opens as its group chat from the list; the applicant joins now)
        JsonObject joined = new JsonObject();
        // The applicant joins by posting its member key to the accept callback.
        joined.addProperty("member_keys", Store.str(PartESteps.server().store().find("orgMembers", "member_phone", "13900000142"), "member_key"));
        PartESteps.post("http://m3.orgservice.example/organization/agreeOrgMemberCallBack", joined);
        msg.findViewById(R.id.layout_members).performClick();
        OrganizationMemberListActivity members = AppHost.next(msg);
        ListView memberRows = members.findViewById(R.id.country_lvcountry);
        AppHost.waitFor(() -> PartESteps.rowTexts(memberRows).contains("吴十"), 5000);
        // The earlier wait makes sure some row shows the name; the scan builds each row view fresh
        // until it finds that row.
        int row = 0;
        while (!PartESteps.hasText(memberRows.getAdapter().getView(row, null, memberRows), "吴十")) {
            row++;
        }
        // The long-click listener is called directly with a null view, passing the row index as
        // the id too.
        memberRows.getOnItemLongClickListener().onItemLongClick(memberRows, null, row, row);
        PartESteps.confirmPicker();
        // Deletion is awaited by polling until find returns null for the applicant's phone.
        AppHost.waitFor(() -> PartESteps.server().store().find("orgMembers", "member_phone", "13900000142") == null, 5000);
        assertNull(PartESteps.server().store().find("orgMembers", "member_phone", "13900000142"));
    }

    /** Job 2: in the member list, a row shown again for a member without a picture shows the default avatar. */
    @Test
    public void aRowReusedForAMemberWithoutAPictureShowsTheDefaultAvatar() throws Exception {
        // This applicant joins below and gives the list a second member with no icon.
        OrgLinkMsgActivity msg = openOrg("13900000151", "西湖商友会", "钱九", "13900000152", null);
        JsonObject joined = new JsonObject();
        joined.addProperty("member_keys", Store.str(PartESteps.server().store().find("orgMembers", "member_phone", "13900000152"), "member_key"));
        PartESteps.post("http://m3.orgservice.example/organization/agreeOrgMemberCallBack", joined);
        // the owner has a picture, the applicant who joined has none
        PartESteps.server().store().find("orgMembers", "member_phone", "13900000151")
                .addProperty("icon", "http://oss-bucket.example/group1/M00/00/03/card2.png");
        msg.findViewById(R.id.layout_members).performClick();
        OrganizationMemberListActivity members = AppHost.next(msg);
        ListView memberRows = members.findViewById(R.id.country_lvcountry);
        AppHost.waitFor(() -> PartESteps.rowTexts(memberRows).contains("钱九"), 5000);
        // pictured is the owner's row index: if row 0 shows the applicant's name the owner is row
        // 1, otherwise row 0.
        int pictured = PartESteps.hasText(memberRows.getAdapter().getView(0, null, memberRows), "钱九") ? 1 : 0;
        // Builds the owner's row fresh, so it starts loading the owner's picture.
        View row = memberRows.getAdapter().getView(pictured, null, memberRows);
        // The 500 ms pause gives the owner's picture time to load into the row.
        AppHost.waitFor(() -> false, 500);
        // The owner's row is passed back in as the recycled view for the applicant's index, 1 -
        // pictured: with pictured 1 that is row 0.
        row = memberRows.getAdapter().getView(1 - pictured, row, memberRows);
        AppHost.waitFor(() -> false, 1000);
        assertTrue(PartESteps.hasText(row, "钱九"));
        Drawable avatar = ((ImageView) row.findViewById(R.id.img_avatar)).getDrawable();
        // The recycled row's avatar must be created from R.mipmap.morentx rather than keep the
        // owner's picture.
        assertTrue(String.valueOf(avatar), avatar != null
                && shadowOf(avatar).getCreatedFromResId() == R.mipmap.morentx);
    }
}
