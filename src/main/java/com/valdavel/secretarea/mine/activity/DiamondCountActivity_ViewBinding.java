/*
 * Connects DiamondCountActivity's fields to views in an inflated layout and routes taps on the
 * rule text to the activity's onClick. The constructor looks up each view by id in source, casts
 * it to the field's type and assigns it. unbind reverses this by nulling every field and detaching
 * the click listener. It can run only once, because a second call finds target already null and
 * throws.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class DiamondCountActivity_ViewBinding implements Unbinder {
  private DiamondCountActivity target;

  /**
   * Kept so unbind can remove the click listener from the rule view after the activity's own field
   * has been nulled.
   */
  private View viewTvRule;

  public DiamondCountActivity_ViewBinding(final DiamondCountActivity target, View source) {
    this.target = target;

    View view;
    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
    target.mTvRechargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_recharge_title, "field 'mTvRechargeTitle'", TextView.class);
    target.mRvDiamondPackage = Utils.findRequiredViewAsType(source, R.id.rv_diamond_package, "field 'mRvDiamondPackage'", RecyclerView.class);
    // The rule view is looked up once and used for both the field and the click listener, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'mTvRule' and method 'onClick'");
    target.mTvRule = Utils.castView(view, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    viewTvRule = view;
    // A DebouncingOnClickListener drops taps that come in quick succession, so one burst of taps
    // does not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiamondCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mIvIcon = null;
    target.mTvDesc = null;
    target.mTvDiamondNumber = null;
    target.mTvRechargeTitle = null;
    target.mRvDiamondPackage = null;
    target.mTvRule = null;

    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
