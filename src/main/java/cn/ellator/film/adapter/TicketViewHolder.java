/*
 * Holds a title, a subtitle and an image view for one ticket row.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TicketViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView imageView;
}
