/*
 * Connects a PersonInfoActivity to the views of its layout. The constructor looks up each required
 * view by id in the source view and stores the typed ones in the activity's fields. It also sends
 * clicks on seven views to the activity's single onClick method. The clicked views are kept in
 * this object so that unbind can later remove their listeners. unbind may run only once, after the
 * constructor, and it clears both the activity's fields and the listeners.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomInfoLayout;

/**
 * 个人信息设置界面ViewBinding
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private PersonInfoActivity target;

    /**
     * Views that received click listeners, kept so unbind can detach them. Each is the same object
     * as the matching activity field, except logout and black list, which have no field on the
     * activity.
     */
    private View cilAccountView;
    private View cilHelpView;
    private View cilSetFeeView;
    private View cilSetFeeVideoView;
    private View cilSetBeautyView;
    private View logoutView;
    private View blackListView;

    /**
     * Each lookup uses findRequiredView or findRequiredViewAsType, which fail when the id is
     * absent from source or the view has the wrong type. The quoted text names the field or method
     * involved and is used in that failure message. Every listener forwards the clicked view
     * itself to target.onClick.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        //账号安全
        view = Utils.findRequiredView(source, R.id.cil_account, "field 'mCilAccount' and method 'onClick'");
        // castView checks the found view against CustomInfoLayout before it is stored in
        // mCilAccount.
        target.mCilAccount = Utils.castView(view, R.id.cil_account, "field 'mCilAccount'", CustomInfoLayout.class);
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        cilAccountView = view;
        //帮助与反馈
        view = Utils.findRequiredView(source, R.id.cil_help, "field 'mCilHelp' and method 'onClick'");
        target.mCilHelp = Utils.castView(view, R.id.cil_help, "field 'mCilHelp'", CustomInfoLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        cilHelpView = view;
        //主播设置item
        target.mLlAnchorSet = Utils.findRequiredViewAsType(source, R.id.ll_anchor_set, "field 'mLlAnchorSet'", LinearLayout.class);
        target.mVoiceSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_voice_button, "field 'mVoiceSwitchButton'", SwitchButton.class);
        //语音聊天设置
        view = Utils.findRequiredView(source, R.id.cil_set_fee, "field 'mCilSetFee' and method 'onClick'");
        target.mCilSetFee = Utils.castView(view, R.id.cil_set_fee, "field 'mCilSetFee'", CustomInfoLayout.class);
        // Here the view is saved before its listener is set, unlike the first two bindings. Either
        // order works because both steps refer to the same view object.
        cilSetFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //视频聊天开关
        target.mVideoSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_video_button, "field 'mVideoSwitchButton'", SwitchButton.class);
        //视频聊天设置
        view = Utils.findRequiredView(source, R.id.cil_set_fee_video, "field 'mCilSetFeeVideo' and method 'onClick'");
        target.mCilSetFeeVideo = Utils.castView(view, R.id.cil_set_fee_video, "field 'mCilSetFeeVideo'", CustomInfoLayout.class);
        cilSetFeeVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //美颜开关
        view = Utils.findRequiredView(source, R.id.cil_set_beauty, "field 'mCilSetBeautyOption' and method 'onClick'");
        target.mCilSetBeautyOption = Utils.castView(view, R.id.cil_set_beauty, "field 'mCilSetBeautyOption'", CustomInfoLayout.class);
        cilSetBeautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //退出
        logoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //黑名单
        blackListView = Utils.findRequiredView(source, R.id.cil_black_list, "method 'onClick'");
        blackListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The target is read into a local and the field is nulled first, so a second call fails with
     * IllegalStateException instead of clearing again. Activity fields are cleared first, then
     * listeners are detached. Detaching drops the anonymous listeners, and those listeners hold
     * the target, so afterwards the views no longer reference the activity.
     */
    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCilAccount = null;
        target.mCilHelp = null;
        target.mLlAnchorSet = null;
        target.mVoiceSwitchButton = null;
        target.mCilSetFee = null;
        target.mVideoSwitchButton = null;
        target.mCilSetFeeVideo = null;
        target.mCilSetBeautyOption = null;

        cilAccountView.setOnClickListener(null);
        cilAccountView = null;
        cilHelpView.setOnClickListener(null);
        cilHelpView = null;
        cilSetFeeView.setOnClickListener(null);
        cilSetFeeView = null;
        cilSetFeeVideoView.setOnClickListener(null);
        cilSetFeeVideoView = null;
        cilSetBeautyView.setOnClickListener(null);
        cilSetBeautyView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        blackListView.setOnClickListener(null);
        blackListView = null;
    }
}
