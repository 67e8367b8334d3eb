/*
 * Its a(View) finds tv_finish in the passed view and attaches a TimeFinishClickListener;
 * WheelViewDialogUtil supplies this with the time layout.
 */
package com.valdavel.secretarea.widget.aspect;

import android.view.View;
import android.widget.TextView;

import com.valdavel.secretarea.R;

final class TimeLayoutListener implements com.b.a.d.a {
    TimeLayoutListener() {
    }

    @Override
    public void a(View view) {
        ((TextView) view.findViewById(R.id.tv_finish)).setOnClickListener(new TimeFinishClickListener(this));
    }
}
