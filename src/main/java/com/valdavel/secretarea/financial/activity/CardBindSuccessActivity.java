/*
 * Shows the card-bind success layout. Its withdraw button only finishes this activity. Because
 * `BankCardActivity` finishes itself before starting this screen, the back stack does not return
 * to the form.
 */
package com.valdavel.secretarea.financial.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.valdavel.framework.base.BaseActivity;
import com.valdavel.secretarea.R;

public class CardBindSuccessActivity extends BaseActivity {

    @OnClick(R.id.btn_withdraw)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                finish();
                break;
        }
    }

    @Override
    public void init() {

    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_card_bind_success);
    }

    /**
     * Starts the screen with no extras.
     */
    public static void startBindCardSuccessActivity(Context context) {
        Intent intent = new Intent(context, CardBindSuccessActivity.class);
        context.startActivity(intent);
    }
}
