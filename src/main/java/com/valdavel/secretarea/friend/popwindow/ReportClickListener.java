/*
 * Click listener for the popup's report item that does not act directly. onClick wraps itself, the
 * view and a join point in a ClickClosure and passes it to AntiShakeAspect's around advice. Only
 * when that advice proceeds does onClickAdvice run.
 */
package com.valdavel.secretarea.friend.popwindow;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.secretarea.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ReportClickListener implements View.OnClickListener {

    /**
     * Static description of the onClick join point, filled once by the static initializer before
     * any click.
     */
    private static  JoinPoint.StaticPart ajc$tjp_0 = null;

    final  ShieldCallback shieldCallback ;
    static {
        ajc$preClinit();
    }
    ReportClickListener(ShieldCallback shieldCallback) {
        this.shieldCallback = shieldCallback;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ShieldPopWindow.java", ReportClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.friend.popwindow.ShieldPopWindow$2", "android.view.View", "v", "", "void"), 48);
    }

    static final  void onClickAdvice(ReportClickListener listener, View v, JoinPoint joinPoint) {
        // Reacts only to the view with id tv_report, and does nothing without a callback.
        if (v.getId() == R.id.tv_report && listener.shieldCallback != null) {
            listener.shieldCallback.onReport();
        }
    }

    @Override
    public void onClick(View v) {
        // 点击经防抖切面处理后再执行
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AntiShakeAspect.aspectOf().aroundJoinPoint(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable localThrowable) {throw rethrowUnchecked(localThrowable);}
    }

    /**
     * The cast to T is unchecked under erasure, so any Throwable, checked or not, propagates
     * unwrapped; the return type just lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
