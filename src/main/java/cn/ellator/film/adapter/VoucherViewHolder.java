/*
 * Caches a showtime row's views for VoucherAdapter, including extraPriceView, which shows the
 * standard price only for the "activity" source.
 */
package cn.ellator.film.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class VoucherViewHolder {
	TextView titleView;
	TextView countView;
	TextView infoView;
	TextView priceView;
	TextView extraPriceView;
	RelativeLayout contentLayout;
	RelativeLayout backgroundLayout;
}
