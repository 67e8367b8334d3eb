/*
 * Fills the four view fields of a DiamondPackageViewHolder from its item view, and clears them
 * again on unbind.
 */
package com.valdavel.secretarea.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.AutoScaleTextView;

public class DiamondPackageAdapter$DiamondPackageViewHolder_ViewBinding implements Unbinder {
  private DiamondPackageAdapter.DiamondPackageViewHolder target;

  public DiamondPackageAdapter$DiamondPackageViewHolder_ViewBinding(
      DiamondPackageAdapter.DiamondPackageViewHolder target, View source) {
    this.target = target;

    // Every id is required. A missing view, or one of another class, throws an error that names
    // the field.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvDiamondSize = Utils.findRequiredViewAsType(source, R.id.tv_diamond_size, "field 'mTvDiamondSize'", AutoScaleTextView.class);
    target.mTvDiamondMoney = Utils.findRequiredViewAsType(source, R.id.tv_diamond_money, "field 'mTvDiamondMoney'", AutoScaleTextView.class);
    target.mIvDiamondIcon = Utils.findRequiredViewAsType(source, R.id.iv_diamond_icon, "field 'mIvDiamondIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets unbind null this.target first, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    DiamondPackageAdapter.DiamondPackageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mTvDiamondSize = null;
    target.mTvDiamondMoney = null;
    target.mIvDiamondIcon = null;
  }
}
