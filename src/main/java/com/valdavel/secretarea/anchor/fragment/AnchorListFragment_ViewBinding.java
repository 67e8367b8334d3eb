/*
 * Fills AnchorListFragment's refresh layout and recycler view fields from an inflated view by
 * resource id and type, and clears them again on unbind.
 */
package com.valdavel.secretarea.anchor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class AnchorListFragment_ViewBinding implements Unbinder {
  private AnchorListFragment target;

  @UiThread
  public AnchorListFragment_ViewBinding(AnchorListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type; the string names
    // the field in that error.
    target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAnchorList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_anchor_list, "field 'mRvAnchorList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorListFragment target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvAnchorList = null;
  }
}
