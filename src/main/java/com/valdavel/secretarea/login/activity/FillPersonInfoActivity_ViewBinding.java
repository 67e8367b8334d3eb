/*
 * Connects FillPersonInfoActivity's views. Each clickable view is found as a required view, cast
 * into its field where it has one, and given a DebouncingOnClickListener that forwards to onClick.
 * et_nickname is only looked up, and tv_click_upload gets a listener but no field. unbind nulls
 * the target's fields, removes every listener, and throws IllegalStateException if it is called
 * twice.
 */
package com.valdavel.secretarea.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FillPersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, and that null marks the bindings as already cleared.
     */
    private FillPersonInfoActivity target;

    /**
     * These View fields keep each clicked view so unbind can remove its listener after the
     * target's fields are cleared.
     */
    private View viewCivAvatar;
    private View viewNicknameClear;
    private View viewMale;
    private View viewFemale;
    private View viewUploadInfo;
    private View viewClickUpload;

    public FillPersonInfoActivity_ViewBinding(final FillPersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. A missing id throws, with a message
        // naming both roles.
        view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
        target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        viewCivAvatar = view;
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only looked up, with no click listener. Text changes are handled by the watcher in the
        // activity.
        target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_nickname_clear, "field 'mIvNicknameClear' and method 'onClick'");
        target.mIvNicknameClear = Utils.castView(view, R.id.iv_nickname_clear, "field 'mIvNicknameClear'", ImageView.class);
        viewNicknameClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onClick'");
        target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", LinearLayout.class);
        viewMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onClick'");
        target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
        viewFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_info, "field 'mTvUploadInfo' and method 'onClick'");
        target.mTvUploadInfo = Utils.castView(view, R.id.tv_upload_info, "field 'mTvUploadInfo'", TextView.class);
        viewUploadInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Has no field; it is only routed to onClick, where it shares the avatar picker case.
        view = Utils.findRequiredView(source, R.id.tv_click_upload, "method 'onClick'");
        viewClickUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FillPersonInfoActivity target = this.target;
        // A second unbind lands here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field references are cleared first; the listeners are removed below through the
        // saved views.
        target.mCivAvatar = null;
        target.mEtNickname = null;
        target.mIvNicknameClear = null;
        target.mLlMale = null;
        target.mLlFemale = null;
        target.mTvUploadInfo = null;

        // Removing the listeners stops the views from holding references to the activity through
        // the click callbacks.
        viewCivAvatar.setOnClickListener(null);
        viewCivAvatar = null;
        viewNicknameClear.setOnClickListener(null);
        viewNicknameClear = null;
        viewMale.setOnClickListener(null);
        viewMale = null;
        viewFemale.setOnClickListener(null);
        viewFemale = null;
        viewUploadInfo.setOnClickListener(null);
        viewUploadInfo = null;
        viewClickUpload.setOnClickListener(null);
        viewClickUpload = null;

    }
}
