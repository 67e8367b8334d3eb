/*
 * View helpers that change visibility, enabled or selected state only when the new value differs
 * from the current one. A null view makes them return without effect. Also covers a TextView's
 * left drawable and string lookup.
 */
package com.valdavel.framework.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.valdavel.framework.base.BaseApplication;

public class ViewUtil {
    private static final Rect tempRect = new Rect();

    public static void show(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    public static void invisible(View view) {
        if (view == null)
            return;
        if (view.getVisibility() != View.INVISIBLE)
            view.setVisibility(View.INVISIBLE);
    }

    public static void setEnabledSafe(View view, boolean enabled) {
        if (view == null)
            return;
        if (view.isEnabled() != enabled)
            view.setEnabled(enabled);
    }

    public static void setSelectedSafe(View view, boolean enabled) {
        if (view == null)
            return;
        if (view.isSelected() != enabled)
            view.setSelected(enabled);
    }

    /**
     * 设置view的隐藏与显示，默认的gone
     * @param view
     * @param visible
     */
    public static void setVisibleFlag(View view, boolean visible) {
        if (view == null)
            return;
        // false maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        int flag = visible ? View.VISIBLE : View.GONE;
        if (view.getVisibility() != flag) {
            view.setVisibility(flag);
        }
    }

    public static void setLeftDrawable(TextView tv, int resId){
        // resId 0 clears all four compound drawables; tv itself is not null-checked.
        if (resId == 0){
            tv.setCompoundDrawables(null,null,null,null);
            return;
        }
        Drawable drawable = tv.getContext().getResources().getDrawable(resId);
        if (drawable != null){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; top, right and bottom become null.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable,null,null,null);
        }
    }

    public static String getStringById(int resId) {
      // Resolved through BaseApplication's context, so no Context argument is needed.
      return BaseApplication.getAppContext().getString(resId);
    }
}
