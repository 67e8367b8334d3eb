/*
 * Reports the outcome of a profile submit or field update: onSuccess, or onFailure with the
 * network error.
 */
package com.valdavel.secretarea.mine.profile;

import com.valdavel.framework.net.exception.NetException;

/**
 * 对个人信息提交或更改处的处理结果回调
 */
public interface ResultCallback {
    void onSuccess();
    void onFailure(NetException e);
}
