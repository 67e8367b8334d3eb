/*
 * Shows a bottom dialog with camera, gallery and cancel buttons, then passes the first selected
 * photo's path to the stored ChangeHeadCallback. The two picker buttons call openCamera or
 * openGallery and dismiss the dialog. Both methods hand GalleryFinal the same listener. That
 * listener reads the callback field when the result arrives, so the callback from the most recent
 * showChangeHeaderDialog call receives it.
 */
package com.valdavel.secretarea.utils;

import android.content.Context;
import android.view.View;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdavel.aopbaselib.clickAntiShake.annotation.AntiShake;
import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.R;

import java.util.List;

public class ChangeHeadDialog {
    /**
     * These are request codes for GalleryFinal. galleryListener ignores the code it gets back, so
     * results from both paths are handled alike.
     */
    private static int REQUEST_CAMERA = 1010;
    private static int REQUEST_GALLERY = 1011;
    private ChangeHeadCallback callback;

    @Permission(value = {"permission_camera","permission_storage"})
    public void showChangeHeaderDialog(Context context,ChangeHeadCallback callback) {
        // Stored before the dialog opens so that galleryListener can reach it when a result
        // arrives.
        this.callback = callback;
        CommonDialog commonDialog = new CommonDialog.Builder(context)
                .setLayoutId(R.layout.dialog_change_head)
                .setWidthMatchParent()
                .setFromBottom(true)
                .build();

        commonDialog.setOnClickListener(R.id.personal_bt_camera, new View.OnClickListener() {
            @AntiShake
            @Override
            public void onClick(View v) {
                openCamera();
                commonDialog.dismiss();
            }
        });
        commonDialog.setOnClickListener(R.id.personal_bt_choice, new View.OnClickListener() {
            @AntiShake
            @Override
            public void onClick(View v) {
                openGallery();
                commonDialog.dismiss();
            }
        });
        commonDialog.setOnClickListener(R.id.personal_bt_cancel, new View.OnClickListener() {
            @AntiShake
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }
    @Permission(value = {"permission_camera","permission_storage"})
    final void openCamera() {
        GalleryFinal.b(REQUEST_CAMERA, galleryListener);
    }

    @Permission(value = {"permission_camera","permission_storage"})
    final void openGallery() {
        GalleryFinal.a(REQUEST_GALLERY, galleryListener);
    }


    private GalleryFinal.OnHanlderResultCallback galleryListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, List<PhotoInfo> list) {
            // Only the first photo is used, so the list must hold at least one entry.
            final String path = list.get(0).getPhotoPath();
            if (callback != null) {
                callback.onImageSelected(path);
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            // Failure is only logged; the callback is not called.
            LogUtil.error("Gallery------fail");
        }
    };
}
