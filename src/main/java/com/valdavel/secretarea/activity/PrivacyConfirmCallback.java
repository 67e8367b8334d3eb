/*
 * Lets the caller of showPrivacyDialog decide what happens after the user agrees, instead of
 * opening login.
 */
package com.valdavel.secretarea.activity;

public interface PrivacyConfirmCallback {
    void onConfirm();
}
