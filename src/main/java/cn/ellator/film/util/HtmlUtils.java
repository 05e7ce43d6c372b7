/*
 * Shows a string resource formatted with info as HTML in the TextView, and does nothing when the
 * view is null.
 */
package cn.ellator.film.util;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class HtmlUtils {

	public static void setHtmlText(Context mContext,int idRes, String info, TextView tv) {
		if (tv != null) {
			tv.setText(Html.fromHtml(String.format(mContext
					.getResources().getString(idRes), info)));
		}
	}

}
