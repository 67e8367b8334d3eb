/*
 * Connects EditCommonInfoActivity's input and title fields to views in the layout and routes taps
 * on the clear icon to the activity's onClick. Only the clear icon's view is kept here, because
 * the activity has no field for it. That lets unbind detach its listener after nulling the two
 * fields.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class EditCommonInfoActivity_ViewBinding implements Unbinder {
  private EditCommonInfoActivity target;

  private View viewIvClear;

  public EditCommonInfoActivity_ViewBinding(final EditCommonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
    // The clear icon is a required view even though no field holds it; it is used only for its
    // click.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditCommonInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mCtlTitle = null;

    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
