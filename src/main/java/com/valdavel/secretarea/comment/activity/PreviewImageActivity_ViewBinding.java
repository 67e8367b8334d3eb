/*
 * Connects PreviewImageActivity to its layout. The constructor looks up iv_close and fl_container
 * under source, fills the activity's fields, and routes close taps through a debouncing listener
 * to click(). unbind() reverses this once, and the stored target doubles as the bound flag.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class PreviewImageActivity_ViewBinding implements Unbinder {
  private PreviewImageActivity target;

  private View ivCloseView;

  public PreviewImageActivity_ViewBinding(final PreviewImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'click'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PreviewImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() throw at the check above
    // instead of touching views that are already detached.
    this.target = null;

    target.mIvClose = null;
    target.mFlContainer = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
