// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout that holds
// its content child, starts a refresh on a pull down at the top and a load-more on a pull up at the bottom,
// calls the listeners and keeps the state until the app finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Starts a refresh or load-more when a vertical drag covers 60 dp by release, at the top or bottom
 * of the content, and keeps that state until finishRefresh or finishLoadMore; unlike
 * SmartRefreshLayout, it shows no header or footer and does not move the content with the finger.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = com.scwang.smartrefresh.layout.c.a.a(60);
    }

    /** Sets the refresh listener; a refresh-and-load-more listener also gets the load-more calls. */
    public void a(OnRefreshListener listener) {
        refreshListener = listener;
        // Setting a plain refresh listener clears the load-more listener here;
        // SmartRefreshLayout's setOnRefreshListener leaves the load-more listener in place.
        loadMoreListener = listener instanceof OnRefreshLoadMoreListener ? (OnRefreshLoadMoreListener) listener : null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        a(listener);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        a(listener);
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Enables or disables the pull-down refresh. */
    public void c(boolean enabled) {
        enableRefresh = enabled;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View child = content();
                if (dy > touchSlop && enableRefresh && (child == null || !child.canScrollVertically(-1))) {
                    return true;
                }
                return dy < -touchSlop && enableLoadMore && (child == null || !child.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= triggerDistance) {
                    startRefresh();
                } else if (-dy >= triggerDistance) {
                    startLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }
}
