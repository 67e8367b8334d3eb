/*
 * Connects AnchorApplyActivity's views. It stores tv_wechat in mTvWechat and routes debounced
 * clicks on tv_finish to click(). unbind clears the field and the listener, and throws if it is
 * called a second time.
 */
package com.valdavel.secretarea.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class AnchorApplyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and that null is how a repeat unbind is detected.
     */
    private AnchorApplyActivity target;

    /**
     * Kept so unbind can remove the listener after the target is released.
     */
    private View viewTvFinish;

    public AnchorApplyActivity_ViewBinding(final AnchorApplyActivity target, View source) {
        this.target = target;

        View view;
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        // A required lookup. If the id is absent from the layout it throws, with a message naming
        // method 'click'.
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'click'");
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AnchorApplyActivity target = this.target;
        // A second unbind lands here because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWechat = null;

        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;

    }
}
