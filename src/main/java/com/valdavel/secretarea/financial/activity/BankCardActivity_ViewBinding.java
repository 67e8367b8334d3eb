/*
 * Connects `BankCardActivity`'s annotated fields to views under the given root. It routes clicks
 * on the bank-picker row and the next button to the activity's `click` method through
 * `DebouncingOnClickListener`. Each required lookup throws if its id is absent or the view has the
 * wrong type. The constructor finds views and assigns fields. `unbind` reverses this by nulling
 * all seven fields and detaching both click listeners. A second `unbind` call throws.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class BankCardActivity_ViewBinding implements Unbinder {
    private BankCardActivity target;

    /**
     * These two views keep the raw references needed to remove their listeners in `unbind`, after
     * the typed fields are cleared.
     */
    private View cardAccountOpenView;
    private View nextButtonView;

    public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
        this.target = target;

        View view;
        target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mEtBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'mEtBankBranch'", EditText.class);
        target.mEtBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'mEtBankCard'", EditText.class);
        // Clickable views are found first and cast second, so the untyped view can be kept and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.ll_card_account_open, "field 'mLlCardAccountOpen' and method 'click'");
        target.mLlCardAccountOpen = Utils.castView(view, R.id.ll_card_account_open, "field 'mLlCardAccountOpen'", LinearLayout.class);
        cardAccountOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'click'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mRlWithdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'mRlWithdraw'", RelativeLayout.class);
    }

    /**
     * Clearing `target` first makes any later call fail fast with `IllegalStateException` rather
     * than touch nulled fields.
     */
    public void unbind() {
        BankCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCtlTitle = null;
        target.mTvBankName = null;
        target.mEtBankBranch = null;
        target.mEtBankCard = null;
        target.mLlCardAccountOpen = null;
        target.mBtnNext = null;
        target.mRlWithdraw = null;

        cardAccountOpenView.setOnClickListener(null);
        cardAccountOpenView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
