/*
 * Binds LocalPrewCertificActivity's container and pause icon to the inflated layout and routes
 * taps on iv_pause, view_pause and iv_edit_back to its click method through debouncing listeners.
 * The three clickable views are kept so unbind can detach their listeners, and unbind throws if
 * the bindings were already cleared.
 */
package com.valdavel.secretarea.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class LocalPrewCertificActivity_ViewBinding implements Unbinder {
    private LocalPrewCertificActivity target;

    private View ivPauseView;
    private View viewPauseView;
    private View ivEditBackView;

    public LocalPrewCertificActivity_ViewBinding(final LocalPrewCertificActivity target, View source) {
        this.target = target;

        View view;
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        // iv_pause is both a field and a click target, so the found view is cast into the field
        // and also gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'click'");
        target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
        ivPauseView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // view_pause and iv_edit_back bind only the method, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.view_pause, "method 'click'");
        viewPauseView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'click'");
        ivEditBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        LocalPrewCertificActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the activity's view fields are null; videoView is not bound here and is left
        // for onDestroy to release.
        target.mFlContainer = null;
        target.mIvPause = null;

        ivPauseView.setOnClickListener(null);
        ivPauseView = null;
        viewPauseView.setOnClickListener(null);
        viewPauseView = null;
        ivEditBackView.setOnClickListener(null);
        ivEditBackView = null;
    }
}
