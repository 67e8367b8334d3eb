/*
 * Upload callbacks: one marks the start, the other the end with a success flag and the resulting
 * image beans.
 */
package com.valdavel.secretarea.gallery.listener;

import com.valdavel.secretarea.bean.QiniuImagebean;

import java.util.ArrayList;

public interface QiniuUploadListener {

    void onUploadStart();

    void onUploadFinished(boolean success, ArrayList<QiniuImagebean> images);
}
