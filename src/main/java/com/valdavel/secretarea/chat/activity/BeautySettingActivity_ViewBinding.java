/*
 * Binds BeautySettingActivity's views. Each view is looked up by id in the source view and cast
 * into the activity's field. Debounced click listeners forward taps to clickSettingType (the
 * preview and the four tabs) or to clickView (save, camera switch and back). Clickable views are
 * also kept here so unbind can detach their listeners. unbind clears the activity's fields and
 * listeners, and may run only once.
 */
package com.valdavel.secretarea.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class BeautySettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private BeautySettingActivity target;
    /**
     * This and the other View fields below exist only so unbind can remove the listeners set on
     * them.
     */
    private View videoPreviewView;
    private View contrastView;
    private View lightnessView;
    private View smoothnessView;
    private View rednessView;
    private View saveView;
    private View switchCameraView;
    private View backView;

    public BeautySettingActivity_ViewBinding(final BeautySettingActivity target, View source) {
        this.target = target;
        // findRequiredView fails with this description when the id is absent, naming both the
        // field and the method that depend on it.
        View view = Utils.findRequiredView(source, R.id.fl_video_preview, "field 'mFlVideoPreview' and method 'clickSettingType'");
        // castView fails with the description when the view is not a FrameLayout.
        target.mFlVideoPreview = Utils.castView(view, R.id.fl_video_preview, "field 'mFlVideoPreview'", FrameLayout.class);
        this.videoPreviewView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingType(v);
            }
        });
        // Each tab forwards to the same clickSettingType, which tells the tabs apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_switch_contrast, "field 'mTvContrast' and method 'clickSettingType'");
        target.mTvContrast = Utils.castView(view, R.id.tv_switch_contrast, "field 'mTvContrast'", TextView.class);
        this.contrastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_lightness, "field 'mTvLightness' and method 'clickSettingType'");
        target.mTvLightness = Utils.castView(view, R.id.tv_switch_lightness, "field 'mTvLightness'", TextView.class);
        this.lightnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_smoothness, "field 'mTvSmoothness' and method 'clickSettingType'");
        target.mTvSmoothness = Utils.castView(view, R.id.tv_switch_smoothness, "field 'mTvSmoothness'", TextView.class);
        this.smoothnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_redness, "field 'mTvRedness' and method 'clickSettingType'");
        target.mTvRedness = Utils.castView(view, R.id.tv_switch_redness, "field 'mTvRedness'", TextView.class);
        this.rednessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSettingType(v);
            }
        });
        // Save, camera switch and back all go to clickView, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'clickView'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'mIvSwitchCamera' and method 'clickView'");
        target.mIvSwitchCamera = Utils.castView(view, R.id.iv_switch_camera, "field 'mIvSwitchCamera'", ImageView.class);
        this.switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        // The seek bar, label, header and bottom bar are bound without listeners, so no View
        // reference is kept for them.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mSeekBar'", SeekBar.class);
        target.mTvSeekBarNum = Utils.findRequiredViewAsType(source, R.id.tv_progress_bar_num, "field 'mTvSeekBarNum'", TextView.class);
        target.mHeaderBar = Utils.findRequiredView(source, R.id.ll_header, "field 'mHeaderBar'");
        target.mBottomBar = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mBottomBar'");
        // Back is bound last. Binding order does not matter, since every lookup is independent.
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "field 'mIvBack' and method 'clickView'");
        target.mIvBack = Utils.castView(view, R.id.iv_edit_back, "field 'mIvBack'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally before the field is cleared, so the fields below can still
        // be nulled through it.
        BeautySettingActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFlVideoPreview = null;
            target.mTvContrast = null;
            target.mTvLightness = null;
            target.mTvSmoothness = null;
            target.mTvRedness = null;
            target.mTvSave = null;
            target.mIvSwitchCamera = null;
            target.mSeekBar = null;
            target.mTvSeekBarNum = null;
            target.mHeaderBar = null;
            target.mBottomBar = null;
            target.mIvBack = null;
            // Removing the listeners stops the views from holding the activity through the
            // anonymous listeners, which capture target.
            this.videoPreviewView.setOnClickListener(null);
            this.videoPreviewView = null;
            this.contrastView.setOnClickListener(null);
            this.contrastView = null;
            this.lightnessView.setOnClickListener(null);
            this.lightnessView = null;
            this.smoothnessView.setOnClickListener(null);
            this.smoothnessView = null;
            this.rednessView.setOnClickListener(null);
            this.rednessView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.switchCameraView.setOnClickListener(null);
            this.switchCameraView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
