/*
 * Receives the final outcome of one Qiniu upload, split by whether the response was OK.
 */
package com.valdavel.secretarea.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UploadCompletionListener {
    void onSuccess(String key,  ResponseInfo info, JSONObject response);
    void onFailure(String key, ResponseInfo info, JSONObject response);
}
