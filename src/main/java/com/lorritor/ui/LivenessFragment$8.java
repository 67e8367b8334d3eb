/*
 * Routes save-button clicks through AntiShakeAspect. onClick wraps the listener, view and a join
 * point built from ajc$tjp_0 in a SaveClickClosure. The click work, asking the fragment to save
 * the face engine's video, is in onClick_aroundBody0.
 */
package com.lorritor.ui;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LivenessFragment$8 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LivenessFragment this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LivenessFragment.java", LivenessFragment$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.lorritor.ui.LivenessFragment$3", "android.view.View", "v", "", "void"), 421);
    }

    /**
     * Uses only this$0; saveVideo itself returns early while the fragment's static face engine is
     * still null.
     */
    static final void onClick_aroundBody0(LivenessFragment$8 livenessFragment$8, View v, JoinPoint joinPoint) {
        livenessFragment$8.this$0.saveVideo();
    }

    LivenessFragment$8(LivenessFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        try {
            SaveClickClosure click;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            click = new SaveClickClosure(new Object[]{this, v, joinPoint});
            aspect.aroundJoinPoint(click.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged through an unchecked cast, so checked exceptions escape
     * onClick without being wrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
