/*
 * Butter Knife binding for GiftSendAnimationLayout: the constructor looks up the row's four child
 * views under source by id and assigns them to its fields, and unbind sets those fields to null
 * again.
 */
package com.valdavel.secretarea.widget.giftanimationview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class GiftSendAnimationLayout_ViewBinding implements Unbinder {
    private GiftSendAnimationLayout target;

    public GiftSendAnimationLayout_ViewBinding(GiftSendAnimationLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, so a layout
        // without these ids fails at bind time.
        target.mLlText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'mLlText'", LinearLayout.class);
        target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
        target.mIvGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mIvGiftIcon'", ImageView.class);
        target.mTvGiftSize = Utils.findRequiredViewAsType(source, R.id.tv_gift_size, "field 'mTvGiftSize'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftSendAnimationLayout target = this.target;
        // A second unbind returns here, because the first one nulled target.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mLlText = null;
        target.mTvGiftName = null;
        target.mIvGiftIcon = null;
        target.mTvGiftSize = null;
    }
}
