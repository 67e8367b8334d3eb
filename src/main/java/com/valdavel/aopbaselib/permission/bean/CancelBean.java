package com.valdavel.aopbaselib.permission.bean;

/**
 * Passed to a @PermissionCanceled method: the request code of the canceled request.
 */
public class CancelBean {

    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
