/*
 * Holds one gallery cell's poster image and loading spinner for bindPoster.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

class PosterViewHolder {
	ImageView imageView;
	ProgressBar progressBar;
}
