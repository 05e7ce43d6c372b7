/*
 * Lays a flat list of city entries out as rows of three buttons for a ListView. Row n shows
 * entries 3n, 3n+1 and 3n+2, and the last row hides any column it has no entry for. Each column
 * gets its own click listener, built from this adapter and the row position. Row views are reused
 * through a tag that holds an ItemViewHolder.
 */
package cn.ellator.film.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.res.LayoutIds;
import cn.ellator.film.res.ViewIds;

import java.util.List;

class CityResultAdapter extends BaseAdapter {
    final ChangeCityActivity activity;
    Activity context;
    private LayoutInflater inflater;
    /**
     * Raw list of TicketDetail items, kept as the reference passed in, so changes to the caller's
     * list show on the next redraw.
     */
    List cities;
    /**
     * Holder of the row being bound; it is reassigned on every getView call, so it is only valid
     * within that call.
     */
    private ItemViewHolder holder;

    public CityResultAdapter(ChangeCityActivity activity, Activity context, List cities) {
        this.activity = activity;
        this.context = context;
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The row count is the entry count divided by three, rounded up: 7 entries give 2 full rows
     * plus 1 partial row, so 3.
     */
    public int getCount() {
        if (cities.size() % 3 != 0) {
            return cities.size() / 3 + 1;
        } else {
            return cities.size() / 3;
        }
    }

    /**
     * Returns the row position itself, not an entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // A new row view is inflated only when no recycled one is given; its child views are
        // looked up once and cached in the tag.
        if (view == null) {
            view = this.inflater.inflate(LayoutIds.getChangeCityChildItemLayout(), null);
            holder = new ItemViewHolder(this);
            holder.firstButton = (Button) view.findViewById(ViewIds.getCheckBtn1());
            holder.secondButton = (Button) view.findViewById(ViewIds.getCheckBtn2());
            holder.thirdButton = (Button) view.findViewById(ViewIds.getCheckBtn3());

            holder.firstLayout = (RelativeLayout) view.findViewById(ViewIds.getBtn1Layout());
            holder.secondLayout = (RelativeLayout) view.findViewById(ViewIds.getBtn2Layout());
            holder.thirdLayout = (RelativeLayout) view.findViewById(ViewIds.getBtn3Layout());

            holder.firstLabel = (TextView) view.findViewById(ViewIds.getCityName1());
            holder.secondLabel = (TextView) view.findViewById(ViewIds.getCityName2());
            holder.thirdLabel = (TextView) view.findViewById(ViewIds.getCityName3());
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        // Full rows fill all three columns. With 7 entries, rows 0 and 1 are full; for row 2, 7/3
        // is 2 and 7%3 is 1, so only its first column shows entry 6.
        if (position < cities.size() / 3) {
            holder.firstLabel.setText(((TicketDetail) cities.get(position * 3)).name);
            holder.secondLabel.setText(((TicketDetail) cities.get(position * 3 + 1)).name);
            holder.thirdLabel.setText(((TicketDetail) cities.get(position * 3 + 2)).name);

            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.thirdLayout.setVisibility(View.VISIBLE);
        } else if (position == cities.size() / 3 && cities.size() % 3 == 1) {
            holder.firstLabel.setText(((TicketDetail) cities.get(position * 3)).name);

            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
        } else if (position == cities.size() / 3 && cities.size() % 3 == 2) {
            // With two leftover entries, for example 8 in all, row 2 shows entries 6 and 7 and
            // hides the third column.
            holder.firstLabel.setText(((TicketDetail) cities.get(position * 3)).name);
            holder.secondLabel.setText(((TicketDetail) cities.get(position * 3 + 1)).name);

            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.thirdLayout.setVisibility(View.GONE);
        } else {
            // Any other position hides all three columns.
            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.GONE);
            holder.thirdLayout.setVisibility(View.GONE);
        }

        // Listeners are set on all three columns at every bind, hidden ones included, and each
        // carries the current row position, so a recycled view never keeps an old position.
        CityResultItemClickListener listener1 = new CityResultItemClickListener(this, position);
        holder.firstLayout.setOnClickListener(listener1);
        holder.firstButton.setOnClickListener(listener1);
        holder.firstLabel.setOnClickListener(listener1);

        HomeItemClickListener listener2 = new HomeItemClickListener(this, position);
        holder.secondLayout.setOnClickListener(listener2);
        holder.secondButton.setOnClickListener(listener2);
        holder.secondLabel.setOnClickListener(listener2);

        HomeThirdItemClickListener listener3 = new HomeThirdItemClickListener(this, position);
        holder.thirdLayout.setOnClickListener(listener3);
        holder.thirdButton.setOnClickListener(listener3);
        holder.thirdLabel.setOnClickListener(listener3);

        return view;
    }
}
