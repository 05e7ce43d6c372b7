/*
 * Caches a ticket row's name and date text plus its lock and type icons.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VoucherTypeViewHolder {
	TextView titleView;
	TextView dateView;
	ImageView lockIcon;
	ImageView typeIcon;
}
