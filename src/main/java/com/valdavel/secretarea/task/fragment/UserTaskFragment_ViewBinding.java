/*
 * Binds UserTaskFragment's five view fields and points both the publish button and the back button
 * at its onClick through debouncing listeners, so a single handler tells them apart by view id.
 * unbind clears the fields and detaches both listeners. It can run only once: a second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.valdavel.secretarea.task.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavel.secretarea.R;

public class UserTaskFragment_ViewBinding implements Unbinder {
  private UserTaskFragment target;

  /**
   * Kept, like editBackView, so that unbind can detach the listener installed on that button.
   */
  private View publishView;

  private View editBackView;

  public UserTaskFragment_ViewBinding(final UserTaskFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srfl_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvtask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvtask'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
    // The string names the handler in the error raised when tv_publish is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local variable is reused for the second button, which is why each button is first saved
    // in its own field.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "method 'onClick'");
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvtask = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;
    target.mLlRoot = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    publishView.setOnClickListener(null);
    publishView = null;
    editBackView.setOnClickListener(null);
    editBackView = null;
  }
}
