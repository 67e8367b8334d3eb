/*
 * Shows a popup list of fixed gift counts just above a button. Tapping a count posts an
 * EditGiftSizeEvent on Rx2Bus and closes the popup. show builds, places and displays the popup in
 * one call, and returns it so the caller can dismiss it.
 */
package com.valdavel.secretarea.gift;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdavel.framework.eventbus.Rx2Bus;
import com.valdavel.framework.util.ScreenUtil;
import com.valdavel.secretarea.event.EditGiftSizeEvent;

/**
 * 礼物数量选择：在数量按钮上方弹出可选数量，选中后派发 EditGiftSizeEvent
 */
public class GiftSizeSelector {
    /**
     * 可选的礼物数量
     */
    static final int[] GIFT_SIZES = {1, 10, 66, 99, 188, 520, 1314};

    public static PopupWindow show(View anchor, Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The fourth argument makes the popup focusable, so it takes touches and the back key
        // while it is open.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int size : GIFT_SIZES) {
            TextView item = new TextView(activity);
            item.setText(String.valueOf(size));
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setPadding(ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(20), ScreenUtil.dpToPx(8));
            // Each lambda keeps its own size and the shared popupWindow, so one tap sends one
            // count and then closes the list.
            item.setOnClickListener(v -> {
                // 选中的数量写回礼物窗口的数量框
                Rx2Bus.getInstance().post(new EditGiftSizeEvent(size));
                popupWindow.dismiss();
            });
            content.addView(item);
        }
        // A non-null background together with outside-touchable lets a tap outside the list close
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The content is not laid out yet, so it is measured here to get its height for the offset
        // below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor. Shifting it up by the anchor height
        // plus the list height puts it above. For example, 40 plus 300 gives -340 px. The anchor
        // must already be laid out, or its height reads 0.
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        return popupWindow;
    }
}
