/*
 * Starts a voucher query for a tapped order, but only while the paid tab is selected and the
 * tapped row maps to an entry in the paid orders list; any other tap does nothing.
 */
package cn.ellator.film.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.ellator.film.data.model.MovieDescription;
import cn.ellator.film.util.Logger;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrdersActivity owner;

    /**
     * 
     * Instantiates a new OrderItemClickListener.
     * @param activity
     */
    OrderItemClickListener(MyOrdersActivity activity) {
        this.owner = activity;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MovieDescription movie = null;

        Logger.debug("listview on click item:", new StringBuilder(String.valueOf(position)).append(",").append(id)
                .toString());

        // -1 is the id reported for header and footer rows
        if (id != -1L) {
            // A null paid list, or a position at or past its size, never reaches get; taps while
            // another tab is selected are ignored here, and the order number of the matched entry
            // is what gets queried.
            if (owner.paidTab.isSelected() && owner.paidOrders != null && position < owner.paidOrders.size()) {
                movie = (MovieDescription) owner.paidOrders.get(position);
                owner.queryVoucher(movie.orderNo);
            }
        }

    }

}
