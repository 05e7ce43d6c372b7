/*
 * City spinner listener. It resolves cityId from the chosen name, reloads cinemas for that city
 * and refreshes the cinema spinner. While isLoading is set, it also selects the cinema of the
 * bound card from vipCardInfo.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	private final VipCardAddMoneyActivity activity;

	/**
	 * Constructs a new instance of CardTypeSelectedListener.
	 * 
	 */
	CardTypeSelectedListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		String cityNow = (String) activity.cities.get(position);
		activity.cityId = activity.cityDbHelper.getCityIdByName(cityNow);
		activity.cinemas.clear();
		activity.cinemas.addAll(activity.cityDbHelper.getCinemaNames(cityNow));
		activity.cinemaSpinner.setClickable(true);
		activity.cinemaAdapter.notifyDataSetChanged();

		if (activity.isLoading) {
			String cinemaName = activity.cityDbHelper.getCinemaName(activity.vipCardInfo.cinemaName);
			// If the bound cinema is not in the reloaded list, indexOf returns -1 and that value
			// is passed to setSelection.
			activity.cinemaSpinner.setSelection(activity.cinemas.indexOf(cinemaName));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		activity.cityId = null;
	}

}
