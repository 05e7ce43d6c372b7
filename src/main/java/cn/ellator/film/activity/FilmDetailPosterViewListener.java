/*
 * On tap, starts PosterViewActivity carrying the poster list under postStr, the same extra
 * FilmDetailPosterOpenListener sends. The list object must really implement Serializable, or the
 * cast fails with ClassCastException.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

class FilmDetailPosterViewListener implements View.OnClickListener {
	final FilmDetailContentActivity activity;
	private final List posterList;

	FilmDetailPosterViewListener(
			final FilmDetailContentActivity activity,
			final List posterList) {
		this.activity = activity;
		this.posterList = posterList;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity, PosterViewActivity.class);
		intent.putExtra("postStr", (Serializable) this.posterList);
		this.activity.startActivity(intent);
	}
}
