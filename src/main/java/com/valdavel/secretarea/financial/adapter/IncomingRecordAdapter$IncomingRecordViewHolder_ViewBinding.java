/*
 * Fills the four view fields of an IncomingRecordViewHolder (avatar image, title, date and amount
 * text) from its item view, and clears them again on unbind. Each lookup is required, so a layout
 * lacking any of these ids fails at construction. unbind may run only once; a second call throws.
 */
package com.valdavel.secretarea.financial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class IncomingRecordAdapter$IncomingRecordViewHolder_ViewBinding implements Unbinder {
  private IncomingRecordAdapter.IncomingRecordViewHolder target;

  public IncomingRecordAdapter$IncomingRecordViewHolder_ViewBinding(IncomingRecordAdapter.IncomingRecordViewHolder target,
      View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_incoming, "field 'mAvatar'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_incoming_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_incoming_date, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_incoming_amount, "field 'mAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomingRecordAdapter.IncomingRecordViewHolder target = this.target;
    // this.target is nulled before the fields, so calling unbind twice throws instead of clearing
    // a holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mTitle = null;
    target.mDate = null;
    target.mAmount = null;
  }
}
