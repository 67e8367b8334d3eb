/*
 * Wraps a CN item with pinyin data that CNPinyinConverter fills in. Items are ordered by the first
 * letter of their reading, then by their Chinese text.
 */
package com.valdavel.secretarea.chat.cn;

import com.valdavel.framework.base.CN;

import java.io.Serializable;

public class CNPinyin<T extends CN> implements Serializable, Comparable {
    public final T item;
    char firstChar;
    int length;
    String abbreviation;
    String[] pinyins;

    @Override
    public int compareTo(Object o) {
        return compareWith((CNPinyin) o);
    }

    CNPinyin(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("--firstChar--");
        builder.append(firstChar);
        builder.append("--pinyins:");
        for (String pinyin : pinyins) {
            builder.append(pinyin);
        }
        return builder.toString();
    }

    // '#' sorts right after 'Z'
    int getFirstCharKey() {
        // Example: 'B' gives 66 and '#' gives 91, so B minus # is -25 and B sorts first.
        return firstChar == '#' ? (int) 'Z' + 1 : (int) firstChar;
    }

    public int compareWith(CNPinyin<T> pinyin) {
        int d = this.getFirstCharKey() - pinyin.getFirstCharKey();
        if (d == 0) {
            // When the first letters match, the raw Chinese strings decide the order by their
            // natural ordering.
            return this.item.chinese().compareTo(pinyin.item.chinese());
        }
        return d;
    }
}
