/*
 * Looks up the screen's views by id and stores them in UploadCommentActivity's package-private
 * fields. It also routes clicks on the close button and the content root to the activity's onClick
 * through debouncing listeners. unbind undoes all of this and may run only once; it clears the
 * fields and removes the listeners so the views stop pointing back at the activity.
 */
package com.valdavel.secretarea.comment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class UploadCommentActivity_ViewBinding implements Unbinder {
  private UploadCommentActivity target;

  private View closeView;

  private View contentRootView;

  public UploadCommentActivity_ViewBinding(final UploadCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the layout lacks the id or the view
    // has another type.
    target.mCtlTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    target.mEtContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mIvPushImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_push_image, "field 'mIvPushImage'", ImageView.class);
    View view;
    // The close view is both a field and a click source, so it is found once, then cast and kept
    // for unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_push_close, "field 'mIvPushClose' and method 'onClick'");
    target.mIvPushClose = butterknife.internal.Utils.castView(view, R.id.iv_push_close, "field 'mIvPushClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPictureCenter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_picture_center, "field 'mIvPictureCenter'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_push_content_root, "method 'onClick'");
    // Kept only so unbind can remove its listener; the activity has no field for it.
    contentRootView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadCommentActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mEtContent = null;
    target.mIvPushImage = null;
    target.mIvPushClose = null;
    target.mIvPictureCenter = null;

    // Removing the listeners drops their reference to the activity, which otherwise stays
    // reachable from the views.
    closeView.setOnClickListener(null);
    closeView = null;
    contentRootView.setOnClickListener(null);
    contentRootView = null;
  }
}
