/*
 * Opens the change-bank screen from `BankCardActivity`'s title text, with each click passing
 * through `AntiShakeAspect`'s around advice. `onClick` packs the listener, the view and a join
 * point into a closure and gives it to the aspect. The aspect decides whether the click proceeds.
 * The join point's static metadata is built once in the static initializer, before any click.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChangeBankClickListener implements View.OnClickListener {
    /**
     * Built once by `initStaticPart`. Each click reuses it when creating its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The activity used as the context for starting the change-bank screen.
     */
    final BankCardActivity bankCardActivity;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        // The factory records the signature of `onClick` as a method-execution join point. It is
        // descriptive metadata passed to the aspect, not a call target.
        Factory factory = new Factory("BankCardActivity.java", ChangeBankClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.financial.activity.BankCardActivity$3",
                        "android.view.View", "v", "", "void"), 125);
    }

    ChangeBankClickListener(BankCardActivity bankCardActivity) {
        this.bankCardActivity = bankCardActivity;
    }

    // Actual click handling, invoked through the anti-shake aspect
    static final void handleClick(ChangeBankClickListener listener, View view, JoinPoint joinPoint) {
        ChangeBankCardActivity.startChangeBankActivity(listener.bankCardActivity);
    }

    @Override
    public void onClick(View v) {
        try {
            AntiShakeAspect.aspectOf().aroundJoinPoint(new BankCardClickInvoker(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // `rethrow` never returns. The surrounding `throw` only satisfies the compiler, and
            // the original throwable propagates unchanged.
            throw ChangeBankClickListener.<RuntimeException>rethrow(throwable);
        }
    }

    // Rethrows the aspect's checked Throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
