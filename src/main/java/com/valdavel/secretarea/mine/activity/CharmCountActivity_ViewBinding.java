/*
 * Binds CharmCountActivity's six view fields by id and attaches click listeners to five of them,
 * each forwarding to the activity's click method. Each clickable view is also kept in a field of
 * this class so unbind can detach its listener after the activity fields are cleared. A lookup
 * throws with the quoted field description when an id is missing or the view has the wrong type.
 * unbind may run only once; a second call throws.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CustomInfoLayout;

public class CharmCountActivity_ViewBinding implements Unbinder {
    private CharmCountActivity target;

    /**
     * Held only so unbind can remove the listener; the four fields below play the same role for
     * their views.
     */
    private View btnWithdrawView;
    private View cilIncomeView;
    private View cilWithdrawView;
    private View cilBankCardView;
    private View tvRuleWithdrawView;

    public CharmCountActivity_ViewBinding(CharmCountActivity target, View source) {
        this.target = target;

        // The count label takes no clicks, so it gets a typed lookup and no listener.
        target.mTvCharmCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_charm_count, "field 'mTvCharmCount'", TextView.class);
        // The view is found untyped first because it serves both the field, after the cast below,
        // and the click listener.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_withdraw, "field 'mBtnWithdraw' and method 'click'");
        target.mBtnWithdraw = butterknife.internal.Utils.castView(view, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
        btnWithdrawView = view;
        // Butter Knife's debouncing listener ignores further clicks on debounced views until a
        // posted reset runs on the main thread, then passes the clicked view to the activity's
        // click.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arg) {
                target.click(arg);
            }
        });
        // The same find, cast, store and listen steps repeat for the income, withdrawal-record,
        // bank-card and help views.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cil_income, "field 'mCilIncome' and method 'click'");
        target.mCilIncome = butterknife.internal.Utils.castView(view, R.id.cil_income, "field 'mCilIncome'", CustomInfoLayout.class);
        cilIncomeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arg) {
                target.click(arg);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cil_withdraw, "field 'mCilWithdraw' and method 'click'");
        target.mCilWithdraw = butterknife.internal.Utils.castView(view, R.id.cil_withdraw, "field 'mCilWithdraw'", CustomInfoLayout.class);
        cilWithdrawView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arg) {
                target.click(arg);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.cil_bank_card, "field 'mCilBankCard' and method 'click'");
        target.mCilBankCard = butterknife.internal.Utils.castView(view, R.id.cil_bank_card, "field 'mCilBankCard'", CustomInfoLayout.class);
        cilBankCardView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arg) {
                target.click(arg);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_rule_withdraw, "field 'mTvRuleWithdraw' and method 'click'");
        target.mTvRuleWithdraw = butterknife.internal.Utils.castView(view, R.id.tv_rule_withdraw, "field 'mTvRuleWithdraw'", TextView.class);
        tvRuleWithdrawView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View arg) {
                target.click(arg);
            }
        });
    }
    @Override
    public void unbind() {
        CharmCountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing the fields makes a second unbind fail the null check
        // above.
        this.target = null;

        // Fields are cleared first, then the stored views lose their listeners below.
        target.mTvCharmCount = null;
        target.mBtnWithdraw = null;
        target.mCilIncome = null;
        target.mCilWithdraw = null;
        target.mCilBankCard = null;
        target.mTvRuleWithdraw = null;

        // Detaching each anonymous listener removes the views' reference back to the activity
        // through it.
        btnWithdrawView.setOnClickListener(null);
        btnWithdrawView = null;
        cilIncomeView.setOnClickListener(null);
        cilIncomeView = null;
        cilWithdrawView.setOnClickListener(null);
        cilWithdrawView = null;
        cilBankCardView.setOnClickListener(null);
        cilBankCardView = null;
        tvRuleWithdrawView.setOnClickListener(null);
        tvRuleWithdrawView = null;
    }
}
