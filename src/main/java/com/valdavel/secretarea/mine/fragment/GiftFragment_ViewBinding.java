/*
 * Connects GiftFragment's view fields to the views of its inflated layout by id, and clears them
 * again on unbind.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class GiftFragment_ViewBinding implements Unbinder {
  private GiftFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; Butter Knife's
   * findRequiredViewAsType throws if the id is absent, naming the quoted field in the error.
   */
  public GiftFragment_ViewBinding(GiftFragment target, View source) {
    this.target = target;

    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvDiamondIcon = Utils.findRequiredViewAsType(source, R.id.iv_diamond_icon, "field 'mIvDiamondIcon'", ImageView.class);
    target.mTvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'mTvDiamondNumber'", TextView.class);
    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mRvGift'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views so they are not held after
    // the view hierarchy is gone.
    target.mTvDesc = null;
    target.mIvDiamondIcon = null;
    target.mTvDiamondNumber = null;
    target.mRvGift = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;
  }
}
