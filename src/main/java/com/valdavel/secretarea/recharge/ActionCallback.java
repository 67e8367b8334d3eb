/*
 * Callback with a single method, onAction, which takes no arguments and returns nothing.
 */
package com.valdavel.secretarea.recharge;

public interface ActionCallback {
    void onAction();
}
