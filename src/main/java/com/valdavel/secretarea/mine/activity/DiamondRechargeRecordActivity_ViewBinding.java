/*
 * Connects DiamondRechargeRecordActivity's four view fields to views in the inflated layout by id,
 * casting each to the field's declared type. unbind nulls the same fields and clears target, so a
 * second call throws IllegalStateException. The fields are set only in the constructor, so they
 * are null before binding and after unbind.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class DiamondRechargeRecordActivity_ViewBinding implements Unbinder {
  private DiamondRechargeRecordActivity target;

  public DiamondRechargeRecordActivity_ViewBinding(DiamondRechargeRecordActivity target,
      View source) {
    this.target = target;

    // The list, refresh layout and empty view found here are the views that showRecords switches
    // between.
    target.rvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.rv_recharge_record, "field 'rvRechargeRecord'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    DiamondRechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRechargeRecord = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;
  }
}
