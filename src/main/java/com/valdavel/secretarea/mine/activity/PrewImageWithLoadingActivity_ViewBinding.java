/*
 * Binds PrewImageWithLoadingActivity to its layout. The PhotoView and the failure TextView are
 * stored in the activity's fields. Clicks on the PhotoView and on the root layout are both
 * forwarded, debounced, to the activity's click method. unbind reverses this once, clearing the
 * fields and detaching both listeners.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.valdavel.secretarea.R;

/**
 * PrewImageWithLoadingActivity ViewBinding
 */
public class PrewImageWithLoadingActivity_ViewBinding implements Unbinder {
    private PrewImageWithLoadingActivity target;

    /**
     * Views holding click listeners, kept so unbind can remove them. previewImageView is the same
     * object as mPvPreviewImage.
     */
    private View previewImageView;
    private View rootView;
    public PrewImageWithLoadingActivity_ViewBinding(final PrewImageWithLoadingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pv_preview_image, "field 'mPvPreviewImage' and method 'click'");
        target.mPvPreviewImage = Utils.castView(view, R.id.pv_preview_image, "field 'mPvPreviewImage'", PhotoView.class);
        previewImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        target.mTvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);

        // The root layout has no activity field. It is looked up only to attach the listener that
        // closes the screen on a tap.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'click'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrewImageWithLoadingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPvPreviewImage = null;
        target.mTvLoadFail = null;

        previewImageView.setOnClickListener(null);
        previewImageView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
