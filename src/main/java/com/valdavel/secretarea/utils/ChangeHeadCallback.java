/*
 * Receives the file path of the image the user picked.
 */
package com.valdavel.secretarea.utils;

public interface ChangeHeadCallback {
    void onImageSelected(String path);
}
