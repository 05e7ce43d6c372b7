/*
 * On a touch of the watched view while isFirst is set, scrolls hsview by minus scrollStep
 * horizontally when the column at owner.position ends past limit, then clears isFirst so this
 * happens once.
 */
package cn.ellator.film.activity;

import android.view.MotionEvent;
import android.view.View;

class SeatScrollTouchListener implements View.OnTouchListener {
    private final int columnWidth;

    private final int limit;

    private final int scrollStep;

    final SelectSeatActivity owner;

    /**
     * 
     * Instantiates a new SeatScrollTouchListener.
     * @param activity
     * @param columnWidth
     * @param scrollPosition
     * @param scrollStep
     */
    SeatScrollTouchListener(SelectSeatActivity activity, int columnWidth, int scrollPosition, int scrollStep) {
        this.owner = activity;
        this.columnWidth = columnWidth;
        this.limit = scrollPosition;
        this.scrollStep = scrollStep;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With columnWidth 100, limit 450 and position 4, (4+1)*100 = 500 exceeds 450, so the
        // scroll runs; returning false leaves the touch to other handlers.
        if ((owner.position + 1) * columnWidth > limit && owner.isFirst) {
            owner.hsview.scrollBy(-scrollStep, 0);
            owner.isFirst = false;
        }

        return false;
    }

}
