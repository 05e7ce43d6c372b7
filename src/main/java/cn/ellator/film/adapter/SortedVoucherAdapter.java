/*
 * Lists showtimes from ShowTimeInfo entries with time, show type and language, hall, price and a
 * buy area. The constructor reorders the caller's list in place so that sellable showings come
 * first, and the adapter keeps that same list object. getView recycles rows through a
 * SortedVoucherViewHolder tag and styles each row by canSell.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.ellator.film.data.model.ShowTimeInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;

public class SortedVoucherAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List items;

	public SortedVoucherAdapter(Activity activity, List items) {
		inflater = LayoutInflater.from(activity);
		// This is a stable partition: [A no, B yes, C no, D yes] becomes [B, D, A, C]. The list
		// must be non-null and hold only ShowTimeInfo.
		List unAvailableList = new ArrayList();
		List availableList = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (((ShowTimeInfo) items.get(i)).canSell) {
				availableList.add(((ShowTimeInfo) items.get(i)));
			} else {
				unAvailableList.add(((ShowTimeInfo) items.get(i)));
			}
		}
		// Clearing and refilling changes the list the caller passed, so the caller sees the new
		// order too; duplicates are kept.
		items.clear();
		items.addAll(availableList);
		items.addAll(unAvailableList);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the ShowTimeInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getCinemaScheduleListItemLayout(), null);
			SortedVoucherViewHolder holder = new SortedVoucherViewHolder();
			holder.backgroundLayout = (RelativeLayout) convertView
					.findViewById(ViewIds.getLayout());
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.getFilmTimeAlt());
			holder.countView = (TextView) convertView
					.findViewById(ViewIds.getFilmTypeAlt());
			holder.infoView = (TextView) convertView
					.findViewById(ViewIds.getHallNum());
			holder.priceView = (TextView) convertView
					.findViewById(ViewIds.getSinglePrice());
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(ViewIds.getBuyBtnAlt());
			convertView.setTag(holder);
		}
		SortedVoucherViewHolder holder = (SortedVoucherViewHolder) convertView
				.getTag();
		holder.titleView.setText(((ShowTimeInfo) items.get(position)).time);
		// Shows the show type over the language, e.g. "2D/英语".
		holder.countView
				.setText(new StringBuilder()
						.append(((ShowTimeInfo) items.get(position)).showType)
						.append("/").append(((ShowTimeInfo) items.get(position)).lang)
						.toString());
		holder.infoView.setText(((ShowTimeInfo) items.get(position)).hallName);
		// Prefixes the yen sign and a space; for example, price 35 shows "¥ 35".
		holder.priceView.setText("\u00a5 "
				+ ((ShowTimeInfo) items.get(position)).price);

		// Unsellable rows disable the buy area and use pressed-look backgrounds. The other branch
		// sets every property back, because a recycled view may arrive disabled from an earlier
		// row.
		if (!((ShowTimeInfo) items.get(position)).canSell) {
			holder.contentLayout.setEnabled(false);
			holder.backgroundLayout
					.setBackgroundResource(DrawableIds
							.getEllatorMovieGroupListBgPressed());
			holder.contentLayout.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonPressed());
		} else {
			// Clears a selected state left on a reused view.
			convertView.setSelected(false);
			holder.contentLayout.setEnabled(true);
			holder.backgroundLayout
					.setBackgroundResource(DrawableIds
							.getEllatorMovieGroupListBgSelector());
			holder.contentLayout.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonNormal());
		}

		return convertView;
	}
}
