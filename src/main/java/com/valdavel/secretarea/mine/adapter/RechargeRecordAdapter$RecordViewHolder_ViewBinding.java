/*
 * Binds the three TextViews of RechargeRecordAdapter.RecordViewHolder from one item view: order
 * number, diamond count and time. unbind nulls them again.
 */
package com.valdavel.secretarea.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class RechargeRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
    private RechargeRecordAdapter.RecordViewHolder target;

    public RechargeRecordAdapter$RecordViewHolder_ViewBinding(RechargeRecordAdapter.RecordViewHolder target, View source) {
        this.target = target;
        // ButterKnife fails here if an id is missing or the view has another type. The quoted text
        // names the field in that error.
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
        target.mTvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'mTvRechargeTime'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeRecordAdapter.RecordViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.mTvOrderNum = null;
        target.mTvDiamondNumber = null;
        target.mTvRechargeTime = null;
    }
}
