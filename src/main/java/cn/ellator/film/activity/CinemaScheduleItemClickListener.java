/*
 * Handles a tap on a showtime row, acting only when that showtime can be sold. For third-party
 * entries with a stored user id, it opens a web page with the user's session appended; without
 * one, it sends the user to phone binding or login with request code 1. For own showtimes, it
 * saves the list and cinema details in AppSession and opens seat selection with the chosen
 * showtime's fields as extras.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.util.AppStorage;
import cn.ellator.film.util.Logger;

class CinemaScheduleItemClickListener implements
		AdapterView.OnItemClickListener {
	final CinemaScheduleActivity activity;

	CinemaScheduleItemClickListener(final CinemaScheduleActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.log("dev", "isCanSell===>"
				+ ((ShowTimeInfo) this.activity.areaItems
						.get(position)).canSell);
		// Rows that cannot be sold ignore taps after their flag has been logged.
		if (((ShowTimeInfo) this.activity.areaItems.get(position)).canSell == true) {
			// 判断此场次是否可售
			if (((ShowTimeInfo) this.activity.areaItems.get(position)).extra) {
				// 第三方影城场次
				this.activity.shareUrl = ((ShowTimeInfo) this.activity.areaItems
						.get(position)).webUrl;// 获得第三方影城URL；
				// -1 is the logged-out user id, the same value MorePageResetListener writes.
				if (AppStorage.getUserId(this.activity) != -1) {
					// The session string is appended as is to webUrl, with no separator added
					// here.
					this.activity.shareUrl = this.activity.shareUrl
							+ AppStorage.getSession(this.activity);// 电影session
					Intent intent = new Intent();
					intent.setClass(this.activity,
							WanDaWebActivity.class);
					intent.putExtra("webUrl", this.activity.shareUrl);
					intent.putExtra("cName", AppSession.getInstance().getCinemaName());
					this.activity.startActivity(intent);// 第三方调用

				} else {
					// 判断是否登录
					if(AppStorage.getThirdUserId(this.activity) != -1){
						//第三方登录判断跳转
						Intent bindIntent = new Intent(this.activity,ThirdPhoneBindActivity.class);
						// All three login and binding launches use request code 1.
						this.activity.startActivityForResult(bindIntent, 1);
					}else{
						if ("acme".equals("library")) {
							Intent in = new Intent().setClass(
									this.activity,
									LoginLibraryActivity.class);
							this.activity.startActivityForResult(in, 1);
						} else {
							Intent in = new Intent().setClass(
									this.activity,
									LoginPageActivity.class);
							this.activity.startActivityForResult(in, 1);
						}
					}
				}
			} else {
				// The whole list is stored, not just the tapped item; the position extra below is
				// an index into this same list.
				AppSession.getInstance().setShowTimeList(this.activity.areaItems);
				// cinemaId and cinemaName go into the film number and film name slots, and
				// cinemaId is also sent as the filmNo extra.
				AppSession.getInstance().setFilmNo(this.activity.cinemaId);
				AppSession.getInstance().setFilmName(this.activity.cinemaName);

				Logger.log("dev",
						"onItemClick===>" + this.activity.cinemaId);
				Intent intent = new Intent();
				intent.setClass(this.activity,
						SelectSeatActivity.class);
				intent.putExtra("showTime",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).time);
				intent.putExtra("showNo",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).showNo);
				intent.putExtra("filmNo", this.activity.cinemaId);
				intent.putExtra("showType",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).showType);
				intent.putExtra("hallName",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).hallName);
				intent.putExtra("hallNo",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).hallNo);
				intent.putExtra("price",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).price);
				intent.putExtra("date",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).date);
				intent.putExtra("lang",
						((ShowTimeInfo) this.activity.areaItems
								.get(position)).lang);
				intent.putExtra("cName", AppSession.getInstance().getCinemaName());
				intent.putExtra("filmType", "film");
				intent.putExtra("fromeWhere", "cinemaSchedule");
				intent.putExtra("position", position);
				this.activity.startActivity(intent);
			}
		}
	}
}
