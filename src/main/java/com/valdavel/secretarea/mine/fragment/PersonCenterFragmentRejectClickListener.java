/*
 * Handles the reject button of the chat warning dialog built in
 * PersonCenterFragment.showChatWarningDialog, whose body only dismisses that dialog. onClick packs
 * itself, the view and a join point into a RejectClickClosure, passes it to AntiShakeAspect's
 * aroundJoinPoint, then reports the click through SensorsDataAutoTrackHelper. The static
 * join-point descriptor is created once in the class initializer.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonCenterFragmentRejectClickListener implements View.OnClickListener {
    /**
     * Describes onClick as a method-execution join point; null until the static block runs
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The owning fragment, kept alongside the dialog it created.
     */
    final PersonCenterFragment this$0;
    final CommonDialog dialog;

    static {
        ajc$preClinit();
    }

    PersonCenterFragmentRejectClickListener(PersonCenterFragment this$0, CommonDialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        try {
            // Any Throwable coming out of the aspect is passed to rethrow, so a checked exception
            // escapes onClick unwrapped.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new RejectClickClosure(new Object[]{this, v, Factory.makeJP(PersonCenterFragmentRejectClickListener.ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        // Builds the descriptor for the public void onClick(View) signature of this class once for
        // all clicks.
        Factory factory = new Factory("PersonCenterFragment.java", PersonCenterFragmentRejectClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.fragment.PersonCenterFragmentRejectClickListener", "android.view.View", "v", "", "void"), 697);
    }

    // Click body, run through the anti-shake aspect
    static final void dismissDialog_aroundBody0(PersonCenterFragmentRejectClickListener this$1, View v, JoinPoint joinPoint) {
        this$1.dialog.dismiss();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
