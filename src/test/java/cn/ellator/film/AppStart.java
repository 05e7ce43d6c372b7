package cn.ellator.film;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here: the stand-in server on this machine, the app pointed at it, the launcher
 * that the manifest names started in Robolectric, then each screen the app goes on to by itself,
 * printed with the texts it shows. Run with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + AppDriver.server().baseUrl());
        Activity screen = AppDriver.launch();
        Set<Dialog> printed = new HashSet<>();
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName());
            System.out.print(AppDriver.texts(screen));
            Activity next = null;
            for (int i = 0; i < 10 && next == null; i++) {
                next = AppDriver.next(500);
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && printed.add(dialog)) {
                        System.out.println("-- dialog");
                        System.out.print(AppDriver.texts(dialog));
                    }
                }
            }
            screen = next;
        }
        System.out.println("== (no further screen by itself)");
    }
}
