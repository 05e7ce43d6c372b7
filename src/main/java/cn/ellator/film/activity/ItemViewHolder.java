/*
 * Holds the views of one CityResultAdapter row: a button, a layout and a label for each of the
 * first, second and third slots.
 */
package cn.ellator.film.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

	final CityResultAdapter owner;
	Button firstButton;
	RelativeLayout firstLayout;
	TextView firstLabel;
	Button secondButton;
	RelativeLayout secondLayout;
	TextView secondLabel;
	Button thirdButton;
	RelativeLayout thirdLayout;
	TextView thirdLabel;

	ItemViewHolder(final CityResultAdapter cityresultadapter) {
		this.owner = cityresultadapter;
	}
}
