// Stand-in for NewbieGuide (com.app.hubert.guide): one page of a guide: the highlighted views with their
// guide layouts, the background colour, enter and exit animations, and whether a tap anywhere ends the page.
package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    final List<View> highLights = new ArrayList<>();
    final List<RelativeGuide> relativeGuides = new ArrayList<>();
    int backgroundColor = 0xB2000000;
    boolean everywhereCancelable = true;
    Animation enterAnimation;
    Animation exitAnimation;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        highLights.add(view);
        relativeGuides.add(relativeGuide);
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    /** The animation the page leaves with. */
    public GuidePage b(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    /** The animation the page comes in with. */
    public GuidePage a(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }
}
