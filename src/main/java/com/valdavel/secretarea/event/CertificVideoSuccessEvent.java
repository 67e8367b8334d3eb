/*
 * Event that carries a single Bitmap fixed at construction; getBitmap hands back that same
 * reference, null included.
 */
package com.valdavel.secretarea.event;

import android.graphics.Bitmap;

/**
 * 视频认证提交成功事件, 带视频缩略图
 */
public class CertificVideoSuccessEvent {

    private Bitmap bitmap;

    public CertificVideoSuccessEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
