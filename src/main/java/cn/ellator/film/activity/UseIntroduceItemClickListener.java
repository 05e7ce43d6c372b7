/*
 * Item click listener in which only position 3 acts, starting a home activity and finishing the
 * current one. Other positions are ignored.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UseIntroduceItemClickListener implements AdapterView.OnItemClickListener {
	private final UseIntroduceActivity activity;

	UseIntroduceItemClickListener(UseIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 3:
			// The compared literals differ, so HomePageActivity is started.
			if ("ellator".equals("library")) {
				activity.startActivity(new Intent().setClass(activity, HomeLibraryActivity.class));
			} else {
				activity.startActivity(new Intent().setClass(activity, HomePageActivity.class));
			}
			activity.finish();
			break;
		}
	}
}
