/*
 * Binds LoginActivity's views with ButterKnife. The constructor looks up each id in the source
 * view and assigns the matching field on the target. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is kept in its
 * own field because unbind needs it to remove the listener once the target's fields are nulled.
 * unbind may run only once; a second call throws.
 */
package com.valdavel.secretarea.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private LoginActivity target;

    /**
     * These fields are held only so unbind can detach the click listeners. The two protocol views
     * have no field on the target, so these are their only references.
     */
    private View viewIvPhoneClear;
    private View viewTvSendCode;
    private View viewTvSendVoiceCode;
    private View viewTvLogin;
    private View viewIvClose;
    private View viewIvWechatLogin;
    private View viewTvProtocolPrivate;
    private View viewTvProtocolUser;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, findRequiredViewAsType throws an
        // exception whose message uses the description string. A layout mismatch therefore shows
        // up at bind time rather than later as a null.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        // Lookup and cast are separate steps because the same view serves both the field and the
        // click listener. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'mIvPhoneClear' and method 'onClick'");
        target.mIvPhoneClear = Utils.castView(view, R.id.iv_phone_clear, "field 'mIvPhoneClear'", ImageView.class);
        viewIvPhoneClear = view;
        // The debouncing listener drops clicks that arrive before the main thread re-enables it
        // after the previous click, such as a fast double tap on send-code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onClick'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
        viewTvSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_voice_code, "field 'mTvSendVoiceCode' and method 'onClick'");
        target.mTvSendVoiceCode = Utils.castView(view, R.id.tv_send_voice_code, "field 'mTvSendVoiceCode'", TextView.class);
        viewTvSendVoiceCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
        viewTvLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_logo is bound as a plain field with no click handler, like the two edit texts.
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'mIvWeChatLogin' and method 'onClick'");
        target.mIvWeChatLogin = Utils.castView(view, R.id.iv_wechat_login, "field 'mIvWeChatLogin'", ImageView.class);
        viewIvWechatLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the click method is bound for this view; LoginActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_protocol_private, "method 'onClick'");
        viewTvProtocolPrivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_protocol_user, "method 'onClick'");
        viewTvProtocolUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is read and nulled first, so a second unbind throws instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mIvPhoneClear = null;
        target.mEtAuthCode = null;
        target.mTvSendCode = null;
        target.mTvSendVoiceCode = null;
        target.mTvLogin = null;
        target.mIvClose = null;
        target.iv_logo = null;
        target.mIvWeChatLogin = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // point back to the activity through them.
        viewIvPhoneClear.setOnClickListener(null);
        viewIvPhoneClear = null;
        viewTvSendCode.setOnClickListener(null);
        viewTvSendCode = null;
        viewTvSendVoiceCode.setOnClickListener(null);
        viewTvSendVoiceCode = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvWechatLogin.setOnClickListener(null);
        viewIvWechatLogin = null;
        viewTvProtocolPrivate.setOnClickListener(null);
        viewTvProtocolPrivate = null;
        viewTvProtocolUser.setOnClickListener(null);
        viewTvProtocolUser = null;
    }
}
