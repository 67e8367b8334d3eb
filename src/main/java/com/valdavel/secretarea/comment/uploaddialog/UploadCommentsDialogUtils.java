/*
 * Offers a bottom dialog for picking a photo or video for an upload comment, behind a permission
 * aspect. Callers use a, which wraps its arguments in a ShowDialogClosure and passes that, with
 * a's Permission annotation, to PermissionAspect.aroundJoinPoint. showContentDialog runs only if
 * that aspect proceeds. The dialog wires five buttons to listener classes in this package, and
 * each listener holds the dialog so it can dismiss it. UploadPhotoCallback receives gallery
 * results and opens UploadCommentActivity with the first picked photo.
 */
package com.valdavel.secretarea.comment.uploaddialog;

import android.content.Context;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.aopbaselib.permission.core.PermissionAspect;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.comment.activity.UploadCommentActivity;
import com.valdavel.secretarea.utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.List;

public class UploadCommentsDialogUtils {

    /**
     * show select photo or video dialog
     */
    static final void showContentDialog(Context context, String taskId, JoinPoint joinPoint) {

        // A new dialog and new listeners are created on each call, so nothing carries over between
        // shows.
        CommonDialog commonDialog = new CommonDialog.Builder(context)
                .setLayoutId(R.layout.dialog_select_image)
                .setFromBottom(true)
                .setWidthMatchParent()
                .build();


        // The photo listener takes context before taskId, while the other three take taskId first;
        // keep that order when editing these calls.
        commonDialog.setOnClickListener(R.id.btn_choice_photo, new UploadCommentsDialogUtilsPhotoClickListener(context, taskId, commonDialog));

        commonDialog.setOnClickListener(R.id.btn_choice_video, new UploadCommentsDialogUtilsVideoClickListener(taskId, context, commonDialog));

        commonDialog.setOnClickListener(R.id.btn_choice_from_photo, new UploadCommentsDialogUtilsLocalPhotoClickListener(taskId, context, commonDialog));

        commonDialog.setOnClickListener(R.id.btn_choice_from_video, new UploadCommentsDialogUtilsLocalVideoClickListener(taskId, context, commonDialog));

        commonDialog.setOnClickListener(R.id.personal_bt_cancel, new UploadCommentsDialogUtilsCancelClickListener(commonDialog));

        commonDialog.show();
    }

    /**
     * The static part is built once at class initialization, and Factory.makeJP combines it with
     * the runtime arguments on each call to a.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Caches the Permission annotation of a after the first reflective lookup, so later calls skip
     * reflection.
     */
    private static Annotation permissionAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadCommentsDialogUtils.java", UploadCommentsDialogUtils.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9",
                        "showSelectContentDialog",
                        "com.valdavel.secretarea.comment.dialog.UploadCommentsDialogUtils",
                        "android.content.Context:java.lang.String",
                        "context:taskId",
                        "",
                        "void"), 29);
    }

    /**
     * Declares the camera and storage permission keys for the aspect, which decides whether
     * showContentDialog runs. Any Throwable from the aspect or the dialog escapes unwrapped
     * through rethrow.
     */
    @Permission({"permission_camera", "permission_storage"})
    public static void a(Context context, String taskId) {
        try {
            JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, null, null, context, taskId);
            PermissionAspect permissionAspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ShowDialogClosure(new Object[]{
                    context, taskId, linkClosureAndJoinPoint
            }).linkClosureAndJoinPoint(65536);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                // The lookup uses the name and parameter types, so renaming a or changing its
                // parameters makes getDeclaredMethod throw NoSuchMethodException, which reaches
                // the caller through rethrow.
                annotation = UploadCommentsDialogUtils.class.getDeclaredMethod("a", Context.class, String.class).getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            permissionAspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);

        } catch (Throwable throwable) {

            throw rethrow(throwable);
        }

    }

    /**
     * Throws the given Throwable unchanged, checked or not, because the cast to T is unchecked.
     * The RuntimeException return type only lets callers write throw rethrow(t); the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Receives gallery selection results and uses only the first selected photo.
     */
    public static class UploadPhotoCallback implements GalleryFinal.OnHanlderResultCallback {
        private WeakReference<Context> contextRef;
        private String taskId;

        public UploadPhotoCallback(Context context, String taskId) {
            // The context is held weakly, so a pending callback does not keep it reachable; once
            // it has been collected, results are dropped.
            contextRef = new WeakReference<Context>(context);
            this.taskId = taskId;
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> selectedPhotos) {
            // call upload activity
            if (selectedPhotos != null && selectedPhotos.size() > 0 && contextRef.get() != null) {
                // A non-empty taskId is forwarded; otherwise the overload without it is used.
                if (!StringUtils.isEmpty(taskId)) {
                    UploadCommentActivity.startUploadCommentActivity(contextRef.get(), true, selectedPhotos.get(0).getPhotoPath(), taskId);
                } else {
                    UploadCommentActivity.startUploadCommentActivity(contextRef.get(), true, selectedPhotos.get(0).getPhotoPath());
                }
            }
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {
        }
    }

}
