/*
 * Binds TaskFragment's list, refresh layout, empty view and empty text to views in its layout, and
 * routes clicks on the rule link to click through a debouncing listener. unbind nulls those fields
 * and removes the listener. Calling unbind a second time throws IllegalStateException because
 * target is already null.
 */
package com.valdavel.secretarea.task.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * Held only so that unbind can remove its listener.
   */
  private View checkRuleView;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.mRvtask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvtask'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // The message names the handler and is used if tv_check_rule is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_check_rule, "method 'click'");
    checkRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvtask = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    checkRuleView.setOnClickListener(null);
    checkRuleView = null;
  }
}
