/*
 * Backs a two-level area picker. Each group is a TicketDetail province, and its childAreaLists
 * entries are packed three to a row, so one child row shows up to three city cells.
 * getChildrenCount turns the area count into a row count, and getChildView maps row r to list
 * indices 3r, 3r+1 and 3r+2, hiding cells past the end. Each cell gets a fresh click listener that
 * carries the group and row. The listeners read activity and groups directly from this adapter,
 * which is why those two fields are package-visible.
 */
package cn.ellator.film.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;

/**
 * 可循环列表适配器
 */
public class AreaExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Read by the three cell click listeners to save settings, send broadcasts and start
     * activities.
     */
    Activity activity;
    /**
     * Raw list of TicketDetail groups, and every access casts it. The reference is kept as given,
     * not copied, so later changes to the caller's list show on the next bind or click.
     */
    List groups;
    private LayoutInflater inflater;

    public AreaExpandableAdapter(Activity activity, List list) {
        this.groups = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns the row index itself, not area data; callers that want the areas must index
     * childAreaLists at three times the row.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Views are inflated once and their subviews are cached in the tag. A recycled convertView
        // keeps the text and visibility of the row it showed before, so every branch below sets
        // the visibility of all three cells.
        AreaChildViewHolder child;
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutIds.getChangeCityChildItemLayout(), null);
            child = new AreaChildViewHolder();
            child.checkButton1 = (Button) convertView.findViewById(ViewIds.getCheckBtn1());
            child.checkButton2 = (Button) convertView.findViewById(ViewIds.getCheckBtn2());
            child.checkButton3 = (Button) convertView.findViewById(ViewIds.getCheckBtn3());
            child.cityLayout1 = (RelativeLayout) convertView.findViewById(ViewIds
                            .getBtn1Layout());
            child.cityLayout2 = (RelativeLayout) convertView.findViewById(ViewIds
                            .getBtn2Layout());
            child.cityLayout3 = (RelativeLayout) convertView.findViewById(ViewIds
                            .getBtn3Layout());
            child.cityName1 = (TextView) convertView.findViewById(ViewIds
                            .getCityName1());
            child.cityName2 = (TextView) convertView.findViewById(ViewIds
                            .getCityName2());
            child.cityName3 = (TextView) convertView.findViewById(ViewIds
                            .getCityName3());
            convertView.setTag(child); // 缓存以备用

        } else {
            child = (AreaChildViewHolder) convertView.getTag(); // 直接从缓存中取
        }
        // Full rows come first: with 7 areas, 7 / 3 = 2, so rows 0 and 1 show indices 0-2 and 3-5.
        if (childPosition < ((TicketDetail) groups.get(groupPosition)).childAreaLists.size() / 3) {
            child.cityName1.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).name);
            child.cityName2.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3 + 1)).name);
            child.cityName3.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3 + 2)).name);
            child.cityLayout1.setVisibility(View.VISIBLE);
            child.cityLayout2.setVisibility(View.VISIBLE);
            child.cityLayout3.setVisibility(View.VISIBLE);
        } else if (((TicketDetail) groups.get(groupPosition)).childAreaLists.size() % 3 == 1) {
            // Reached for a row past the full ones when one area is left over: with 7 areas, row 2
            // shows only index 6 and hides the other two cells.
            child.cityName1.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).name);
            child.cityLayout1.setVisibility(View.VISIBLE);
            child.cityLayout2.setVisibility(View.GONE);
            child.cityLayout3.setVisibility(View.GONE);
        } else if (childPosition == ((TicketDetail) groups.get(groupPosition)).childAreaLists.size() / 3
                && ((TicketDetail) groups.get(groupPosition)).childAreaLists.size() % 3 == 2) {
            // Last row with two leftovers: with 8 areas, row 2 equals 8 / 3 and 8 % 3 == 2, so it
            // shows indices 6 and 7 and hides the third cell.
            child.cityName1.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3)).name);
            child.cityName2.setText(((TicketDetail) ((TicketDetail) groups.get(groupPosition)).childAreaLists.get(childPosition * 3 + 1)).name);
            child.cityLayout1.setVisibility(View.VISIBLE);
            child.cityLayout2.setVisibility(View.VISIBLE);
            child.cityLayout3.setVisibility(View.GONE);
        } else {
            // Any other row gets all three cells hidden.
            child.cityLayout1.setVisibility(View.GONE);
            child.cityLayout2.setVisibility(View.GONE);
            child.cityLayout3.setVisibility(View.GONE);
        }
        // New listeners are built on every bind so that a recycled view never keeps the positions
        // of the row it showed before. A cell's layout, check button and name label all share one
        // listener.
        FirstChildClickListener firstListener = new FirstChildClickListener(
                this, groupPosition, childPosition);
        child.cityLayout1.setOnClickListener(firstListener);
        child.checkButton1.setOnClickListener(firstListener);
        child.cityName1.setOnClickListener(firstListener);
        SecondChildClickListener secondListener = new SecondChildClickListener(
                this, groupPosition, childPosition);
        child.cityLayout2.setOnClickListener(secondListener);
        child.checkButton2.setOnClickListener(secondListener);
        child.cityName2.setOnClickListener(secondListener);
        ThirdChildClickListener thirdListener = new ThirdChildClickListener(
                this, groupPosition, childPosition);
        child.cityLayout3.setOnClickListener(thirdListener);
        child.checkButton3.setOnClickListener(thirdListener);
        child.cityName3.setOnClickListener(thirdListener);
        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Rounds the area count up over three: a null list gives 0, an empty list also gives 0, 7
        // areas give 2 + 1 = 3 rows, and 6 areas give exactly 2.
        return ((TicketDetail) groups.get(groupPosition)).childAreaLists == null ? 0
                : ((TicketDetail) groups.get(groupPosition)).childAreaLists.size() % 3 != 0 ? ((TicketDetail) groups
                .get(groupPosition)).childAreaLists.size() / 3 + 1
                : ((TicketDetail) groups.get(groupPosition)).childAreaLists.size() / 3;
    }

    /**
     * Like getChild, this returns the position rather than the TicketDetail.
     */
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AreaGroupViewHolder group;
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutIds.getChangeCityGroupItemLayout(), null);
            group = new AreaGroupViewHolder();

            group.provinceName = (TextView) convertView.findViewById(ViewIds.getProvinceName());
            group.arrowImage = (ImageView) convertView.findViewById(ViewIds.getDownPic());
            convertView.setTag(group); // 缓存以备用
        } else {
            group = (AreaGroupViewHolder) convertView.getTag(); // 直接从缓存中取
        }
        // The header text is the group's TicketDetail name.
        group.provinceName.setText(((TicketDetail) groups.get(groupPosition)).name);
        // 分组扩展是否可见
        if (isExpanded) {
            // The arrow uses the up image while the group is open and the down image while it is
            // closed. Both branches set it because the header view may be recycled.
            group.arrowImage.setImageResource(DrawableIds.getEllatorMovieMenuUpPressed());

        } else {
            group.arrowImage.setImageResource(DrawableIds.getEllatorMovieMenuDownPressed());
        }

        return convertView;

    }

    /**
     * Ids are plain positions, so they do not follow items when the data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
