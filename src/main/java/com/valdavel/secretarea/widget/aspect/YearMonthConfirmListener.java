/*
 * Handles the confirm button of the year-and-month dialog, holding the pick listener, both value
 * lists, both wheels and the dialog captured by WheelViewDialogUtil. onClick wraps this listener,
 * the view and a join point built from the class-load static part in a ClickClosureSix and passes
 * it to AntiShakeAspect.aroundJoinPoint. onClickBody runs only if the aspect proceeds; it turns
 * each wheel's current index into its Integer value, reports year and month, and then dismisses
 * the dialog.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class YearMonthConfirmListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final YearMonthPickListener listener;
    /**
     * years and months must be the lists behind yearView and monthView, because each wheel's
     * current index is looked up in its own list.
     */
    final List years;
    final WheelView yearView;
    final List months;
    final WheelView monthView;
    final CommonDialog dialog;

    private static void initStaticPart() {
        Factory factory = new Factory("WheelViewDialogUtil.java", YearMonthConfirmListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.picker.WheelViewDialogUtil$6", "android.view.View", "v", "", "void"), 210);
    }

    static {
        initStaticPart();
    }

    YearMonthConfirmListener(YearMonthPickListener yearMonthPickListener, List list, WheelView wheelView, List list2, WheelView wheelView2, CommonDialog commonDialog) {
        this.listener = yearMonthPickListener;
        this.years = list;
        this.yearView = wheelView;
        this.months = list2;
        this.monthView = wheelView2;
        this.dialog = commonDialog;
    }

    static final void onClickBody(YearMonthConfirmListener yearMonthConfirmListener, View view, JoinPoint joinPoint) {
        if (yearMonthConfirmListener.listener != null) {
            // Example: with years 2019 through 2028 and months 1 through 12, year index 3 and
            // month index 6 report 2022 and 7; a null listener skips only the report, and the
            // dialog is dismissed either way.
            yearMonthConfirmListener.listener.onYearMonthPicked(((Integer) yearMonthConfirmListener.years.get(yearMonthConfirmListener.yearView.getCurrentItem())).intValue(), ((Integer) yearMonthConfirmListener.months.get(yearMonthConfirmListener.monthView.getCurrentItem())).intValue());
        }
        yearMonthConfirmListener.dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Any throwable from the aspect, checked ones included, passes through rethrow unchanged,
        // since onClick declares none.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            // the click body runs through the anti-shake aspect
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundJoinPoint(new ClickClosureSix(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
