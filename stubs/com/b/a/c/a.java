// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the options both pickers are built with.
package com.b.a.c;

import android.content.Context;

import java.util.Calendar;

/**
 * Holds the picker settings with their defaults: a white background, 18 sp text and no wheel text
 * offsets.
 */
public class a {
    public Context context;
    public int layoutRes;
    public com.b.a.d.a customListener;
    public com.b.a.d.g timeSelectListener;
    public com.b.a.d.e optionsSelectListener;
    public int backgroundColor = 0xFFFFFFFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int textSize = 18;
    public boolean dialog;
    public int[] textXOffsets = new int[0];
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
}
