/*
 * Maps readable method names to view ids from the generated R.id class of cn.ellator.film.jy, so
 * callers can get an id without naming R themselves. Every method is static, takes no argument and
 * returns one R.id field. There is no shared state, so calls can come in any order and any number
 * of times. A second block, starting at aboutIcon, mostly returns ids already returned by the
 * first block under another name, and it also reaches a few ids nothing earlier returns. Two
 * methods that return the same field give equal ints, so a view id compared against either one
 * matches both.
 */
package cn.ellator.film.res;

import cn.ellator.film.jy.R;

/**
 * 控件ID引用表
 * 
 */
public final class ViewIds {

	/**
	 * Every getter in this table returns an id from the generated R class of cn.ellator.film.jy.
	 * Each id named here must exist in that package's resources, or this class stops compiling.
	 * The value is a view id used for lookup in an inflated layout, not a view, so looking it up
	 * in a layout that does not declare it finds no view. Generated ids can change between builds,
	 * so the returned int is only meaningful within the build that produced it. This getter
	 * returns buyTicketHelp_layout, which is separate from buyTicketHelp and buyTicketHelpPic.
	 */
	public static int getBuyTicketHelpLayout() {
		return R.id.buyTicketHelp_layout;
	}

	/**
	 * R.id.agreement is also returned by agreementText() further down, so both calls give the same
	 * int and find the same view.
	 */
	public static int getAgreement() {
		return R.id.agreement;
	}

	public static int getAllCash() {
		return R.id.allCash;
	}

	public static int getAllMoney() {
		return R.id.allMoney;
	}

	public static int getArea() {
		return R.id.area;
	}

	public static int getAreaBtn() {
		return R.id.area_btn;
	}

	public static int getAvatarPic() {
		return R.id.avatarPic;
	}

	public static int getBackgroundPic() {
		return R.id.backgroundPic;
	}

	public static int getBigPictureItem() {
		return R.id.big_picture_item;
	}

	public static int getBigViewGalley() {
		return R.id.big_view_galley;
	}

	/**
	 * bind_phone and bindedPhone are two separate resource ids, so finding a view with one of them
	 * says nothing about whether the other exists in the same layout.
	 */
	public static int getBindPhone() {
		return R.id.bind_phone;
	}

	public static int getBindedPhone() {
		return R.id.bindedPhone;
	}

	public static int getSexSelect() {
		return R.id.sexSelect;
	}

	public static int getBirthDate() {
		return R.id.birthDate;
	}

	/**
	 * btn1Layout, btn2Layout and btn3Layout are three separate ids, and each is looked up on its
	 * own.
	 */
	public static int getBtn1Layout() {
		return R.id.btn1Layout;
	}

	public static int getBtn2Layout() {
		return R.id.btn2Layout;
	}

	public static int getBtn3Layout() {
		return R.id.btn3Layout;
	}

	public static int getBusLine() {
		return R.id.bus_line;
	}

	public static int getBusLineTotal() {
		return R.id.bus_line_total;
	}

	public static int getBuyTicketHelp() {
		return R.id.buyTicketHelp;
	}

	public static int getBuyTicketHelpPic() {
		return R.id.buyTicketHelpPic;
	}

	/**
	 * The Alt suffix only keeps this name apart from getBuyBtn(): this method returns buy_btn,
	 * while getBuyBtn() returns buyBtn. They are two distinct resources, so a layout declaring
	 * only one of them yields a view through one getter and none through the other. The same split
	 * holds for the other Alt getters in this class.
	 */
	public static int getBuyBtnAlt() {
		return R.id.buy_btn;
	}

	public static int getPrePrice() {
		return R.id.prePrice;
	}

	/**
	 * buy_count is also returned by detailText(). It is not the can_buy_count id returned by
	 * ticketsText(), so those two names point at different views.
	 */
	public static int getBuyCount() {
		return R.id.buy_count;
	}

	public static int getBuyTicketBtn() {
		return R.id.buy_ticket_btn;
	}

	public static int getBuyTicketsTime() {
		return R.id.buy_tickets_time;
	}

	public static int getEllatorEnlargeBtn() {
		return R.id.ellator_enlargeBtn;
	}

	public static int getCinemaDistance() {
		return R.id.cinema_distance;
	}

	public static int getCinemaGrade() {
		return R.id.cinema_grade;
	}

	public static int getCinemaInfo() {
		return R.id.cinema_info;
	}

	public static int getCinemaInfoLayout() {
		return R.id.cinema_info_layout;
	}

	public static int getCinemaInformation() {
		return R.id.cinema_information;
	}

	/**
	 * cinema_name is returned here and also by cinemaNameText() and orderCinemaName(), so all
	 * three give one int. cinemaName (getCinemaNameAlt), cinema_name_1 and cinema_name_2 are
	 * separate ids.
	 */
	public static int getCinemaName() {
		return R.id.cinema_name;
	}

	public static int getCinemaName1() {
		return R.id.cinema_name_1;
	}

	public static int getCinemaName2() {
		return R.id.cinema_name_2;
	}

	public static int getCinemaPhone() {
		return R.id.cinema_phone;
	}

	/**
	 * cinemaList() returns this same cinema_schedule_list id. It is not cinema_common_list or
	 * commonCinemaList, which have getters of their own.
	 */
	public static int getCinemaScheduleList() {
		return R.id.cinema_schedule_list;
	}

	public static int getCinemaStrategeBtn() {
		return R.id.cinema_stratege_btn;
	}

	public static int getCinemaTxt() {
		return R.id.cinema_txt;
	}

	public static int getCityLayout() {
		return R.id.cityLayout;
	}

	/**
	 * cityName is distinct from city_name_1 to city_name_3 and from city_text, which only
	 * cityText() returns.
	 */
	public static int getCityName() {
		return R.id.cityName;
	}

	public static int getCityChangeLayout() {
		return R.id.city_change_layout;
	}

	public static int getCityList() {
		return R.id.city_list;
	}

	public static int getCityName1() {
		return R.id.city_name_1;
	}

	public static int getCityName2() {
		return R.id.city_name_2;
	}

	public static int getCityName3() {
		return R.id.city_name_3;
	}

	public static int getCleanCache() {
		return R.id.clean_cache;
	}

	public static int getCleanCacheLayout() {
		return R.id.clean_cache_layout;
	}

	public static int getCleanCachePic() {
		return R.id.clean_cache_pic;
	}

	/**
	 * commentsContent, commentsContentLong and comments_content (from getCommentsContentAlt) are
	 * three separate ids. A long and a short form can therefore sit in one layout and be found one
	 * at a time.
	 */
	public static int getCommentsContent() {
		return R.id.commentsContent;
	}

	public static int getCommentsContentLong() {
		return R.id.commentsContentLong;
	}

	public static int getCommentsContentAlt() {
		return R.id.comments_content;
	}

	public static int getCommentsList() {
		return R.id.comments_list;
	}

	public static int getCacheData() {
		return R.id.cacheData;
	}

	public static int getCancelBtn() {
		return R.id.cancelBtn;
	}

	/**
	 * cash_all is also what totalPriceText() returns. allCash and allMoney from the getters near
	 * the top are other ids, so a total shown through one of them is not found through this one.
	 */
	public static int getCashAll() {
		return R.id.cash_all;
	}

	public static int getChangeAvatar() {
		return R.id.changeAvatar;
	}

	public static int getChangePhone() {
		return R.id.changePhone;
	}

	public static int getChangePwd() {
		return R.id.changePwd;
	}

	public static int getChangeCityPic() {
		return R.id.change_city_pic;
	}

	public static int getChangeCityTxt() {
		return R.id.change_city_txt;
	}

	public static int getChangeConfirm() {
		return R.id.change_confirm;
	}

	/**
	 * check_btn_1 to check_btn_3 are three ids. Each getter picks exactly one of them, with no
	 * index argument to choose between them.
	 */
	public static int getCheckBtn1() {
		return R.id.check_btn_1;
	}

	public static int getCheckBtn2() {
		return R.id.check_btn_2;
	}

	public static int getCheckBtn3() {
		return R.id.check_btn_3;
	}

	public static int getChildListPic() {
		return R.id.child_list_pic;
	}

	public static int getCinemaDesc() {
		return R.id.cinemaDesc;
	}

	public static int getCinemaListByDistance() {
		return R.id.cinemaListByDistance;
	}

	public static int getCinemaListByGrade() {
		return R.id.cinemaListByGrade;
	}

	public static int getCinemaListLayout() {
		return R.id.cinemaListLayout;
	}

	public static int getNotifyLayout() {
		return R.id.notifyLayout;
	}

	public static int getCinemaNameAlt() {
		return R.id.cinemaName;
	}

	/**
	 * The cinema address appears under four separate ids: cinema_addr here (also returned by
	 * mapText()), cinema_addr_detail, cinema_address (also returned by addressText()), and
	 * cinema_location, which only locationText() returns.
	 */
	public static int getCinemaAddr() {
		return R.id.cinema_addr;
	}

	public static int getCinemaAddrDetail() {
		return R.id.cinema_addr_detail;
	}

	public static int getCinemaAddress() {
		return R.id.cinema_address;
	}

	public static int getCinemaAddressTotal() {
		return R.id.cinema_address_total;
	}

	public static int getCinemaCommonList() {
		return R.id.cinema_common_list;
	}

	public static int getCinemaCount() {
		return R.id.cinema_count;
	}

	public static int getCinemaDetailPic() {
		return R.id.cinema_detail_pic;
	}

	public static int getFirstUsePic() {
		return R.id.firstUsePic;
	}

	/**
	 * filmName is a different id from film_name, which getFilmNameAlt() returns. The same
	 * camel-case and underscore split holds for filmTime, filmType and filmGrade against their Alt
	 * getters.
	 */
	public static int getFilmName() {
		return R.id.filmName;
	}

	public static int getFilmScheduleLayout() {
		return R.id.filmScheduleLayout;
	}

	public static int getFilmTime() {
		return R.id.filmTime;
	}

	public static int getFilmType() {
		return R.id.filmType;
	}

	/**
	 * ticket_buy, ticket_buy_amount and ticket_buy_layout are three independent ids.
	 */
	public static int getTicketBuy() {
		return R.id.ticket_buy;
	}

	public static int getFilmDateContent() {
		return R.id.film_date_content;
	}

	public static int getBuyLayout() {
		return R.id.buyLayout;
	}

	public static int getFilmDetailContent() {
		return R.id.film_detail_content;
	}

	/**
	 * Returns the id spelled film_detail_content_totol exactly as the resource declares it.
	 * Renaming the method leaves the id untouched, but renaming the resource means editing this
	 * line.
	 */
	public static int getFilmDetailContentTotol() {
		return R.id.film_detail_content_totol;
	}

	public static int getFilmDetailPic() {
		return R.id.film_detail_pic;
	}

	public static int getFilmGradeAlt() {
		return R.id.film_grade;
	}

	public static int getFilmGradeTotal() {
		return R.id.film_grade_total;
	}

	public static int getFilmNameAlt() {
		return R.id.film_name;
	}

	public static int getFilmScheduleList() {
		return R.id.film_schedule_list;
	}

	public static int getFilmTimeAlt() {
		return R.id.film_time;
	}

	public static int getFilmTxt() {
		return R.id.film_txt;
	}

	public static int getFilmTypeAlt() {
		return R.id.film_type;
	}

	/**
	 * foot is also returned by footerContent() in the second block.
	 */
	public static int getFoot() {
		return R.id.foot;
	}

	public static int getForgetPasswordTxt() {
		return R.id.forget_password_txt;
	}

	public static int getForwardTicket() {
		return R.id.forwardTicket;
	}

	/**
	 * The method name carries a double get because the resource itself is named
	 * getVerificationCode. The lower-case getVerificationCode() returns the different id
	 * verificationCode.
	 */
	public static int getGetVerificationCode() {
		return R.id.getVerificationCode;
	}

	/**
	 * getVerificationCodeBtn is returned both here and by getResetVerificationCodeButton().
	 */
	public static int getGetVerificationCodeBtn() {
		return R.id.getVerificationCodeBtn;
	}

	public static int getGrade() {
		return R.id.grade;
	}

	public static int getGradeBtn() {
		return R.id.grade_btn;
	}

	public static int getGroupListPic() {
		return R.id.group_list_pic;
	}

	public static int getHallName() {
		return R.id.hallName;
	}

	public static int getCommonCount() {
		return R.id.common_count;
	}

	public static int getBuyBtn() {
		return R.id.buyBtn;
	}

	/**
	 * common_detail_counts_select_view is also returned by ticketSeekBar().
	 */
	public static int getCommonDetailCountsSelectView() {
		return R.id.common_detail_counts_select_view;
	}

	/**
	 * common_ticket_type and common_tickets_type differ by one letter and are two ids.
	 * commonTitle() returns the first one, common_ticket_type.
	 */
	public static int getCommonTicketType() {
		return R.id.common_ticket_type;
	}

	public static int getCommonTicketsType() {
		return R.id.common_tickets_type;
	}

	/**
	 * confirmBtn is also returned by resetPasswordButton().
	 */
	public static int getConfirmBtn() {
		return R.id.confirmBtn;
	}

	public static int getConfirmOrder() {
		return R.id.confirm_order;
	}

	public static int getDateTime() {
		return R.id.dateTime;
	}

	public static int getDateDay() {
		return R.id.date_day;
	}

	public static int getDateMonth() {
		return R.id.date_month;
	}

	public static int getDirectorName() {
		return R.id.director_name;
	}

	public static int getDistanceBtn() {
		return R.id.distance_btn;
	}

	public static int getDownPic() {
		return R.id.down_pic;
	}

	public static int getEffectiveDate() {
		return R.id.effective_date;
	}

	public static int getEffectiveTime() {
		return R.id.effective_time;
	}

	/**
	 * email() further down returns this same id, so either call works.
	 */
	public static int getEmail() {
		return R.id.email;
	}

	public static int getEmptyBtn() {
		return R.id.emptyBtn;
	}

	public static int getFeedBackLayout() {
		return R.id.feedBackLayout;
	}

	public static int getFeedBackPic() {
		return R.id.feedBackPic;
	}

	public static int getFeedBackTxt() {
		return R.id.feedBackTxt;
	}

	public static int getFeedbackContent() {
		return R.id.feedback_content;
	}

	public static int getFilmContentLayout() {
		return R.id.filmContentLayout;
	}

	public static int getFilmContentLayoutOne() {
		return R.id.filmContentLayoutOne;
	}

	public static int getFilmDetailLayout() {
		return R.id.filmDetailLayout;
	}

	public static int getFilmGrade() {
		return R.id.filmGrade;
	}

	public static int getFilmMoney() {
		return R.id.filmMoney;
	}

	public static int getMoreAddalipassBtn() {
		return R.id.more_addalipass_btn;
	}

	public static int getLayoutDown() {
		return R.id.layout_down;
	}

	public static int getLayoutFilm() {
		return R.id.layout_film;
	}

	public static int getLayoutMenu() {
		return R.id.layout_menu;
	}

	public static int getLayoutMore() {
		return R.id.layout_more;
	}

	public static int getLayoutUp() {
		return R.id.layout_up;
	}

	/**
	 * leftBtnLayout is returned here and by both backButtonParent() and backLayout().
	 */
	public static int getLeftBtnLayout() {
		return R.id.leftBtnLayout;
	}

	public static int getListLayout() {
		return R.id.listLayout;
	}

	public static int getLoginEditTxt() {
		return R.id.loginEditTxt;
	}

	public static int getLoginPassword() {
		return R.id.loginPassword;
	}

	/**
	 * Returns the id spelled loginStatas, as the resource declares it.
	 */
	public static int getLoginStatas() {
		return R.id.loginStatas;
	}

	public static int getLoginLayout() {
		return R.id.login_layout;
	}

	public static int getLoginPic() {
		return R.id.login_pic;
	}

	public static int getMapCheckBtn() {
		return R.id.map_check_btn;
	}

	public static int getMemberCommenLayout() {
		return R.id.memberCommenLayout;
	}

	public static int getMemberName() {
		return R.id.memberName;
	}

	public static int getMenuCinema() {
		return R.id.menu_cinema;
	}

	public static int getMenuDown() {
		return R.id.menu_down;
	}

	public static int getMenuFilm() {
		return R.id.menu_film;
	}

	public static int getMenuMore() {
		return R.id.menu_more;
	}

	public static int getMenuUp() {
		return R.id.menu_up;
	}

	public static int getMinPrice() {
		return R.id.min_price;
	}

	public static int getMoreTxt() {
		return R.id.more_txt;
	}

	public static int getMovieRatingBar() {
		return R.id.movieRatingBar;
	}

	public static int getMoviePictures() {
		return R.id.movie_pictures;
	}

	public static int getMoviePicturesList() {
		return R.id.movie_pictures_list;
	}

	public static int getMyGiftLayout() {
		return R.id.myGiftLayout;
	}

	public static int getHallNum() {
		return R.id.hall_num;
	}

	public static int getHaveSelected() {
		return R.id.haveSelected;
	}

	public static int getHeadPortrait() {
		return R.id.head_portrait;
	}

	public static int getHelpCenter() {
		return R.id.help_center;
	}

	public static int getHelpCenterPic() {
		return R.id.help_center_pic;
	}

	public static int getHelpInfoLayout() {
		return R.id.help_info_layout;
	}

	public static int getMoreActivityLayout() {
		return R.id.more_activity_layout;
	}

	public static int getHsview() {
		return R.id.hsview;
	}

	public static int getIKnow() {
		return R.id.i_know;
	}

	public static int getImageProbar() {
		return R.id.imageProbar;
	}

	/**
	 * imageSwitcher is also returned by posterSwitcher().
	 */
	public static int getImageSwitcher() {
		return R.id.imageSwitcher;
	}

	public static int getImageView() {
		return R.id.imageView;
	}

	/**
	 * immediatelyRegister is the id registerButton() returns. immediately_register from
	 * getImmediatelyRegisterAlt() is another id.
	 */
	public static int getImmediatelyRegister() {
		return R.id.immediatelyRegister;
	}

	public static int getImmediatelyLogin() {
		return R.id.immediately_login;
	}

	public static int getImmediatelyRegisterAlt() {
		return R.id.immediately_register;
	}

	public static int getIndividualCenter() {
		return R.id.individual_center;
	}

	public static int getInfoMaintain() {
		return R.id.infoMaintain;
	}

	public static int getIntentionContent() {
		return R.id.intention_content;
	}

	public static int getIntentionContent2() {
		return R.id.intention_content_2;
	}

	public static int getIntentionContent3() {
		return R.id.intention_content_3;
	}

	/**
	 * intention_layout is also returned by topInfoLayout().
	 */
	public static int getIntentionLayout() {
		return R.id.intention_layout;
	}

	public static int getIntentionPic() {
		return R.id.intention_pic;
	}

	public static int getIntentionPic2() {
		return R.id.intention_pic2;
	}

	public static int getLayout() {
		return R.id.layout;
	}

	public static int getLayout1() {
		return R.id.layout_1;
	}

	public static int getLayoutCinema() {
		return R.id.layout_cinema;
	}

	public static int getLayoutDeepBg() {
		return R.id.layout_deep_bg;
	}

	public static int getAddPassToAlipayLayout() {
		return R.id.add_pass_to_alipay_layout;
	}

	/**
	 * passwordConfirm, password, pay_btn and phone each have a second getter in the later block:
	 * passwordConfirmEditText(), passwordEditText(), payButton() and phoneEditText().
	 */
	public static int getPasswordConfirm() {
		return R.id.passwordConfirm;
	}

	public static int getPayBtn() {
		return R.id.pay_btn;
	}

	public static int getPaymentStatus() {
		return R.id.payment_status;
	}

	public static int getPerformerName() {
		return R.id.performer_name;
	}

	public static int getPerformerNameTotal() {
		return R.id.performer_name_total;
	}

	public static int getPersonalInfoLayout() {
		return R.id.personal_info_layout;
	}

	public static int getPersonalInfoPic() {
		return R.id.personal_info_pic;
	}

	public static int getPersonalInformationMaintenance() {
		return R.id.personal_information_maintenance;
	}

	public static int getPersonalName() {
		return R.id.personal_name;
	}

	public static int getPhone() {
		return R.id.phone;
	}

	public static int getPhoneNum() {
		return R.id.phoneNum;
	}

	public static int getPictureItemPic() {
		return R.id.picture_item_pic;
	}

	public static int getPlayButton() {
		return R.id.play_button;
	}

	public static int getPointImg() {
		return R.id.pointImg;
	}

	public static int getPointView() {
		return R.id.pointView;
	}

	public static int getPortraitGridView() {
		return R.id.portraitGridView;
	}

	public static int getPositioningCity() {
		return R.id.positioning_city;
	}

	public static int getPostBtn() {
		return R.id.postBtn;
	}

	public static int getPostLayout() {
		return R.id.postLayout;
	}

	public static int getPostPic() {
		return R.id.postPic;
	}

	public static int getPriceTxt() {
		return R.id.price_txt;
	}

	public static int getPrivilegeDetail() {
		return R.id.privilege_detail;
	}

	/**
	 * problem, problemLayout and problemPic are returned again by problemText(), problemLayout()
	 * and problemIcon().
	 */
	public static int getProblem() {
		return R.id.problem;
	}

	public static int getProblemLayout() {
		return R.id.problemLayout;
	}

	public static int getProblemPic() {
		return R.id.problemPic;
	}

	public static int getProvinceName() {
		return R.id.province_name;
	}

	public static int getMyGiftTxt() {
		return R.id.myGiftTxt;
	}

	public static int getMyOrderLayout() {
		return R.id.myOrderLayout;
	}

	public static int getMyOrderTxt() {
		return R.id.myOrderTxt;
	}

	public static int getMyTicketsLayout() {
		return R.id.myTicketsLayout;
	}

	public static int getMyTicketsTxt() {
		return R.id.myTicketsTxt;
	}

	public static int getMyMovieTicketsList() {
		return R.id.my_movie_tickets_list;
	}

	public static int getMyOrdersList() {
		return R.id.my_orders_list;
	}

	/**
	 * newPhoneNum is also what currentPhoneEditText() returns, so both names find one and the same
	 * view.
	 */
	public static int getNewPhoneNum() {
		return R.id.newPhoneNum;
	}

	public static int getNewPhoneNumTxt() {
		return R.id.newPhoneNumTxt;
	}

	public static int getNewPwd() {
		return R.id.newPwd;
	}

	public static int getNewPwdConfirm() {
		return R.id.newPwdConfirm;
	}

	public static int getNewPic() {
		return R.id.new_pic;
	}

	public static int getNextBtn() {
		return R.id.nextBtn;
	}

	public static int getNickName() {
		return R.id.nickName;
	}

	public static int getNumOfParticipants() {
		return R.id.num_of_participants;
	}

	/**
	 * commonCinemaList is distinct from cinema_common_list, which getCinemaCommonList() returns.
	 */
	public static int getCommonCinemaList() {
		return R.id.commonCinemaList;
	}

	public static int getOldPwd() {
		return R.id.oldPwd;
	}

	public static int getOrderConfirLayout() {
		return R.id.orderConfirLayout;
	}

	public static int getOrderAlertView() {
		return R.id.order_alert_view;
	}

	public static int getOrderDate() {
		return R.id.order_date;
	}

	public static int getOrderName() {
		return R.id.order_name;
	}

	public static int getOrderNum() {
		return R.id.order_num;
	}

	public static int getOrderPiece() {
		return R.id.order_piece;
	}

	public static int getOrderPrice() {
		return R.id.order_price;
	}

	public static int getPackageInfoLayout() {
		return R.id.package_info_layout;
	}

	public static int getPassword() {
		return R.id.password;
	}

	public static int getHelpAddalipassPic() {
		return R.id.help_addalipass_pic;
	}

	public static int getSelectSeatLayout() {
		return R.id.selectSeatLayout;
	}

	/**
	 * selectedPic, like selectBoxLayout, is also returned by a same-named method without the get
	 * prefix in the later block.
	 */
	public static int getSelectedPic() {
		return R.id.selectedPic;
	}

	public static int getSendBtn() {
		return R.id.send_btn;
	}

	public static int getSender() {
		return R.id.sender;
	}

	/**
	 * service, service_layout and service_pic are returned again by mianzeText(), mianzeLayout()
	 * and mianzeIcon().
	 */
	public static int getService() {
		return R.id.service;
	}

	public static int getServiceLayout() {
		return R.id.service_layout;
	}

	public static int getServicePic() {
		return R.id.service_pic;
	}

	public static int getShowCountry() {
		return R.id.show_country;
	}

	public static int getShowDate() {
		return R.id.show_date;
	}

	public static int getSinglePrice() {
		return R.id.single_price;
	}

	/**
	 * softVersion and verName are separate ids, so a version shown in one view is not found
	 * through the other getter.
	 */
	public static int getSoftVersion() {
		return R.id.softVersion;
	}

	public static int getVerName() {
		return R.id.verName;
	}

	/**
	 * Returns the id aboutLayout, which is not the about_us_layout that the method named
	 * aboutLayout() returns. getAboutLayout() and aboutLayout() therefore give different ints.
	 */
	public static int getAboutLayout() {
		return R.id.aboutLayout;
	}

	public static int getSoftUpdate() {
		return R.id.soft_update;
	}

	public static int getSoftUpdatePic() {
		return R.id.soft_update_pic;
	}

	public static int getSoftUpgradeLayout() {
		return R.id.soft_upgrade_layout;
	}

	public static int getStandardPrice() {
		return R.id.standard_price;
	}

	public static int getSupportLayout() {
		return R.id.supportLayout;
	}

	public static int getSupportPic() {
		return R.id.supportPic;
	}

	public static int getSupportTxt() {
		return R.id.supportTxt;
	}

	public static int getTerminalAddr() {
		return R.id.terminal_addr;
	}

	public static int getTerminalAddrBtn() {
		return R.id.terminal_addr_btn;
	}

	public static int getTerminalAddrDetail() {
		return R.id.terminal_addr_detail;
	}

	public static int getTerminalDetailPic() {
		return R.id.terminal_detail_pic;
	}

	public static int getTicketBuyAmount() {
		return R.id.ticket_buy_amount;
	}

	public static int getTicketBuyLayout() {
		return R.id.ticket_buy_layout;
	}

	public static int getPushCash() {
		return R.id.push_cash;
	}

	public static int getPushCashLayout() {
		return R.id.push_cash_layout;
	}

	public static int getPushCashPic() {
		return R.id.push_cash_pic;
	}

	public static int getRefreshTxt() {
		return R.id.refresh_txt;
	}

	public static int getRegisterEmail() {
		return R.id.registerEmail;
	}

	public static int getRemainingTime() {
		return R.id.remaining_time;
	}

	/**
	 * right_up_button_layout is returned here and by inclinedLayout(), rightLayout() and
	 * weConnectRelativeLayout(), four getters for one id.
	 */
	public static int getRightUpButtonLayout() {
		return R.id.right_up_button_layout;
	}

	/**
	 * right_up_txt is likewise returned by inclinedText(), rightText() and
	 * weConnectInclinedTextView(), four getters for one id.
	 */
	public static int getRightUpTxt() {
		return R.id.right_up_txt;
	}

	/**
	 * saleType here and sale_type from getSaleTypeAlt() are two ids, and sale_type_pic is a third.
	 */
	public static int getSaleType() {
		return R.id.saleType;
	}

	public static int getSalePic() {
		return R.id.sale_pic;
	}

	public static int getSaleTypeAlt() {
		return R.id.sale_type;
	}

	public static int getSaleTypePic() {
		return R.id.sale_type_pic;
	}

	public static int getSaveInfoBtn() {
		return R.id.saveInfoBtn;
	}

	public static int getSchedulBtn() {
		return R.id.schedulBtn;
	}

	public static int getSchedulBtnRight() {
		return R.id.schedulBtnRight;
	}

	public static int getSchedulTxt() {
		return R.id.schedulTxt;
	}

	public static int getSearchEdit() {
		return R.id.search_edit;
	}

	public static int getSearchList() {
		return R.id.search_list;
	}

	public static int getSearchPic() {
		return R.id.search_pic;
	}

	public static int getSeatAddr() {
		return R.id.seatAddr;
	}

	public static int getSeatScheduleGallery() {
		return R.id.seatScheduleGallery;
	}

	public static int getSeatViewLayout() {
		return R.id.seatViewLayout;
	}

	public static int getSeatInfo() {
		return R.id.seat_info;
	}

	public static int getSeatInfoLayout() {
		return R.id.seat_info_layout;
	}

	public static int getSeeTickets() {
		return R.id.see_tickets;
	}

	public static int getSelectBoxLayout() {
		return R.id.selectBoxLayout;
	}

	public static int getPopupWindowLayout() {
		return R.id.popup_window_layout;
	}

	/**
	 * top_bar_left_button is also returned by backButton(). The layout that holds it is
	 * leftBtnLayout.
	 */
	public static int getTopBarLeftButton() {
		return R.id.top_bar_left_button;
	}

	/**
	 * top_bar_middle_text is reached through four getters: this one, titleText(), titleTextView()
	 * and topTitle().
	 */
	public static int getTopBarMiddleText() {
		return R.id.top_bar_middle_text;
	}

	public static int getTwoCodePic() {
		return R.id.twoCodePic;
	}

	public static int getUnitCash() {
		return R.id.unitCash;
	}

	public static int getUnitCashLayout() {
		return R.id.unitCashLayout;
	}

	/**
	 * unit_price is also returned by priceText(). single_price and standard_price are separate
	 * ids.
	 */
	public static int getUnitPrice() {
		return R.id.unit_price;
	}

	public static int getUnusedBtn() {
		return R.id.unused_btn;
	}

	/**
	 * use_explain and use_explain_total are returned again by memoText() and memoFullText(), and
	 * use_range by rangeText().
	 */
	public static int getUseExplain() {
		return R.id.use_explain;
	}

	public static int getUseExplainTotal() {
		return R.id.use_explain_total;
	}

	public static int getUseRange() {
		return R.id.use_range;
	}

	public static int getUsedBtn() {
		return R.id.used_btn;
	}

	public static int getUserLevel() {
		return R.id.user_level;
	}

	/**
	 * verificationCode is also what verificationEtc() returns.
	 */
	public static int getVerificationCode() {
		return R.id.verificationCode;
	}

	/**
	 * The three verification_code_intention ids are returned again, in the same order, by
	 * verificationCodeIntentionTextView(), ...2() and ...3().
	 */
	public static int getVerificationCodeIntention() {
		return R.id.verification_code_intention;
	}

	public static int getVerificationCodeIntention2() {
		return R.id.verification_code_intention2;
	}

	public static int getVerificationCodeIntention3() {
		return R.id.verification_code_intention3;
	}

	public static int getLibraryWarnTxt() {
		return R.id.libraryWarnTxt;
	}

	public static int getVipLogin() {
		return R.id.vip_login;
	}

	public static int getVoucherContent() {
		return R.id.voucherContent;
	}

	public static int getWebView() {
		return R.id.web_view;
	}

	public static int getWelcomePic() {
		return R.id.welcomePic;
	}

	public static int getEllatorCcbFilmDetailTxtImg() {
		return R.id.ellator_ccb_film_detail_txt_img;
	}

	public static int getBaiduMapView() {
		return R.id.baidu_mapView;
	}

	public static int getLocationMyPosition() {
		return R.id.location_my_position;
	}

	public static int getMapStyle() {
		return R.id.map_style;
	}

	public static int getWebToolbarRefresh() {
		return R.id.web_toolbar_refresh;
	}

	public static int getWebToolbarGohead() {
		return R.id.web_toolbar_gohead;
	}

	public static int getWebToolbarGoback() {
		return R.id.web_toolbar_goback;
	}

	public static int getWebCardPayBottomLayout() {
		return R.id.web_card_pay_bottom_layout;
	}
	/**
	 * about_us, about_us_layout and about_us_pic are returned again by aboutText(), aboutLayout()
	 * and aboutIcon().
	 */
	public static int getAboutUs() {
		return R.id.about_us;
	}

	public static int getAboutUsLayout() {
		return R.id.about_us_layout;
	}

	public static int getAboutUsPic() {
		return R.id.about_us_pic;
	}

	public static int getAccountBalance() {
		return R.id.account_balance;
	}
	public static int getActivityCinema() {
		return R.id.activityCinema;
	}
	public static int getActivityCinemaTxt() {
		return R.id.activityCinemaTxt;
	}
	public static int getActivityName() {
		return R.id.activityName;
	}
	public static int getActivityText() {
		return R.id.activityText;
	}
	public static int getActivityTime() {
		return R.id.activityTime;
	}
	/**
	 * Returns the id spelled activity_commom_list, as the resource declares it.
	 */
	public static int getActivityCommomList() {
		return R.id.activity_commom_list;
	}

	public static int getActivityList() {
		return R.id.activity_list;
	}
	public static int getActivityPic() {
		return R.id.activity_pic;
	}
	public static int getActivitySeatDetailList() {
		return R.id.activity_seat_detail_list;
	}
	public static int getAdsPic() {
		return R.id.adsPic;
	}
	public static int getUseIntroPic() {
		return R.id.useIntroPic;
	}
	public static int getAdsPicItem() {
		return R.id.adsPicItem;
	}

	/**
	 * The second block starts here. A getter call is not a compile-time constant, so none of these
	 * methods can serve as a case label in a switch. Code that branches on a view id with switch
	 * has to name R.id directly or use if-else comparisons against these calls.
	 */
	public static int aboutIcon() {
		return R.id.about_us_pic;
	}

	public static int aboutLayout() {
		return R.id.about_us_layout;
	}

	public static int aboutText() {
		return R.id.about_us;
	}

	public static int addressText() {
		return R.id.cinema_address;
	}

	public static int agreementText() {
		return R.id.agreement;
	}

	/**
	 * Returns the button id top_bar_left_button, while backButtonParent() and backLayout() return
	 * its holder, leftBtnLayout.
	 */
	public static int backButton() {
		return R.id.top_bar_left_button;
	}

	public static int backButtonParent() {
		return R.id.leftBtnLayout;
	}

	public static int backLayout() {
		return R.id.leftBtnLayout;
	}

	/**
	 * These three return buyTicketHelpPic, buyTicketHelp_layout and buyTicketHelp, matching the
	 * get-prefixed trio in the first block.
	 */
	public static int buyTicketsIcon() {
		return R.id.buyTicketHelpPic;
	}

	public static int buyTicketsLayout() {
		return R.id.buyTicketHelp_layout;
	}

	public static int buyTicketsText() {
		return R.id.buyTicketHelp;
	}

	public static int cancelButton() {
		return R.id.cancelBtn;
	}

	/**
	 * cinema_link is returned only here, so it must exist in the resources even if no layout in
	 * use declares it.
	 */
	public static int cinemaLink() {
		return R.id.cinema_link;
	}

	public static int cinemaList() {
		return R.id.cinema_schedule_list;
	}

	public static int cinemaNameText() {
		return R.id.cinema_name;
	}

	/**
	 * city_text is returned only here and is separate from cityName and city_name_1 to
	 * city_name_3.
	 */
	public static int cityText() {
		return R.id.city_text;
	}

	/**
	 * closing_bracket is returned only by this method.
	 */
	public static int closingBracket() {
		return R.id.closing_bracket;
	}

	/**
	 * Returns common_ticket_type, the singular form, not common_tickets_type.
	 */
	public static int commonTitle() {
		return R.id.common_ticket_type;
	}

	public static int countText() {
		return R.id.cinema_count;
	}

	/**
	 * Returns newPhoneNum, the same id as getNewPhoneNum(), despite the word current in the method
	 * name.
	 */
	public static int currentPhoneEditText() {
		return R.id.newPhoneNum;
	}

	/**
	 * date_label is returned only here.
	 */
	public static int dateLabel() {
		return R.id.date_label;
	}

	/**
	 * dateTabContainer() and dateTabLayout() both return date_tab_layout, so they are
	 * interchangeable.
	 */
	public static int dateTabContainer() {
		return R.id.date_tab_layout;
	}

	public static int dateTabImage() {
		return R.id.date_tab_image;
	}

	public static int dateTabLayout() {
		return R.id.date_tab_layout;
	}

	public static int dateTabText() {
		return R.id.date_tab_text;
	}

	public static int detailText() {
		return R.id.buy_count;
	}

	public static int email() {
		return R.id.email;
	}

	public static int footerContent() {
		return R.id.foot;
	}

	/**
	 * getDateItemId() returns date_tab_image, the same id as dateTabImage(), and getDateTextId()
	 * below returns date_tab_text like dateTabText().
	 */
	public static int getDateItemId() {
		return R.id.date_tab_image;
	}

	public static int getDateTextId() {
		return R.id.date_tab_text;
	}

	/**
	 * Returns bus_line_total, the same id as getBusLineTotal().
	 */
	public static int getFullDescText() {
		return R.id.bus_line_total;
	}

	/**
	 * getResetVerificationCodeButton() returns getVerificationCodeBtn, while the next method
	 * returns getVerificationCode. Two different button ids are reached through similar names, so
	 * check which one a layout declares before swapping them.
	 */
	public static int getResetVerificationCodeButton() {
		return R.id.getVerificationCodeBtn;
	}

	/**
	 * This returns the same id as getGetVerificationCode(), not the one getVerificationCode()
	 * returns. For example, comparing a clicked view's id with getVerificationCodeButton() matches
	 * the view declared as getVerificationCode, not the one declared as verificationCode.
	 */
	public static int getVerificationCodeButton() {
		return R.id.getVerificationCode;
	}

	/**
	 * schedule_hint is returned only by this method.
	 */
	public static int hintText() {
		return R.id.schedule_hint;
	}

	public static int inclinedLayout() {
		return R.id.right_up_button_layout;
	}

	public static int inclinedText() {
		return R.id.right_up_txt;
	}

	/**
	 * cinema_location is returned only here and is a fourth address-related id beside cinema_addr,
	 * cinema_addr_detail and cinema_address.
	 */
	public static int locationText() {
		return R.id.cinema_location;
	}

	public static int mapText() {
		return R.id.cinema_addr;
	}

	public static int memoFullText() {
		return R.id.use_explain_total;
	}

	public static int memoText() {
		return R.id.use_explain;
	}

	public static int mianzeIcon() {
		return R.id.service_pic;
	}

	public static int mianzeLayout() {
		return R.id.service_layout;
	}

	public static int mianzeText() {
		return R.id.service;
	}

	/**
	 * Returns cinema_name, like getCinemaName() and cinemaNameText(), not the camel-case
	 * cinemaName.
	 */
	public static int orderCinemaName() {
		return R.id.cinema_name;
	}

	public static int passwordConfirmEditText() {
		return R.id.passwordConfirm;
	}

	public static int passwordEditText() {
		return R.id.password;
	}

	public static int payButton() {
		return R.id.pay_btn;
	}

	public static int phoneEditText() {
		return R.id.phone;
	}

	/**
	 * schedule_poster is returned only here, while posterSwitcher() returns imageSwitcher.
	 */
	public static int posterImage() {
		return R.id.schedule_poster;
	}

	public static int posterSwitcher() {
		return R.id.imageSwitcher;
	}

	public static int priceText() {
		return R.id.unit_price;
	}

	public static int problemIcon() {
		return R.id.problemPic;
	}

	public static int problemLayout() {
		return R.id.problemLayout;
	}

	public static int problemText() {
		return R.id.problem;
	}

	public static int rangeText() {
		return R.id.use_range;
	}

	public static int registerButton() {
		return R.id.immediatelyRegister;
	}

	public static int resetPasswordButton() {
		return R.id.confirmBtn;
	}

	public static int rightLayout() {
		return R.id.right_up_button_layout;
	}

	public static int rightText() {
		return R.id.right_up_txt;
	}

	/**
	 * Returns filmScheduleLayout, the same id as getFilmScheduleLayout(). scheduleList() returns
	 * film_schedule_list.
	 */
	public static int scheduleBackground() {
		return R.id.filmScheduleLayout;
	}

	public static int scheduleList() {
		return R.id.film_schedule_list;
	}

	public static int selectBoxLayout() {
		return R.id.selectBoxLayout;
	}

	public static int selectedPic() {
		return R.id.selectedPic;
	}

	/**
	 * show_time_list is returned only by this method.
	 */
	public static int showTimeList() {
		return R.id.show_time_list;
	}

	/**
	 * Returns common_detail_counts_select_view, the same id as getCommonDetailCountsSelectView().
	 * What kind of view it is depends on the layout, not on this method's name.
	 */
	public static int ticketSeekBar() {
		return R.id.common_detail_counts_select_view;
	}

	/**
	 * can_buy_count is returned only here. It differs from buy_count, which detailText() and
	 * getBuyCount() return.
	 */
	public static int ticketsText() {
		return R.id.can_buy_count;
	}

	public static int titleText() {
		return R.id.top_bar_middle_text;
	}

	public static int titleTextView() {
		return R.id.top_bar_middle_text;
	}

	public static int topInfoLayout() {
		return R.id.intention_layout;
	}

	public static int topTitle() {
		return R.id.top_bar_middle_text;
	}

	/**
	 * Returns cash_all, so it matches getCashAll() and not getAllCash() or getAllMoney().
	 */
	public static int totalPriceText() {
		return R.id.cash_all;
	}

	public static int verificationCodeIntentionTextView() {
		return R.id.verification_code_intention;
	}

	public static int verificationCodeIntentionTextView2() {
		return R.id.verification_code_intention2;
	}

	public static int verificationCodeIntentionTextView3() {
		return R.id.verification_code_intention3;
	}

	/**
	 * Returns verificationCode, the same id as getVerificationCode().
	 */
	public static int verificationEtc() {
		return R.id.verificationCode;
	}

	/**
	 * Like rightText() and inclinedText(), this returns right_up_txt, and the next method returns
	 * right_up_button_layout.
	 */
	public static int weConnectInclinedTextView() {
		return R.id.right_up_txt;
	}

	public static int weConnectRelativeLayout() {
		return R.id.right_up_button_layout;
	}

}
