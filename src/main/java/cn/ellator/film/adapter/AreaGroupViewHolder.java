/*
 * Caches a group header's province name label and expand-arrow image.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AreaGroupViewHolder {
    TextView provinceName;
    ImageView arrowImage;
}
