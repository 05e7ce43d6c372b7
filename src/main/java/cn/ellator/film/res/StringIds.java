/*
 * Exposes string resource IDs from cn.ellator.film.jy.R.string through static getters, each
 * reading one field and returning it unchanged, with no state and no required call order. The
 * first part names getters after resources. The part from agreementNotAccepted on uses
 * purpose-style names that mostly read fields already covered above. One resource can therefore
 * sit behind up to four getters, and editing its text changes what every one of them shows.
 */
package cn.ellator.film.res;

/**
 * Mirror of LayoutIds for cn.ellator.film.jy.R.string. Every getter returns a resource ID, not text.
 * Turn it into a string with Context.getString or Resources.getText, or pass it to the int
 * overload of setText. Concatenating the int into text shows the number instead of the string.
 * Adding a string means adding the resource entry and a getter here. The build fails if a
 * referenced name is removed.
 */
public final class StringIds {

	public static int getCommonDetailString() {
		// Names here follow the resource in camel case plus String; for example, common_detail
		// gives getCommonDetailString. Odd names such as fen and chang are kept as they stand.
		return cn.ellator.film.jy.R.string.common_detail;
	}

	public static int getDayString() {
		return cn.ellator.film.jy.R.string.day;
	}

	public static int getExistLoginString() {
		// exist_login differs from have_login and is_exist_login; each has its own getter and ID.
		return cn.ellator.film.jy.R.string.exist_login;
	}

	public static int getFailLocateString() {
		return cn.ellator.film.jy.R.string.fail_locate;
	}

	public static int getFeedBackString() {
		// feed_back splits at the underscore, hence FeedBack rather than Feedback.
		return cn.ellator.film.jy.R.string.feed_back;
	}

	public static int getFenString() {
		return cn.ellator.film.jy.R.string.fen;
	}

	public static int getFilmCommentString() {
		return cn.ellator.film.jy.R.string.film_comment;
	}

	public static int getFilmDetailString() {
		return cn.ellator.film.jy.R.string.film_detail;
	}

	public static int getFixDialString() {
		return cn.ellator.film.jy.R.string.fix_dial;
	}

	public static int getHallString() {
		return cn.ellator.film.jy.R.string.hall;
	}

	public static int getHaveLoginString() {
		// have_login is distinct from alipay_user_have_login, which getAlipayUserHaveLoginString
		// reads.
		return cn.ellator.film.jy.R.string.have_login;
	}

	public static int getHaveNewSoftString() {
		return cn.ellator.film.jy.R.string.have_new_soft;
	}

	public static int getHavePayString() {
		return cn.ellator.film.jy.R.string.have_pay;
	}

	public static int getHelpCenterString() {
		return cn.ellator.film.jy.R.string.help_center;
	}

	public static int getInAllBackString() {
		// in_all_back, in_some_back, some_back and bank_all_back are four separate resources with
		// their own getters.
		return cn.ellator.film.jy.R.string.in_all_back;
	}

	public static int getInSomeBackString() {
		return cn.ellator.film.jy.R.string.in_some_back;
	}

	public static int getIsCleanCacheString() {
		return cn.ellator.film.jy.R.string.is_clean_cache;
	}

	public static int getIsExistLoginString() {
		// is_exist_login and exist_login are two resources; these getters differ only by Is and
		// return different IDs.
		return cn.ellator.film.jy.R.string.is_exist_login;
	}

	public static int getLinkAddrString() {
		// Also returned by getUrlErrorPrefix near the end.
		return cn.ellator.film.jy.R.string.link_addr;
	}

	public static int getLoadingString() {
		// loading is behind four getters: this, loadingId, loadingMessage and progressMessage.
		return cn.ellator.film.jy.R.string.loading;
	}

	public static int getLocateIsString() {
		return cn.ellator.film.jy.R.string.locate_is;
	}

	public static int getLocatingString() {
		return cn.ellator.film.jy.R.string.locating;
	}

	public static int getLoginString() {
		// getLoginText returns this same login ID.
		return cn.ellator.film.jy.R.string.login;
	}

	public static int getLowestPriceString() {
		return cn.ellator.film.jy.R.string.lowest_price;
	}

	/**
	 * Unlike most strings here, this resource has a ellator_ prefix (ellator_activity), which the
	 * getter drops.
	 */
	public static int getActivityString() {
		// getEllatorActivityString, near the end, reads the same field under the prefixed name.
		return cn.ellator.film.jy.R.string.ellator_activity;
	}

	public static int getMoreString() {
		return cn.ellator.film.jy.R.string.more;
	}

	public static int getAboutUsString() {
		return cn.ellator.film.jy.R.string.about_us;
	}

	public static int getPutEmailString() {
		return cn.ellator.film.jy.R.string.put_email;
	}

	public static int getPutFixPwdString() {
		// emptyPasswordConfirm returns this same put_fix_pwd ID.
		return cn.ellator.film.jy.R.string.put_fix_pwd;
	}

	public static int getPutNewPwdString() {
		return cn.ellator.film.jy.R.string.put_new_pwd;
	}

	public static int getPutNickString() {
		return cn.ellator.film.jy.R.string.put_nick;
	}

	public static int getPutOldPwdString() {
		return cn.ellator.film.jy.R.string.put_old_pwd;
	}

	public static int getPutPhoneString() {
		// invalidPhoneHint reads the same put_phone field.
		return cn.ellator.film.jy.R.string.put_phone;
	}

	public static int getPutPwdString() {
		// emptyPassword reads the same put_pwd field.
		return cn.ellator.film.jy.R.string.put_pwd;
	}

	public static int getPutScoreString() {
		return cn.ellator.film.jy.R.string.put_score;
	}

	public static int getPutSeatString() {
		return cn.ellator.film.jy.R.string.put_seat;
	}

	public static int getPutWordsString() {
		return cn.ellator.film.jy.R.string.put_words;
	}

	public static int getPwdChangeOkString() {
		return cn.ellator.film.jy.R.string.pwd_change_ok;
	}

	public static int getPwdFailString() {
		// passwordMismatch returns this pwd_fail ID.
		return cn.ellator.film.jy.R.string.pwd_fail;
	}

	public static int getRegisterString() {
		return cn.ellator.film.jy.R.string.register;
	}

	public static int getRegisterOkString() {
		// registerSuccess is a second name for register_ok.
		return cn.ellator.film.jy.R.string.register_ok;
	}

	public static int getRemainScheduleString() {
		return cn.ellator.film.jy.R.string.remain_schedule;
	}

	public static int getResetPwdString() {
		return cn.ellator.film.jy.R.string.reset_pwd;
	}

	public static int getResetPwdOkString() {
		// resetPasswordSuccess repeats this ID, and resetPasswordTitle repeats getResetPwdString.
		return cn.ellator.film.jy.R.string.reset_pwd_ok;
	}

	public static int getRowString() {
		return cn.ellator.film.jy.R.string.row;
	}

	public static int getSeatString() {
		return cn.ellator.film.jy.R.string.seat;
	}

	public static int getSeeCinemaDetailString() {
		// cinemaDetail() returns this see_cinema_detail ID, while getCinemaDetailString reads the
		// separate cinema_detail, so those two similarly named getters differ.
		return cn.ellator.film.jy.R.string.see_cinema_detail;
	}

	public static int getSeeFilmString() {
		return cn.ellator.film.jy.R.string.see_film;
	}

	public static int getSeeMapString() {
		return cn.ellator.film.jy.R.string.see_map;
	}

	public static int getSelectHeadString() {
		return cn.ellator.film.jy.R.string.select_head;
	}

	public static int getSelectSeatString() {
		return cn.ellator.film.jy.R.string.select_seat;
	}

	public static int getSendOkString() {
		return cn.ellator.film.jy.R.string.send_ok;
	}

	public static int getServiceString() {
		return cn.ellator.film.jy.R.string.service;
	}

	public static int getMore5WordsString() {
		// The digit in more_5_words stays in the name as More5Words.
		return cn.ellator.film.jy.R.string.more_5_words;
	}

	public static int getMyOrdersString() {
		return cn.ellator.film.jy.R.string.my_orders;
	}

	public static int getMyTicketsString() {
		return cn.ellator.film.jy.R.string.my_tickets;
	}

	public static int getNetworkAbortString() {
		// network_abort is also returned by getNetworkString, loadFailed and requestFailed.
		return cn.ellator.film.jy.R.string.network_abort;
	}

	public static int getNoCinemaDataString() {
		// noCinema reads the same no_cinema_data field.
		return cn.ellator.film.jy.R.string.no_cinema_data;
	}

	public static int getNoCityFilmDataString() {
		return cn.ellator.film.jy.R.string.no_city_film_data;
	}

	public static int getNoFilmDataString() {
		return cn.ellator.film.jy.R.string.no_film_data;
	}

	public static int getNoLoginString() {
		// getNotLoggedInText returns this same no_login ID.
		return cn.ellator.film.jy.R.string.no_login;
	}

	public static int getNoNetString() {
		return cn.ellator.film.jy.R.string.no_net;
	}

	public static int getNoPayString() {
		// no_pay and not_pay are separate resources; getNoPayString and getNotPayString differ by
		// one letter and return different IDs.
		return cn.ellator.film.jy.R.string.no_pay;
	}

	public static int getNoSeatTicketString() {
		return cn.ellator.film.jy.R.string.no_seat_ticket;
	}

	public static int getNoUnusedTicketsString() {
		// no_unused_tickets and no_used_tickets are separate resources; the getter names differ
		// only by Un.
		return cn.ellator.film.jy.R.string.no_unused_tickets;
	}

	public static int getNoUsedTicketsString() {
		return cn.ellator.film.jy.R.string.no_used_tickets;
	}

	public static int getNotPayString() {
		return cn.ellator.film.jy.R.string.not_pay;
	}

	public static int getOkString() {
		return cn.ellator.film.jy.R.string.ok;
	}

	public static int getOrderAlertString() {
		return cn.ellator.film.jy.R.string.order_alert;
	}

	public static int getPeopleString() {
		return cn.ellator.film.jy.R.string.people;
	}

	public static int getPersonalCenterString() {
		return cn.ellator.film.jy.R.string.personal_center;
	}

	public static int getPersonalMaintainString() {
		return cn.ellator.film.jy.R.string.personal_maintain;
	}

	public static int getPersonalMaintainOkString() {
		return cn.ellator.film.jy.R.string.personal_maintain_ok;
	}

	public static int getPieceString() {
		return cn.ellator.film.jy.R.string.piece;
	}

	public static int getPressAgainString() {
		return cn.ellator.film.jy.R.string.press_again;
	}

	public static int getPriceString() {
		return cn.ellator.film.jy.R.string.price;
	}

	public static int getProblemString() {
		return cn.ellator.film.jy.R.string.problem;
	}

	public static int getPromptString() {
		// prompt is also behind loadingTitle, progressTitle and promptId.
		return cn.ellator.film.jy.R.string.prompt;
	}

	public static int getPutCodeString() {
		// emptyVerificationCode returns this same put_code ID.
		return cn.ellator.film.jy.R.string.put_code;
	}

	public static int getAlipayUserHaveLoginString() {
		return cn.ellator.film.jy.R.string.alipay_user_have_login;
	}

	public static int getSetNetString() {
		return cn.ellator.film.jy.R.string.set_net;
	}

	public static int getSoftIndroString() {
		// Indro follows the resource's own spelling, soft_indro.
		return cn.ellator.film.jy.R.string.soft_indro;
	}

	public static int getSoftNameString() {
		return cn.ellator.film.jy.R.string.soft_name;
	}

	public static int getSomeBackString() {
		return cn.ellator.film.jy.R.string.some_back;
	}

	public static int getSomePayString() {
		return cn.ellator.film.jy.R.string.some_pay;
	}

	public static int getTicketDetailString() {
		return cn.ellator.film.jy.R.string.ticket_detail;
	}

	public static int getTicketHelpString() {
		return cn.ellator.film.jy.R.string.ticket_help;
	}

	public static int getWrongString() {
		// getUrlErrorSuffix returns this same wrong ID.
		return cn.ellator.film.jy.R.string.wrong;
	}

	public static int getYuanString() {
		// getPriceUnit and priceUnit both return this same yuan ID.
		return cn.ellator.film.jy.R.string.yuan;
	}

	public static int getYuanZhangAllString() {
		return cn.ellator.film.jy.R.string.yuan_zhang_all;
	}

	public static int getZhangRightString() {
		// ticketUnit reads this zhang_right field; yuan_zhang_all is a separate resource.
		return cn.ellator.film.jy.R.string.zhang_right;
	}

	public static int getActivityCinemaString() {
		return cn.ellator.film.jy.R.string.activity_cinema;
	}

	public static int getActivityDetailString() {
		return cn.ellator.film.jy.R.string.activity_detail;
	}

	public static int getActivityFilmString() {
		return cn.ellator.film.jy.R.string.activity_film;
	}

	public static int getActivityPlanString() {
		return cn.ellator.film.jy.R.string.activity_plan;
	}

	/**
	 * Exception to the naming rule: the resource is agree_ellator, so a search for an agreement
	 * resource finds nothing.
	 */
	public static int getAgreementString() {
		// agreementNotAccepted reads agreement_not_accepted, a different resource, so it never
		// returns this ID.
		return cn.ellator.film.jy.R.string.agree_ellator;
	}

	public static int getBankAllBackString() {
		return cn.ellator.film.jy.R.string.bank_all_back;
	}

	public static int getBuyCommonString() {
		// commonTicketTitle returns this same buy_common ID.
		return cn.ellator.film.jy.R.string.buy_common;
	}

	public static int getCanCinemaString() {
		return cn.ellator.film.jy.R.string.can_cinema;
	}

	public static int getCanCommonString() {
		return cn.ellator.film.jy.R.string.can_common;
	}

	public static int getCanCommonNumString() {
		// can_common_num is distinct from can_common; the Num getter returns its own ID.
		return cn.ellator.film.jy.R.string.can_common_num;
	}

	public static int getCanSeatString() {
		return cn.ellator.film.jy.R.string.can_seat;
	}

	public static int getCancelString() {
		return cn.ellator.film.jy.R.string.cancel;
	}

	public static int getChangString() {
		// chang and change are two resources; countSuffix reads chang, the same as this getter.
		return cn.ellator.film.jy.R.string.chang;
	}

	public static int getChangeString() {
		return cn.ellator.film.jy.R.string.change;
	}

	public static int getChangeCityString() {
		return cn.ellator.film.jy.R.string.change_city;
	}

	public static int getChangePhoneString() {
		// change_phone and change_phone_ok are separate; getChangePhoneOkString returns the
		// latter.
		return cn.ellator.film.jy.R.string.change_phone;
	}

	public static int getChangePhoneOkString() {
		return cn.ellator.film.jy.R.string.change_phone_ok;
	}

	public static int getChangePwdString() {
		return cn.ellator.film.jy.R.string.change_pwd;
	}

	public static int getCheckNetString() {
		return cn.ellator.film.jy.R.string.check_net;
	}

	public static int getCinemaCommentString() {
		return cn.ellator.film.jy.R.string.cinema_comment;
	}

	public static int getCinemaDetailString() {
		// Not the field behind cinemaDetail(), which reads see_cinema_detail instead.
		return cn.ellator.film.jy.R.string.cinema_detail;
	}

	public static int getCinemaListString() {
		return cn.ellator.film.jy.R.string.cinema_list;
	}

	public static int getCityString() {
		return cn.ellator.film.jy.R.string.city;
	}

	public static int getCommonString() {
		return cn.ellator.film.jy.R.string.common;
	}
	
	public static int agreementNotAccepted() {
		// From here most names describe a purpose rather than a resource and read fields already
		// covered above; for example, emptyPassword gives the same int as getPutPwdString. Only
		// agreementNotAccepted, getDefaultAreaString, noShowTimes and scheduleHint read resources
		// that no other getter returns.
		return cn.ellator.film.jy.R.string.agreement_not_accepted;
	}

	public static int cinemaDetail() {
		// Returns see_cinema_detail, not cinema_detail, so it equals getSeeCinemaDetailString
		// rather than getCinemaDetailString.
		return cn.ellator.film.jy.R.string.see_cinema_detail;
	}

	public static int commonTicketTitle() {
		return cn.ellator.film.jy.R.string.buy_common;
	}

	public static int countSuffix() {
		// Reads chang, so its text is whatever getChangString shows.
		return cn.ellator.film.jy.R.string.chang;
	}

	public static int emptyPassword() {
		// The name describes an empty field, but the resource read is put_pwd.
		return cn.ellator.film.jy.R.string.put_pwd;
	}

	public static int emptyPasswordConfirm() {
		return cn.ellator.film.jy.R.string.put_fix_pwd;
	}

	public static int emptyVerificationCode() {
		return cn.ellator.film.jy.R.string.put_code;
	}

	public static int getDefaultAreaString() {
		// default_area is reachable only through this getter.
		return cn.ellator.film.jy.R.string.default_area;
	}

	public static int getEllatorActivityString() {
		// Same ID as getActivityString, which drops the prefix.
		return cn.ellator.film.jy.R.string.ellator_activity;
	}

	public static int getLoginText() {
		return cn.ellator.film.jy.R.string.login;
	}

	public static int getNetworkString() {
		// One of four getters for network_abort, alongside getNetworkAbortString, loadFailed and
		// requestFailed.
		return cn.ellator.film.jy.R.string.network_abort;
	}

	public static int getNotLoggedInText() {
		return cn.ellator.film.jy.R.string.no_login;
	}

	public static int getPriceUnit() {
		return cn.ellator.film.jy.R.string.yuan;
	}

	public static int getUrlErrorPrefix() {
		// This and getUrlErrorSuffix read link_addr and wrong, so editing those resources also
		// changes getLinkAddrString and getWrongString.
		return cn.ellator.film.jy.R.string.link_addr;
	}

	public static int getUrlErrorSuffix() {
		return cn.ellator.film.jy.R.string.wrong;
	}

	public static int helpTitle() {
		return cn.ellator.film.jy.R.string.help_center;
	}

	public static int invalidEmail() {
		// Reads put_email, the same ID as getPutEmailString, despite the invalid in its name.
		return cn.ellator.film.jy.R.string.put_email;
	}

	public static int invalidPhoneHint() {
		return cn.ellator.film.jy.R.string.put_phone;
	}

	public static int loadFailed() {
		return cn.ellator.film.jy.R.string.network_abort;
	}

	public static int loadingId() {
		// loadingId, loadingMessage and progressMessage all return the loading ID, as
		// getLoadingString does.
		return cn.ellator.film.jy.R.string.loading;
	}

	public static int loadingMessage() {
		return cn.ellator.film.jy.R.string.loading;
	}

	public static int loadingTitle() {
		// loadingTitle, progressTitle and promptId all return the prompt ID.
		return cn.ellator.film.jy.R.string.prompt;
	}

	public static int noCinema() {
		return cn.ellator.film.jy.R.string.no_cinema_data;
	}

	public static int noShowTimes() {
		// no_show_times has no other getter; it is not the same resource as remain_schedule.
		return cn.ellator.film.jy.R.string.no_show_times;
	}

	public static int passwordMismatch() {
		return cn.ellator.film.jy.R.string.pwd_fail;
	}

	public static int priceUnit() {
		// Identical to getPriceUnit above; both read yuan.
		return cn.ellator.film.jy.R.string.yuan;
	}

	public static int progressMessage() {
		return cn.ellator.film.jy.R.string.loading;
	}

	public static int progressTitle() {
		// Same prompt ID as loadingTitle and promptId.
		return cn.ellator.film.jy.R.string.prompt;
	}

	public static int promptId() {
		return cn.ellator.film.jy.R.string.prompt;
	}

	public static int registerSuccess() {
		return cn.ellator.film.jy.R.string.register_ok;
	}

	public static int registerTitle() {
		// registerTitle returns the register ID, equal to getRegisterString.
		return cn.ellator.film.jy.R.string.register;
	}

	public static int requestFailed() {
		// Same network_abort ID as loadFailed and getNetworkString.
		return cn.ellator.film.jy.R.string.network_abort;
	}

	public static int resetPasswordSuccess() {
		return cn.ellator.film.jy.R.string.reset_pwd_ok;
	}

	public static int resetPasswordTitle() {
		return cn.ellator.film.jy.R.string.reset_pwd;
	}

	public static int scheduleHint() {
		// schedule_hint is reachable only through this getter.
		return cn.ellator.film.jy.R.string.schedule_hint;
	}

	public static int ticketUnit() {
		// Reads zhang_right, the same ID as getZhangRightString.
		return cn.ellator.film.jy.R.string.zhang_right;
	}

}
