/*
 * Receives upload progress for one object key as a percent value.
 */
package com.valdavel.secretarea.upload;

public interface UploadProgressListener {
    void onProgressUpdate(String key, double percent);
}
