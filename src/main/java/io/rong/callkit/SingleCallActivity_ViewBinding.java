/*
 * Wires views from the SingleCallActivity layout into its fields and later clears them. The
 * one-argument constructor uses the window's decor view as the root, so it can only find views
 * after the content view has been set. Each lookup throws, naming the field, if the id is missing
 * or the view has another type. unbind releases the references and can succeed only once.
 */
package io.rong.callkit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SingleCallActivity_ViewBinding implements Unbinder {
    private SingleCallActivity target;

    public SingleCallActivity_ViewBinding(SingleCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SingleCallActivity_ViewBinding(SingleCallActivity target, View source) {
        this.target = target;

        // Small-preview group: background, mask, frame and container.
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.rc_voip_btn, "field 'mButtonContainer'", FrameLayout.class);
        target.mUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.rc_voip_user_info, "field 'mUserInfoContainer'", LinearLayout.class);
        target.mConnectionStateTextView = Utils.findRequiredViewAsType(source,R.id.rc_tv_connection_state, "field 'mConnectionStateTextView'", TextView.class);
        target.mSPreviewBackground = Utils.findRequiredViewAsType(source, R.id.sm_backgroud, "field 'mSPreviewBackground'", ImageView.class);
        target.mSPreviewBackgroundMask = Utils.findRequiredViewAsType(source, R.id.sm_preview_Mask, "field 'mSPreviewBackgroundMask'", ImageView.class);
        target.mSPFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_call_small_preview, "field 'mSPFrameLayout'", FrameLayout.class);
        target.mSPreviewContainer = Utils.findRequiredViewAsType(source, R.id.rc_voip_call_small_preview, "field 'mSPreviewContainer'", FrameLayout.class);


        // Large-preview group: background, mask and container.
        target.mLPreviewBackground = Utils.findRequiredViewAsType(source, R.id.iv_large_background, "field 'mLPreviewBackground'", ImageView.class);
        target.mLPreviewBackgroundMask = Utils.findRequiredViewAsType(source, R.id.iv_large_preview_Mask, "field 'mLPreviewBackgroundMask'", ImageView.class);
        target.mLPreviewContainer = Utils.findRequiredViewAsType(source, R.id.rc_voip_call_large_preview, "field 'mLPreviewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SingleCallActivity target = this.target;
        // A second unbind finds target already null and throws, so a double release shows up right
        // away.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the activity reference first means that, after unbind, this binding no longer
        // holds the activity.
        this.target = null;

        target.mButtonContainer = null;
        target.mUserInfoContainer = null;
        target.mConnectionStateTextView = null;
        target.mSPreviewBackground = null;
        target.mSPreviewBackgroundMask = null;
        target.mSPFrameLayout = null;
        target.mSPreviewContainer = null;
        target.mLPreviewBackground = null;
        target.mLPreviewBackgroundMask = null;
        target.mLPreviewContainer = null;
    }
}
