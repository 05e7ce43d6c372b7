package cn.ellator.film.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The three cells of one area row. Cell n shows area childPosition * 3 + n - 1.
 */
class AreaChildViewHolder {
    TextView cityName1;// 城市1
    TextView cityName2;// 城市2
    TextView cityName3;// 城市3
    Button checkButton1;// 选中状态图标1
    Button checkButton2;// 选中状态图标2
    Button checkButton3;// 选中状态图标3
    RelativeLayout cityLayout1;// 城市1整体
    RelativeLayout cityLayout2;// 城市2整体
    RelativeLayout cityLayout3;// 城市3整体
}
