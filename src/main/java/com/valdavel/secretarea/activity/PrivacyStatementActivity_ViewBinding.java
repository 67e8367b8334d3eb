/*
 * Assigns PrivacyStatementActivity's single statement text view from the source view, and nulls it
 * again on unbind.
 */
package com.valdavel.secretarea.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class PrivacyStatementActivity_ViewBinding implements Unbinder {
  private PrivacyStatementActivity target;

  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target, View source) {
    this.target = target;

    target.mTvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'mTvStatement'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyStatementActivity target = this.target;
    // Calling unbind twice throws, because the first call leaves the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatement = null;
  }
}
