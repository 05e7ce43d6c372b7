package cn.ellator.film.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * 距离影院项持有者.
 * </p>
 */
class DistanceViewHolder {
	/** 名字. */
    TextView nameView;
    
    /** 副标题. */
    TextView subtitleView;
    
    /** 距离. */
    TextView distanceView;
    
    /** 类型标识图片. */
    ImageView badgeView;
}
