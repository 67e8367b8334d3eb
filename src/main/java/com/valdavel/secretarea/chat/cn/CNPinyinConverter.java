/*
 * Converts CN items to CNPinyin records used for letter-indexed sorting. Each character gets a
 * pinyin string; the first character is checked against a fixed override table before the general
 * lookup. Each record holds the per-character readings and an abbreviation made of their first
 * letters. It also holds the total reading length and an uppercase first letter or '#'.
 */
package com.valdavel.secretarea.chat.cn;

import android.text.TextUtils;

import com.valdavel.framework.base.CN;

import java.util.ArrayList;
import java.util.List;

public final class CNPinyinConverter {

    /**
     * Overrides apply only to the first character. Example: '单' at index 0 becomes SHAN, while
     * elsewhere it goes through the general lookup.
     */
    static final androidx.collection.ArrayMap<Character, String> PINYIN_OVERRIDES = new androidx.collection.ArrayMap<>();

    static {
        PINYIN_OVERRIDES.put('仇', "QIU");
        PINYIN_OVERRIDES.put('柏', "BO");
        PINYIN_OVERRIDES.put('牟', "MU");
        PINYIN_OVERRIDES.put('颉', "XIE");
        PINYIN_OVERRIDES.put('解', "XIE");
        PINYIN_OVERRIDES.put('尉', "YU");
        PINYIN_OVERRIDES.put('奇', "JI");
        PINYIN_OVERRIDES.put('单', "SHAN");
        PINYIN_OVERRIDES.put('谌', "SHEN");
        PINYIN_OVERRIDES.put('乐', "YUE");
        PINYIN_OVERRIDES.put('召', "SHAO");
        PINYIN_OVERRIDES.put('朴', "PIAO");
        PINYIN_OVERRIDES.put('区', "OU");
        PINYIN_OVERRIDES.put('查', "ZHA");
        PINYIN_OVERRIDES.put('曾', "ZENG");
        PINYIN_OVERRIDES.put('缪', "MIAO");
    }

    /**
     * Null or empty input returns null, not an empty list. Items that toPinyin rejects are
     * dropped, so the result can be shorter than the input.
     */
    public static <T extends CN> List<CNPinyin<T>> toPinyinList(List<T> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            List<CNPinyin<T>> list = new ArrayList<>(itemList.size());
            for (T item : itemList) {
                CNPinyin<T> pinyin = toPinyin(item);
                if (pinyin != null) {
                    list.add(pinyin);
                }
            }
            return list;
        }
        return null;
    }

    private static <T extends CN> CNPinyin<T> toPinyin(T item) {
        if (item == null || item.chinese() == null) {
            return null;
        }
        // Whitespace is trimmed first; a name that is empty after trimming yields null.
        String chinese = item.chinese().trim();
        if (TextUtils.isEmpty(chinese)) {
            return null;
        }
        CNPinyin<T> pinyin = new CNPinyin<>(item);
        char[] chars = chinese.toCharArray();
        String[] pinyins = new String[chars.length];
        StringBuilder builder = new StringBuilder();
        int length = 0;
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            String s = getCharPinyin(chars[i], i);
            pinyins[i] = s;
            // An empty reading puts the raw character into the abbreviation in place of a letter.
            if (s.length() > 0) {
                builder.append(s.charAt(0));
            } else {
                builder.append(c);
            }
            length = length + s.length();
        }
        pinyin.pinyins = pinyins;
        pinyin.firstChar = firstLetterOf(pinyins);
        pinyin.abbreviation = builder.toString();
        pinyin.length = length;
        return pinyin;
    }

    private static String getCharPinyin(char c, int index) {
        if (index == 0) {
            String pinyin = PINYIN_OVERRIDES.get(c);
            if (pinyin != null) {
                return pinyin;
            }
        }
        String pinyin = com.github.a.a.a.a(c);
        // When the lookup returns null, the character itself becomes the reading.
        return pinyin == null ? String.valueOf(c) : pinyin;
    }

    private static char firstLetterOf(String[] pinyins) {
        if (pinyins != null && pinyins.length > 0) {
            String s = pinyins[0];
            if (s.length() > 0) {
                return toUpperLetter(s.charAt(0));
            }
        }
        return '#';
    }

    private static char toUpperLetter(char c) {
        if (c >= 'a' && c <= 'z') {
            // Lowercase ASCII moves to uppercase by subtracting 32, e.g. 'z' 122 becomes 'Z' 90.
            // Any other character, such as a digit, maps to '#'.
            return (char) (c - 32);
        } else if (c >= 'A' && c <= 'Z') {
            return c;
        } else {
            return '#';
        }
    }

}
