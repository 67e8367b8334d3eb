/*
 * Its a(View) finds tv_finish in the passed view and attaches an AddressFinishClickListener;
 * WheelViewDialogUtil supplies this with the address layout.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;
import android.widget.TextView;

import com.valdavel.secretarea.R;

final class AddressLayoutListener implements com.b.a.d.a {
    AddressLayoutListener() {
    }

    @Override
    public void a(View view) {
        ((TextView) view.findViewById(R.id.tv_finish)).setOnClickListener(new AddressFinishClickListener(this));
    }
}
