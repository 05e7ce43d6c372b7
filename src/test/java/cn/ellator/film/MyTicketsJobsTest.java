/*
 * Exercises the personal centre's orders and tickets screens for a user registered and logged in
 * by logIn(), which also sets the city and opens the centre. order() places bookings straight
 * through CinemaApiClient, walking a shared seat counter until the server accepts a key;
 * paidOrder() then has the server mark the order paid, and NetworkDataManager.cancelOrder cancels
 * or refunds. open() taps an entry on the centre and returns the next screen, while rows() and
 * clickRow() read and tap list rows through their adapters. Each test compares those screens with
 * the server's order states and the phone's voucher store.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ellator.film.activity.IndividualCenterActivity;
import cn.ellator.film.activity.MyMovieTicketsActivity;
import cn.ellator.film.activity.MyOrdersActivity;
import cn.ellator.film.activity.TicketsDetailActivity;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.data.model.TicketInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.storage.VoucherCardStore;
import cn.ellator.film.util.AppStorage;
import stubs.server.TicketServer;

/**
 * My tickets and orders, from the personal centre of a freshly registered, logged-in user, against
 * the stand-in server. Orders are made with the requests the app sends when it books seats.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTicketsJobsTest {

    /**
     * Seat columns the keys cycle through; 14 columns over 5 rows give the 70 keys one order()
     * call can try.
     */
    private static final int[] COLUMNS = {1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16};
    /**
     * Shared by every order() call so each one starts past the keys already booked or refused;
     * nothing here resets it.
     */
    private static int seat;

    /**
     * Used only by order() to create bookings.
     */
    private final CinemaApiClient api = new CinemaApiClient();
    private TicketServer server;
    private int userId;
    private String mobile;
    /**
     * The personal centre that open() taps its entries on.
     */
    private Activity center;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.server();
        // logInNewUser returns the new user's id; the phone number is read back from storage for
        // the order requests.
        userId = AppDriver.logInNewUser();
        mobile = AppStorage.getPhoneNum(AppDriver.app());
        // the city the start screens choose
        AppSession.getInstance().setAreaNo("440300");
        AppSession.getInstance().setCityName("深圳市");
        center = AppDriver.start(new Intent(AppDriver.app(), IndividualCenterActivity.class));
        AppDriver.settle(1000);
    }

    /** Books one free seat of a show of the coming days; returns the order number and its sign. */
    private String[] order() throws Exception {
        // Books into the last show queried for cinema C1001 and film F001.
        List<ShowTimeInfo> shows = NetworkDataManager.getInstance().queryShows("C1001", "F001").showTimeList;
        ShowTimeInfo show = shows.get(shows.size() - 1);
        for (int tries = 0; tries < 70; tries++, seat++) {
            // The key is 1_row_column: seat 0 gives 1_1_1, seat 13 gives 1_1_16, seat 14 gives
            // 1_2_1, seat 69 gives 1_5_16 and seat 70 wraps to 1_1_1, so 70 tries cover each key
            // once from any start.
            String key = "1_" + (seat / COLUMNS.length % 5 + 1) + "_" + COLUMNS[seat % COLUMNS.length];
            JSONObject reply = new JSONObject(api.createSeatTicketOrder(userId, mobile, 1, 1, "", "C1001", "",
                    "F001", show.showNo, show.hallNo, show.price, Arrays.asList(key)));
            // An errCode of "0" in the reply head is taken as a booked seat; any other reply moves
            // on to the next key.
            if ("0".equals(reply.getJSONObject("head").getString("errCode"))) {
                // The return skips the loop's own increment, so this one moves the counter past
                // the booked seat for the next call.
                seat++;
                JSONObject body = reply.getJSONObject("body");
                return new String[] {body.getString("orderNo"), body.getString("sign")};
            }
        }
        // Reached only when all 70 keys were refused.
        throw new AssertionError("no free seat");
    }

    private String paidOrder() throws Exception {
        String no = order()[0];
        // markPaid has to report success for the order just made.
        assertTrue(server.markPaid(no));
        return no;
    }

    private Activity open(int layoutId) throws Exception {
        AppDriver.click(center, layoutId);
        // Waits up to 3000 ms for the started screen, then lets its loading settle; null comes
        // back if nothing started.
        Activity screen = AppDriver.next(3000);
        AppDriver.settle(1500);
        return screen;
    }

    /** The texts of every row the list's adapter holds, footers included. */
    private static String rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        StringBuilder out = new StringBuilder();
        // Each row is built from the adapter with no view to reuse, so footer rows such as the
        // load-more row count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Passes a freshly built row view and the adapter's item id, as a real tap would; the
        // list's item listener decides what opens.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        AppDriver.settle(1500);
    }

    @Test
    public void ordersListShowsTheUsersOrdersAndOpensOnesTicketsAndCodes() throws Exception {
        // The list opened first shows only paid orders, and unused_btn switches it to the unpaid
        // ones.
        String unpaid = order()[0];
        String paid = paidOrder();
        Activity orders = open(R.id.myOrderLayout);
        assertTrue(orders instanceof MyOrdersActivity);
        String shown = rows(orders, R.id.my_orders_list);
        assertTrue(shown, shown.contains(paid) && shown.contains("已支付"));
        assertFalse(shown.contains(unpaid));

        AppDriver.click(orders, R.id.unused_btn);
        shown = rows(orders, R.id.my_orders_list);
        assertTrue(shown, shown.contains(unpaid) && shown.contains("未支付"));
        assertFalse(shown.contains(paid));
        // only paid orders open their tickets
        clickRow(orders, R.id.my_orders_list, 0);
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        AppDriver.click(orders, R.id.used_btn);
        clickRow(orders, R.id.my_orders_list, 0);
        Activity detail = AppDriver.next(3000);
        assertTrue(detail instanceof TicketsDetailActivity);
        shown = AppDriver.texts(detail);
        assertTrue(shown, shown.contains("订单号：" + paid));
        // The pickup code shown is the order number's last six characters.
        assertTrue(shown, shown.contains("取票码：" + paid.substring(paid.length() - 6)));
        assertTrue(shown, shown.contains("1号厅") && shown.contains("2D"));
        // The voucher web view gets its content as data, which must carry the same pickup code.
        String content = shadowOf((WebView) detail.findViewById(R.id.voucherContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(content, content.contains("取票码：" + paid.substring(paid.length() - 6)));
        // the QR code loaded from the server makes the image clickable
        AppDriver.settle(1000);
        assertTrue(detail.findViewById(R.id.twoCodePic).isClickable());
    }

    @Test
    public void cancellingAnUnpaidOrderAndRefundingAPaidOneChangeTheServerAndTheList() throws Exception {
        String[] unpaid = order();
        String paid = paidOrder();
        Activity orders = open(R.id.myOrderLayout);
        assertTrue(rows(orders, R.id.my_orders_list).contains(paid));
        // Finishing the list makes the next open() build a new one after the cancellations.
        orders.finish();

        // the requests the app sends to cancel an order (a paid one is refunded)
        assertEquals("0", NetworkDataManager.getInstance().cancelOrder(unpaid[0], unpaid[1]).code);
        // The paid order is cancelled with an empty sign, while the unpaid one uses the sign
        // order() returned.
        assertEquals("0", NetworkDataManager.getInstance().cancelOrder(paid, "").code);
        // The server must hold different states for the cancelled and the refunded order.
        assertEquals(7, server.orderStatus(unpaid[0]));
        assertEquals(6, server.orderStatus(paid));

        orders = open(R.id.myOrderLayout);
        // The default tab loses the refunded order, and the used tab, now empty, answers with a
        // toast instead.
        assertFalse(rows(orders, R.id.my_orders_list).contains(paid));
        AppDriver.click(orders, R.id.used_btn);
        assertEquals("没有已支付订单", ShadowToast.getTextOfLatestToast());
        AppDriver.click(orders, R.id.unused_btn);
        // Both orders now show on the unused tab, labelled by their new states.
        String shown = rows(orders, R.id.my_orders_list);
        assertTrue(shown, shown.contains(unpaid[0]) && shown.contains("支付失败"));
        assertTrue(shown, shown.contains(paid) && shown.contains("全额退款中"));
    }

    @Test
    public void myTicketsSyncsVouchersIntoThePhoneAndASecondSyncAddsOnlyWhatIsNew() throws Exception {
        String kept = paidOrder();
        String refunded = paidOrder();
        // Refunding one order before the first sync puts its voucher among the used ones.
        NetworkDataManager.getInstance().cancelOrder(refunded, "");
        Thread.sleep(1100); // the sync time has whole seconds

        Activity tickets = open(R.id.myTicketsLayout);
        assertTrue(tickets instanceof MyMovieTicketsActivity);
        // Reads the same database the tickets screen fills during its sync.
        VoucherCardStore store = new VoucherCardStore(AppDriver.app());
        List<TicketInfo> active = store.getActiveVouchers();
        assertEquals(1, active.size());
        assertEquals("V" + kept, active.get(0).voucherNo);
        assertEquals(1, store.getUsedVouchers().size());
        ListView list = (ListView) tickets.findViewById(R.id.my_movie_tickets_list);
        assertEquals(1, list.getAdapter().getCount());
        // used_btn switches the list to the used vouchers, which again number one.
        AppDriver.click(tickets, R.id.used_btn);
        assertEquals("V" + refunded, store.getUsedVouchers().get(0).voucherNo);
        assertEquals(1, ((ListView) tickets.findViewById(R.id.my_movie_tickets_list)).getAdapter().getCount());
        // The kept voucher's sync time is saved so the second sync can be shown not to rewrite it.
        String firstSync = store.findVoucherByNo("V" + kept).syncTime;
        tickets.finish();

        // The third paid order exists only on the server until the tickets screen is opened again.
        String added = paidOrder();
        tickets = open(R.id.myTicketsLayout);
        assertEquals(2, store.getActiveVouchers().size());
        assertEquals(2, ((ListView) tickets.findViewById(R.id.my_movie_tickets_list)).getAdapter().getCount());
        assertNotNull(store.findVoucherByNo("V" + added));
        // the voucher synced before was not sent again
        assertEquals(firstSync, store.findVoucherByNo("V" + kept).syncTime);

        // a ticket opens from the phone's database, and loses its "new" mark there and on the list
        assertFalse(store.findVoucherByNo("V" + added).hasShow);
        // Row 0 is the voucher just added, as the order number on the detail shows.
        clickRow(tickets, R.id.my_movie_tickets_list, 0);
        Activity detail = AppDriver.next(3000);
        assertTrue(detail instanceof TicketsDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("订单号：" + added));
        assertTrue(store.findVoucherByNo("V" + added).hasShow);
        ListView list2 = (ListView) tickets.findViewById(R.id.my_movie_tickets_list);
        // A row rebuilt from the adapter after the tap hides its new mark.
        assertEquals(View.GONE, list2.getAdapter().getView(0, null, list2).findViewById(R.id.new_pic).getVisibility());
    }

    @Test
    public void theOrdersListLoadsTwentyAtATimeAndMoreOnRequest() throws Exception {
        // 21 unpaid orders, one more than a page, with the oldest made first so it falls on the
        // second page.
        String oldest = order()[0];
        for (int i = 0; i < 20; i++) {
            order();
        }
        Activity orders = open(R.id.myOrderLayout);
        AppDriver.click(orders, R.id.unused_btn);
        String shown = rows(orders, R.id.my_orders_list);
        // The first page ends with the load-more row and lacks the oldest order.
        assertTrue(shown.contains("点击加载更多"));
        assertFalse(shown.contains(oldest));

        ListView list = (ListView) orders.findViewById(R.id.my_orders_list);
        // The footer is the adapter's last view; tapping it fetches the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        AppDriver.settle(1500);
        shown = rows(orders, R.id.my_orders_list);
        assertTrue(shown.contains(oldest));
        assertFalse(shown.contains("点击加载更多"));
        // A count of 21 with no load-more text means every order is listed and the footer is gone.
        assertEquals(21, list.getAdapter().getCount());
    }

    @Test
    public void anOrderWhoseVoucherIsGoneSaysSo() throws Exception {
        String paid = paidOrder();
        Activity orders = open(R.id.myOrderLayout);
        assertTrue(rows(orders, R.id.my_orders_list).contains(paid));
        // The refund comes after the list loaded, so the row is still there to tap.
        NetworkDataManager.getInstance().cancelOrder(paid, "");

        clickRow(orders, R.id.my_orders_list, 0);
        assertNotNull(AppDriver.dialog());
        // Tapping it shows a dialog about the failed ticket query and opens no detail.
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("查询影票信息失败"));
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
