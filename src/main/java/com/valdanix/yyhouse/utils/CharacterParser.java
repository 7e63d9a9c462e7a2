package com.valdanix.yyhouse.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: the city list sorts and indexes areas by the first letter of getSelling(name).
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Lower-case pinyin without tones, e.g. "济宁市" gives "jiningshi". Characters that have no
     * pinyin (letters, digits, punctuation) are kept as they are; a polyphone takes its first
     * reading.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                buffer.append(pinyin[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
