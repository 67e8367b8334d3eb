/*
 * Wires AnchorTaskFragment's annotated fields and its back-button handler to views found in the
 * inflated layout, and clears them again on unbind. The constructor looks up each required view by
 * id and type and assigns it straight into the fragment's package-private fields. It also installs
 * a debouncing click listener that forwards to onClick. unbind may run only once: a second call
 * throws IllegalStateException because target has already been cleared.
 */
package com.valdavel.secretarea.task.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomSlidingTabLayout;

public class AnchorTaskFragment_ViewBinding implements Unbinder {
  private AnchorTaskFragment target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View editBackView;

  public AnchorTaskFragment_ViewBinding(final AnchorTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout, and names the field in
    // its message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabLayout'", CustomSlidingTabLayout.class);
    target.mVpTaskPager = Utils.findRequiredViewAsType(source, R.id.vp_task_pager, "field 'mVpTaskPager'", ViewPager.class);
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
    AnchorTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mRlTab = null;
    target.slidingTabLayout = null;
    target.mVpTaskPager = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    editBackView.setOnClickListener(null);
    editBackView = null;
  }
}
