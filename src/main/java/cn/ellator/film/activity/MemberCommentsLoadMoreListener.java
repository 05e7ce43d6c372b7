/*
 * Loads the next page of comments on tap, choosing the film or cinema comment task by
 * commentsType.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.AppSession;
import cn.ellator.film.task.StringIntIntTask;
import cn.ellator.film.task.StringIntPairQueryTask;

class MemberCommentsLoadMoreListener implements
		View.OnClickListener {
	final MemberCommentsActivity activity;

	MemberCommentsLoadMoreListener(
			final MemberCommentsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 点击加载更多 根据类型设置加载方法
		++this.activity.currentPage;
		this.activity.commentList
				.removeFooterView(this.activity.moreFooter);
		this.activity.commentList
				.addFooterView(this.activity.loadingFooter);

		// Only the exact value film selects the film task with filmNo; any other type queries by
		// the cinema number held in AppSession.
		if (this.activity.commentsType.equals("film")) {
			this.activity.filmCommentsTask = new StringIntPairQueryTask(
					this.activity.filmNo, 20,
					this.activity.currentPage, this.activity);

			this.activity.filmCommentsTask.start();
			this.activity.pendingPost = false;

		} else {
			this.activity.cinemaCommentsTask = new StringIntIntTask(
					AppSession.getInstance().getCinemaNo(), 20,
					this.activity.currentPage, this.activity);
			this.activity.cinemaCommentsTask.start();
			this.activity.pendingPost = false;
		}
	}
}
