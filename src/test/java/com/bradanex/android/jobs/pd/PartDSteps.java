package com.bradanex.android.jobs.pd;

import android.support.v4.app.Fragment;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_3_Fragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.Card4JobEditActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.host.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.StubServer;

/** Steps the Part D job tests share: a fresh server, a signed-in user, a card of that user, the card tab. */
public final class PartDSteps {
    private PartDSteps() {
    }

    /** A fresh server, and the app's static state of an earlier test in this JVM dropped (signed out). */
    public static StubServer freshServer() throws Exception {
        // A server left running by an earlier test in this JVM is stopped before a new one starts.
        StubServer old = StubServer.running();
        if (old != null) {
            old.stop();
        }
        // Called before the new server starts, so nothing from the earlier test touches it.
        signOut();
        return AppHost.startServer();
    }

    /** Drops the app's static state (signed-in user, singletons holding an earlier test's context). */
    public static void signOut() throws Exception {
        Constants.USER_KEY = "";
        Constants.PARTNER_STATUS = 0;
        // the card editors mark an upload in progress and hand themselves to the album picker
        com.bradanex.android.app.MyApplicationTools.isUploading = false;
        com.bradanex.android.app.MyApplicationTools.iImageCallback = null;
        // Each class keeps a static "instance". Nulling it makes the next getInstance build a
        // fresh one with this test's context. Renaming the field makes getDeclaredField throw
        // here.
        for (Class<?> c : new Class<?>[] {com.bradanex.android.db.CacheDatabase.class,
                com.bradanex.android.manager.Index3Manager.class, com.bradanex.android.common.util.ShareUtil.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Signs in through the SMS stand-in; the login screen closes and the main screen comes back. */
    public static IndexActivity signedIn(String phone) throws Exception {
        IndexActivity index = AppHost.toIndex();
        AppHost.signIn(index, phone);
        // The main screen is cycled after sign-in so its tabs reload for the signed-in user.
        return backTo(index);
    }

    /** The user comes back to the main screen from one that covered it: it restarts and resumes (its tabs reload). */
    public static IndexActivity backTo(IndexActivity index) throws Exception {
        // The calls follow the system's order when a covering screen closes. Resume comes last and
        // triggers the reload.
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(index);
        host.callActivityOnStop(index);
        host.callActivityOnRestart(index);
        host.callActivityOnStart(index);
        host.callActivityOnResume(index);
        // The condition is never true, so this only lets the reload's queued work run for 300 ms.
        AppHost.waitFor(() -> false, 300);
        return index;
    }

    /** A card of the signed-in user as the editors store it (the server's "cards" record). */
    public static JsonObject addCard(StubServer server, String type, String name, String title, String corpName) {
        JsonObject content = new JsonObject();
        content.addProperty("full_name", name);
        content.addProperty("title", title);
        content.addProperty("job_name", title);
        content.addProperty("mobile", "13900002222");
        content.addProperty("email", "card@mail.example");
        content.addProperty("template_code", "");
        JsonObject card = new JsonObject();
        // Taken from Constants.USER_KEY, so call this only after signedIn.
        card.addProperty("usr_key", Constants.USER_KEY);
        card.addProperty("card_type", type);
        // One more than the cards already stored: with none stored it is "1", with two stored it
        // is "3".
        card.addProperty("idx", String.valueOf(server.store().list("cards").size() + 1));
        card.add("content", content);
        JsonArray company = new JsonArray();
        JsonObject corp = new JsonObject();
        corp.addProperty("corp_name", corpName);
        corp.addProperty("corp_key", "");
        corp.addProperty("model_name", "my_corp");
        company.add(corp);
        card.add("company", company);
        // Tests read card_key from the object returned here.
        return server.store().add("cards", "card_key", card);
    }

    /** A new job card's form, as the user reaches it: the e-card tab's add page, the templates' job tab, next. */
    public static Card4JobEditActivity newJobCardForm(String phone) throws Exception {
        Index_3_Fragment tab = cardTab(signedIn(phone));
        tab.pageAdapter.getItem(0).getView().performClick();
        android.app.Activity models = AppHost.next(tab.getActivity());
        AppHost.waitFor(() -> false, 1000);
        ((android.widget.RadioButton) models.findViewById(R.id.rb1)).setChecked(true);
        AppHost.idle();
        models.findViewById(R.id.next_step).performClick();
        Card4JobEditActivity form = AppHost.next(models);
        AppHost.waitFor(() -> false, 500);
        return form;
    }

    /** The e-card tab as the bottom bar opens it, after the server answered. */
    public static Index_3_Fragment cardTab(IndexActivity index) throws Exception {
        // The bar's button is tapped even when the tab is already showing.
        AppHost.ownView(index, R.id.layout_card).performClick();
        Index_3_Fragment tab = null;
        // Keeps the last Index_3_Fragment the manager lists.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof Index_3_Fragment) {
                tab = (Index_3_Fragment) f;
            }
        }
        final Index_3_Fragment found = tab;
        // Ready once the view exists and its pager has an adapter. The extra 500 ms lets the card
        // data fill in.
        AppHost.waitFor(() -> found.getView() != null
                && ((android.support.v4.view.ViewPager) found.getView().findViewById(R.id.viewpager)).getAdapter() != null, 5000);
        AppHost.waitFor(() -> false, 500);
        return found;
    }

    /**
     * Shared with the other test package, which reaches server.Store through this.
     */
    public static String str(JsonObject o, String field) {
        return server.Store.str(o, field);
    }

    /** Taps the button of this text on the dialog shown last (DialogUtil's confirm dialogs). */
    static void confirmDialog(android.app.Activity activity) {
        // Searches the latest dialog's whole window, so the button can be anywhere in its layout.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");
        AppHost.idle();
    }

    /**
     * Depth-first, in child order. Taps the first TextView (buttons included) whose whole text
     * equals text. Returns false if none matches.
     */
    public static boolean click(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen the caller started for a result, built; the intent it was started with is kept in started[0]. */
    public static <T extends android.app.Activity> T nextForResult(android.app.Activity caller, android.content.Intent[] started)
            throws Exception {
        // Keeps the last started intent that names a component, that is, the screen started most
        // recently.
        java.util.List<android.content.Intent> intents = AppHost.startedIntents(caller);
        for (android.content.Intent i : intents) {
            if (i.getComponent() != null) {
                started[0] = i;
            }
        }
        // Started from a parcelled copy, so the screen reads its extras as it would after a real
        // hand-over.
        return AppHost.start(parceled(started[0]));
    }

    /** The intent as the system hands it over: its extras copied through a Parcel (Robolectric passes the objects). */
    public static android.content.Intent parceled(android.content.Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            // Writes the intent and its extras. The data position is then rewound to 0 before
            // reading, or reading would start at the end.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return android.content.Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // In finally, so the parcel goes back to the pool even when reading throws.
            parcel.recycle();
        }
    }

    /** Hands the finished screen's result back to its caller, as the system does. */
    public static void returnResult(android.app.Activity caller, android.content.Intent started, android.app.Activity callee) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(callee);
        // The result intent is parcelled too, so the caller gets copies rather than the callee's
        // objects.
        org.robolectric.Shadows.shadowOf(caller).receiveResult(started, shadow.getResultCode(), parceled(shadow.getResultIntent()));
        AppHost.idle();
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** A field of the screen (the bridge object a page is given), as the page holds it. */
    public static Object field(Object target, String name) throws Exception {
        // Walks up the class chain, because getDeclaredField does not see fields declared in a
        // superclass. The most derived match wins.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only after Object has been searched.
        throw new NoSuchFieldException(name);
    }

    /** The texts of the dialog shown last. */
    static java.util.List<String> dialogTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /**
     * Pre-order: a view's own text comes before its children's.
     */
    private static void collectTexts(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }

    /**
     * The card's fields as the editors save them, under "content".
     */
    static JsonObject content(JsonObject card) {
        return card.getAsJsonObject("content");
    }
}
