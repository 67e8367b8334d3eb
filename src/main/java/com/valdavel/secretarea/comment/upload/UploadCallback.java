/*
 * Upload lifecycle: onStart, typed progress, then a result flagging the duration limit.
 */
package com.valdavel.secretarea.comment.upload;

import com.valdavel.secretarea.bean.UploadFilebean;

public interface UploadCallback {
    void onStart();

    void onProgress(double percent, int type);

    void onFinish(boolean isSuccess, UploadFilebean uploadFilebean, boolean isLimitCode);
}
