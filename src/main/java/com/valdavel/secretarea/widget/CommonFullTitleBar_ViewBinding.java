/*
 * Wires CommonFullTitleBar's view fields by id for ButterKnife. The constructor looks up each
 * required view in source and fails, naming the field, when one is missing or of the wrong type.
 * unbind sets the fields back to null.
 */
package com.valdavel.secretarea.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class CommonFullTitleBar_ViewBinding implements Unbinder {
    private CommonFullTitleBar target;

    public CommonFullTitleBar_ViewBinding(CommonFullTitleBar target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredView(source, R.id.iv_edit_back, "field 'mBack'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'mTvUnreadCount'", TextView.class);
        target.mRlLevel = Utils.findRequiredViewAsType(source, R.id.v_intimacy_level, "field 'mRlLevel'", RelativeLayout.class);
        target.mTvIntimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_level, "field 'mTvIntimacy'", TextView.class);
    }

    @Override
    public void unbind() {
        CommonFullTitleBar target = this.target;
        if (target == null) {
            // A second unbind throws because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding drops its reference to the view.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mTvUnreadCount = null;
        target.mRlLevel = null;
        target.mTvIntimacy = null;
    }
}
