/*
 * Shared click handler for the report popup's two text buttons, turning a tap into a confirm or
 * cancel callback and then closing the popup.
 */
package com.valdavel.secretarea.mine.popwindow;

import android.view.View;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.mine.listener.ConfirmCancelListener;

final class ReportClickListener implements View.OnClickListener {
    final ConfirmCancelListener listener;
    final ReportPopWindow popWindow;

    ReportClickListener(ConfirmCancelListener listener, ReportPopWindow popWindow) {
        this.listener = listener;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so one instance serves both buttons; taps on any other id do
        // nothing, and the popup closes even without a listener.
        int id = view.getId();
        if (id == R.id.tv_report) {
            if (listener != null) {
                listener.onConfirm();
            }
            popWindow.dismiss();
        } else if (id == R.id.tv_shield) {
            if (listener != null) {
                listener.onCancel();
            }
            popWindow.dismiss();
        }
    }
}
