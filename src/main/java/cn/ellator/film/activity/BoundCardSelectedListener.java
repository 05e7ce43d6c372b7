/*
 * Spinner listener that stores the chosen cinemas entry as cityId. Clearing the selection leaves
 * the previous value in place.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

class BoundCardSelectedListener implements AdapterView.OnItemSelectedListener {
	private final VipCardBoundActivity activity;

	/**
	 * Constructs a new instance of BoundCardSelectedListener.
	 * 
	 */
	BoundCardSelectedListener(VipCardBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position indexes cinemas directly, so the list must match the spinner adapter's order.
		activity.cityId = (String) activity.cinemas.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

}
