/*
 * Keeps a banner row's layout in the row view's tag for reuse.
 */
package cn.ellator.film.adapter;

import android.widget.LinearLayout;

class BannerViewHolder {
	/**
	 * 图片布局
	 */
	LinearLayout bannerLayout;

}
