/*
 * Lists the user's tickets from TicketInfo entries with a name, a validity date, a lock icon and a
 * type icon. Rows are recycled through a VoucherTypeViewHolder tag, and every bind sets all four
 * views, so no icon or visibility carries over from a reused row. The lock icon shows only when
 * hasShow is false. The type icon's background depends on productType first and then on
 * voucherType.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.ellator.film.data.model.TicketInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.Logger;

public class VoucherTypeAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;

	public VoucherTypeAdapter(Activity activity, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		// items must be non-null; there is no empty fallback here.
		return items.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the TicketInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getMyMovieTicketsListItemLayout(), null);
			VoucherTypeViewHolder holder = new VoucherTypeViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.getOrderName());
			holder.dateView = (TextView) convertView
					.findViewById(ViewIds.getEffectiveDate());
			holder.lockIcon = (ImageView) convertView
					.findViewById(ViewIds.getNewPic());
			holder.typeIcon = (ImageView) convertView
					.findViewById(ViewIds.getSaleType());
			convertView.setTag(holder);
		}
		VoucherTypeViewHolder holder = (VoucherTypeViewHolder) convertView
				.getTag();
		holder.titleView.setText(((TicketInfo) items.get(position)).voucherName);
		Logger.info("rroe",
				"list.get(position).validDate==>"
						+ ((TicketInfo) items.get(position)).validDate);
		// validDate is shown as stored, with no formatting.
		holder.dateView
				.setText(((TicketInfo) items.get(position)).validDate);
		// Both branches set visibility, so a recycled row always gets the lock state of its own
		// entry.
		if (((TicketInfo) items.get(position)).hasShow) {
			holder.lockIcon.setVisibility(View.GONE);
		} else {
			holder.lockIcon.setVisibility(View.VISIBLE);
		}
		Logger.debug("jdoe", "voucherType===>"
				+ ((TicketInfo) items.get(position)).voucherType);
		// productType is checked first, so a stored-value entry gets the seat background whatever its
		// voucherType. Discount and all unmatched types share the food background.
		if (((TicketInfo) items.get(position)).productType == TicketInfo.TYPE_STORED_VALUE) {
			holder.typeIcon
					.setBackgroundResource(DrawableIds.getEllatorMovieSeatBg());
		} else if (((TicketInfo) items.get(position)).voucherType == TicketInfo.TYPE_FREE_TICKET
				|| ((TicketInfo) items.get(position)).voucherType == TicketInfo.TYPE_GIFT) {
			holder.typeIcon
					.setBackgroundResource(DrawableIds.getEllatorMovieCommonBg());
		} else if (((TicketInfo) items.get(position)).voucherType == TicketInfo.TYPE_DISCOUNT) {
			holder.typeIcon
					.setBackgroundResource(DrawableIds.getEllatorMovieFoodBg());
		} else {
			holder.typeIcon
					.setBackgroundResource(DrawableIds.getEllatorMovieFoodBg());
		}
		return convertView;
	}
}
