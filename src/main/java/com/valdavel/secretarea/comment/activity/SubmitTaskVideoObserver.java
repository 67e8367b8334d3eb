/*
 * Receives the server reply to a video task answer. On success it hides the activity's progress
 * HUD and shows a completion dialog whose confirm view closes the screen. Faults go to
 * NetResultObserver's own handling.
 */
package com.valdavel.secretarea.comment.activity;

import android.app.Activity;

import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.NetResultObserver;
import com.valdavel.framework.net.exception.NetException;
import com.valdavel.secretarea.R;

class SubmitTaskVideoObserver extends NetResultObserver<String> {
    final UploadCommentActivity activity;

    SubmitTaskVideoObserver(UploadCommentActivity uploadActivity,Activity activity) {
        super(activity);
        this.activity = uploadActivity;
    }

    @Override
    public void onSuccess(String result) {
        // The result string is passed along but not read.
        this.onSubmitSuccess(result);
    }

    public void onSubmitSuccess(String result) {
        if (this.activity.getSvProgressHud().isShowing()) {
            this.activity.getSvProgressHud().dismiss();
        }

       // The dialog is built non-cancelable, and its confirm view gets a listener holding this
       // observer and the dialog, which it needs to finish the activity.
       CommonDialog dialog = new CommonDialog.Builder(activity).setLayoutId(R.layout.dialog_complete_task_warning).setCancelable(false).build();
         dialog.setOnClickListener(R.id.tv_sure,new SubmitTaskVideoDialogClick(this,dialog));
        dialog.show();
    }

    @Override
    public void onFault(NetException e) {
        super.onFault(e);
    }
}
