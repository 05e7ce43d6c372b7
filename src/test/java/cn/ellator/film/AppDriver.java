package cn.ellator.film;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.util.AppStorage;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.TicketServer;

/**
 * Does the host's part for the tests and the start: the stand-in server on this machine, the app
 * pointed at it, activities started the way Android starts them, the main looper run while the
 * app's own threads work.
 */
public final class AppDriver {

    private static TicketServer server;
    private static long phone = System.currentTimeMillis() % 10000000L;

    private AppDriver() {
    }

    /** The stand-in server, started once per class loader, and the app's setting pointing at it. */
    public static synchronized TicketServer server() throws Exception {
        if (server == null) {
            server = new TicketServer(0).start();
            System.setProperty("ellator.server", server.baseUrl());
        }
        return server;
    }

    /**
     * A new user, registered with the app's own request and logged in as the login screen leaves
     * it (user id and phone stored, session logged in); returns the user id.
     */
    public static int logInNewUser() throws Exception {
        server();
        String mobile = String.format("136%08d", phone++ % 100000000L);
        JSONObject reply = new JSONObject(new CinemaApiClient().register(1, mobile, "", "pw1234", "", "影迷", "", -1, null, 2, null));
        int userId = reply.getJSONObject("body").getInt("userId");
        AppSession.getInstance().setLoggedIn(true);
        AppStorage.setUserId(app(), userId);
        AppStorage.setPhoneNum(app(), mobile);
        return userId;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest's launcher intent names. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Starts the app from the launcher, not on its first run, answering yes to its prompts until home shows. */
    public static Activity home() throws Exception {
        server();
        app().getSharedPreferences("ellator_preference", 0).edit().putBoolean("isFirstIn", true).commit();
        Activity screen = launch();
        for (int i = 0; i < 30 && !(screen instanceof HomePageActivity); i++) {
            acceptDialogs();
            Activity next = next(500);
            if (next != null) {
                screen = next;
            }
        }
        assertTrue("home reached, not " + screen, screen instanceof HomePageActivity);
        return screen;
    }

    /** Creates, starts and resumes the activity an intent names, on a phone with its storage mounted. */
    public static Activity start(Intent intent) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for about the given time, letting the app's threads finish their work. */
    public static void settle(long millis) {
        for (long spent = 0; spent < millis; spent += 100) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits up to the given time for the app to start another activity, and starts it; null if none. */
    public static Activity next(long millis) throws Exception {
        for (long spent = 0; spent <= millis; spent += 100) {
            Intent intent = shadowOf(app()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return start(intent);
            }
            settle(100);
        }
        return null;
    }

    /** Clicks a view of the activity. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle(300);
    }

    /** The texts of the shown views under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The texts of an activity's screen. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Answers yes to every dialog still showing, the newest first. */
    public static void acceptDialogs() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                Button yes = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                if (yes != null) {
                    yes.performClick();
                }
            }
        }
        settle(100);
    }

    /** The texts a dialog shows: title, message and buttons. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
