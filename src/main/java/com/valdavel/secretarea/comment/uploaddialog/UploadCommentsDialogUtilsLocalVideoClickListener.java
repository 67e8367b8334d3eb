/*
 * Handles the dialog button that opens SelectedLocalContentActivity with
 * IntentKeys.requestCodeCover, forwarding the task id when present, and then dismisses the dialog.
 * onClick wraps the listener, the view and a join point in a LocalVideoClickClosure and hands it
 * to AntiShakeAspect.aroundJoinPoint, so performClick runs only if that aspect proceeds. Any
 * Throwable from this path escapes onClick as is through rethrow.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.content.Context;
import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.secretarea.comment.activity.SelectedLocalContentActivity;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UploadCommentsDialogUtilsLocalVideoClickListener implements View.OnClickListener {

    /**
     * Set once by the constructor and read by the static performClick via the listener it
     * receives.
     */
    final Context context;

    final String taskId;

    final CommonDialog dialog;
    /**
     * Static part built once in the class initializer and shared by every instance; each click
     * pairs it with this listener and the view.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadCommentsDialogUtils.java", UploadCommentsDialogUtilsLocalVideoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtilsLocalVideoClickListener", "android.view.View", "v", "", "void"), 78);
    }

    /**
     * Takes taskId first, then context, then the dialog.
     */
    UploadCommentsDialogUtilsLocalVideoClickListener(String str, Context context, CommonDialog commonDialog) {
        this.taskId = str;
        this.context = context;
        this.dialog = commonDialog;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            AntiShakeAspect aspectOf = AntiShakeAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint2 = new LocalVideoClickClosure(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.aroundJoinPoint( linkClosureAndJoinPoint2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Called only from LocalVideoClickClosure.run once the aspect proceeds; v and the join point
     * are ignored.
     */
    static final void performClick(UploadCommentsDialogUtilsLocalVideoClickListener listener, View v, JoinPoint linkClosureAndJoinPoint) {

        // If StringUtils.isEmpty reports taskId as empty, null replaces it, so the activity
        // receives a non-empty id or null.
        if (!StringUtils.isEmpty(listener.taskId)) {
            SelectedLocalContentActivity.startSelectContentActivity(listener.context, IntentKeys.requestCodeCover, listener.taskId);
        } else {
            SelectedLocalContentActivity.startSelectContentActivity(listener.context, IntentKeys.requestCodeCover, null);
        }
        // Reached on either branch, so the dialog closes after the activity start is requested.
        listener.dialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
