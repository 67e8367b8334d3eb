// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): builder of the options (linked lists) picker.
package com.b.a.b;

import android.content.Context;

public class a {
    private final com.b.a.c.a options = new com.b.a.c.a();

    public a(Context context, com.b.a.d.e listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    /** Colour of the selected row's text. */
    public a d(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** Text size in sp. */
    public a b(int size) {
        options.textSize = size;
        return this;
    }

    /** Background colour of the picker. */
    public a a(int color) {
        options.backgroundColor = color;
        return this;
    }

    /** Colour of the other rows' text. */
    public a e(int color) {
        options.textColorOut = color;
        return this;
    }

    /** Colour of the divider lines. */
    public a c(int color) {
        options.dividerColor = color;
        return this;
    }

    /** Shows the picker in a dialog. */
    public a a(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    /** Horizontal text offsets of the three wheels. */
    public a a(int first, int second, int third) {
        options.textXOffsets = new int[]{first, second, third};
        return this;
    }

    /** Custom layout and the listener that gets it once inflated. */
    public a a(int layoutRes, com.b.a.d.a customListener) {
        options.layoutRes = layoutRes;
        options.customListener = customListener;
        return this;
    }

    public com.b.a.f.c a() {
        return new com.b.a.f.c(options);
    }
}
