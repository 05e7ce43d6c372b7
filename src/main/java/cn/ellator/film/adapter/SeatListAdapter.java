/*
 * Drives a two-level expandable list in which group 0 holds cinemas and group 1 holds films, two
 * to a row. For each group it tracks the selected item index in selectedSeats, with -1 for none.
 * It also keeps the left and right buttons of each drawn row in childViews, keyed by item index.
 * getChildView reads both to highlight the selection and attaches click listeners that change
 * them. selectedCode holds the last chosen cinema number, so the cinema listeners can tell a new
 * choice from a repeat.
 */
package cn.ellator.film.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.activity.ActivitySeatDetailActivity;
import cn.ellator.film.data.model.ActorInfo;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.TagGroup;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 座位信息列表数据适配器
 */
public class SeatListAdapter extends BaseExpandableListAdapter
{
    /**
     * 全局组件
     */
    private TextView groupTitleText;

    /**
     * These widget fields are overwritten on every view call and hold only the views of the row
     * built last; they carry no per-row state.
     */
    private TextView groupSubtitleText;

    private TextView seatOneText;

    private TextView seatTwoText;

    private ImageView groupArrow;

    private Button leftButton;

    private Button rightButton;

    private RelativeLayout groupLayout;

    private RelativeLayout childLayout;

    private RelativeLayout leftLayout;

    private RelativeLayout rightLayout;

    /**
     * 影院、电影信息集合
     */
    List groups;

    /**
     * Holds one Integer per group: the item index of the selection, or -1. It is sized in the
     * constructor, so groups must not grow afterwards or get(groupPosition) fails.
     */
    List selectedSeats = new ArrayList();

    /**
     * Maps a group position to a map from item index (row * 2 for left, row * 2 + 1 for right) to
     * the button drawn for that item; redrawing a row replaces its entries.
     */
    private Map childViews = new HashMap();

    public String selectedCode = "";// 已选影院的编号

    /**
     * expandableList
     */
    ExpandableListView listView;

    /**
     * 解析器
     */
    private LayoutInflater inflater;

    /**
     * 主页面
     */
    ActivitySeatDetailActivity activity;

    /**
     * 座位信息列表数据适配器
     * 
     * @param groups
     *            信息集合
     * @param listView
     *            可展开的list对象
     */
    public SeatListAdapter(ActivitySeatDetailActivity activity, List groups, ExpandableListView listView)
    {
        this.groups = groups;
        this.listView = listView;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // Every group starts with no selection and an empty button map.
        for (int i = 0; i < groups.size(); i++)
        {
            selectedSeats.add(-1);
            Map map = new HashMap();
            childViews.put(i, map);
        }
    }

    /**
     * 获取子列表集合中的每个数据对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns the row position, not a data item.
        return childPosition;
    }

    /**
     * 子项ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    /**
     * 获取子列表中View对象
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {

        // A new row is inflated on every call and convertView is ignored, so each row gets fresh
        // buttons and listeners.
        childLayout = (RelativeLayout) this.inflater.inflate(LayoutIds.getActivityCinemaListItemLayout(), null);

        leftLayout = (RelativeLayout) childLayout.findViewById(ViewIds.getBtn1Layout());
        rightLayout = (RelativeLayout) childLayout.findViewById(ViewIds.getBtn2Layout());
        leftButton = (Button) childLayout.findViewById(ViewIds.getCheckBtn1());
        rightButton = (Button) childLayout.findViewById(ViewIds.getCheckBtn2());

        // Both buttons start unselected; only the selected item's button is marked below.
        leftButton.setSelected(false);
        rightButton.setSelected(false);

        Map map = (Map) childViews.get(groupPosition);
        // Example: row 2 registers its buttons under items 4 and 5, the same indexes the listeners
        // write into selectedSeats.
        map.put(childPosition * 2, (View) childLayout.findViewById(ViewIds.getCheckBtn1()));
        map.put(childPosition * 2 + 1, (View) childLayout.findViewById(ViewIds.getCheckBtn2()));

        // Looks up this group's selected item index in this group's map only. The value -1 never
        // matches, since keys start at 0.
        if (map.containsKey(selectedSeats.get(groupPosition)))
        {
            ((View) map.get(selectedSeats.get(groupPosition))).setSelected(true);
        }

        // 注册控件变量
        seatOneText = (TextView) childLayout.findViewById(ViewIds.getCinemaName1());
        seatTwoText = (TextView) childLayout.findViewById(ViewIds.getCinemaName2());

        if (groupPosition == 0)
        {
            // 影院
            List items = ((TagGroup)this.groups.get(groupPosition)).items;
            // Counts the full rows. With 5 cinemas that is 2, so rows 0 and 1 get two names each,
            // and row 2 hides both buttons before the odd-count case below shows its left one.
            int childCount = ((TagGroup)this.groups.get(groupPosition)).items.size() / 2;
            if (childPosition < childCount)
            {// 一行两个影院
                seatOneText.setText(((Cinema)items.get(childPosition * 2)).cinemaName);
                seatTwoText.setText(((Cinema)items.get(childPosition * 2 + 1)).cinemaName);
            }
            else
            {
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }
            // Runs after the full-row branch and overrides it for the last row of an odd count: 5
            // / 2 = 2 matches row 2, which shows items[4] on the left.
            if (((TagGroup)groups.get(groupPosition)).items.size() % 2 == 1
                    && childPosition == ((TagGroup)groups.get(groupPosition)).items.size() / 2)
            {// 奇数个影院
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                seatOneText.setText(((Cinema)items.get(childPosition * 2)).cinemaName);
            }
            
        
            // Each listener receives the row position and turns it into an item index itself.
            LeftSeatClickListener listener = new LeftSeatClickListener(this, groupPosition, 
                    items, childPosition);// 左侧点击
            
            // Always attached; RightSeatClickListener ignores the tap when the row has no right
            // item.
            RightSeatClickListener listener2 = new RightSeatClickListener(this, groupPosition,
                    items, childPosition);// 右侧点击
            
            //绑定事件
           
                leftLayout.setOnClickListener(listener);
                // The half-row layout, its label and its button share one listener, so a tap
                // anywhere on that half selects the item.
                seatOneText.setOnClickListener(listener);
                leftButton.setOnClickListener(listener); 
            
            //绑定事件
            
                rightLayout.setOnClickListener(listener2);
                seatTwoText.setOnClickListener(listener2);
                rightButton.setOnClickListener(listener2);
        }
        // 电影
        else if (groupPosition == 1)
        {
            List items = ((TagGroup)this.groups.get(groupPosition)).items;
            int childCount = items.size() / 2;
            if (childPosition < childCount)
            {
                seatOneText.setText(((ActorInfo)items.get(childPosition * 2)).filmName);
                seatTwoText.setText(((ActorInfo)items.get(childPosition * 2 + 1)).filmName);
            }
            else
            {
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
            }
            if (items.size() % 2 == 1 && childPosition == items.size() / 2)
            {
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                seatOneText.setText(((ActorInfo)items.get(childPosition * 2)).filmName);
            }
            if (map.containsKey(selectedSeats.get(groupPosition)))
            {
                ((View) map.get(selectedSeats.get(groupPosition))).setSelected(true);
            }

            // Film rows use the film listeners, which also open the schedule screen.
            FilmClickListener listener = new FilmClickListener(this,items, childPosition, groupPosition);// 左侧点击
            
            SecondFilmClickListener listener2 = new SecondFilmClickListener(
                    this, items, childPosition, groupPosition);// 右侧点击
            
            //绑定事件
            
                leftLayout.setOnClickListener(listener);
                seatOneText.setOnClickListener(listener);
                leftButton.setOnClickListener(listener); 
            
            //绑定事件
        
                rightLayout.setOnClickListener(listener2);
                seatTwoText.setOnClickListener(listener2);
                rightButton.setOnClickListener(listener2);
        }
        // Any other group position gets an inflated row with no text set and no listeners.
        return childLayout;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Computes the rows needed for two items per row, rounded up: 5 items give 5 / 2 + 1 = 3
        // rows, 4 give 2, and a null item list gives 0.
        int count = 0;
        if (((TagGroup)this.groups.get(groupPosition)).items != null)
        {
            if (((TagGroup)this.groups.get(groupPosition)).items.size() % 2 != 0)
                count = ((TagGroup)this.groups.get(groupPosition)).items.size() / 2 + 1;
            else
                count = ((TagGroup)this.groups.get(groupPosition)).items.size() / 2;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent)
    {
        // Inflated fresh on each call, like the child rows; the subtitle shows the group's current
        // selectedName, which the listeners set before notifyDataSetChanged.
        groupLayout = (RelativeLayout) this.inflater.inflate(LayoutIds.getActivitySeatDetailGroupItemLayout(), null);
        groupTitleText = (TextView) groupLayout.findViewById(ViewIds.getActivityCinemaTxt());
        groupTitleText.setText(((TagGroup)this.groups.get(groupPosition)).name);

        groupSubtitleText = (TextView) groupLayout.findViewById(ViewIds.getActivityCinema());
        groupSubtitleText.setText(((TagGroup)this.groups.get(groupPosition)).selectedName);

        groupArrow = (ImageView) groupLayout.findViewById(ViewIds.getDownPic());
        // The arrow points up while the group is expanded and down while it is collapsed.
        if (isExpanded)
        {
            groupArrow.setImageResource(DrawableIds.getEllatorMovieMenuUpPressed());
        }
        else
        {
            groupArrow.setImageResource(DrawableIds.getEllatorMovieMenuDownPressed());
        }

        return groupLayout;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions, which change when the items change, so they are declared
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Every child row can be selected.
        return true;
    }

}
