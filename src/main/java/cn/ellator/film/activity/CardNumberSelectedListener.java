/*
 * Spinner listener that records the chosen cinemas entry as cityName and looks up cinemaId for
 * that name through cityDbHelper. With no selection, cinemaId is cleared to null.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

class CardNumberSelectedListener implements AdapterView.OnItemSelectedListener {
	private final VipCardAddMoneyActivity activity;

	/**
	 * Constructs a new instance of CardNumberSelectedListener.
	 * 
	 */
	CardNumberSelectedListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		activity.cityName = (String) activity.cinemas.get(position);
		activity.cinemaId = activity.cityDbHelper.getCinemaIdByName(activity.cityName);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		activity.cinemaId = null;
	}
}
