/*
 * One JUnit test fixes toPinyin's output for two inputs.
 */
package cn.ellator.film.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 城市搜索按拼音首字母匹配：汉字取首字母，其他字符原样保留 */
public class PinyinUtilsTest {

    @Test
    public void cityNamesBecomeTheirPinyinInitials() {
        assertEquals("bj", PinyinUtils.toPinyin("北京"));
        // Non-Chinese characters keep their place: 上海 gives sh, then 2a follows unchanged.
        assertEquals("sh2a", PinyinUtils.toPinyin("上海2a"));
    }
}
