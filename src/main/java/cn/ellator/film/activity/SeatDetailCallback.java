/*
 * Receives the result of the task that loads activity detail items and puts them into the second
 * group of the expandable list. onResult stores the response on the activity and, on code "0",
 * fills and expands group 1; otherwise it toasts the server's message. onFinished closes the
 * progress dialog and shows a network toast when no response was stored.
 */
package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.MovieListResponse;
import cn.ellator.film.data.model.TagGroup;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

/** 加载详情内容的任务回调。 */
class SeatDetailCallback implements TaskCallback {
    final ActivitySeatDetailActivity activity;

    SeatDetailCallback(ActivitySeatDetailActivity activity) {
        this.activity = activity;
    }

    public void onFinished() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (activity.listR == null) {
            Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onResult(Object obj) {
        activity.listR = (MovieListResponse) obj;

        // Expects obj to be a MovieListResponse with a non-null head, and group index 1 must
        // already exist in groups.
        if ("0".equals((activity.listR.head.code))) {
            ((TagGroup) activity.groups.get(1)).items = activity.listR.items;
            activity.spemAdapter.notifyDataSetChanged();
            activity.expandableListView.expandGroup(1);
        } else {
            Toast.makeText(activity, activity.listR.head.message, Toast.LENGTH_SHORT).show();
        }
    }
}
