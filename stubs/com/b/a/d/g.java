// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the time picker's result.
package com.b.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
