/*
 * Shows one row per FilmExtendInfo with the ticket name, the validity in days with a day suffix,
 * and the price. Rows reuse inflated views through a CityItemViewHolder kept in the view's tag.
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
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;

/**
 * 通票列表
 */
public class CityListAdapter extends BaseAdapter {
	/**
	 * Raw list of FilmExtendInfo; getView casts the element at each position.
	 */
	private List items;
	private Activity activity;
	private LayoutInflater inflater;

	public CityListAdapter(Activity activity, List items) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the FilmExtendInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItemViewHolder holder;
		// Subviews are inflated and looked up only for a new row; a reused row takes its holder
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getCinemaCommonTicketsListItemLayout(), null);
			holder = new CityItemViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(ViewIds.getCommonTicketsType());
			holder.countText = (TextView) convertView
					.findViewById(ViewIds.getEffectiveDate());
			holder.detailText = (TextView) convertView
					.findViewById(ViewIds.getSinglePrice());
			convertView.setTag(holder);
		} else {
			holder = (CityItemViewHolder) convertView.getTag();
		}
		holder.titleText.setText(((FilmExtendInfo) items.get(position)).ticketName);
		// validDate is turned into text and joined to the day string from resources, so 30 shows
		// as "30" followed by that suffix.
		holder.countText.setText(String.valueOf(((FilmExtendInfo) items.get(position)).validDate)
				+ activity.getResources().getString(StringIds.getDayString()));
		// Appending an empty string turns price into a String for setText, whatever its field
		// type.
		holder.detailText.setText(((FilmExtendInfo) items.get(position)).price
				+ "");
		return convertView;
	}
}
