/*
 * Starts a separate activity that requests permissions and reports the outcome to an IPermission
 * callback. The static requestPermission stores the callback in a static field, then launches the
 * activity with the permission array and request code as extras, so it must be called before
 * onCreate runs. onCreate either reports an immediate grant, opens the system overlay settings
 * screen, or shows the runtime permission dialog. onRequestPermissionsResult or onActivityResult
 * then calls granted, denied or canceled on the listener, clears it and finishes.
 */
package com.valdavel.aopbaselib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valdavel.aopbaselib.R;
import com.valdavel.aopbaselib.permission.core.IPermission;
import com.valdavel.aopbaselib.permission.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 控制权限请求
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Filled from the extras in onCreate; it stays null when there are no extras, which makes
     * onCreate finish at once.
     */
    private String[] mPermissions;

    /**
     * Falls back to 1001 when the extra is absent; a negative value makes onCreate finish without
     * requesting anything.
     */
    private int mRequestCode;

    /**
     * Marks the overlay settings screen launched in handlePermission, so onActivityResult can
     * recognise its result.
     */
    private int REQUEST_DIALOG_PERMISSION = 100;

    /**
     * Static so the callback passes from the caller, through startActivity, into the new instance;
     * a second requestPermission call before this one finishes replaces the first listener.
     */
    private static IPermission permissionListener;

    /**
     * The two keys pair the puts in requestPermission with the reads in onCreate.
     */
    private static final String PARAMS_PERMISSION = "PARAMS_PERMISSION";

    private static final String PARAMS_REQUEST_CODE = "PARAMS_REQUEST_CODE";

    /**
     * @param permissions     所需权限组
     * @param requestCode     request code
     * @param permissionListener 回调
     */
    public static void requestPermission(Context context, String[] permissions, int requestCode,
                                         IPermission permissionListener) {
        //保存权限操作结果接口
        PermissionActivity.permissionListener = permissionListener;

        // NEW_TASK lets a non-activity context such as an application start this activity;
        // CLEAR_TOP brings back an instance already in the task instead of stacking another.
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putStringArray(PARAMS_PERMISSION, permissions);
        bundle.putInt(PARAMS_REQUEST_CODE, requestCode);
        intent.putExtras(bundle);
        // 转场动画
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so other contexts skip the
        // no-animation call.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPermissions = bundle.getStringArray(PARAMS_PERMISSION);
            mRequestCode = bundle.getInt(PARAMS_REQUEST_CODE, 1001);
        }
        // Any missing input ends the activity without calling the listener, so the caller gets no
        // callback at all.
        if (mPermissions == null || mRequestCode < 0 || permissionListener == null) {
            finish();
            return;
        }
        handlePermission();
    }

    private void handlePermission() {
        // When everything is already granted, no dialog is shown: the callback runs, the listener
        // is released and the activity closes.
        if (PermissionUtils.hasSelfPermissions(this, mPermissions)) {
            permissionListener.permissionGranted();
            permissionListener = null;
            finish();
        } else {
            // The overlay permission is not a runtime permission, so it is granted on the system
            // settings screen for this package, and the result comes back through
            // onActivityResult.
            if (mPermissions.length == 1 && Settings
                .ACTION_MANAGE_OVERLAY_PERMISSION.equals(mPermissions[0])) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent dialogIntent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    dialogIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(dialogIntent, REQUEST_DIALOG_PERMISSION);
                }
            } else {
                // The system dialog answers through onRequestPermissionsResult with mRequestCode.
                ActivityCompat.requestPermissions(this, mPermissions, mRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.verifyPermissions(grantResults)) {
            permissionListener.permissionGranted();
        } else {
            // If the utility reports no rationale to show, the denial is treated as permanent and
            // reported through permissionDenied; otherwise it goes to permissionCanceled.
            boolean shouldShowRequestPermissionRationale = PermissionUtils
                .shouldShowRequestPermissionRationale(this, permissions);
            if (!shouldShowRequestPermissionRationale) {
                // The loop below pairs permissions and results by index, so mismatched arrays end
                // the request without a callback.
                if (permissions.length != grantResults.length) {
                    permissionListener = null;
                    finish();
                    return;
                }

                List<String> denyPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED.
                    if (grantResults[i] == -1) {
                        denyPermissions.add(permissions[i]);
                    }
                }
                permissionListener.permissionDenied(requestCode, denyPermissions);
            } else {
                List<String> cancelPermissions = new ArrayList<String>();
                // Only permissions that were denied and still allow a rationale are collected; for
                // example, CAMERA granted and LOCATION denied gives [LOCATION].
                for (int i = 0; i < permissions.length; i++) {
                    boolean shouldShowRequestPermissionRationale2 = ActivityCompat
                        .shouldShowRequestPermissionRationale(this, permissions[i]);
                    //查询所有没授权的权限
                    if (shouldShowRequestPermissionRationale2 && grantResults[i] == -1) {
                        cancelPermissions.add(permissions[i]);
                    }
                }
                permissionListener.permissionCanceled(requestCode, cancelPermissions);
            }
        }
        // Each outcome clears the static listener so it no longer holds the caller and the next
        // request starts fresh.
        permissionListener = null;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen sends back no grant result, so canDrawOverlays is checked again and
        // resultCode is ignored.
        if (requestCode == REQUEST_DIALOG_PERMISSION
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                permissionListener.permissionGranted();
            } else {
                List<String> denyPermissions = new ArrayList<>();
                denyPermissions.add(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The report uses the stored request code, with the overlay action as the only
                // denied entry.
                permissionListener.permissionDenied(mRequestCode, denyPermissions);
            }
        }
        // Runs for any result, so the activity never outlives the settings screen.
        permissionListener = null;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation to match the zero transition used on entry.
        overridePendingTransition(0, 0);
    }
}
