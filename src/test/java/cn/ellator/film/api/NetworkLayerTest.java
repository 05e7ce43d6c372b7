/*
 * Checks the network layer apart from the screens: RequestEncoder's request head and its MD5 check
 * value, CinemaApiClient's signed seat order and where HttpTransport's server property sends it,
 * and NetworkDataManager's parsing of the server's replies into data classes. The seat order test
 * runs its own local HttpServer to capture the request. It then restores the server property, so
 * later tests still reach AppDriver's server.
 */
package cn.ellator.film.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.ellator.film.AppDriver;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.ActorListResponse;
import cn.ellator.film.data.OrderInfo;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.model.FilmItem;
import cn.ellator.film.data.model.TicketDetail;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 请求头签名、服务器地址设置和各类应答的解析 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x pads with the leading zeros that BigInteger's hex form drops, so the result is
        // always 32 uppercase hex digits.
        return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
    }

    @Test
    public void requestHeadIsSignedWithItsTimestampAndSalt() throws Exception {
        // The encoded request is a JSON string with a head and a body.
        JSONObject request = new JSONObject(RequestEncoder.encodeRequest("getAreaList", new JSONObject().put("a", 1)));
        JSONObject head = request.getJSONObject("head");
        assertEquals("getAreaList", head.getString("tradeId"));
        String timestamp = head.getString("timestamp");
        // Fourteen digits, the timestamp that the check value covers.
        assertTrue(timestamp.matches("\\d{14}"));
        // validCode is the uppercase MD5 of the timestamp followed by the salt string.
        assertEquals(md5Upper(timestamp + "YOUR_SIGN_SALT"), head.getString("validCode"));
        assertEquals(1, request.getJSONObject("body").getInt("a"));

        // The partner variant signs with its own salt string and accepts a null body.
        JSONObject partner = new JSONObject(RequestEncoder.encodeRequestWithSalt("login", null)).getJSONObject("head");
        assertEquals(md5Upper(partner.getString("timestamp") + "YOUR_PARTNER_SIGN_SALT"), partner.getString("validCode"));
    }

    @Test
    public void seatOrderIsSignedOverItsKeyFieldsAndGoesWhereTheSettingPoints() throws Exception {
        // Holds the captured request's path and body; it is an array so the handler lambda can
        // write to it.
        final String[] posted = new String[2];
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", exchange -> {
            posted[0] = exchange.getRequestURI().getPath();
            posted[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        capture.start();
        // The previous setting is kept so that the finally block can restore it or clear it.
        String before = System.getProperty(HttpTransport.SERVER_PROPERTY);
        System.setProperty(HttpTransport.SERVER_PROPERTY, "http://127.0.0.1:" + capture.getAddress().getPort());
        try {
            new CinemaApiClient().createSeatTicketOrder(7, "13800000001", 1, 2, "A1", "C1", "440300", "F1", "S1", "H1",
                    35f, new ArrayList<>(Arrays.asList("1:2")));
        } finally {
            capture.stop(0);
            if (before == null) {
                System.clearProperty(HttpTransport.SERVER_PROPERTY);
            } else {
                System.setProperty(HttpTransport.SERVER_PROPERTY, before);
            }
        }
        assertEquals("/External/Mobile/CinemaPlatWsThri.ashx", posted[0]);
        JSONObject body = new JSONObject(posted[1]).getJSONObject("body");
        // The sign must equal the MD5 of the arguments 7 and the phone number, then 1 and 2, then
        // C1, F1, S1 and H1, the price as 35.00, the area number 440300 and "a"; A1 and the seat
        // list are left out, and uppercasing makes the match case-insensitive.
        assertEquals(md5Upper("713800000001" + "12" + "C1F1S1H1" + "35.00" + "440300" + "a"), body.getString("sign").toUpperCase());
    }

    @Test
    public void plainRepliesParseIntoTheDataClasses() throws Exception {
        AppDriver.server();
        ActorListResponse areas = NetworkDataManager.getInstance().queryAreas();
        assertEquals("0", areas.head.code);
        boolean shenzhen = false;
        // Areas come as provinces, each with child city areas, and one of those must be 440300
        // named 深圳市.
        for (Object province : areas.cities) {
            for (Object city : ((TicketDetail) province).childAreaLists) {
                shenzhen |= "440300".equals(((TicketDetail) city).areaNo) && "深圳市".equals(((TicketDetail) city).name);
            }
        }
        assertTrue(shenzhen);

        // Films of area 440300, page 1; the first film must carry a name.
        TicketListResponse films = NetworkDataManager.getInstance().queryFilmsByCity("440300", 1, "");
        assertEquals("0", films.head.code);
        assertFalse(films.films.isEmpty());
        assertNotEquals(null, ((FilmItem) films.films.get(0)).name);
    }

    @Test
    public void compressedRepliesDecodeAndCarryTheirHead() throws Exception {
        AppDriver.server();
        // An old version code gets code "0" with the newest code 20 and a download address on the
        // server's base URL.
        OrderInfo newer = NetworkDataManager.getInstance().checkAppVersion(1);
        assertEquals("0", newer.head.code);
        assertEquals(20, newer.versionCode);
        assertTrue(newer.downloadUrl.startsWith(AppDriver.server().baseUrl()));

        OrderInfo same = NetworkDataManager.getInstance().checkAppVersion(20);
        // Asking with 20 itself gets code "1" and the up-to-date message.
        assertEquals("1", same.head.code);
        assertEquals("已是最新版本", same.head.message);
    }
}
