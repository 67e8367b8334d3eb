/*
 * Handles clicks inside the filter popup, routed through `AntiShakeAspect` like other click
 * listeners. Tapping one of the three filter rows marks that row selected and the other two
 * unselected through `FilterPopWindow.selectFilter`. Tapping the button with id `btn_withdraw`
 * reports the selected row's level to the registered listener and dismisses the popup. All views
 * and the result listener are static fields of `FilterPopWindow`, so `FilterPopWindow.create` must
 * have run before any click arrives.
 */
package com.valdavel.secretarea.financial.popwindow;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class FilterClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The popup that a confirm click dismisses.
     */
    final FilterPopWindow popWindow;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("FilterPopWindow.java", FilterClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.financial.popwindow.FilterPopWindow$2",
                        "android.view.View", "v", "", "void"), 55);
    }

    FilterClickListener(FilterPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    // Actual click handling, invoked through the anti-shake aspect
    static final void handleClick(FilterClickListener listener, View view, JoinPoint joinPoint) {
        int id = view.getId();
        // Row ids only change the selection. Ids other than the three rows and the button fall
        // through and do nothing.
        if (id != R.id.btn_withdraw) {
            switch (id) {
                case R.id.rl_filter_all:
                    FilterPopWindow.selectFilter(IntentKeys.levelOne);
                    break;
                case R.id.rl_filter_gift:
                    FilterPopWindow.selectFilter(IntentKeys.levelTwo);
                    break;
                case R.id.rl_filter_phone:
                    FilterPopWindow.selectFilter(IntentKeys.levelThree);
                    break;
                default:
                    break;
            }
        } else {
            // Rows are tested in the order all, gift, phone, and the first selected one decides
            // the level. Example: gift selected means `onFilterSelected(levelTwo)`. With no row
            // selected or no listener, nothing is reported, but the popup still dismisses.
            if (FilterPopWindow.allFilterLayout.isSelected()) {
                if (FilterPopWindow.filterListener != null) {
                    FilterPopWindow.filterListener.onFilterSelected(IntentKeys.levelOne);
                }
            } else if (FilterPopWindow.giftFilterLayout.isSelected()) {
                if (FilterPopWindow.filterListener != null) {
                    FilterPopWindow.filterListener.onFilterSelected(IntentKeys.levelTwo);
                }
            } else if (FilterPopWindow.phoneFilterLayout.isSelected() && FilterPopWindow.filterListener != null) {
                FilterPopWindow.filterListener.onFilterSelected(IntentKeys.levelThree);
            }
            listener.popWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The aspect receives the closure and may proceed to `handleClick` or skip it.
            // Whatever it throws is rethrown without wrapping.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new FilterClickClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw FilterClickListener.<RuntimeException>rethrow(throwable);
        }
    }

    // Rethrows the aspect's checked Throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
