/*
 * Keeps, in one process-wide object, the values one screen picks and a later screen reads: city
 * and position, cinema, film details and images, show lists, promotion and price, order number,
 * login and menu flags. getInstance creates the single object on first use under the class lock.
 * After that, every accessor is a plain field read or write with no locking. Nothing is persisted:
 * a value lasts until it is overwritten or the process ends, and exit ends it by killing the
 * process.
 */
package cn.ellator.film;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

/**
 * 应用全局会话：各界面之间传递的当前城市、影院、影片、场次、票价等值，只保存在内存中。
 * Several callers set a value under one name and read it under another; such names share one
 * field below, and the comment at each field lists them.
 */
public class AppSession {

    /**
     * The single instance. It is null until getInstance first runs, and this class never replaces
     * it afterwards.
     */
    private static AppSession instance;

    /**
     * Synchronized on the class, so the null check and the creation happen as one step and two
     * threads calling at once receive the same object. Every later call still takes the lock.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an AppSession.
     */
    private AppSession() {
    }

    // ---- 城市与定位 ----

    // 当前城市编号: setAreaNo / setCityNo, read by getAreaNo / getCityNo / getCityId /
    // getCityCode / getActivityFilter (all take the city number chosen or located at start).
    private String areaNo;

    // 当前城市名: setAreaName / setCityName, read by getCityName.
    private String areaName;

    /**
     * Degrees, 0.0 until a position is stored; LocationUpdateListener writes it only when it
     * receives a non-null Location.
     */
    private double latitude;

    /**
     * Degrees, written alongside latitude. Both start at 0.0 before any position is stored.
     */
    private double longitude;

    // ---- 影院 ----

    // 当前影院编号: setCinemaNo, read by getCinemaNo / getLmNo / getMemberId (the seat query
    // and the activity film query take the cinema chosen just before).
    private String cinemaNo;

    // 当前影院名: setCinemaName, read by getCinemaName / getCommonTitle (the common-ticket list
    // is opened only right after a cinema is chosen).
    private String cinemaName;

    // 影厅编号, not set by any caller.
    private String hallNo;

    // ---- 影片 ----

    // 当前影片编号: setFilmNo / setCinemaId / setActivityFilmNo, read by getFilmNo / getFilmId
    // (CinemaScheduleActivity's cinemaId holds the chosen film's number).
    private String filmNo;

    private String filmName;

    private String filmCode;

    // 评分: setGrade, read by getScore.
    private String score;

    private int duration;

    private int ticketBuyAmount;

    private String filmType;

    private String director;

    // 主演: setPerformers / setPerformer, read by getActors.
    private String actors;

    private String area;

    private String country;

    private String language;

    // 上映日期: setReleaseDate, read by getFirstDate.
    private String firstDate;

    // 简介: setIntro / setDescription, read by getMemo.
    private String memo;

    private String posterUrl;

    private String imageUrl;

    private String dimensional;

    private String version;

    // 剧照与预告片地址
    private List<String> stillUrls;

    /**
     * Trailer addresses. The setter keeps the caller's list object itself, not a copy, so later
     * edits to that list show through getVideoUrls. The same holds for stillUrls.
     */
    private List<String> videoUrls;

    // ---- 海报 ----

    // 当前热映影片海报: setFilmBitmap / setPosterBitmap, read by getFilmPoster /
    // getPosterBitmap / getHotFilmPoster / getShowingFilmBitmap / getBackgroundBitmap.
    private Bitmap filmBitmap;

    // 即将上映影片海报: setCurrentBitmap, read by getUpcomingPoster / getUpcomingFilmBitmap.
    private Bitmap upcomingBitmap;

    // 海报画廊最后显示的图片
    private Bitmap cachedBitmap;

    // 当前海报画廊按位置对应的备用图片地址: setImageUrlList / setPosterUrls /
    // setThumbnailUrls, read by getImageUrlList / getPosterUrls / getImageUrls.
    private List<String> imageUrlList;

    // 广告图片地址, not set by any caller.
    private List<String> bannerImageUrls;

    // 广告缓存文件名, the name NetworkDataManager.queryAdvertsFromCache reads.
    private String cachePath = "advertData";

    // ---- 场次 ----

    // 场次列表: setShowTimeList / setShowTimes, read by getShowTimeList.
    private List showTimeList;

    private List scheduleData;

    // 活动影片的场次: the promotion's film rows hand on the chosen film's shows.
    private List otherShowTimes = new ArrayList();

    // ---- 活动与通票 ----

    // 活动编号: setActNo, read by getActNo / getActivityId.
    private String actNo;

    /**
     * Promotion name, independent of actNo: setting one does not change the other.
     */
    private String activityName;

    // 票价: setPrice / setTicketPrice, read by getPrice / getUnitPrice / getTicketPrice.
    private float price;

    // 票数: setTicketInfo, read by getTicketCount.
    private int ticketCount;

    private String ticketName;

    private String ticketNo;

    private int ticketType;

    private String ticketTypeName;

    private String ticketTypeNo;

    private String ticketRemark;

    // 有效天数, not set by any caller.
    private int validDays;

    // ---- 订单 ----

    // 订单号: setOrderNo, read by getOrderId.
    private String orderNo;

    private boolean orderActive;

    // ---- 用户 ----

    private boolean loggedIn;

    private String alipayUserId;

    private String sessionConfig;

    private String sessionExtra;

    // 支付宝 extern_token 与手机号, not set by any caller.
    private String externToken;

    private String phoneNumber;

    // ---- 界面状态 ----

    private boolean menuOpen;

    private boolean moreFromMenu;

    private boolean cinemaFromMenu;

    private boolean nonGuestMode;

    private boolean dataLoaded;

    private boolean scheduleShowing;

    // ---- 退出 ----

    /**
     * 退出程序：结束本进程，所有界面和会话值随之结束。
     */
    public void exit() {
        // Kills the current process by its own pid, ending the app at once. Activity lifecycle
        // callbacks are not guaranteed to run first, and every value held in this session is lost.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // exitApp (HomePageActivity, second back press) and exit (HomeLibraryActivity's exit
    // dialog) are the same exit.
    public void exitApp() {
        // Same effect as exit: both names end the process.
        exit();
    }

    // ---- 城市与定位 ----

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        // The last write wins between this and setCityNo: after setAreaNo("A1") then
        // setCityNo("B2"), getAreaNo returns "B2".
        this.areaNo = areaNo;
    }

    public String getCityNo() {
        return areaNo;
    }

    public void setCityNo(String cityNo) {
        this.areaNo = cityNo;
    }

    public String getCityId() {
        // Returns the same value as getAreaNo; there is no separate city id.
        return areaNo;
    }

    public String getCityCode() {
        return areaNo;
    }

    public String getActivityFilter() {
        return areaNo;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return areaName;
    }

    public void setCityName(String cityName) {
        // Overwrites what setAreaName stored, so getCityName returns whichever of the two ran
        // last.
        this.areaName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    // ---- 影院 ----

    public String getCinemaNo() {
        return cinemaNo;
    }

    public void setCinemaNo(String cinemaNo) {
        this.cinemaNo = cinemaNo;
    }

    public String getLmNo() {
        // Same value as getCinemaNo, so a new setCinemaNo changes what this returns.
        return cinemaNo;
    }

    public String getMemberId() {
        return cinemaNo;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getCommonTitle() {
        return cinemaName;
    }

    public String getHallNo() {
        return hallNo;
    }

    // ---- 影片 ----

    public String getFilmNo() {
        return filmNo;
    }

    public void setFilmNo(String filmNo) {
        this.filmNo = filmNo;
    }

    public String getFilmId() {
        return filmNo;
    }

    public void setCinemaId(String cinemaId) {
        // Writes the film number, not a cinema. After setCinemaId("F7"), getFilmNo and getFilmId
        // both return "F7" until setFilmNo or setActivityFilmNo runs.
        this.filmNo = cinemaId;
    }

    public void setActivityFilmNo(String activityFilmNo) {
        // Shares filmNo with setFilmNo and setCinemaId; the last of the three to run decides what
        // getFilmId returns.
        this.filmNo = activityFilmNo;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public void setFilmCode(String filmCode) {
        this.filmCode = filmCode;
    }

    public String getScore() {
        // Returns the text given to setGrade.
        return score;
    }

    public void setGrade(String grade) {
        this.score = grade;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTicketBuyAmount(int ticketBuyAmount) {
        this.ticketBuyAmount = ticketBuyAmount;
    }

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setPerformers(String performers) {
        this.actors = performers;
    }

    public void setPerformer(String performer) {
        // Same field as setPerformers; either call replaces the whole actors string.
        this.actors = performer;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.firstDate = releaseDate;
    }

    public String getMemo() {
        return memo;
    }

    public void setIntro(String intro) {
        this.memo = intro;
    }

    public void setDescription(String description) {
        // Same field as setIntro; the later call replaces the earlier text.
        this.memo = description;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDimensional(String dimensional) {
        this.dimensional = dimensional;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getStillUrls() {
        return stillUrls;
    }

    public void setStillUrls(List<String> stillUrls) {
        this.stillUrls = stillUrls;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    // ---- 海报 ----

    public void setFilmBitmap(Bitmap filmBitmap) {
        this.filmBitmap = filmBitmap;
    }

    public void setPosterBitmap(Bitmap posterBitmap) {
        // Same field as setFilmBitmap. After either call, all five current-poster getters below
        // return this bitmap.
        this.filmBitmap = posterBitmap;
    }

    public Bitmap getFilmPoster() {
        return filmBitmap;
    }

    public Bitmap getPosterBitmap() {
        return filmBitmap;
    }

    public Bitmap getHotFilmPoster() {
        return filmBitmap;
    }

    public Bitmap getShowingFilmBitmap() {
        return filmBitmap;
    }

    public Bitmap getBackgroundBitmap() {
        return filmBitmap;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        // Stores into upcomingBitmap, not filmBitmap, so getFilmPoster and the other
        // current-poster getters are unaffected.
        this.upcomingBitmap = currentBitmap;
    }

    public Bitmap getUpcomingPoster() {
        return upcomingBitmap;
    }

    public Bitmap getUpcomingFilmBitmap() {
        return upcomingBitmap;
    }

    /**
     * 保存海报画廊当前显示的图片。
     */
    public void cacheBitmap(Bitmap bitmap) {
        // Keeps only a reference. The bitmap stays reachable from this session until the next
        // cacheBitmap call, since nothing here clears it.
        this.cachedBitmap = bitmap;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getPosterUrls() {
        return imageUrlList;
    }

    public void setPosterUrls(List<String> posterUrls) {
        // Replaces the list read by getImageUrlList, getPosterUrls and getImageUrls;
        // setImageUrlList and setThumbnailUrls do the same.
        this.imageUrlList = posterUrls;
    }

    public List<String> getImageUrls() {
        return imageUrlList;
    }

    public void setThumbnailUrls(List<String> thumbnailUrls) {
        this.imageUrlList = thumbnailUrls;
    }

    public List<String> getBannerImageUrls() {
        return bannerImageUrls;
    }

    public String getCachePath() {
        // Always "advertData": the field has an initializer and no setter.
        return cachePath;
    }

    // ---- 场次 ----

    public List getShowTimeList() {
        return showTimeList;
    }

    public void setShowTimeList(List showTimeList) {
        this.showTimeList = showTimeList;
    }

    public void setShowTimes(List showTimes) {
        this.showTimeList = showTimes;
    }

    public void setScheduleData(List scheduleData) {
        this.scheduleData = scheduleData;
    }

    /**
     * Starts as an empty ArrayList, so this is non-null until setOtherShowTimes is given null. The
     * stored list itself is returned, so adding to it changes the session's list.
     */
    public List getOtherShowTimes() {
        return otherShowTimes;
    }

    public void setOtherShowTimes(List otherShowTimes) {
        this.otherShowTimes = otherShowTimes;
    }

    // ---- 活动与通票 ----

    public String getActNo() {
        return actNo;
    }

    public void setActNo(String actNo) {
        this.actNo = actNo;
    }

    public String getActivityId() {
        return actNo;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        // Shares price with setTicketPrice: setTicketPrice(35.5f) then getUnitPrice() gives 35.5f.
        // Before either call it is 0.0f.
        this.price = price;
    }

    public float getUnitPrice() {
        return price;
    }

    public float getTicketPrice() {
        return price;
    }

    public void setTicketPrice(float ticketPrice) {
        this.price = ticketPrice;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketInfo(int ticketCount) {
        // Stores only the count, despite the method name.
        this.ticketCount = ticketCount;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public void setTicketTypeNo(String ticketTypeNo) {
        this.ticketTypeNo = ticketTypeNo;
    }

    public void setTicketRemark(String ticketRemark) {
        this.ticketRemark = ticketRemark;
    }

    public int getValidDays() {
        return validDays;
    }

    // ---- 订单 ----

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderId() {
        return orderNo;
    }

    public void setOrderActive(boolean orderActive) {
        this.orderActive = orderActive;
    }

    // ---- 用户 ----

    public boolean isLoggedIn() {
        // false until setLoggedIn(true) runs. A new process, after exit, starts with false again.
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public void setSessionConfig(String sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public void setSessionExtra(String sessionExtra) {
        this.sessionExtra = sessionExtra;
    }

    public String getExternToken() {
        return externToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    // ---- 界面状态 ----

    public void setMenuOpen(boolean menuOpen) {
        this.menuOpen = menuOpen;
    }

    public void setMoreFromMenu(boolean moreFromMenu) {
        this.moreFromMenu = moreFromMenu;
    }

    public void setCinemaFromMenu(boolean cinemaFromMenu) {
        this.cinemaFromMenu = cinemaFromMenu;
    }

    public void setNonGuestMode(boolean nonGuestMode) {
        this.nonGuestMode = nonGuestMode;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setScheduleShowing(boolean scheduleShowing) {
        this.scheduleShowing = scheduleShowing;
    }
}
