/*
 * Keeps a picture row's image view in the row's tag for reuse.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;

class ImageViewHolder {

	/**
	 * 图片
	 */
	ImageView imageView;

}
