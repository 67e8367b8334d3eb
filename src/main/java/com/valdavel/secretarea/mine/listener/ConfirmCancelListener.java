/*
 * Two-method callback, one for a confirm action and one for cancel.
 */
package com.valdavel.secretarea.mine.listener;

public interface ConfirmCancelListener {
    void onConfirm();

    void onCancel();
}
