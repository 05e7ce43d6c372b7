/*
 * Runs CinemaApiClient against the server set up by AppDriver.server() under Robolectric, checking
 * errCode in each JSON reply's head: one failed and one good login, then two overlapping seat
 * orders for one show.
 */
package stubs.server;

import static org.junit.Assert.assertEquals;

import cn.ellator.film.AppDriver;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.SeatMapResponse;
import cn.ellator.film.data.model.ShowTimeInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in server's own rules that the app's jobs rest on: seat locking and the login failure. */
@RunWith(RobolectricTestRunner.class)
public class TicketServerTest {

    /**
     * Parses a reply and returns its head object; getJSONObject throws JSONException if head is
     * absent.
     */
    private static JSONObject head(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("head");
    }

    @Test
    public void lockedSeatsAndWrongPasswordsAreRefused() throws Exception {
        AppDriver.server();
        CinemaApiClient client = new CinemaApiClient();
        // The same user is refused with -2004 for the password wrong, then logs in with 123456.
        assertEquals("-2004", head(client.login(3, "", "tester", "wrong", 0, "")).getString("errCode"));
        assertEquals("0", head(client.login(3, "", "tester", "123456", 0, "")).getString("errCode"));

        SeatMapResponse shows = NetworkDataManager.getInstance().queryShows("C1001", "F001");
        // Uses the last listed show of film F001 at cinema C1001.
        ShowTimeInfo show = (ShowTimeInfo) shows.showTimeList.get(shows.showTimeList.size() - 1);
        String first = client.createSeatTicketOrder(1001, "13800000001", 1, 1, "", "C1001", "440300", "F001",
                show.showNo, show.hallNo, show.price, new ArrayList<>(Arrays.asList("1_5_2")));
        assertEquals("0", head(first).getString("errCode"));
        // This order asks again for 1_5_2, which the first order already locked, plus 1_5_3, so
        // the server refuses it with -3001.
        String again = client.createSeatTicketOrder(1001, "13800000001", 1, 1, "", "C1001", "440300", "F001",
                show.showNo, show.hallNo, show.price, new ArrayList<>(Arrays.asList("1_5_2", "1_5_3")));
        assertEquals("-3001", head(again).getString("errCode"));
    }
}
