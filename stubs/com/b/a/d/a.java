// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): called with the picker's custom layout
// once it is inflated, so the app can hook its buttons.
package com.b.a.d;

import android.view.View;

public interface a {
    void a(View view);
}
