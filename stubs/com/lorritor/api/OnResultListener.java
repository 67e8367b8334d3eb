// Stand-in for the identity SDK core (com.lorritor.api): result callback of one auth run.
package com.lorritor.api;

public interface OnResultListener {
    void onResult(int code, String result);
}
