/*
 * Clips a RelativeLayout's children to a rounded rectangle with fixed 8dp corners. The clip path
 * is rebuilt whenever the size changes and is applied only around dispatchDraw, so children are
 * clipped but the background, which the view draws before its children, is not.
 */
package com.valdavel.secretarea.widget.roundlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valdavel.framework.util.ScreenUtil;

public class RoundedRelativeLayout extends RelativeLayout{

    private Path path = new Path();
    private RectF bounds = new RectF();
    /**
     * The radius is converted to pixels once, at field initialisation, and no attribute or setter
     * changes it.
     */
    private float radius = ScreenUtil.dpToPx(8);

    public RoundedRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedRelativeLayout(final Context context) {
        // Every constructor chains down to the three-argument one, with a defStyleAttr of 0.
        this(context, null);
    }

    public RoundedRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // addRoundRect appends to the path, so without this reset the shapes from earlier sizes
        // would stay in the clip.
        path.reset();
        bounds.set(0, 0, w, h);
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        path.close();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Saving and restoring the canvas keeps the clip from affecting anything the parent draws
        // afterwards.
        final int saveCount = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
