/*
 * Handles the cancel button of the login prompt built by MediaContentFragment.showLoginDialog; a
 * click only dismisses that dialog, so the user stays logged out on the fragment.
 */
package com.valdavel.secretarea.home.fragment;

import android.view.View;

import com.valdavel.aopbaselib.clickAntiShake.annotation.AntiShake;
import com.valdavel.framework.dialog.CommonDialog;

class LoginCancelListener implements View.OnClickListener{

    final MediaContentFragment fragment;
    final CommonDialog dialog;

    LoginCancelListener(MediaContentFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @AntiShake
    public void onClick(View v) {
        dialog.dismiss();
    }
}
