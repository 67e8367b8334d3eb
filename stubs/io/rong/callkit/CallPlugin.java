// Stand-in for the call kit's call plugin (plugin type 51) in a private chat's plugin bar: it offers a voice
// call and, when the app's permission state for the plugin allows video, a video call, and starts the chosen
// call with the peer of the conversation through the app's RongChatPublicImpl.
package io.rong.callkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.AExtPluginModule;

public class CallPlugin extends AExtPluginModule {
    public static final int PLUGIN_TYPE = 51;

    public CallPlugin() {
        super(PLUGIN_TYPE);
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(Color.rgb(0x4C, 0xAF, 0x50));
    }

    @Override
    public String obtainTitle(Context context) {
        return "通话";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        Uri uri = fragment.getActivity().getIntent().getData();
        String targetId = uri == null ? null : uri.getQueryParameter("targetId");
        if (targetId == null) {
            return;
        }
        boolean video = getPermission().isVideo();
        String[] items = video ? new String[]{"语音通话", "视频通话"} : new String[]{"语音通话"};
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(items, (dialog, which) -> RongChatPublicImpl.getInstance().startCall(fragment.getActivity(), targetId,
                        "SecretChat", which == 1 ? RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO : RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
