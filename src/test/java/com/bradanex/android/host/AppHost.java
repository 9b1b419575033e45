package com.bradanex.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.common.constants.Constants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.StubServer;

/**
 * The host's part, as Robolectric plays it: the stand-in server on this machine as the HTTP proxy, the launcher
 * activity found through the manifest's MAIN/LAUNCHER intent, the next screen built from the intent a screen
 * started, and the main looper run while the app waits for the server.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Reuses a server that is already running, so several test classes in one JVM share it.
     */
    public static StubServer startServer() throws Exception {
        StubServer running = StubServer.running();
        return running != null ? running : StubServer.start();
    }

    /** Builds the activity that the manifest declares as the launcher, as the home screen would start it. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        // When several activities match MAIN/LAUNCHER, only the first one found is used.
        intent.setClassName(context, found.get(0).activityInfo.name);
        return start(intent);
    }

    /** Builds, creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name a component, because the class is loaded by name to hand to
        // Robolectric.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The screen that the given one started last, built and resumed; null when it started none. Intents that name
     * no component are resolved through the manifest; ones that leave the app (dialer, mail...) are passed over.
     */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent last = null;
        for (Intent intent : startedIntents(from)) {
            if (intent.getComponent() == null) {
                ResolveInfo found = from.getPackageManager().resolveActivity(intent, 0);
                if (found == null || !from.getPackageName().equals(found.activityInfo.packageName)) {
                    continue;
                }
                intent.setClassName(from, found.activityInfo.name);
            }
            // Only the last in-app intent is built. Earlier ones are dropped.
            last = intent;
        }
        return last == null ? null : start(last);
    }

    /** Every intent the activity (or the application) started since the last call, oldest first. */
    public static List<Intent> startedIntents(Activity from) {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so each intent is reported once.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        // Intents started through the application context queue on the application, not on the
        // activity.
        for (Intent i; (i = shadowOf(from.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        return intents;
    }

    /**
     * From the launcher to the main screen as a user gets there: on a first run the guide is swiped to its last
     * page and its start button tapped, otherwise the splash runs out.
     */
    public static IndexActivity toIndex() throws Exception {
        Activity start = launch();
        ViewPager guide = start.findViewById(R.id.viewpager);
        // A visible guide means a first run. Otherwise the splash is waited out with 5 s of looper
        // time.
        if (guide.getVisibility() == View.VISIBLE) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            idle();
            start.findViewById(R.id.start).performClick();
        } else {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        IndexActivity index = next(start);
        // Always waits the full 300 ms, since the condition never holds, so the main screen's
        // first server replies can land.
        waitFor(() -> false, 300);
        return index;
    }

    /**
     * Signs in the way a guest does: a tab that needs an account opens LoginActivity; there the phone is typed,
     * a code asked for, the code that the stand-in server logged for that phone typed, and login tapped.
     */
    public static LoginActivity signIn(IndexActivity index, String phone) throws Exception {
        // ownView skips pager pages, so the tab bar's button is clicked, not the enterprise tab's
        // view with the same id.
        ownView(index, R.id.layout_user_info).performClick();
        LoginActivity login = next(index);
        ((EditText) login.findViewById(R.id.edt_phone_no)).setText(phone);
        login.findViewById(R.id.text_get_code).performClick();
        StubServer server = StubServer.running();
        // The server logs the code it sent for this phone. Reading that code stands in for the
        // user receiving the SMS.
        waitFor(() -> server.smsCodeFor(phone) != null, 5000);
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.smsCodeFor(phone));
        login.findViewById(R.id.text_login).performClick();
        // Login counts as done once a user key is stored and the login screen is finishing.
        waitFor(() -> Constants.USER_KEY != null && Constants.USER_KEY.length() > 0 && login.isFinishing(), 5000);
        // Drains the intents started during login, so a later next(index) does not return them.
        startedIntents(index);
        waitFor(() -> false, 300);
        return login;
    }

    /** The user comes back to this screen from the one above it (which finished): it pauses and resumes. */
    public static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    public static void idle() {
        // Runs only the tasks already queued on the main looper. It does not wait for other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline. False means the time ran out.
        idle();
        return condition.getAsBoolean();
    }

    /**
     * The activity's own view with this id, outside the pages of its view pagers: a fragment page may hold a view
     * of the same id (the main screen's tab bar and its enterprise tab both have layout_user_info).
     */
    public static View ownView(Activity activity, int id) {
        return ownView(activity.getWindow().getDecorView(), id);
    }

    private static View ownView(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // ViewPager subtrees are not searched, so a view with the same id on one of its pages
        // cannot match first.
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = ownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its children too, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
