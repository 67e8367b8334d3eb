/*
 * Shrinks the text size until a one-line measurement of the text fits the view's content width.
 * The size never goes above the size the view had when it was built, nor below a minimum.
 * fitTextToWidth runs on each text change and each width change. It probes sizes on a private
 * Paint copied from the view's own, so the drawn text is untouched until one final setTextSize
 * call.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.R.styleable;

/**
 * 可以自动缩放字号的TextView
 */
public class AutoScaleTextView extends AppCompatTextView {

    // 最小字号
    private float minTextSize;
    // 原始字号
    private float originalTextSize;
    // Paint 实例
    private Paint paint;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();

        TypedArray a = context.obtainStyledAttributes(attrs, styleable.AutoScaleTextView, defStyle, 0);
        // Index 0 of the AutoScaleTextView styleable; getDimension returns pixels, so the fallback
        // is 10 px.
        minTextSize = a.getDimension(0, 10F);
        a.recycle();

        // Captured once here; later setTextSize calls, including the ones the fit makes, never
        // change it, so every fit restarts from this size.
        originalTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    private void fitTextToWidth(String text, int viewWidth) {
        if (viewWidth <= 0) {
            return;
        }
        if (text == null || text.length() == 0) {
            return;
        }
        // Measured against the content width: a 100 px wide view with 10 px padding on each side
        // gives 80.
        int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        // Copying the view's paint keeps typeface and other settings, so measurements match what
        // is drawn.
        paint.set(this.getPaint());
        paint.setTextSize(originalTextSize);

        // 如果初始字号信创建的Paint，根据给定的字符串计算，获取到字符串的长度小于等于目标宽度，就直接使用初始字号
        if (paint.measureText(text) <= targetWidth) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            return;
        }

        // 最大字号
        float maxTextSize = originalTextSize;
        // 最小字号
        float minTextSize = this.minTextSize;
        // 下面使用2分法循环求解
        while (maxTextSize - minTextSize > 0.5f) {
            float midSize = (maxTextSize + minTextSize) / 2.0f;
            paint.setTextSize(midSize);
            float measure = paint.measureText(text);
            if (measure >= targetWidth) {
                maxTextSize = midSize;
            } else {
                minTextSize = midSize;
            }
        }
        // 上面循环结束之后，最大值和最小值的差值应该是<0.5f,两个数字很接近了，所以可以选最小值,为了保证安全，就使用最小时直接设置
        setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // Width is 0 before the first layout, so this returns early then, and onSizeChanged does
        // the fit once a width exists.
        fitTextToWidth(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width matters to the fit, so height-only changes are skipped.
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }
}
