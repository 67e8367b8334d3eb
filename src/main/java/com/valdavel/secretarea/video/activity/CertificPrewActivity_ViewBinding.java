/*
 * Connects CertificPrewActivity's annotated fields and its click method to the inflated layout,
 * and undoes that on unbind. The constructor looks up each required view in source and stores it
 * in the activity's field. For the six clickable ids it attaches a debouncing listener that
 * forwards to target.click(v), and keeps each clickable view in a field of its own. unbind may run
 * only once: it clears the activity's view fields, detaches the six listeners and drops its own
 * references.
 */
package com.valdavel.secretarea.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CertificPrewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the bindings as gone and makes a second unbind throw.
     */
    private CertificPrewActivity target;

    /**
     * These views are kept only so unbind can remove their listeners; three of them (back, call
     * and the pause overlay) have no activity field.
     */
    private View civAvatarView;
    private View ivEditBackView;
    private View ivPauseView;
    private View ivTopAdviceView;
    private View llStartVideoView;
    private View viewPauseView;

    /**
     * A missing id makes the lookup fail with the library's error, which names the given field or
     * method description, so the activity's bound fields are non-null once this returns.
     */
    public CertificPrewActivity_ViewBinding(final CertificPrewActivity target, View source) {
        this.target = target;

        View view;
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mPvImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPvImage'", ImageView.class);
        // iv_pause is both a field and a click target, so one lookup feeds the cast field, the
        // stored view and the listener.
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'click'");
        target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
        ivPauseView = view;
        // ButterKnife's DebouncingOnClickListener filters near-simultaneous repeat clicks before
        // forwarding; togglePause adds its own one-second window on top of that.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'click'");
        target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        civAvatarView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'mTvVideoPrice'", TextView.class);
        target.mTvVideoDesc = Utils.findRequiredViewAsType(source, R.id.tv_video_desc, "field 'mTvVideoDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_top_advice, "field 'mIvTopAdvice' and method 'click'");
        target.mIvTopAdvice = Utils.castView(view, R.id.iv_top_advice, "field 'mIvTopAdvice'", ImageView.class);
        ivTopAdviceView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        // Bindings that name only the method set no activity field, just the listener and the
        // stored view.
        view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'click'");
        ivEditBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_start_video, "method 'click'");
        llStartVideoView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_pause, "method 'click'");
        viewPauseView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        CertificPrewActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the fields lets the activity's null checks, such as those in showVideoPrice and
        // showGuide, detect cleared bindings.
        target.mFlContainer = null;
        target.mPvImage = null;
        target.mIvPause = null;
        target.mCivAvatar = null;
        target.mTvName = null;
        target.mTvVideoPrice = null;
        target.mTvVideoDesc = null;
        target.mIvTopAdvice = null;
        target.mRlBottom = null;

        // Listeners are detached from the stored views so that they stop holding the activity.
        ivPauseView.setOnClickListener(null);
        ivPauseView = null;
        civAvatarView.setOnClickListener(null);
        civAvatarView = null;
        ivTopAdviceView.setOnClickListener(null);
        ivTopAdviceView = null;
        ivEditBackView.setOnClickListener(null);
        ivEditBackView = null;
        llStartVideoView.setOnClickListener(null);
        llStartVideoView = null;
        viewPauseView.setOnClickListener(null);
        viewPauseView = null;
    }
}
