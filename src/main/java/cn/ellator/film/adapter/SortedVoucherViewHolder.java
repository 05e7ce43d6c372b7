/*
 * Caches a showtime row's text fields and two layouts, the row background and the buy area, for
 * SortedVoucherAdapter.
 */
package cn.ellator.film.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SortedVoucherViewHolder {
	TextView titleView;
	TextView countView;
	TextView infoView;
	TextView priceView;
	RelativeLayout contentLayout;
	RelativeLayout backgroundLayout;
}
