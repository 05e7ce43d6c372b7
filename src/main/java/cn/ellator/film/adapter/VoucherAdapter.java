/*
 * Lists showtimes like SortedVoucherAdapter, plus a standard price that appears only when the
 * launching Intent's "fromWhere" extra equals "activity". The constructor reorders a non-null list
 * in place, sellable entries first in their original order, and keeps that list. A null list is
 * kept as null and shows no rows. Each bind reads the Intent again, so the extra must stay present
 * for the adapter's lifetime.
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

public class VoucherAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List items;

	private Activity activity;

	public VoucherAdapter(Activity activity, List items) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		List unAvailableList = new ArrayList();
		List availableList = new ArrayList();
		// This is a stable partition: [A no, B yes, C yes] becomes [B, C, A], and clear and addAll
		// change the caller's list as well.
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (((ShowTimeInfo) items.get(i)).canSell) {
					availableList.add(((ShowTimeInfo) items.get(i)));
				} else {
					unAvailableList.add(((ShowTimeInfo) items.get(i)));
				}
			}
			items.clear();
			items.addAll(availableList);
			items.addAll(unAvailableList);
		}
		this.items = items;
	}

	public int getCount() {
		// A null list reports zero rows, so no rows are requested.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getFilmScheduleListItemLayout(), null);
			VoucherViewHolder holder = new VoucherViewHolder();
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
			// Holds the standard price; its visibility is set on every bind below.
			holder.extraPriceView = (TextView) convertView
					.findViewById(ViewIds.getStandardPrice());
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(ViewIds.getBuyBtnAlt());
			convertView.setTag(holder);
		}
		VoucherViewHolder holder = (VoucherViewHolder) convertView.getTag();
		holder.titleView.setText(((ShowTimeInfo) items.get(position)).time);
		// Shows the show type over the language, e.g. "2D/英语".
		holder.countView
				.setText(new StringBuilder()
						.append(((ShowTimeInfo) items.get(position)).showType)
						.append("/").append(((ShowTimeInfo) items.get(position)).lang)
						.toString());
		holder.infoView.setText(((ShowTimeInfo) items.get(position)).hallName);
		// Unsellable rows get a disabled buy area and pressed backgrounds. The sellable branch
		// restores the enabled state and selectors on recycled views.
		if (!((ShowTimeInfo) items.get(position)).canSell) {
			holder.contentLayout.setEnabled(false);
			holder.backgroundLayout
					.setBackgroundResource(DrawableIds
							.getEllatorMovieGroupListBgPressed());
			holder.contentLayout.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonPressed());
		} else {
			// Clears any selected state left on a reused view.
			convertView.setSelected(false);
			holder.contentLayout.setEnabled(true);
			holder.backgroundLayout
					.setBackgroundResource(DrawableIds
							.getEllatorMovieGroupListBgSelector());
			holder.contentLayout.setBackgroundResource(DrawableIds
					.getEllatorMovieButtonNormal());
		}
		// getStringExtra returns null when "fromWhere" is absent, and calling equals on it would
		// then throw, so this extra is a precondition.
		if (activity.getIntent().getStringExtra("fromWhere").equals("activity")) {
			// Both branches print price with a "元" suffix; only the "activity" case also shows
			// standardPrice, e.g. "30元" and "45元".
			holder.priceView.setText(new StringBuilder().append(
					((ShowTimeInfo) items.get(position)).price).append("元")
					.toString());
			holder.extraPriceView.setText(new StringBuilder().append(
					((ShowTimeInfo) items.get(position)).standardPrice).append(
					"元").toString());
			holder.extraPriceView.setVisibility(View.VISIBLE);
		} else {
			holder.priceView.setText(new StringBuilder().append(
					((ShowTimeInfo) items.get(position)).price).append("元")
					.toString());
			// Hidden explicitly so a recycled row that showed the standard price does not keep it.
			holder.extraPriceView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
