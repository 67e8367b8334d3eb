/*
 * Handles taps on the dialog's force-update text. Each tap is wrapped as an AspectJ join point and
 * passed to the around advice of AntiShakeAspect. If the advice proceeds, ForceUpdateClickClosure
 * calls performClick. That method hides the divider, shows the progress bar and asks
 * UpdateVersionHelper to start the download with the stored force flag, dialog and force-update
 * view.
 */
package com.valdavel.secretarea.update;

import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ForceUpdateClickListener implements View.OnClickListener {
    final UpdateVersionHelper helper;
    final View divider;
    final NumberProgressBar progressBar;
    final boolean force;
    final CommonDialog dialog;
    final TextView forceView;

    ForceUpdateClickListener(UpdateVersionHelper helper, View divider,  NumberProgressBar progressBar, boolean force, CommonDialog dialog,  TextView forceView) {
        this.helper = helper;

        this.divider = divider;
        this.progressBar = progressBar;
        this.force = force;
        this.dialog = dialog;
        this.forceView = forceView;
    }

    // The click is routed through the anti-shake aspect, which calls performClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AntiShakeAspect aspect = AntiShakeAspect.aspectOf();
            // Element order must match the casts in ForceUpdateClickClosure.run: listener, then
            // view, then join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new ForceUpdateClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Swaps the divider for the progress bar before starting the download. Unlike the normal
     * update button, it neither dismisses the dialog nor calls the UpdateListener, so the dialog
     * stays open while the download runs.
     */
    static final  void performClick(ForceUpdateClickListener instance,View v, JoinPoint joinPoint){
          instance.divider.setVisibility(View.GONE);
          instance.progressBar.setVisibility(View.VISIBLE);
          instance.helper.startDownload(instance.progressBar,instance.force,instance.dialog,instance.forceView);
    }

    /**
     * Lets a checked Throwable escape onClick undeclared; the generic cast is erased, so the
     * original exception is rethrown as is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static block must stay below this declaration, because static initializers run in
     * textual order and this line would otherwise reset the value to null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
         Factory factory = new Factory("UpdateVersionHelper.java", ForceUpdateClickListener.class);
         clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.update.UpdateVersionHelper$1", "android.view.View", "v", "", "void"), 64);
    }
}
