/*
 * Keeps one film row's title, time text and poster views in the row's tag for reuse.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilmViewHolder {

    /**
     * 标题文字
     */
    TextView titleView;

    /**
     * 时间文字
     */
    TextView subtitleView;

    /**
     * 海报
     */
    ImageView posterView;

}
