// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the options picker's result (the index
// picked on each level).
package com.b.a.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
