// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): its density helper; a(dp) gives pixels.
package com.scwang.smartrefresh.layout.c;

import android.content.res.Resources;

public class a {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
