/*
 * Loads the next page of the activity list when the footer is tapped. It increases the shared page
 * counter, swaps the more footer for the loading footer, and starts a query task that reports back
 * to the activity.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.task.IntPairQueryTask;

class ActivityListLoadMoreListener implements
		View.OnClickListener {
	final ActivityListActivity activity;

	ActivityListLoadMoreListener(
			final ActivityListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 点击加载更多
		++this.activity.currentPage;
		this.activity.listView
				.removeFooterView(this.activity.moreFooter);
		this.activity.listView
				.addFooterView(this.activity.loadingFooter);
		// 从服务器获取活动列表
		this.activity.pageTask = new IntPairQueryTask(20,
				this.activity.currentPage, AppSession.getInstance()
						.getActivityFilter(), this.activity);
		this.activity.pageTask.start();
	}
}
