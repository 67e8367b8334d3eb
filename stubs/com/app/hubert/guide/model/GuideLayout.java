// Stand-in for NewbieGuide (com.app.hubert.guide): the overlay that shows one guide page over the activity,
// with each guide layout placed beside its highlighted view; a tap ends the page when it is cancelable.
package com.app.hubert.guide.model;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lays one page over the root content view and places each inflated guide layout beside its
 * highlighted view, using window positions minus the root's: a target at window (100, 300) under a
 * root at (0, 80), with BOTTOM gravity, height 50 and padding 10, gets left 100 and top 280. A
 * null target counts as a zero-sized view at the window's origin. dismiss removes the overlay and
 * runs the end callback at once, without waiting for the exit animation.
 */
public class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Runnable onEnd;

    public GuideLayout(Context context, GuidePage page, Runnable onEnd) {
        super(context);
        this.page = page;
        this.onEnd = onEnd;
        setBackgroundColor(page.backgroundColor);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideLayout.this.page.everywhereCancelable) {
                    dismiss();
                }
            }
        });
    }

    /** Adds the page over root and places its guide layouts. */
    public void showIn(ViewGroup root) {
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        for (int i = 0; i < page.highLights.size(); i++) {
            View target = page.highLights.get(i);
            RelativeGuide guide = page.relativeGuides.get(i);
            View guideView = LayoutInflater.from(getContext()).inflate(guide.layoutRes, this, false);
            guideView.measure(MeasureSpec.makeMeasureSpec(root.getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(root.getHeight(), MeasureSpec.AT_MOST));
            int[] location = new int[2];
            if (target != null) {
                target.getLocationInWindow(location);
            }
            int left = location[0] - rootLocation[0];
            int top = location[1] - rootLocation[1];
            int width = target == null ? 0 : target.getWidth();
            int height = target == null ? 0 : target.getHeight();
            RelativeGuide.MarginInfo info = new RelativeGuide.MarginInfo();
            info.a = left;
            info.top = top;
            switch (guide.gravity) {
                case Gravity.TOP:
                    info.top = top - guide.padding - guideView.getMeasuredHeight();
                    break;
                case Gravity.LEFT:
                    info.a = left - guide.padding - guideView.getMeasuredWidth();
                    break;
                case Gravity.RIGHT:
                    info.a = left + width + guide.padding;
                    break;
                default:
                    info.top = top + height + guide.padding;
                    break;
            }
            guide.offsetMargin(info, this, guideView);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = info.a;
            params.topMargin = info.top;
            addView(guideView, params);
        }
        if (page.enterAnimation != null) {
            startAnimation(page.enterAnimation);
        }
    }

    public void dismiss() {
        if (page.exitAnimation != null) {
            startAnimation(page.exitAnimation);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onEnd.run();
    }
}
