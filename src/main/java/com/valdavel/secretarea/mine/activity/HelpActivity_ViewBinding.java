/*
 * Binds HelpActivity's six view fields from its layout and sends taps on the copy and contact
 * views through debouncing listeners to the activity's single onClick(View). onClick tells the two
 * apart by id. unbind() clears the fields and both listeners, and it may run only once.
 */
package com.valdavel.secretarea.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity activity;
    /**
     * Both click targets are cached so unbind() can detach them; the contact view has no activity
     * field, so this reference is the only way to reach it.
     */
    private View copyView;
    private View communicationView;

    /**
     * The final activity is captured by both listeners. A missing id or a wrong widget type throws
     * during construction, with the quoted name in the error message.
     */
    public HelpActivity_ViewBinding( final HelpActivity activity, View view ) {
        this.activity = activity;
        activity.mLlRoot = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        activity.mTvWechat = Utils.findRequiredViewAsType(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
        // Looked up once and used both as the mTvCopy field and as a click target.
        View copy = Utils.findRequiredView(view, R.id.tv_copy, "field 'mTvCopy' and method 'onClick'");
        activity.mTvCopy = Utils.castView(copy, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
        copyView = copy;
        // Debouncing drops a second tap that arrives before the main thread has run again, so a
        // quick double tap copies once.
        copyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.onClick(v);
            }
        });
        activity.mTvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        activity.mLlRootContent = Utils.findRequiredViewAsType(view, R.id.ll_root_content, "field 'mLlRootContent'", LinearLayout.class);
        activity.mLlCommuncationOppo = Utils.findRequiredViewAsType(view, R.id.ll_communcation_oppo, "field 'mLlCommuncationOppo'",
                LinearLayout.class);
        // Click-only binding: tv_communcation has no field, so onClick recognises it only by
        // R.id.tv_communcation.
        communicationView = Utils.findRequiredView(view, R.id.tv_communcation, "method 'onClick'");
        communicationView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity activity = this.activity;
        // A second call throws here, instead of failing on the view references that the first call
        // already nulled.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mLlRoot = null;
        activity.mTvWechat = null;
        activity.mTvCopy = null;
        activity.mTvDesc = null;
        activity.mLlRootContent = null;
        activity.mLlCommuncationOppo = null;

        // Listeners are removed through the cached views, because the activity fields were just
        // cleared.
        copyView.setOnClickListener(null);
        copyView = null;
        communicationView.setOnClickListener(null);
        communicationView = null;
    }
}
