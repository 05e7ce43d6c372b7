package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ellator.film.activity.BuyTicketsHelpActivity;
import cn.ellator.film.activity.EllatorWebViewActivity;
import cn.ellator.film.activity.FeedbackPageActivity;
import cn.ellator.film.activity.HelpDetailActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.activity.LoginPageActivity;
import cn.ellator.film.activity.MorePageActivity;
import cn.ellator.film.activity.VipCardAddMoneyActivity;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppStorage;

/** The more page (update, cache, logout), feedback, help pages and the web view. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /** The app's cache folder; the storage folder is new for each test. */
    private static File cache() {
        // Sits under the external storage root, so setUp's delete and the cache test's write touch
        // the folder the more page measures and clears.
        return new File(Environment.getExternalStorageDirectory(), "JinYiCache");
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        // With these properties cleared, the app keeps its last city instead of a position set by
        // a test.
        for (String key : new String[] {"lat", "lng", "city", "address"}) {
            System.clearProperty("ellator.location." + key);
        }
        // Starts each test without cache files left by an earlier one.
        AppStorage.deleteRecursively(cache());
    }

    /** From the launcher to home (not a first run, version known), then the menu's "more". */
    private static Activity more() throws Exception {
        // Marks the app as entered before, so the launcher goes on to home rather than the
        // first-run screens.
        AppStorage.markFirstIn(AppDriver.app(), true);
        // sameVersionSaysThereIsNone sets the installed package version to this same 20, and the
        // check then reports no newer version.
        AppDriver.app().getSharedPreferences("NewVerCode", 0).edit().putInt("vercode", 20).commit();
        AppDriver.launch();
        // Waits up to 5000 ms for the launcher to hand over to home; the message shows what
        // started instead, or null.
        Activity home = AppDriver.next(5000);
        assertTrue(String.valueOf(home), home instanceof HomePageActivity);
        AppDriver.settle(1500);
        // The menu has to be opened before its more entry can be tapped.
        AppDriver.click(home, ViewIds.getMenuUp());
        AppDriver.click(home, ViewIds.getLayoutMore());
        Activity more = AppDriver.next(3000);
        assertTrue(String.valueOf(more), more instanceof MorePageActivity);
        return more;
    }

    private static void loggedIn() {
        AppStorage.setUserId(AppDriver.app(), 5001);
        AppStorage.setPhoneNum(AppDriver.app(), "13900001111");
    }

    /**
     * Expects the latest dialog to be an AlertDialog; the settle lets the click's work run before
     * the test checks its effects.
     */
    private static void confirm() {
        ((AlertDialog) AppDriver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(500);
    }

    /**
     * Asserts the type before casting, so a wrong screen fails with its name rather than a
     * ClassCastException.
     */
    private static <T extends Activity> T next(Class<T> cls) throws Exception {
        Activity next = AppDriver.next(3000);
        assertTrue(String.valueOf(next), cls.isInstance(next));
        return cls.cast(next);
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        Activity more = more();
        AppDriver.click(more, ViewIds.getSoftUpgradeLayout());
        AppDriver.settle(1000);
        // The offered version 2.0.0 has to appear in the dialog before it is confirmed.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("2.0.0"));
        confirm();
        File apk = new File(Environment.getExternalStorageDirectory(), "2.0.0.apk");
        Intent install = null;
        // Polls up to 50 times, settling 100 ms each, because the install intent is not started at
        // once after confirming.
        for (int i = 0; i < 50 && install == null; i++) {
            AppDriver.settle(100);
            install = shadowOf(AppDriver.app()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must point at the downloaded file on external storage.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Compares the file's length with the bytes the server serves for the same APK, so a
        // cut-off download fails.
        try (InputStream in = new URL(AppDriver.server().baseUrl() + "/apk/ellator-film-2.0.0.apk").openStream()) {
            assertEquals(in.readAllBytes().length, apk.length());
        }
    }

    @Test
    public void sameVersionSaysThereIsNone() throws Exception {
        // Sets the installed version code to 20, the value more() stores under vercode, before the
        // page is opened.
        shadowOf(AppDriver.app().getPackageManager())
                .getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionCode = 20;
        Activity more = more();
        AppDriver.click(more, ViewIds.getSoftUpgradeLayout());
        AppDriver.settle(1000);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheSize() throws Exception {
        Activity more = more();
        // The file is written after the page has opened, and its 4096 bytes must be gone once the
        // clear is confirmed.
        File image = new File(cache(), "Image/cached");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[4096]);
        }
        // The size label is read before clearing; afterwards it must show the text
        // AppStorage.getCacheSize() gives.
        TextView size = (TextView) more.findViewById(ViewIds.getCacheData());
        AppDriver.click(more, ViewIds.getCleanCacheLayout());
        confirm();
        assertFalse(image.exists());
        assertEquals(AppStorage.getCacheSize(), size.getText().toString());
    }

    @Test
    public void feedbackIsStoredOnTheServerAndEmptyOneRefused() throws Exception {
        loggedIn();
        Activity more = more();
        AppDriver.click(more, ViewIds.getFeedBackLayout());
        FeedbackPageActivity feedback = next(FeedbackPageActivity.class);
        // Counts the stored entries first, so the new one is expected at index before.
        int before = AppDriver.server().feedback().size();
        EditText content = (EditText) feedback.findViewById(ViewIds.getFeedbackContent());
        // Sending with empty content sets an error on the field and stores nothing.
        AppDriver.click(feedback, ViewIds.getSendBtn());
        assertNotNull(content.getError());
        assertEquals(before, AppDriver.server().feedback().size());
        content.setText("希望选座页能显示影厅图例");
        AppDriver.click(feedback, ViewIds.getSendBtn());
        AppDriver.settle(1500);
        // Each entry holds the sender's phone number at 0 and the text at 1; the phone is the one
        // loggedIn() stored.
        String[] last = AppDriver.server().feedback().get(before);
        assertEquals("13900001111", last[0]);
        assertEquals("希望选座页能显示影厅图例", last[1]);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void helpPagesAndWebViewOpenTheirContent() throws Exception {
        Activity more = more();
        AppDriver.click(more, ViewIds.getHelpInfoLayout());
        HelpDetailActivity help = next(HelpDetailActivity.class);
        // This entry opens the web view on a bundled asset; the asset is also opened directly to
        // show it exists.
        AppDriver.click(help, ViewIds.problemLayout());
        EllatorWebViewActivity problem = next(EllatorWebViewActivity.class);
        assertEquals("file:///android_asset/EllatorFilmQuestion.html",
                shadowOf((WebView) problem.findViewById(ViewIds.getWebView())).getLastLoadedUrl());
        assertNotNull(problem.getAssets().open("EllatorFilmQuestion.html"));
        // The help page is still there after the web view started, so its buy-tickets entry is
        // tapped directly.
        AppDriver.click(help, ViewIds.buyTicketsLayout());
        BuyTicketsHelpActivity buy = next(BuyTicketsHelpActivity.class);
        assertTrue(AppDriver.texts(buy).contains("购票"));
        // Flag filmCard makes the web view load a page under the server's biz.do path, which is
        // then fetched to check it is the member card page.
        Intent card = new Intent(AppDriver.app(), EllatorWebViewActivity.class).putExtra("flag", "filmCard");
        Activity web = AppDriver.start(card);
        String url = shadowOf((WebView) web.findViewById(ViewIds.getWebView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppDriver.server().baseUrl() + "/portal/mobile/biz.do"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("会员卡"));
        }
    }

    @Test
    public void loggingOutForgetsTheUser() throws Exception {
        loggedIn();
        Activity more = more();
        // With a user logged in, this entry asks to log out rather than opening login.
        AppDriver.click(more, ViewIds.getLoginLayout());
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("确定要退出登录吗？"));
        confirm();
        // After logout AppStorage reports user id -1 and the label shows the not-logged-in text.
        assertEquals(-1, AppStorage.getUserId(more));
        assertEquals(more.getString(cn.ellator.film.res.StringIds.getNotLoggedInText()),
                ((TextView) more.findViewById(ViewIds.getLoginStatas())).getText().toString());
        // Logging out starts no other screen.
        assertNull(AppDriver.next(300));
    }

    @Test
    public void loggingInFromTheTopUpEntryOpensTheTopUp() throws Exception {
        Activity more = more();
        // Without a user, the top-up entry starts login for a result instead of the top-up page.
        AppDriver.click(more, ViewIds.getPushCashLayout());
        next(LoginPageActivity.class);
        // The login intent is taken from the more page's for-result records so a result can be fed
        // back to that page.
        Intent login = shadowOf(more).getNextStartedActivityForResult().intent;
        loggedIn();
        // Storing a user and then delivering RESULT_OK makes the more page go on to the top-up
        // screen.
        shadowOf(more).receiveResult(login, Activity.RESULT_OK, null);
        next(VipCardAddMoneyActivity.class);
    }
}
