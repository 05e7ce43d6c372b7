/*
 * Lists member comment rows from ScreeningInfo entries, each showing a display name, a score, the
 * description and an avatar. getView inflates a row only when no recycled view is given, keeps its
 * child views in a PersonalInfoViewHolder tag, then binds the entry at that position. Each bind
 * attaches new Show and Hide detail listeners to the two description views, so a click swaps which
 * one is visible.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.film.activity.PersonalInfoMaintainActivity;

import java.util.List;

import cn.ellator.film.data.model.ScreeningInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.Logger;

public class PersonalInfoAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to ScreeningInfo on every bind; it may be null, which
	 * getCount treats as empty.
	 */
	private List items;
	private LayoutInflater inflater;

	public PersonalInfoAdapter(Activity activity, List items) {
		this.items = items;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		// Returns the position itself, not the ScreeningInfo.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getMemberCommentsItemLayout(), null);
			final PersonalInfoViewHolder holder = new PersonalInfoViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.getMemberName());
			holder.numberView = (TextView) convertView
					.findViewById(ViewIds.getGrade());
			holder.detailView = (TextView) convertView
					.findViewById(ViewIds.getCommentsContent());
			holder.summaryView = (TextView) convertView
					.findViewById(ViewIds.getCommentsContentLong());
			holder.iconView = (ImageView) convertView
					.findViewById(ViewIds.getAvatarPic());
			convertView.setTag(holder);
		}
		final PersonalInfoViewHolder holder = (PersonalInfoViewHolder) convertView
				.getTag();
		// A null, empty or whitespace-only nickName falls back to name; for example, nickName "  "
		// shows name.
		if (((ScreeningInfo) items.get(position)).nickName != null
				&& !"".equals(((ScreeningInfo) items.get(position)).nickName
						.trim())) {
			holder.titleView
					.setText(((ScreeningInfo) items.get(position)).nickName);
		} else {
			holder.titleView
					.setText(((ScreeningInfo) items.get(position)).name);
		}
		holder.numberView
				.setText(String
						.valueOf(((ScreeningInfo) items.get(position)).score));
		holder.detailView
				.setText(((ScreeningInfo) items.get(position)).description);
		// Both text views receive the same description; the listeners only decide which one is
		// visible.
		holder.detailView.setOnClickListener(new ShowDetailClickListener(this,
				holder));
		holder.summaryView
				.setText(((ScreeningInfo) items.get(position)).description);
		holder.summaryView.setOnClickListener(new HideDetailClickListener(this,
				holder));
		Logger.debug("jdoe",
				"list.get(position).imageNo===>"
						+ ((ScreeningInfo) items.get(position)).imageNo);
		// imageNo 1 to 24 maps to index imageNo - 1, so 1 reads avatarResIds[0] and 24 reads [23].
		if (((ScreeningInfo) items.get(position)).imageNo >= 1
				&& ((ScreeningInfo) items.get(position)).imageNo <= 24) {
			holder.iconView
					.setImageResource(PersonalInfoMaintainActivity.avatarResIds[((ScreeningInfo) items
							.get(position)).imageNo - 1]);
		} else if (((ScreeningInfo) items.get(position)).imageNo >= 204
				&& ((ScreeningInfo) items.get(position)).imageNo <= 224) {
			// imageNo 204 to 224 maps to imageNo - 180: 204 reads index 24 and 224 reads index 44,
			// so this branch needs at least 45 entries.
			holder.iconView
					.setImageResource(PersonalInfoMaintainActivity.avatarResIds[((ScreeningInfo) items
							.get(position)).imageNo - 1 - 179]);
		} else {
			// Any other imageNo, including 0, negatives and 25 to 203, gets the default personal
			// background.
			holder.iconView.setImageResource(DrawableIds
					.getEllatorMovieDefaultPersonalBg());
		}

		return convertView;
	}
}
