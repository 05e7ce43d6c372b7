/*
 * Handles a tap on one show entry in hsview: the tapped layout is matched to its child position by
 * tag, and that position indexes seatList to fill the activity's show, hall, price and time fields
 * before a seat query task is started for the cinema, hall and show numbers.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ellator.film.AppSession;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.task.TripleStringTask;
import cn.ellator.film.util.AppUtils;

/**
 * Selects one show in hsview, clears earlier seat choices and loads that show's seats;
 * every other entry is deselected.
 */
class SeatClickListener implements View.OnClickListener {
    private final RelativeLayout layout;

    private final ImageView imageView;

    final SelectSeatActivity owner;

    /**
     * 
     * Instantiates a new SeatClickListener.
     * @param activity
     * @param layout
     * @param imageView
     */
    SeatClickListener(SelectSeatActivity activity, RelativeLayout layout, ImageView imageView) {
        this.owner = activity;
        this.layout = layout;
        this.imageView = imageView;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        RelativeLayout layout2;
        for (int j = 0; j < owner.hsview.getChildCount(); j++) {
            layout2 = (RelativeLayout) owner.hsview.getChildAt(j);
            // Tags are compared by reference, and the matched index j is used directly in
            // seatList, so hsview children and seatList entries must be in the same order.
            if (layout.getTag() == owner.hsview.getChildAt(j).getTag()) {

                // If the matched entry's first child is already selected the tap changes nothing
                // and no reload happens.
                if (!layout2.getChildAt(0).isSelected()) {
                    imageView.setSelected(true);

                    owner.financeTxt.setText("");
                    owner.keyList.clear();
                    owner.value.clear();
                    owner.allMoneyTxt.setText("");

                    owner.showNo = owner.seatList.get(j).showNo;
                    owner.hallNo = owner.seatList.get(j).hallNo;

                    owner.ticketPrice = owner.seatList.get(j).price;
                    owner.showTime = owner.seatList.get(j).time;
                    owner.filmTimeTxt.setText(owner.seatList.get(j).time);
                    owner.filmTypeTxt.setText(owner.seatList.get(j).showType + "/"
                            + owner.seatList.get(j).lang);
                    owner.hallName = owner.seatList.get(j).hallName;
                    owner.hallNameTxt.setText(owner.seatList.get(j).hallName);
                    // The price line is "¥", then ticketPrice, then the getPieceString resource
                    // text.
                    owner.ticketPriceTxt.setText("¥" + owner.ticketPrice + owner.getResources().getString(StringIds.getPieceString()));

                    owner.selectSeatTask = new TripleStringTask(AppSession.getInstance().getCinemaNo(), owner.hallNo,
                            owner.showNo, owner);

                    // The progress dialog is shown with the task passed to it before start, so it
                    // is already up when the query runs.
                    owner.progressDialog = AppUtils.showCancelableProgressDialog(owner,
                            owner.getResources().getString(StringIds.getPromptString()), owner.getResources().getString(StringIds.getLoadingString()),
                            owner.selectSeatTask);

                    owner.selectSeatTask.start();
                }
            } else {
                layout2.getChildAt(0).setSelected(false);
            }
        }
    }

}
