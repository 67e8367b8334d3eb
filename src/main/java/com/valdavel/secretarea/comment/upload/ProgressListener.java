package com.valdavel.secretarea.comment.upload;

/**
 * Per-file progress relayed from Qiniu's UpProgressHandler.
 */
public interface ProgressListener {
    /**
     * @param key     上传的key 7牛返回的
     * @param percent 进度值
     */
    void onProgress(String key, double percent);
}
