/*
 * Draws a rounded bar whose highlighted segment marks the selected ViewPager page. setViewPager
 * records the page count and registers a listener. The listener stores each newly selected
 * position and requests a redraw. onDraw then splits the view's width evenly among the pages. The
 * page count is read once, and drawing happens only on API 21 and newer.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SimpleViewpagerIndicator extends View {

    private Paint mPaint;
    private int indicatorColor = Color.parseColor("#FD1788");
    private int indicatorBgColor = Color.parseColor("#000000");
    private int height;
    private int width;
    private int viewPagerPageCount;
    /**
     * Cleared after the first draw, so width and height are captured once and a later resize keeps
     * the first size.
     */
    boolean init = true;

    public SimpleViewpagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * One listener shared by every pager passed to setViewPager; a selection in any of them moves
     * the segment.
     */
    private final PageListener pageListener = new PageListener();

    public SimpleViewpagerIndicator setViewPager(ViewPager viewPager){

        // Fails fast: without an adapter there is no page count to divide the width by.
        if(viewPager.getAdapter() == null){

            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPagerPageCount = viewPager.getAdapter().getCount();

        viewPager.addOnPageChangeListener( pageListener );

        return this;
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(indicatorBgColor);
    }
    /**
     * Index of the selected page; stays 0 until the listener reports a selection.
     */
    private int currentPosition = 0;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (init) {
            height = getHeight();
            width = getWidth();
            init = false;
        }
        mPaint.setColor(indicatorBgColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The background spans the whole view, and both rectangles use a corner radius of half
            // the width.
            canvas.drawRoundRect(0, 0, width, height, width / 2, width / 2, mPaint);
        }
        mPaint.setColor(indicatorColor);
        // Nothing more is drawn until setViewPager has run with a non-empty adapter. Example:
        // width 300, 3 pages and position 1 give left 100 and right 200.
        if (viewPagerPageCount <= 0) {
            return;
        }
        int left = currentPosition * width / viewPagerPageCount;
        // Floating division keeps the segment's full width: width 100 and 3 pages at position 1
        // give left 33 and right (int)(33 + 33.33) = 66.
        int right = (int) (left + width * 1.0 / viewPagerPageCount);
        int top = 0;
        int bottom = top + height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, width / 2, width / 2, mPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {

            currentPosition = i;
            // invalidate schedules onDraw, which reads currentPosition to place the segment.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
