/*
 * Connects a DiamondPackageViewHolder to its item layout for ButterKnife. The constructor looks up
 * the diamond count text, price text and icon by id and stores them in the holder, and unbind
 * clears all three.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class DiamondRechargeAdapter$DiamondPackageViewHolder_ViewBinding implements Unbinder {
    private DiamondRechargeAdapter.DiamondPackageViewHolder target;

    public DiamondRechargeAdapter$DiamondPackageViewHolder_ViewBinding(DiamondRechargeAdapter.DiamondPackageViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with an error naming its field if the id is missing from the layout or
        // the view is not the requested TextView or ImageView type.
        target.mTvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field \'mTvDiamondCount\'", TextView.class);
        target.mTvDiamondMoney = Utils.findRequiredViewAsType(source, R.id.tv_diamond_money, "field \'mTvDiamondMoney\'", TextView.class);
        target.mIvDiamondIcon = Utils.findRequiredViewAsType(source, R.id.iv_diamond_icon, "field \'mIvDiamondIcon\'", ImageView.class);
    }

    public void unbind() {
        DiamondRechargeAdapter.DiamondPackageViewHolder target = this.target;
        // A second unbind call throws instead of quietly succeeding, and the target reference is
        // cleared before the fields.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvDiamondCount = null;
            target.mTvDiamondMoney = null;
            target.mIvDiamondIcon = null;
        }
    }
}
