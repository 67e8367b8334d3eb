/*
 * Builds a full-width, content-height popup for choosing one of three filter levels, dismissed by
 * outside touches. `create` stores the row views, confirm button and result listener in static
 * fields so `FilterClickListener` and `selectFilter` can reach them. Because they are static, each
 * `create` replaces the views the earlier popup used. The listener from `setFilterListener` is
 * shared by every instance until it is replaced. Calling `selectFilter` before any `create` hits
 * null fields.
 */
package com.valdavel.secretarea.financial.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;

public class FilterPopWindow extends PopupWindow {

    static RelativeLayout allFilterLayout;
    static RelativeLayout giftFilterLayout;
    static RelativeLayout phoneFilterLayout;
    private static Button withdrawButton;
    static OnFilterSelectedListener filterListener;

    public FilterPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public static FilterPopWindow create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_incoming_filter, null);

        // Built non-focusable, then made touchable, focusable and outside-touchable below.
        final FilterPopWindow popWindow = new FilterPopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));  //去掉popwindow层默认的背景
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and consumes the event. All other events
                // return false and reach the content view.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // One listener instance serves all four views and branches on the view id.
        FilterClickListener listener = new FilterClickListener(popWindow);
        allFilterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter_all);
        giftFilterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter_gift);
        phoneFilterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter_phone);
        withdrawButton = (Button) view.findViewById(R.id.btn_withdraw);

        allFilterLayout.setOnClickListener(listener);
        giftFilterLayout.setOnClickListener(listener);
        phoneFilterLayout.setOnClickListener(listener);
        withdrawButton.setOnClickListener(listener);
        // The all row starts selected, so confirming without picking reports `levelOne`.
        allFilterLayout.setSelected(true);

        return popWindow;
    }

    /**
     * Each row is selected exactly when `type` equals its level. A type matching none of the three
     * clears all rows.
     */
    static void selectFilter(int type) {
        allFilterLayout.setSelected(type == IntentKeys.levelOne);
        giftFilterLayout.setSelected(type == IntentKeys.levelTwo);
        phoneFilterLayout.setSelected(type == IntentKeys.levelThree);
    }

    /**
     * Although this is an instance method, it writes a static field, so the listener applies to
     * every popup.
     */
    public void setFilterListener(OnFilterSelectedListener listener) {
        FilterPopWindow.filterListener = listener;
    }
}
