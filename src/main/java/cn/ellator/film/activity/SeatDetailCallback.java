package cn.ellator.film.activity;

import android.widget.Toast;

import cn.ellator.film.data.NewsListResponse;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TaskCallback;

/** 加载详情内容的任务回调。 */
class SeatDetailCallback implements TaskCallback {
    final ActivitySeatDetailActivity activity;

    SeatDetailCallback(ActivitySeatDetailActivity activity) {
        this.activity = activity;
    }

    public void onFinished() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        if (activity.seatInfo == null) {
            Toast.makeText(activity, StringIds.getNetworkAbortString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onResult(Object obj) {
        activity.seatInfo = (NewsListResponse) obj;

        if ("0".equals((activity.activityData.response.resultCode))) {
            activity.groups.get(1).value = activity.seatInfo.content;
            activity.groupAdapter.notifyDataSetChanged();
            activity.seatGroupList.expandGroup(1);
        } else {
            Toast.makeText(activity, activity.activityData.response.message, Toast.LENGTH_SHORT).show();
        }
    }
}
