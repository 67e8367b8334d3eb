// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): builder of the date picker.
package com.b.a.b;

import android.content.Context;

import java.util.Calendar;

public class b {
    private final com.b.a.c.a options = new com.b.a.c.a();

    public b(Context context, com.b.a.d.g listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /** Custom layout and the listener that gets it once inflated. */
    public b a(int layoutRes, com.b.a.d.a customListener) {
        options.layoutRes = layoutRes;
        options.customListener = customListener;
        return this;
    }

    /** Colour of the selected row's text. */
    public b d(int color) {
        options.textColorCenter = color;
        return this;
    }

    /** Text size in sp. */
    public b b(int size) {
        options.textSize = size;
        return this;
    }

    /** Background colour of the picker. */
    public b a(int color) {
        options.backgroundColor = color;
        return this;
    }

    /** Colour of the other rows' text. */
    public b e(int color) {
        options.textColorOut = color;
        return this;
    }

    /** Shows the picker in a dialog. */
    public b a(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    /** Horizontal text offsets of the year, month, day, hour, minute and second wheels. */
    public b a(int year, int month, int day, int hours, int minutes, int seconds) {
        options.textXOffsets = new int[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** The range the picked date is kept in. */
    public b a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    /** The date shown first. */
    public b a(Calendar date) {
        options.date = date;
        return this;
    }

    /** Colour of the divider lines. */
    public b c(int color) {
        options.dividerColor = color;
        return this;
    }

    public com.b.a.f.e a() {
        return new com.b.a.f.e(options);
    }
}
