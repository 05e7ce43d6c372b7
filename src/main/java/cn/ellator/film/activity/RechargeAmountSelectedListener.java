/*
 * Spinner listener that copies the chosen entry of chargeAmounts into amount, and sets amount to
 * -1 when the selection is cleared.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

class RechargeAmountSelectedListener implements AdapterView.OnItemSelectedListener {
	private final VipCardAddMoneyActivity activity;

	/**
	 * Constructs a new instance of RechargeAmountSelectedListener.
	 * 
	 */
	RechargeAmountSelectedListener(VipCardAddMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		// position must index chargeAmounts in the same order as the spinner's items.
		activity.amount = activity.chargeAmounts[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		activity.amount = -1;
	}
}
