/*
 * Shows a bottom sheet for changing a background image and reports the user's choice through an
 * InputListener. showUpdateDialog stores the listener in a field before building the sheet. The
 * photo and gallery buttons start a GalleryFinal request that shares one result callback, which
 * reads that field. The delete button clears through the same field.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.content.Context;
import android.view.View;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.mine.listener.InputListener;

import java.util.List;

public class UpdateBackgroundDialogUtils {

    /**
     * Replaced by each showUpdateDialog call, so results from an earlier sheet still reach the
     * most recently supplied listener.
     */
    InputListener callback;
    /**
     * Both request codes go to the same galleryCallback, which ignores requestCode, so both
     * sources report results the same way.
     */
    private static int cameraRequestCode = 1010;
    private static int galleryRequestCode = 1011;


    @Permission({"permission_camera", "permission_storage"})
    public void showUpdateDialog(Context context, InputListener callback, boolean isAdd) {
        this.callback = callback;
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setLayoutId(R.layout.dialog_select_background)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();
        // The delete option appears only when isAdd is false; otherwise its button keeps the
        // layout's visibility and gets no click listener.
        if (!isAdd) {
            dialog.findView(R.id.btn_choice_delete).setVisibility(View.VISIBLE);
            dialog.setOnClickListener(R.id.btn_choice_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, since the field may have been reassigned since the
                    // sheet was built.
                    if (UpdateBackgroundDialogUtils.this.callback != null) {
                        UpdateBackgroundDialogUtils.this.callback.onClear();
                    }
                    dialog.dismiss();
                }

            });
        }
        dialog.setOnClickListener(R.id.btn_choice_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                // The sheet is dismissed right after the request starts; the result arrives later
                // through galleryCallback.
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.btn_choice_from_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openGallery();
                dialog.dismiss();
            }

        });

        dialog.setOnClickListener(R.id.personal_bt_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    @Permission({"permission_camera", "permission_storage"})
    final void openCamera() {
        GalleryFinal.b(cameraRequestCode, galleryCallback);
    }

    @Permission({"permission_camera", "permission_storage"})
    final void openGallery() {
        GalleryFinal.a(galleryRequestCode, galleryCallback);
    }

    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {


        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
            // Only the first photo's path is forwarded, and the list must hold at least one entry.
            String imagePath = list.get(0).getPhotoPath();
            if (callback != null) {
                callback.onSubmit(imagePath);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The failure message is not logged or passed on, so the listener never learns of a
            // failure.
            LogUtil.error("Gallery------fail");
        }
    };


}
