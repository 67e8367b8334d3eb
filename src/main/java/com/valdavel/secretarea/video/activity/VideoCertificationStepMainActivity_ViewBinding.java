/*
 * Binds the certification screen's image, delete icon and commit button to a view tree, and routes
 * clicks on all three to the activity's single click method, which switches on the view id. Each
 * required view is looked up and cast, failing on a missing id or a wrong type. Each view is also
 * kept in its own field so that unbind can detach its listener.
 */
package com.valdavel.secretarea.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class VideoCertificationStepMainActivity_ViewBinding implements Unbinder {
  private VideoCertificationStepMainActivity target;

  private View certificationView;

  private View deleteView;

  private View commitView;

  public VideoCertificationStepMainActivity_ViewBinding(VideoCertificationStepMainActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_certification, "field 'mIvCertification' and method 'click'");
    target.mIvCertification = Utils.castView(view, R.id.iv_certification, "field 'mIvCertification'", ImageView.class);
    certificationView = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled; the same
    // listener type is used for the other two views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_certific_delete, "field 'mIvCertificDelete' and method 'click'");
    target.mIvCertificDelete = Utils.castView(view, R.id.iv_certific_delete, "field 'mIvCertificDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification_commit, "field 'mCommit' and method 'click'");
    target.mCommit = Utils.castView(view, R.id.tv_certification_commit, "field 'mCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCertificationStepMainActivity target = this.target;
    // Unbinding twice is rejected because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCertification = null;
    target.mIvCertificDelete = null;
    target.mCommit = null;

    // Listeners are removed so that the kept views no longer call into the released activity.
    certificationView.setOnClickListener(null);
    certificationView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
