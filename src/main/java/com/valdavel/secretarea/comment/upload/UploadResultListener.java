/*
 * Receives one upload's outcome: object key, response info and the response's JSON body.
 */
package com.valdavel.secretarea.comment.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UploadResultListener {
    void onSuccess(String s, ResponseInfo responseInfo, JSONObject jsonObject);

    void onFailure(String s, ResponseInfo responseInfo, JSONObject jsonObject);
}
