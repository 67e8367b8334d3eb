/*
 * Start and end notifications from the banner's animations to its owner.
 */
package com.valdavel.framework.globalbroadcast.callback;

public interface LayoutCallback {

    void onStart();

    void onEnd();
}
