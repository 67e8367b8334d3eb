/*
 * Fills the status, date and money text fields of a WithDrawRecordAdapter.RecordViewHolder from
 * its item view, and nulls them on unbind. Each lookup is required, so a missing id fails at
 * construction, and a second unbind throws.
 */
package com.valdavel.secretarea.financial.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class WithDrawRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private WithDrawRecordAdapter.RecordViewHolder target;

  public WithDrawRecordAdapter$RecordViewHolder_ViewBinding(WithDrawRecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    target.tvWithdrawStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_status, "field 'tvWithdrawStatus'", TextView.class);
    target.tvWithdrawDate = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_date, "field 'tvWithdrawDate'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawRecordAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes this the one-shot marker: a repeated unbind hits the throw above.
    this.target = null;

    target.tvWithdrawStatus = null;
    target.tvWithdrawDate = null;
    target.tvWithdrawMoney = null;
  }
}
