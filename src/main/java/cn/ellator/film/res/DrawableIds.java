/*
 * Maps each needed drawable to its resource id from R.drawable through stateless static getters,
 * each a single return with no arguments. Many ids are reachable through more than one getter:
 * every numbered ellator_ image has both a getDrawableN and a getEllatorN getter, every
 * ellator_movie_ image has a getMovie and a getEllatorMovie getter, and role-named getters such as
 * defaultPoster or getEnabledButtonBg point at the same images again. Values are resource ids, not
 * bitmaps, so callers resolve them through Android resources. Renaming or deleting a drawable
 * breaks compilation at every getter that names it, so all aliases must be updated together.
 */
package cn.ellator.film.res;

import cn.ellator.film.jy.R;

/**
 * drawable 相关的常量
 */
public final class DrawableIds {

    /**
     * The getDrawableN getters are split into two runs, each ordered by comparing the suffix as
     * text, not as a number: 219 precedes 22 because the second characters compare 1 < 2, and 22
     * precedes 220 because it is a prefix of it. Keep that order when inserting a getter so each
     * block stays easy to scan against the other.
     */
    public static int getDrawable215() {
        return R.drawable.ellator_215;
    }

    public static int getDrawable216() {
        return R.drawable.ellator_216;
    }

    public static int getDrawable217() {
        return R.drawable.ellator_217;
    }

    public static int getDrawable218() {
        return R.drawable.ellator_218;
    }

    public static int getDrawable219() {
        return R.drawable.ellator_219;
    }

    /**
     * The suffix maps straight to the resource name with no arithmetic: getDrawable22 returns
     * ellator_22, not an entry of the 220 series sorted beside it.
     */
    public static int getDrawable22() {
        return R.drawable.ellator_22;
    }

    public static int getDrawable220() {
        return R.drawable.ellator_220;
    }

    public static int getDrawable221() {
        return R.drawable.ellator_221;
    }

    public static int getDrawable222() {
        return R.drawable.ellator_222;
    }


    public static int getDrawable223() {
        return R.drawable.ellator_223;
    }

    public static int getDrawable224() {
        return R.drawable.ellator_224;
    }

    public static int getDrawable23() {
        return R.drawable.ellator_23;
    }

    public static int getDrawable24() {
        return R.drawable.ellator_24;
    }

    /**
     * The run jumps from 24 back to 3 because the text 3 sorts after every suffix starting with 2.
     */
    public static int getDrawable3() {
        return R.drawable.ellator_3;
    }

    public static int getDrawable4() {
        return R.drawable.ellator_4;
    }

    public static int getDrawable5() {
        return R.drawable.ellator_5;
    }

    public static int getDrawable6() {
        return R.drawable.ellator_6;
    }

    public static int getDrawable7() {
        return R.drawable.ellator_7;
    }

    public static int getDrawable8() {
        return R.drawable.ellator_8;
    }

    public static int getDrawable9() {
        return R.drawable.ellator_9;
    }

    /**
     * Use1 to Use4 return ellator_use_1 to ellator_use_4, a set separate from the numbered ellator_
     * images.
     */
    public static int getDrawableUse1(){
        // Returns the same id as getUseIntro1; the other three Use getters likewise match
        // getUseIntro2 to getUseIntro4.
        return R.drawable.ellator_use_1;
    }

    public static int getDrawableUse2(){
        return R.drawable.ellator_use_2;
    }

    public static int getDrawableUse3(){
        return R.drawable.ellator_use_3;
    }

    public static int getDrawableUse4(){
        return R.drawable.ellator_use_4;
    }

    /**
     * The getter name leaves out the jinyi part of the resource name;
     * getEllatorMovieFilmDateJinyiBg returns the identical id.
     */
    public static int getMovieFilmDateBg() {
        return R.drawable.ellator_movie_film_date_jinyi_bg;
    }

    /**
     * Three getters return this id: this one, getEllatorMovieBootScreen and defaultBackground.
     */
    public static int getMovieBootScreen() {
        return R.drawable.ellator_movie_boot_screen;
    }

    // card_pay_back_btn
    public static int getCardPayBackBtn() {
        // Unlike most ids here, this resource and popup, icon_st and icon_en have no ellator_
        // prefix.
        return R.drawable.card_pay_back_btn;
    }

    /**
     * Shares its id with getEllatorMovieButtonNormal; the getMovie getters from here down each
     * have a getEllatorMovie twin further on that returns the same field.
     */
    public static int getMovieButtonNormal() {
        return R.drawable.ellator_movie_button_normal;
    }

    /**
     * Also returned by getDisabledButtonBg, so swapping this resource changes what that getter
     * yields as well.
     */
    public static int getMovieButtonPressed() {
        return R.drawable.ellator_movie_button_pressed;
    }

    /**
     * Also returned by getEnabledButtonBg, so changes to this resource reach callers of either
     * getter.
     */
    public static int getMovieButtonSelector() {
        return R.drawable.ellator_movie_button_selector;
    }

    public static int getMovieCanSelected() {
        return R.drawable.ellator_movie_can_selected;
    }

    public static int getMovieChildListBgSelector() {
        return R.drawable.ellator_movie_child_list_bg_selector;
    }

    public static int getMovieCommonBg() {
        return R.drawable.ellator_movie_common_bg;
    }

    public static int getMovieDefaultActivityBg() {
        return R.drawable.ellator_movie_default_activity_bg;
    }

    /**
     * Also returned by defaultPoster, whose callers see any change to this image.
     */
    public static int getMovieDefaultFilmBg() {
        return R.drawable.ellator_movie_default_film_bg;
    }

    public static int getMovieDefaultPersonalBg() {
        return R.drawable.ellator_movie_default_personal_bg;
    }

    public static int getMovieFoodBg() {
        return R.drawable.ellator_movie_food_bg;
    }

    public static int getMovieGroupList() {
        return R.drawable.ellator_movie_group_list;
    }

    public static int getMovieGroupListBgPressed() {
        return R.drawable.ellator_movie_group_list_bg_pressed;
    }

    public static int getMovieGroupListBgSelector() {
        return R.drawable.ellator_movie_group_list_bg_selector;
    }

    public static int getMovieHaveSaled() {
        return R.drawable.ellator_movie_have_saled;
    }

    public static int getMovieHaveSelected() {
        return R.drawable.ellator_movie_have_selected;
    }

    public static int getMovieLightBg() {
        return R.drawable.ellator_movie_light_bg;
    }

    public static int getMovieMenuDownPressed() {
        return R.drawable.ellator_movie_menu_down_pressed;
    }

    public static int getMovieMenuUpPressed() {
        return R.drawable.ellator_movie_menu_up_pressed;
    }

    public static int getMovieSeatBg() {
        return R.drawable.ellator_movie_seat_bg;
    }

    public static int getMovieSeatTransparentBg() {
        return R.drawable.ellator_movie_seat_transparent_bg;
    }

    /**
     * The getter drops the ccb segment of the resource name; getEllatorCcbFilmDetailTxtUpBtn keeps
     * it and returns the same id, as does the down-button pair below.
     */
    public static int getFilmDetailTxtUpBtn() {
        return R.drawable.ellator_ccb_film_detail_txt_up_btn;
    }

    public static int getFilmDetailTxtDownBtn() {
        return R.drawable.ellator_ccb_film_detail_txt_down_btn;
    }
    // popup
    public static int getPopup() {
        // popup, icon_st, icon_en and card_pay_back_btn each have a single getter in this class,
        // so renaming one of those resources touches only one return.
        return R.drawable.popup;
    }

    public static int getIconSt() {
        return R.drawable.icon_st;
    }

    public static int getIconEn() {
        return R.drawable.icon_en;
    }

    /**
     * The numbered run restarts here. With the block above it, the getters cover ellator_1 to
     * ellator_24 and ellator_204 to ellator_224.
     */
    public static int getDrawable1() {
        // getDrawable1 and getEllator1 both return ellator_1; the same pairing holds for every
        // numbered id in this run.
        return R.drawable.ellator_1;
    }

    public static int getDrawable10() {
        return R.drawable.ellator_10;
    }

    public static int getDrawable11() {
        return R.drawable.ellator_11;
    }

    public static int getDrawable12() {
        return R.drawable.ellator_12;
    }

    public static int getDrawable13() {
        return R.drawable.ellator_13;
    }

    public static int getDrawable14() {
        return R.drawable.ellator_14;
    }

    public static int getDrawable15() {
        return R.drawable.ellator_15;
    }

    public static int getDrawable16() {
        return R.drawable.ellator_16;
    }

    public static int getDrawable17() {
        return R.drawable.ellator_17;
    }

    public static int getDrawable18() {
        return R.drawable.ellator_18;
    }

    public static int getDrawable19() {
        return R.drawable.ellator_19;
    }

    /**
     * The same text ordering places 2 after 19 and before 20, since 19 is compared character by
     * character against 2 and 1 < 2.
     */
    public static int getDrawable2() {
        return R.drawable.ellator_2;
    }

    public static int getDrawable20() {
        return R.drawable.ellator_20;
    }

    /**
     * 204 to 209 fall between 20 and 21: 20 is a prefix of 204, and 209 precedes 21 since their
     * second characters compare 0 < 1.
     */
    public static int getDrawable204() {
        return R.drawable.ellator_204;
    }

    public static int getDrawable205() {
        return R.drawable.ellator_205;
    }

    public static int getDrawable206() {
        return R.drawable.ellator_206;
    }

    public static int getDrawable207() {
        return R.drawable.ellator_207;
    }

    public static int getDrawable208() {
        return R.drawable.ellator_208;
    }

    public static int getDrawable209() {
        return R.drawable.ellator_209;
    }

    /**
     * getDrawable21 appears after 209 and before 210 under that text order.
     */
    public static int getDrawable21() {
        return R.drawable.ellator_21;
    }

    public static int getDrawable210() {
        return R.drawable.ellator_210;
    }

    public static int getDrawable211() {
        return R.drawable.ellator_211;
    }

    public static int getDrawable212() {
        return R.drawable.ellator_212;
    }

    public static int getDrawable213() {
        return R.drawable.ellator_213;
    }

    public static int getDrawable214() {
        return R.drawable.ellator_214;
    }

    /**
     * Names the default background by role and returns the boot screen image; pointing it at
     * another drawable changes only callers of this getter, not those of getMovieBootScreen.
     */
    public static int defaultBackground() {
        return R.drawable.ellator_movie_boot_screen;
    }

    /**
     * Returns the default film image, the same id as getMovieDefaultFilmBg and
     * getEllatorMovieDefaultFilmBg.
     */
    public static int defaultPoster() {
        return R.drawable.ellator_movie_default_film_bg;
    }

    /**
     * No separate disabled drawable is named; this returns the pressed button image, identical to
     * getMovieButtonPressed.
     */
    public static int getDisabledButtonBg() {
        return R.drawable.ellator_movie_button_pressed;
    }

    /**
     * The getEllatorN run repeats every numbered id once more, this time as one block in full text
     * order, so 215 to 224 sit beside 204 to 214 instead of in a separate block.
     */
    public static int getEllator1() {
        return R.drawable.ellator_1;
    }

    public static int getEllator10() {
        return R.drawable.ellator_10;
    }

    public static int getEllator11() {
        return R.drawable.ellator_11;
    }

    public static int getEllator12() {
        return R.drawable.ellator_12;
    }

    public static int getEllator13() {
        return R.drawable.ellator_13;
    }

    public static int getEllator14() {
        return R.drawable.ellator_14;
    }

    public static int getEllator15() {
        return R.drawable.ellator_15;
    }

    public static int getEllator16() {
        return R.drawable.ellator_16;
    }

    public static int getEllator17() {
        return R.drawable.ellator_17;
    }

    public static int getEllator18() {
        return R.drawable.ellator_18;
    }

    public static int getEllator19() {
        return R.drawable.ellator_19;
    }

    public static int getEllator2() {
        return R.drawable.ellator_2;
    }

    public static int getEllator20() {
        return R.drawable.ellator_20;
    }

    public static int getEllator204() {
        return R.drawable.ellator_204;
    }

    public static int getEllator205() {
        return R.drawable.ellator_205;
    }

    public static int getEllator206() {
        return R.drawable.ellator_206;
    }

    public static int getEllator207() {
        return R.drawable.ellator_207;
    }

    public static int getEllator208() {
        return R.drawable.ellator_208;
    }

    public static int getEllator209() {
        return R.drawable.ellator_209;
    }

    public static int getEllator21() {
        return R.drawable.ellator_21;
    }

    public static int getEllator210() {
        return R.drawable.ellator_210;
    }

    public static int getEllator211() {
        return R.drawable.ellator_211;
    }

    public static int getEllator212() {
        return R.drawable.ellator_212;
    }

    public static int getEllator213() {
        return R.drawable.ellator_213;
    }

    public static int getEllator214() {
        return R.drawable.ellator_214;
    }

    /**
     * From here to 224 the ids match the first getDrawableN block; getEllator215 and
     * getDrawable215 return the same field.
     */
    public static int getEllator215() {
        return R.drawable.ellator_215;
    }

    public static int getEllator216() {
        return R.drawable.ellator_216;
    }

    public static int getEllator217() {
        return R.drawable.ellator_217;
    }

    public static int getEllator218() {
        return R.drawable.ellator_218;
    }

    public static int getEllator219() {
        return R.drawable.ellator_219;
    }

    public static int getEllator22() {
        return R.drawable.ellator_22;
    }

    public static int getEllator220() {
        return R.drawable.ellator_220;
    }

    public static int getEllator221() {
        return R.drawable.ellator_221;
    }

    public static int getEllator222() {
        return R.drawable.ellator_222;
    }

    public static int getEllator223() {
        return R.drawable.ellator_223;
    }

    public static int getEllator224() {
        return R.drawable.ellator_224;
    }

    /**
     * Sorted as text, 224 precedes 23 because their second characters compare 2 < 3.
     */
    public static int getEllator23() {
        return R.drawable.ellator_23;
    }

    public static int getEllator24() {
        return R.drawable.ellator_24;
    }

    /**
     * 3 to 9 close the run, matching getDrawable3 to getDrawable9.
     */
    public static int getEllator3() {
        return R.drawable.ellator_3;
    }

    public static int getEllator4() {
        return R.drawable.ellator_4;
    }

    public static int getEllator5() {
        return R.drawable.ellator_5;
    }

    public static int getEllator6() {
        return R.drawable.ellator_6;
    }

    public static int getEllator7() {
        return R.drawable.ellator_7;
    }

    public static int getEllator8() {
        return R.drawable.ellator_8;
    }

    public static int getEllator9() {
        return R.drawable.ellator_9;
    }

    /**
     * From here the getEllator getters spell out the whole resource name in camel case, each
     * mirroring a shorter getter earlier in the class that returns the same id.
     */
    public static int getEllatorCcbFilmDetailTxtDownBtn() {
        return R.drawable.ellator_ccb_film_detail_txt_down_btn;
    }

    public static int getEllatorCcbFilmDetailTxtUpBtn() {
        return R.drawable.ellator_ccb_film_detail_txt_up_btn;
    }

    public static int getEllatorMovieBootScreen() {
        return R.drawable.ellator_movie_boot_screen;
    }

    public static int getEllatorMovieButtonNormal() {
        return R.drawable.ellator_movie_button_normal;
    }

    public static int getEllatorMovieButtonPressed() {
        return R.drawable.ellator_movie_button_pressed;
    }

    public static int getEllatorMovieButtonSelector() {
        return R.drawable.ellator_movie_button_selector;
    }

    public static int getEllatorMovieCanSelected() {
        return R.drawable.ellator_movie_can_selected;
    }

    public static int getEllatorMovieChildListBgSelector() {
        return R.drawable.ellator_movie_child_list_bg_selector;
    }

    public static int getEllatorMovieCommonBg() {
        return R.drawable.ellator_movie_common_bg;
    }

    public static int getEllatorMovieDefaultActivityBg() {
        return R.drawable.ellator_movie_default_activity_bg;
    }

    public static int getEllatorMovieDefaultFilmBg() {
        return R.drawable.ellator_movie_default_film_bg;
    }

    public static int getEllatorMovieDefaultPersonalBg() {
        return R.drawable.ellator_movie_default_personal_bg;
    }

    /**
     * Counterpart of getMovieFilmDateBg; this name keeps the jinyi segment that the shorter one
     * omits.
     */
    public static int getEllatorMovieFilmDateJinyiBg() {
        return R.drawable.ellator_movie_film_date_jinyi_bg;
    }

    public static int getEllatorMovieFoodBg() {
        return R.drawable.ellator_movie_food_bg;
    }

    public static int getEllatorMovieGroupList() {
        return R.drawable.ellator_movie_group_list;
    }

    public static int getEllatorMovieGroupListBgPressed() {
        return R.drawable.ellator_movie_group_list_bg_pressed;
    }

    public static int getEllatorMovieGroupListBgSelector() {
        return R.drawable.ellator_movie_group_list_bg_selector;
    }

    public static int getEllatorMovieHaveSaled() {
        return R.drawable.ellator_movie_have_saled;
    }

    public static int getEllatorMovieHaveSelected() {
        return R.drawable.ellator_movie_have_selected;
    }

    public static int getEllatorMovieLightBg() {
        return R.drawable.ellator_movie_light_bg;
    }

    public static int getEllatorMovieMenuDownPressed() {
        return R.drawable.ellator_movie_menu_down_pressed;
    }

    public static int getEllatorMovieMenuUpPressed() {
        return R.drawable.ellator_movie_menu_up_pressed;
    }

    public static int getEllatorMovieSeatBg() {
        return R.drawable.ellator_movie_seat_bg;
    }

    public static int getEllatorMovieSeatTransparentBg() {
        return R.drawable.ellator_movie_seat_transparent_bg;
    }

    /**
     * Names the enabled button background by role and returns the button selector drawable, the
     * same id as getMovieButtonSelector and getEllatorMovieButtonSelector.
     */
    public static int getEnabledButtonBg() {
        return R.drawable.ellator_movie_button_selector;
    }

    /**
     * getUseIntro1 to getUseIntro4 repeat the ids of getDrawableUse1 to getDrawableUse4 under
     * role-style names.
     */
    public static int getUseIntro1() {
        return R.drawable.ellator_use_1;
    }

    public static int getUseIntro2() {
        return R.drawable.ellator_use_2;
    }

    public static int getUseIntro3() {
        return R.drawable.ellator_use_3;
    }

    public static int getUseIntro4() {
        return R.drawable.ellator_use_4;
    }

}
