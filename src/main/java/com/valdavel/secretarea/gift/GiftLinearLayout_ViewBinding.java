/*
 * ButterKnife binding for GiftLinearLayout. The constructor finds the four required child views in
 * source and assigns them to the target's fields. unbind() clears those fields and the target, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.valdavel.secretarea.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valdavel.secretarea.R;

public class GiftLinearLayout_ViewBinding implements Unbinder {
    private GiftLinearLayout target;

    public GiftLinearLayout_ViewBinding(GiftLinearLayout target, View source) {
        this.target = target;

        target.mRootGift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'mRootGift'", LinearLayout.class);
        target.mGiftIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'mGiftIcon'", ImageView.class);
        target.mGiftName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mGiftName'", TextView.class);
        target.mGiftPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mGiftPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftLinearLayout target = this.target;
        if (target == null) {
            // A second unbind() throws, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRootGift = null;
        target.mGiftIcon = null;
        target.mGiftName = null;
        target.mGiftPrice = null;
    }
}
