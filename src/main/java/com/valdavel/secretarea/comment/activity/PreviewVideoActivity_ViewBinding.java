/*
 * Connects PreviewVideoActivity to its layout. The constructor looks up the pause icon, the
 * container and the cover image by id and assigns the activity's fields. It also attaches
 * debouncing listeners to the pause icon, the view_pause overlay and the close button, all of
 * which call click(), which tells them apart by view id. Only the pause icon is both a field and a
 * click target. unbind() detaches the three listeners and nulls the fields, and it can run only
 * once.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  private View ivPauseView;

  private View viewPauseView;

  private View ivPreviewCloseView;

  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'click'");
    target.mIvPause = Utils.castView(view, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    ivPauseView = view;
    // The debouncing listener forwards a click to doClick and drops rapid repeats of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mPrewImage = Utils.findRequiredViewAsType(source, R.id.pv_content_image, "field 'mPrewImage'", ImageView.class);
    // view_pause and iv_preview_close are looked up only to receive listeners; neither has a field
    // in the activity.
    view = Utils.findRequiredView(source, R.id.view_pause, "method 'click'");
    viewPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_close, "method 'click'");
    ivPreviewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() fail at the check above instead of reaching
    // views that are already detached.
    this.target = null;

    target.mIvPause = null;
    target.mFlContainer = null;
    target.mPrewImage = null;

    ivPauseView.setOnClickListener(null);
    ivPauseView = null;
    viewPauseView.setOnClickListener(null);
    viewPauseView = null;
    ivPreviewCloseView.setOnClickListener(null);
    ivPreviewCloseView = null;
  }
}
