/*
 * Connects a WithDrawRecordActivity to its layout by looking up four required views and storing
 * them in the activity's fields. The month text view also gets a click listener that calls the
 * activity's click method. unbind reverses this once: it nulls the fields and detaches the
 * listener, and a second call throws.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class WithDrawRecordActivity_ViewBinding implements Unbinder {
  private WithDrawRecordActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View viewTvMonth;

  public WithDrawRecordActivity_ViewBinding(final WithDrawRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'mTvMonth' and method 'click'");
    target.mTvMonth = Utils.castView(view, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    viewTvMonth = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls click once.
    viewTvMonth.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mRvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_record, "field 'mRvWithdrawRecord'", RecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    WithDrawRecordActivity target = this.target;
    // Guards against a second unbind; this.target is nulled first, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonth = null;
    target.mRvWithdrawRecord = null;
    target.mLlEmptyView = null;
    target.mTvEmpty = null;

    // Detaching the listener stops a late click from calling into an activity whose fields are
    // already null.
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
  }
}
