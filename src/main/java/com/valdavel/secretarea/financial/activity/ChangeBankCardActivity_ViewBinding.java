/*
 * Wires ChangeBankCardActivity's annotated fields and click method to the views under a given
 * root, and undoes that wiring in unbind. The next button and the bank-name row both send clicks
 * to the activity's click method through debouncing listeners. The views are kept so that unbind
 * can detach those listeners.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.widget.CommonTitleLayout;

public class ChangeBankCardActivity_ViewBinding implements Unbinder {
    private ChangeBankCardActivity target;
    private View nextView;
    private View accountOpenView;

    public ChangeBankCardActivity_ViewBinding(final ChangeBankCardActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so the layout and the field types must stay in step.
        target.mCtlTitle = Utils.findRequiredViewAsType( source, R.id.ctl_title, "field 'mCtlTitle'", CommonTitleLayout.class );
        target.mTvBankName = Utils.findRequiredViewAsType( source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class );
        target.mEtBankBranch = Utils.findRequiredViewAsType( source, R.id.et_bank_branch, "field 'mEtBankBranch'", EditText.class );
        target.mEtBankCard = Utils.findRequiredViewAsType( source, R.id.et_bank_card, "field 'mEtBankCard'", EditText.class );
        // The next button is looked up once and serves both as the mBtnNext field and as a click
        // target. The description text names both uses for the error message.
        View nextButton = Utils.findRequiredView( source, R.id.btn_next, "field 'mBtnNext' and method 'click'" );
        target.mBtnNext = Utils.castView( nextButton, R.id.btn_next, "field 'mBtnNext'", Button.class );
        this.nextView = nextButton;
        nextButton.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click( view );
            }
        } );
        // The bank-name row has no field; it is kept only so its listener can be removed later.
        this.accountOpenView = Utils.findRequiredView( source, R.id.ll_card_account_open, "method 'click'" );
        this.accountOpenView.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click( view );
            }
        } );
    }

    @Override
    public void unbind() {
        ChangeBankCardActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;
        target.mCtlTitle = null;
        target.mTvBankName = null;
        target.mEtBankBranch = null;
        target.mEtBankCard = null;
        target.mBtnNext = null;
        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        this.nextView.setOnClickListener( null );
        this.nextView = null;
        this.accountOpenView.setOnClickListener( null );
        this.accountOpenView = null;
    }
}
