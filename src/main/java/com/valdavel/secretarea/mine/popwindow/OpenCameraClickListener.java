/*
 * Click handler that asks the owning utility to start camera capture, then closes the bottom
 * dialog it was created with.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.view.View;

import com.valdavel.framework.dialog.CommonDialog;

class OpenCameraClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final GalleryUploadDialogUtils utils;
    OpenCameraClickListener(GalleryUploadDialogUtils utils,CommonDialog dialog){
        this.utils=utils;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
       utils.openCamera();
       dialog.dismiss();
    }
}
