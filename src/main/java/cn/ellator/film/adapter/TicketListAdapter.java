/*
 * Lists ticket offers from FilmExtendInfo entries: name, validity in days, selling price, original
 * price and a buy area. Rows are recycled through an ItemViewHolder tag, and each bind writes
 * every text and both backgrounds, so nothing carries over from a reused view. A status of 1 gives
 * selector backgrounds, and any other status gives the pressed look.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.ellator.film.data.model.FilmExtendInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.Logger;

public class TicketListAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	private Activity activity;

	public TicketListAdapter(Activity activity, List items) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		// items must be non-null; there is no empty fallback here.
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the FilmExtendInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(LayoutIds.getCinemaCommonTicketsListItemLayout(), null);
			ItemViewHolder holder = new ItemViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.getCommonTicketsType());
			holder.subtitleView = (TextView) convertView
					.findViewById(ViewIds.getEffectiveDate());

			// dateView is bound to the single-price view and receives price. timeView is bound to
			// the pre-price view and receives oldPrice.
			holder.dateView = (TextView) convertView
					.findViewById(ViewIds.getSinglePrice());

			holder.timeView = (TextView) convertView
					.findViewById(ViewIds.getPrePrice());

			holder.container = convertView
			.findViewById(ViewIds.getBuyBtnAlt());
			convertView.setTag(holder);
		}
		ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
		Logger.debug("jdoe", "validDate===>" + ((FilmExtendInfo) items.get(position)).validDate);
		Logger.debug("jdoe", "price===>" + ((FilmExtendInfo) items.get(position)).price);
		holder.titleView.setText(((FilmExtendInfo) items.get(position)).ticketName);
		// Shows validDate followed by the localized day string from resources.
		holder.subtitleView
				.setText(
						new StringBuilder().append(((FilmExtendInfo) items
								.get(position)).validDate)
								.append(activity
										.getResources()
										.getString(
												StringIds
														.getDayString()))
								.toString());
		// Shows oldPrice with a "元" suffix, such as "45元"; price below gets no suffix.
		holder.timeView.setText(
				new StringBuilder().append(
						((FilmExtendInfo) items.get(position)).oldPrice)
						.append("元").toString());
		holder.dateView.setText(
				new StringBuilder().append(
						((FilmExtendInfo) items.get(position)).price)
						.toString());
		
		// Only the backgrounds change here; the buy area is not disabled when status is not 1.
		if (((FilmExtendInfo) items.get(position)).status != 1) {
			holder.container.setBackgroundResource(DrawableIds.getEllatorMovieButtonPressed());
			convertView.setBackgroundResource(DrawableIds.getEllatorMovieGroupListBgPressed());
		} else {
			holder.container.setBackgroundResource(DrawableIds.getEllatorMovieButtonSelector());
			convertView.setBackgroundResource(DrawableIds.getEllatorMovieChildListBgSelector());
		}
		return convertView;
	}
}
