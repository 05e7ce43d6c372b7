/*
 * Loads the next page of the user's orders: the list's load-more footer is swapped for a progress
 * footer and a task asking for 20 orders on the advanced page is started with the activity passed
 * in.
 */
package cn.ellator.film.activity;

import android.view.View;

import cn.ellator.film.task.UserIdLogTask;
import cn.ellator.film.util.AppStorage;

class LoadMoreClickListener implements View.OnClickListener {
    final MyOrdersActivity owner;

    /**
     * 
     * Instantiates a new LoadMoreClickListener.
     * @param activity
     */
    LoadMoreClickListener(MyOrdersActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View arg0) {
        // The pre-increment already raises currentPage; assigning its result back leaves it one
        // higher.
        owner.currentPage = ++owner.currentPage;
        owner.orderListView.removeFooterView(owner.loadMoreFooter);
        owner.orderListView.addFooterView(owner.progressFooter);

        owner.orderListTask = new UserIdLogTask(AppStorage.getUserId(owner), 20, owner.currentPage,
                owner);
        owner.orderListTask.start();
    }

}
