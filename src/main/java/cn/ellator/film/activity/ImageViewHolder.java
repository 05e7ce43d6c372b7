/*
 * Per-row holder stored as a view tag, so IntroImageAdapter can reuse the row's ImageView lookup.
 */
package cn.ellator.film.activity;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	final IntroImageAdapter adapter;

	ImageViewHolder(IntroImageAdapter adapter) {
		this.adapter = adapter;
	}
}
