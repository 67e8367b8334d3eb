/*
 * Click handler for a dialog's cancel button: it closes the dialog it was built with and starts no
 * camera or gallery action.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.view.View;

import com.valdavel.framework.dialog.CommonDialog;

class CancelClickListener implements View.OnClickListener {
    final GalleryUploadDialogUtils utils;
    final CommonDialog dialog;
    CancelClickListener(GalleryUploadDialogUtils utils,CommonDialog dialog){
        this.utils=utils;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
