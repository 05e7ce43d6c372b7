/*
 * Lists cinemas grouped by area: each group is a SessionInfo, and its cinemas list supplies the
 * child rows. A group header shows the area name, two counts with resource suffixes, an arrow for
 * its expansion state, and a divider on every group except the first. A child row shows the cinema
 * name and, depending on its saleType, an icon, either a price or a remaining-session line, and a
 * background. Whether a seat-sale row shows remaining sessions depends on the filmNo extra of the
 * host activity's intent, which is read on every bind.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.SessionInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.res.ViewIds;

/**
 * 可循环列表适配器
 */
public class SessionExpandableAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private boolean expanded;
	/**
	 * Raw list of SessionInfo groups, kept as given rather than copied; each use casts its
	 * elements.
	 */
	private List groups;
	private LayoutInflater inflater;

	public SessionExpandableAdapter(Activity activity, List list) {
		this.groups = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the position, not the Cinema.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		SessionChildViewHolder child;
		// Inflated once per new view; later binds reuse the holder from the tag. Each saleType
		// branch below therefore sets icon visibility, text and background again.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.getChildListItemLayout(),
					null);
			child = new SessionChildViewHolder();
			child.nameText = (TextView) convertView.findViewById(ViewIds
					.getCinemaName());
			child.priceText = (TextView) convertView.findViewById(ViewIds
					.getMinPrice());
			child.icon = (ImageView) convertView.findViewById(ViewIds
					.getSaleTypeAlt());
			child.badge = (ImageView) convertView.findViewById(ViewIds
					.getChildListPic());
			convertView.setTag(child); // 缓存以备用

		} else {
			child = (SessionChildViewHolder) convertView.getTag(); // 直接从缓存中取
		}
		// Read on each bind; a null or whitespace-only value makes seat-sale rows fall back to the
		// lowest price.
		String fNum = activity.getIntent().getStringExtra("filmNo");
		child.nameText.setText(((Cinema) ((SessionInfo) groups
				.get(groupPosition)).cinemas.get(childPosition)).cinemaName);
		// saleType 2 gets the common icon and always shows the lowest price, whatever filmNo is.
		if (((Cinema) ((SessionInfo) groups.get(groupPosition)).cinemas
				.get(childPosition)).saleType == 2) {
			child.icon.setVisibility(View.VISIBLE);
			child.icon.setImageResource(DrawableIds.getEllatorMovieCommonBg());
			child.priceText
					.setText(activity.getResources().getString(StringIds.getLowestPriceString())
							+ ((Cinema) ((SessionInfo) groups.get(groupPosition)).cinemas
											.get(childPosition)).minPrice + "元");
			convertView
					.setBackgroundResource(DrawableIds
							.getEllatorMovieChildListBgSelector());
		} else if (((Cinema) ((SessionInfo) groups.get(groupPosition)).cinemas
				.get(childPosition)).saleType == 3) {
			child.icon.setVisibility(View.VISIBLE);
			child.icon.setImageResource(DrawableIds.getEllatorMovieSeatBg());
			// For saleType 3, a filmNo such as " " trims to empty and shows the lowest price. Any
			// other value shows remainSchedule between two resource strings.
			if (fNum == null || "".equals(fNum.trim())) {

				child.priceText
						.setText(activity.getResources().getString(StringIds.getLowestPriceString())
								+ ((Cinema) ((SessionInfo) groups
										.get(groupPosition)).cinemas.get(childPosition)).minPrice
								+ "元");
			} else {

				child.priceText
						.setText(activity.getResources().getString(
								StringIds.getRemainScheduleString())
								+ ((Cinema) ((SessionInfo) groups
										.get(groupPosition)).cinemas.get(childPosition)).remainSchedule
								+ activity.getResources().getString(StringIds.getChangString()));
			}
			convertView
					.setBackgroundResource(DrawableIds
							.getEllatorMovieChildListBgSelector());
		} else if (((Cinema) ((SessionInfo) groups.get(groupPosition)).cinemas
				.get(childPosition)).saleType == 1) {
			// saleType 1 is handled the same way as saleType 3: seat icon, then the price or
			// remaining sessions depending on filmNo.
			child.icon.setVisibility(View.VISIBLE);
			child.icon.setImageResource(DrawableIds.getEllatorMovieSeatBg());
			if (fNum == null || "".equals(fNum.trim())) {

				child.priceText
						.setText(activity.getResources().getString(StringIds.getLowestPriceString())
								+ ((Cinema) ((SessionInfo) groups
										.get(groupPosition)).cinemas.get(childPosition)).minPrice
								+ "元");
			} else {

				child.priceText
						.setText(activity.getResources().getString(
								StringIds.getRemainScheduleString())
								+ ((Cinema) ((SessionInfo) groups
										.get(groupPosition)).cinemas.get(childPosition)).remainSchedule
								+ activity.getResources().getString(StringIds.getChangString()));
			}
			convertView
					.setBackgroundResource(DrawableIds
							.getEllatorMovieChildListBgSelector());
		} else {
			// Any other saleType gets this branch. INVISIBLE keeps the icon's space, and the row
			// uses the pressed group background instead of the selector.
			child.icon.setVisibility(View.INVISIBLE);
			child.priceText
					.setText(activity.getResources().getString(StringIds.getLowestPriceString())
							+ ((Cinema) ((SessionInfo) groups.get(groupPosition)).cinemas
											.get(childPosition)).minPrice + "元");
			convertView
					.setBackgroundResource(DrawableIds
							.getEllatorMovieGroupListBgPressed());
		}
		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// There is no null check, so every SessionInfo must carry a non-null cinemas list or this
		// throws a NullPointerException.
		return ((SessionInfo) groups.get(groupPosition)).cinemas.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		SessionGroupViewHolder group;
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.getGroupListItemLayout(), null);
			group = new SessionGroupViewHolder();
			group.title = (TextView) convertView.findViewById(ViewIds
					.getArea());
			group.countText = (TextView) convertView.findViewById(ViewIds
					.getCinemaCount());
			group.priceText = (TextView) convertView.findViewById(ViewIds
					.getCommonCount());
			group.arrow = (ImageView) convertView.findViewById(ViewIds
					.getGroupListPic());
			group.divider = (RelativeLayout) convertView.findViewById(ViewIds
					.getLayout1());
			convertView.setTag(group); // 缓存以备用
		} else {
			group = (SessionGroupViewHolder) convertView.getTag(); // 直接从缓存中取
		}
		// Each count is shown as its number followed by a resource suffix string.
		group.title.setText(((SessionInfo) groups.get(groupPosition)).areaName);
		group.countText.setText(((SessionInfo) groups.get(groupPosition)).oneOrThreeCount
				+ activity.getResources().getString(StringIds.getCanCinemaString()));
		group.priceText.setText(((SessionInfo) groups.get(groupPosition)).commonCount
				+ activity.getResources().getString(StringIds.getCanCommonNumString()));
		// The arrow uses the down image while the group is expanded and the group-list image while
		// it is collapsed.
		if (isExpanded) {
			group.arrow.setImageResource(DrawableIds
					.getEllatorMovieMenuDownPressed());
			expanded = true;
		} else {
			group.arrow.setImageResource(DrawableIds.getEllatorMovieGroupList());
			expanded = false;			
		}
		// Only the first header hides its divider. Other positions must set VISIBLE explicitly,
		// because a recycled first-header view would still be GONE.
		if (groupPosition == 0) {
			group.divider.setVisibility(View.GONE);
		} else {
			group.divider.setVisibility(View.VISIBLE);

		}

		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		// Positions serve as ids, so they do not follow items when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
