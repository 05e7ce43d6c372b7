/*
 * Supplies gallery cells for a list of poster URLs and keeps loaded bitmaps in bitmapCache, keyed
 * by Integer position. The constructor starts an ImageLoaderThread that posts results to
 * PosterLoadHandler, which fills the cache, updates the large ImageSwitcher and calls
 * notifyDataSetChanged. Every getView then calls bindPoster, which shows the cached bitmap, or a
 * default poster with a spinner until that position arrives.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.task.ImageLoaderThread;

public class PosterGalleryAdapter extends BaseAdapter {

	int currentIndex;

	private LayoutInflater inflater;
	Activity activity;
	List imageUrls = new ArrayList();
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	/**
	 * The field initializer creates the handler before the constructor starts the loader thread.
	 * PosterLoadHandler calls the no-argument Handler constructor, which binds to the constructing
	 * thread's Looper, so the adapter must be built on a thread that has one.
	 */
	private Handler handler = new PosterLoadHandler(this);
	Map bitmapCache = new HashMap();
	ImageSwitcher imageSwitcher;

	Bitmap currentBitmap;
	Bitmap previousBitmap;

	public PosterGalleryAdapter(Activity activity, List imageUrls,
			ImageSwitcher imageSwitcher) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.imageUrls = imageUrls;
		this.imageSwitcher = imageSwitcher;
		new ImageLoaderThread(imageUrls, handler, 5).start();
	}

	/**
	 * Returns null whenever the cache holds index entries or fewer, even if that key is present:
	 * with bitmaps cached for positions 0, 1 and 4, getBitmap(4) returns null.
	 */
	public Bitmap getBitmap(int index) {
		return bitmapCache.size() > index ? (Bitmap) bitmapCache
				.get(Integer.valueOf(index)) : null;
	}	

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Sets both the image and the spinner in each branch, so a recycled cell never keeps an
	 * earlier position's state.
	 */
	public void bindPoster(int position, PosterViewHolder holder) {
		if (bitmapCache.get(Integer.valueOf(position)) != null) {
			holder.imageView
					.setBackgroundDrawable(new BitmapDrawable(
							(Bitmap) bitmapCache.get(Integer.valueOf(position))));
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.imageView.setBackgroundResource(DrawableIds
					.getEllatorMovieDefaultFilmBg());
			holder.progressBar.setVisibility(View.VISIBLE);
		}
	}

	public Map getBitmapCache() {
		return bitmapCache;
	}

	public int getCount() {
		return imageUrls.size();
	}

	public Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.getPictureItemLayout(),
					null);
			PosterViewHolder holder = new PosterViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(ViewIds.getPictureItemPic());
			holder.progressBar = (ProgressBar) convertView
					.findViewById(ViewIds.getImageProbar());
			convertView.setTag(holder);
		}
		PosterViewHolder holder = (PosterViewHolder) convertView.getTag();

		bindPoster(position, holder);
		return convertView;
	}
}
