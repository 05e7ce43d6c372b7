/*
 * Converts JSON responses from the cinema API, and from cached copies of some of them, into the
 * client's data objects. Most public query methods follow one path: build an empty result, ask the
 * shared ApiService for the raw response string, copy the response's "head" into the result with
 * parseHeader, and read the "body" only when the head code is "0". Some parsers, such as
 * parseFilms, parseCinemas, parseReviews, parseAreas and parseAdverts, are shared by a network
 * entry point and a cache or second network entry point, so both sources must use the same
 * envelope. A missing required key or a value of the wrong type ends the call with a JSONException
 * instead of returning a partly filled result. A non-zero code returns the result with the head
 * set and every body field left at its default.
 */
package cn.ellator.film.api2;

import cn.ellator.film.data.ActivityDetail;
import cn.ellator.film.data.PagedListResponse;
import cn.ellator.film.data.ActorListResponse;
import cn.ellator.film.data.BannerInfo;
import cn.ellator.film.data.BindCardResult;
import cn.ellator.film.data.BindPhoneResponse;
import cn.ellator.film.data.CardInfo;
import cn.ellator.film.data.AppConfig;
import cn.ellator.film.data.ChannelInfo;
import cn.ellator.film.data.CinemaDetail;
import cn.ellator.film.data.NewsListResponse;
import cn.ellator.film.data.CommentPage;
import cn.ellator.film.data.CouponListResponse;
import cn.ellator.film.data.FilmCommentResponse;
import cn.ellator.film.data.PaymentInfo;
import cn.ellator.film.data.HallInfoResponse;
import cn.ellator.film.data.MovieListResponse;
import cn.ellator.film.data.OrderInfo;
import cn.ellator.film.data.ShowtimeInfo;
import cn.ellator.film.data.OrdersResponse;
import cn.ellator.film.data.PriceInfo;
import cn.ellator.film.data.QueryOrderDetailAndVoucherInfo;
import cn.ellator.film.data.RechargeInfo;
import cn.ellator.film.data.ReviewListResponse;
import cn.ellator.film.data.ScheduleResponse;
import cn.ellator.film.data.SeatInfo;
import cn.ellator.film.data.CinemaListResponse;
import cn.ellator.film.data.CityInfo;
import cn.ellator.film.data.ServiceInfo;
import cn.ellator.film.data.SeatMapResponse;
import cn.ellator.film.data.TicketListResponse;
import cn.ellator.film.data.UserInfo;
import cn.ellator.film.data.OrderResponse;
import cn.ellator.film.data.model.MovieBase;
import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.CinemaAddress;
import cn.ellator.film.data.model.FilmExtendInfo;
import cn.ellator.film.data.model.FilmItem;
import cn.ellator.film.data.model.ActorInfo;
import cn.ellator.film.data.model.PosterInfo;
import cn.ellator.film.data.model.GeoPoint;
import cn.ellator.film.data.model.MovieDescription;
import cn.ellator.film.data.model.Pagination;
import cn.ellator.film.data.model.RatingInfo;
import cn.ellator.film.data.model.ScreeningInfo;
import cn.ellator.film.data.model.CouponInfo;
import cn.ellator.film.data.model.ShareInfo;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.data.model.TicketInfo;
import cn.ellator.film.api.ApiService;
import cn.ellator.film.api.CinemaApiClient;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要作用于转换服务器返回的数据为客户端数据对象。
 */
public class NetworkDataManager {

    /**
     * Log tag used by parseHeader, so the head of every parsed response is logged under this one
     * name.
     */
    public final String tag = "NetWorkData";
    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    private static NetworkDataManager instance = null;

    /**
     * The constructor is private, so getInstance is the only way to get an instance outside this
     * class.
     */
    private NetworkDataManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. As
     * a result, every caller shares one requestBuilder.
     */
    public static NetworkDataManager getInstance() {
        if (instance == null) {
            instance = new NetworkDataManager();
        }
        return instance;
    }

    /**
     * The single ApiService every network method calls. Each call returns the raw response text,
     * which the method then parses here. It is built together with the instance, so all callers of
     * getInstance use the same client object.
     */
    private ApiService requestBuilder = new CinemaApiClient();

    /**
     * Every response, whether from the network or from a cache file, must carry a "head" object
     * with errCode, errMsg, timestamp and tradeId. getString throws JSONException if any one is
     * missing, so a response with an incomplete head fails before its body is looked at. The
     * values are written into the header object the caller passes in, and callers then branch on
     * its code.
     */
    private void parseHeader(JSONObject jsonObject, Pagination head) throws JSONException {
        JSONObject jsonObject2 = jsonObject.getJSONObject("head");
        // Logs the whole head object, not the body, for every response that reaches this point.
        Logger.info(tag, "getHeadInfo====jsonObject====>" + jsonObject2);
        // The code is kept as a string, and callers test it with "0".equals. So exactly "0" means
        // the body should be read, and any other text, including "-5001", which thirdPartyLogin
        // handles, leaves the body unread.
        head.code = jsonObject2.getString("errCode");
        head.message = jsonObject2.getString("errMsg");
        head.timestamp = jsonObject2.getString("timestamp");
        // The head's tradeId value is stored in the header's action field, so code that reads
        // action is reading tradeId.
        head.action = jsonObject2.getString("tradeId");

    }

    /**
     * Public because both queryAdverts and queryAdvertsFromCache use it, so a cached adverts file
     * must have the same head and body shape as a live response. picUrls is not created here:
     * image URLs are appended to whatever list the CouponListResponse already holds, so parsing
     * into a reused response adds to its earlier URLs.
     */
    public void parseAdverts(CouponListResponse adverts, String advertsString) throws JSONException {
        JSONObject jsonObject = new JSONObject(advertsString);
        parseHeader(jsonObject, adverts.head);
        if ("0".equals(adverts.head.code)) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("body");
            // syncTime is required and is read before the images, so if it is missing,
            // JSONException is thrown and no image URL is added.
            adverts.syncTime = jsonObject2.getString("syncTime");
            JSONArray imagesJSONArray = jsonObject2.getJSONArray("images");
            // Images are appended in array order as plain strings. An empty "images" array leaves
            // picUrls unchanged, and a non-string element that cannot be read as a string throws.
            for (int i = 0; i < imagesJSONArray.length(); i++) {
                adverts.picUrls.add(imagesJSONArray.getString(i));
            }
        }
    }

    // 解析订单信息
    public void parseOrder(MovieDescription orderInfo, JSONObject jsonObject2)
            throws JSONException {
        // Fills one order from a single order object. queryOrderList calls it for each element of
        // "orders", and queryOrderDetail calls it with the whole body. orderNo, orderPrice,
        // orderTime, status and the "detail" array are all required, so a missing one throws
        // before any detail is parsed.
        orderInfo.orderNo = jsonObject2.getString("orderNo");
        // The price is read as a double and narrowed to float. A value such as 35.5 survives
        // unchanged, but very long decimal values lose precision.
        orderInfo.price = (float) jsonObject2.getDouble("orderPrice");
        orderInfo.dateTime = jsonObject2.getString("orderTime");
        orderInfo.status = jsonObject2.getInt("status");
        // A fresh details list replaces any existing one, so calling this twice on one
        // MovieDescription keeps only the second set of details.
        orderInfo.details = new ArrayList<RatingInfo>();
        JSONArray goodsDetailJSONArray = jsonObject2.getJSONArray("detail");

        for (int n = 0; n < goodsDetailJSONArray.length(); n++) {
            RatingInfo detailInfo = new RatingInfo();
            JSONObject goodsJsonObject2 = goodsDetailJSONArray.getJSONObject(n);
            // orderType is optional on a detail. A detail without it keeps RatingInfo's default
            // orderType and never changes the order-level count, goodsPrice or orderName.
            if (goodsJsonObject2.has("orderType")) {
                detailInfo.orderType = goodsJsonObject2.getInt("orderType");

                // When a detail has one of the three order types defined in OrdersResponse, its
                // count, goodsPrice and goodsName are copied onto the order itself. Each match
                // overwrites the previous one, so with two matching details named "A" and then
                // "B", orderName ends up as "B".
                if (detailInfo.orderType == OrdersResponse.ORDER_TYPE_FIRST
                        || detailInfo.orderType == OrdersResponse.ORDER_TYPE_SECOND
                        || detailInfo.orderType == OrdersResponse.ORDER_TYPE_THIRD) {
                    orderInfo.count = goodsJsonObject2.getInt("count");
                    orderInfo.goodsPrice = (float) goodsJsonObject2.getDouble("goodsPrice");
                    orderInfo.orderName = goodsJsonObject2.getString("goodsName");
                }
            }
            // goodsName, total, goodsPrice and count are required on every detail, whatever its
            // orderType. If any one is missing, parsing of the whole order stops, and for a list
            // the whole page stops.
            detailInfo.goodsName = goodsJsonObject2.getString("goodsName");
            detailInfo.total = (float) goodsJsonObject2.getDouble("total");

            detailInfo.goodsPrice = (float) goodsJsonObject2.getDouble("goodsPrice");
            detailInfo.count = goodsJsonObject2.getInt("count");

            orderInfo.details.add(detailInfo);
        }

    }

    // 获得列表
    public OrdersResponse queryOrderList(int userId, int numPerPage, int pageIdx)
            throws JSONException {
        // numPerPage and pageIdx are passed to the server unchanged. On a non-zero code, orders
        // keeps whatever OrdersResponse was built with, and only the head is set.
        OrdersResponse orders = new OrdersResponse();
        String ordersString = requestBuilder.queryOrders(userId, numPerPage, pageIdx);
        JSONObject jsonObject = new JSONObject(ordersString);
        parseHeader(jsonObject, orders.head);

        if ("0".equals(orders.head.code)) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("body");
            // pageCount and pageIdx are the server's values, not values worked out from the
            // arguments, so pageIndex can differ from the pageIdx that was requested.
            orders.totalPages = jsonObject2.getInt("pageCount");
            orders.pageIndex = jsonObject2.getInt("pageIdx");
            // The orders list is replaced on success, so it contains only this page.
            orders.orders = new ArrayList<MovieDescription>();
            JSONArray orderJSONArray = jsonObject2.getJSONArray("orders");

            for (int i = 0; i < orderJSONArray.length(); i++) {
                MovieDescription orderInfo = new MovieDescription();
                JSONObject jsonObject3 = orderJSONArray.getJSONObject(i);
                // Each element goes through parseOrder. If any element throws, the whole call
                // fails and no partial list is returned.
                parseOrder(orderInfo, jsonObject3);
                orders.orders.add(orderInfo);
            }
        }
        return orders;
    }

    public MovieDescription queryOrderDetail(int userId, String orderNoStr)
            throws JSONException {
        // Uses the same MovieDescription type as the list entries, but here its head is filled as
        // well.
        MovieDescription orderInfo = new MovieDescription();
        String orderDetailString = requestBuilder.queryOrderDetail(userId, orderNoStr);
        JSONObject jsonObject = new JSONObject(orderDetailString);
        parseHeader(jsonObject, orderInfo.head);

        if ("0".equals(orderInfo.head.code)) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("body");
            // Here the body itself is the order object, whereas in the list response each order
            // sits inside the "orders" array.
            parseOrder(orderInfo, jsonObject2);
        }
        return orderInfo;

    }

    public ServiceInfo payOrder(int userId, String bankNo, String channelType, String orderNo,
            float orderPrice, float payment, JSONObject extendInfo) throws JSONException {
        // Creates a payment order, passing every argument, extendInfo included, to createPayOrder
        // unchanged. On success the ServiceInfo holds the pay order number, the amount, the bank
        // number, the first bank entry and the sign.
        ServiceInfo serviceInfo = new ServiceInfo();
        String payOrderString = requestBuilder.createPayOrder(userId, bankNo, channelType,
                orderNo, orderPrice, payment, extendInfo);
        JSONObject jsonObject2 = new JSONObject(payOrderString);
        parseHeader(jsonObject2, serviceInfo.head);

        if ("0".equals(serviceInfo.head.code)) {
            JSONObject jsonObject3 = jsonObject2.getJSONObject("body");
            serviceInfo.payOrderNo = jsonObject3.getString("payOrderNo");
            // payment is read as a double and narrowed to float, so a value such as 12.5 keeps its
            // fraction.
            serviceInfo.payment = (float) jsonObject3.getDouble("payment");
            serviceInfo.bankNo = jsonObject3.getString("bankNo");
            // Only the first element of the "bank" array is kept, stored as the raw JSONObject. An
            // empty array makes getJSONObject(0) throw, and that fails the whole call.
            serviceInfo.json = jsonObject3.getJSONArray("bank").getJSONObject(0);
            // sign is copied exactly as it arrives; nothing here checks it.
            serviceInfo.sign = jsonObject3.getString("sign");

        }

        return serviceInfo;

    }

    /**
     * Public, and called by queryProvinceCinemas. The body holds its rows under "Datas", and each
     * row's keys start with a capital letter, unlike most other responses here. cinemaList is not
     * created here, so rows are appended to the list the response already holds.
     */
    public void parseProvinces(ScheduleResponse cinemaAddressRespond, String addressString)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(addressString);
        parseHeader(jsonObject, cinemaAddressRespond.head);
        if ("0".equals(cinemaAddressRespond.head.code)) {
            JSONArray bodyJSONArray = jsonObject.getJSONObject("body").getJSONArray("Datas");
            // Each row becomes one CinemaAddress holding its own province, city and cinema numbers
            // and names. Rows are not grouped, so a province with three cinemas appears in three
            // entries.
            for (int i = 0; i < bodyJSONArray.length(); i++) {
                CinemaAddress cinemaAddress = new CinemaAddress();
                JSONObject addressJSONObject = bodyJSONArray.getJSONObject(i);
                cinemaAddress.provinceNo = addressJSONObject.getString("ProvinceNo");
                cinemaAddress.provinceName = addressJSONObject.getString("ProvinceName");
                cinemaAddress.cityNo = addressJSONObject.getString("CityNo");
                cinemaAddress.cityName = addressJSONObject.getString("CityName");
                cinemaAddress.cinemaNo = addressJSONObject.getString("CinemaNo");
                cinemaAddress.cinemaName = addressJSONObject.getString("CinemaName");
                cinemaAddressRespond.cinemaList.add(cinemaAddress);
            }

        }
    }

    /**
     * Shared by queryFilmReviews and queryCinemaReviews, which differ only in the request they
     * send. It logs both the target object and the raw string under its own tag before parsing.
     */
    private void parseReviews(CommentPage reviewInfo, String reviewsString) throws JSONException {
        Logger.debug("wqy", "reviewInfo===>" + reviewInfo);
        Logger.debug("wqy", "reviewInfoString===>" + reviewsString);
        JSONObject jsonObject = new JSONObject(reviewsString);
        parseHeader(jsonObject, reviewInfo.head);
        if ("0".equals(reviewInfo.head.code)) {
            JSONObject bodyJSONObject = jsonObject.getJSONObject("body");
            // pageCount and pageIdx come from the body, not from the arguments of the calling
            // method.
            reviewInfo.pageCount = bodyJSONObject.getInt("pageCount");
            reviewInfo.pageIndex = bodyJSONObject.getInt("pageIdx");
            // comments is replaced with a fresh list on success, so a CommentPage holds only one
            // page.
            reviewInfo.comments = new ArrayList<ScreeningInfo>();
            JSONArray cReviewsJSONArray = bodyJSONObject.getJSONArray("reviews");
            for (int i = 0; i < cReviewsJSONArray.length(); i++) {
                ScreeningInfo cReviewInfo = new ScreeningInfo();
                JSONObject cReviewJSONOjbect = cReviewsJSONArray.getJSONObject(i);
                cReviewInfo.reviewNo = cReviewJSONOjbect.getString("reviewNo");
                // The server's "username" goes into name, "content" into description and
                // "datetime" into datetime, so the field names do not match the keys one for one.
                cReviewInfo.name = cReviewJSONOjbect.getString("username");
                cReviewInfo.mobile = cReviewJSONOjbect.getString("mobile");
                cReviewInfo.image = cReviewJSONOjbect.getString("image");
                // imageNo arrives as a string and is converted with Integer.valueOf, so "7"
                // becomes 7. A non-numeric value throws NumberFormatException, which is not a
                // JSONException.
                cReviewInfo.imageNo = Integer.valueOf(cReviewJSONOjbect.getString("imageNo"));
                cReviewInfo.title = cReviewJSONOjbect.getString("title");
                cReviewInfo.description = cReviewJSONOjbect.getString("content");
                // score is narrowed from double to float, so 4.5 stays 4.5.
                cReviewInfo.score = (float) cReviewJSONOjbect.getDouble("score");
                cReviewInfo.datetime = cReviewJSONOjbect.getString("datetime");
                reviewInfo.comments.add(cReviewInfo);
            }
        }
    }

    public BindPhoneResponse thirdPartyLogin(int mode, String openId, String pwd, int userType,
            String nickName, String imgUrl, int level, String levelName, int levelStatus,
            int sex, JSONObject extend) throws IOException, JSONException {
        // Logs in through a third-party account, passing all eleven arguments unchanged. The
        // result depends on the code: "0" fills the full profile, "-5001" fills only thirdUid and
        // alipayMobile, and any other code leaves every body field at its default.
        BindPhoneResponse loginData = new BindPhoneResponse();
        String loginDataString = requestBuilder.thirdPartyLogin(mode, openId, pwd, userType,
                nickName, imgUrl, level, levelName, levelStatus, sex, extend);
        JSONObject jsonObject2 = new JSONObject(loginDataString);

        parseHeader(jsonObject2, loginData.head);

        // Every key in this block is required. One missing key throws, and nothing is returned,
        // not even the head.
        if ("0".equals(loginData.head.code)) {
            JSONObject bodyJsonObject = jsonObject2.getJSONObject("body");

            // userId, level, imageNo, sex and loginCount are read with getInt, so they must be
            // numbers or numeric strings.
            loginData.userId = bodyJsonObject.getInt("userId");
            loginData.level = bodyJsonObject.getInt("level");
            loginData.username = bodyJsonObject.getString("username");
            loginData.mobile = bodyJsonObject.getString("mobile");
            loginData.nickName = bodyJsonObject.getString("nickName");
            loginData.email = bodyJsonObject.getString("email");
            loginData.imageNo = bodyJsonObject.getInt("imageNo");
            loginData.imageUrl = bodyJsonObject.getString("imageUrl");
            loginData.sex = bodyJsonObject.getInt("sex");
            loginData.birthday = bodyJsonObject.getString("birthday");
            loginData.provinceNo = bodyJsonObject.getString("provinceNo");
            loginData.provinceName = bodyJsonObject.getString("provinceName");
            loginData.cityNo = bodyJsonObject.getString("cityNo");
            loginData.cityName = bodyJsonObject.getString("cityName");
            loginData.areaNo = bodyJsonObject.getString("areaNo");
            loginData.areaName = bodyJsonObject.getString("areaName");
            loginData.address = bodyJsonObject.getString("address");
            loginData.lastTime = bodyJsonObject.getString("lastTime");
            loginData.loginCount = bodyJsonObject.getInt("loginCount");

            // createTime is read twice, so createTime and registerTime always hold the same string
            // after a successful login.
            loginData.createTime = bodyJsonObject.getString("createTime");
            loginData.registerTime = bodyJsonObject.getString("createTime");
            // The keys QQ and MSN are read in upper case, exactly as written here. Changing their
            // case would make getString throw.
            loginData.qq = bodyJsonObject.getString("QQ");
            loginData.msn = bodyJsonObject.getString("MSN");
            loginData.zipCode = bodyJsonObject.getString("zipCode");
            loginData.realName = bodyJsonObject.getString("realName");
            loginData.identityCard = bodyJsonObject.getString("identityCard");
            loginData.userType = bodyJsonObject.getInt("userType");
            loginData.levelName = bodyJsonObject.getString("levelName");
            // The server key priceTemID fills priceTemplateId.
            loginData.priceTemplateId = bodyJsonObject.getInt("priceTemID");
            loginData.thirdAccessToken = bodyJsonObject.getString("thirdAccessToken");
            loginData.alipayMobile = bodyJsonObject.getString("alipayMobile");
            loginData.thirdUid = bodyJsonObject.getInt("thirdUid");
            loginData.sessionId = bodyJsonObject.getString("sessionId");
            loginData.sign = bodyJsonObject.getString("sign");
        } else if (loginData.head.code.equals("-5001")) {
            JSONObject bodyJsonObject2 = jsonObject2.getJSONObject("body");
            loginData.thirdUid = bodyJsonObject2.getInt("thirdUid");
            loginData.alipayMobile = bodyJsonObject2.getString("alipayMobile");
        }
        return loginData;
    }

    /**
     * Reads a smaller field set than thirdPartyLogin. userType, levelName, priceTemID and the
     * third-party fields are not read, so they keep their defaults.
     */
    public BindPhoneResponse login(int mode, String mobile, String username,
            String password, int userId, String verifyCode) throws IOException, JSONException {
        // The request is sent before the result object exists, so an exception from the client
        // leaves nothing built. Any code other than "0" returns only the head; unlike
        // thirdPartyLogin, no other code is treated specially.
        String userInfoString = requestBuilder.login(mode, mobile, username, password, userId,
                verifyCode);
        JSONObject jsonObject = new JSONObject(userInfoString);

        BindPhoneResponse loginData = new BindPhoneResponse();
        parseHeader(jsonObject, loginData.head);

        // Every key read here is required. A missing one throws JSONException, and the caller
        // receives no result.
        if ("0".equals(loginData.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            loginData.userId = bodyJsonObject.getInt("userId");
            loginData.level = bodyJsonObject.getInt("level");
            loginData.username = bodyJsonObject.getString("username");
            loginData.mobile = bodyJsonObject.getString("mobile");
            loginData.nickName = bodyJsonObject.getString("nickName");
            loginData.email = bodyJsonObject.getString("email");
            loginData.imageNo = bodyJsonObject.getInt("imageNo");
            loginData.imageUrl = bodyJsonObject.getString("imageUrl");
            loginData.sex = bodyJsonObject.getInt("sex");
            loginData.birthday = bodyJsonObject.getString("birthday");
            loginData.provinceNo = bodyJsonObject.getString("provinceNo");
            loginData.provinceName = bodyJsonObject.getString("provinceName");
            loginData.cityNo = bodyJsonObject.getString("cityNo");
            loginData.cityName = bodyJsonObject.getString("cityName");
            loginData.areaNo = bodyJsonObject.getString("areaNo");
            loginData.areaName = bodyJsonObject.getString("areaName");
            loginData.address = bodyJsonObject.getString("address");
            loginData.lastTime = bodyJsonObject.getString("lastTime");
            loginData.loginCount = bodyJsonObject.getInt("loginCount");
            // createTime is copied into both createTime and registerTime, as in the other login
            // parsers.
            loginData.createTime = bodyJsonObject.getString("createTime");
            loginData.registerTime = bodyJsonObject.getString("createTime");
            loginData.qq = bodyJsonObject.getString("QQ");
            loginData.msn = bodyJsonObject.getString("MSN");
            loginData.zipCode = bodyJsonObject.getString("zipCode");
            loginData.realName = bodyJsonObject.getString("realName");
            loginData.identityCard = bodyJsonObject.getString("identityCard");
            // sessionId and sign are read last but are still required, so if either is missing,
            // every field read before it is discarded along with the throw.
            loginData.sessionId = bodyJsonObject.getString("sessionId");
            loginData.sign = bodyJsonObject.getString("sign");
        }
        return loginData;
    }

    /**
     * Reads the same fields as thirdPartyLogin except thirdAccessToken and alipayMobile, which
     * keep their defaults.
     */
    public BindPhoneResponse thirdCheckVerifyCode(String mobile, String verifyCode,
            int thirdUserId) throws IOException, JSONException {
        // Checks the verification code for mobile and the given third-party user id. On "0" the
        // body carries the account's full profile; any other code returns only the head.
        String userInfoString = requestBuilder.thirdCheckVerifyCode(mobile, verifyCode, thirdUserId);
        JSONObject jsonObject = new JSONObject(userInfoString);

        BindPhoneResponse userDetailInfo = new BindPhoneResponse();
        parseHeader(jsonObject, userDetailInfo.head);

        // All keys in this block are required. Compared with thirdPartyLogin, this block also
        // needs thirdUid but does not read thirdAccessToken or alipayMobile.
        if ("0".equals(userDetailInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            userDetailInfo.userId = bodyJsonObject.getInt("userId");
            userDetailInfo.level = bodyJsonObject.getInt("level");
            userDetailInfo.username = bodyJsonObject.getString("username");
            userDetailInfo.mobile = bodyJsonObject.getString("mobile");
            userDetailInfo.nickName = bodyJsonObject.getString("nickName");
            userDetailInfo.email = bodyJsonObject.getString("email");
            userDetailInfo.imageNo = bodyJsonObject.getInt("imageNo");
            userDetailInfo.imageUrl = bodyJsonObject.getString("imageUrl");
            userDetailInfo.sex = bodyJsonObject.getInt("sex");
            userDetailInfo.birthday = bodyJsonObject.getString("birthday");
            userDetailInfo.provinceNo = bodyJsonObject.getString("provinceNo");
            userDetailInfo.provinceName = bodyJsonObject.getString("provinceName");
            userDetailInfo.cityNo = bodyJsonObject.getString("cityNo");
            userDetailInfo.cityName = bodyJsonObject.getString("cityName");
            userDetailInfo.areaNo = bodyJsonObject.getString("areaNo");
            userDetailInfo.areaName = bodyJsonObject.getString("areaName");
            userDetailInfo.address = bodyJsonObject.getString("address");
            userDetailInfo.lastTime = bodyJsonObject.getString("lastTime");
            userDetailInfo.loginCount = bodyJsonObject.getInt("loginCount");
            userDetailInfo.createTime = bodyJsonObject.getString("createTime");
            // registerTime is taken from createTime, so the two fields match.
            userDetailInfo.registerTime = bodyJsonObject.getString("createTime");
            userDetailInfo.qq = bodyJsonObject.getString("QQ");
            userDetailInfo.msn = bodyJsonObject.getString("MSN");
            userDetailInfo.zipCode = bodyJsonObject.getString("zipCode");
            userDetailInfo.realName = bodyJsonObject.getString("realName");
            userDetailInfo.identityCard = bodyJsonObject.getString("identityCard");
            userDetailInfo.userType = bodyJsonObject.getInt("userType");
            userDetailInfo.levelName = bodyJsonObject.getString("levelName");
            userDetailInfo.priceTemplateId = bodyJsonObject.getInt("priceTemID");
            // thirdUid is read as an int, the same type thirdPartyLogin uses for it.
            userDetailInfo.thirdUid = bodyJsonObject.getInt("thirdUid");
            userDetailInfo.sessionId = bodyJsonObject.getString("sessionId");
            userDetailInfo.sign = bodyJsonObject.getString("sign");
        }
        return userDetailInfo;
    }

    public UserInfo queryUserInfo(int userId) throws IOException, JSONException {
        // Fetches one user's account summary, which has fewer fields than the login profile but
        // adds points and balance.
        UserInfo userInfo = new UserInfo();
        String userInfoString = requestBuilder.queryUserInfo(userId);
        JSONObject jsonObject = new JSONObject(userInfoString);

        parseHeader(jsonObject, userInfo.head);

        if ("0".equals(userInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");

            userInfo.username = bodyJsonObject.getString("username");
            // The server key is "point" in the singular, and it fills points. balance is narrowed
            // from double to float.
            userInfo.points = bodyJsonObject.getInt("point");
            userInfo.balance = (float) bodyJsonObject.getDouble("balance");
            // "mobile" fills phoneNum, and further down "birthday" fills birth. The field names
            // differ from the keys.
            userInfo.phoneNum = bodyJsonObject.getString("mobile");
            userInfo.level = bodyJsonObject.getInt("level");
            userInfo.nickName = bodyJsonObject.getString("nickName");
            userInfo.email = bodyJsonObject.getString("email");
            userInfo.imageNo = bodyJsonObject.getInt("imageNo");
            userInfo.imageUrl = bodyJsonObject.getString("imageUrl");
            userInfo.birth = bodyJsonObject.getString("birthday");
            // sex is the only optional key in this response. When it is missing the value is set
            // to 2, so a caller cannot tell a server-sent 2 from a missing key.
            if (bodyJsonObject.has("sex")) {
                userInfo.sex = bodyJsonObject.getInt("sex");
            } else {
                userInfo.sex = 2;
            }
        }
        return userInfo;
    }

    public Pagination sendVerifyCode(String mobile, int businessType) throws IOException, JSONException {
        // The returned object is the header itself. Only code, message, timestamp and action carry
        // information, and a caller checks code to learn whether the code was sent.
        Pagination result = new Pagination();
        String resultString = requestBuilder.sendVerifyCode(mobile, businessType);
        JSONObject jsonObject = new JSONObject(resultString);
        parseHeader(jsonObject, result);
        return result;

    }

    public OrderInfo checkAppVersion(int verCode) throws IOException, JSONException {
        // Sends the client's verCode to the server. On "0" the body describes the version the
        // server offers, and on any other code the result holds only the head.
        OrderInfo versionInfo = new OrderInfo();
        String versionInfoString = requestBuilder.checkUpdate(verCode);
        JSONObject jsonObject = new JSONObject(versionInfoString);
        parseHeader(jsonObject, versionInfo.head);

        if ("0".equals(versionInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            // newVerCode is read with getInt into versionCode, so callers can compare it with
            // their own code as integers.
            versionInfo.versionCode = bodyJsonObject.getInt("newVerCode");
            versionInfo.softName = bodyJsonObject.getString("verName");
            // The body key is read exactly as "sofewareUrl". Renaming it here, even to a correct
            // spelling, would make getString throw and fail the whole check.
            versionInfo.downloadUrl = bodyJsonObject.getString("sofewareUrl");
            // forceUpdate must be a JSON boolean, or a string that org.json accepts as a boolean;
            // anything else throws.
            versionInfo.forceUpdate = bodyJsonObject.getBoolean("forceUpdate");
            versionInfo.description = bodyJsonObject.getString("desc");
        }

        return versionInfo;
    }

    public HallInfoResponse queryVouchers(int userId, String syncTime) throws JSONException {
        // Fetches the user's vouchers for the given syncTime. Vouchers are appended to the tickets
        // list that HallInfoResponse already holds, which is not created here.
        HallInfoResponse vouchersResponse = new HallInfoResponse();
        String vouchersString = requestBuilder.syncVouchers(userId, syncTime);
        JSONObject jsonObject = new JSONObject(vouchersString);
        parseHeader(jsonObject, vouchersResponse.head);
        if ("0".equals(vouchersResponse.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            // The body-level syncTime is read once and copied onto every voucher. Any single
            // TicketInfo therefore carries the sync time of the response that delivered it.
            String tempTime = bodyJsonObject.getString("syncTime");
            JSONArray vouchersJSONArray = bodyJsonObject.getJSONArray("vouchers");

            for (int i = 0; i < vouchersJSONArray.length(); i++) {
                TicketInfo voucherRespond = new TicketInfo();
                JSONObject voucherJSONObject = vouchersJSONArray.getJSONObject(i);
                voucherRespond.syncTime = tempTime;
                // Every key up to producttype is required. One missing key in any voucher fails
                // the whole sync, and no vouchers are returned.
                voucherRespond.voucherNo = voucherJSONObject.getString("voucherNo");
                voucherRespond.voucherName = voucherJSONObject.getString("voucherName");
                voucherRespond.voucherType = voucherJSONObject.getInt("voucherType");
                voucherRespond.status = voucherJSONObject.getInt("status");
                voucherRespond.validDate = voucherJSONObject.getString("validDate");
                voucherRespond.createTime = voucherJSONObject.getString("createTime");
                // The server key "barcodeUrl" fills codeUrl.
                voucherRespond.codeUrl = voucherJSONObject.getString("barcodeUrl");
                voucherRespond.cinemaName = voucherJSONObject.getString("cinemaName");
                voucherRespond.hasPwd = voucherJSONObject.getBoolean("hasPwd");
                voucherRespond.vender = voucherJSONObject.getString("vender");
                voucherRespond.voucherContent = voucherJSONObject.getString("voucherContent");
                voucherRespond.smsContent = voucherJSONObject.getString("smsContent");
                voucherRespond.filmName = voucherJSONObject.getString("filmName");
                voucherRespond.showType = voucherJSONObject.getString("showType");
                voucherRespond.hallName = voucherJSONObject.getString("hallName");
                voucherRespond.seatNo = voucherJSONObject.getString("seatNo");
                voucherRespond.showTime = voucherJSONObject.getString("showTime");
                // The keys OrderNo and producttype are cased differently from the rest and must be
                // matched exactly as written.
                voucherRespond.orderNo = voucherJSONObject.getString("OrderNo");
                voucherRespond.productType = voucherJSONObject.getInt("producttype");
                // range is optional and split on commas. "A,B" adds "A" and "B". A string made
                // only of commas, such as ",", splits into an empty array, so the raw "," is added
                // as one entry. An empty string splits into one empty entry.
                if (voucherJSONObject.has("range")) {
                    String rangeString = voucherJSONObject.getString("range");
                    String[] range = rangeString.split(",");
                    if (range.length == 0) {
                        voucherRespond.ranges.add(rangeString);
                    } else {
                        for (int j = 0; j < range.length; j++) {
                            voucherRespond.ranges.add(range[j]);
                        }
                    }
                }
                // num and leftNum are required integers for every voucher.
                voucherRespond.num = voucherJSONObject.getInt("num");
                voucherRespond.leftNum = voucherJSONObject.getInt("leftNum");
                // exOrderNo and ticketNo are optional here and keep TicketInfo's defaults when
                // absent. In queryOrderDetailAndVoucher both are required.
                if (voucherJSONObject.has("exOrderNo")) {
                    voucherRespond.exOrderNo = voucherJSONObject.getString("exOrderNo");
                }
                if (voucherJSONObject.has("ticketNo")) {
                    voucherRespond.ticketNo = voucherJSONObject.getString("ticketNo");
                }

                vouchersResponse.tickets.add(voucherRespond);
            }
        }
        return vouchersResponse;
    }

    /**
     * Shared by queryFilms, queryFilmsByCity and queryFilmsFromCache, so a cached film file must
     * have the same envelope as a live response. Films are appended to films.films, which is not
     * created here.
     */
    private void parseFilms(TicketListResponse films, String filmsString)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(filmsString);
        parseHeader(jsonObject, films.head);

        if ("0".equals(films.head.code)) {
            JSONArray FilmInfoJSONArray = jsonObject.getJSONObject("body").getJSONArray("films");
            for (int i = 0; i < FilmInfoJSONArray.length(); i++) {
                JSONObject filmJSONObject = FilmInfoJSONArray.getJSONObject(i);
                FilmItem filmInfo = new FilmItem();
                // filmNo, cName, lang, duration, filmType, byCompany, director, actors and memo
                // are all required. cName fills name and byCompany fills company.
                filmInfo.filmNo = filmJSONObject.getString("filmNo");
                filmInfo.name = filmJSONObject.getString("cName");
                filmInfo.language = filmJSONObject.getString("lang");
                // duration is read with getInt here. Show durations elsewhere in this class are
                // kept as strings.
                filmInfo.duration = filmJSONObject.getInt("duration");
                filmInfo.filmType = filmJSONObject.getString("filmType");
                filmInfo.company = filmJSONObject.getString("byCompany");
                filmInfo.director = filmJSONObject.getString("director");
                filmInfo.actors = filmJSONObject.getString("actors");
                filmInfo.memo = filmJSONObject.getString("memo");
                // thumbnail, firstDate and poster are optional and keep FilmItem's defaults when
                // absent. poster fills posterUrl.
                if (filmJSONObject.has("thumbnail")) {
                    filmInfo.thumbnail = filmJSONObject.getString("thumbnail");
                }
                if (filmJSONObject.has("firstDate")) {
                    filmInfo.firstDate = filmJSONObject.getString("firstDate");
                }
                if (filmJSONObject.has("poster")) {
                    filmInfo.posterUrl = filmJSONObject.getString("poster");
                }

                // stills is always a new list, so every film has a non-null stills list even when
                // "still" is missing.
                filmInfo.stills = new ArrayList<String>();
                // This try catches any Exception thrown while reading stills and videos, and
                // prints it. A film without "still" is still added, with empty stills. Because
                // "still" is read before "video", that film's videos are skipped as well, even if
                // present.
                try {
                    // The still array is looked up again by key on every iteration. Each lookup
                    // returns the same array, so the loop runs once per element.
                    for (int j = 0; j < filmJSONObject.getJSONArray("still").length(); j++) {
                        filmInfo.stills.add(filmJSONObject.getJSONArray("still").getString(j));
                    }

                    if (filmJSONObject.has("video")) {
                        // videoList is created only when "video" is present. Otherwise it keeps
                        // FilmItem's default.
                        filmInfo.videoList = new ArrayList<String>();
                        for (int j = 0; j < filmJSONObject.getJSONArray("video").length(); j++) {
                            filmInfo.videoList.add(filmJSONObject.getJSONArray("video").getString(j));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // score and imdbScore sit outside the try and are required. A missing one fails
                // the whole film list, unlike a missing still.
                filmInfo.score = (float) filmJSONObject.getDouble("score");
                filmInfo.imdbScore = (float) filmJSONObject.getDouble("imdbScore");
                // numOfPerson, numOfCinemas and numOfShows are optional counts and keep their
                // defaults when absent.
                if (filmJSONObject.has("numOfPerson")) {
                    filmInfo.numOfPerson = filmJSONObject.getInt("numOfPerson");
                }
                if (filmJSONObject.has("numOfCinemas")) {
                    filmInfo.numOfCinemas = filmJSONObject.getInt("numOfCinemas");
                }
                if (filmJSONObject.has("numOfShows")) {
                    filmInfo.numOfShows = filmJSONObject.getInt("numOfShows");
                }

                films.films.add(filmInfo);
            }

        }
    }

    /**
     * Shared by queryCinemasByArea and queryCinemasFromCache. It logs the raw string under its own
     * tag, then appends each cinema to cinemas.cinemas, which is not created here.
     */
    private void parseCinemas(ReviewListResponse cinemas, String cinemasString)
            throws JSONException {
        Logger.debug("wqy", "cinemaString===>" + cinemasString);
        JSONObject jsonObject = new JSONObject(cinemasString);
        parseHeader(jsonObject, cinemas.head);
        if ("0".equals(cinemas.head.code)) {
            JSONArray cinemasJSONArray = jsonObject.getJSONObject("body").getJSONArray("cinemas");
            for (int i = 0; i < cinemasJSONArray.length(); i++) {
                JSONObject cinemaJsonObject = cinemasJSONArray.getJSONObject(i);
                Cinema cinemaInfo = new Cinema();
                cinemaInfo.cinemaNo = cinemaJsonObject.getString("cinemaNo");
                cinemaInfo.cinemaName = cinemaJsonObject.getString("cinemaName");
                // sellFlag fills saleType as an integer.
                cinemaInfo.saleType = cinemaJsonObject.getInt("sellFlag");
                if (cinemaJsonObject.has("lowestPrice")) {
                    // lowestPrice is optional and read with getInt, so a fractional price such as
                    // 29.9 is stored as 29.
                    cinemaInfo.minPrice = cinemaJsonObject.getInt("lowestPrice");
                }
                // remainCount fills remainSchedule and screenDate fills screenDate. Both are
                // optional.
                if (cinemaJsonObject.has("remainCount")) {
                    cinemaInfo.remainSchedule = cinemaJsonObject.getInt("remainCount");
                }
                if (cinemaJsonObject.has("screenDate")) {
                    cinemaInfo.screenDate = cinemaJsonObject.getString("screenDate");
                }
                // areaNo and areaName are required for every cinema.
                cinemaInfo.areaNo = cinemaJsonObject.getString("areaNo");
                cinemaInfo.areaName = cinemaJsonObject.getString("areaName");

                // latlng is required and holds "latitude,longitude". For example "31.23,121.47"
                // gives latitude "31.23" and longitude "121.47". A value without a comma sets both
                // to empty strings, and parts after a second comma are ignored.
                String latLngString = cinemaJsonObject.getString("latlng");
                if (latLngString.contains(",")) {
                    String[] latlnPair = latLngString.split(",");
                    cinemaInfo.latitude = latlnPair[0];
                    cinemaInfo.longitude = latlnPair[1];
                } else {
                    cinemaInfo.latitude = "";
                    cinemaInfo.longitude = "";
                }
                // The server key "score" fills rating, narrowed to float.
                cinemaInfo.rating = (float) cinemaJsonObject.getDouble("score");
                // address is optional and keeps Cinema's default when absent.
                if (cinemaJsonObject.has("address")) {
                    cinemaInfo.address = cinemaJsonObject.getString("address");
                }
                cinemas.cinemas.add(cinemaInfo);
            }
        }
    }

    public QueryOrderDetailAndVoucherInfo queryOrderDetailAndVoucher(String userId, String orderNo)
            throws JSONException {
        // Fetches the voucher attached to one order. Unlike queryVouchers, exOrderNo and ticketNo
        // are required here, no range is read, and no syncTime is set.
        QueryOrderDetailAndVoucherInfo queryOrderDetailAndVoucherInfo = new QueryOrderDetailAndVoucherInfo();
        // userId and orderNo are passed as strings, unlike the int userId that queryOrderDetail
        // takes.
        String vouchersString = requestBuilder.queryVoucherDetailByOrderNo(userId, orderNo);
        JSONObject jsonObject = new JSONObject(vouchersString);
        parseHeader(jsonObject, queryOrderDetailAndVoucherInfo.head);
        if ("0".equals(queryOrderDetailAndVoucherInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            queryOrderDetailAndVoucherInfo.voucherNo = bodyJsonObject.getString("voucherNo");
            queryOrderDetailAndVoucherInfo.voucherName = bodyJsonObject.getString("voucherName");
            queryOrderDetailAndVoucherInfo.voucherType = bodyJsonObject.getInt("voucherType");
            queryOrderDetailAndVoucherInfo.status = bodyJsonObject.getInt("status");
            queryOrderDetailAndVoucherInfo.validDate = bodyJsonObject.getString("validDate");
            queryOrderDetailAndVoucherInfo.barcodeUrl = bodyJsonObject.getString("barcodeUrl");
            queryOrderDetailAndVoucherInfo.hasPwd = bodyJsonObject.getBoolean("hasPwd");
            queryOrderDetailAndVoucherInfo.vender = bodyJsonObject.getString("vender");
            queryOrderDetailAndVoucherInfo.voucherContent = bodyJsonObject.getString("voucherContent");
            queryOrderDetailAndVoucherInfo.smsContent = bodyJsonObject.getString("smsContent");
            queryOrderDetailAndVoucherInfo.filmName = bodyJsonObject.getString("filmName");
            queryOrderDetailAndVoucherInfo.showType = bodyJsonObject.getString("showType");
            queryOrderDetailAndVoucherInfo.hallName = bodyJsonObject.getString("hallName");
            queryOrderDetailAndVoucherInfo.seatNo = bodyJsonObject.getString("seatNo");
            queryOrderDetailAndVoucherInfo.showTime = bodyJsonObject.getString("showTime");
            queryOrderDetailAndVoucherInfo.createTime = bodyJsonObject.getString("createTime");
            queryOrderDetailAndVoucherInfo.num = bodyJsonObject.getInt("num");
            queryOrderDetailAndVoucherInfo.leftNum = bodyJsonObject.getInt("leftNum");
            queryOrderDetailAndVoucherInfo.exOrderNo = bodyJsonObject.getString("exOrderNo");
            queryOrderDetailAndVoucherInfo.ticketNo = bodyJsonObject.getString("ticketNo");
            queryOrderDetailAndVoucherInfo.cinemaName = bodyJsonObject.getString("cinemaName");
            // OrderNo and producttype are read with the same unusual casing as in queryVouchers.
            queryOrderDetailAndVoucherInfo.orderNo = bodyJsonObject.getString("OrderNo");
            queryOrderDetailAndVoucherInfo.productType = bodyJsonObject.getInt("producttype");
        }
        return queryOrderDetailAndVoucherInfo;
    }

    public ReviewListResponse queryCinemasByArea(String areaNo, String filmNo) throws JSONException {
        // Sends areaNo and filmNo to getCinemas and parses the reply with parseCinemas, the same
        // parser the cache path uses.
        ReviewListResponse cinemasByArea = new ReviewListResponse();
        parseCinemas(cinemasByArea,
                requestBuilder.getCinemas(areaNo, filmNo));
        return cinemasByArea;
    }

    public ScheduleResponse queryProvinceCinemas(String userId) throws JSONException {
        // Fetches the member-card area list for userId and parses it with parseProvinces.
        ScheduleResponse cinemaAddressRespond = new ScheduleResponse();
        parseProvinces(cinemaAddressRespond, requestBuilder.queryMemberCardAreas(userId));
        return cinemaAddressRespond;
    }

    public SeatInfo register(int mode, String mobile, String username, String password,
            String verifyCode, String nickName, String email, int imageNo, String imageData,
            int sex, String birthday) throws IOException, JSONException {
        // Registers a user, passing every argument, imageData included, unchanged. On "0" the
        // result holds the new userId, isMobileValid and nickName.
        SeatInfo isMobileValidRespond = new SeatInfo();
        String getByNameString = requestBuilder.register(mode, mobile, username, password,
                verifyCode, nickName, email, imageNo, imageData, sex, birthday);

        JSONObject jsonObject = new JSONObject(getByNameString);
        parseHeader(jsonObject, isMobileValidRespond.head);

        if ("0".equals(isMobileValidRespond.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            isMobileValidRespond.userId = bodyJsonObject.getInt("userId");
            // isMobileValid is read as an int; its values are not interpreted here.
            isMobileValidRespond.isMobileValid = bodyJsonObject.getInt("isMobileValid");
            // nickName is read with optString, so a missing key gives an empty string instead of
            // throwing. It is the only optional key in this response.
            isMobileValidRespond.nickName = bodyJsonObject.optString("nickName");
        }

        return isMobileValidRespond;
    }

    public ActorListResponse queryCityCinemasFromCache() throws JSONException {
        // Reads the cached area list from the "cityList" file and parses it with parseAreas,
        // exactly as queryAreas parses a live reply. The cached text must therefore include the
        // head and must use the same body shape.
        ActorListResponse cityCinemas = new ActorListResponse();
        parseAreas(cityCinemas, AppStorage.readCacheFile("cityList", "cityData"));
        return cityCinemas;
    }

    public PriceInfo submitReview(int userId, int reviewType, String itemNo, String title,
            String content, float score) throws JSONException {
        // Sends a review with its score. On "0" the server returns the review type and the average
        // score after this review.
        PriceInfo reviewScoreInfo = new PriceInfo();
        String submitReviewString = requestBuilder.submitReview(userId, reviewType, itemNo, title,
                content, score);
        JSONObject jsonObject = new JSONObject(submitReviewString);

        parseHeader(jsonObject, reviewScoreInfo.head);

        if ("0".equals(reviewScoreInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");

            reviewScoreInfo.reviewType = bodyJsonObject.getInt("reviewType");
            // avScore is narrowed from double to float.
            reviewScoreInfo.avScore = (float) bodyJsonObject.getDouble("avScore");
        }
        return reviewScoreInfo;
    }

    public RechargeInfo queryRechargeOrderDetail(String userId, String orderNo) throws JSONException {
        // Fetches one recharge order by its number. On "0" it fills order number, amount, time and
        // status.
        RechargeInfo rechargeOrder = new RechargeInfo();
        String rechargeOrderString = requestBuilder.queryRechargeOrderDetail(userId, orderNo);

        JSONObject jsonObject = new JSONObject(rechargeOrderString);
        parseHeader(jsonObject, rechargeOrder.head);

        if ("0".equals(rechargeOrder.head.code)) {

            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");

            // Recharge keys start with capital letters: OrderNo, OrderMoney, OrderTime and Status.
            rechargeOrder.orderNo = bodyJsonObject.getString("OrderNo");
            // OrderMoney is read with getInt, so an amount such as 50.5 is stored as 50.
            rechargeOrder.orderMoney = bodyJsonObject.getInt("OrderMoney");
            rechargeOrder.orderTime = bodyJsonObject.getString("OrderTime");
            rechargeOrder.status = bodyJsonObject.getInt("Status");

        }
        return rechargeOrder;
    }

    public ChannelInfo queryBalance(String cinemaNo, String userId, String cardNo, String cardPwd)
            throws JSONException {
        // Asks for a member card's balance using cinema, user, card number and password.
        ChannelInfo queryBalance = new ChannelInfo();
        String queryBalanceString = requestBuilder.queryMemberCardBalance(cinemaNo, userId,
                cardNo, cardPwd);

        JSONObject jsonObject = new JSONObject(queryBalanceString);
        parseHeader(jsonObject, queryBalance.head);

        if ("0".equals(queryBalance.head.code)) {

            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");

            // Balance is kept as the string the server sent and is not parsed into a number here.
            queryBalance.balance = bodyJsonObject.getString("Balance");
        }
        return queryBalance;
    }

    public Object addAlipassVoucherInfo(String orderNo, String userId, String aliUserId, String aliTradeNo,
            String sign) throws JSONException {
        // Only the head is parsed. The return type is Object, so a caller must cast to Pagination
        // to read code and message.
        Pagination result = new Pagination();
        String resultString = requestBuilder.addAlipassVoucherInfo(orderNo, userId, aliUserId,
                aliTradeNo, sign);
        JSONObject jsonObject = new JSONObject(resultString);
        parseHeader(jsonObject, result);
        return result;
    }

    public FilmCommentResponse queryTickets(String cinemaNo) throws JSONException {
        // Lists the common tickets sold at a cinema, appending each to queryTickets.tickets, which
        // is not created here.
        FilmCommentResponse queryTickets = new FilmCommentResponse();
        String queryTicketsString = requestBuilder.queryCommTickets(cinemaNo);

        JSONObject jsonObject = new JSONObject(queryTicketsString);
        parseHeader(jsonObject, queryTickets.head);

        if ("0".equals(queryTickets.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            JSONArray ticketInfoJSONArray = bodyJsonObject.getJSONArray("tickets");

            for (int j = 0; j < ticketInfoJSONArray.length(); j++) {
                JSONObject ticketInfoJSONObject = ticketInfoJSONArray.getJSONObject(j);
                FilmExtendInfo ticketInfo = new FilmExtendInfo();
                // ticketNo, ticketName, ticketType, price, validType, validDate, range and memo
                // are all required for each ticket.
                ticketInfo.ticketNo = ticketInfoJSONObject.getString("ticketNo");
                ticketInfo.ticketName = ticketInfoJSONObject.getString("ticketName");
                ticketInfo.ticketType = ticketInfoJSONObject.getInt("ticketType");
                ticketInfo.price = (float) ticketInfoJSONObject.getDouble("price");
                ticketInfo.validType = ticketInfoJSONObject.getInt("validType");
                ticketInfo.validDate = ticketInfoJSONObject.getString("validDate");
                // range is required here, unlike in queryVouchers, and is split the same way.
                // "1,2,3" adds three entries, and a string made only of commas is added whole.
                // Entries go to rangeList, which is not created here.
                ticketInfo.range = ticketInfoJSONObject.getString("range");
                String[] range = ticketInfo.range.split(",");
                if (range.length == 0) {
                    ticketInfo.rangeList.add(ticketInfo.range);
                } else {
                    for (int k = 0; k < range.length; k++) {
                        ticketInfo.rangeList.add(range[k]);
                    }
                }
                ticketInfo.memo = ticketInfoJSONObject.getString("memo");

                queryTickets.tickets.add(ticketInfo);
            }

        }
        return queryTickets;
    }

    public Pagination bindMobile(int userId, String mobile) throws IOException, JSONException {
        // Binds a mobile number to the user. Only the head carries the result.
        Pagination result = new Pagination();
        String resultString = requestBuilder.bindMobile(userId, mobile);
        JSONObject jsonObject = new JSONObject(resultString);
        parseHeader(jsonObject, result);

        return result;
    }

    public BindCardResult bindMemberCard(String cardNo, String cardPwd, String cinemaNo, String identityNumber,
            String userId, String sign) throws JSONException {
        // Binds a member card. On "0" the card details come back under capitalised keys, some of
        // them with different field names.
        BindCardResult loginDetailInfo = new BindCardResult();
        String bindMemberCardString = requestBuilder.bindMemberCard(cardNo, cardPwd, cinemaNo, identityNumber,
                userId, sign);
        JSONObject jsonObject = new JSONObject(bindMemberCardString);
        parseHeader(jsonObject, loginDetailInfo.head);

        if ("0".equals(loginDetailInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");

            loginDetailInfo.cardNo = bodyJsonObject.getString("CardNo");
            loginDetailInfo.cardLevel = bodyJsonObject.getString("CardLevel");
            loginDetailInfo.cardLevelName = bodyJsonObject.getString("CardLevelName");
            loginDetailInfo.cinemaName = bodyJsonObject.getString("CinemaName");
            // UseStatus fills status and PassTime fills expireDate. Score is read with getInt into
            // score.
            loginDetailInfo.status = bodyJsonObject.getInt("UseStatus");
            loginDetailInfo.expireDate = bodyJsonObject.getString("PassTime");
            loginDetailInfo.score = bodyJsonObject.getInt("Score");
            loginDetailInfo.identityNo = bodyJsonObject.getString("IdentityCard");
            loginDetailInfo.mobile = bodyJsonObject.getString("MobileNo");
            loginDetailInfo.email = bodyJsonObject.getString("Email");
            loginDetailInfo.cardProvinceNo = bodyJsonObject.getString("CardProvinceNo");
            loginDetailInfo.cardProvinceName = bodyJsonObject.getString("CardProvinceName");
            // CardCityNo fills cityNo, while the neighbouring card fields keep their card prefix.
            loginDetailInfo.cityNo = bodyJsonObject.getString("CardCityNo");
            loginDetailInfo.cardCityName = bodyJsonObject.getString("CardCityName");
            loginDetailInfo.cinemaNo = bodyJsonObject.getString("CinemaNo");

        }
        return loginDetailInfo;
    }

    public Pagination checkOrder(int userId, String hallNo, String orderNo, float orderPrice,
            float payment, int sendType, String payChannelNo, String bankSerialNum) throws JSONException {
        // Confirms an order with its payment details. The head is parsed straight from the
        // response string, and no body is read.
        Pagination result = new Pagination();
        String resultString = requestBuilder.checkOrder(userId, hallNo, orderNo, orderPrice, payment,
                sendType, payChannelNo, bankSerialNum);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public Pagination updateUserProfile(int userId, String nickName, String email, int imageNo,
            String imageData, int sex, String birthday) throws IOException, JSONException {
        // Updates the profile with all arguments passed unchanged. Only the head is parsed.
        Pagination result = new Pagination();
        String resultString = requestBuilder.modifyUserInfo(userId, nickName, email, imageNo,
                imageData, sex, birthday);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public Pagination modifyPassword(int mode, String mobile, String code, int userId,
            String oldPwd, String newPwd) throws IOException, JSONException {
        // Changes or resets a password depending on mode, passing every argument through
        // unchanged. Only the head is parsed.
        Pagination result = new Pagination();
        String resultString = requestBuilder.updatePassword(mode, mobile, code, userId,
                oldPwd, newPwd);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public CinemaListResponse querySeatMap(String cinemaNo, String hallNo, String showNo)
            throws JSONException {
        // Builds a three-level seat map of sections, rows in each section and seats in each row.
        // Every level gets a fresh list, so the result describes only this hall and show.
        CinemaListResponse seatMap = new CinemaListResponse();
        String seatMapString = requestBuilder.querySeatMap(cinemaNo, hallNo, showNo);
        JSONObject jsonObject = new JSONObject(seatMapString);
        parseHeader(jsonObject, seatMap.head);
        if ("0".equals(seatMap.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            // hallName and the "sections" array are required. An empty sections array produces a
            // map with no areas.
            seatMap.hallName = bodyJsonObject.getString("hallName");
            seatMap.seatAreas = new ArrayList<>();
            JSONArray sectionsJSONArray = bodyJsonObject.getJSONArray("sections");
            for (int i = 0; i < sectionsJSONArray.length(); i++) {
                CityInfo section = new CityInfo();
                JSONObject sectionJSONObject = sectionsJSONArray.getJSONObject(i);
                // sectionNo and sectionName are required for each section, as are the rows array
                // in every section and the columns array in every row.
                section.sectionNo = sectionJSONObject.getString("sectionNo");
                section.sectionName = sectionJSONObject.getString("sectionName");
                JSONArray rowsJSONArray = sectionJSONObject.getJSONArray("rows");
                section.shares = new ArrayList<>();
                for (int j = 0; j < rowsJSONArray.length(); j++) {
                    ShareInfo row = new ShareInfo();
                    JSONObject rowJSONObject = rowsJSONArray.getJSONObject(j);
                    // rowNo fills rowNo and rowName fills title.
                    row.rowNo = rowJSONObject.getString("rowNo");
                    row.title = rowJSONObject.getString("rowName");
                    row.coupons = new ArrayList<>();
                    JSONArray columnsJSONArray = rowJSONObject.getJSONArray("columns");
                    for (int k = 0; k < columnsJSONArray.length(); k++) {
                        JSONObject columnJSONObject = columnsJSONArray.getJSONObject(k);
                        CouponInfo seat = new CouponInfo();
                        // colNo becomes the seat's columnNo, and colName further down becomes its
                        // label.
                        seat.columnNo = columnJSONObject.getString("colNo");
                        // Each seat copies its row and section numbers, so a single CouponInfo
                        // identifies its position without the enclosing ShareInfo or CityInfo.
                        seat.rowNo = row.rowNo;
                        seat.areaNo = section.sectionNo;
                        seat.label = columnJSONObject.getString("colName");
                        // type is required for every seat and decides whether status is read. Type
                        // 0 gets status -1 without any lookup, while type 1 requires a "status"
                        // key and throws without it.
                        seat.seatType = columnJSONObject.getInt("type");
                        // type 0 has no status on the server side
                        seat.status = seat.seatType == 0 ? -1 : columnJSONObject.getInt("status");
                        row.coupons.add(seat);
                    }
                    section.shares.add(row);
                }
                seatMap.seatAreas.add(section);
            }
        }
        return seatMap;
    }

    public ShowtimeInfo createOrder(int userId, String mobile, int sendType, int orderType,
            String actNo, String cinemaNo, String areaNo, String filmNo, String showNo,
            String hallNo, float price, List seats) throws JSONException {
        // Creates a seat ticket order, passing all arguments unchanged, with seats as a raw List.
        // On "0" it reads the order number, time, price, the goods flag and the sign.
        ShowtimeInfo orderResponse = new ShowtimeInfo();
        String orderString = requestBuilder.createSeatTicketOrder(userId, mobile, sendType, orderType, actNo,
                cinemaNo, areaNo, filmNo, showNo, hallNo, price, seats);
        JSONObject jsonObject = new JSONObject(orderString);
        parseHeader(jsonObject, orderResponse.head);
        if ("0".equals(orderResponse.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            orderResponse.orderNo = bodyJsonObject.getString("orderNo");
            orderResponse.orderTime = bodyJsonObject.getString("orderTime");
            // orderPrice is narrowed to float.
            orderResponse.orderPrice = (float) bodyJsonObject.getDouble("orderPrice");
            // hasGoods is required and must be a boolean.
            orderResponse.hasGoods = bodyJsonObject.getBoolean("hasGoods");
            // goods is read only when hasGoods is true. Otherwise it keeps the value ShowtimeInfo
            // was constructed with, so callers should branch on hasGoods first.
            if (orderResponse.hasGoods) {
                JSONArray goodsJSONArray = bodyJsonObject.getJSONArray("goods");
                orderResponse.goodsList = new ArrayList<>();
                for (int i = 0; i < goodsJSONArray.length(); i++) {
                    JSONObject goodsJSONObject = goodsJSONArray.getJSONObject(i);
                    PosterInfo goods = new PosterInfo();
                    goods.goodsNo = goodsJSONObject.getString("goodsNo");
                    goods.name = goodsJSONObject.getString("goodsName");
                    goods.imageUrl = goodsJSONObject.getString("imageUrl");
                    goods.price = (float) goodsJSONObject.getDouble("price");
                    goods.priceForShow = (float) goodsJSONObject.getDouble("priceForShow");
                    orderResponse.goodsList.add(goods);
                }
            }
            // areaNo is optional; when absent, it keeps the value ShowtimeInfo was constructed
            // with.
            if (bodyJsonObject.has("areaNo")) {
                orderResponse.areaNo = bodyJsonObject.getString("areaNo");
            }
            // sign is required even though areaNo just before it is optional, so a missing sign
            // fails the whole order result.
            orderResponse.sign = bodyJsonObject.getString("sign");
        }
        return orderResponse;
    }

    public PagedListResponse queryActivities(int numPerPage, int pageIdx, String areaNo)
            throws JSONException {
        // Fetches one page of activities for an area. items is replaced on success, and pageCount
        // and pageIdx come from the server.
        PagedListResponse activities = new PagedListResponse();
        String activitiesString = requestBuilder.queryActivities(numPerPage, pageIdx, areaNo);
        JSONObject jsonObject = new JSONObject(activitiesString);
        parseHeader(jsonObject, activities.head);
        if ("0".equals(activities.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            activities.totalPages = bodyJsonObject.getInt("pageCount");
            activities.pageIndex = bodyJsonObject.getInt("pageIdx");
            activities.items = new ArrayList<>();
            JSONArray activitiesJSONArray = bodyJsonObject.getJSONArray("activities");
            for (int i = 0; i < activitiesJSONArray.length(); i++) {
                MovieBase activity = new MovieBase();
                JSONObject activityJSONObject = activitiesJSONArray.getJSONObject(i);
                activity.actNo = activityJSONObject.getString("actNo");
                activity.title = activityJSONObject.getString("title");
                // type, goodsType and status are required integers, copied without interpretation.
                activity.type = activityJSONObject.getInt("type");
                activity.imageUrl = activityJSONObject.getString("imageUrl");
                // dateRange is kept as a single string in activityTime, not split into start and
                // end.
                activity.activityTime = activityJSONObject.getString("dateRange");
                activity.goodsType = activityJSONObject.getInt("goodsType");
                activity.status = activityJSONObject.getInt("status");
                activities.items.add(activity);
            }
        }
        return activities;
    }

    public CouponListResponse queryAdverts(String syncTime, int imageSizeType) throws JSONException {
        // Passes syncTime and imageSizeType to the server and parses the reply with parseAdverts,
        // the same parser used for the cache.
        CouponListResponse adverts = new CouponListResponse();
        parseAdverts(adverts, requestBuilder.queryAdverts(syncTime, imageSizeType));
        return adverts;
    }

    public OrderResponse memberCardPay(String cardNo, String cinemaNo, String cardPwd,
            String userId, String orderNo, String cinemaLineType, String mobileNumber, String orderMoney,
            String realPayMoney, String tradeCharge, String sendType, String sign)
            throws JSONException {
        // Pays an order with a member card; every argument, including the amounts, is sent as a
        // string. On "0" the capitalised body keys fill the order and voucher fields.
        OrderResponse voucherResult = new OrderResponse();
        String voucherResultString = requestBuilder.memberCardPay(cardNo, cinemaNo, cardPwd, userId,
                orderNo, cinemaLineType, mobileNumber, orderMoney, realPayMoney, tradeCharge, sendType, sign);
        JSONObject jsonObject = new JSONObject(voucherResultString);
        parseHeader(jsonObject, voucherResult.head);
        if ("0".equals(voucherResult.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            voucherResult.orderNo = bodyJsonObject.getString("OrderNo");
            voucherResult.exOrderNo = bodyJsonObject.getString("ExOrderNo");
            voucherResult.ticketNo = bodyJsonObject.getString("TicketNo");
            voucherResult.voucherId = bodyJsonObject.getString("VoucherID");
            // VoucherErrCode and VoucherDesc are copied as strings only. This method does not
            // check them, and only the head code decides success.
            voucherResult.voucherErrCode = bodyJsonObject.getString("VoucherErrCode");
            voucherResult.voucherDesc = bodyJsonObject.getString("VoucherDesc");
            // The key is read exactly as "BarCodeImgarUrl". It fills barCodeImageUrl, so the key
            // and field names differ.
            voucherResult.barCodeImageUrl = bodyJsonObject.getString("BarCodeImgarUrl");
        }
        return voucherResult;
    }

    public PaymentInfo createGoodsOrder(int userId, String mobile, String sendType,
            int orderType, String actNo, String cinemaNo, String areaNo, String ticketNo, int ticketType,
            float price, int count) throws JSONException {
        // Creates an order for common tickets. Even on "0" the order fields are filled only when
        // the body contains orderNo.
        PaymentInfo goodsOrder = new PaymentInfo();
        String goodsOrderString = requestBuilder.createCommTicketOrder(userId, mobile, sendType, orderType,
                actNo, cinemaNo, areaNo, ticketNo, ticketType, price, count);
        JSONObject jsonObject = new JSONObject(goodsOrderString);
        parseHeader(jsonObject, goodsOrder.head);
        if ("0".equals(goodsOrder.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            // When orderNo is missing, none of the four fields are read, even if some are present.
            // When it is present, orderTime, orderPrice and sign become required too.
            if (bodyJsonObject.has("orderNo")) {
                goodsOrder.orderNo = bodyJsonObject.getString("orderNo");
                goodsOrder.orderTime = bodyJsonObject.getString("orderTime");
                goodsOrder.orderPrice = (float) bodyJsonObject.getDouble("orderPrice");
                goodsOrder.sign = bodyJsonObject.getString("sign");
            }
        }
        return goodsOrder;
    }

    public AppConfig createCardOrder(String userId, String mobilePhone, int sendType,
            String seqNo, String singlePrice, String seats, String cityNo, String sign)
            throws JSONException {
        // Creates an order for the given seats. On "0" it reads the order fields, and reads the
        // matching member cards only when IsUsableCard equals AppConfig.USABLE_CARD.
        AppConfig cardOrder = new AppConfig();
        String cardOrderString = requestBuilder.createOrderWithSeat(userId, mobilePhone, sendType, seqNo,
                singlePrice, seats, cityNo, sign);
        JSONObject jsonObject = new JSONObject(cardOrderString);
        parseHeader(jsonObject, cardOrder.head);
        if ("0".equals(cardOrder.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            cardOrder.orderNo = bodyJsonObject.getString("OrderNo");
            cardOrder.orderTime = bodyJsonObject.getString("OrderTime");
            cardOrder.exOrderNo = bodyJsonObject.getString("ExOrderNo");
            cardOrder.orderPrice = (float) bodyJsonObject.getDouble("OrderPrice");
            // IsUsableCard is required. Any value other than USABLE_CARD skips the Cards array
            // entirely, so the array may then be absent.
            cardOrder.isUsableCard = bodyJsonObject.getInt("IsUsableCard");
            if (cardOrder.isUsableCard == AppConfig.USABLE_CARD) {
                JSONArray cardsJSONArray = bodyJsonObject.getJSONArray("Cards");
                // Each card entry is appended to cardList, which is not created here.
                for (int i = 0; i < cardsJSONArray.length(); i++) {
                    GeoPoint cardPrice = new GeoPoint();
                    JSONObject cardJSONObject = cardsJSONArray.getJSONObject(i);
                    cardPrice.cardNo = cardJSONObject.getString("CardNo");
                    cardPrice.cinemaNo = cardJSONObject.getString("CinemaNo");
                    cardPrice.cardType = cardJSONObject.getString("CardType");
                    // MemberPrice and SaveMoney are narrowed to float. For example 35.0 and 5.0
                    // keep their values.
                    cardPrice.memberPrice = (float) cardJSONObject.getDouble("MemberPrice");
                    cardPrice.saveMoney = (float) cardJSONObject.getDouble("SaveMoney");
                    cardPrice.mobilePhone = cardJSONObject.getString("MobilePhone");
                    cardOrder.cardList.add(cardPrice);
                }
            }
        }
        return cardOrder;
    }

    public TicketListResponse queryFilms(int imageSizeType) throws JSONException {
        // Sends imageSizeType to the server and parses the reply with parseFilms.
        TicketListResponse films = new TicketListResponse();
        parseFilms(films, requestBuilder.queryFilms(imageSizeType));
        return films;
    }

    public TicketListResponse queryFilmsByCity(String areaNo, int imageSizeType, String cinemaNo)
            throws JSONException {
        // Same parsing as queryFilms, but the request is filtered by area and cinemaNo.
        TicketListResponse films = new TicketListResponse();
        parseFilms(films, requestBuilder.getHotFilms(areaNo, imageSizeType, cinemaNo));
        return films;
    }

    public ServiceInfo payRechargeOrder(String cardNo, String cardPwd, String cinemaNo,
            String userId, String cityNo, String mobileNumber, float rechargeMoney, String remark,
            String payOrganizationNo, String payChannelNo, String sign) throws JSONException {
        // Recharges a member card and starts payment for it. The result uses the same ServiceInfo
        // shape as payOrder and also carries orderNo.
        ServiceInfo serviceInfo = new ServiceInfo();
        String payOrderString = requestBuilder.rechargeMemberCard(cardNo, cardPwd, cinemaNo,
                userId, cityNo, mobileNumber, rechargeMoney, remark, payOrganizationNo, payChannelNo, sign);
        JSONObject jsonObject = new JSONObject(payOrderString);
        parseHeader(jsonObject, serviceInfo.head);
        if ("0".equals(serviceInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            serviceInfo.payOrderNo = bodyJsonObject.getString("payOrderNo");
            serviceInfo.orderNo = bodyJsonObject.getString("orderNo");
            // payment is read as a float, as in payOrder, so a fractional payment keeps its
            // fraction.
            serviceInfo.payment = (float) bodyJsonObject.getDouble("payment");
            serviceInfo.bankNo = bodyJsonObject.getString("bankNo");
            // As in payOrder, only the first bank entry is kept, and an empty "bank" array throws.
            serviceInfo.json = bodyJsonObject.getJSONArray("bank").getJSONObject(0);
            serviceInfo.sign = bodyJsonObject.getString("sign");
        }
        return serviceInfo;
    }

    public CommentPage queryFilmReviews(String filmNo, int numPerPage, int pageIdx)
            throws JSONException {
        // Fetches one page of reviews for filmNo, parsed by the same parser as cinema reviews.
        CommentPage reviews = new CommentPage();
        parseReviews(reviews, requestBuilder.queryFilmReviews(filmNo, numPerPage, pageIdx));
        return reviews;
    }

    // 解析城市区域列表
    public void parseAreas(ActorListResponse areas, String areasString) throws JSONException {
        // Parses a flat area list, links each area to its children by matching parentAreaNo
        // against areaNo, then removes areas that have no children. With P as a top-level area and
        // C1, C2 naming P as parent, P gets [C1, C2], and C1 and C2 are removed from cities, so
        // they remain reachable only through P.
        int index = 0;
        JSONObject jsonObject = new JSONObject(areasString);
        parseHeader(jsonObject, areas.head);
        if ("0".equals(areas.head.code)) {
            // Areas are appended to areas.cities before linking, so the caller must pass a fresh
            // response or older areas take part in the linking too.
            JSONArray areasJSONArray = jsonObject.getJSONObject("body").getJSONArray("areas");
            for (int i = 0; i < areasJSONArray.length(); i++) {
                TicketDetail area = new TicketDetail();
                JSONObject areaJSONObject = areasJSONArray.getJSONObject(i);
                // areaNo, areaName, areaLevel and pAreaNo are required for every area. pAreaNo
                // fills parentAreaNo.
                area.areaNo = areaJSONObject.getString("areaNo");
                area.name = areaJSONObject.getString("areaName");
                // areaLevel is stored but plays no part in the linking below; parent numbers alone
                // decide the tree.
                area.areaLevel = areaJSONObject.getInt("areaLevel");
                area.parentAreaNo = areaJSONObject.getString("pAreaNo");
                // isSellTicket is optional, so sellTicket keeps TicketDetail's default when it is
                // missing.
                if (areaJSONObject.has("isSellTicket")) {
                    area.sellTicket = areaJSONObject.getBoolean("isSellTicket");
                }
                areas.cities.add(area);
            }
            // attach each area to its parent
            for (int i = 0; i < areas.cities.size(); i++) {
                // Every pair of areas is compared, so n areas take n times n checks. Areas that
                // share an areaNo each collect the same children. An area whose parentAreaNo
                // equals its own areaNo is added to its own child list.
                for (int j = 0; j < areas.cities.size(); j++) {
                    // areaNo here comes from getString, so it is not null and equals can be called
                    // on it directly.
                    if (((TicketDetail) areas.cities.get(i)).areaNo.equals(((TicketDetail) areas.cities.get(j)).parentAreaNo)) {
                        ((TicketDetail) areas.cities.get(i)).childAreaLists.add((TicketDetail) areas.cities.get(j));
                    }
                }
            }
            // keep only the areas that have children
            for (; index < areas.cities.size(); index++) {
                // index is decremented after each removal because the next element moves into the
                // freed slot. For [A, B, P] with A and B childless, A is removed at 0, index goes
                // back to -1 and then to 0, and B is checked next instead of being skipped.
                if (((TicketDetail) areas.cities.get(index)).childAreaLists.size() == 0) {
                    areas.cities.remove(areas.cities.get(index));
                    index--;
                }
            }
        }
    }

    public Pagination unbindMemberCard(String cardNo, String cardPwd, String cinemaNo,
            String identityNumber, String userId, String sign) throws JSONException {
        // Unbinds a member card, passing all arguments unchanged. Only the head is parsed.
        Pagination result = new Pagination();
        String resultString = requestBuilder.unbindMemberCard(cardNo, cardPwd, cinemaNo, identityNumber,
                userId, sign);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public MovieListResponse queryActivityFilms(String actNo, String areaNo, String cinemaNo)
            throws JSONException {
        // Fetches the films in an activity. Each film holds a list of shows, and each element of
        // "shows" wraps one date and one "show" object.
        MovieListResponse filmShows = new MovieListResponse();
        String filmShowsString = requestBuilder.getActivityFilm(actNo, areaNo, cinemaNo);
        JSONObject jsonObject = new JSONObject(filmShowsString);
        parseHeader(jsonObject, filmShows.head);
        if ("0".equals(filmShows.head.code)) {
            JSONArray filmsJSONArray = jsonObject.getJSONObject("body").getJSONArray("films");
            filmShows.items = new ArrayList<>();
            for (int i = 0; i < filmsJSONArray.length(); i++) {
                ActorInfo film = new ActorInfo();
                JSONObject filmJSONObject = filmsJSONArray.getJSONObject(i);
                film.filmNo = filmJSONObject.getString("filmNo");
                // cName fills filmName, and the "shows" array is required for every film.
                film.filmName = filmJSONObject.getString("cName");
                JSONArray showsJSONArray = filmJSONObject.getJSONArray("shows");
                film.shows = new ArrayList<>();
                for (int j = 0; j < showsJSONArray.length(); j++) {
                    ShowTimeInfo showInfo = new ShowTimeInfo();
                    JSONObject dateJSONObject = showsJSONArray.getJSONObject(j);
                    // The date goes through CommonUtils.reformatDate from yyyy-MM-dd to MM-dd, so
                    // only month and day reach showInfo.date.
                    showInfo.date = CommonUtils.reformatDate("yyyy-MM-dd", dateJSONObject.getString("date"), "MM-dd");
                    // Each date entry holds a single "show" object, so every ShowTimeInfo pairs
                    // one date with one show.
                    JSONObject showJSONObject = dateJSONObject.getJSONObject("show");
                    showInfo.showNo = showJSONObject.getString("showNo");
                    showInfo.time = showJSONObject.getString("time");
                    showInfo.showType = showJSONObject.getString("showType");
                    showInfo.hallNo = showJSONObject.getString("hallNo");
                    showInfo.hallName = showJSONObject.getString("hallName");
                    // isCanSell is optional, so canSell keeps ShowTimeInfo's default when it is
                    // missing.
                    if (showJSONObject.has("isCanSell")) {
                        showInfo.canSell = showJSONObject.getBoolean("isCanSell");
                    }
                    // isExtra is required. webUrl is read only when isExtra is true, and then it
                    // must be present.
                    showInfo.extra = showJSONObject.getBoolean("isExtra");
                    if (showInfo.extra) {
                        showInfo.webUrl = showJSONObject.getString("webUrl");
                    }
                    showInfo.price = (float) showJSONObject.getDouble("price");
                    // The key "standard" fills standardPrice. Both prices are narrowed to float.
                    showInfo.standardPrice = (float) showJSONObject.getDouble("standard");
                    showInfo.lang = showJSONObject.getString("lang");
                    // duration is kept as a string here, whereas parseFilms reads the film
                    // duration as an int.
                    showInfo.duration = showJSONObject.getString("duration");
                    film.shows.add(showInfo);
                }
                filmShows.items.add(film);
            }
        }
        return filmShows;
    }

    public ActorListResponse queryAreas() throws JSONException {
        // Fetches the area list from the server and parses it with parseAreas, the same parser
        // queryCityCinemasFromCache uses.
        ActorListResponse areas = new ActorListResponse();
        parseAreas(areas, requestBuilder.queryAreas());
        return areas;
    }

    public CardInfo queryCardInfo(String userId) throws JSONException {
        // Fetches the card bound to userId. IsBind is always read, but the card fields are read
        // only when it equals 1.
        CardInfo cardInfo = new CardInfo();
        String cardInfoString = requestBuilder.queryBindCardInfo(userId);
        JSONObject jsonObject = new JSONObject(cardInfoString);
        parseHeader(jsonObject, cardInfo.head);
        if ("0".equals(cardInfo.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            cardInfo.isBind = bodyJsonObject.getInt("IsBind");
            // Any IsBind value other than 1 leaves every card field at CardInfo's default, and the
            // card keys may then be absent.
            if (cardInfo.isBind == 1) {
                cardInfo.cardNo = bodyJsonObject.getString("CardNo");
                cardInfo.cardLevel = bodyJsonObject.getString("CardLevel");
                cardInfo.cardLevelName = bodyJsonObject.getString("CardLevelName");
                cardInfo.cinemaName = bodyJsonObject.getString("CinemaName");
                cardInfo.cinemaNo = bodyJsonObject.getString("CinemaNo");
                // CardState fills status, Score fills integral and MobileNo fills phone. The keys
                // differ from those in bindMemberCard for the same kind of data.
                cardInfo.status = bodyJsonObject.getInt("CardState");
                cardInfo.cardTime = bodyJsonObject.getString("PassTime");
                cardInfo.integral = bodyJsonObject.getInt("Score");
                cardInfo.identityNo = bodyJsonObject.getString("IdentityCard");
                cardInfo.phone = bodyJsonObject.getString("MobileNo");
                cardInfo.email = bodyJsonObject.getString("Email");
                cardInfo.cardProvinceNo = bodyJsonObject.getString("CardProvinceNo");
                cardInfo.cardProvinceName = bodyJsonObject.getString("CardProvinceName");
                cardInfo.cardCityNo = bodyJsonObject.getString("CardCityNo");
                cardInfo.cityName = bodyJsonObject.getString("CardCityName");
            }
        }
        return cardInfo;
    }

    public CommentPage queryCinemaReviews(String cinemaNo, int numPerPage, int pageIdx)
            throws JSONException {
        // Fetches one page of reviews for cinemaNo through parseReviews, the same parser used for
        // film reviews.
        CommentPage reviews = new CommentPage();
        parseReviews(reviews, requestBuilder.getCinemaReviews(cinemaNo, numPerPage, pageIdx));
        return reviews;
    }

    public Pagination modifyMemberCardPassword(String cardNo, String cinemaNo, String userId,
            String oldCardPwd, String newCardPwd, String sign) throws JSONException {
        // Changes a member card's password. Only the head is parsed.
        Pagination result = new Pagination();
        String resultString = requestBuilder.modifyMemberCardPwd(cardNo, cinemaNo, userId,
                oldCardPwd, newCardPwd, sign);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public SeatMapResponse queryShows(String cinemaNo, String filmNo) throws JSONException {
        // Fetches shows for one film at one cinema. Unlike queryActivityFilms, shows are flat
        // objects, each with its own date, and they are appended to showTimeList, which is not
        // created here.
        SeatMapResponse shows = new SeatMapResponse();
        String showsString = requestBuilder.getShowTime(cinemaNo, filmNo);
        JSONObject jsonObject = new JSONObject(showsString);
        parseHeader(jsonObject, shows.head);
        if ("0".equals(shows.head.code)) {
            JSONArray showsJSONArray = jsonObject.getJSONObject("body").getJSONArray("shows");
            for (int i = 0; i < showsJSONArray.length(); i++) {
                JSONObject showJSONObject = showsJSONArray.getJSONObject(i);
                ShowTimeInfo showInfo = new ShowTimeInfo();
                // showNo, date, time, showType, hallNo and hallName are required on every show.
                showInfo.showNo = showJSONObject.getString("showNo");
                // Same yyyy-MM-dd to MM-dd conversion as in queryActivityFilms, so the year is not
                // kept.
                showInfo.date = CommonUtils.reformatDate("yyyy-MM-dd", showJSONObject.getString("date"), "MM-dd");
                showInfo.time = showJSONObject.getString("time");
                showInfo.showType = showJSONObject.getString("showType");
                showInfo.hallNo = showJSONObject.getString("hallNo");
                showInfo.hallName = showJSONObject.getString("hallName");
                if (showJSONObject.has("isCanSell")) {
                    showInfo.canSell = showJSONObject.getBoolean("isCanSell");
                }
                // As in queryActivityFilms, isExtra is required, and webUrl becomes required only when
                // isExtra is true.
                showInfo.extra = showJSONObject.getBoolean("isExtra");
                if (showInfo.extra) {
                    showInfo.webUrl = showJSONObject.getString("webUrl");
                }
                // price and standard are required and narrowed to float. lang and duration are
                // kept as strings.
                showInfo.price = (float) showJSONObject.getDouble("price");
                showInfo.standardPrice = (float) showJSONObject.getDouble("standard");
                showInfo.lang = showJSONObject.getString("lang");
                showInfo.duration = showJSONObject.getString("duration");
                shows.showTimeList.add(showInfo);
            }
        }
        return shows;
    }

    public TicketListResponse queryFilmsFromCache(String cityNo) throws JSONException {
        // Reads the hot-films cache file for cityNo and parses it with parseFilms, so the cached
        // text needs the full head and body.
        TicketListResponse films = new TicketListResponse();
        parseFilms(films, AppStorage.readCacheFile("HotFilms", cityNo));
        return films;
    }

    public CouponListResponse queryAdvertsFromCache() throws JSONException {
        // Reads the advert cache file and parses it with parseAdverts, exactly as a live advert
        // response is parsed.
        CouponListResponse adverts = new CouponListResponse();
        parseAdverts(adverts, AppStorage.readCacheFile("advertList", "advertData"));
        return adverts;
    }

    public ReviewListResponse queryCinemasFromCache(String cityNo) throws JSONException {
        // Reads the cinema-list cache file for cityNo and parses it with parseCinemas.
        ReviewListResponse cinemas = new ReviewListResponse();
        parseCinemas(cinemas, AppStorage.readCacheFile("CinemaList", cityNo));
        return cinemas;
    }

    public NewsListResponse queryActivityCinemas(String actNo, String areaNo) throws JSONException {
        // Lists the cinemas in an activity for an area. Only cinemaNo and cinemaName are read, so
        // every other Cinema field keeps its default.
        NewsListResponse cinemaNames = new NewsListResponse();
        String cinemaNamesString = requestBuilder.getActivityCinema(actNo, areaNo);
        JSONObject jsonObject = new JSONObject(cinemaNamesString);
        parseHeader(jsonObject, cinemaNames.head);
        if ("0".equals(cinemaNames.head.code)) {
            JSONArray cinemasJSONArray = jsonObject.getJSONObject("body").getJSONArray("cinemas");
            // The cinemas list is replaced on success, so earlier entries are dropped.
            cinemaNames.cinemas = new ArrayList<>();
            for (int i = 0; i < cinemasJSONArray.length(); i++) {
                Cinema cinemaInfo = new Cinema();
                JSONObject cinemaJsonObject = cinemasJSONArray.getJSONObject(i);
                cinemaInfo.cinemaNo = cinemaJsonObject.getString("cinemaNo");
                cinemaInfo.cinemaName = cinemaJsonObject.getString("cinemaName");
                cinemaNames.cinemas.add(cinemaInfo);
            }
        }
        return cinemaNames;
    }

    public CinemaDetail queryCinemaDetail(String cinemaNo) throws JSONException {
        // Fetches one cinema's details. cinemaName, latlng, linkMethod and score are required, and
        // every other key is optional and keeps its default when missing.
        CinemaDetail cinemaDetail = new CinemaDetail();
        String cinemaDetailString = requestBuilder.queryCinemaDetail(cinemaNo);
        JSONObject jsonObject = new JSONObject(cinemaDetailString);
        parseHeader(jsonObject, cinemaDetail.head);
        if ("0".equals(cinemaDetail.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            cinemaDetail.name = bodyJsonObject.getString("cinemaName");
            if (bodyJsonObject.has("hallCount")) {
                cinemaDetail.hallCount = bodyJsonObject.getInt("hallCount");
            }
            if (bodyJsonObject.has("description")) {
                cinemaDetail.description = bodyJsonObject.getString("description");
            }
            if (bodyJsonObject.has("images")) {
                // picUrls is created only when "images" is present. Otherwise it keeps
                // CinemaDetail's default.
                cinemaDetail.picUrls = new ArrayList<>();
                JSONArray imagesJSONArray = bodyJsonObject.getJSONArray("images");
                for (int i = 0; i < imagesJSONArray.length(); i++) {
                    String image = imagesJSONArray.getString(i);
                    cinemaDetail.picUrls.add(image);
                }
            }
            if (bodyJsonObject.has("address")) {
                cinemaDetail.address = bodyJsonObject.getString("address");
            }
            if (bodyJsonObject.has("route")) {
                // The key "route" fills busLine.
                cinemaDetail.busLine = bodyJsonObject.getString("route");
            }
            // latlng is split as in parseCinemas. "31.23,121.47" gives latitude "31.23" and
            // longitude "121.47", and a value without a comma sets both to empty strings.
            String latLngString = bodyJsonObject.getString("latlng");
            if (latLngString.contains(",")) {
                String[] latlnPair = latLngString.split(",");
                cinemaDetail.latitude = latlnPair[0];
                cinemaDetail.longitude = latlnPair[1];
            } else {
                cinemaDetail.latitude = "";
                cinemaDetail.longitude = "";
            }
            if (bodyJsonObject.has("terminalImage")) {
                // terminalImage fills terminalPicUrl and terminalDesc fills terminalAddress. Both
                // are optional.
                cinemaDetail.terminalPicUrl = bodyJsonObject.getString("terminalImage");
            }
            if (bodyJsonObject.has("terminalDesc")) {
                cinemaDetail.terminalAddress = bodyJsonObject.getString("terminalDesc");
            }
            // linkMethod fills phone and score fills grade, narrowed to float.
            cinemaDetail.phone = bodyJsonObject.getString("linkMethod");
            cinemaDetail.grade = (float) bodyJsonObject.getDouble("score");
        }
        return cinemaDetail;
    }

    public Pagination checkVerifyCode(String mobile, String verifyCode) throws IOException, JSONException {
        // Checks a verification code for mobile. Only the head is returned.
        Pagination result = new Pagination();
        String resultString = requestBuilder.checkVerifyCode(mobile, verifyCode);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public Pagination cancelOrder(String orderNo, String sign) throws IOException, JSONException {
        // Cancels an order identified by its number and sign. Only the head is returned.
        Pagination result = new Pagination();
        String resultString = requestBuilder.cancelOrder(orderNo, sign);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public ActivityDetail queryActivityDetail(String actNo) throws JSONException {
        // Fetches one activity with its seat-ticket areas and common ticket types. Both arrays are
        // required, and each result list is replaced on success.
        ActivityDetail activityDetail = new ActivityDetail();
        String activityDetailString = requestBuilder.queryActivityDetail(actNo);
        JSONObject jsonObject = new JSONObject(activityDetailString);
        parseHeader(jsonObject, activityDetail.head);
        if ("0".equals(activityDetail.head.code)) {
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            // actNo is copied from the argument, not read from the body, so it always matches the
            // request.
            activityDetail.actNo = actNo;
            activityDetail.name = bodyJsonObject.getString("title");
            // numOfPeople fills participantCount, leftTime fills remainingTime and description
            // fills activityText, all of them required.
            activityDetail.participantCount = bodyJsonObject.getInt("numOfPeople");
            activityDetail.maxNum = bodyJsonObject.getInt("maxNum");
            activityDetail.type = bodyJsonObject.getInt("type");
            activityDetail.imageUrl = bodyJsonObject.getString("imageUrl");
            activityDetail.activityTime = bodyJsonObject.getString("dateRange");
            activityDetail.goodsType = bodyJsonObject.getInt("goodsType");
            activityDetail.status = bodyJsonObject.getInt("status");
            activityDetail.remainingTime = bodyJsonObject.getString("leftTime");
            activityDetail.activityText = bodyJsonObject.getString("description");
            JSONArray seatTicketJSONArray = bodyJsonObject.getJSONArray("seatTicket");
            activityDetail.seatTickets = new ArrayList<>();
            for (int i = 0; i < seatTicketJSONArray.length(); i++) {
                JSONObject seatTicketJSONObject = seatTicketJSONArray.getJSONObject(i);
                // Each seat-ticket entry is stored as a raw Map with exactly two string keys,
                // "areaNo" and "areaName", rather than as a typed object.
                Map map = new HashMap<>();
                map.put("areaNo", seatTicketJSONObject.getString("areaNo"));
                map.put("areaName", seatTicketJSONObject.getString("areaName"));
                activityDetail.seatTickets.add(map);
            }
            activityDetail.ticketTypes = new ArrayList<>();
            JSONArray commTicketJSONArray = bodyJsonObject.getJSONArray("commTicket");
            for (int i = 0; i < commTicketJSONArray.length(); i++) {
                FilmExtendInfo ticketInfo = new FilmExtendInfo();
                JSONObject ticketInfoJSONObject = commTicketJSONArray.getJSONObject(i);
                ticketInfo.ticketNo = ticketInfoJSONObject.getString("ticketNo");
                ticketInfo.ticketName = ticketInfoJSONObject.getString("ticketName");
                ticketInfo.ticketType = ticketInfoJSONObject.getInt("ticketType");
                ticketInfo.validType = ticketInfoJSONObject.getInt("validType");
                ticketInfo.validDate = ticketInfoJSONObject.getString("validDate");
                ticketInfo.price = (float) ticketInfoJSONObject.getDouble("price");
                // oldPrice is required for each ticket type here, while queryTickets does not read
                // it.
                ticketInfo.oldPrice = (float) ticketInfoJSONObject.getDouble("oldPrice");
                ticketInfo.range = ticketInfoJSONObject.getString("range");
                // range is split on commas as in queryTickets, and entries are appended to
                // rangeList, which is not created here.
                String[] range = ticketInfo.range.split(",");
                if (range.length == 0) {
                    ticketInfo.rangeList.add(ticketInfo.range);
                } else {
                    for (int k = 0; k < range.length; k++) {
                        ticketInfo.rangeList.add(range[k]);
                    }
                }
                ticketInfo.memo = ticketInfoJSONObject.getString("memo");
                // Every ticket type takes the activity's status, so all ticket types of one
                // activity share the same status value.
                ticketInfo.status = activityDetail.status;
                activityDetail.ticketTypes.add(ticketInfo);
            }
        }
        return activityDetail;
    }

    public Pagination resetPassword(String mobile, String email) throws IOException, JSONException {
        // Requests a password reset for mobile and email. Only the head is returned.
        Pagination result = new Pagination();
        String resultString = requestBuilder.resetPassword(mobile, email);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public Object submitFeedback(String contact, String content) throws JSONException {
        // Sends feedback and returns only the header, typed as Object, so callers must cast it to
        // read code.
        Pagination result = new Pagination();
        String resultString = requestBuilder.submitFeedback(contact, content);
        parseHeader(new JSONObject(resultString), result);
        return result;
    }

    public BannerInfo queryAlipassId(String orderNo, String userId) throws JSONException {
        // Asks the server to add an order to Alipay passes. On "0" only alipayPassId is read, into
        // detailId.
        BannerInfo alipassResult = new BannerInfo();
        String alipassString = requestBuilder.addToAlipass(orderNo, userId);
        JSONObject jsonObject = new JSONObject(alipassString);
        parseHeader(jsonObject, alipassResult.head);
        if ("0".equals(alipassResult.head.code)) {
            alipassResult.detailId = jsonObject.getJSONObject("body").getString("alipayPassId");
        }
        return alipassResult;
    }

}
