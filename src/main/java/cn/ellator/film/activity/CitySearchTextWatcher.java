/*
 * Filters the city list as the user types, matching each child area of every top-level entry
 * against the input by its name or by the pinyin of its name. Matches go into the activity's
 * shared pcl list and are shown through a new CityResultAdapter in the search list. Blank input
 * switches back to the full list. After each change it moves the cursor to the end of the text and
 * resets the input's focus and selection flags, and only onTextChanged does any work.
 */
package cn.ellator.film.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import cn.ellator.film.data.model.TicketDetail;
import cn.ellator.film.res.StringIds;
import cn.ellator.film.util.Logger;
import cn.ellator.film.util.PinyinUtils;

/** 城市搜索输入监听器，输入变化时按城市名或拼音实时匹配。 */
class CitySearchTextWatcher implements TextWatcher {
    final ChangeCityActivity activity;

    CitySearchTextWatcher(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.verbose("asmith", "onTextChanged=s: " + s);
        // pcl is cleared before every search, and the previous adapter holds this same list, so
        // its data is emptied too until the new adapter is set.
        activity.pcl.clear();

        if (!"".equals(activity.searchInput.getText().toString().trim())) {
            activity.lv.setVisibility(View.GONE);
            activity.searchLv.setVisibility(View.VISIBLE);

            for (int j = 0; j < activity.cities.size(); j++) {
                for (int i = 0; i < ((TicketDetail) activity.cities.get(j)).childAreaLists.size(); i++) {
                    TicketDetail cityItem = (TicketDetail) ((TicketDetail) activity.cities.get(j)).childAreaLists.get(i);
                    // Input and pinyin are compared untrimmed, and the character removal below
                    // changes only the text used for pinyin, not the name checks.
                    String input = activity.searchInput.getText().toString();
                    String str = cityItem.name;
                    if (str.contains("\u5e02")) { // 如果是合肥市，则替换掉市
                        str = str.replace("\u5e02", "");
                    }
                    String pinyin = PinyinUtils.toPinyin(str);
                    int length = input.length();
                    // Splits the input into one-character strings.
                    String[] inputArr = input.split("");
                    boolean iscontain = false;

                    // With two or more characters, every character must occur somewhere in the
                    // pinyin, in any order: against a pinyin of "hefei", the input "fh" matches
                    // but "hz" does not.
                    if (length > 1) {
                        // 输入的每个字符都须出现在拼音中
                        for (int z = 0; z < inputArr.length; z++) {
                            if (!pinyin.contains(inputArr[z])) {
                                iscontain = false;
                                break;
                            }
                            iscontain = true;
                        }
                    } else {
                        // A single character matches if it occurs in either the pinyin or the
                        // name.
                        iscontain = pinyin.contains(input) || cityItem.name.contains(input);
                    }

                    if (iscontain) {
                        activity.pcl.add(cityItem);
                    } else {
                        // Falls back to a substring test on the full name, so multi-character
                        // input that is part of the name still matches when the pinyin test fails.
                        if (cityItem.name.contains(input)) {
                            activity.pcl.add(cityItem);
                        }
                    }
                }
            }

            CityResultAdapter adapter = new CityResultAdapter(activity, activity, activity.pcl);
            activity.searchLv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Blank input restores the full list and shows a toast on each such change, including
            // when the field is cleared.
            activity.searchLv.setVisibility(View.GONE);
            activity.lv.setVisibility(View.VISIBLE);
            Toast.makeText(activity, StringIds.getPutWordsString(), Toast.LENGTH_SHORT).show();
        }

        CharSequence text = activity.searchInput.getText();
        // Puts the cursor at the end of the text after each change.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        activity.searchInput.setClickable(true);
        activity.searchInput.setSelected(true);
        activity.searchInput.setCursorVisible(true);
        activity.searchInput.setEnabled(true);
        activity.searchInput.setFocusable(true);
        activity.searchInput.setFocusableInTouchMode(true);
        activity.searchInput.setFreezesText(true);
        activity.searchInput.setSelectAllOnFocus(true);
    }
}
