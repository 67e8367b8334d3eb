/*
 * Binds EndCallActivity's views from a source view into the activity's fields. Clicks on the back,
 * continue-video and go-to-charge views go to the activity's click method. The constructor does
 * every lookup at once. unbind later clears those fields and detaches the listeners, and it may
 * run only once.
 */
package com.valdavel.secretarea.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import io.rong.imkit.widget.AsyncImageView;

/**
 * Unbinder class
 */
public class EndCallActivity_ViewBinding implements Unbinder {
    private EndCallActivity target;

    /**
     * The three clickable views are kept only so that unbind can remove their listeners.
     */
    private View backView;

    private View continueVideoView;

    private View goToChargeView;

    /**
     * Each required lookup throws if the id is missing from source. The cast helpers throw if the
     * view has another type, so a layout mismatch shows up at bind time.
     */
    public EndCallActivity_ViewBinding(final EndCallActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "field 'mIvBack' and method 'click'");
        target.mIvBack = Utils.castView(view, R.id.iv_edit_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // All three listeners call the same target.click and pass the clicked view, so that view
        // is all click has to tell the buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // These five fields have no click handler; they are only looked up and cast.
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_large_background, "field 'mIvBackground'", ImageView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.rc_voip_user_portrait, "field 'mIvAvatar'", AsyncImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_call_total_time, "field 'mTvTime'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'mTvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_continue_video, "field 'mBtnContinueVideo' and method 'click'");
        target.mBtnContinueVideo = Utils.castView(view, R.id.btn_continue_video, "field 'mBtnContinueVideo'", Button.class);
        continueVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_go_to_charge, "field 'mTvGoToCharge' and method 'click'");
        target.mTvGoToCharge = Utils.castView(view, R.id.tv_go_to_charge, "field 'mTvGoToCharge'", TextView.class);
        goToChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning_desc, "field 'mTvWarning'", TextView.class);
    }

    @Override
    public void unbind() {
        EndCallActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mIvBackground = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvCount = null;
        target.mBtnContinueVideo = null;
        target.mTvGoToCharge = null;
        target.mTvWarning = null;

        // The listeners are removed so the views no longer hold anonymous listeners that reference
        // the activity.
        backView.setOnClickListener(null);
        backView = null;
        continueVideoView.setOnClickListener(null);
        continueVideoView = null;
        goToChargeView.setOnClickListener(null);
        goToChargeView = null;
    }
}
