/*
 * Supplies the gift entry for the chat extension panel: an icon drawn from a mipmap resource and a
 * null title. The request code is passed straight to the base plugin class, and the click and
 * activity-result callbacks do nothing.
 */
package com.valdavel.secretarea.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.valdavel.secretarea.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.AExtPluginModule;

public class PresentPluginModule extends AExtPluginModule {

    public PresentPluginModule(int requestCode) {
        super(requestCode);
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.icon_chat_send_present);
    }

    @Override
    public String obtainTitle(Context context) {
        return null;
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }
}
