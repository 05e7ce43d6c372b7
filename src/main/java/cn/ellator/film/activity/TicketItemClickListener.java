/*
 * Opens the ticket detail screen for a tapped ticket with its voucher number as the "voucherNo"
 * extra, after marking the ticket as shown and saving that through the ticket store.
 */
package cn.ellator.film.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.data.model.TicketInfo;

class TicketItemClickListener implements AdapterView.OnItemClickListener {
    final MyMovieTicketsActivity owner;

    /**
     * 
     * Instantiates a new TicketItemClickListener.
     * @param activity
     */
    TicketItemClickListener(MyMovieTicketsActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView adapterView, View arg1, int position, long arg3) {
        // The position indexes ticketList directly, so list rows and ticketList entries must line
        // up one to one.
        TicketInfo ticketInfo = (TicketInfo) owner.ticketList.get(position);
        Intent intent = new Intent(owner, TicketsDetailActivity.class);
        intent.putExtra("voucherNo", ticketInfo.voucherNo);
        ticketInfo.hasShow = true;
        owner.ticketStore.updateVoucher(ticketInfo);
        owner.startActivity(intent);
    }

}
