/*
 * Builds a full-width dialog from the alert layout and puts the tip text in its description view.
 * The positive button runs the callback and then dismisses the dialog. force is passed through as
 * not cancelable.
 */
package com.valdavel.aopbaselib.permission;

import android.app.Activity;
import android.view.View;

import com.valdavel.aopbaselib.R;
import com.valdavel.aopbaselib.permission.callback.ClickCallback;
import com.valdavel.framework.dialog.CommonDialog;

/**
 * 描述: 申请权限的弹窗
 */
public class PermissionDialog {

    public static void showPermissionDialog(Activity activity,boolean force,String tips, ClickCallback callback) {
        CommonDialog build = new CommonDialog.Builder(activity).setLayoutId(R.layout.dialog_layout_alert).setCancelable(!force).createFullWidth();
        build.setText(R.id.tv_desc, tips);
        build.setOnClickListener(R.id.tv_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing while the
                // callback starts its work.
                callback.onClick();
                build.dismiss();
            }
        });
        build.show();
    }
}
