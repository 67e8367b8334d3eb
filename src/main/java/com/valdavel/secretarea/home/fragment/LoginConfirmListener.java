/*
 * Handles the confirm button of the login prompt built by MediaContentFragment.showLoginDialog; a
 * click first opens the login screen through the fragment's gotoLogin, then dismisses the dialog.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.annotation.AntiShake;
import com.valdavel.framework.dialog.CommonDialog;

class LoginConfirmListener implements View.OnClickListener{

    final MediaContentFragment fragment;
    final CommonDialog dialog;

    LoginConfirmListener(MediaContentFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @AntiShake
    @Override
    public void onClick(View v) {
        fragment.gotoLogin();
        dialog.dismiss();
    }
}
