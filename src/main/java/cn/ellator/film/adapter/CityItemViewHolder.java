/*
 * Caches the three labels of one ticket row for reuse.
 */
package cn.ellator.film.adapter;

import android.widget.TextView;

class CityItemViewHolder {
    TextView titleText;
    TextView countText;
    TextView detailText;
}
