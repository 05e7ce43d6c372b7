/*
 * Drives the app's screens under Robolectric through show schedules, seat choice, order creation
 * and payment, and checks each result on screen and on the server side. The helpers build on each
 * other: home sets the location and opens the home screen, cinemaSchedule walks from there to
 * C1001's schedule, seats opens the 10:00 show on tomorrow's tab, and order taps seats and moves
 * on to the confirmation. Every screen change goes through next, which asserts the started
 * activity's type before letting the looper settle. Seat states come back through seatStatus from
 * NetworkDataManager's seat map, and order states come from the TicketServer, so assertions see
 * what the server recorded and not only what the UI draws.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.ellator.film.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.film.activity.CinemaScheduleActivity;
import cn.ellator.film.activity.FilmScheduleActivity;
import cn.ellator.film.activity.OrderAlertActivity;
import cn.ellator.film.activity.OrderConfirmationActivity;
import cn.ellator.film.activity.SelectSeatActivity;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.CityInfo;
import cn.ellator.film.data.model.CouponInfo;
import cn.ellator.film.data.model.ShareInfo;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.view.SeatView;
import com.unionpay.uppay.PayActivity;
import stubs.server.TicketServer;

/**
 * Shows, seats, ticket orders and payment, from the home page of a freshly registered, logged-in
 * user, against the stand-in server. Cinema C1001 星河影城(福田店) shows F001 星际归途 (hall H1 at
 * 45 元, member price 35, first row OOOO_OOOOOO_OOOO) and F002. Each test uses its own row of
 * tomorrow's 10:00 F001 show, so the tests do not depend on one another or on the time of day.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Computed once when the class loads, in the MM-dd form that tapTab compares with the date tab
     * texts and that show compares with the server's show dates.
     */
    private static final String TOMORROW = day(1);

    /**
     * Calls the server directly, outside the UI, to place other customers' orders and to bind or
     * unbind member cards.
     */
    private final CinemaApiClient api = new CinemaApiClient();
    private TicketServer server;
    private int userId;
    private String mobile;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.server();
        // The new user's id is needed later to bind a member card to this user.
        userId = AppDriver.logInNewUser();
        // The phone number that the login stored in app storage.
        mobile = AppStorage.getPhoneNum(AppDriver.app());
    }

    private static String day(int days) {
        // Today plus the given number of days as MM-dd; LocalDate carries over month and year
        // ends, so day(1) on the last day of a month gives the first of the next.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    private static Activity home() throws Exception {
        // The location comes from these system properties and must be set before the home screen
        // opens, so the app starts in 深圳市, where the cinema list holds C1001.
        System.setProperty("ellator.location.lat", "22.5350");
        System.setProperty("ellator.location.lng", "114.0580");
        System.setProperty("ellator.location.city", "深圳市");
        Activity screen = AppDriver.home();
        // One second of looper time lets the home screen finish its start-up work before a test
        // clicks on it.
        AppDriver.settle(1000);
        return screen;
    }

    private static <T extends Activity> T next(Class<T> type, long millis) throws Exception {
        // Waits up to millis for the next started activity; the failure message names the expected
        // type and what came instead, and the new screen then gets the same time to settle.
        Activity next = AppDriver.next(millis);
        assertTrue(type.getSimpleName() + ", not " + next, type.isInstance(next));
        AppDriver.settle(millis);
        return type.cast(next);
    }

    /** The cinema C1001 tapped in a cinema list. */
    private static void tapCinema(CinemaListByCityAndFilmActivity list) {
        // Every group is expanded first because an ExpandableListView's flat positions and
        // getCount include only the children of expanded groups.
        ExpandableListView groups = list.findViewById(R.id.cinema_information);
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            groups.expandGroup(g);
        }
        for (int i = 0; i < groups.getCount(); i++) {
            // Each flat row is built fresh through the adapter, with no recycled view, and matched
            // on its texts; the first match is clicked with position and id both set to its flat
            // index.
            if (AppDriver.texts(groups.getAdapter().getView(i, null, groups)).contains("星河影城(福田店)")) {
                groups.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no row names the cinema; the message lists everything the cinema list
        // shows.
        throw new AssertionError("no C1001 in " + AppDriver.texts(list));
    }

    /** Home, the cinema tab, the cinema C1001: its schedule. */
    private static CinemaScheduleActivity cinemaSchedule() throws Exception {
        // Each of the two screen changes is allowed three seconds to start and settle.
        AppDriver.click(home(), R.id.menu_cinema);
        tapCinema(next(CinemaListByCityAndFilmActivity.class, 3000));
        return next(CinemaScheduleActivity.class, 3000);
    }

    private static void tapTab(LinearLayout tabs, String date) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched on their date text, but the click goes to the tab's image view; 300
            // ms of settling lets the show list refresh for that date.
            if (date.equals(((TextView) tabs.getChildAt(i).findViewById(R.id.date_tab_text)).getText().toString())) {
                tabs.getChildAt(i).findViewById(R.id.date_tab_image).performClick();
                AppDriver.settle(300);
                return;
            }
        }
        throw new AssertionError("no tab " + date);
    }

    /**
     * Joins each row's texts with newlines turned into spaces and a '|' after every row, so two
     * rows give "10:00 2D/英语 1号厅 ... |11:00 ...|", the form the assertions match on.
     */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('|');
        }
        return out.toString();
    }

    /** The seat screen of tomorrow's 10:00 show of the first film at C1001. */
    private static SelectSeatActivity seats() throws Exception {
        CinemaScheduleActivity schedule = cinemaSchedule();
        tapTab((LinearLayout) schedule.findViewById(R.id.date_tab_layout), TOMORROW);
        ListView shows = schedule.findViewById(R.id.show_time_list);
        // The schedule must list the 10:00 show first, since the click below always takes row 0;
        // on failure the message shows all rows.
        assertTrue(rows(shows), rows(shows).startsWith("10:00"));
        shows.performItemClick(null, 0, 0);
        return next(SelectSeatActivity.class, 3000);
    }

    private static float field(SeatView view, String name) throws Exception {
        // SeatView's layout values are private, so they are read by reflection; a renamed field
        // makes getDeclaredField throw NoSuchFieldException.
        Field f = SeatView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(view);
    }

    private static void touch(SeatView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now, with no meta keys
        // pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap on the seat of the given row and column (counting aisles, from 1), zooming in first. */
    private static void tapSeat(SelectSeatActivity page, int row, int column) throws Exception {
        SeatView view = (SeatView) ((ViewGroup) page.findViewById(R.id.seatViewLayout)).getChildAt(0);
        // An unzoomed view is first tapped near its corner to zoom in, so the geometry read below
        // is that of the zoomed layout.
        if (!view.isZoomed()) {
            touch(view, MotionEvent.ACTION_DOWN, 1, 1);
            touch(view, MotionEvent.ACTION_UP, 1, 1);
        }
        // The x of the seat's centre: startX 10, seatWidth 40, spacing 5 and offsetX 0 put column
        // 3 at 10 + 2 × 45 + 0 + 20 = 120; aisles are counted, so in a row like OOOO_OOOOOO_OOOO
        // column 6 is the fifth seat.
        float x = field(view, "startX") + (column - 1) * (field(view, "seatWidth") + field(view, "spacing"))
                + field(view, "offsetX") + field(view, "seatWidth") / 2;
        // The same sum down the rows, with seatHeight and offsetY, gives the centre's y.
        float y = field(view, "startY") + (row - 1) * (field(view, "seatHeight") + field(view, "spacing"))
                + field(view, "offsetY") + field(view, "seatHeight") / 2;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // A short settle lets the page update its chosen-seat text and total.
        AppDriver.settle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seats of the given row chosen on tomorrow's 10:00 show and ordered: the confirmation. */
    private static OrderConfirmationActivity order(int row, int... columns) throws Exception {
        // Each call starts a new walk from the home screen to the seat screen.
        SelectSeatActivity page = seats();
        for (int column : columns) {
            tapSeat(page, row, column);
        }
        AppDriver.click(page, R.id.nextBtn);
        // Once this screen is up, the order exists on the server, as the tests check through
        // orderStatus.
        return next(OrderConfirmationActivity.class, 2000);
    }

    /** The status of a seat (0 free, 1 sold, 2 locked) of tomorrow's 10:00 F001 show at C1001. */
    private static int seatStatus(int row, int column) throws Exception {
        // The seat map of hall H1 for the current showNo of tomorrow's 10:00 show; only its first
        // seat area is read.
        CityInfo section = (CityInfo) NetworkDataManager.getInstance().querySeatMap("C1001", "H1", show().showNo).seatAreas.get(0);
        // Row and column count from 1 and become 0-based list indexes, so seatStatus(1, 1) reads
        // the first entry of the first row's list.
        return ((CouponInfo) ((ShareInfo) section.shares.get(row - 1)).coupons.get(column - 1)).status;
    }

    private static ShowTimeInfo show() throws Exception {
        // Asked of the server on every call, so the show number is never kept between tests.
        for (Object o : NetworkDataManager.getInstance().queryShows("C1001", "F001").showTimeList) {
            ShowTimeInfo s = (ShowTimeInfo) o;
            // Both date and time must match, and the first such show is returned.
            if (TOMORROW.equals(s.date) && "10:00".equals(s.time)) {
                return s;
            }
        }
        throw new AssertionError("no show tomorrow at 10:00");
    }

    /** The show times of a list's rows, and of a film's shows at C1001 on a date as the server has them. */
    private static String times(ListView list) {
        StringBuilder out = new StringBuilder();
        // Splitting on '|' drops the empty piece after the last row, and each row keeps only its
        // first word, so "10:00 2D/英语 ...|11:00 IMAX ...|" gives "10:00 11:00 ".
        for (String row : rows(list).split("\\|")) {
            out.append(row.split(" ")[0]).append(' ');
        }
        return out.toString();
    }

    private static String times(String filmNo, String date) throws Exception {
        StringBuilder out = new StringBuilder();
        // Builds the same space-separated form from the server's list in the server's order, so
        // comparing it with the list's times also checks their order.
        for (Object o : NetworkDataManager.getInstance().queryShows("C1001", filmNo).showTimeList) {
            if (date.equals(((ShowTimeInfo) o).date)) {
                out.append(((ShowTimeInfo) o).time).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void cinemaScheduleListsFilmsAndShowsPerDate() throws Exception {
        CinemaScheduleActivity schedule = cinemaSchedule();
        String shown = AppDriver.texts(schedule);
        assertTrue(shown, shown.contains("星河影城(福田店)") && shown.contains("星际归途"));
        // Footer views are not films, so they are taken off the adapter's count.
        ListView films = schedule.findViewById(R.id.cinema_schedule_list);
        assertEquals(2, films.getAdapter().getCount() - films.getFooterViewsCount());

        LinearLayout tabs = schedule.findViewById(R.id.date_tab_layout);
        assertTrue(tabs.getChildCount() >= 3);
        tapTab(tabs, TOMORROW);
        ListView shows = schedule.findViewById(R.id.show_time_list);
        // Every one of tomorrow's shows of the first film, in order, as the list shows them.
        assertEquals("10:00 11:00 13:30 16:20 19:30 21:00 22:10 ", times(shows));
        // The first two rows in full: time, format and language, hall, price and buy button text.
        assertTrue(rows(shows), rows(shows).startsWith("10:00 2D/英语 1号厅 ¥ 45.0 选座购票 |11:00 IMAX 3D/英语 IMAX厅 ¥ 75.0"));

        // the other film: its own shows
        films.performItemClick(null, 1, 1);
        AppDriver.settle(2000);
        assertTrue(AppDriver.texts(schedule).contains("老街茶馆"));
        // Tomorrow's tab is chosen again before the second film's show list is read.
        tapTab(tabs, TOMORROW);
        assertEquals("16:40 2D/国语 1号厅 ¥ 35.0 选座购票 |", rows(shows));
    }

    @Test
    public void filmScheduleFiltersByDate() throws Exception {
        AppDriver.click(home(), R.id.ticket_buy);
        // The buy-ticket entry of the home screen also opens the cinema list, this time for a film
        // the app picked and stored in the session.
        CinemaListByCityAndFilmActivity cinemas = next(CinemaListByCityAndFilmActivity.class, 3000);
        tapCinema(cinemas);
        // The cinema list is read through rows as a ListView, which ExpandableListView extends;
        // C1001's row must show a count of remaining shows and follow another row's '|'.
        String rows = rows((ListView) cinemas.findViewById(R.id.cinema_information));
        assertTrue(rows, rows.matches(".*\\|星河影城\\(福田店\\) 剩余\\d+场 \\|.*"));
        FilmScheduleActivity schedule = next(FilmScheduleActivity.class, 3000);
        assertTrue(AppDriver.texts(schedule).contains("星河影城(福田店)"));
        // The film number the app stored in the session, used to ask the server for the same
        // film's shows.
        String filmNo = AppSession.getInstance().getFilmNo();
        LinearLayout tabs = schedule.findViewById(R.id.date_tab_layout);
        ListView shows = schedule.findViewById(R.id.film_schedule_list);
        // From the third day back to tomorrow, each tab's list must hold exactly the server's
        // times for that film, cinema and date.
        for (int day = 3; day >= 1; day--) {
            tapTab(tabs, day(day));
            assertEquals(times(filmNo, day(day)), times(shows));
        }
    }

    @Test
    public void choosingSeatsMarksThemAndOrderLocksThem() throws Exception {
        // seat 1 of row 2 is sold to someone else
        JSONObject sold = new JSONObject(api.createSeatTicketOrder(1001, "13800000001", 1, 1, "", "C1001", "", "F001",
                show().showNo, "H1", 45, Arrays.asList("1_2_1")));
        server.markPaid(sold.getJSONObject("body").getString("orderNo"));

        SelectSeatActivity page = seats();
        assertEquals("星河影城(福田店)", text(page, R.id.filmName));
        tapSeat(page, 2, 1);
        // Tapping a sold seat chooses nothing, so the chosen-seat text stays empty.
        assertEquals("", text(page, R.id.haveSelected));
        for (int column = 1; column <= 4; column++) {
            tapSeat(page, 1, column);
        }
        assertEquals("1排1号/1排2号/1排3号/1排4号", text(page, R.id.haveSelected));
        // Four seats at 45 元 each.
        assertEquals("180.0元", text(page, R.id.allMoney));
        tapSeat(page, 1, 6);
        // A fifth seat is refused with a toast saying at most four seats may be chosen, and the
        // selection stays as it was.
        assertEquals("最多选择四个座位!", ShadowToast.getTextOfLatestToast());
        assertEquals("1排1号/1排2号/1排3号/1排4号", text(page, R.id.haveSelected));

        AppDriver.click(page, R.id.nextBtn);
        OrderConfirmationActivity confirm = next(OrderConfirmationActivity.class, 2000);
        assertEquals("180.0元", text(confirm, R.id.allCash));
        assertEquals("1排1号/1排2号/1排3号/1排4号", text(confirm, R.id.seat_info));
        assertEquals("星河影城(福田店)", text(confirm, R.id.film_name));
        assertEquals("星际归途 1号厅", text(confirm, R.id.cinema_info));
        String no = text(confirm, R.id.order_num);
        // Status 1 is the new unpaid order, and its seats are now locked (status 2).
        assertEquals(1, server.orderStatus(no));
        assertEquals(2, seatStatus(1, 1));
        assertEquals(2, seatStatus(1, 4));
    }

    @Test
    public void payingWholeOrderByMemberCardCompletesIt() throws Exception {
        // The API is given the password as reverseAndRotate transforms it, while the screen below
        // takes the plain digits.
        String pwd = CommonUtils.reverseAndRotate("123456");
        api.bindMemberCard("8800000001", pwd, "C1001", "", String.valueOf(userId), "");
        // The balance before paying, so the check below does not depend on any earlier use of the
        // card.
        double balance = server.cardBalance("8800000001");
        try {
            OrderConfirmationActivity confirm = order(3, 1, 2);
            // Two seats at the member price of 35 come to 70.00元.
            assertTrue(AppDriver.texts(confirm).contains("70.00元"));
            String no = text(confirm, R.id.order_num);
            // the screen's own check: a password is needed
            AppDriver.click(confirm, R.id.confirm_order);
            // An empty password stops the payment on the screen itself and leaves the order
            // unpaid.
            assertEquals("会员卡密码不能为空！", ((EditText) confirm.findViewById(R.id.cardPwd)).getError().toString());
            assertEquals(1, server.orderStatus(no));

            ((EditText) confirm.findViewById(R.id.cardPwd)).setText("123456");
            AppDriver.click(confirm, R.id.confirm_order);
            // A card payment that goes through moves on to OrderAlertActivity, after which the
            // order has status 3 and the seat is sold.
            next(OrderAlertActivity.class, 2000);
            assertEquals(3, server.orderStatus(no));
            assertEquals(balance - 70, server.cardBalance("8800000001"), 0.001);
            assertEquals(1, seatStatus(3, 1));
        } finally {
            // The card is unbound even when an assertion fails, so the same card number can be
            // bound again later.
            api.unbindMemberCard("8800000001", pwd, "C1001", "", String.valueOf(userId), "");
        }
    }

    @Test
    public void thirdPartyPaymentsLeaveOrderUnpaid() throws Exception {
        OrderConfirmationActivity confirm = order(4, 1);
        String no = text(confirm, R.id.order_num);

        // UnionPay is chosen first
        AppDriver.click(confirm, R.id.confirm_order);
        // The confirm button starts PayActivity for a result instead of paying.
        ShadowActivity.IntentForResult pay = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay screen is built from that intent and run through its start-up; its result code
        // and data are then handed back to the confirmation as if it had finished.
        Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        shadowOf(confirm).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // The toast says the payment of this order was cancelled, and the order stays at status 1.
        assertEquals("你已取消本次订单的支付！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orderStatus(no));

        AppDriver.click(confirm, R.id.alipay_pay_radio);
        AppDriver.click(confirm, R.id.confirm_order);
        // Two seconds of settling let this option report its outcome as a toast.
        AppDriver.settle(2000);
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orderStatus(no));

        AppDriver.click(confirm, R.id.eco_pay_radio);
        AppDriver.click(confirm, R.id.confirm_order);
        // This option opens another screen, which is popped off before the outcome toast is read.
        AppDriver.next(2000);
        AppDriver.settle(500);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orderStatus(no));
    }

    @Test
    public void countdownRunningOutEndsOrderAndUnlocksSeats() throws Exception {
        // Two seats of row 5, a row no other test here uses.
        OrderConfirmationActivity confirm = order(5, 1, 2);
        String no = text(confirm, R.id.order_num);
        assertEquals(2, seatStatus(5, 1));
        // the last second of the ten minutes
        confirm.maxMinutes = 0;
        confirm.maxSeconds = 1;
        // the countdown ticks once a second of real time
        Dialog dialog = null;
        // Polls at most 100 times, each with 100 ms of real sleep plus 100 ms of looper time, so
        // about ten seconds of real time pass before it gives up.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            AppDriver.settle(100);
            dialog = AppDriver.dialog();
        }
        assertTrue(AppDriver.texts(dialog).contains("订单支付已超时，请重新下单。"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(1000);
        assertTrue(confirm.isFinishing());
        // The expired order ends with status 7, and both of its seats are free again (status 0).
        assertEquals(7, server.orderStatus(no));
        assertEquals(0, seatStatus(5, 1));
        assertEquals(0, seatStatus(5, 2));
    }

    @Test
    public void orderNeedsSeatsAndShowsTheServersRefusal() throws Exception {
        SelectSeatActivity page = seats();
        AppDriver.click(page, R.id.nextBtn);
        // Ordering with no seat chosen shows a toast asking for a seat first.
        assertEquals("请先选择座位", ShadowToast.getTextOfLatestToast());

        // Column 6 counts the aisle, so the server's refusal below names this seat 2排5号.
        tapSeat(page, 2, 6);
        // someone else takes the seat meanwhile
        api.createSeatTicketOrder(1001, "13800000001", 1, 1, "", "C1001", "", "F001", show().showNo, "H1", 45,
                Arrays.asList("1_2_6"));
        AppDriver.click(page, R.id.nextBtn);
        AppDriver.settle(1000);
        // The server's refusal names the taken seat.
        assertEquals("座位2排5号已被售出，请重新选座", ShadowToast.getTextOfLatestToast());
        // no order: the seat screen stays
        assertTrue(!page.isFinishing());
    }
}
