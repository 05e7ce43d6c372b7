package cn.ellator.film.res;

import cn.ellator.film.jy.R;

/**
 * anim 相关的常量
 */
public final class AnimIds {

    // -------------------- 上下滑动 相关 Begin --------------------
    public static int getSlideToDown() {
        // This returns an anim resource id from the generated R class, not an Animation; it must
        // be loaded through Android resources.
        return R.anim.slide_to_down;
    }

    public static int getSlideToUp() {
        return R.anim.slide_to_up;
    }
    // -------------------- 上下滑动 相关 End --------------------

    // -------------------- 左右滑动 相关 Begin --------------------
    public static int getSlideToLeft() {
        return R.anim.slide_to_left;
    }

    public static int getSlideToRight() {
        return R.anim.slide_to_right;
    }
    // -------------------- 左右滑动 相关 End --------------------

}
