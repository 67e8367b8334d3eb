/*
 * Binds ReportActivity to its layout. The EditText and the commit TextView go into the activity's
 * fields, and clicks on the commit view are forwarded, debounced, to the activity's onClick.
 * unbind clears both fields and the listener, and it may run only once.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

/**
 * 举报界面ViewBinding
 */
public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    /**
     * The commit view, held so unbind can detach its listener. It is the same object as mTvCommit.
     */
    private View commitView;

    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.mContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'mContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_report_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = Utils.castView(view, R.id.tv_report_commit, "field 'mTvCommit'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        // this.target is nulled before anything else, so any later unbind call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mTvCommit = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
