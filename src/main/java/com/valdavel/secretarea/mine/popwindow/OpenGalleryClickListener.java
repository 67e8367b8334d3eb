/*
 * Click handler that opens the multi-photo gallery through the owning utility, using the context
 * captured when the dialog was shown, and then closes the dialog.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.content.Context;
import android.view.View;

import com.valdavel.framework.dialog.CommonDialog;

class OpenGalleryClickListener implements View.OnClickListener {
    final GalleryUploadDialogUtils utils;
    final Context context;
    final CommonDialog dialog;

    OpenGalleryClickListener(GalleryUploadDialogUtils utils, Context context, CommonDialog dialog) {
        this.utils = utils;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        utils.openGallery(context);
        dialog.dismiss();
    }
}
