/*
 * Takes an action name and a JSON request body, passes them through handle to a handler, and
 * returns the JSON reply body; a refused request throws Fail, whose code and message go into the
 * reply head, and an unknown action gets code -101. All handlers read and change one shared Store:
 * its users, cards, shows and orders, plus the verify codes and SMS texts. An order's seats go
 * into the show's locked map, keyed by seat with the order number as value, when the order is
 * made. Paying moves them to the sold map and gives the order a voucher, while cancelling or
 * deleting an unpaid order releases them. The base field must hold the address the request reached
 * before handle runs, because every image, APK and web URL in a reply is built on it. A phone
 * added to checked by checkVerifyCode lets a later resetUserPwd without a code use the kept code
 * once.
 */
package stubs.server;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.Store.Card;
import stubs.server.Store.Order;
import stubs.server.Store.Review;
import stubs.server.Store.Show;
import stubs.server.Store.User;

/**
 * Stand-in for the ticketing server: one method per action (head.tradeId). Each takes the request
 * body and gives the reply body in the shape api2/NetworkDataManager parses, or throws
 * {@link Fail} with the error code and message the reply head carries.
 */
class Actions {

    /** A refused request: its code and message go into the reply head. */
    static class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String NOT_FOUND = "-1", PHONE_TAKEN = "-2001", BAD_CODE = "-2002", NO_USER = "-2003",
            BAD_PASSWORD = "-2004", PHONE_UNKNOWN = "-2005", BAD_PHONE = "-2006", NAME_TAKEN = "-2007",
            NEED_PHONE = "-5001", SEAT_TAKEN = "-3001", NO_ORDER = "-3002", BAD_ORDER_STATE = "-3003",
            NOT_PAID = "-3004", NO_TICKET = "-3005", NO_CARD = "-4001", BAD_CARD_PWD = "-4002",
            LOW_BALANCE = "-4003", CARD_TAKEN = "-4004", CARD_NOT_BOUND = "-4005", HAS_CARD = "-4006",
            BAD_IDENTITY = "-4007", CARD_ELSEWHERE = "-4008", NO_UPDATE = "1";

    private final Store store;
    private final Random random = new Random();
    /** phones whose verify code passed checkVerifyCode and was not used since */
    private final java.util.Set<String> checked = new java.util.HashSet<>();
    /** scheme, host and port the current request reached, for the URLs in replies */
    String base = "";

    Actions(Store store) {
        this.store = store;
    }

    JSONObject handle(String action, JSONObject b) throws Fail, JSONException {
        switch (action) {
            case "getAreaList": return getAreaList();
            case "getHotFilms": return getHotFilms(b);
            case "getComingFilms": return getComingFilms();
            case "getCinemas": return getCinemas(b);
            case "getCinemaInfo": return getCinemaInfo(b);
            case "getShowTime": return getShowTime(b);
            case "getSeat": return getSeat(b);
            case "getFilmReviews": return reviews(1, s(b, "filmNo"), b);
            case "getCinemaReviews": return reviews(2, s(b, "cinemaNo"), b);
            case "submitReview": return submitReview(b);
            case "syncAds": return syncAds();
            case "getActivityList": return getActivityList(b);
            case "getActivityDetail": return getActivityDetail(b);
            case "getActivityFilm": return getActivityFilm(b);
            case "getActivityCinema": return getActivityCinema(b);
            case "getCommTickets": return getCommTickets(b);
            case "createCommTicketOrder": return createCommTicketOrder(b);
            case "createSeatTicketOrder": return createSeatTicketOrder(b);
            case "CreateOrderWithSeat": return createOrderWithSeat(b);
            case "CancelOrderAndUnlockSeat": return cancelOrder(b);
            case "deleteOrder": case "DeleteOrder": return deleteOrder(b);
            case "createPayOrder": return createPayOrder(b);
            case "checkOrder": return checkOrder(b);
            case "qryOrders": return qryOrders(b);
            case "qryOrderDetail": return orderJson(order(b, false));
            case "QueryVoucherDetailByOrderNo": return voucherJson(paidOrder(b), true);
            case "getAlipayPassInfoByOrderNo": return new JSONObject().put("alipayPassId", "PASS" + paidOrder(b).voucherNo);
            case "AddAlipassVoucherInfo": return addAlipassVoucherInfo(b);
            case "syncVouchers": return syncVouchers(b);
            case "register": return register(b);
            case "login": return login(b);
            case "thirdLogin": return thirdLogin(b);
            case "sendVerifyCode": return sendVerifyCode(b);
            case "checkVerifyCode":
                checkCode(s(b, "mobile"), s(b, "verifyCode"), false);
                checked.add(s(b, "mobile"));
                return new JSONObject();
            case "thirdCheckVerifyCode": return thirdCheckVerifyCode(b);
            case "resetUserPwd": return resetUserPwd(b);
            case "updatePwd": return updatePwd(b);
            case "modify": return modify(b);
            case "binding": return binding(b);
            case "queryUserInfo": return queryUserInfo(b);
            case "submitFeedback": return submitFeedback(b);
            case "checkUpdate": return checkUpdate(b);
            case "IsBindMemberCard": return isBindMemberCard(b);
            case "BindMemberCard": return bindMemberCard(b);
            case "UnBindMemberCard": return unbindMemberCard(b);
            case "QueryMemberCardBalance":
                return new JSONObject().put("Balance", String.format("%.2f", checkedCard(b).balance));
            case "ModifyMemberCardPwd": return modifyMemberCardPwd(b);
            case "MemberCardPay": return memberCardPay(b);
            case "CardRecharge": return cardRecharge(b);
            case "QueryRechargeOrderDetail": return queryRechargeOrderDetail(b);
            case "QueryPutMemberCardAreaAndCinema": return queryPutMemberCardAreaAndCinema();
            default: throw new Fail("-101", "未知的请求: " + action);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The first of the keys the body holds, as text ("" when none). */
    static String s(JSONObject b, String... keys) {
        for (String k : keys) {
            if (b.has(k) && !b.isNull(k)) return b.optString(k, "");
        }
        return "";
    }

    static int i(JSONObject b, int dflt, String... keys) {
        String v = s(b, keys);
        try {
            return v.isEmpty() ? dflt : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double d(JSONObject b, String... keys) {
        String v = s(b, keys);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String img(String name) {
        return name == null || name.isEmpty() ? "" : base + "/img/" + name + ".png";
    }

    static JSONObject paged(JSONObject body, String key, List<JSONObject> items, JSONObject b) throws JSONException {
        int per = Math.max(1, i(b, 10, "numPerPage"));
        int idx = Math.max(1, i(b, 1, "pageIdx"));
        JSONArray page = new JSONArray();
        for (int k = (idx - 1) * per; k < Math.min(items.size(), idx * per); k++) page.put(items.get(k));
        return body.put("pageCount", Math.max(1, (items.size() + per - 1) / per)).put("pageIdx", idx).put(key, page);
    }

    boolean upcoming(Show s) {
        return Store.startOf(s) > new Date().getTime();
    }

    JSONObject hall(Show s) throws Fail {
        JSONObject h = store.halls.get(s.cinemaNo + "/" + s.hallNo);
        if (h == null) throw new Fail(NOT_FOUND, "影厅不存在");
        return h;
    }

    JSONObject cinema(String cinemaNo) throws Fail {
        JSONObject c = store.cinemas.get(cinemaNo);
        if (c == null) throw new Fail(NOT_FOUND, "影院不存在");
        return c;
    }

    Show show(String showNo) throws Fail {
        Show s = store.shows.get(showNo);
        if (s == null) throw new Fail(NOT_FOUND, "场次不存在");
        return s;
    }

    User user(JSONObject b) throws Fail {
        User u = store.users.get(i(b, -1, "userId", "UserID", "userID"));
        if (u == null) throw new Fail(NO_USER, "用户不存在，请重新登录");
        return u;
    }

    String areaName(String areaNo) {
        JSONObject a = store.areas.get(areaNo);
        return a == null ? "" : a.optString("areaName");
    }

    // ---------------------------------------------------------------- films, cinemas, shows

    JSONObject getAreaList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject a : store.areas.values()) {
            boolean sells = false;
            for (JSONObject c : store.cinemas.values()) {
                sells |= c.optInt("sellFlag") == 1 && store.inArea(c.getString("areaNo"), a.getString("areaNo"));
            }
            list.put(new JSONObject().put("areaNo", a.getString("areaNo")).put("areaName", a.getString("areaName"))
                    .put("areaLevel", a.getInt("areaLevel")).put("pAreaNo", a.getString("pAreaNo")).put("isSellTicket", sells));
        }
        return new JSONObject().put("areas", list);
    }

    JSONObject filmJson(JSONObject f, List<Show> shows) throws JSONException {
        JSONArray stills = new JSONArray();
        for (String name : Store.strings(f, "still")) stills.put(img(name));
        JSONObject o = new JSONObject().put("filmNo", f.getString("filmNo")).put("cName", f.getString("cName"))
                .put("lang", f.optString("lang")).put("duration", f.optInt("duration")).put("filmType", f.optString("filmType"))
                .put("byCompany", f.optString("byCompany")).put("director", f.optString("director"))
                .put("actors", f.optString("actors")).put("memo", f.optString("memo"))
                .put("thumbnail", img(f.optString("thumbnail"))).put("firstDate", f.getString("firstDate"))
                .put("poster", img(f.optString("poster"))).put("still", stills).put("video", new JSONArray())
                .put("score", f.optDouble("score", 0)).put("imdbScore", f.optDouble("imdbScore", 0));
        int persons = 0;
        for (Review r : store.reviews) if (r.reviewType == 1 && r.itemNo.equals(f.getString("filmNo"))) persons++;
        List<String> cinemas = new ArrayList<>();
        for (Show s : shows) if (!cinemas.contains(s.cinemaNo)) cinemas.add(s.cinemaNo);
        return o.put("numOfPerson", persons).put("numOfCinemas", cinemas.size()).put("numOfShows", shows.size());
    }

    /** Upcoming shows of a film in an area and, when given, one cinema. */
    List<Show> showsOf(String filmNo, String areaNo, String cinemaNo) {
        List<Show> result = new ArrayList<>();
        for (Show s : store.shows.values()) {
            JSONObject c = store.cinemas.get(s.cinemaNo);
            if ((filmNo.isEmpty() || s.filmNo.equals(filmNo)) && upcoming(s) && c != null
                    && store.inArea(c.optString("areaNo"), areaNo) && (cinemaNo.isEmpty() || s.cinemaNo.equals(cinemaNo))) {
                result.add(s);
            }
        }
        return result;
    }

    JSONObject getHotFilms(JSONObject b) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject f : store.films.values()) {
            List<Show> shows = showsOf(f.getString("filmNo"), s(b, "areaNo"), s(b, "cinemaNo"));
            if ("hot".equals(f.optString("status")) && !shows.isEmpty()) list.put(filmJson(f, shows));
        }
        return new JSONObject().put("films", list);
    }

    JSONObject getComingFilms() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject f : store.films.values()) {
            if ("coming".equals(f.optString("status"))) list.put(filmJson(f, showsOf(f.getString("filmNo"), "", "")));
        }
        return new JSONObject().put("films", list);
    }

    JSONObject getCinemas(JSONObject b) throws JSONException {
        String areaNo = s(b, "areaNo"), filmNo = s(b, "filmNo");
        JSONArray list = new JSONArray();
        for (JSONObject c : store.cinemas.values()) {
            if (!store.inArea(c.getString("areaNo"), areaNo)) continue;
            JSONObject o = new JSONObject().put("cinemaNo", c.getString("cinemaNo")).put("cinemaName", c.getString("cinemaName"))
                    .put("sellFlag", c.optInt("sellFlag")).put("areaNo", c.getString("areaNo"))
                    .put("areaName", areaName(c.getString("areaNo"))).put("latlng", c.optString("latlng"))
                    .put("score", c.optDouble("score", 0)).put("address", c.optString("address"));
            // with a film: its shows here; without: all of this cinema's shows, for the lowest price
            List<Show> shows = showsOf(filmNo, "", c.getString("cinemaNo"));
            if (!filmNo.isEmpty() && shows.isEmpty()) continue;
            double lowest = Double.MAX_VALUE;
            String first = null;
            for (Show s : shows) {
                lowest = Math.min(lowest, s.price);
                if (first == null || s.date.compareTo(first) < 0) first = s.date;
            }
            if (!shows.isEmpty()) o.put("lowestPrice", (int) lowest);
            if (!filmNo.isEmpty()) o.put("remainCount", shows.size()).put("screenDate", first);
            list.put(o);
        }
        return new JSONObject().put("cinemas", list);
    }

    JSONObject getCinemaInfo(JSONObject b) throws Fail, JSONException {
        JSONObject c = cinema(s(b, "cinemaNo"));
        int halls = 0;
        for (JSONObject h : store.halls.values()) if (h.getString("cinemaNo").equals(c.getString("cinemaNo"))) halls++;
        JSONArray images = new JSONArray();
        for (String name : Store.strings(c, "images")) images.put(img(name));
        JSONObject o = new JSONObject().put("cinemaName", c.getString("cinemaName")).put("hallCount", halls)
                .put("description", c.optString("description")).put("images", images).put("address", c.optString("address"))
                .put("route", c.optString("route")).put("latlng", c.optString("latlng"))
                .put("linkMethod", c.optString("phone")).put("score", c.optDouble("score", 0));
        if (c.has("terminalImage")) o.put("terminalImage", img(c.getString("terminalImage")));
        if (c.has("terminalDesc")) o.put("terminalDesc", c.getString("terminalDesc"));
        return o;
    }

    JSONObject showJson(Show s, double discount, boolean withDate) throws JSONException {
        JSONObject f = store.films.get(s.filmNo);
        JSONObject h = store.halls.get(s.cinemaNo + "/" + s.hallNo);
        JSONObject o = new JSONObject().put("showNo", s.showNo).put("time", s.time).put("showType", s.showType)
                .put("hallNo", s.hallNo).put("hallName", h == null ? s.hallNo : h.optString("hallName"))
                .put("isCanSell", upcoming(s)).put("isExtra", s.extra).put("price", money(s.price - discount))
                .put("standard", s.standard).put("lang", f == null ? "" : f.optString("lang"))
                .put("duration", f == null ? "" : String.valueOf(f.optInt("duration")));
        if (s.extra) o.put("webUrl", base + s.webUrl);
        if (withDate) o.put("date", s.date);
        return o;
    }

    JSONObject getShowTime(JSONObject b) throws Fail, JSONException {
        cinema(s(b, "cinemaNo"));
        List<Show> shows = showsOf(s(b, "filmNo"), "", s(b, "cinemaNo"));
        shows.sort(Comparator.comparing(x -> x.date + " " + x.time));
        JSONArray list = new JSONArray();
        for (Show s : shows) list.put(showJson(s, 0, true));
        return new JSONObject().put("shows", list);
    }

    JSONObject getSeat(JSONObject b) throws Fail, JSONException {
        Show s = show(s(b, "showNo"));
        JSONObject h = hall(s);
        JSONArray sections = new JSONArray();
        for (JSONObject sec : Store.list(h, "sections")) {
            JSONArray rows = new JSONArray();
            List<String> lines = Store.strings(sec, "rows");
            for (int r = 0; r < lines.size(); r++) {
                JSONArray cols = new JSONArray();
                int number = 0;
                for (int c = 0; c < lines.get(r).length(); c++) {
                    char ch = lines.get(r).charAt(c);
                    JSONObject col = new JSONObject().put("colNo", String.valueOf(c + 1));
                    if (ch == '_') {
                        col.put("colName", "").put("type", 0);
                    } else {
                        String key = sec.getString("sectionNo") + "_" + (r + 1) + "_" + (c + 1);
                        int status = s.sold.containsKey(key) ? 1 : s.locked.containsKey(key) ? 2 : 0;
                        col.put("colName", String.valueOf(++number)).put("type", ch == 'L' ? 2 : 1).put("status", status);
                    }
                    cols.put(col);
                }
                rows.put(new JSONObject().put("rowNo", String.valueOf(r + 1)).put("rowName", String.valueOf(r + 1)).put("columns", cols));
            }
            sections.put(new JSONObject().put("sectionNo", sec.getString("sectionNo"))
                    .put("sectionName", sec.optString("sectionName")).put("rows", rows));
        }
        return new JSONObject().put("hallName", h.optString("hallName")).put("sections", sections);
    }

    /** The row name and seat number ("3排5号") of a seat key sectionNo_rowNo_colNo. */
    String seatName(Show s, String key) {
        try {
            String[] p = key.split("_");
            for (JSONObject sec : Store.list(hall(s), "sections")) {
                if (!sec.getString("sectionNo").equals(p[0])) continue;
                String line = Store.strings(sec, "rows").get(Integer.parseInt(p[1]) - 1);
                int number = 0;
                for (int c = 0; c < Integer.parseInt(p[2]); c++) if (line.charAt(c) != '_') number++;
                return p[1] + "排" + number + "号";
            }
        } catch (Exception e) {
            // falls through to the key itself
        }
        return key;
    }

    boolean seatExists(Show s, String key) throws Fail, JSONException {
        String[] p = key.split("_");
        if (p.length != 3) return false;
        for (JSONObject sec : Store.list(hall(s), "sections")) {
            if (!sec.getString("sectionNo").equals(p[0])) continue;
            List<String> rows = Store.strings(sec, "rows");
            try {
                int r = Integer.parseInt(p[1]), c = Integer.parseInt(p[2]);
                return r >= 1 && r <= rows.size() && c >= 1 && c <= rows.get(r - 1).length() && rows.get(r - 1).charAt(c - 1) != '_';
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- reviews, adverts, activities

    JSONObject reviews(int type, String itemNo, JSONObject b) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        List<Review> list = new ArrayList<>(store.reviews);
        Collections.reverse(list);
        list.sort(Comparator.comparing((Review r) -> r.datetime).reversed());
        for (Review r : list) {
            if (r.reviewType != type || !r.itemNo.equals(itemNo)) continue;
            User u = store.users.get(r.userId);
            String mobile = u == null || u.mobile.length() < 11 ? "" : u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
            items.add(new JSONObject().put("reviewNo", r.reviewNo)
                    .put("username", u == null ? "匿名" : u.nickName.isEmpty() ? u.username : u.nickName).put("mobile", mobile)
                    .put("image", u == null ? "" : avatarUrl(u)).put("imageNo", String.valueOf(u == null ? -1 : u.imageNo))
                    .put("title", r.title).put("content", r.content).put("score", r.score).put("datetime", r.datetime));
        }
        return paged(new JSONObject(), "reviews", items, b);
    }

    JSONObject submitReview(JSONObject b) throws Fail, JSONException {
        User u = user(b);
        int type = i(b, 1, "reviewType");
        String itemNo = s(b, "itemNo");
        JSONObject item = type == 1 ? store.films.get(itemNo) : store.cinemas.get(itemNo);
        if (item == null) throw new Fail(NOT_FOUND, type == 1 ? "影片不存在" : "影院不存在");
        if (s(b, "content").trim().isEmpty()) throw new Fail(NOT_FOUND, "评论内容不能为空");
        Review r = new Review();
        r.reviewNo = "R" + (store.reviews.size() + 1);
        r.reviewType = type;
        r.itemNo = itemNo;
        r.userId = u.userId;
        r.title = s(b, "title");
        r.content = s(b, "content");
        r.score = Math.max(0, Math.min(10, d(b, "score")));
        r.datetime = Store.now();
        store.reviews.add(r);
        double sum = 0;
        int n = 0;
        for (Review x : store.reviews) if (x.reviewType == type && x.itemNo.equals(itemNo)) { sum += x.score; n++; }
        double av = Math.round(sum / n * 10) / 10.0;
        item.put("score", av);
        return new JSONObject().put("reviewType", type).put("avScore", av);
    }

    JSONObject syncAds() throws JSONException {
        JSONObject ads = store.seed.optJSONObject("adverts");
        JSONArray images = new JSONArray();
        for (String name : Store.strings(ads, "images")) images.put(img(name));
        return new JSONObject().put("syncTime", ads.optString("syncTime", "")).put("images", images);
    }

    JSONObject activityJson(JSONObject a) throws JSONException {
        return new JSONObject().put("actNo", a.getString("actNo")).put("title", a.getString("title")).put("type", a.optInt("type"))
                .put("imageUrl", img(a.optString("image"))).put("dateRange", a.optString("dateRange"))
                .put("goodsType", a.optInt("goodsType")).put("status", a.optInt("status"));
    }

    JSONObject activity(JSONObject b) throws Fail {
        JSONObject a = store.activities.get(s(b, "actNo"));
        if (a == null) throw new Fail(NOT_FOUND, "活动不存在");
        return a;
    }

    JSONObject getActivityList(JSONObject b) throws JSONException {
        String areaNo = s(b, "areaNo");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : store.activities.values()) {
            boolean here = areaNo.isEmpty();
            for (String area : Store.strings(a, "areas")) here |= store.inArea(area, areaNo);
            if (here) items.add(activityJson(a));
        }
        return paged(new JSONObject(), "activities", items, b);
    }

    JSONObject ticketJson(JSONObject t) throws JSONException {
        JSONObject o = new JSONObject().put("ticketNo", t.getString("ticketNo")).put("ticketName", t.getString("ticketName"))
                .put("ticketType", t.optInt("ticketType")).put("price", t.getDouble("price")).put("validType", t.optInt("validType"))
                .put("validDate", validDays(t)).put("range", t.optString("range")).put("memo", t.optString("memo"));
        if (t.has("oldPrice")) o.put("oldPrice", t.getDouble("oldPrice"));
        return o;
    }

    /** A ticket's validity as the lists show it, a day count: the days left to its date, or the days it is valid once bought. */
    static String validDays(JSONObject t) {
        String valid = t.optString("validDate");
        if (t.optInt("validType") == 1) return String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(valid)));
        return valid.replaceAll("\\D", "");
    }

    JSONObject getActivityDetail(JSONObject b) throws Fail, JSONException {
        JSONObject a = activity(b);
        JSONArray seatTicket = new JSONArray(), commTicket = new JSONArray();
        for (String area : Store.strings(a, "areas")) {
            seatTicket.put(new JSONObject().put("areaNo", area).put("areaName", areaName(area)));
        }
        for (JSONObject t : Store.list(a, "commTickets")) commTicket.put(ticketJson(t));
        return activityJson(a).put("numOfPeople", a.optInt("numOfPeople")).put("maxNum", a.optInt("maxNum"))
                .put("leftTime", a.optInt("leftTimeDays") + "天").put("description", a.optString("description"))
                .put("seatTicket", seatTicket).put("commTicket", commTicket);
    }

    JSONObject getActivityFilm(JSONObject b) throws Fail, JSONException {
        JSONObject a = activity(b);
        JSONArray films = new JSONArray();
        for (String filmNo : Store.strings(a, "films")) {
            List<Show> shows = new ArrayList<>();
            for (Show s : showsOf(filmNo, s(b, "areaNo"), s(b, "cinemaNo"))) {
                if (Store.strings(a, "cinemas").contains(s.cinemaNo)) shows.add(s);
            }
            if (shows.isEmpty()) continue;
            shows.sort(Comparator.comparing(x -> x.date + " " + x.time));
            JSONArray list = new JSONArray();
            for (Show s : shows) list.put(new JSONObject().put("date", s.date).put("show", showJson(s, a.optDouble("seatDiscount", 0), false)));
            films.put(new JSONObject().put("filmNo", filmNo).put("cName", store.films.get(filmNo).getString("cName")).put("shows", list));
        }
        return new JSONObject().put("films", films);
    }

    JSONObject getActivityCinema(JSONObject b) throws Fail, JSONException {
        JSONObject a = activity(b);
        JSONArray list = new JSONArray();
        for (String cinemaNo : Store.strings(a, "cinemas")) {
            JSONObject c = store.cinemas.get(cinemaNo);
            if (c != null && store.inArea(c.getString("areaNo"), s(b, "areaNo"))) {
                list.put(new JSONObject().put("cinemaNo", cinemaNo).put("cinemaName", c.getString("cinemaName")));
            }
        }
        return new JSONObject().put("cinemas", list);
    }

    JSONObject getCommTickets(JSONObject b) throws Fail, JSONException {
        cinema(s(b, "cinemaNo"));
        JSONArray list = new JSONArray();
        for (JSONObject t : store.commTickets) if (t.getString("cinemaNo").equals(s(b, "cinemaNo"))) list.put(ticketJson(t));
        return new JSONObject().put("tickets", list);
    }

    JSONObject findTicket(String ticketNo) throws JSONException {
        for (JSONObject t : store.commTickets) if (t.getString("ticketNo").equals(ticketNo)) return t;
        for (JSONObject a : store.activities.values()) {
            for (JSONObject t : Store.list(a, "commTickets")) if (t.getString("ticketNo").equals(ticketNo)) return t;
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    Order newOrder(String kind, JSONObject b) {
        Order o = new Order();
        o.orderNo = store.newOrderNo();
        o.kind = kind;
        o.userId = i(b, -1, "userId", "UserID", "userID");
        o.mobile = s(b, "mobile", "MobilePhone", "mobileNumber");
        o.sendType = i(b, 0, "sendType", "SendType");
        o.createTime = Store.now();
        return o;
    }

    void lockSeats(Order o, Show s, List<String> seats) throws Fail, JSONException {
        if (!upcoming(s)) throw new Fail(NOT_FOUND, "该场次已停止售票");
        if (seats.isEmpty()) throw new Fail(NOT_FOUND, "请选择座位");
        for (String key : seats) {
            if (!seatExists(s, key)) throw new Fail(NOT_FOUND, "座位不存在: " + key);
            if (s.sold.containsKey(key) || s.locked.containsKey(key)) {
                throw new Fail(SEAT_TAKEN, "座位" + seatName(s, key) + "已被售出，请重新选座");
            }
        }
        for (String key : seats) s.locked.put(key, o.orderNo);
        o.seats.addAll(seats);
        o.showNo = s.showNo;
        o.cinemaNo = s.cinemaNo;
        o.filmNo = s.filmNo;
        o.hallNo = s.hallNo;
        o.count = seats.size();
        o.goodsName = store.films.get(s.filmNo).optString("cName");
        store.orders.put(o.orderNo, o);
    }

    JSONObject createSeatTicketOrder(JSONObject b) throws Fail, JSONException {
        Show s = show(s(b, "showNo"));
        Order o = newOrder("seat", b);
        o.orderType = i(b, 1, "orderType");
        o.actNo = s(b, "actNo");
        o.areaNo = s(b, "areaNo");
        double discount = 0;
        if (!o.actNo.isEmpty()) discount = activity(b).optDouble("seatDiscount", 0);
        List<String> seats = new ArrayList<>();
        JSONArray a = b.optJSONArray("seats");
        for (int k = 0; a != null && k < a.length(); k++) seats.add(a.getString(k));
        o.unitPrice = money(s.price - discount);
        lockSeats(o, s, seats);
        o.total = money(o.unitPrice * o.count);
        return new JSONObject().put("orderNo", o.orderNo).put("orderTime", o.createTime).put("orderPrice", o.total)
                .put("hasGoods", false).put("areaNo", o.areaNo).put("sign", md5(o.orderNo + o.userId + "a"));
    }

    JSONObject createOrderWithSeat(JSONObject b) throws Fail, JSONException {
        Show s = show(s(b, "SeqNo", "showNo"));
        Order o = newOrder("seat", b);
        o.orderType = 1;
        o.areaNo = s(b, "CityNo");
        o.unitPrice = s.price;
        List<String> seats = new ArrayList<>();
        for (String key : s(b, "Seats").split("\\|")) if (!key.trim().isEmpty()) seats.add(key.trim());
        lockSeats(o, s, seats);
        o.total = money(o.unitPrice * o.count);
        o.exOrderNo = "EX" + o.orderNo;
        JSONObject r = new JSONObject().put("OrderNo", o.orderNo).put("OrderTime", o.createTime).put("ExOrderNo", o.exOrderNo)
                .put("OrderPrice", o.total);
        User u = store.users.get(o.userId);
        Card card = u == null || u.cardNo == null ? null : store.cards.get(u.cardNo);
        if (card != null && card.cinemaNo.equals(s.cinemaNo)) {
            double member = money(s.memberPrice * o.count);
            r.put("IsUsableCard", 1).put("Cards", new JSONArray().put(new JSONObject().put("CardNo", card.cardNo)
                    .put("CinemaNo", card.cinemaNo).put("CardType", card.cardType).put("MemberPrice", member)
                    .put("SaveMoney", money(o.total - member)).put("MobilePhone", u.mobile)));
        } else {
            r.put("IsUsableCard", 0);
        }
        return r;
    }

    JSONObject createCommTicketOrder(JSONObject b) throws Fail, JSONException {
        JSONObject t = findTicket(s(b, "ticketNo"));
        if (t == null) throw new Fail(NO_TICKET, "该票种不存在或已下架");
        int count = i(b, 0, "count");
        if (count <= 0) throw new Fail(NOT_FOUND, "购买数量不正确");
        Order o = newOrder("comm", b);
        o.orderType = i(b, 2, "orderType");
        o.actNo = s(b, "actNo");
        o.cinemaNo = s(b, "cinemaNo");
        o.areaNo = s(b, "areaNo");
        o.ticketNo = t.getString("ticketNo");
        o.goodsName = t.getString("ticketName");
        o.count = count;
        o.unitPrice = t.getDouble("price");
        o.total = money(o.unitPrice * count);
        store.orders.put(o.orderNo, o);
        return new JSONObject().put("orderNo", o.orderNo).put("orderTime", o.createTime).put("orderPrice", o.total)
                .put("sign", md5(o.orderNo + o.userId + "a"));
    }

    Order order(JSONObject b, boolean recharge) throws Fail {
        String no = s(b, "orderNo", "OrderNo");
        Order o = store.orders.get(no);
        if (o == null && no.startsWith("P")) o = store.orders.get(no.substring(1)); // a payOrderNo
        int userId = i(b, -1, "userId", "UserID", "userID");
        if (o == null || o.deleted || ("recharge".equals(o.kind) != recharge) || (userId > 0 && o.userId > 0 && o.userId != userId)) {
            throw new Fail(NO_ORDER, "订单不存在");
        }
        return o;
    }

    Order paidOrder(JSONObject b) throws Fail {
        Order o = order(b, false);
        if (o.status != Store.PAID) throw new Fail(NOT_PAID, "订单未支付");
        return o;
    }

    void releaseSeats(Order o) {
        Show s = store.shows.get(o.showNo);
        if (s == null) return;
        for (String key : o.seats) {
            s.locked.remove(key, o.orderNo);
            s.sold.remove(key, o.orderNo);
        }
    }

    /** Unpaid: cancelled and its seats unlocked. Paid: refunded (seats freed, card paid back). */
    JSONObject cancelOrder(JSONObject b) throws Fail {
        Order o = order(b, false);
        if (o.status == Store.UNPAID) {
            o.status = Store.CANCELLED;
        } else if (o.status == Store.PAID) {
            Show s = store.shows.get(o.showNo);
            if (s != null && !upcoming(s)) throw new Fail(BAD_ORDER_STATE, "场次已开始，不能退票");
            if (o.cardNo != null) store.cards.get(o.cardNo).balance += o.total;
            o.status = Store.REFUNDED;
        } else {
            throw new Fail(BAD_ORDER_STATE, "订单已取消");
        }
        releaseSeats(o);
        return new JSONObject();
    }

    JSONObject deleteOrder(JSONObject b) throws Fail {
        Order o = order(b, false);
        if (o.status == Store.UNPAID) {
            o.status = Store.CANCELLED;
            releaseSeats(o);
        }
        o.deleted = true;
        return new JSONObject();
    }

    JSONObject bankData(Order o, String channel) throws JSONException {
        String amount = String.format("%.2f", o.total);
        return new JSONObject().put("channelType", channel)
                .put("content", "partner=\"stand-in\"&out_trade_no=\"" + o.payOrderNo + "\"&subject=\"" + o.goodsName
                        + "\"&total_fee=\"" + amount + "\"&sign=\"" + md5(o.payOrderNo + amount) + "\"")
                .put("tn", o.payOrderNo).put("OrderId", o.payOrderNo).put("MerchOrderId", o.orderNo)
                .put("Amount", amount).put("MerchantId", "stand-in").put("Version", "2.0.0")
                .put("TradeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .put("Sign", md5(o.payOrderNo + amount + "a"));
    }

    JSONObject createPayOrder(JSONObject b) throws Fail, JSONException {
        Order o = order(b, false);
        if (o.status != Store.UNPAID) throw new Fail(BAD_ORDER_STATE, "订单已支付或已取消，不能支付");
        o.payOrderNo = "P" + o.orderNo;
        o.payChannel = s(b, "channelType");
        return new JSONObject().put("payOrderNo", o.payOrderNo).put("payment", o.total).put("bankNo", s(b, "bankNo"))
                .put("bank", new JSONArray().put(bankData(o, o.payChannel))).put("sign", md5(o.payOrderNo + o.userId + "a"));
    }

    JSONObject checkOrder(JSONObject b) throws Fail, JSONException {
        Order o = paidOrder(b);
        return new JSONObject().put("orderNo", o.orderNo).put("status", o.status);
    }

    JSONObject orderJson(Order o) throws JSONException {
        String name = o.goodsName;
        if ("seat".equals(o.kind)) {
            Show s = store.shows.get(o.showNo);
            StringBuilder seats = new StringBuilder();
            for (String key : o.seats) seats.append(seats.length() == 0 ? "" : ",").append(seatName(s, key));
            name = o.goodsName + " " + s.date + " " + s.time + " " + seats;
        }
        JSONObject detail = new JSONObject().put("orderType", o.orderType).put("goodsName", name).put("total", o.total)
                .put("goodsPrice", o.unitPrice).put("count", o.count);
        return new JSONObject().put("orderNo", o.orderNo).put("orderPrice", o.total).put("orderTime", o.createTime)
                .put("status", o.status).put("detail", new JSONArray().put(detail));
    }

    JSONObject qryOrders(JSONObject b) throws Fail, JSONException {
        User u = user(b);
        List<JSONObject> items = new ArrayList<>();
        List<Order> list = new ArrayList<>(store.orders.values());
        Collections.reverse(list);
        for (Order o : list) if (o.userId == u.userId && !o.deleted && !"recharge".equals(o.kind)) items.add(orderJson(o));
        return paged(new JSONObject(), "orders", items, b);
    }

    JSONObject voucherJson(Order o, boolean single) throws JSONException {
        Show s = store.shows.get(o.showNo);
        JSONObject c = store.cinemas.get(o.cinemaNo);
        JSONObject h = s == null ? null : store.halls.get(s.cinemaNo + "/" + s.hallNo);
        StringBuilder seats = new StringBuilder();
        for (String key : o.seats) seats.append(seats.length() == 0 ? "" : ",").append(seatName(s, key));
        String code = o.orderNo.substring(o.orderNo.length() - 6);
        JSONObject t = "comm".equals(o.kind) ? findTicket(o.ticketNo) : null;
        String content = "取票码：" + code + (s == null ? "" : "，" + s.date + " " + s.time + " " + seats);
        JSONObject v = new JSONObject().put("voucherNo", o.voucherNo).put("voucherName", o.goodsName)
                .put("voucherType", "seat".equals(o.kind) ? 1 : 2).put("status", o.status == Store.PAID ? 0 : 2)
                .put("validDate", s != null ? s.date : t != null ? t.optString("validDate") : "")
                .put("createTime", o.createTime).put("barcodeUrl", img("barcode_" + o.voucherNo))
                .put("cinemaName", c == null ? "" : c.optString("cinemaName")).put("hasPwd", false).put("vender", "自助取票机")
                .put("voucherContent", Base64.getEncoder().encodeToString(content.getBytes(java.nio.charset.StandardCharsets.UTF_8))).put("smsContent", "【影票】" + o.goodsName + " " + content)
                .put("filmName", s == null ? "" : o.goodsName).put("showType", s == null ? "" : s.showType)
                .put("hallName", h == null ? "" : h.optString("hallName")).put("seatNo", seats.toString())
                .put("showTime", s == null ? "" : s.date + " " + s.time).put("OrderNo", o.orderNo)
                .put("producttype", "seat".equals(o.kind) ? 1 : 2).put("num", o.count)
                .put("leftNum", o.status == Store.PAID ? o.count : 0);
        if (single || o.exOrderNo != null) v.put("exOrderNo", o.exOrderNo == null ? "" : o.exOrderNo);
        if (single || t != null) v.put("ticketNo", t == null ? code : o.ticketNo);
        if (t != null) v.put("range", t.optString("range"));
        return v;
    }

    JSONObject addAlipassVoucherInfo(JSONObject b) throws Fail {
        Order o = order(b, false);
        o.aliUserId = s(b, "AliUserID");
        o.aliTradeNo = s(b, "AliTradeNo");
        return new JSONObject();
    }

    JSONObject syncVouchers(JSONObject b) throws Fail, JSONException {
        User u = user(b);
        long since = 0;
        String syncTime = s(b, "syncTime");
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss"}) {
            try {
                since = new SimpleDateFormat(pattern).parse(syncTime).getTime();
                break;
            } catch (java.text.ParseException e) {
                // tries the next form; no time means every voucher
            }
        }
        JSONArray list = new JSONArray();
        for (Order o : store.orders.values()) {
            if (o.userId == u.userId && o.voucherNo != null && o.payTime >= since) list.put(voucherJson(o, false));
        }
        return new JSONObject().put("syncTime", Store.now()).put("vouchers", list);
    }

    /** Pays an order: its seats are sold and its voucher made. A recharge order tops its card up. */
    void pay(Order o, String channel) {
        o.status = Store.PAID;
        o.payTime = new Date().getTime();
        o.payChannel = channel;
        if ("recharge".equals(o.kind)) {
            store.cards.get(o.cardNo).balance += o.total;
            return;
        }
        Show s = store.shows.get(o.showNo);
        for (String key : o.seats) {
            s.locked.remove(key);
            s.sold.put(key, o.orderNo);
        }
        o.voucherNo = "V" + o.orderNo;
        if (o.exOrderNo == null) o.exOrderNo = "EX" + o.orderNo;
    }

    // ---------------------------------------------------------------- users

    String avatarUrl(User u) {
        return u.avatar != null ? base + "/img/avatar_" + u.userId + ".png" : img(u.imageNo >= 0 ? "head_" + u.imageNo : "");
    }

    /** The birthday as the server sends it, "1990/6/21 00:00:00", from "19900621" or "1990-06-21" as stored. */
    static String birthday(User u) {
        String d = u.birthday.replace("-", "");
        if (!d.matches("\\d{8}")) return u.birthday;
        return d.substring(0, 4) + "/" + Integer.parseInt(d.substring(4, 6)) + "/" + Integer.parseInt(d.substring(6)) + " 00:00:00";
    }

    JSONObject userJson(User u) throws JSONException {
        String cityNo = u.cityNo == null ? "" : u.cityNo;
        JSONObject city = store.areas.get(cityNo);
        String provinceNo = city == null ? "" : city.optString("pAreaNo");
        u.lastTime = Store.now();
        return new JSONObject().put("userId", u.userId).put("level", u.level).put("username", u.username)
                .put("mobile", u.mobile).put("nickName", u.nickName).put("email", u.email).put("imageNo", u.imageNo)
                .put("imageUrl", avatarUrl(u)).put("sex", u.sex).put("birthday", birthday(u))
                .put("provinceNo", provinceNo).put("provinceName", areaName(provinceNo)).put("cityNo", cityNo)
                .put("cityName", areaName(cityNo)).put("areaNo", cityNo).put("areaName", areaName(cityNo)).put("address", "")
                .put("lastTime", u.lastTime).put("loginCount", u.loginCount).put("createTime", u.createTime).put("QQ", "")
                .put("MSN", "").put("zipCode", "").put("realName", "").put("identityCard", "").put("userType", u.userType)
                .put("levelName", u.levelName).put("priceTemID", 0).put("thirdAccessToken", u.openId == null ? "" : md5(u.openId))
                .put("alipayMobile", u.openId == null ? "" : u.mobile).put("thirdUid", u.thirdUid)
                .put("sessionId", md5("session" + u.userId + new Date().getTime())).put("sign", md5(u.userId + "a"));
    }

    void checkCode(String mobile, String code, boolean use) throws Fail {
        String kept = store.verifyCodes.get(mobile);
        if (kept == null || !kept.equals(code)) throw new Fail(BAD_CODE, "验证码错误");
        if (use) store.verifyCodes.remove(mobile);
    }

    JSONObject sendVerifyCode(JSONObject b) throws Fail {
        String mobile = s(b, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_PHONE, "手机号码格式不正确");
        if (i(b, 0, "businessType") == 1 && store.userByMobile(mobile) != null) throw new Fail(PHONE_TAKEN, "该手机号已被注册");
        String code = String.format("%06d", random.nextInt(1000000));
        store.verifyCodes.put(mobile, code);
        checked.remove(mobile);
        store.lastSms.put(mobile, "您的验证码是" + code + "，请勿告诉他人。");
        return new JSONObject();
    }

    JSONObject register(JSONObject b) throws Fail, JSONException {
        int mode = i(b, 0, "mode");
        String mobile = s(b, "mobile"), username = s(b, "username");
        if (!mobile.isEmpty() && store.userByMobile(mobile) != null) throw new Fail(PHONE_TAKEN, "该手机号已被注册");
        if (!username.isEmpty() && store.userByAccount(username) != null) throw new Fail(NAME_TAKEN, "该用户名已存在");
        if (mode == 0 || mode == 2) checkCode(mode == 2 && mobile.isEmpty() ? username : mobile, s(b, "verifyCode"), true);
        User u = new User();
        u.userId = store.nextUserId++;
        u.mobile = mobile;
        u.username = username.isEmpty() ? mobile : username;
        u.password = s(b, "password");
        u.nickName = s(b, "nickName");
        u.email = s(b, "email");
        u.imageNo = i(b, -1, "imageNo");
        u.sex = i(b, 2, "sex");
        u.birthday = s(b, "birthday");
        u.createTime = Store.now();
        if (!s(b, "imageData").isEmpty()) u.avatar = Base64.getMimeDecoder().decode(s(b, "imageData"));
        store.users.put(u.userId, u);
        return new JSONObject().put("userId", u.userId).put("isMobileValid", mobile.isEmpty() ? 0 : 1)
                .put("nickName", u.nickName);
    }

    JSONObject login(JSONObject b) throws Fail, JSONException {
        int mode = i(b, 3, "mode");
        String account = s(b, "username").isEmpty() ? s(b, "mobile") : s(b, "username");
        User u = store.userByAccount(account);
        if (u == null) throw new Fail(NO_USER, "用户不存在");
        if (mode == 1) {
            checkCode(u.mobile, s(b, "verifyCode"), true);
        } else {
            if (!u.password.equals(s(b, "password"))) throw new Fail(BAD_PASSWORD, "密码错误");
            if (mode == 2) checkCode(u.mobile, s(b, "verifyCode"), true);
        }
        u.loginCount++;
        return userJson(u);
    }

    JSONObject thirdLogin(JSONObject b) throws Fail, JSONException {
        String openId = s(b, "userName");
        if (openId.isEmpty()) throw new Fail(NOT_FOUND, "缺少第三方账号");
        User u = null;
        for (User x : store.users.values()) if (openId.equals(x.openId)) u = x;
        if (u == null) {
            u = new User();
            u.userId = store.nextUserId++;
            u.thirdUid = u.userId;
            u.openId = openId;
            u.username = openId;
            u.password = s(b, "pwd");
            u.userType = i(b, 1, "userType");
            u.nickName = s(b, "nickName");
            u.level = i(b, 1, "level");
            u.levelName = s(b, "levelName").isEmpty() ? u.levelName : s(b, "levelName");
            u.sex = i(b, 2, "sex");
            u.createTime = Store.now();
            store.users.put(u.userId, u);
        }
        if (u.mobile.isEmpty()) {
            JSONObject extend = b.optJSONObject("extend");
            throw new FailWithBody(NEED_PHONE, "请绑定手机号", new JSONObject().put("thirdUid", u.thirdUid)
                    .put("alipayMobile", extend == null ? "" : extend.optString("mobile", "")));
        }
        u.loginCount++;
        return userJson(u);
    }

    /** A refusal that still carries a body (thirdLogin's -5001 does). */
    static class FailWithBody extends Fail {
        final JSONObject body;

        FailWithBody(String code, String message, JSONObject body) {
            super(code, message);
            this.body = body;
        }
    }

    JSONObject thirdCheckVerifyCode(JSONObject b) throws Fail, JSONException {
        String mobile = s(b, "mobile");
        int thirdUid = i(b, -1, "thirdUserId");
        User third = null;
        for (User x : store.users.values()) if (x.openId != null && x.thirdUid == thirdUid) third = x;
        if (third == null) throw new Fail(NO_USER, "第三方账号不存在");
        checkCode(mobile, s(b, "verifyCode"), true);
        User owner = store.userByMobile(mobile);
        if (owner != null && owner != third) {
            owner.openId = third.openId;
            owner.thirdUid = third.thirdUid;
            owner.userType = third.userType;
            store.users.remove(third.userId);
            third = owner;
        }
        third.mobile = mobile;
        third.loginCount++;
        return userJson(third);
    }

    JSONObject resetUserPwd(JSONObject b) throws Fail {
        String mobile = s(b, "mobile");
        User u = store.userByMobile(mobile);
        if (u == null) throw new Fail(PHONE_UNKNOWN, "该手机号未注册");
        String code = s(b, "verifyCode", "code", "email");
        // the app checks the code by checkVerifyCode first and then sends resetUserPwd without it
        if (code.isEmpty() && checked.remove(mobile)) code = store.verifyCodes.get(mobile);
        checkCode(mobile, code, true);
        String pwd = s(b, "password", "newPwd");
        if (pwd.isEmpty()) {
            pwd = String.format("%06d", random.nextInt(1000000));
            store.lastSms.put(mobile, "您的新密码是" + pwd + "，请登录后及时修改。");
        }
        u.password = pwd;
        return new JSONObject();
    }

    JSONObject updatePwd(JSONObject b) throws Fail {
        User u = store.users.get(i(b, -1, "userId"));
        if (u == null) u = store.userByMobile(s(b, "mobile"));
        if (u == null) throw new Fail(NO_USER, "用户不存在");
        if (!s(b, "oldPwd").isEmpty() || s(b, "code").isEmpty()) {
            if (!u.password.equals(s(b, "oldPwd"))) throw new Fail(BAD_PASSWORD, "原密码错误");
        } else {
            checkCode(u.mobile, s(b, "code"), true);
        }
        if (s(b, "newPwd").isEmpty()) throw new Fail(NOT_FOUND, "新密码不能为空");
        u.password = s(b, "newPwd");
        return new JSONObject();
    }

    JSONObject modify(JSONObject b) throws Fail {
        User u = user(b);
        if (b.has("nickName")) u.nickName = s(b, "nickName");
        if (b.has("email")) u.email = s(b, "email");
        if (i(b, -1, "imageNo") != -1) u.imageNo = i(b, -1, "imageNo");
        if (b.has("imageData")) u.avatar = Base64.getMimeDecoder().decode(s(b, "imageData"));
        if (b.has("sex")) u.sex = i(b, u.sex, "sex");
        if (b.has("birthday")) u.birthday = s(b, "birthday");
        return new JSONObject();
    }

    JSONObject binding(JSONObject b) throws Fail {
        User u = user(b);
        String mobile = s(b, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(BAD_PHONE, "手机号码格式不正确");
        User owner = store.userByMobile(mobile);
        if (owner != null && owner != u) throw new Fail(PHONE_TAKEN, "该手机号已被其他账号使用");
        if (b.has("verifyCode")) checkCode(mobile, s(b, "verifyCode"), true);
        u.mobile = mobile;
        return new JSONObject();
    }

    JSONObject queryUserInfo(JSONObject b) throws Fail, JSONException {
        User u = user(b);
        return new JSONObject().put("username", u.username).put("point", u.point).put("balance", u.balance)
                .put("mobile", u.mobile).put("level", u.level).put("nickName", u.nickName).put("email", u.email)
                .put("imageNo", u.imageNo).put("imageUrl", avatarUrl(u)).put("birthday", birthday(u)).put("sex", u.sex);
    }

    JSONObject submitFeedback(JSONObject b) throws Fail {
        if (s(b, "content").trim().isEmpty()) throw new Fail(NOT_FOUND, "反馈内容不能为空");
        store.feedback.add(new String[] {s(b, "contact"), s(b, "content"), Store.now()});
        return new JSONObject();
    }

    JSONObject checkUpdate(JSONObject b) throws Fail, JSONException {
        JSONObject v = store.seed.getJSONObject("appVersion");
        if (i(b, 0, "verCode") >= v.getInt("verCode")) throw new Fail(NO_UPDATE, "已是最新版本");
        return new JSONObject().put("newVerCode", v.getInt("verCode")).put("verName", v.getString("verName"))
                .put("sofewareUrl", base + "/apk/" + v.getString("apkName") + ".apk")
                .put("forceUpdate", v.optBoolean("forceUpdate")).put("desc", v.optString("desc"));
    }

    // ---------------------------------------------------------------- member cards

    Card card(JSONObject b) throws Fail {
        Card k = store.cards.get(s(b, "cardNo", "CardNo"));
        String cinemaNo = s(b, "cinemaNo", "CinemaNo");
        if (k == null || (!cinemaNo.isEmpty() && !cinemaNo.equals(k.cinemaNo))) throw new Fail(NO_CARD, "会员卡不存在");
        return k;
    }

    Card checkedCard(JSONObject b) throws Fail {
        Card k = card(b);
        if (!k.sentPwd.equals(s(b, "cardPwd", "CardPwd", "oldCardPwd"))) throw new Fail(BAD_CARD_PWD, "会员卡密码错误");
        return k;
    }

    JSONObject cardJson(Card k) throws JSONException {
        JSONObject c = store.cinemas.get(k.cinemaNo);
        String cityNo = c == null ? "" : c.optString("areaNo");
        JSONObject city = store.areas.get(cityNo);
        String provinceNo = city == null ? "" : city.optString("pAreaNo");
        return new JSONObject().put("CardNo", k.cardNo).put("CardLevel", k.cardLevel).put("CardLevelName", k.cardLevelName)
                .put("CinemaName", c == null ? "" : c.optString("cinemaName")).put("CinemaNo", k.cinemaNo)
                .put("UseStatus", 0).put("CardState", 0).put("PassTime", k.passTime).put("Score", k.score)
                .put("IdentityCard", k.identityCard).put("MobileNo", k.mobileNo).put("Email", k.email)
                .put("CardProvinceNo", provinceNo).put("CardProvinceName", areaName(provinceNo))
                .put("CardCityNo", cityNo).put("CardCityName", areaName(cityNo));
    }

    JSONObject isBindMemberCard(JSONObject b) throws JSONException {
        User u = store.users.get(i(b, -1, "userID", "userId", "UserID"));
        if (u == null || u.cardNo == null) return new JSONObject().put("IsBind", 0);
        return cardJson(store.cards.get(u.cardNo)).put("IsBind", 1);
    }

    JSONObject bindMemberCard(JSONObject b) throws Fail, JSONException {
        User u = user(b);
        Card k = checkedCard(b);
        if (k.boundUserId != -1 && k.boundUserId != u.userId) throw new Fail(CARD_TAKEN, "该会员卡已被其他账号绑定");
        if (u.cardNo != null && !u.cardNo.equals(k.cardNo)) throw new Fail(HAS_CARD, "您已绑定其他会员卡，请先解绑");
        String identity = s(b, "identityNumber");
        if (!identity.isEmpty() && !identity.equalsIgnoreCase(k.identityCard)) throw new Fail(BAD_IDENTITY, "证件号码与会员卡不符");
        k.boundUserId = u.userId;
        u.cardNo = k.cardNo;
        return cardJson(k);
    }

    JSONObject unbindMemberCard(JSONObject b) throws Fail {
        User u = user(b);
        Card k = checkedCard(b);
        if (k.boundUserId != u.userId) throw new Fail(CARD_NOT_BOUND, "您未绑定该会员卡");
        k.boundUserId = -1;
        u.cardNo = null;
        return new JSONObject();
    }

    JSONObject modifyMemberCardPwd(JSONObject b) throws Fail {
        Card k = checkedCard(b);
        if (s(b, "newCardPwd").isEmpty()) throw new Fail(NOT_FOUND, "新密码不能为空");
        k.sentPwd = s(b, "newCardPwd");
        return new JSONObject();
    }

    JSONObject memberCardPay(JSONObject b) throws Fail, JSONException {
        Order o = order(b, false);
        if (o.status != Store.UNPAID) throw new Fail(BAD_ORDER_STATE, "订单已支付或已取消");
        Card k = checkedCard(b);
        if (!o.cinemaNo.isEmpty() && !o.cinemaNo.equals(k.cinemaNo)) throw new Fail(CARD_ELSEWHERE, "该会员卡不能在此影院使用");
        Show s = store.shows.get(o.showNo);
        double amount = s != null && o.actNo.isEmpty() ? money(s.memberPrice * o.count) : o.total;
        if (k.balance < amount) throw new Fail(LOW_BALANCE, "会员卡余额不足");
        k.balance = money(k.balance - amount);
        o.total = amount;
        o.cardNo = k.cardNo;
        pay(o, "card");
        return new JSONObject().put("OrderNo", o.orderNo).put("ExOrderNo", o.exOrderNo)
                .put("TicketNo", o.orderNo.substring(o.orderNo.length() - 6)).put("VoucherID", o.voucherNo)
                .put("VoucherErrCode", "0").put("VoucherDesc", "出票成功").put("BarCodeImgarUrl", img("barcode_" + o.voucherNo));
    }

    JSONObject cardRecharge(JSONObject b) throws Fail, JSONException {
        Card k = checkedCard(b);
        double amount = money(d(b, "rechargeMoney"));
        if (amount <= 0) throw new Fail(NOT_FOUND, "充值金额不正确");
        Order o = newOrder("recharge", b);
        o.cinemaNo = k.cinemaNo;
        o.cardNo = k.cardNo;
        o.goodsName = "会员卡充值";
        o.count = 1;
        o.unitPrice = amount;
        o.total = amount;
        o.payOrderNo = "P" + o.orderNo;
        o.payChannel = s(b, "payChannelNo");
        store.orders.put(o.orderNo, o);
        return new JSONObject().put("payOrderNo", o.payOrderNo).put("orderNo", o.orderNo).put("payment", amount)
                .put("bankNo", s(b, "payOrganizationNo")).put("bank", new JSONArray().put(bankData(o, o.payChannel)))
                .put("sign", md5(o.payOrderNo + o.userId + "a"));
    }

    JSONObject queryRechargeOrderDetail(JSONObject b) throws Fail, JSONException {
        Order o = order(b, true);
        return new JSONObject().put("OrderNo", o.orderNo).put("OrderMoney", o.total).put("OrderTime", o.createTime)
                .put("Status", o.status == Store.PAID ? 2 : 3); // as the app reads it: 2 paid, 3 not paid
    }

    JSONObject queryPutMemberCardAreaAndCinema() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : store.cinemas.values()) {
            if (!c.optBoolean("memberCard")) continue;
            String cityNo = c.getString("areaNo");
            String provinceNo = store.areas.containsKey(cityNo) ? store.areas.get(cityNo).optString("pAreaNo") : "";
            list.put(new JSONObject().put("ProvinceNo", provinceNo).put("ProvinceName", areaName(provinceNo))
                    .put("CityNo", cityNo).put("CityName", areaName(cityNo))
                    .put("CinemaNo", c.getString("cinemaNo")).put("CinemaName", c.getString("cinemaName")));
        }
        return new JSONObject().put("Datas", list);
    }
}
