/*
 * Handles the confirm button of the single-wheel dialog, holding the pick listener, the item list,
 * the wheel and the dialog captured when WheelViewDialogUtil set it up. onClick wraps this
 * listener, the view and a join point built from the class-load static part in a
 * SingleWheelConfirmClosure and passes it to AntiShakeAspect.aroundJoinPoint. onClickBody runs
 * only if the aspect proceeds; it reports the string at the wheel's current index and then
 * dismisses the dialog.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SingleWheelConfirmListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final StringPickListener listener;
    /**
     * Must be the same list the wheel's adapter displays, because the wheel's current index is
     * looked up in it.
     */
    final List items;
    final WheelView wheelView;
    final CommonDialog dialog;

    private static void initStaticPart() {
        Factory factory = new Factory("WheelViewDialogUtil.java", SingleWheelConfirmListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.widget.picker.WheelViewDialogUtil$3", "android.view.View", "v", "", "void"), 81);
    }

    static {
        initStaticPart();
    }

    SingleWheelConfirmListener(StringPickListener stringPickListener, List list, WheelView wheelView, CommonDialog commonDialog) {
        this.listener = stringPickListener;
        this.items = list;
        this.wheelView = wheelView;
        this.dialog = commonDialog;
    }

    static final void onClickBody(SingleWheelConfirmListener singleWheelConfirmListener, View view, JoinPoint joinPoint) {
        // Example: items ["a", "b", "c"] with the wheel on index 1 reports "b"; a null listener
        // skips only the report, and the dialog is dismissed either way.
        if (singleWheelConfirmListener.listener != null) {
            singleWheelConfirmListener.listener.onConfirmed((String) singleWheelConfirmListener.items.get(singleWheelConfirmListener.wheelView.getCurrentItem()));
        }
        singleWheelConfirmListener.dialog.dismiss();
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
            aspect.aroundJoinPoint(new SingleWheelConfirmClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
