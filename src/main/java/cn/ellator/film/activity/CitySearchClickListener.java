/*
 * Runs a plain substring search over the city list when the search button is pressed. It empties
 * the shared result list and scans every child area of every top-level entry. Areas whose name
 * contains the typed text are shown in the search list through a new adapter, while blank input
 * only shows a toast.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.Toast;

import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.AppUtils;

/** 搜索按钮监听器。 */
class CitySearchClickListener implements View.OnClickListener {
    final ChangeCityActivity activity;

    CitySearchClickListener(ChangeCityActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The result list is cleared even when the input is blank.
        activity.pcl.clear();

        AppUtils.hideKeyboard(activity, activity.searchIcon);
        if (!"".equals(activity.searchInput.getText().toString().trim())) {
            activity.lv.setVisibility(View.GONE);
            activity.searchLv.setVisibility(View.VISIBLE);

            for (int j = 0; j < activity.cities.size(); j++) {
                for (int i = 0; i < ((TicketDetail) activity.cities.get(j)).childAreaLists.size(); i++) {
                    TicketDetail cityItem = (TicketDetail) ((TicketDetail) activity.cities.get(j)).childAreaLists.get(i);
                    // Matching uses the untrimmed text and is case-sensitive, so leading or
                    // trailing spaces must also appear in the name.
                    if (cityItem.name.contains(activity.searchInput.getText().toString())) {
                        activity.pcl.add(cityItem);
                    }
                }
            }

            // The new adapter holds pcl itself rather than a copy.
            CityResultAdapter adapter = new CityResultAdapter(activity, activity, activity.pcl);
            activity.searchLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity, StringIds.getPutWordsString(), Toast.LENGTH_SHORT).show();
        }
    }
}
