/*
 * Robolectric tests that launch the app, follow its start-up screens to home, then change city,
 * browse the cinema lists, and open one cinema's detail, phone dialog and map. Helpers chain into
 * each other: home reaches the home screen, changeCity opens the city screen, type and tap search
 * it and pick a result, and cinemas opens the cinema list through the home menu. The device
 * position comes two ways: deviceAt reports it through Robolectric's LocationManager shadow, while
 * the map test sets "ellator.location." system properties, which tearDown clears. setUp stores
 * isFirstIn as true before any launch.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import cn.ellator.film.activity.CinemaDetailActivity;
import cn.ellator.film.activity.CinemaListByCityAndFilmActivity;
import cn.ellator.film.activity.CinemaMapActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.jy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** City and cinemas: changing city, the cinema lists, a cinema's detail and its map, from home. */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {

    @Before
    public void setUp() throws Exception {
        // Preferences are written before launch, so the app reads isFirstIn as already set when
        // home() starts it.
        AppDriver.server();
        // a later run: no introduction
        AppDriver.app().getSharedPreferences("ellator_preference", 0).edit().putBoolean("isFirstIn", true).commit();
    }

    /** The device position a test reported stays with that test. */
    @After
    public void tearDown() {
        // System properties are JVM-wide and outlive a test, so the position keys are cleared
        // after each one.
        for (String key : new String[] {"lat", "lng", "city", "address"}) {
            System.clearProperty("ellator.location." + key);
        }
    }

    /** Launches the app and follows it to home. */
    private static Activity home() throws Exception {
        // Follows at most five screens, waiting up to 6000 ms for each; a null screen fails with
        // the name of the screen it stopped at, and five hops without home fail on the instanceof
        // check.
        Activity a = AppDriver.launch();
        for (int i = 0; i < 5 && !(a instanceof HomePageActivity); i++) {
            Activity n = AppDriver.next(6000);
            assertNotNull("app stopped at " + a.getClass().getSimpleName(), n);
            a = n;
        }
        assertTrue(a instanceof HomePageActivity);
        AppDriver.settle(1500);
        return a;
    }

    /** From a screen's menu: the city button, the change-city screen. */
    private static Activity changeCity(Activity from) throws Exception {
        // The result of next is not checked here; a null screen fails later, in the caller.
        AppDriver.click(from, R.id.cityName);
        Activity city = AppDriver.next(1000);
        AppDriver.settle(1500);
        return city;
    }

    /**
     * The screen reacts to each text change (clearing the field shows a toast in the search test),
     * so a short pause follows every edit.
     */
    private static void type(Activity city, String text) {
        ((EditText) city.findViewById(R.id.search_edit)).setText(text);
        AppDriver.settle(300);
    }

    /** The shown text views of a view tree with this text. */
    private static List<TextView> find(View view, String text) {
        List<TextView> out = new ArrayList<TextView>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return out;
    }

    /** Taps the shown text, which must be on screen, and follows to the screen it opens. */
    private static Activity tap(Activity a, String text) throws Exception {
        // Takes the first match in tree order; a plain text with no click listener is climbed up
        // to the row that is a direct child of an AdapterView, and the click goes to the list with
        // that row's position and id, as a real row tap would. The climb relies on such an
        // ancestor existing.
        List<TextView> views = find(a.getWindow().getDecorView(), text);
        assertFalse(text + " not shown in\n" + AppDriver.texts(a), views.isEmpty());
        View view = views.get(0);
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // a row of a list: the list takes the tap
            while (!(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        AppDriver.settle(300);
        // Returns null when the tap opened no screen within 3000 ms, and skips the longer pause in
        // that case.
        Activity next = AppDriver.next(3000);
        if (next != null) {
            AppDriver.settle(1500);
        }
        return next;
    }

    /** Home in a city, reached by typing its name on the change-city screen. */
    private static Activity homeIn(String cityName) throws Exception {
        Activity city = changeCity(home());
        type(city, cityName);
        return tap(city, cityName);
    }

    /**
     * menu_up opens the home menu, which must happen first for menu_cinema to be clicked.
     */
    private static Activity cinemas(Activity home) throws Exception {
        AppDriver.click(home, R.id.menu_up);
        AppDriver.click(home, R.id.menu_cinema);
        Activity list = AppDriver.next(1000);
        AppDriver.settle(2000);
        return list;
    }

    /**
     * Returns the index so tests can compare the order of two names within the same text.
     */
    private static int at(String texts, String text) {
        int i = texts.indexOf(text);
        assertTrue(text + " not in\n" + texts, i >= 0);
        return i;
    }

    @Test
    public void choosingACityInTheListMakesHomeLoadIt() throws Exception {
        Activity city = changeCity(home());
        assertEquals("切换城市", ((TextView) city.findViewById(R.id.top_bar_middle_text)).getText().toString());
        ExpandableListView list = (ExpandableListView) city.findViewById(R.id.city_list);
        list.expandGroup(1); // the province 北京

        // Gives the expanded group time to lay out its child rows before find walks the tree.
        AppDriver.settle(500);
        Activity home = tap(city, "北京市");
        assertTrue(home instanceof HomePageActivity);
        // The city number the session holds is the proof that the tap changed the city.
        assertEquals("110100", AppSession.getInstance().getCityNo());
        String shown = AppDriver.texts(home);
        assertTrue(shown, shown.contains("北京"));
        assertTrue(shown, shown.contains("老街茶馆"));
    }

    /**
     * Pinyin initials narrow the results: "xy" leaves both cities out, "州" keeps only 广州, and "sz"
     * drops 广州.
     */
    @Test
    public void searchFindsCitiesByCharactersAndPinyinInitials() throws Exception {
        Activity city = changeCity(home());
        ListView results = (ListView) city.findViewById(R.id.search_list);
        type(city, "xy");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertTrue(find(results, "广州市").isEmpty() && find(results, "深圳市").isEmpty());
        type(city, "州");
        assertTrue(find(results, "深圳市").isEmpty() && !find(results, "广州市").isEmpty());
        type(city, "sz");
        assertTrue(find(results, "广州市").isEmpty());
        Activity home = tap(city, "深圳市");
        assertEquals("440300", AppSession.getInstance().getCityNo());
        assertTrue(AppDriver.texts(home).contains("深圳"));

        city = changeCity(home);
        // an empty search asks for a name and shows the list again
        type(city, "z");
        type(city, "");
        assertEquals(app(R.string.put_words), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, city.findViewById(R.id.city_list).getVisibility());
        type(city, "z");
        home = tap(city, "广州市"); // the second of 深圳市, 广州市
        assertEquals("440100", AppSession.getInstance().getCityNo());
        assertTrue(AppDriver.texts(home).contains("极速追踪"));
    }

    private static String app(int id) {
        return AppDriver.app().getString(id);
    }

    /**
     * Reported as a GPS fix stamped with the current time through Robolectric's LocationManager
     * shadow.
     */
    private static void deviceAt(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void cinemaListOfTheCitySortsByAreaDistanceAndRating() throws Exception {
        deviceAt(22.5170, 113.9360); // 南山
        Activity list = cinemas(homeIn("深圳市"));
        assertTrue(list instanceof CinemaListByCityAndFilmActivity);
        String byArea = AppDriver.texts(list);
        at(byArea, "深圳市");
        at(byArea, "星河影城(福田店)");
        at(byArea, "海岸影城(南山店)");
        // Each cinema name is followed, on the next line of the joined texts, by its lowest price.
        assertTrue(byArea, byArea.contains("星河影城(福田店)\n最低价：35元") && byArea.contains("海岸影城(南山店)\n最低价：38元"));
        assertFalse(byArea.contains("天河影城"));
        AppDriver.click(list, R.id.distance_btn);
        String near = AppDriver.texts(list.findViewById(R.id.cinemaListByDistance));
        // From the reported position in 南山 the 南山 cinema lists first by distance, while the rating
        // order puts 福田 first.
        assertTrue(near, at(near, "海岸影城(南山店)") < at(near, "星河影城(福田店)"));
        AppDriver.click(list, R.id.grade_btn);
        String best = AppDriver.texts(list.findViewById(R.id.cinemaListByGrade));
        assertTrue(best, at(best, "星河影城(福田店)") < at(best, "海岸影城(南山店)"));
    }

    @Test
    public void cinemaListOfAFilmShowsOnlyItsCinemas() throws Exception {
        Activity home = homeIn("深圳市");
        // the film 极速追踪 plays only at 海岸影城 in 深圳
        ListView films = (ListView) home.findViewById(R.id.movie_pictures);
        // A null view is passed, so the click reaches the list's item-click listener with only
        // position 3 and id 3.
        films.performItemClick(null, 3, 3);
        AppDriver.click(home, R.id.ticket_buy);
        Activity list = AppDriver.next(1000);
        AppDriver.settle(2000);
        String shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains("极速追踪"));
        at(shown, "海岸影城(南山店)");
        assertFalse(shown, shown.contains("星河影城(福田店)"));
    }

    @Test
    public void aCityWithoutCinemasShowsTheNotice() throws Exception {
        // A city with no cinemas gets both a toast and the visible notice layout.
        Activity list = cinemas(homeIn("上海市"));
        assertEquals(app(R.string.no_cinema_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.notifyLayout).getVisibility());
    }

    /** Home in 深圳, the cinema list, 星河影城, its shows, its detail. */
    private static Activity detail() throws Exception {
        Activity list = cinemas(homeIn("深圳市"));
        // tap may return null; the following click then fails on a null screen.
        Activity shows = tap(list, "星河影城(福田店)");
        AppDriver.click(shows, R.id.right_up_button_layout);
        Activity detail = AppDriver.next(1000);
        AppDriver.settle(2000);
        assertTrue(detail instanceof CinemaDetailActivity);
        return detail;
    }

    @Test
    public void cinemaDetailShowsAddressAndPhoneAndCallsAndOpensTheMap() throws Exception {
        Activity detail = detail();
        String shown = AppDriver.texts(detail);
        at(shown, "深圳市福田区福华三路88号星河广场5楼");
        at(shown, "0755-83000001");
        AppDriver.click(detail, R.id.cinema_phone);
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        assertTrue(AppDriver.texts(dialog).contains(app(R.string.fix_dial)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        Intent call = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial intent carries the number without its hyphen: "0755-83000001" becomes
        // tel:075583000001.
        assertEquals("tel:075583000001", call.getDataString());
        AppDriver.click(detail, R.id.map_check_btn);
        assertTrue(AppDriver.next(1000) instanceof CinemaMapActivity);
    }

    @Test
    public void mapShowsTheCinemaAndAWalkingRouteFromTheReportedPosition() throws Exception {
        Activity detail = detail();
        AppDriver.click(detail, R.id.map_check_btn);
        CinemaMapActivity map = (CinemaMapActivity) AppDriver.next(1000);
        BaiduMap baiduMap = mapOf(map);
        // The cinema's marker is the first overlay, at the cinema's coordinates within 1e-6.
        Marker cinema = (Marker) baiduMap.getOverlaysForTest().get(0);
        assertEquals("星河影城(福田店)", cinema.getTitle());
        assertEquals(22.5350, cinema.getPosition().latitude, 1e-6);
        assertEquals(114.0580, cinema.getPosition().longitude, 1e-6);
        // a tap shows the info window, a tap on it hides it
        assertTrue(baiduMap.clickMarkerForTest(cinema));
        assertNotNull(baiduMap.getInfoWindowForTest());
        baiduMap.clickInfoWindowForTest();
        assertEquals(null, baiduMap.getInfoWindowForTest());

        // The properties are set just before the locate button, so the position they give is the
        // route's start; tearDown clears them.
        System.setProperty("ellator.location.lat", "22.5400");
        System.setProperty("ellator.location.lng", "114.0500");
        AppDriver.click(map, R.id.location_my_position);
        AppDriver.settle(500);
        List<Overlay> overlays = baiduMap.getOverlaysForTest();
        // Three overlays after locating: the cinema marker first, then the route's start and end
        // markers.
        assertEquals(3, overlays.size());
        Marker start = (Marker) overlays.get(1);
        Marker end = (Marker) overlays.get(2);
        assertEquals(22.5400, start.getPosition().latitude, 1e-6);
        assertEquals(114.0500, start.getPosition().longitude, 1e-6);
        assertEquals(22.5350, end.getPosition().latitude, 1e-6);
    }

    private static BaiduMap mapOf(Activity map) {
        return ((MapView) map.findViewById(R.id.baidu_mapView)).getMap();
    }
}
