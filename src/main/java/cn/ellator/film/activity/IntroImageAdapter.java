/*
 * List adapter that shows one drawable resource per row from a fixed array of resource ids,
 * reusing inflated rows through ImageViewHolder tags. The screen size is read once in the
 * constructor from the window's default display.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;

class IntroImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private int[] imageIds;

	private int screenWidth;

	private int screenHeight;
	private final UseIntroduceActivity activity;

	/**
	 * activity1 is kept as the owning activity, while activity supplies the inflater and the
	 * display metrics.
	 */
	public IntroImageAdapter(UseIntroduceActivity activity1,
			Activity activity, int[] imageIds) {
		this.activity = activity1;
		this.imageIds = imageIds;
		inflater = LayoutInflater.from(activity);
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are identified by position only, and the resource id is not returned.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		// A new row is inflated and its ImageView is looked up once. Recycled rows take the holder
		// from their tag instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.getUsePicItemLayout(), null);
			holder = new ImageViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(ViewIds.getAdsPicItem());
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		holder.imageView.setBackgroundResource(imageIds[position]);
		return convertView;
	}
}
