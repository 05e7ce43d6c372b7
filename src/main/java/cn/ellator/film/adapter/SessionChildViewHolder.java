/*
 * Caches a cinema row's name, price text, sale-type icon and badge image.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SessionChildViewHolder {
	TextView nameText;
	TextView priceText;
	ImageView icon;
	ImageView badge;
}
