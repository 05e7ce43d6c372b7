/*
 * Declares the client's remote operations, each taking plain values and returning the reply as a
 * String that the caller must parse itself. Every method except queryAreas declares JSONException,
 * and some also declare IOException, so callers need a handler for each checked exception a given
 * method lists. The same identifier can change type from method to method: userId, for example, is
 * an int in some methods and a String in others. Callers must pass the form each signature asks
 * for.
 */
package cn.ellator.film.api;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiService {
    /**
     * The only method with no checked exception, so calls to it need no try block.
     */
    String queryAreas();
    String queryFilms(int imageSizeType) throws JSONException;
    /**
     * Pages are selected by numPerPage and pageIdx, the same pair that queryActivities,
     * queryFilmReviews and getCinemaReviews take.
     */
    String queryOrders(int userId, int numPerPage, int pageIdx) throws JSONException;
    String queryActivities(int numPerPage, int pageIdx, String areaNo) throws JSONException;
    /**
     * score is a float and reviewType an int code, while itemNo is a String key.
     */
    String submitReview(int userId, int reviewType, String itemNo, String title, String content,
                        float score) throws JSONException;
    String queryOrderDetail(int userId, String orderNoStr) throws JSONException;
    /**
     * seats is a raw List, so the compiler checks nothing about its elements. price is a float
     * here, whereas createOrderWithSeat takes its price and seats as Strings.
     */
    String createSeatTicketOrder(int userId, String mobile, int sendType, int orderType,
                                 String actNo, String cinemaNo, String areaNo, String filmNo,
                                 String showNo, String hallNo, float price,
                                 List seats) throws JSONException;
    /**
     * extendInfo is handed over as a JSONObject rather than as separate parameters, so its keys
     * are set only by what caller and implementation put in it.
     */
    String createPayOrder(int userId, String bankNo, String channelType, String orderNo,
                          float orderPrice, float payment,
                          JSONObject extendInfo) throws JSONException;
    /**
     * Takes orderPrice and payment as two separate floats, the same pair that createPayOrder
     * receives.
     */
    String checkOrder(int userId, String hallNo, String orderNo, float orderPrice, float payment,
                      int sendType, String payChannelNo,
                      String bankSerialNum) throws JSONException;
    /**
     * Like register, which also carries imageData, this declares IOException as well as
     * JSONException.
     */
    String modifyUserInfo(int userId, String nickName, String email, int imageNo,
                          String imageData, int sex, String birthday) throws IOException,
                          JSONException;
    String updatePassword(int mode, String mobile, String code, int userId, String oldPwd,
                          String newPwd) throws IOException, JSONException;
    /**
     * extend is an open JSONObject of further fields, the same shape as extendInfo in
     * createPayOrder.
     */
    String thirdPartyLogin(int mode, String openId, String pwd, int userType, String nickName,
                           String imgUrl, int level, String levelName, int levelStatus, int sex,
                           JSONObject extend) throws IOException, JSONException;
    /**
     * sendType is a String here but an int in createSeatTicketOrder, so a value cannot be passed
     * unchanged between the two.
     */
    String createCommTicketOrder(int userId, String mobile, String sendType, int orderType,
                                 String actNo, String cinemaNo, String areaNo, String ticketNo,
                                 int ticketType, float price, int count) throws JSONException;
    String login(int mode, String mobile, String username, String password, int userId,
                 String verifyCode) throws IOException, JSONException;
    String register(int mode, String mobile, String username, String password, String verifyCode,
                    String nickName, String email, int imageNo, String imageData, int sex,
                    String birthday) throws IOException, JSONException;
    /**
     * userId is a String here, unlike the int userId of the order and account methods above.
     */
    String queryMemberCardAreas(String userId) throws JSONException;
    String queryAdverts(String syncTime, int imageSizeType) throws JSONException;
    String queryFilmReviews(String filmNo, int numPerPage, int pageIdx) throws JSONException;
    String getHotFilms(String areaNo, int imageSizeType, String cinemaNo) throws JSONException;
    String queryRechargeOrderDetail(String userId, String orderNo) throws JSONException;
    String thirdCheckVerifyCode(String mobile, String verifyCode,
                                int thirdUserId) throws IOException, JSONException;
    /**
     * Every price, seat and id argument is a String here, and a sign value goes with the call.
     */
    String createOrderWithSeat(String userId, String mobilePhone, int sendType, String seqNo,
                               String singlePrice, String seats, String CityNo,
                               String sign) throws JSONException;
    String querySeatMap(String cinemaNo, String hallNo, String showNo) throws JSONException;
    String queryMemberCardBalance(String CinemaNo, String userId, String cardNo,
                                  String cardPwd) throws JSONException;
    String addAlipassVoucherInfo(String orderNo, String userId, String aliUserId,
                                 String aliTradeNo, String sign) throws JSONException;
    /**
     * The member card calls each take a sign string beside the card data, and nothing in this
     * signature computes it.
     */
    String bindMemberCard(String cardNo, String cardPwd, String cinemaNo, String identityNumber,
                          String userId, String sign) throws JSONException;
    /**
     * rechargeMoney is a float, while memberCardPay below passes its amounts as Strings.
     */
    String rechargeMemberCard(String cardNo, String cardPwd, String cinemaNo, String userId,
                              String cityNo, String mobileNumber, float rechargeMoney,
                              String remark, String payOrganizationNo, String payChannelNo,
                              String sign) throws JSONException;
    /**
     * orderMoney, realPayMoney and tradeCharge are Strings, so callers format the numbers before
     * the call.
     */
    String memberCardPay(String cardNo, String cinemaNo, String cardPwd, String userId,
                         String orderNo, String cinemaLineType, String mobileNumber,
                         String orderMoney, String realPayMoney, String tradeCharge,
                         String sendType, String sign) throws JSONException;
    String checkUpdate(int verCode) throws IOException, JSONException;
    String syncVouchers(int userId, String syncTime) throws JSONException;
    String queryBindCardInfo(String userID) throws JSONException;
    String sendVerifyCode(String mobile, int businessType) throws IOException, JSONException;
    String getCinemaReviews(String cinemaNo, int numPerPage, int pageIdx) throws JSONException;
    String getCinemas(String areaNo, String filmNo) throws JSONException;
    String getActivityFilm(String actNo, String areaNo, String cinemaNo) throws JSONException;
    /**
     * Takes the same arguments as bindMemberCard, in the same order.
     */
    String unbindMemberCard(String cardNo, String cardPwd, String cinemaNo,
                            String identityNumber, String userId,
                            String sign) throws JSONException;
    String queryUserInfo(int userId) throws IOException, JSONException;
    String bindMobile(int userId, String mobile) throws IOException, JSONException;
    String queryCinemaDetail(String cinemaNo) throws JSONException;
    String getShowTime(String cinemaNo, String filmNo) throws JSONException;
    String modifyMemberCardPwd(String cardNo, String cinemaNo, String userId, String oldCardPwd,
                               String newCardPwd, String sign) throws JSONException;
    String queryCommTickets(String cinemaNo) throws JSONException;
    String queryVoucherDetailByOrderNo(String userId, String orderNo) throws JSONException;
    String queryActivityDetail(String actNo) throws JSONException;
    String getActivityCinema(String actNo, String areaNo) throws JSONException;
    String submitFeedback(String contact, String content) throws JSONException;
    String checkVerifyCode(String mobile, String verifyCode) throws IOException, JSONException;
    String resetPassword(String mobile, String email) throws IOException, JSONException;
    /**
     * cancelOrder needs only the order number and a sign value, with no user id.
     */
    String cancelOrder(String orderNo, String sign) throws JSONException;
    String addToAlipass(String orderNo, String userId) throws JSONException;
}
