// Stand-in for TinyPinyin (com.github.a.a.a = com.github.promeg.pinyinhelper.Pinyin): a(c) gives the pinyin of a
// Chinese character in capitals without tones (through the platform's Han-Latin transliterator), and any other
// character as it is.
package com.github.a.a;

import android.icu.text.Transliterator;

public final class a {
    private static Transliterator transliterator;

    public static synchronized String a(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
        }
        return transliterator.transliterate(String.valueOf(c));
    }
}
