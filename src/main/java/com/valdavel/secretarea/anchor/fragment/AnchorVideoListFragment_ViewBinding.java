/*
 * Connects AnchorVideoListFragment's refresh layout and recycler view to the inflated view,
 * failing if either id is missing or has the wrong type. unbind clears both fields and drops the
 * target.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class AnchorVideoListFragment_ViewBinding implements Unbinder {
  private AnchorVideoListFragment target;

  public AnchorVideoListFragment_ViewBinding(AnchorVideoListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAnchorList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_anchor_list, "field 'mRvAnchorList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnchorVideoListFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvAnchorList = null;
  }
}
