/*
 * Routes start-button clicks through AntiShakeAspect. onClick builds a join point from the static
 * part ajc$tjp_0 and packs the listener, view and join point into a StartClickClosure for
 * aroundJoinPoint. The click work itself, calling startLiving on the owning fragment, is in
 * onClick_aroundBody0.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LivenessFragment$7 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LivenessFragment this$0;

    static {
        // The static part is created here, once per class load, so ajc$tjp_0 is set before the
        // first click.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LivenessFragment.java", LivenessFragment$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.LivenessFragment$2", "android.view.View", "v", "", "void"), 415);
    }

    /**
     * Gets the listener as an argument and reaches the fragment only through this$0; the view and
     * join point go unused.
     */
    static final void onClick_aroundBody0(LivenessFragment$7 livenessFragment$7, View v, JoinPoint joinPoint) {
        livenessFragment$7.this$0.startLiving();
    }

    LivenessFragment$7(LivenessFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        try {
            StartClickClosure click;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            click = new StartClickClosure(new Object[]{this, v, joinPoint});
            aspect.aroundJoinPoint(click.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, through an unchecked cast to T; the
     * RuntimeException return type exists only so callers can write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
