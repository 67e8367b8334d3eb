/*
 * Shows the privacy dialog only when the user has neither accepted it before nor logged in, and
 * wires its three buttons to listeners that share the same dialog. Acceptance is stored by
 * PrivacyAgreeClickListener, and once it is stored, later calls here do nothing.
 */
package com.valdavel.secretarea.activity;

import android.content.Context;

import com.valdavel.framework.config.DeviceInfo;
import com.valdavel.framework.dialog.CommonDialog;
import com.valdavel.framework.net.interceptor.ParamKeys;
import com.valdavel.framework.util.SpUtil;
import com.valdavel.secretarea.R;

public class PrivacyDialogHelper {
    public static void showPrivacyDialog(Context context, PrivacyConfirmCallback callback){
        // A missing key reads as false, so a first launch counts as not yet accepted.
        boolean hasConfirmPrivate = SpUtil.getBooleanOr(ParamKeys.meizuPrivacyKey,false);
        if(!hasConfirmPrivate && !DeviceInfo.isLoggedIn()){
            CommonDialog dialog = new CommonDialog.Builder(context)
                    .setCancelable(false)
                    .setLayoutId(R.layout.dialog_privacy_statement)
                    .build();
            dialog.setOnClickListener(R.id.tv_statement,new PrivacyStatementClickListener(context,dialog));
            dialog.setOnClickListener(R.id.tv_cancel,new PrivacyDismissClickListener(dialog));
            // callback may be null; the agree listener then opens login instead.
            dialog.setOnClickListener(R.id.tv_sure,new PrivacyAgreeClickListener(callback,context,dialog));
            dialog.show();
        }
    }
}
