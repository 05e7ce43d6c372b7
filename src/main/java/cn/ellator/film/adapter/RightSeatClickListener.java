/*
 * Handles a tap on the right cinema of a two-cinema row, at item index index * 2 + 1. It records
 * that cinema as the group's selection and in AppSession. If the cinema differs from the last one
 * chosen, it clears the next group and calls loadSeatDetail; otherwise it expands group 1. It then
 * collapses group 0 and redraws.
 */
package cn.ellator.film.adapter;

import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.data.model.Cinema;
import cn.ellator.film.data.model.TagGroup;

import java.util.List;

class RightSeatClickListener implements View.OnClickListener {
    private final int index;

    private final int groupIndex;

    private final List items;

    final SeatListAdapter adapter;

    RightSeatClickListener(SeatListAdapter adapter, int groupIndex, List items, int index) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
        this.items = items;
        this.index = index;

    }

    @Override
    public void onClick(View v) {
        // Does nothing unless this row holds a right cinema.
        if (items.size() <= this.index * 2 + 1) {
            // Example: 5 cinemas give 3 rows; on row 2, 2 * 2 + 1 = 5 is not below 5, so taps on
            // the hidden right slot are ignored.
            return;
        }
        ((TagGroup) this.adapter.groups.get(this.groupIndex)).selectedName = ((Cinema) this.items
                .get(this.index * 2 + 1)).cinemaName;
        this.adapter.selectedSeats.set(this.groupIndex, Integer.valueOf(this.index * 2 + 1));

        AppSession.getInstance().setCinemaNo(((Cinema) this.items.get(this.index * 2 + 1)).cinemaNo);
        AppSession.getInstance().setCinemaName(((Cinema) this.items.get(this.index * 2 + 1)).cinemaName);
        // selectedCode is read before it is overwritten below, so a repeat tap on the current
        // cinema reaches the else branch.
        if (!((Cinema) this.items.get(this.index * 2 + 1)).cinemaNo.equals(this.adapter.selectedCode)) {
            ((TagGroup) this.adapter.groups.get(this.groupIndex + 1)).selectedName = "";
            ((TagGroup) this.adapter.groups.get(this.groupIndex + 1)).items.clear();
            this.adapter.selectedSeats.set(this.groupIndex + 1, Integer.valueOf(-1));
            adapter.activity.loadSeatDetail();
        } else {
            adapter.listView.expandGroup(1);
        }
        this.adapter.selectedCode = ((Cinema) this.items.get(this.index * 2 + 1)).cinemaNo;
        adapter.listView.collapseGroup(0);
        this.adapter.notifyDataSetChanged();

    }
}
