/*
 * A ViewPager whose paging by touch depends on a login flag: while the flag is false, both touch
 * interception and touch handling return false without reaching ViewPager, so drags never turn
 * pages. setLogin can flip the flag at any time.
 */
package com.valdavel.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {

    /**
     * Starts false, so paging by touch stays blocked until setLogin(true) is called.
     */
    private boolean loggedIn = false;

    public CustomScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (loggedIn) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loggedIn) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }

    }

    /**
     *
     * @param loginState true 登录了  false 未登录
     */
    public void setLogin(boolean loginState) {
        loggedIn = loginState;
    }
}
