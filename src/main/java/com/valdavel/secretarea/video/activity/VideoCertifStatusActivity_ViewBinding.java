/*
 * Wires the status activity's view fields and click handler to a view tree, and undoes that wiring
 * on unbind. The constructor looks up each required id in source and fails if one is absent or has
 * the wrong type. The commit view is also kept in its own field so its listener can be removed
 * later.
 */
package com.valdavel.secretarea.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class VideoCertifStatusActivity_ViewBinding implements Unbinder {
  private VideoCertifStatusActivity target;

  private View commitView;

  public VideoCertifStatusActivity_ViewBinding(VideoCertifStatusActivity target, View source) {
    this.target = target;

    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_status_desc, "field 'mTvStatusDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_certific_commit, "field 'mTvCertificCommit' and method 'click'");
    target.mTvCertificCommit = Utils.castView(view, R.id.tv_certific_commit, "field 'mTvCertificCommit'", TextView.class);
    commitView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // then forwards to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvCommitDesc = Utils.findRequiredViewAsType(source, R.id.tv_commit_desc, "field 'mTvCommitDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCertifStatusActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mTvStatusDesc = null;
    target.mTvCertificCommit = null;
    target.mTvCommitDesc = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
