/*
 * Caches an area header's title, two count labels, arrow image and top divider.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SessionGroupViewHolder {
	TextView title;
	TextView countText;
	TextView priceText;
	ImageView arrow;
	RelativeLayout divider;
}
