/*
 * Handles the dialog button that opens the GalleryFinal picker and hands its result to
 * UploadCommentsDialogUtils.UploadPhotoCallback, which starts UploadCommentActivity with the first
 * selected photo. onClick routes the click through AntiShakeAspect via a PhotoClickClosure.
 * performClick runs only if the aspect proceeds, and any Throwable leaves onClick unchanged
 * through rethrow.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.content.Context;
import android.view.View;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.valdavel.aopbaselib.clickAntiShake.core.AntiShakeAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.secretarea.config.IntentKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class UploadCommentsDialogUtilsPhotoClickListener implements View.OnClickListener {

    final Context context;

    final String taskId;

    final CommonDialog dialog;
    /**
     * Created once during class initialization and reused on every click together with this
     * listener and the view.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadCommentsDialogUtils.java", UploadCommentsDialogUtilsPhotoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.valdavel.secretarea.comment.uploaddialog.UploadCommentsDialogUtilsPhotoClickListener", "android.view.View", "v", "", "void"), 37);
    }

    /**
     * Unlike the other listeners, context comes before taskId here.
     */
    UploadCommentsDialogUtilsPhotoClickListener(Context context, String str, CommonDialog commonDialog) {
        this.context = context;
        this.taskId = str;
        this.dialog = commonDialog;
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            AntiShakeAspect aop = AntiShakeAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PhotoClickClosure(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648);
            aop.aroundJoinPoint(proceedingJoinPoint);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Static and called only by PhotoClickClosure.run after the aspect proceeds; v and the join
     * point are not read.
     */
    static final void performClick(UploadCommentsDialogUtilsPhotoClickListener listener, View v, JoinPoint linkClosureAndJoinPoint) {

        FunctionConfig photoOpionons = new FunctionConfig.Builder().a(1).a(false).b(true).a();
        // The callback gets its own reference to context and taskId and holds the context only
        // weakly, so the picker result does not depend on this listener or the dialog staying
        // alive.
        GalleryFinal.b(IntentKeys.requestCodeVideo, photoOpionons, new UploadCommentsDialogUtils.UploadPhotoCallback(listener.context, listener.taskId));
        // Dismissing right after the request does not affect the pending result, which goes to the
        // callback rather than to this listener.
        listener.dialog.dismiss();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
