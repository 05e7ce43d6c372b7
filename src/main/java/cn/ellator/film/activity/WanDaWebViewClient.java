package cn.ellator.film.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class WanDaWebViewClient extends WebViewClient {
	final WanDaWebActivity activity;

	WanDaWebViewClient(WanDaWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.debug("jdoe", "url==onPageFinished===>" + url);
		// Skipped while the activity is finishing; the field is set to null so the next page start
		// creates a new dialog.
		if ((activity.progressDialog != null)
				&& (!activity.isFinishing())) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (activity.progressDialog == null) {
			try {
				activity.progressDialog = new ProgressDialog(
						activity);
				activity.progressDialog.setTitle(StringIds.getPromptString());
				activity.progressDialog.setMessage(activity.getResources()
						.getString(StringIds.getLoadingString()));

				activity.progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("moponfilm://")) {
			try {
				// The whole URL is decoded before splitting, so an encoded & or = inside a value
				// becomes a separator.
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logger.debug("jdoe", "url=shouldOverrideUrlLoading222222===>"
					+ url);
			Logger.debug("asmith", "url=shouldOverrideUrlLoading===>" + url);
			url = url.substring("moponfilm://".length());

			if (url.contains("action=pay")) {
				// Drops as many characters as "action=pay" has, which removes that text only when
				// it leads. For "action=pay&snid=7&seatNum=2", this leaves "&snid=7&seatNum=2",
				// whose empty first part is stored under the empty key.
				url = url.substring("action=pay".length());
				String[] strs = url.split("&");
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < strs.length; i++) {
					// Only the text between the first and second = is kept as the value, and a
					// part with no = maps to an empty string.
					String[] str = strs[i].split("=");
					if (str.length > 1) {
						map.put(str[0], str[1]);
					} else {
						map.put(str[0], "");
					}

				}

				Intent intent = new Intent();
				intent.setClass(activity,
						OrderConfirmationActivity.class);
				intent.putExtra("type", "seat");
				AppSession.getInstance().setOrderNo(map.get("snid"));
				AppSession.getInstance().setCinemaName(map.get("cinemaName"));
				AppSession.getInstance().setFilmName(map.get("filmName"));
				intent.putExtra("ticketNum", map.get("seatNum"));
				intent.putExtra("orderNo", map.get("snid"));
				intent.putExtra(
						"hallName",
						map.get("hallId")
								+ activity.getResources().getString(
										StringIds.getHallString()));
				// showTime, totalMoney and seats must be present, or the calls on them below
				// throw. A four-character showTime such as "1930" becomes " 19:30" after showDate;
				// any other length is appended as it is, with no space.
				String showTime = map.get("showTime");
				String time = "";
				if (showTime.length() == 4) {
					time = showTime.substring(0, 2) + ":"
							+ showTime.substring(2);
					time = " " + time;
				} else {
					time = showTime;
				}
				intent.putExtra("time", map.get("showDate") + time);
				// Float.valueOf throws if totalMoney is not a number.
				intent.putExtra("price",
						Float.valueOf(map.get("totalMoney")));
				// Seats are separated by |. In each seat, : is replaced by the row string and the
				// seat string is appended, so "5:8|5:9" gives 5, row, 8, seat, then 5, row, 9,
				// seat, with nothing between the seats.
				String[] str = map.get("seats").split("\\|");
				StringBuilder seat_str = new StringBuilder();
				for (int i = 0; i < str.length; i++) {
					seat_str.append(
							str[i].replace(":",
									activity.getResources().getString(
											StringIds.getRowString())))
							.append(activity.getResources().getString(
									StringIds.getSeatString()));
				}
				intent.putExtra("seatAdr", seat_str.toString());
				if ((activity.progressDialog != null)
						&& (!activity.isFinishing())) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				// Starts the confirmation screen, finishes this activity and returns true, so the
				// WebView does not load the link.
				activity.startActivity(intent);
				activity.finish();
				return true;
			}
		}

		return super.shouldOverrideUrlLoading(view, url);
	}
}
