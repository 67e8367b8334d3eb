/*
 * Outcome callback from PermissionActivity: granted, or the denied or canceled permissions with
 * their request code.
 */
package com.valdavel.aopbaselib.permission.core;

import java.util.List;

public interface IPermission {

    void permissionGranted();

    void permissionDenied(int requestCode,List<String> denyPermissions);

    void permissionCanceled(int requestCode,List<String> cancelPermissions);

}
