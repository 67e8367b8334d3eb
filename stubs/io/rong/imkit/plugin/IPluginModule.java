// Stand-in for the chat kit's IPluginModule: one entry of the conversation screen's plugin bar.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment fragment, RongExtension rongExtension);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
