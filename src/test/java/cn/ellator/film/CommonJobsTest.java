/*
 * Robolectric tests for common tickets and promotions, run from home in 广州 while logged out unless
 * a test logs in itself. home sets the position through "ellator.location." system properties
 * before AppDriver.home, and this class leaves them set. tickets and openPromotions build on home
 * to reach the common-ticket list and the promotions list. rows and tap build each row fresh from
 * the adapter rather than reading what is laid out on screen, so rows off screen are read and
 * tapped too. next waits for the expected screen type and casts to it.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.ellator.film.activity.ActivityCommonDetailActivity;
import cn.ellator.film.activity.ActivityListActivity;
import cn.ellator.film.activity.ActivityPlanActivity;
import cn.ellator.film.activity.ActivitySeatDetailActivity;
import cn.ellator.film.activity.CinemaCommonTicketsListActivity;
import cn.ellator.film.activity.CommonTicketPayConfirmActivity;
import cn.ellator.film.activity.FilmScheduleActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.activity.LoginPageActivity;
import cn.ellator.film.activity.MorePageActivity;
import cn.ellator.film.activity.OrderConfirmationActivity;
import cn.ellator.film.activity.RangeListActivity;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.jy.R;
import cn.ellator.film.util.AppStorage;
import com.unionpay.uppay.PayActivity;

/** Common tickets and promotions: a cinema's common tickets and their order, the promotions, from home in 广州. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {


    @Before
    public void setUp() throws Exception {
        AppDriver.server();
        // Each test starts logged out: the session flag is false and the stored user id is -1; the
        // order test logs in on its own.
        AppSession.getInstance().setLoggedIn(false);
        AppStorage.setUserId(AppDriver.app(), -1);
    }

    /** The app started in 广州 and followed to home. */
    private static Activity home() throws Exception {
        // Set before the app starts so home opens in 广州.
        System.setProperty("ellator.location.lat", "23.1320");
        System.setProperty("ellator.location.lng", "113.3270");
        System.setProperty("ellator.location.city", "广州市");
        Activity screen = AppDriver.home();
        AppDriver.settle(1000);
        return screen;
    }

    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Activity next = AppDriver.next(3000);
        // The message names the wanted type and the screen actually reached, which is null when
        // none opened within 3000 ms.
        assertTrue(type.getSimpleName() + ", not " + next, type.isInstance(next));
        AppDriver.settle(1500);
        return type.cast(next);
    }

    /**
     * Visibility is checked at each level, so text inside a hidden group is never returned; unlike
     * the city tests, EditText matches too.
     */
    private static List<TextView> find(View view, String text) {
        List<TextView> out = new ArrayList<TextView>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add((TextView) view);
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return out;
    }

    private static long daysTo(String date) {
        // Whole days from today to the date, negative once it has passed; the ticket rows show
        // this count followed by 天.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
    }

    /** The texts of every row of a list, as its adapter makes them. */
    private static String rows(AdapterView<?> list) {
        // Asks the adapter for every position with no view to reuse; a ListView's adapter includes
        // its footers, so footer texts are joined in as well.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(list.getAdapter().getView(i, null, (ViewGroup) list)));
        }
        return out.toString();
    }

    /** Taps the text in a row of a list (the text itself when it takes taps, else the row) and lets the app work. */
    private static void tap(Activity a, int listId, String text) {
        // The row is built fresh and not attached to the list; the text is clicked when it has its
        // own listener, otherwise the list gets an item click with that row, its index and the
        // adapter's id.
        AdapterView<?> list = a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            List<TextView> views = find(row, text);
            if (!views.isEmpty()) {
                if (views.get(0).hasOnClickListeners()) {
                    views.get(0).performClick();
                } else {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                }
                AppDriver.settle(1500);
                return;
            }
        }
        // Fails with every row's text, so the message shows what the list held.
        throw new AssertionError(text + " not in\n" + rows(list));
    }

    /** Home, the cinema tab, 珠江影城 (common tickets only): its common tickets. */
    private static CinemaCommonTicketsListActivity tickets() throws Exception {
        Activity home = home();
        AppDriver.click(home, R.id.menu_up);
        AppDriver.click(home, R.id.menu_cinema);
        Activity cinemas = AppDriver.next(3000);
        assertNotNull(cinemas);
        AppDriver.settle(2000);
        // The expandable adapter counts only the child rows of expanded groups, so every group is
        // opened first to make the cinema's row reachable.
        ExpandableListView groups = cinemas.findViewById(R.id.cinema_information);
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            groups.expandGroup(g);
        }
        tap(cinemas, R.id.cinema_information, "珠江影城(通兑券)");
        return next(CinemaCommonTicketsListActivity.class);
    }

    /** The promotions list, reached from home through the menu: 更多, then 优惠活动. */
    private static ActivityListActivity openPromotions() throws Exception {
        // home in 广州 chosen on the change-city screen
        AppDriver.click(home(), R.id.cityName);
        Activity city = AppDriver.next(1000);
        AppDriver.settle(1500);
        ((EditText) city.findViewById(R.id.search_edit)).setText("广州");
        AppDriver.settle(300);
        // Climbs from the result's text to the first view that has a click listener or sits
        // directly in an AdapterView, then clicks it the matching way; the item id passed is 0.
        View row = find(city.getWindow().getDecorView(), "广州市").get(0);
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            AdapterView<?> results = (AdapterView<?>) row.getParent();
            results.performItemClick(row, results.getPositionForView(row), 0);
        }
        HomePageActivity home = next(HomePageActivity.class);
        assertEquals("440100", AppSession.getInstance().getCityNo());
        AppDriver.click(home, R.id.menu_up);
        AppDriver.click(home, R.id.menu_more);
        MorePageActivity more = next(MorePageActivity.class);
        assertTrue(AppDriver.texts(more), AppDriver.texts(more).contains("优惠活动"));
        AppDriver.click(more, R.id.more_activity_layout);
        return next(ActivityListActivity.class);
    }

    @Test
    public void aCinemasCommonTicketsShowTheirPricesAndRanges() throws Exception {
        CinemaCommonTicketsListActivity list = tickets();
        String shown = rows((AdapterView<?>) list.findViewById(R.id.cinema_common_list));
        // valid to a date: the days left until it
        assertTrue(shown, shown.contains("珠江2D通兑券\n" + daysTo("2099-12-31") + "天\n33.5"));
        assertTrue(shown, shown.contains("珠江3D通兑券\n" + daysTo("2099-06-30") + "天\n45.0"));

        tap(list, R.id.cinema_common_list, "珠江3D通兑券");
        Activity single = next(CommonTicketPayConfirmActivity.class);
        assertEquals("珠江影城", ((TextView) single.findViewById(R.id.use_range)).getText().toString());

        // The list screen is tapped again while the first confirm screen stays open; next returns
        // the newer one.
        tap(list, R.id.cinema_common_list, "珠江2D通兑券");
        Activity confirm = next(CommonTicketPayConfirmActivity.class);
        shown = AppDriver.texts(confirm);
        assertTrue(shown, shown.contains("珠江影城(通兑券)") && shown.contains("33.5元") && shown.contains("2D影片通用"));
        AppDriver.click(confirm, R.id.use_range);
        shown = AppDriver.texts(next(RangeListActivity.class));
        assertTrue(shown, shown.contains("珠江影城\n天河影城"));
    }

    @Test
    public void orderingTwoCreatesTheOrderAndOpensThePaymentWithTheTotal() throws Exception {
        int userId = AppDriver.logInNewUser();
        CinemaCommonTicketsListActivity list = tickets();
        tap(list, R.id.cinema_common_list, "珠江2D通兑券");
        Activity confirm = next(CommonTicketPayConfirmActivity.class);
        // 67.00元 is two of the 33.5 ticket, the count this confirm screen opens with.
        assertTrue(AppDriver.texts(confirm), AppDriver.texts(confirm).contains("67.00元"));

        AppDriver.click(confirm, R.id.pay_btn);
        Activity pay = next(OrderConfirmationActivity.class);
        String orderNo = pay.getIntent().getStringExtra("orderNo");
        // The order is checked three ways: status 1 on the server, the order number kept in the
        // session, and the newest order in the user's list, with a count of 2 and a total of 67.0.
        assertEquals(1, AppDriver.server().orderStatus(orderNo));
        assertEquals(orderNo, AppSession.getInstance().getOrderId());
        JSONObject order = new JSONObject(new CinemaApiClient().queryOrders(userId, 10, 1))
                .getJSONObject("body").getJSONArray("orders").getJSONObject(0);
        assertEquals(orderNo, order.getString("orderNo"));
        assertEquals(2, order.getJSONArray("detail").getJSONObject(0).getInt("count"));
        assertEquals(67.0, order.getDouble("orderPrice"), 0.001);
        assertTrue(AppDriver.texts(pay), AppDriver.texts(pay).contains("67"));
        // a common order has no seat countdown: paying goes on to the payment (UnionPay first)
        AppDriver.click(pay, R.id.confirm_order);
        assertEquals(PayActivity.class.getName(),
                shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theCountCannotGoBelowOneAndALoggedOutOrderGoesToLogin() throws Exception {
        CinemaCommonTicketsListActivity list = tickets();
        tap(list, R.id.cinema_common_list, "珠江3D通兑券");
        CommonTicketPayConfirmActivity confirm = next(CommonTicketPayConfirmActivity.class);
        SeekBar bar = confirm.findViewById(R.id.common_detail_counts_select_view);
        // Progress 0 still shows a count of 1 and a total of 45.00元, one 45.0 ticket.
        bar.setProgress(0);
        assertEquals("1", ((TextView) confirm.findViewById(R.id.buy_count)).getText().toString());
        assertEquals("45.00元", ((TextView) confirm.findViewById(R.id.cash_all)).getText().toString());

        AppDriver.click(confirm, R.id.pay_btn);
        next(LoginPageActivity.class);
        // After the login screen nothing else opens within a second, so the order waits for the
        // login.
        assertNull(AppDriver.next(1000));
    }

    @Test
    public void thePromotionsListShowsTheServersPromotionsAndLoadsMore() throws Exception {
        ActivityListActivity page = openPromotions();
        ListView list = page.findViewById(R.id.activity_list);
        String shown = rows(list);
        assertTrue(shown, shown.contains("周末观影特惠\n即日起至本月底\n羊城观影季\n本月"));
        assertFalse(shown, shown.contains("京城影迷节"));
        // The first page holds 20 promotions; footer rows are subtracted from the adapter count.
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());

        // the "more" footer, last in the list
        int footer = list.getAdapter().getCount() - 1;
        // The footer is the last adapter position; its fresh view is clicked directly.
        list.getAdapter().getView(footer, null, list).performClick();
        AppDriver.settle(2000);
        // The second load adds two rows, 22 in all, and removes the footer, so no further page is
        // offered.
        assertEquals(22, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(0, list.getFooterViewsCount());
        assertTrue(rows(list), rows(list).endsWith("羊城周末场20\n本周\n羊城周末场21\n本周\n"));
        // a row of the first page still opens its own promotion
        tap(page, R.id.activity_list, "羊城观影季");
        next(ActivitySeatDetailActivity.class);
        // Tapping a seat promotion stores its number in the session as the act number.
        assertEquals("G01", AppSession.getInstance().getActNo());
    }

    @Test
    public void aPromotionsDetailShowsItsTextTicketsAndPlan() throws Exception {
        ActivityListActivity page = openPromotions();
        tap(page, R.id.activity_list, "周末观影特惠");
        ActivityCommonDetailActivity detail = next(ActivityCommonDetailActivity.class);
        String shown = AppDriver.texts(detail);
        assertTrue(shown, shown.contains("周末观影特惠\n128人参与\n20天"));
        shown = rows((AdapterView<?>) detail.findViewById(R.id.activity_commom_list));
        assertTrue(shown, shown.contains("活动通兑券\n" + daysTo("2099-12-31") + "天\n29.9\n50.0元"));

        AppDriver.click(detail, R.id.right_up_txt);
        shown = AppDriver.texts(next(ActivityPlanActivity.class));
        assertTrue(shown, shown.contains("活动期间指定影片选座购票每张立减10元。"));

        tap(detail, R.id.activity_commom_list, "活动通兑券");
        Activity confirm = next(CommonTicketPayConfirmActivity.class);
        shown = AppDriver.texts(confirm);
        // The confirm total 59.80元 is two of the 29.9 ticket.
        assertTrue(shown, shown.contains("周末观影特惠") && shown.contains("查看使用范围") && shown.contains("59.80元"));
    }

    @Test
    public void aSeatPromotionShowsItsCinemasThenTheFilmsItCovers() throws Exception {
        ActivityListActivity page = openPromotions();
        tap(page, R.id.activity_list, "羊城观影季");
        ActivitySeatDetailActivity detail = next(ActivitySeatDetailActivity.class);
        String shown = AppDriver.texts(detail);
        assertTrue(shown, shown.contains("羊城观影季\n66人参与\n5天"));
        AdapterView<?> groups = detail.findViewById(R.id.activity_seat_detail_list);
        assertTrue(rows(groups), rows(groups).contains("活动影院\n天河影城"));
        // one cinema: the right half of its row is empty and does nothing
        ExpandableListView list = (ExpandableListView) groups;
        // The child view is built fresh from the adapter for group 0, child 0; clicking its second
        // half starts nothing within 300 ms.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.btn2Layout).performClick();
        assertNull(AppDriver.next(300));

        tap(detail, R.id.activity_seat_detail_list, "天河影城");
        // Tapping the cinema adds the films group below it and stores the cinema's name in the
        // session.
        assertTrue(rows(groups), rows(groups).contains("活动影院\n天河影城\n活动影片\n星际归途\n极速追踪"));
        assertEquals("天河影城", AppSession.getInstance().getCinemaName());
        tap(detail, R.id.activity_seat_detail_list, "极速追踪");
        FilmScheduleActivity schedule = next(FilmScheduleActivity.class);
        AdapterView<?> shows = schedule.findViewById(R.id.film_schedule_list);
        assertTrue(shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        // The schedule screen is closed before the detail's plan button is clicked, so next
        // returns the plan screen.
        schedule.finish();

        AppDriver.click(detail, R.id.right_up_txt);
        shown = AppDriver.texts(next(ActivityPlanActivity.class));
        assertTrue(shown, shown.contains("天河影城指定影片选座每张立减5元。"));
    }
}
