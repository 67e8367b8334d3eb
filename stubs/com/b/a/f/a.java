// Stand-in for Android-PickerView (com.b.a = com.bigkoo.pickerview): the picker's frame. It inflates the custom
// layout into its content view, hands it to the custom listener, and takes the layout's wheels in their order
// (or adds its own when the layout has none); d() shows it (in a dialog, or over the activity), f() hides it,
// m() reports the picked value.
package com.b.a.f;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class a {
    protected final com.b.a.c.a options;
    protected final List<WheelView> wheels = new ArrayList<>();
    private final ViewGroup contentContainer;
    private Dialog dialog;

    protected a(com.b.a.c.a options, int wheelCount) {
        this.options = options;
        contentContainer = new FrameLayout(options.context);
        contentContainer.setBackgroundColor(options.backgroundColor);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View custom = null;
        if (options.layoutRes != 0) {
            custom = LayoutInflater.from(options.context).inflate(options.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            collectWheels(custom);
        }
        if (wheels.isEmpty()) {
            LinearLayout row = new LinearLayout(options.context);
            for (int i = 0; i < wheelCount; i++) {
                WheelView wheel = new WheelView(options.context);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels.add(wheel);
            }
            contentContainer.addView(row);
        }
        for (int i = 0; i < wheels.size(); i++) {
            WheelView wheel = wheels.get(i);
            wheel.setCyclic(false);
            wheel.setTextSize(options.textSize);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            if (i < options.textXOffsets.length) {
                wheel.setTextXOffset(options.textXOffsets[i]);
            }
        }
        if (options.dialog) {
            dialog = new Dialog(options.context);
            dialog.setContentView(contentContainer);
        }
        if (custom != null && options.customListener != null) {
            options.customListener.a(custom);
        }
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    /** The dialog the picker shows in, or null when it shows over the activity. */
    public Dialog k() {
        return dialog;
    }

    /** The view holding the picker's layout. */
    public ViewGroup j() {
        return contentContainer;
    }

    public void d() {
        if (dialog != null) {
            dialog.show();
        } else if (options.context instanceof Activity && contentContainer.getParent() == null) {
            ViewGroup root = ((Activity) options.context).findViewById(android.R.id.content);
            root.addView(contentContainer);
        }
    }

    public void f() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (contentContainer.getParent() != null) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
        }
    }

    /** Reports the picked value to the select listener. */
    public abstract void m();
}
