/*
 * Builds a wrap-content popup offering report and shield actions, wiring both to one
 * ReportClickListener that forwards to a ConfirmCancelListener. A tap outside the popup closes it
 * without calling the listener.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.mine.listener.ConfirmCancelListener;

public class ReportPopWindow extends PopupWindow {
    public ReportPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * 创建popwindow
     *
     * @param context 上下文
     * @return popwindow
     */
    public static ReportPopWindow createPopWindow(Context context, int role, ConfirmCancelListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_report_pop_window, null);
        ReportPopWindow popWindow = new ReportPopWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        // Transparent background drawable; with outside-touchable on, touches beyond the window
        // are reported to the interceptor as ACTION_OUTSIDE.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed and close the popup; returning false for every
                // other event lets the buttons receive their taps normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popWindow.setAnimationStyle(R.style.shop_anim_style);
        // Role 2 relabels the second button; for other roles it keeps the layout's text, and in
        // every case it still triggers onCancel.
        if (role == 2) {
            TextView tvShield = view.findViewById(R.id.tv_shield);
            tvShield.setText("屏蔽");
        }
        ReportClickListener reportClickListener=new ReportClickListener(listener,popWindow);
        view.findViewById(R.id.tv_report).setOnClickListener(reportClickListener);
        view.findViewById(R.id.tv_shield).setOnClickListener(reportClickListener);
        return popWindow;
    }

}
