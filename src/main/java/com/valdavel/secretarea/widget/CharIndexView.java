/*
 * Draws a vertical index of the 26 letters plus '#' and reports which one the finger is on.
 * onLayout splits the padded height into one equal slot per character and derives a baseline
 * offset. onDraw walks the slots using that offset. onTouchEvent maps the touch y to a slot
 * through getIndexAt and keeps it in currentIndex. onDraw reads currentIndex to highlight that
 * slot with a circle, a bitmap and an enlarged label.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.R.styleable;

/**
 * 索引view
 */
public class CharIndexView extends View {

    private TextPaint textPaint;    // 默认文字paint
    private float textSize = 24F;
    private int normalColor = Color.BLACK;  // 默认文字颜色
    private int selectedColor = Color.RED;  // 高亮文字颜色
    private int currentIndex = -1;          // 当前索引
    private float itemHeight;               // 索引item的高度
    private float baselineOffset;           // 需要偏移的基线y

    /**
     * Shared by all instances; its length sets the slot count used by layout, drawing and
     * hit-testing.
     */
    private static char[] indexChars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'};

    private OnCharIndexChangedListener listener;

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, styleable.CharIndexView);
            // Styleable indices 2, 0 and 1 give size, normal color and selected color; missing
            // ones keep the field defaults.
            textSize = a.getDimension(2, textSize);
            normalColor = a.getColor(0, normalColor);
            selectedColor = a.getColor(1, selectedColor);
            a.recycle();
        }
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        // Both ends of the gradient use the same color, so the highlight circle paints as one
        // solid color.
        Shader gradient = new LinearGradient(ScreenUtil.dpToPx(8) / 2.0F, 0, ScreenUtil.dpToPx(8) * 2.0F, ScreenUtil.dpToPx(8) * 2.0F, Color.parseColor("#FD1788"), Color.parseColor("#FD1788"), Shader.TileMode.REPEAT);
        gradientPaint.setShader(gradient);

        labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#13161B"));
        labelPaint.setTextSize(ScreenUtil.dpToPx(26));
        labelPaint.setAntiAlias(true);
        selectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_bg_selected_char);
    }

    private Paint gradientPaint;

    private Paint labelPaint;

    private Bitmap selectedBitmap;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // One slot per character: a 540 px content height over 27 characters gives 20 px slots.
        itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1F / indexChars.length;
        // 计算要偏移的基线
        baselineOffset = itemHeight - ((itemHeight - textHeight) / 2f) - fontMetrics.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Letters are drawn centred on this x, 8 dp left of the content's right edge, so the 8 dp
        // highlight circle reaches that edge.
        float centerX = getPaddingLeft() + ((getWidth() - getPaddingLeft() - getPaddingRight())) - ScreenUtil.dpToPx(8);

        float baselineY = getPaddingTop() + baselineOffset;
        // Before layout these come out as zero, so nothing is drawn.
        if (centerX <= 0 || baselineY <= 0) {
            return;
        }

        for (int i = 0; i < indexChars.length; i++) {
            char indexChar = indexChars[i];
            if (i == currentIndex) {
                // The circle is lifted by a quarter of the baseline offset so it sits around the
                // glyph rather than on its baseline.
                canvas.drawCircle(centerX, baselineY - baselineOffset/4f, ScreenUtil.dpToPx(8), gradientPaint);
                // The bitmap starts at x 0 on the left side, centred a quarter slot above the
                // baseline, and the enlarged letter is drawn over it at 13 dp.
                canvas.drawBitmap(selectedBitmap, 0, baselineY - selectedBitmap.getHeight() / 2f - itemHeight / 4f, labelPaint);
                canvas.drawText(String.valueOf(indexChar), ScreenUtil.dpToPx(13), baselineY + itemHeight / 4f, labelPaint);
            }
            // Color is set per character because the same paint draws every letter.
            textPaint.setColor(i == currentIndex ? selectedColor : normalColor);
            canvas.drawText(String.valueOf(indexChar), centerX, baselineY, textPaint);
            baselineY += itemHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = -1;
        // Any other action, such as a second pointer going down, leaves index at -1 and so clears
        // the highlight below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //只响应靠右侧索引区域内的事件
                if (event.getX() < getWidth()- ScreenUtil.dpToPx(13)*2){
                    // Not consuming DOWN means no later events of this gesture reach the view; the
                    // accepted strip is 26 dp wide from the right edge.
                    return false;
                }
                index = getIndexAt(event);
                if (listener != null) {
                    // onStringSelected fires on every press and move, even when the slot has not
                    // changed.
                    listener.onStringSelected(String.valueOf(indexChars[index]));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                index = getIndexAt(event);
                if (listener != null) {
                    listener.onStringSelected(String.valueOf(indexChars[index]));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                index = -1;
                // Release or cancel clears the background and sends null so the listener can drop
                // its selection display.
                setBackgroundDrawable(null);
                if (listener != null) {
                    listener.onStringSelected(null);
                }
                break;
        }

        // The view redraws on every slot change, including back to -1, but onCharSelected only
        // fires for a real slot.
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
            if (currentIndex != -1 && listener != null) {
                listener.onCharSelected(indexChars[currentIndex]);
            }
        }
        return true;
    }

    private int getIndexAt(MotionEvent event) {
        // itemHeight stays 0 until onLayout runs, giving -1.
        if (itemHeight <= 0) {
            return -1;
        }
        // With itemHeight 20 and top padding 10, y 75 gives 65 / 20 = 3, 'D'; touches above clamp
        // to 'A', below to '#'.
        int ix = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        if (ix < 0) {
            ix = 0;
        } else if (ix >= indexChars.length) {
            ix = indexChars.length - 1;
        }
        return ix;
    }

    public void setOnCharIndexChangedListener(OnCharIndexChangedListener changedListener) {
        this.listener = changedListener;
    }

    /**
     * onCharSelected gets each newly entered character; onStringSelected gets the character as
     * text on each press and move, and null when the touch ends.
     */
    public interface OnCharIndexChangedListener {
        void onCharSelected(char character);

        void onStringSelected(String character);
    }

}
