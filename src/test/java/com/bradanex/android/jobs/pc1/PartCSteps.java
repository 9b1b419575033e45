package com.bradanex.android.jobs.pc1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.host.AppHost;

import java.util.ArrayList;
import java.util.List;

/** Steps Part C's job tests share: sign in from the launcher, open a company from the home page, find and tap. */
public final class PartCSteps {
    /**
     * Static steps only; there are no instances.
     */
    private PartCSteps() {
    }

    /**
     * A fresh stand-in server for each test, so no records carry over, and the app's signed-in state of an
     * earlier test in this JVM (static fields) cleared, as after a fresh install.
     */
    public static server.StubServer freshServer() throws Exception {
        // The app's session is cleared first. The previous server is then stopped so the new one
        // starts empty; running() is null before the first test.
        signedOut();
        server.StubServer running = server.StubServer.running();
        if (running != null) {
            running.stop();
        }
        return AppHost.startServer();
    }

    /**
     * The app's session of this test (static fields, the cache database) cleared, so a test that runs next in
     * this JVM starts as after a fresh install (a cached card list left from a signed-in user breaks the next
     * launch's card pager; the label cache, a singleton, is dropped too).
     */
    public static void signedOut() {
        // Static fields outlive a test within the JVM, so each is reset to its signed-out value.
        com.bradanex.android.common.constants.Constants.USER_KEY = "";
        com.bradanex.android.common.constants.Constants.USER_PHONE = "";
        com.bradanex.android.common.constants.Constants.PARTNER_STATUS = 0;
        com.bradanex.android.common.constants.Constants.IS_CLAIMER = 0;
        com.bradanex.android.common.constants.Constants.SCORE_LEVEL = 0;
        // Closing the cache database keeps one user's cached card list from reaching the next
        // test's launch.
        com.bradanex.android.db.CacheDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).close();
        com.bradanex.android.manager.CommonLabelManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).onDestroy();
    }

    public static IndexActivity signedIn(String phone) throws Exception {
        // This launches to the index screen and signs in with this phone; later steps start from
        // the returned index.
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, phone);
        return index;
    }

    /** Taps the company's row in the home page's list of newly registered companies. */
    public static DetailCompanyActivity openCompany(IndexActivity index, String name) throws Exception {
        // After the tap, the new detail page gets a fixed 800 ms for its loads.
        tap(index, name);
        DetailCompanyActivity detail = AppHost.next(index);
        AppHost.waitFor(() -> false, 800);
        return detail;
    }

    /** The first shown TextView whose text is exactly this, or null. */
    static TextView text(Activity activity, String text) {
        // The search starts at the window's decor view, so any text in the activity's window can
        // be found.
        return text(activity.getWindow().getDecorView(), text);
    }

    public static TextView text(View view, String text) {
        // A hidden view hides its whole subtree, so invisible or gone branches are never searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming. The first match in depth-first child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text, or the nearest clickable view holding it. */
    public static void tap(Activity activity, String label) {
        View v = text(activity, label);
        if (v == null) {
            throw new AssertionError("no \"" + label + "\" on " + activity.getClass().getSimpleName() + ": "
                    + AppHost.visibleTexts(activity));
        }
        // The walk goes up from the text to the first ancestor with a click listener. Inside an
        // AdapterView the row is clicked as an item instead, since list rows receive taps through
        // the list's item listener.
        while (!v.hasOnClickListeners()) {
            ViewParent p = v.getParent();
            if (p instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
            // Reaching the root without finding a listener fails.
            if (!(p instanceof View)) {
                throw new AssertionError("\"" + label + "\" is not clickable");
            }
            v = (View) p;
        }
        v.performClick();
        AppHost.idle();
    }

    /** Lets the app's delayed posts (postDelayed) of the next millis run. */
    static void later(long millis) {
        // idleFor moves the paused looper's clock forward, so posts due within millis run without
        // real waiting.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Taps the button with this label on the dialog shown last. */
    static void dialogTap(String label) {
        // The latest dialog must still be showing; a dismissed one fails.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        View v = text(d.getWindow().getDecorView(), label);
        if (v == null) {
            throw new AssertionError("no \"" + label + "\" on the dialog");
        }
        v.performClick();
        AppHost.idle();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        // The latest popup must still be showing; a dismissed one fails.
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return p.getContentView();
    }

    /**
     * Text is set directly, with no key events. Idling then runs the work posted in response.
     */
    static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
        AppHost.idle();
    }

    /** Asks for an SMS code on the screen (text_get_code) and types the one the server sent into the code box. */
    static void smsCode(Activity a, String phone, int codeBox) throws Exception {
        server.StubServer s = server.StubServer.running();
        // The code already on file for the phone (possibly null) is kept. The wait ends only on a
        // different code, up to 5 s, so an old code is never typed.
        String before = s.smsCodeFor(phone);
        a.findViewById(com.bradanex.android.R.id.text_get_code).performClick();
        AppHost.waitFor(() -> s.smsCodeFor(phone) != null && !s.smsCodeFor(phone).equals(before), 5000);
        type(a, codeBox, s.smsCodeFor(phone));
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * From a company's detail page, as a signed-in user who hasn't opened a membership: "发布" asks whether to
     * open one, the corporate offer pops up and its submit opens the application form (type 102).
     */
    static Activity claimForm(DetailCompanyActivity detail) throws Exception {
        detail.findViewById(com.bradanex.android.R.id.layout_public).performClick();
        AppHost.idle();
        dialogTap("确定");
        popup().findViewById(com.bradanex.android.R.id.text_submit).performClick();
        return AppHost.next(detail);
    }

    /** Fills the claim form (name, phone, email, the SMS code sent to the phone) and taps next. */
    static void fillClaimForm(Activity join, String name, String phone, String email) throws Exception {
        type(join, com.bradanex.android.R.id.input_username, name);
        type(join, com.bradanex.android.R.id.input_phone, phone);
        type(join, com.bradanex.android.R.id.input_email, email);
        smsCode(join, phone, com.bradanex.android.R.id.input_code);
        join.findViewById(com.bradanex.android.R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 800);
    }

    /**
     * The whole claim of a company by the signed-in user, to its order: detail, form, confirmation,
     * /claim/generatorClaim; returns the pay screen.
     */
    static Activity claimToPayScreen(IndexActivity index, String company, String phone) throws Exception {
        return formToPayScreen(claimForm(openCompany(index, company)), phone);
    }

    /** From the claim form to the pay screen: the form filled, confirmed, the claim's order made. */
    static Activity formToPayScreen(Activity join, String phone) throws Exception {
        fillClaimForm(join, "李雷", phone, "lilei@mail.example");
        Activity confirm = AppHost.next(join);
        confirm.findViewById(com.bradanex.android.R.id.next_btn).performClick();
        AppHost.waitFor(() -> false, 800);
        Activity pay = AppHost.next(confirm);
        AppHost.waitFor(() -> false, 500);
        return pay;
    }

    /**
     * The signed-in user claims the company through the app and the test pays the claim's order (only a test
     * may pay): the company's membership is then open for this user.
     */
    static void claimAndPay(IndexActivity index, String company, String phone) throws Exception {
        pay(index, claimToPayScreen(index, company, phone));
    }

    /** The test pays the order the pay screen shows; the user then looks at the orders from the menu. */
    static void pay(IndexActivity index, Activity pay) throws Exception {
        // The newest order, the last one in the store's list, is the one the claim just made.
        server.StubServer.running().markPaid(server.Store.str(orders().get(orders().size() - 1), "order_key"));
        pay.finish();
        // the user then looks at the orders from the menu, where the server has the claim opened
        AppHost.waitFor(() -> false, 850);
        index.findViewById(com.bradanex.android.R.id.dd_layout).performClick();
        Activity orders = AppHost.next(index);
        AppHost.waitFor(() -> false, 800);
        orders.finish();
    }

    /** The company edit hub, as its member reaches it: the company's detail page, then "发布". */
    public static Activity companyEdit(IndexActivity index, String company) throws Exception {
        DetailCompanyActivity detail = openCompany(index, company);
        detail.findViewById(com.bradanex.android.R.id.layout_public).performClick();
        Activity hub = AppHost.next(detail);
        AppHost.waitFor(() -> false, 800);
        return hub;
    }

    /**
     * An opened membership of the signed-in user for the company, as a claim the test paid leaves it: its
     * order paid by the test, the claim open (claim_status 1, member_type 2) as the server records it once paid.
     */
    public static void paidClaim(String corpKey, String corpName) {
        server.StubServer running = server.StubServer.running();
        server.Store s = running.store();
        // The order and the claim belong to whoever is signed in, so call this after signedIn;
        // USER_KEY is "" when signed out.
        String usr = com.bradanex.android.common.constants.Constants.USER_KEY;
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("usr_key", usr);
        o.addProperty("name", "开通会员 - " + corpName);
        o.addProperty("corp_key", corpKey);
        o.addProperty("corp_name", corpName);
        o.addProperty("type", 3);
        o.addProperty("should_pay", "3000");
        o.addProperty("order_status", 1);
        o.addProperty("create_time", server.Store.now());
        // add() gives the order its order_key, and the claim record below links to that key.
        String order = server.Store.str(s.add("orders", "order_key", o), "order_key");
        com.google.gson.JsonObject m = new com.google.gson.JsonObject();
        m.addProperty("usr_key", usr);
        m.addProperty("corp_key", corpKey);
        m.addProperty("corp_name", corpName);
        m.addProperty("claim_key", s.newKey("claim"));
        m.addProperty("claim_status", "1");
        m.addProperty("member_type", "2");
        m.addProperty("claim_member_type", "2");
        m.addProperty("claim_name", "李雷");
        m.addProperty("create_time", server.Store.now());
        m.addProperty("uuid", s.newKey("uuid"));
        m.addProperty("order_key", order);
        s.add("myCorps", "my_corp_key", m);
        // The order also goes through markPaid, the same step pay() uses, so the server's handling
        // of a payment applies here too.
        running.markPaid(order);
    }

    /** The user's orders as the server stores them. */
    static List<com.google.gson.JsonObject> orders() {
        // freshServer starts each test empty, so this list holds only the current test's orders.
        return server.StubServer.running().store().list("orders");
    }

    static List<String> texts(Activity activity) {
        return new ArrayList<>(AppHost.visibleTexts(activity));
    }
}
