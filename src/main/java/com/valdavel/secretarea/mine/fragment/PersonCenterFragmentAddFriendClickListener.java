/*
 * Handles the add-friend button of the chat warning dialog built in
 * PersonCenterFragment.showChatWarningDialog, whose body dismisses the dialog and opens a
 * GiftDialog of type GIFT_TYPE_ADD_FRIEND for the fragment's userId. onClick packs itself, the
 * view and a join point into an AddFriendClickClosure, hands it to AntiShakeAspect's
 * aroundJoinPoint, then reports the click through SensorsDataAutoTrackHelper. The static
 * join-point descriptor is built once in the class initializer, before any click.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.secretarea.constant.Constants;
import com.valdavel.secretarea.gift.GiftDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonCenterFragmentAddFriendClickListener implements View.OnClickListener {
    /**
     * Describes onClick as a method-execution join point; null until the static block runs
     * ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The owning fragment, read at click time for its activity and userId.
     */
    final PersonCenterFragment this$0;
    final CommonDialog dialog;

    static {
        ajc$preClinit();
    }

    PersonCenterFragmentAddFriendClickListener(PersonCenterFragment this$0, CommonDialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        try {
            // Any Throwable coming out of the aspect is passed to rethrow, which lets a checked
            // exception escape onClick unwrapped.
            AntiShakeAspect.aspectOf().aroundJoinPoint(new AddFriendClickClosure(new Object[]{this, v, Factory.makeJP(PersonCenterFragmentAddFriendClickListener.ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void ajc$preClinit() {
        // Builds the descriptor for the public void onClick(View) signature of this class and
        // stores it for every later click.
        Factory factory = new Factory("PersonCenterFragment.java", PersonCenterFragmentAddFriendClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.mine.fragment.PersonCenterFragmentAddFriendClickListener", "android.view.View", "v", "", "void"), 688);
    }

    // Click body, run through the anti-shake aspect
    static final void dismissAndOpenGift_aroundBody0(PersonCenterFragmentAddFriendClickListener this$1, View v, JoinPoint joinPoint) {
        // The dialog is dismissed before the gift dialog is shown, and the fragment's userId is
        // read when the click happens.
        this$1.dialog.dismiss();
        new GiftDialog(this$1.this$0.getBaseActivity(), this$1.this$0.userId, Constants.GIFT_TYPE_ADD_FRIEND, 0L).showDialog();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
