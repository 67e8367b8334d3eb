/*
 * Callback with empty success and failure methods that callers override as needed.
 */
package com.valdavel.framework.callback;

public class ResultCallback<T> {
    public void OnSuccess(T e) {

    }

    public void OnFail(String msg) {

    }
}
