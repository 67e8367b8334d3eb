// Stand-in for Android-PickerView's wheelview (com.contrarywind.view.WheelView): draws the current item in the
// middle row with its neighbours above and below; a vertical drag moves the selection by whole rows and
// reports the new index to the item-selected listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

/**
 * Unlike the library's WheelView, which renders rows on a curved wheel and scrolls with fling and
 * inertia, this stub draws up to five flat rows. It changes the selection only when the finger
 * lifts, by the drag distance rounded to whole rows, where a row is twice the text size. For
 * example, 18sp at a scaledDensity of 2 gives 36px text and 72px rows, so a 100px upward drag
 * moves one item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    private com.contrarywind.c.b listener;
    private boolean cyclic = true;
    private int currentItem;
    private int textXOffset;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        requestLayout();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= itemCount()) {
            currentItem = Math.max(0, itemCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextXOffset(int offset) {
        this.textXOffset = (int) (offset * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setOnItemSelectedListener(com.contrarywind.c.b listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        float row = rowHeight();
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, dividerPaint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        float x = getWidth() / 2f + textXOffset;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = offset == 0 ? centerPaint : outPaint;
            float y = middle + offset * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textAt(index), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int rows = Math.round((downY - event.getY()) / rowHeight());
                int count = itemCount();
                if (rows != 0 && count > 0) {
                    int index = currentItem + rows;
                    index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
                    if (index != currentItem) {
                        currentItem = index;
                        invalidate();
                        if (listener != null) {
                            listener.a(index);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
