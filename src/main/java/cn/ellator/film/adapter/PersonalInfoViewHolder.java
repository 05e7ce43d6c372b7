/*
 * Caches one row's child views so that PersonalInfoAdapter skips findViewById on recycled rows.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalInfoViewHolder {
	TextView titleView;
	TextView numberView;
	TextView detailView;
	TextView summaryView;
	ImageView iconView;
}
