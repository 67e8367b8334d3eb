/*
 * TextView whose scroll position stays at its origin because every scrollTo request is dropped.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 内容不随触摸或选择滚动的TextView：超出 maxLines 的文字被截断，不会被滚动出来。
 * 用在可点击的列表条目里，避免点击时文字跳动。
 */
public class PreventScrollTextView extends AppCompatTextView {

    public PreventScrollTextView(Context context) {
        super(context);
    }

    public PreventScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreventScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View.scrollBy goes through scrollTo as well, so it is ignored too.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 保持在顶部，不滚动
    }
}
