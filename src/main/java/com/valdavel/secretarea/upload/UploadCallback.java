/*
 * Reports one upload's start, its progress and its final result with the key.
 */
package com.valdavel.secretarea.upload;

public interface UploadCallback {
    void onStart();
    void onProgress(double progress, int total);
    void onUploadResult(boolean isSuccess, String key);
}
