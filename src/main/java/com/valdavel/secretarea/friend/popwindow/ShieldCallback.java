/*
 * Report action of ShieldPopWindow, invoked by ReportClickListener.
 */
package com.valdavel.secretarea.friend.popwindow;

public interface ShieldCallback {
    void onReport();
}
