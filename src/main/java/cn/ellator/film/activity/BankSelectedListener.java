/*
 * Spinner listener that, on a selection, stores the chosen entry of cities as cinemaId, reloads
 * cinemas from cityDbHelper for it, and refreshes the second spinner's adapter.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

class BankSelectedListener implements AdapterView.OnItemSelectedListener {
	private final VipCardBoundActivity activity;

	/**
	 * Constructs a new instance of BankSelectedListener.
	 * 
	 */
	BankSelectedListener(VipCardBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		activity.cinemaId = (String) activity.cities.get(position);
		activity.cinemas.clear();
		activity.cinemas.addAll(activity.cityDbHelper.getCinemaNames(activity.cinemaId));
		activity.cinemaSpinner.setClickable(true);
		activity.cinemaAdapter.notifyDataSetChanged();
		// With exactly one entry in the reloaded list, cityId is set at once, without waiting for
		// the second spinner's own selection.
		if (activity.cinemas.size() == 1) {
			activity.cityId = (String) activity.cinemas.get(0);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

}
