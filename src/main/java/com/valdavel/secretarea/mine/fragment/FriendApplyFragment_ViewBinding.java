/*
 * Finds the four views of FriendApplyFragment in the given root view and stores them in its
 * fields, then sets those fields to null again on unbind. findRequiredViewAsType throws if an id
 * is missing or has the wrong view type.
 */
package com.valdavel.secretarea.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class FriendApplyFragment_ViewBinding implements Unbinder {
  private FriendApplyFragment target;

  public FriendApplyFragment_ViewBinding(FriendApplyFragment target, View source) {
    this.target = target;

    target.rvFriendApply = Utils.findRequiredViewAsType(source, R.id.rv_friend_apply, "field 'rvFriendApply'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendApplyFragment target = this.target;
    // Unbinding works only once: the first call clears target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFriendApply = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;
  }
}
