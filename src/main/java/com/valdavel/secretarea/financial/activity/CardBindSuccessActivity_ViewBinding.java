/*
 * Wires `CardBindSuccessActivity`'s withdraw button to its `click` method through a debouncing
 * listener. No fields of the activity are assigned, so `unbind` only clears the target and
 * detaches that listener. A second `unbind` call throws `IllegalStateException`.
 */
package com.valdavel.secretarea.financial.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class CardBindSuccessActivity_ViewBinding implements Unbinder {
    private CardBindSuccessActivity target;

    private View withdrawButtonView;

    public CardBindSuccessActivity_ViewBinding(final CardBindSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks `btn_withdraw`.
        view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'click'");
        withdrawButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    public void unbind() {
        CardBindSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        withdrawButtonView.setOnClickListener(null);
        withdrawButtonView = null;
    }
}
