/*
 * Handles a tap on the right film of a two-film row, at item index index * 2 + 1. When that item
 * exists, it records the film code and show times in AppSession and marks the film as the group's
 * selection. It then redraws the list and opens FilmScheduleActivity with the film's number and
 * name.
 */
package cn.ellator.film.adapter;

import android.content.Intent;
import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.activity.FilmScheduleActivity;
import cn.ellator.film.data.model.ActorInfo;
import cn.ellator.film.data.model.TagGroup;

import java.util.List;

class SecondFilmClickListener implements View.OnClickListener {
    private final int index;

    private final List items;

    final SeatListAdapter adapter;

    private final int groupIndex;

    SecondFilmClickListener(SeatListAdapter adapter, List items, int index, int groupIndex) {
        this.adapter = adapter;
        this.items = items;
        this.index = index;
        this.groupIndex = groupIndex;

    }

    @Override
    public void onClick(View v) {
        // Does nothing unless this row holds a right film.
        if (items.size() > this.index * 2 + 1) {
            // Example: 3 films make 2 rows; on row 1, 1 * 2 + 1 = 3 is not below 3, so this branch
            // is skipped.
            AppSession.getInstance().setFilmCode(((ActorInfo) this.items.get(this.index * 2 + 1)).filmCode);
            AppSession.getInstance().setOtherShowTimes(((ActorInfo) this.items.get(this.index * 2 + 1)).shows);
            ((TagGroup) this.adapter.groups.get(this.groupIndex)).selectedName = ((ActorInfo) this.items
                    .get(this.index * 2 + 1)).filmName;
            // Stores the item index, which getChildView matches against the right button's key,
            // row * 2 + 1.
            this.adapter.selectedSeats.set(this.groupIndex, Integer.valueOf(this.index * 2 + 1));
            this.adapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.setClass(adapter.activity, FilmScheduleActivity.class);
            intent.putExtra("fromWhere", "activity");
            intent.putExtra("filmNo", ((ActorInfo) this.items.get(this.index * 2 + 1)).filmNo);
            intent.putExtra("cName", ((ActorInfo) this.items.get(this.index * 2 + 1)).filmName);

            adapter.activity.startActivity(intent);
        }
    }
}
