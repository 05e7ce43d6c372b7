/*
 * Writes a picked date into the birthday field as year, two-digit month and two-digit day with no
 * separators.
 */
package cn.ellator.film.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final PersonalInfoMaintainActivity owner;

    /**
     * 
     * Instantiates a new DateSetListener.
     * @param activity
     */
    DateSetListener(PersonalInfoMaintainActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String month;
        String date;
        // DatePicker months start at 0, so one is added before padding; year 1990, month index 2
        // and day 5 give "19900305".
        if ((monthOfYear + 1) < 10) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = String.valueOf((monthOfYear + 1));
        }
        // Days below 10 get a leading zero as well, keeping month and day two digits each.
        if (dayOfMonth < 10) {
            date = "0" + dayOfMonth;
        } else {
            date = String.valueOf(dayOfMonth);
        }
        owner.birthdayEdit.setText(new StringBuilder().append(String.valueOf(year)).append(month).append(date).toString());
    }
}
