/*
 * Keeps the seven views of one order row in the row's tag for reuse: name, order number, date,
 * time, price, status text and right image.
 */
package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MovieViewHolder {

    /**
     * 标题文字
     */
    TextView titleText;

    /**
     * 订单号文字
     */
    TextView subtitleText;
    
    /**
     * 图片
     */
    ImageView rightImage;

    /**
     * 日期文字
     */
    TextView dateText;

    /**
     * 时间文字
     */
    TextView timeText;

    /**
     * 价格文字
     */
    TextView countText;

    /**
     * 支付状态文字
     */
    TextView statusText;

}
