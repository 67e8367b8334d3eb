/*
 * Builds the report popup from layout_shield_pop_window and wires its report item to a
 * ShieldCallback through ReportClickListener. show only creates and configures the window; the
 * caller must still position it, for example with showAsDropDown, and dismiss it. Touches outside
 * the window dismiss it.
 */
package com.valdavel.secretarea.friend.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valdavel.secretarea.R;

public class ShieldPopWindow extends PopupWindow{

    public ShieldPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public static ShieldPopWindow show(Context context, ShieldCallback shieldCallback) {
        // Inflated without a parent, so the root's XML layout attributes are not applied; the size
        // comes from WRAP_CONTENT.
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_shield_pop_window, null);
        ShieldPopWindow popWindow = new ShieldPopWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, false);
        popWindow.setTouchable(true);
        // Focusable is turned on here, overriding the false passed to the constructor. The
        // transparent background lets outside touches reach the window on older platform versions.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // The outside touch is consumed after dismissing, so it does not also reach
                    // the window.
                    popWindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popWindow.setAnimationStyle(R.style.shop_anim_style);

        // tv_report is the same id onClickAdvice checks, so only this view triggers onReport.
        View tvReport = popView.findViewById(R.id.tv_report);
        tvReport.setOnClickListener(new ReportClickListener(shieldCallback));

        return popWindow;
    }
}
