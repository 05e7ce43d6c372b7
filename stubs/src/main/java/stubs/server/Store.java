package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ticketing server: the in-memory state of {@link TicketServer}, seeded from the
 * plain data file (stubs/server-data.json). Static things (areas, cinemas, films, activities,
 * ticket kinds) stay the JSON objects of the file; what changes (shows' seats, orders, users,
 * cards, codes, reviews) is kept in the maps below.
 */
class Store {

    /** One show made from a template of the data file for a concrete day. */
    static class Show {
        String showNo, cinemaNo, hallNo, filmNo, showType, date, time, webUrl;
        double price, standard, memberPrice;
        boolean extra;
        /** seat key (sectionNo_rowNo_colNo) to the orderNo holding it */
        final Map<String, String> sold = new HashMap<>();
        final Map<String, String> locked = new HashMap<>();
    }

    static class User {
        int userId;
        String username = "", mobile = "", password = "", nickName = "", email = "", birthday = "";
        String cityNo = "", openId, createTime, lastTime = "";
        int sex = 2, imageNo = -1, point, level = 1, loginCount, userType = 0, thirdUid = -1;
        String levelName = "普通会员";
        double balance;
        byte[] avatar;
        String cardNo;
    }

    static class Card {
        String cardNo, cinemaNo, cardLevel, cardLevelName, identityCard, mobileNo, email, passTime, cardType;
        /** the password as the app sends it (CommonUtils.reverseAndRotate of what the user types) */
        String sentPwd;
        double balance;
        int score;
        int boundUserId = -1;
    }

    static class Order {
        String orderNo, kind; // kind: seat, comm, recharge
        int userId, orderType, sendType, count, status = Store.UNPAID;
        String mobile = "", cinemaNo = "", filmNo = "", showNo = "", hallNo = "", actNo = "", areaNo = "";
        String ticketNo = "", goodsName = "", createTime, payOrderNo, payChannel, cardNo, exOrderNo;
        List<String> seats = new ArrayList<>();
        double unitPrice, total;
        boolean deleted;
        String voucherNo, aliUserId, aliTradeNo;
        long payTime;
    }

    static class Review {
        String reviewNo, itemNo, title, content, datetime;
        int reviewType, userId;
        double score;
    }

    // order status numbers as MovieListAdapter labels them
    static final int UNPAID = 1, PAID = 3, REFUNDED = 6, CANCELLED = 7;

    final JSONObject seed;
    final Date today;
    final Map<String, JSONObject> areas = new LinkedHashMap<>();
    final Map<String, JSONObject> cinemas = new LinkedHashMap<>();
    final Map<String, JSONObject> halls = new LinkedHashMap<>(); // cinemaNo/hallNo
    final Map<String, JSONObject> films = new LinkedHashMap<>();
    final Map<String, Show> shows = new LinkedHashMap<>();
    final Map<String, JSONObject> activities = new LinkedHashMap<>();
    final List<JSONObject> commTickets = new ArrayList<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    int nextUserId = 2001, nextSeq = 1;

    Store(Path dataFile) throws IOException, JSONException {
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.trim().startsWith("//")) text.append(line).append('\n');
        }
        seed = new JSONObject(text.toString());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        today = c.getTime();
        load();
    }

    private void load() throws JSONException {
        for (JSONObject o : list(seed, "areas")) areas.put(o.getString("areaNo"), o);
        for (JSONObject o : list(seed, "cinemas")) cinemas.put(o.getString("cinemaNo"), o);
        for (JSONObject o : list(seed, "halls")) halls.put(o.getString("cinemaNo") + "/" + o.getString("hallNo"), o);
        for (JSONObject o : list(seed, "films")) {
            o.put("firstDate", day(o.optInt("firstDateOffset")));
            films.put(o.getString("filmNo"), o);
        }
        int n = 1;
        for (JSONObject t : list(seed, "shows")) {
            JSONArray days = t.getJSONArray("days"), times = t.getJSONArray("times");
            for (int d = 0; d < days.length(); d++) {
                for (int i = 0; i < times.length(); i++) {
                    Show s = new Show();
                    s.showNo = String.format("S%04d", n++);
                    s.cinemaNo = t.getString("cinemaNo");
                    s.hallNo = t.getString("hallNo");
                    s.filmNo = t.getString("filmNo");
                    s.showType = t.optString("showType", "2D");
                    s.date = day(days.getInt(d));
                    s.time = times.getString(i);
                    s.price = t.getDouble("price");
                    s.standard = t.optDouble("standard", s.price);
                    s.memberPrice = t.optDouble("memberPrice", Math.round(s.price * 80) / 100.0);
                    s.extra = t.optBoolean("isExtra");
                    s.webUrl = t.optString("webUrl", "/web/show") + "?showNo=" + s.showNo;
                    shows.put(s.showNo, s);
                }
            }
        }
        for (JSONObject o : list(seed, "activities")) activities.put(o.getString("actNo"), o);
        commTickets.addAll(list(seed, "commTickets"));
        for (JSONObject o : list(seed, "memberCards")) {
            Card k = new Card();
            k.cardNo = o.getString("cardNo");
            k.cinemaNo = o.getString("cinemaNo");
            k.sentPwd = encodePwd(o.getString("password"));
            k.balance = o.getDouble("balance");
            k.cardLevel = o.optString("cardLevel", "1");
            k.cardLevelName = o.optString("cardLevelName", "");
            k.identityCard = o.optString("identityCard", "");
            k.mobileNo = o.optString("mobileNo", "");
            k.email = o.optString("email", "");
            k.passTime = o.optString("passTime", "");
            k.cardType = o.optString("cardType", "储值卡");
            k.score = o.optInt("score");
            cards.put(k.cardNo, k);
        }
        for (JSONObject o : list(seed, "users")) {
            User u = new User();
            u.userId = o.getInt("userId");
            u.username = o.optString("username", "");
            u.mobile = o.optString("mobile", "");
            u.password = o.optString("password", "");
            u.nickName = o.optString("nickName", "");
            u.email = o.optString("email", "");
            u.sex = o.optInt("sex", 2);
            u.birthday = o.optString("birthday", "");
            u.point = o.optInt("point");
            u.balance = o.optDouble("balance", 0);
            u.level = o.optInt("level", 1);
            u.levelName = o.optString("levelName", u.levelName);
            u.cityNo = o.optString("cityNo", "");
            // a member card already bound to the user
            u.cardNo = o.optString("cardNo", null);
            if (u.cardNo != null) cards.get(u.cardNo).boundUserId = u.userId;
            u.createTime = stamp(today);
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
        }
        for (JSONObject o : list(seed, "reviews")) {
            Review r = new Review();
            r.reviewNo = "R" + (reviews.size() + 1);
            r.reviewType = o.getInt("reviewType");
            r.itemNo = o.getString("itemNo");
            r.userId = o.optInt("userId");
            r.title = o.optString("title", "");
            r.content = o.getString("content");
            r.score = o.getDouble("score");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -o.optInt("daysAgo"));
            r.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
            reviews.add(r);
        }
    }

    static List<JSONObject> list(JSONObject o, String key) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) result.add(a.getJSONObject(i));
        return result;
    }

    static List<String> strings(JSONObject o, String key) throws JSONException {
        List<String> result = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) result.add(a.getString(i));
        return result;
    }

    /** yyyy-MM-dd of today plus the given days. */
    String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String stamp(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    static String now() {
        return stamp(new Date());
    }

    /** Start time of a show in milliseconds. */
    static long startOf(Show s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s.date + " " + s.time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * The same transform the app applies to a card password before sending it
     * (CommonUtils.reverseAndRotate: under four characters unchanged, otherwise the first and last
     * characters stay and the middle is reversed).
     */
    static String encodePwd(String value) {
        if (value.length() < 4) return value;
        StringBuilder middle = new StringBuilder(value.substring(1, value.length() - 1)).reverse();
        return value.charAt(0) + middle.toString() + value.charAt(value.length() - 1);
    }

    String newOrderNo() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextSeq++);
    }

    User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) if (account.equals(u.username) || account.equals(u.mobile)) return u;
        return null;
    }

    /** The city areas (level 2) an area number stands for: itself, or the cities of a province. */
    boolean inArea(String cinemaArea, String areaNo) {
        if (areaNo == null || areaNo.isEmpty() || areaNo.equals(cinemaArea)) return true;
        JSONObject a = areas.get(cinemaArea);
        return a != null && areaNo.equals(a.optString("pAreaNo"));
    }
}
