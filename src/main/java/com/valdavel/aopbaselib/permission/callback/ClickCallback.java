/*
 * Callback that runs when the permission dialog's positive button is tapped.
 */
package com.valdavel.aopbaselib.permission.callback;

/**
 * 描述: 弹窗按钮点击回调
 */

public interface ClickCallback {
    void onClick();
}
