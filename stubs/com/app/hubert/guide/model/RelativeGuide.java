// Stand-in for NewbieGuide (com.app.hubert.guide): a guide layout placed beside the highlighted view on the
// given side (Gravity.TOP/BOTTOM/LEFT/RIGHT) at the given distance; offsetMargin may move it.
package com.app.hubert.guide.model;

import android.view.View;
import android.view.ViewGroup;

public class RelativeGuide {
    final int layoutRes;
    final int gravity;
    final int padding;

    /** Where the guide layout goes; the fields are its left and top offsets in the guide's root. */
    public static class MarginInfo {
        public int a;
        int top;
    }

    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }
}
