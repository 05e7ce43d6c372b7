/*
 * Gathers the app's layout resource IDs behind static getters, each of which reads one field of
 * cn.ellator.film.jy.R.layout and returns it unchanged. The class holds no state, so the getters
 * can be called in any order. Many resources are reachable through two or three getters with
 * different names. All getters naming one resource return the same int, so editing that layout
 * file changes every screen that uses any of them.
 */
package cn.ellator.film.res;

/**
 * Maps screen and list-item names to the generated layout IDs in cn.ellator.film.jy.R. Because every
 * layout reference goes through these getters instead of naming that R class, pointing the app at
 * another resource package means editing only this file and StringIds. The returned ints are
 * build-generated IDs, not stable constants. Pass them straight to inflation or setContentView,
 * and never store them across builds.
 */
public final class LayoutIds {
	/**
	 * Getter names follow the resource name with any ellator_ prefix dropped. Renaming a layout file
	 * means changing the field here too, or the build fails at the missing R field.
	 */
	public static int getActivityListLayout() {
		// Returns the same ID as getEllatorActivityListLayout further down, since both read
		// ellator_activity_list. Pointing only one of them at another resource would make callers
		// of the pair inflate different layouts.
		return cn.ellator.film.jy.R.layout.ellator_activity_list;
	}

	public static int getActivityPlanLayout() {
		// Paired with getEllatorActivityPlanLayout; both return the ellator_activity_plan ID.
		return cn.ellator.film.jy.R.layout.ellator_activity_plan;
	}

	public static int getActivitySeatDetailLayout() {
		return cn.ellator.film.jy.R.layout.ellator_activity_seat_detail;
	}

	public static int getAdsPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_ads_page;
	}

	/**
	 * ellator_use_introduce is read only here, with no getEllator or short-named twin, so this is
	 * the single path to its ID.
	 */
	public static int getUseIntroduceLayout() {
		return cn.ellator.film.jy.R.layout.ellator_use_introduce;
	}

	public static int getBuyTicketsHelpLayout() {
		return cn.ellator.film.jy.R.layout.ellator_buy_tickets_help;
	}

	public static int getChangeCityLayout() {
		// Distinct from change_city_child_item, change_city_group_item and
		// change_city_header_layout, which have their own getters below and their own IDs.
		return cn.ellator.film.jy.R.layout.ellator_change_city;
	}

	public static int getChangePhoneLayout() {
		return cn.ellator.film.jy.R.layout.ellator_change_phone;
	}

	public static int getThirdPhoneBindLayout() {
		// Returns ellator_third_phone_bind, a separate resource from ellator_change_phone above,
		// though both getters contain Phone.
		return cn.ellator.film.jy.R.layout.ellator_third_phone_bind;
	}

	public static int getChangePwdLayout() {
		return cn.ellator.film.jy.R.layout.ellator_change_pwd;
	}

	public static int getCinemaCommonTicketsListLayout() {
		// Not the same resource as cinema_common_tickets_list_item or
		// cinema_common_tickets_list_header_layout, whose getters add Item and HeaderLayout to
		// this name.
		return cn.ellator.film.jy.R.layout.ellator_cinema_common_tickets_list;
	}

	public static int getCinemaIntroduceLayout() {
		return cn.ellator.film.jy.R.layout.ellator_cinema_introduce;
	}

	public static int getCinemaListLayout() {
		return cn.ellator.film.jy.R.layout.ellator_cinema_list;
	}

	public static int getCinemaSchedulePageLayout() {
		// cinemaSchedule() reads the same ellator_cinema_schedule_page field, so either call
		// yields this ID; cinema_schedule_list_item is separate.
		return cn.ellator.film.jy.R.layout.ellator_cinema_schedule_page;
	}

	public static int getCommonTicketPayConfirmLayout() {
		// commonTicketPayConfirm() is a second name for this ID.
		return cn.ellator.film.jy.R.layout.ellator_common_ticket_pay_confirm;
	}

	public static int getFeedbackPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_feedback_page;
	}

	public static int getFilmDetailContentLayout() {
		return cn.ellator.film.jy.R.layout.ellator_film_detail_content;
	}

	public static int getFilmScheduleLayout() {
		// filmSchedule() returns this same ID; film_schedule_list_item is a different resource
		// with its own getter.
		return cn.ellator.film.jy.R.layout.ellator_film_schedule;
	}

	public static int getHelpDetailPageLayout() {
		// helpDetail() returns the same ellator_help_detail_page ID.
		return cn.ellator.film.jy.R.layout.ellator_help_detail_page;
	}

	public static int getHomeLibraryLayout() {
		return cn.ellator.film.jy.R.layout.ellator_home_library;
	}

	public static int getHomePageLayout() {
		// Equal to getEllatorHomePageLayout, because both read ellator_home_page:
		// getHomePageLayout() == getEllatorHomePageLayout() is true.
		return cn.ellator.film.jy.R.layout.ellator_home_page;
	}

	public static int getIndividualCenterLayout() {
		return cn.ellator.film.jy.R.layout.ellator_individual_center;
	}

	public static int getLoginPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_login_page;
	}

	public static int getMemberCommentsLayout() {
		return cn.ellator.film.jy.R.layout.ellator_member_comments;
	}

	public static int getMorePageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_more_page;
	}

	public static int getMyMovieTicketsLayout() {
		// Not to be confused with my_movie_tickets_list_item, read by
		// getMyMovieTicketsListItemLayout; getEllatorMyMovieTicketsLayout returns this same ID.
		return cn.ellator.film.jy.R.layout.ellator_my_movie_tickets;
	}

	/**
	 * A different layout from getWebPageLayout (ellator_card_pay_web_page vs ellator_web_page).
	 * Changing one leaves the other untouched.
	 */
	public static int getCardPayWebPageLayout() {
		// getEllatorCardPayWebPageLayout returns this same ID.
		return cn.ellator.film.jy.R.layout.ellator_card_pay_web_page;
	}

	public static int getMyOrdersLayout() {
		// my_orders_list_item is a separate resource with its own getter; getEllatorMyOrdersLayout
		// returns this same ID.
		return cn.ellator.film.jy.R.layout.ellator_my_orders;
	}

	public static int getOrderAlertLayout() {
		return cn.ellator.film.jy.R.layout.ellator_order_alert;
	}

	public static int getOrderConfirmationLayout() {
		return cn.ellator.film.jy.R.layout.ellator_order_confirmation;
	}

	public static int getPersonalInfoMaintainLayout() {
		return cn.ellator.film.jy.R.layout.ellator_personal_info_maintain;
	}

	public static int getPosterViewLayout() {
		return cn.ellator.film.jy.R.layout.ellator_poster_view;
	}

	public static int getRegisterPageLayout() {
		// registerPage() is a second name for this ID; there is no getEllator variant.
		return cn.ellator.film.jy.R.layout.ellator_register_page;
	}

	public static int getResetPwdLayout() {
		// The resource is ellator_reset_pwd; resetUserPwdPage() returns the same ID under a longer
		// name.
		return cn.ellator.film.jy.R.layout.ellator_reset_pwd;
	}

	public static int getSelectSeatLayout() {
		return cn.ellator.film.jy.R.layout.ellator_select_seat;
	}

	public static int getTicketsDetailLayout() {
		return cn.ellator.film.jy.R.layout.ellator_tickets_detail;
	}

	public static int getUpcomingPageLayout() {
		// ellator_upcoming_page has no second getter, so this is the only way callers reach it.
		return cn.ellator.film.jy.R.layout.ellator_upcoming_page;
	}

	public static int getWebPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_web_page;
	}

	public static int getWelcomePageLayout() {
		// getEllatorWelcomePageLayout returns this same ID.
		return cn.ellator.film.jy.R.layout.ellator_welcome_page;
	}

	/**
	 * From here on the resources carry no ellator_ prefix, so the getter name matches the resource
	 * name directly. Check the resource name before assuming a prefix.
	 */
	public static int getMyMovieTicketsListItemLayout() {
		// The no-prefix pattern holds only through getSmallPostItemLayout. getPopupwindowLayout,
		// getCinemaMapLayout, getActivityCommomDetailPageLayout and getUseRangeLayout below all
		// read ellator_ resources.
		return cn.ellator.film.jy.R.layout.my_movie_tickets_list_item;
	}

	public static int getMyOrdersListItemLayout() {
		return cn.ellator.film.jy.R.layout.my_orders_list_item;
	}

	public static int getPicListFootLayoutLayout() {
		// The doubled Layout comes from appending Layout to the resource name
		// pic_list_foot_layout; scheduleFooter() at the end of the class returns this same ID.
		return cn.ellator.film.jy.R.layout.pic_list_foot_layout;
	}

	public static int getPicListHeaderLayout() {
		// pic_list_header has no _layout suffix, so this name ends in a single Layout, unlike its
		// foot counterpart above.
		return cn.ellator.film.jy.R.layout.pic_list_header;
	}

	public static int getPictureItemLayout() {
		return cn.ellator.film.jy.R.layout.picture_item;
	}

	public static int getPointItemLayout() {
		return cn.ellator.film.jy.R.layout.point_item;
	}

	public static int getPortraitGridViewLayout() {
		return cn.ellator.film.jy.R.layout.portrait_grid_view;
	}

	public static int getSeatScheduleBtnItemLayout() {
		return cn.ellator.film.jy.R.layout.seat_schedule_btn_item;
	}

	public static int getSmallPostItemLayout() {
		return cn.ellator.film.jy.R.layout.small_post_item;
	}

	/**
	 * This one does carry the ellator_ prefix, although it sits among the unprefixed item layouts.
	 */
	public static int getPopupwindowLayout() {
		// getEllatorPopupwindowLayout returns this same ID.
		return cn.ellator.film.jy.R.layout.ellator_popupwindow;
	}

	public static int getActivityCinemaListItemLayout() {
		return cn.ellator.film.jy.R.layout.activity_cinema_list_item;
	}

	public static int getActivityListItemLayout() {
		// activity_list_item is separate from ellator_activity_list, even though the getter names
		// differ only by Item.
		return cn.ellator.film.jy.R.layout.activity_list_item;
	}

	public static int getActivitySeatDetailGroupItemLayout() {
		return cn.ellator.film.jy.R.layout.activity_seat_detail_group_item;
	}

	public static int getAdsItemLayout() {
		return cn.ellator.film.jy.R.layout.ads_item;
	}

	public static int getUsePicItemLayout() {
		return cn.ellator.film.jy.R.layout.use_pic_item;
	}

	public static int getBigPictureItemLayout() {
		return cn.ellator.film.jy.R.layout.big_picture_item;
	}

	public static int getChangeCityChildItemLayout() {
		return cn.ellator.film.jy.R.layout.change_city_child_item;
	}

	public static int getChangeCityGroupItemLayout() {
		return cn.ellator.film.jy.R.layout.change_city_group_item;
	}

	public static int getChangeCityHeaderLayoutLayout() {
		// Layout appears twice because the resource name already ends in _layout.
		return cn.ellator.film.jy.R.layout.change_city_header_layout;
	}

	public static int getChildListItemLayout() {
		return cn.ellator.film.jy.R.layout.child_list_item;
	}

	public static int getCinemaCommonTicketsListHeaderLayoutLayout() {
		// Same doubling as above, from the _layout ending of
		// cinema_common_tickets_list_header_layout.
		return cn.ellator.film.jy.R.layout.cinema_common_tickets_list_header_layout;
	}

	public static int getCinemaCommonTicketsListItemLayout() {
		return cn.ellator.film.jy.R.layout.cinema_common_tickets_list_item;
	}

	public static int getCinemaListByCityItemLayout() {
		return cn.ellator.film.jy.R.layout.cinema_list_by_city_item;
	}

	public static int getCinemaScheduleListItemLayout() {
		return cn.ellator.film.jy.R.layout.cinema_schedule_list_item;
	}

	public static int getFilmScheduleListItemLayout() {
		return cn.ellator.film.jy.R.layout.film_schedule_list_item;
	}

	public static int getGridViewItemLayout() {
		return cn.ellator.film.jy.R.layout.grid_view_item;
	}

	public static int getGroupListItemLayout() {
		return cn.ellator.film.jy.R.layout.group_list_item;
	}

	public static int getListDialogLoadingLayout() {
		return cn.ellator.film.jy.R.layout.list_dialog_loading;
	}

	public static int getListFootLayoutLayout() {
		// list_foot_layout is a different resource from pic_list_foot_layout; swapping the two
		// getters changes which file is inflated.
		return cn.ellator.film.jy.R.layout.list_foot_layout;
	}

	/**
	 * Exception to the naming rule: the resource is ellator_movie_jy_cinema_map, so a search using
	 * the getter name will not find the layout file.
	 */
	public static int getCinemaMapLayout() {
		// getEllatorMovieJyCinemaMapLayout returns this same ID under the full resource name.
		return cn.ellator.film.jy.R.layout.ellator_movie_jy_cinema_map;
	}

	public static int getMemberCommentsHeaderLayoutLayout() {
		return cn.ellator.film.jy.R.layout.member_comments_header_layout;
	}

	public static int getMemberCommentsItemLayout() {
		return cn.ellator.film.jy.R.layout.member_comments_item;
	}

	public static int getActivityCommomDetailPageLayout() {
		// Carries the ellator_ prefix despite sitting after the unprefixed items. commom is the
		// resource's own spelling, and renaming that resource means editing this getter and
		// getEllatorActivityCommomDetailPageLayout together.
		return cn.ellator.film.jy.R.layout.ellator_activity_commom_detail_page;
	}

	public static int getUseRangeLayout() {
		// getEllatorUseRangeLayout returns this same ellator_use_range ID.
		return cn.ellator.film.jy.R.layout.ellator_use_range;
	}

	public static int cinemaSchedule() {
		// The short names from here to filmSchedule add aliases: cinemaSchedule,
		// commonTicketPayConfirm and filmSchedule equal getCinemaSchedulePageLayout,
		// getCommonTicketPayConfirmLayout and getFilmScheduleLayout.
		return cn.ellator.film.jy.R.layout.ellator_cinema_schedule_page;
	}

	public static int commonTicketPayConfirm() {
		return cn.ellator.film.jy.R.layout.ellator_common_ticket_pay_confirm;
	}

	public static int dateTabItem() {
		// Unlike its neighbours, date_tab_item is reachable only through this getter.
		return cn.ellator.film.jy.R.layout.date_tab_item;
	}

	public static int filmSchedule() {
		return cn.ellator.film.jy.R.layout.ellator_film_schedule;
	}

	public static int getEllatorActivityCommomDetailPageLayout() {
		// From here to getEllatorWelcomePageLayout, each getter keeps the ellator_ prefix in its
		// name and returns the same ID as a getter earlier in the class; for example,
		// getEllatorMovieJyCinemaMapLayout matches getCinemaMapLayout. No getEllator variant
		// exists for ellator_use_introduce, ellator_upcoming_page, ellator_cinema_schedule_page,
		// ellator_common_ticket_pay_confirm, ellator_film_schedule, ellator_help_detail_page,
		// ellator_register_page or ellator_reset_pwd.
		return cn.ellator.film.jy.R.layout.ellator_activity_commom_detail_page;
	}

	public static int getEllatorActivityListLayout() {
		return cn.ellator.film.jy.R.layout.ellator_activity_list;
	}

	public static int getEllatorActivityPlanLayout() {
		return cn.ellator.film.jy.R.layout.ellator_activity_plan;
	}

	public static int getEllatorActivitySeatDetailLayout() {
		return cn.ellator.film.jy.R.layout.ellator_activity_seat_detail;
	}

	public static int getEllatorAdsPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_ads_page;
	}

	public static int getEllatorBuyTicketsHelpLayout() {
		return cn.ellator.film.jy.R.layout.ellator_buy_tickets_help;
	}

	public static int getEllatorCardPayWebPageLayout() {
		// Kept apart from getEllatorWebPageLayout, which reads ellator_web_page.
		return cn.ellator.film.jy.R.layout.ellator_card_pay_web_page;
	}

	public static int getEllatorChangeCityLayout() {
		return cn.ellator.film.jy.R.layout.ellator_change_city;
	}

	public static int getEllatorChangePhoneLayout() {
		return cn.ellator.film.jy.R.layout.ellator_change_phone;
	}

	public static int getEllatorChangePwdLayout() {
		return cn.ellator.film.jy.R.layout.ellator_change_pwd;
	}

	public static int getEllatorCinemaCommonTicketsListLayout() {
		return cn.ellator.film.jy.R.layout.ellator_cinema_common_tickets_list;
	}

	public static int getEllatorCinemaIntroduceLayout() {
		return cn.ellator.film.jy.R.layout.ellator_cinema_introduce;
	}

	public static int getEllatorCinemaListLayout() {
		return cn.ellator.film.jy.R.layout.ellator_cinema_list;
	}

	public static int getEllatorFeedbackPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_feedback_page;
	}

	public static int getEllatorFilmDetailContentLayout() {
		return cn.ellator.film.jy.R.layout.ellator_film_detail_content;
	}

	public static int getEllatorHomeLibraryLayout() {
		return cn.ellator.film.jy.R.layout.ellator_home_library;
	}

	public static int getEllatorHomePageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_home_page;
	}

	public static int getEllatorIndividualCenterLayout() {
		return cn.ellator.film.jy.R.layout.ellator_individual_center;
	}

	public static int getEllatorLoginPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_login_page;
	}

	public static int getEllatorMemberCommentsLayout() {
		return cn.ellator.film.jy.R.layout.ellator_member_comments;
	}

	public static int getEllatorMorePageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_more_page;
	}

	public static int getEllatorMovieJyCinemaMapLayout() {
		// The only getter in this block whose twin, getCinemaMapLayout, has a name that does not
		// follow the resource.
		return cn.ellator.film.jy.R.layout.ellator_movie_jy_cinema_map;
	}

	public static int getEllatorMyMovieTicketsLayout() {
		return cn.ellator.film.jy.R.layout.ellator_my_movie_tickets;
	}

	public static int getEllatorMyOrdersLayout() {
		return cn.ellator.film.jy.R.layout.ellator_my_orders;
	}

	public static int getEllatorOrderAlertLayout() {
		return cn.ellator.film.jy.R.layout.ellator_order_alert;
	}

	public static int getEllatorOrderConfirmationLayout() {
		return cn.ellator.film.jy.R.layout.ellator_order_confirmation;
	}

	public static int getEllatorPersonalInfoMaintainLayout() {
		return cn.ellator.film.jy.R.layout.ellator_personal_info_maintain;
	}

	public static int getEllatorPopupwindowLayout() {
		return cn.ellator.film.jy.R.layout.ellator_popupwindow;
	}

	public static int getEllatorPosterViewLayout() {
		return cn.ellator.film.jy.R.layout.ellator_poster_view;
	}

	public static int getEllatorSelectSeatLayout() {
		return cn.ellator.film.jy.R.layout.ellator_select_seat;
	}

	public static int getEllatorThirdPhoneBindLayout() {
		return cn.ellator.film.jy.R.layout.ellator_third_phone_bind;
	}

	public static int getEllatorTicketsDetailLayout() {
		return cn.ellator.film.jy.R.layout.ellator_tickets_detail;
	}

	public static int getEllatorUseRangeLayout() {
		return cn.ellator.film.jy.R.layout.ellator_use_range;
	}

	public static int getEllatorWebPageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_web_page;
	}

	public static int getEllatorWelcomePageLayout() {
		return cn.ellator.film.jy.R.layout.ellator_welcome_page;
	}

	public static int helpDetail() {
		// helpDetail, registerPage, resetUserPwdPage and scheduleFooter repeat the IDs from
		// getHelpDetailPageLayout, getRegisterPageLayout, getResetPwdLayout and
		// getPicListFootLayoutLayout.
		return cn.ellator.film.jy.R.layout.ellator_help_detail_page;
	}

	public static int registerPage() {
		return cn.ellator.film.jy.R.layout.ellator_register_page;
	}

	public static int resetUserPwdPage() {
		return cn.ellator.film.jy.R.layout.ellator_reset_pwd;
	}

	public static int scheduleFooter() {
		// Reads pic_list_foot_layout, not list_foot_layout, despite the generic name.
		return cn.ellator.film.jy.R.layout.pic_list_foot_layout;
	}

}
