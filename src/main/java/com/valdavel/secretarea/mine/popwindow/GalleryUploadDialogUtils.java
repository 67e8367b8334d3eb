/*
 * Shows a bottom-sheet dialog that lets the user take a photo, pick images from the in-app
 * gallery, or cancel, and hands the chosen image paths to a caller-supplied listener.
 * showUploadDialog stores that listener in a field, then wires each dialog button to a small click
 * handler that calls back into openCamera or openGallery. Both paths end at the same stored
 * listener: camera results arrive through galleryCallback, gallery results through an anonymous
 * listener. Because the listener is one instance field, a later showUploadDialog call replaces it
 * for any result still pending.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.content.Context;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valdavel.aopbaselib.permission.annotation.Permission;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.util.LogUtil;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.config.IntentKeys;
import com.valdavel.secretarea.gallery.activity.MutilGalleryActivity;
import com.valdavel.secretarea.mine.listener.TagsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description:弹出上传图片图片管理对话框
 */
public class GalleryUploadDialogUtils {
    /**
     * Request id passed with each camera launch; the success callback does not look at the code it
     * gets back.
     */
    private static int requestCode = 1010;
    TagsSelectListener callback;

    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqcode, List<PhotoInfo> resultList) {
            // Capacity 9 is only an initial size; a result list with more entries still grows to
            // hold them all.
            ArrayList<String> uris = new ArrayList<>(9);
            for (PhotoInfo photoInfo : resultList) {
                uris.add(photoInfo.getPhotoPath());
            }
            // With no listener set, the paths are collected and then dropped.
            if (callback != null) {
                callback.onTagsSelected(uris);
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            LogUtil.error("Gallery------fail");
        }
    };

    @Permission(value = {"permission_camera", "permission_storage"})
    public void showUploadDialog(Context context, TagsSelectListener selectCallback) {
        // Stored before any button can fire, since both result paths read this field when they
        // deliver.
        callback = selectCallback;
        CommonDialog dialog = new CommonDialog.Builder(context).setLayoutId(R.layout.dialog_select_background).setWidthMatchParent().setFromBottom(true).build();
        dialog.setOnClickListener(R.id.btn_choice_photo, new OpenCameraClickListener(GalleryUploadDialogUtils.this, dialog));
        dialog.setOnClickListener(R.id.btn_choice_from_photo, new OpenGalleryClickListener(GalleryUploadDialogUtils.this, context, dialog));
        dialog.setOnClickListener(R.id.personal_bt_cancel, new CancelClickListener(GalleryUploadDialogUtils.this, dialog));
        dialog.show();
    }

    @Permission(value = {"permission_camera", "permission_storage"})
    final void openCamera() {
        FunctionConfig config = new FunctionConfig.Builder().a(1).a(false).b(true).a();
        GalleryFinal.b(requestCode, config, galleryCallback);
    }
    @Permission(value = {"permission_camera", "permission_storage"})
    final void openGallery(Context context) {
        MutilGalleryActivity.startGalleryActivity(context, IntentKeys.requestCodeFirst, new TagsSelectListener() {
            @Override
            public void onTagsSelected(ArrayList<String> uris) {
                if (callback != null) {
                    callback.onTagsSelected(uris);
                }
            }
        });
    }
}
