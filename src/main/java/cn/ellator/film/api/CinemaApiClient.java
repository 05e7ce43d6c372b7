/*
 * Builds one JSON request per remote action of the ticketing app and returns the server's reply as
 * raw text, leaving parsing to callers. Most public methods copy their arguments into a JSONObject
 * under the exact key names and casing that action expects, then pick an action name. They pass
 * both to one of two helpers: getNetDataInformation, which encodes the request and returns the
 * reply unchanged, or getNetDataInformationCompressed, which uses a salted encoding and then
 * unpacks the reply. Four order and payment builders compute their own sign field from selected
 * arguments, while other signed actions take a ready-made sign from the caller. Some read actions
 * also write their reply into AppStorage's cache. The class holds no fields, so separate calls
 * share no state here.
 */
package cn.ellator.film.api;

import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.CommonUtils;
import cn.ellator.film.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装网络调用
 */
public class CinemaApiClient implements ApiService{

    /**
     * Sends no parameters, passing a null request object instead of an empty one. Every reply,
     * whatever it contains, is written to the "cityList"/"cityData" cache before it is returned,
     * so that cache always holds the latest fetch.
     */
    @Override
    public String queryAreas() {
        final String actionName = "getAreaList";
        String data =  getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,(JSONObject)null);
        AppStorage.saveCacheFile("cityList", "cityData", data);
        return data;
    }

    /**
     * Sends a one-field request. imageSizeType goes out as given, with no range check here.
     */
    @Override
    public String queryFilms(final int imageSizeType) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imageSizeType", imageSizeType);
        final String actionName = "getComingFilms";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Paging values are sent unchanged. Elsewhere in this class, pageIdx 1 is treated as the first
     * page when deciding what to cache.
     */
    @Override
    public String queryOrders(final int userId,final int numPerPage,final int pageIdx) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("numPerPage", numPerPage);
        jsonObject.put("pageIdx", pageIdx);
        final String actionName = "qryOrders";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * areaNo is put without a null check. With org.json, putting a null value removes the key, so
     * a null areaNo is simply absent from the request.
     */
    @Override
    public String queryActivities(final int numPerPage,final int pageIdx,final String areaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("numPerPage", numPerPage);
        jsonObject.put("pageIdx", pageIdx);
        jsonObject.put("areaNo", areaNo);
        final String actionName = "getActivityList";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Only title is explicitly optional. Because JSONObject.put with a null value drops the key, a
     * null itemNo or content is also left out rather than sent as JSON null. The score float is
     * stored as a number.
     */
    @Override
    public String submitReview(final int userId,final int reviewType, final String itemNo, final String title, final String content, final float score) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("userId", userId);
        jsonObject.put("reviewType", reviewType);
        jsonObject.put("itemNo", itemNo);
        if(title != null)
            jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("score", score);

        final String actionName = "submitReview";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    @Override
    public String queryOrderDetail(final int userId,final String orderNoStr) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("orderNo", orderNoStr);
        final String actionName = "qryOrderDetail";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Places a seat order: every argument goes into the body, the seat list becomes a JSON array,
     * and a sign is added from a subset of the fields. Returns the plain endpoint's reply text.
     */
    @Override
    public String createSeatTicketOrder(final int userId,final String mobile,final int sendType,final int orderType,
                                        final String actNo, final String cinemaNo,final String areaNo,
                                        final String filmNo, final String showNo, final String hallNo,
                                        final float price, final List seats) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("mobile", mobile);
        jsonObject.put("sendType", sendType);
        jsonObject.put("orderType", orderType);
        jsonObject.put("actNo", actNo);
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("filmNo", filmNo);
        jsonObject.put("showNo", showNo);
        jsonObject.put("areaNo", areaNo);
        jsonObject.put("hallNo", hallNo);
        jsonObject.put("price", price);
        // The raw List is wrapped by JSONArray's collection constructor, which converts each
        // element in order. The seats themselves are not part of the signature below.
        jsonObject.put("seats", new JSONArray(seats));

        // request signature: hash of the key fields in a fixed order
        StringBuilder builder = new StringBuilder();
        // The signed text is userId, mobile, sendType, orderType, cinemaNo, filmNo, showNo,
        // hallNo, the formatted price, areaNo, then "a". Note that areaNo comes after price even
        // though it is earlier in the body, and actNo is not signed. For example, 12, "138", 1, 0,
        // "C1", "F2", "S3", "H4", "A5" gives "1213810C1F2S3H4" + formatPrice(price) + "A5a". A
        // null String appends as "null", and any reordering changes the digest.
        builder.append(userId).append(mobile).append(sendType).append(orderType).append(cinemaNo).append(filmNo)
                .append(showNo).append(hallNo).append(CommonUtils.formatPrice(price)).append(areaNo).append("a");
        // Logs the text before hashing, which is useful when matching a digest by hand.
        Logger.debug("Sign","sign==>" + builder.toString());
        // The body carries the raw float price, while the digest covers formatPrice(price). So
        // changing either representation only changes one side.
        jsonObject.put("sign", CommonUtils.md5(builder.toString()));

        final String actionName = "createSeatTicketOrder";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Both amounts go through formatPrice in the body and in the signature, so the signed text
     * matches what is sent. bankNo and extendInfo are sent but not signed. A null extendInfo drops
     * its key.
     */
    @Override
    public String createPayOrder(final int userId,
                                 final String bankNo, final String channelType,
                                 final String orderNo, final float orderPrice,
                                 final float payment, final JSONObject extendInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("bankNo", bankNo);
        jsonObject.put("channelType", channelType);
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("orderPrice", CommonUtils.formatPrice(orderPrice));
        jsonObject.put("payment", CommonUtils.formatPrice(payment));
        jsonObject.put("extendInfo", extendInfo);

        StringBuilder builder = new StringBuilder();
        // The signed text is userId, channelType, orderNo, formatted orderPrice, formatted
        // payment, then "a". For example, userId 7, channelType "W", orderNo "N9" gives "7WN9" +
        // formatPrice(orderPrice) + formatPrice(payment) + "a", which is then passed to md5.
        builder.append(userId).append(channelType).append(orderNo).append(CommonUtils.formatPrice(orderPrice))
                .append(CommonUtils.formatPrice(payment)).append("a");
        String sign = CommonUtils.md5(builder.toString());
        Logger.debug("Sign","sign===>" + builder.toString());
        jsonObject.put("sign", sign);

        final String actionName = "createPayOrder";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * The hallNo argument is what goes out under the "mobile" key, and it is also the second item
     * in the signature. Prices are sent as raw floats but signed in formatPrice form.
     */
    @Override
    public String checkOrder(final int userId,final String hallNo,final String orderNo,
                             final float orderPrice,final float payment, final int sendType,
                             final String payChannelNo, final String bankSerialNum) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("mobile", hallNo);
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("orderPrice", orderPrice);
        jsonObject.put("payment", payment);
        jsonObject.put("sendType", sendType);
        jsonObject.put("payChannelNo", payChannelNo);
        jsonObject.put("bankSerialNum", bankSerialNum);

        StringBuilder builder = new StringBuilder();
        // The signed text is userId, hallNo, orderNo, formatted orderPrice, formatted payment,
        // sendType, payChannelNo, bankSerialNum, then "a". A null payChannelNo or bankSerialNum is
        // missing from the body (put drops it) but appears as "null" in the signed text.
        builder.append(userId).append(hallNo).append(orderNo).append(CommonUtils.formatPrice(orderPrice))
                .append(CommonUtils.formatPrice(payment)).append(sendType).append(payChannelNo)
                .append(bankSerialNum).append("a");
        String sign = CommonUtils.md5(builder.toString());
        Logger.debug("Sign","sign===>" + builder.toString());
        jsonObject.put("sign", sign);

        final String actionName = "checkOrder";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Profile fields other than userId, imageNo and sex are optional and left out when null. The
     * request goes to the compressed endpoint, so decoding failures surface as IOException.
     */
    @Override
    public String modifyUserInfo(final int userId,
                                 final String nickName,final String email,
                                 final int imageNo,final String imageData,
                                 final int sex,final String birthday) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        if(nickName != null) jsonObject.put("nickName", nickName);
        if(email != null) jsonObject.put("email", email);
        // Both branches write a value, so imageNo is always present in the request; -1 is sent
        // when the caller passes -1.
        if(imageNo != -1) jsonObject.put("imageNo", imageNo);
        else jsonObject.put("imageNo", -1);
        // getBytes() without a charset uses the platform default encoding. Those bytes are then
        // Base64-encoded by CommonUtils.
        if(imageData != null)
            jsonObject.put("imageData", CommonUtils.encodeBase64(imageData.getBytes()));
        jsonObject.put("sex", sex);
        if(birthday != null) jsonObject.put("birthday", birthday);

        final String actionName = "modify";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * All six fields are put unconditionally. Any that are null are dropped by put, so which ones
     * each mode needs is left to the caller and the server.
     */
    @Override
    public String updatePassword(final int mode,final String mobile, final String code,
                                 final int userId,final String oldPwd,final String newPwd) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mode", mode);
        jsonObject.put("mobile", mobile);
        jsonObject.put("code", code);
        jsonObject.put("userId", userId);
        jsonObject.put("oldPwd", oldPwd);
        jsonObject.put("newPwd", newPwd);
        final String actionName = "updatePwd";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Only mode 1 with a non-null openId is accepted. Any other input throws before a request is
     * built or sent.
     */
    @Override
    public String thirdPartyLogin(final int mode,final String openId,
                                  final String pwd, final int userType,
                                  final String nickName,final String imgUrl,
                                  final int level, final String levelName,
                                  final int levelStatus,final int sex, final JSONObject extend) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        // The condition reduces to: throw unless mode is 1 and openId is non-null. For example,
        // mode 2 throws whatever openId holds, and mode 1 with a null openId throws. The
        // IOException carries no message.
        if( mode != 1 || (mode == 1 && openId == null)){
            throw new IOException();
        }
        jsonObject.put("mode", mode);
        // The third-party openId is sent under the "userName" key.
        jsonObject.put("userName", openId);
        jsonObject.put("pwd", pwd);
        jsonObject.put("userType", userType);
        jsonObject.put("nickName", nickName);
        jsonObject.put("imgUrl", imgUrl);
        jsonObject.put("level", level);
        jsonObject.put("levelName", levelName);
        jsonObject.put("levelStatus", levelStatus);
        jsonObject.put("sex", sex);
        jsonObject.put("extend", extend);

        final String actionName = "thirdLogin";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Same pattern as the seat order, but for counted tickets. Here sendType is a String, and the
     * count is part of the signature.
     */
    @Override
    public String createCommTicketOrder(final int userId,final String mobile,final String sendType,
                                        final int orderType,final String actNo,final String cinemaNo,final String areaNo,
                                        final String ticketNo,final int ticketType,final float price,final int count) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("mobile", mobile);
        jsonObject.put("sendType", sendType);
        jsonObject.put("orderType", orderType);
        jsonObject.put("actNo", actNo);
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("areaNo", areaNo);
        jsonObject.put("ticketNo", ticketNo);
        jsonObject.put("ticketType", ticketType);
        jsonObject.put("price", price);
        jsonObject.put("count", count);

        StringBuilder builder = new StringBuilder();
        // The signed text is userId, mobile, sendType, orderType, cinemaNo, ticketNo, ticketType,
        // formatted price, count, areaNo, then "a". For example, 5, "139", "1", 2, "C1", "T7", 3,
        // count 4, areaNo "A1" gives "51391 2C1T73" without the space, i.e. "513912C1T73" +
        // formatPrice(price) + "4A1a". actNo is sent but not signed.
        builder.append(userId).append(mobile).append(sendType).append(orderType).append(cinemaNo).append(ticketNo)
                .append(ticketType).append(CommonUtils.formatPrice(price)).append(count).append(areaNo).append("a");
        String sign = CommonUtils.md5(builder.toString());
        Logger.debug("Sign","sign===>" + builder.toString());
        jsonObject.put("sign", sign);

        final String actionName = "createCommTicketOrder";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Checks the arguments required by each mode before sending, and signals missing ones with a
     * bare IOException.
     */
    @Override
    public String login(int mode,String mobile,String username,
                        String password,int userId,String verifyCode) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        // Modes 0 and 1 need mobile; mode 2 needs username, verifyCode and password. Any other
        // mode passes with no checks. The mode value itself is sent unchanged.
        switch (mode){
            case 0:
            case 1:
                if(mobile == null) throw new IOException();
                break;
            case 2:
                if(username == null || verifyCode == null || password == null)
                    throw new IOException();
                break;
            default:
                break;
        }

        // All six fields are put whatever the mode, so values that are null for the chosen mode
        // are simply dropped by put.
        jsonObject.put("mode", mode);
        jsonObject.put("mobile", mobile);
        jsonObject.put("username", username);
        jsonObject.put("verifyCode", verifyCode);
        jsonObject.put("password", password);
        jsonObject.put("userId", userId);

        final String actionName = "login";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Validates arguments by mode, then sends credentials plus the same optional profile fields
     * that modifyUserInfo uses.
     */
    @Override
    public String register(int mode,String mobile,String username,String password,String verifyCode,
                           String nickName,String email,int imageNo,String imageData,
                           int sex,String birthday) throws IOException, JSONException {
        String funcName = "register";

        JSONObject jsonObject = new JSONObject();

        // Mode 0 needs mobile and verifyCode, mode 1 needs only mobile, and mode 2 needs username,
        // verifyCode and password. Other modes are not checked, and every failure is a bare
        // IOException.
        switch (mode){
            case 0:
                if(mobile == null || verifyCode == null)
                    throw new IOException();
                break;
            case 1:
                if(mobile == null) throw new IOException();
                break;
            case 2:
                if(username == null || verifyCode == null || password == null)
                    throw new IOException();
                break;
            default:
                break;
        }

        jsonObject.put("mode", mode);
        jsonObject.put("mobile", mobile);
        jsonObject.put("verifyCode", verifyCode);
        jsonObject.put("username", username);
        jsonObject.put("password", password);

        // Optional profile fields follow the same rules as modifyUserInfo: null values are
        // skipped, imageNo is always present, and imageData is Base64 of its default-charset
        // bytes.
        if(nickName != null) jsonObject.put("nickName", nickName);
        if(email != null) jsonObject.put("email", email);
        if(imageNo != -1) jsonObject.put("imageNo", imageNo);
        else jsonObject.put("imageNo", -1);
        if(imageData != null)
            jsonObject.put("imageData", CommonUtils.encodeBase64(imageData.getBytes()));
        jsonObject.put("sex", sex);
        if(birthday != null) jsonObject.put("birthday", birthday);

        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", funcName, jsonObject);
    }


    /**
     * Unlike most calls, userId is a String here and is sent as JSON text.
     */
    @Override
    public String queryMemberCardAreas(final String userId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",userId);
        final String actionName = "QueryPutMemberCardAreaAndCinema";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * syncTime is passed through as given. Every reply is cached under "advertList"/"advertData",
     * replacing the previous one.
     */
    @Override
    public String queryAdverts(final String syncTime,final int imageSizeType) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("syncTime",syncTime);
        jsonObject.put("imageSizeType",imageSizeType);
        final String actionName = "syncAds";
        String data = getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
        AppStorage.saveCacheFile("advertList", "advertData", data);
        return data;
    }


    /**
     * Only page 1 is cached, keyed by filmNo, so the cache holds at most the first page for each
     * film. For example, pageIdx 2 is fetched and returned but not stored.
     */
    @Override
    public String queryFilmReviews(final String filmNo,final int numPerPage, final int pageIdx) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filmNo", filmNo);
        jsonObject.put("numPerPage", numPerPage);
        jsonObject.put("pageIdx", pageIdx);

        final String actionName = "getFilmReviews";
        final String data = getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName, jsonObject);
        if(pageIdx == 1){
            AppStorage.saveCacheFile("FilmReviews", filmNo, data);
        }
        return data;
    }


    /**
     * How cinemaNo is handled decides both the request and the caching. If it is null, the key is
     * left out and nothing is cached. If it equals "", it is sent and the reply is cached under
     * "HotFilms" keyed by areaNo. Any other value is sent but not cached.
     */
    @Override
    public String getHotFilms(final String areaNo,final int imageSizeType, final String cinemaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaNo", areaNo);
        jsonObject.put("imageSizeType", imageSizeType);
        if(cinemaNo != null){
            jsonObject.put("cinemaNo", cinemaNo);
        }
        String data =  getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?","getHotFilms", jsonObject);
        // Calling equals on the literal keeps a null cinemaNo from throwing; it just evaluates
        // false.
        if("".equals(cinemaNo)){
            AppStorage.saveCacheFile("HotFilms",areaNo,data);
        }
        return data;
    }

    /**
     * This action uses capitalised keys ("OrderNo", "UserID"). The server keys differ per action,
     * so the spelling must be kept exactly.
     */
    @Override
    public String queryRechargeOrderDetail(final String userId,final String orderNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OrderNo",orderNo);
        jsonObject.put("UserID",userId);
        final String actionName = "QueryRechargeOrderDetail";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Goes to the compressed endpoint. thirdUserId is sent as a number and mobile and verifyCode
     * as text.
     */
    @Override
    public String thirdCheckVerifyCode(final String mobile,final String verifyCode,final int thirdUserId) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile",mobile);
        jsonObject.put("verifyCode",verifyCode);
        jsonObject.put("thirdUserId",thirdUserId);

        final String functionName = "thirdCheckVerifyCode";

        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", functionName, jsonObject);
    }

    /**
     * The sign is computed by the caller, and all values, including price and seats, are passed
     * through as given. Keys are capitalised here.
     */
    @Override
    public String createOrderWithSeat(final String userId,final String mobilePhone,
                                      final int sendType,
                                      final String seqNo,final String singlePrice,
                                      final String seats,final String CityNo,final String sign) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID",userId);
        jsonObject.put("MobilePhone",mobilePhone);
        jsonObject.put("SendType",sendType);
        jsonObject.put("SeqNo",seqNo);
        jsonObject.put("SinglePrice",singlePrice);
        jsonObject.put("Seats",seats);
        jsonObject.put("CityNo",CityNo);
        jsonObject.put("Sign",sign);
        final String actionName = "CreateOrderWithSeat";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Three identifiers are sent as given. A null in any of them drops that key.
     */
    @Override
    public String querySeatMap(final String cinemaNo,final String hallNo,final String showNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("hallNo", hallNo);
        jsonObject.put("showNo", showNo);
        final String actionName = "getSeat";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,jsonObject);
    }
    /**
     * Sends the card number and password with capitalised keys. Balance data is not cached here.
     */
    @Override
    public String queryMemberCardBalance(final String CinemaNo,final String userId,
                                         final String cardNo,final String cardPwd) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CinemaNo",CinemaNo);
        jsonObject.put("UserID",userId);
        jsonObject.put("CardNo",cardNo);
        jsonObject.put("CardPwd",cardPwd);
        final String actionName = "QueryMemberCardBalance";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }
    /**
     * Forwards the order and user ids together with two external account and trade ids and a
     * caller-supplied sign. Keys are capitalised.
     */
    @Override
    public String addAlipassVoucherInfo(final String orderNo, final String userId,
                                        final String aliUserId, final String aliTradeNo, final String sign) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OrderNo", orderNo);
        jsonObject.put("UserID", userId);
        jsonObject.put("AliUserID", aliUserId);
        jsonObject.put("AliTradeNo", aliTradeNo);
        jsonObject.put("Sign", sign);
        final String actionName = "AddAlipassVoucherInfo";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }
    /**
     * The sign comes from the caller. Note the key spelling "userID", which differs from "userId"
     * elsewhere.
     */
    @Override
    public String bindMemberCard(final String cardNo,final String cardPwd,final String cinemaNo,
                                 final String identityNumber,final String userId,final String sign)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardNo", cardNo);
        jsonObject.put("cardPwd", cardPwd);
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("identityNumber", identityNumber);
        jsonObject.put("userID", userId);
        jsonObject.put("sign", sign);
        final String actionName = "BindMemberCard";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }
    /**
     * rechargeMoney is sent as a raw float, not through formatPrice. The sign is supplied by the
     * caller.
     */
    @Override
    public String rechargeMemberCard(final String cardNo,final String cardPwd,final String cinemaNo,
                                     final String userId,final String cityNo, final String mobileNumber,
                                     final float rechargeMoney,final String remark,
                                     final String payOrganizationNo,final String payChannelNo,
                                     final String sign)throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardNo",cardNo);
        jsonObject.put("cardPwd",cardPwd);
        jsonObject.put("cinemaNo",cinemaNo);
        jsonObject.put("userID",userId);
        jsonObject.put("cityNo",cityNo);
        jsonObject.put("mobileNumber",mobileNumber);
        jsonObject.put("rechargeMoney",rechargeMoney);
        jsonObject.put("remark",remark);
        jsonObject.put("payOrganizationNo",payOrganizationNo);
        jsonObject.put("payChannelNo",payChannelNo);
        jsonObject.put("sign",sign);

        final String actionName = "CardRecharge";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }


    /**
     * Every field, including the money amounts, arrives as a String and is sent as JSON text. The
     * caller supplies the sign.
     */
    @Override
    public String memberCardPay(final String cardNo, final String cinemaNo, final String cardPwd,
                                final String userId, final String orderNo, final String cinemaLineType,
                                final String mobileNumber, final String orderMoney,
                                final String realPayMoney, final String tradeCharge,
                                final String sendType, final String sign) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardNo",cardNo);
        jsonObject.put("cinemaNo",cinemaNo);
        jsonObject.put("cardPwd",cardPwd);
        jsonObject.put("userID",userId);
        jsonObject.put("orderNo",orderNo);
        jsonObject.put("cinemaLineType",cinemaLineType);
        jsonObject.put("mobileNumber",mobileNumber);
        jsonObject.put("orderMoney",orderMoney);
        jsonObject.put("realPayMoney",realPayMoney);
        jsonObject.put("tradeCharge",tradeCharge);
        jsonObject.put("sendType",sendType);
        jsonObject.put("sign",sign);

        final String actionName = "MemberCardPay";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }




    /**
     * Sends the unsalted encoding with the flag false and returns the reply text exactly as
     * received. It declares no checked exception, so the JSONExceptions that callers declare come
     * from their own put calls.
     */
    public String getNetDataInformation(String url,String funcName,JSONObject jsonObject){
        // the request body may hold passwords, so only the action is logged
        Logger.debug("NetWorDataInterfaceImpl", "getNetDataInformation===>request===>" + funcName);
        String baos = HttpTransport.send(url,RequestEncoder.encodeRequest(funcName,jsonObject),false);
        // Logs the full reply text for this action after the call returns.
        Logger.debug("NetWorDataInterfaceImpl", "getNetDataInformation===>" + funcName + "===>" + baos);
        return baos;
    }

    /**
     * Sends the app's version code to the compressed endpoint and returns the decoded reply.
     */
    @Override
    public String checkUpdate(int verCode) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("verCode", verCode);
        final String actionName = "checkUpdate";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * syncTime is optional; when null, only userId is sent.
     */
    @Override
    public String syncVouchers(final int userId,final String syncTime) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        if(syncTime != null)
            jsonObject.put("syncTime", syncTime);
        final String actionName = "syncVouchers";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Sends only the user id, under the key "userID".
     */
    @Override
    public String queryBindCardInfo(final String userID) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userID",userID);

        final String actionName = "IsBindMemberCard";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * businessType is sent as a number. The reply goes through the compressed path.
     */
    @Override
    public String sendVerifyCode(final String mobile,final int businessType) throws IOException, JSONException {
        final String actionName = "sendVerifyCode";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("businessType", businessType);
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Mirrors queryFilmReviews: only page 1 is cached, keyed by cinemaNo.
     */
    @Override
    public String getCinemaReviews(final String cinemaNo,final int numPerPage, final int pageIdx) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("numPerPage", numPerPage);
        jsonObject.put("pageIdx", pageIdx);
        final String actionName = "getCinemaReviews";
        final String data = getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,jsonObject);
        if(pageIdx == 1){
            AppStorage.saveCacheFile("CinemaReviews", cinemaNo, data);
        }
        return data;
    }

    /**
     * Mirrors getHotFilms. A null filmNo is left out and not cached; a value equal to "" is sent
     * and the reply is cached under "CinemaList" keyed by areaNo; any other filmNo is sent without
     * caching.
     */
    @Override
    public String getCinemas(final String areaNo, final String filmNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaNo", areaNo);
        if(filmNo != null) jsonObject.put("filmNo", filmNo);
        final String actionName = "getCinemas";
        String data = getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName,jsonObject);
        if("".equals(filmNo)){
            AppStorage.saveCacheFile("CinemaList", areaNo, data);
        }
        return data;
    }

    /**
     * cinemaNo is put unconditionally, so a null value is dropped by put rather than sent.
     */
    @Override
    public String getActivityFilm(final String actNo, final String areaNo,final String cinemaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actNo", actNo);
        jsonObject.put("areaNo", areaNo);
        jsonObject.put("cinemaNo", cinemaNo);
        final String actionName = "getActivityFilm";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }


    /**
     * Takes the same fields as bindMemberCard but a different action, again with a caller-supplied
     * sign.
     */
    @Override
    public String unbindMemberCard(final String cardNo,final String cardPwd,final String cinemaNo,
                                   final String identityNumber,final String userId,final String sign)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardNo",cardNo);
        jsonObject.put("cardPwd",cardPwd);
        jsonObject.put("cinemaNo",cinemaNo);
        jsonObject.put("identityNumber",identityNumber);
        jsonObject.put("userID",userId);
        jsonObject.put("sign",sign);

        final String actionName = "UnBindMemberCard";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Uses the salted encoding and the flag true, then turns the Base64 reply into bytes and
     * inflates them back to text. It throws IOException when the reply is not valid gzip data.
     */
    public String getNetDataInformationCompressed(String url,String funcName,JSONObject jsonObject) throws IOException{
        // the request body may hold passwords, so only the action is logged
        Logger.debug("NetWorDataInterfaceImpl", "getNetDataInformation===>request===>" + funcName);
        // What the true flag changes in transport is decided inside HttpTransport.send.
        String data = HttpTransport.send(url,RequestEncoder.encodeRequestWithSalt(funcName,jsonObject),true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Logger.debug("NetWorDataInterfaceImpl","baos.toString===>" + data);
        // the response is Base64 text of gzip-compressed data
        byte[] bytes = CommonUtils.base64Decode(data);
        // The GZIPInputStream constructor reads the gzip header at once, so a reply that is not
        // gzip throws here, before any content is read.
        GZIPInputStream gzipInput = new GZIPInputStream(new ByteArrayInputStream(bytes));
        // The decoded text is both logged and returned; it is what every compressed-endpoint
        // method hands to its caller.
        String content = CommonUtils.readStreamToString(gzipInput);
        baos.close();
        Logger.debug("NetWorDataInterfaceImpl", "getNetDataInformation===>" + funcName + "===>" + content);
        return content;
    }

    /**
     * Sends only the numeric user id, through the compressed endpoint.
     */
    @Override
    public String queryUserInfo(final int userId) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        final String actionName = "queryUserInfo";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Sends the user id and mobile under the action name "binding".
     */
    @Override
    public String bindMobile(final int userId,final String mobile) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("mobile", mobile);
        final String actionName = "binding";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * Sends a single cinemaNo. The reply is not cached.
     */
    @Override
    public String queryCinemaDetail(final String cinemaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cinemaNo", cinemaNo);
        final String actionName = "getCinemaInfo";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,jsonObject);
    }

    /**
     * Both ids are put directly; a null filmNo drops the key.
     */
    @Override
    public String getShowTime(final String cinemaNo,final String filmNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cinemaNo", cinemaNo);
        jsonObject.put("filmNo", filmNo);
        final String actionName = "getShowTime";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Sends the old and new card passwords with a caller-supplied sign, using the "userID" key
     * spelling.
     */
    @Override
    public String modifyMemberCardPwd(final String cardNo, final String cinemaNo, final String userId,
                                      final String oldCardPwd, final String newCardPwd, final String sign)
                                        throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cardNo",cardNo);
        jsonObject.put("cinemaNo",cinemaNo);
        jsonObject.put("userID",userId);
        jsonObject.put("oldCardPwd",oldCardPwd);
        jsonObject.put("newCardPwd",newCardPwd);
        jsonObject.put("sign",sign);
        final String actionName = "ModifyMemberCardPwd";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,jsonObject);
    }


    /**
     * One-field lookup of counted tickets for a cinema, whose reply can feed
     * createCommTicketOrder.
     */
    @Override
    public String queryCommTickets(final String cinemaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cinemaNo",cinemaNo);
        final String actionName = "getCommTickets";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?",actionName,jsonObject);
    }

    /**
     * Capitalised keys, with the user id and order number as Strings.
     */
    @Override
    public String queryVoucherDetailByOrderNo(final String userId,final String orderNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserID", userId);
        jsonObject.put("OrderNo", orderNo);
        final String actionName = "QueryVoucherDetailByOrderNo";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Sends only actNo.
     */
    @Override
    public String queryActivityDetail(final String actNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actNo", actNo);
        final String actionName = "getActivityDetail";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * Sends actNo and areaNo. It has no cinemaNo field, unlike getActivityFilm.
     */
    @Override
    public String getActivityCinema(final String actNo, final String areaNo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actNo", actNo);
        jsonObject.put("areaNo", areaNo);
        final String actionName = "getActivityCinema";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }
    /**
     * contact and content are sent as given; a null contact drops its key.
     */
    @Override
    public String submitFeedback(final String contact, final String content) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contact", contact);
        jsonObject.put("content", content);
        final String actionName = "submitFeedback";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }


    /**
     * Checks the code through the compressed endpoint; the meaning of the reply is left to the
     * caller.
     */
    @Override
    public String checkVerifyCode(final String mobile,final String verifyCode) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        jsonObject.put("verifyCode", verifyCode);
        final String actionName = "checkVerifyCode";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * email is optional and left out when null, while mobile is always put.
     */
    @Override
    public String resetPassword(final String mobile,final String email) throws IOException, JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        if(email != null)
            jsonObject.put("email", email);
        final String actionName = "resetUserPwd";
        return getNetDataInformationCompressed("http://www.ticketing.example:6588/API/ApiDoing.aspx", actionName, jsonObject);
    }

    /**
     * The action name both cancels the order and unlocks its seats. The sign comes from the
     * caller, and keys are capitalised.
     */
    @Override
    public String cancelOrder(final String orderNo, final String sign) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OrderNo", orderNo);
        jsonObject.put("Sign", sign);
        final String actionName = "CancelOrderAndUnlockSeat";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }

    /**
     * The action name differs from the method name. Keys use "orderNo" and "userID".
     */
    @Override
    public String addToAlipass(final String orderNo, final String userId) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderNo", orderNo);
        jsonObject.put("userID", userId);
        final String actionName = "getAlipayPassInfoByOrderNo";
        return getNetDataInformation("http://www.ticketing.example:8111/External/Mobile/CinemaPlatWsThri.ashx?", actionName, jsonObject);
    }
}
