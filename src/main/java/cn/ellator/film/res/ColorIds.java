/*
 * Wraps R.color fields in static getters, each returning a color resource id rather than an ARGB
 * value, so callers must resolve it through Android resources before painting.
 */
package cn.ellator.film.res;

import cn.ellator.film.jy.R;

/**
 * color 相关的常量
 * Color Ids
 *
 * @see cn.ellator.film.jy.R.color
 */
public final class ColorIds {

    // -------------------- 通用颜色的值 Begin --------------------
    /**
     * 浅蓝
     */
    public static int getLightBlue() {
        return R.color.light_blue;
    }

    /**
     * 浅灰
     */
    public static int getLightGray() {
        return R.color.light_gray;
    }

    /**
     * 黄色
     */
    public static int getYellowColor() {
        return R.color.yellow_color;
    }

    /**
     * 白色
     */
    public static int getWhite() {
        return R.color.white;
    }
    // -------------------- 通用颜色的值 End --------------------

    public static int linkColor() {
        // Returns the same id as getLightBlue, so both change together.
        return R.color.light_blue;
    }

}
