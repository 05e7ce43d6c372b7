/*
 * Callbacks SeatView uses to ask before zooming in and to report seat toggles.
 */
package cn.ellator.film.view;

import cn.ellator.film.data.model.CouponInfo;

public interface SeatSelectListener 
{	
	boolean canZoomIn();
    
    void onSeatSelected(boolean selected, CouponInfo coupon);
}
