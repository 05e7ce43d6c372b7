/*
 * Launches the app under Robolectric and checks which screens and dialogs appear: the introduction
 * gallery on a first run, the ads gallery on a later run, the home page with its film list and
 * menu, the offer to switch to the located city, and the upgrade dialog. setUp clears the location
 * properties and the cache folder before each test. The tests then seed stored values, such as the
 * first-run flag and the last known version code, before AppDriver.launch. Screens opened from
 * home are checked through the intents the app started and are not run themselves.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellator.film.activity.AdsPageActivity;
import cn.ellator.film.activity.ChangeCityActivity;
import cn.ellator.film.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.activity.MorePageActivity;
import cn.ellator.film.activity.UseIntroduceActivity;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppStorage;

/** The launcher, first run, ads, home page and its menu, city prompt, upgrade dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() throws Exception {
        // Makes the server ready for the app; its return value is not needed here.
        AppDriver.server();
        for (String key : new String[] {"lat", "lng", "city", "address"}) {
            // Clears the location properties that OrderJobsTest sets, so the app falls back to its
            // default city.
            System.clearProperty("ellator.location." + key);
        }
        // Removes the JinYiCache folder on external storage so that nothing cached by an earlier
        // test carries over.
        AppStorage.deleteRecursively(new File(Environment.getExternalStorageDirectory(), "JinYiCache"));
    }

    /** An earlier run went through the introduction and the home page's first-use hint. */
    private static void notFirstRun() {
        // Marks the first-run step as done in app storage so that the launch skips the
        // introduction.
        AppStorage.markFirstIn(AppDriver.app(), true);
    }

    /** The installed version already knows the server's newest one: no upgrade prompt. */
    private static void knownVersion(int code) {
        // commit writes synchronously, so the code is stored before the launch; 20 is the newest
        // code the server reports.
        AppDriver.app().getSharedPreferences("NewVerCode", 0).edit().putInt("vercode", code).commit();
    }

    /**
     * Shows the gallery's next item, as a swipe does (a fling's scroll animation never ends under
     * Robolectric's paused clock, so the selection is moved directly).
     */
    private static void swipeLeft(Gallery gallery) {
        gallery.setSelection(gallery.getSelectedItemPosition() + 1);
        // 600 ms let the gallery lay out its new selection.
        AppDriver.settle(600);
    }

    private static Class<?> started() throws Exception {
        // Takes the next started intent off the application's queue, so each call consumes one; it
        // returns null once none are left.
        Intent intent = shadowOf(AppDriver.app()).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    private static int films(Activity home) {
        ListView list = (ListView) home.findViewById(ViewIds.getMoviePictures());
        // A list without an adapter yet counts as no films, and header and footer views are never
        // counted as films.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Activity home() throws Exception {
        // The home screen may take up to five seconds to start, and two more let its film list
        // settle.
        Activity home = AppDriver.next(5000);
        assertTrue(String.valueOf(home), home instanceof HomePageActivity);
        AppDriver.settle(2000);
        return home;
    }

    @Test
    public void firstRunShowsIntroductionThenHome() throws Exception {
        // With the version known, no upgrade dialog gets in the way of the introduction.
        knownVersion(20);
        AppDriver.launch();
        Activity intro = AppDriver.next(5000);
        assertTrue(String.valueOf(intro), intro instanceof UseIntroduceActivity);
        Gallery gallery = (Gallery) intro.findViewById(ViewIds.getUseIntroPic());
        assertEquals(4, gallery.getCount());
        // A tap on the first page opens nothing within half a second.
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        assertNull(AppDriver.next(500));
        for (int i = 0; i < 3; i++) {
            // Three swipes reach the last page, index 3, and a tap there opens home and finishes
            // the introduction.
            swipeLeft(gallery);
        }
        assertEquals(3, gallery.getSelectedItemPosition());
        gallery.performItemClick(gallery.getSelectedView(), 3, 3);
        home();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void laterRunWithAdsShowsAdsThenHome() throws Exception {
        notFirstRun();
        knownVersion(20);
        AppDriver.launch();
        home();
        // Each call pops one started intent, so the empty loop drains them all.
        while (started() != null) {
            // screens the first run asked for after home are not this run's
        }
        // The second launch in this test shows the ads screen before home.
        AppDriver.launch();
        Activity ads = AppDriver.next(5000);
        assertTrue(String.valueOf(ads), ads instanceof AdsPageActivity);
        Gallery gallery = (Gallery) ads.findViewById(ViewIds.getAdsPic());
        // Two ads; one swipe moves past the first.
        assertEquals(2, gallery.getCount());
        swipeLeft(gallery);
        home();
    }

    @Test
    public void homeListsCityFilmsAndMenuOpensScreens() throws Exception {
        notFirstRun();
        knownVersion(20);
        AppDriver.launch();
        Activity home = home();
        // With no location set, the session's city is 广州市.
        assertEquals("广州市", AppSession.getInstance().getCityName());
        // the server has two films with shows in Guangzhou; the second is shown first
        assertEquals(2, films(home));
        assertTrue(AppDriver.texts(home), AppDriver.texts(home).contains("极速追踪"));
        // The city name starts ChangeCityActivity, which is checked through its intent only.
        AppDriver.click(home, ViewIds.getCityName());
        assertEquals(ChangeCityActivity.class, started());
        // The menu is opened before its items are clicked.
        AppDriver.click(home, ViewIds.getMenuUp());
        AppDriver.click(home, ViewIds.getLayoutCinema());
        assertEquals(CinemaListByCityAndFilmActivity.class, started());
        AppDriver.click(home, ViewIds.getLayoutMore());
        assertEquals(MorePageActivity.class, started());
    }

    @Test
    public void locationInAnotherCityOffersToSwitch() throws Exception {
        notFirstRun();
        knownVersion(20);
        // A location in 深圳市, a city other than the default, makes the app offer to switch.
        System.setProperty("ellator.location.city", "深圳市");
        AppDriver.launch();
        AppDriver.settle(1000);
        Dialog prompt = AppDriver.dialog();
        assertNotNull(prompt);
        assertTrue(AppDriver.texts(prompt), AppDriver.texts(prompt).contains("系统定位到您在深圳市，是否切换到该城市？"));
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity home = home();
        assertEquals("深圳市", AppSession.getInstance().getCityName());
        assertEquals("深圳市", AppStorage.getLastAreaName(AppDriver.app()));
        assertEquals(3, films(home));
    }

    @Test
    public void newerVersionOnServerBringsUpgradeDialog() throws Exception {
        // No version code is stored, so the server's newer version is offered.
        AppDriver.launch();
        AppDriver.settle(1000);
        Dialog upgrade = AppDriver.dialog();
        assertNotNull(upgrade);
        String text = AppDriver.texts(upgrade);
        assertTrue(text, text.contains("2.0.0") && text.contains("新增会员卡充值"));
        // 不再提示: the offered version is remembered and no installer is opened
        ((AlertDialog) upgrade).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(500);
        // Declining stores the code 20 under the same key that knownVersion writes.
        assertEquals(20, AppDriver.app().getSharedPreferences("NewVerCode", 0).getInt("vercode", 0));
        // Drains every started intent, and none of them may be an ACTION_VIEW intent.
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null;) {
            assertFalse(String.valueOf(i), Intent.ACTION_VIEW.equals(i.getAction()));
        }
    }

    @Test
    public void sameVersionBringsNoUpgradeDialog() throws Exception {
        knownVersion(20);
        AppDriver.launch();
        AppDriver.settle(1000);
        // With the same version there is no dialog, and because first run was not marked, the
        // introduction comes next.
        assertNull(AppDriver.dialog());
        assertTrue(AppDriver.next(3000) instanceof UseIntroduceActivity);
    }
}
