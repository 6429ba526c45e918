/*
 * Converts a text one character at a time. Each character becomes its upper-case, toneless pinyin
 * reading from pinyin4j, or the character itself upper-cased when pinyin4j has no reading.
 */
package com.dorvanex.treasuryyitong.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转大写拼音（其他字符转大写后原样保留）
 */
public class PinyinUtil {

    public static String getPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式固定，不会出现
            }
            // For a character with several readings only the first is used; "a1" has no readings,
            // so it becomes "A1".
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c).toUpperCase() : readings[0]);
        }
        return pinyin.toString();
    }
}
