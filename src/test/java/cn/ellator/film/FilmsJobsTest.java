package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.ellator.film.activity.FilmDetailContentActivity;
import cn.ellator.film.activity.LoginPageActivity;
import cn.ellator.film.activity.MemberCommentsActivity;
import cn.ellator.film.activity.PosterViewActivity;
import cn.ellator.film.activity.UpcomingPageActivity;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.model.ScreeningInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.util.AppStorage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The films jobs, from the home page as a user goes: the upcoming list, a film's detail with its
 * stills and poster gallery, and the film's reviews (listing, paging, writing).
 * The stand-in server's coming films are F004 森林小精灵 and F005 海上灯塔, in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmsJobsTest {

    /** Starts the app (not its first run) and follows it to the home page. */
    private static Activity home() throws Exception {
        AppDriver.server();
        // no position: the app stays in its last city, 广州
        for (String key : new String[] {"lat", "lng", "city", "address"}) {
            System.clearProperty("ellator.location." + key);
        }
        Activity screen = AppDriver.home();
        AppDriver.settle(1000);
        return screen;
    }

    /** Home, then the upcoming list with its films loaded. */
    private static UpcomingPageActivity upcoming() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.right_up_txt);
        Activity next = AppDriver.next(3000);
        assertTrue(next instanceof UpcomingPageActivity);
        AppDriver.settle(3000);
        return (UpcomingPageActivity) next;
    }

    /** The upcoming list's row of the given film index tapped (the header holds position 0). */
    private static void tapRow(UpcomingPageActivity page, int film) {
        ListView list = page.findViewById(R.id.movie_pictures);
        list.performItemClick(null, film + 1, film + 1);
        AppDriver.settle(300);
    }

    /** The detail of the upcoming film at the given index, opened through its poster. */
    private static FilmDetailContentActivity detail(int film) throws Exception {
        UpcomingPageActivity page = upcoming();
        tapRow(page, film);
        AppDriver.click(page, R.id.imageSwitcher);
        Activity next = AppDriver.next(2000);
        assertTrue(next instanceof FilmDetailContentActivity);
        AppDriver.settle(2000);
        return (FilmDetailContentActivity) next;
    }

    /** The reviews of the upcoming film at the given index, opened from its detail. */
    private static MemberCommentsActivity reviews(int film) throws Exception {
        FilmDetailContentActivity detail = detail(film);
        AppDriver.click(detail, R.id.right_up_txt);
        Activity next = AppDriver.next(2000);
        assertTrue(next instanceof MemberCommentsActivity);
        AppDriver.settle(2000);
        return (MemberCommentsActivity) next;
    }

    private static int serverReviewCount(String filmNo) throws Exception {
        return NetworkDataManager.getInstance().queryFilmReviews(filmNo, 100, 1).comments.size();
    }

    private static void write(MemberCommentsActivity page, float stars, String text) {
        ((RatingBar) page.findViewById(R.id.movieRatingBar)).setRating(stars);
        ((EditText) page.findViewById(R.id.comments_content)).setText(text);
        AppDriver.click(page, R.id.postBtn);
    }

    @Test
    public void upcomingListShowsComingFilmsAndOpensOne() throws Exception {
        UpcomingPageActivity page = upcoming();
        // with two films the second one is shown first
        String shown = AppDriver.texts(page);
        assertTrue(shown, shown.contains("海上灯塔") && shown.contains("冯十"));
        ListView list = page.findViewById(R.id.movie_pictures);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tapRow(page, 0);
        shown = AppDriver.texts(page);
        assertTrue(shown, shown.contains("森林小精灵") && shown.contains("吴八"));
        AppDriver.click(page, R.id.imageSwitcher);
        Activity next = AppDriver.next(2000);
        assertTrue(next instanceof FilmDetailContentActivity);
        assertTrue(AppDriver.texts(next).contains("森林小精灵"));
    }

    @Test
    public void filmDetailShowsFilmAndPagesThroughPosters() throws Exception {
        FilmDetailContentActivity detail = detail(0);
        String shown = AppDriver.texts(detail);
        for (String part : new String[] {"森林小精灵", "国语", "动画/家庭", "吴八", "郑九(配音)", "小精灵们守护森林的故事。"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // no tickets are sold for a coming film
        assertFalse(shown.contains("选座购票"));
        LinearLayout stills = detail.findViewById(R.id.postLayout);
        assertEquals(2, stills.getChildCount());

        stills.getChildAt(0).performClick();
        Activity next = AppDriver.next(2000);
        assertTrue(next instanceof PosterViewActivity);
        AppDriver.settle(2000);
        Gallery gallery = next.findViewById(R.id.big_view_galley);
        assertEquals(2, gallery.getCount());
        assertEquals(0, gallery.getSelectedItemPosition());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 200, 0);
        gallery.onFling(down, up, -2000, 0);
        // the gallery's scroll re-posts itself at once: let the clock move between its steps
        for (int i = 0; i < 40; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, gallery.getSelectedItemPosition());
    }

    @Test
    public void hotFilmDetailFromHomeShowsItsLanguageAndStills() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.imageSwitcher);
        Activity detail = AppDriver.next(2000);
        assertTrue(detail instanceof FilmDetailContentActivity);
        AppDriver.settle(1000);
        String shown = AppDriver.texts(detail);
        // home of 广州 shows 极速追踪 first: 国语, one still
        assertTrue(shown, shown.contains("极速追踪") && shown.contains("国语"));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.postLayout)).getChildCount());
    }

    @Test
    public void filmReviewsListAndLoadMorePages() throws Exception {
        // 25 reviews of F005 beside any other test's: two pages of 20
        AppDriver.server();
        int before = serverReviewCount("F005");
        for (int i = before; i < 25; i++) {
            NetworkDataManager.getInstance().submitReview(1001, 1, "F005", "", "期待上映第" + i + "条", 8f);
        }
        int total = serverReviewCount("F005");
        MemberCommentsActivity page = reviews(1);
        ListView list = page.findViewById(R.id.comments_list);
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(1, list.getFooterViewsCount());

        // the footer row loads the next page
        footer(list).performClick();
        AppDriver.settle(2000);
        assertEquals(total, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(0, list.getFooterViewsCount());
    }

    private static View footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    @Test
    public void writingReviewLogsInThenStoresAndListsIt() throws Exception {
        // more than a page of reviews of F004, so that pages load after the post
        AppDriver.server();
        for (int i = serverReviewCount("F004"); i < 25; i++) {
            NetworkDataManager.getInstance().submitReview(1001, 1, "F004", "", "值得一看第" + i + "条", 8f);
        }
        MemberCommentsActivity page = reviews(0);
        // logged out: the post button leads to login
        write(page, 4f, "小精灵很可爱，值得一看");
        Activity login = AppDriver.next(1000);
        assertTrue("login, not " + login, login instanceof LoginPageActivity);
        ((EditText) login.findViewById(R.id.loginEditTxt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginPassword)).setText("123456");
        AppDriver.click(login, R.id.immediately_login);
        AppDriver.settle(2000);
        assertTrue(login.isFinishing());

        String text = "小精灵很可爱，值得一看" + System.nanoTime();
        write(page, 4f, text);
        AppDriver.settle(3000);
        assertTrue(AppDriver.texts(page).contains(text));
        ListView list = page.findViewById(R.id.comments_list);
        assertEquals(1, list.getFooterViewsCount());
        footer(list).performClick();
        AppDriver.settle(2000);
        assertEquals(serverReviewCount("F004"), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        boolean stored = false;
        for (Object review : NetworkDataManager.getInstance().queryFilmReviews("F004", 100, 1).comments) {
            stored |= text.equals(((ScreeningInfo) review).description);
        }
        assertTrue(stored);
    }

    @Test
    public void emptyOrUnratedReviewIsRefused() throws Exception {
        MemberCommentsActivity page = reviews(0);
        AppStorage.setUserId(page, 1001);
        int before = serverReviewCount("F004");
        write(page, 4f, "");
        assertEquals(page.getString(R.string.more_5_words), ShadowToast.getTextOfLatestToast());
        write(page, 0f, "没有打分的评论内容");
        assertEquals(page.getString(R.string.put_score), ShadowToast.getTextOfLatestToast());
        AppDriver.settle(1000);
        assertNull(AppDriver.next(500));
        assertEquals(before, serverReviewCount("F004"));
    }
}
