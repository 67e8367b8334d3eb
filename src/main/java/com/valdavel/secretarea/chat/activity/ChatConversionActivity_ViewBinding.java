/*
 * Binds the intimacy-explain TextView of ChatConversionActivity from the inflated layout, and
 * unbind clears it again; a second unbind throws because target is already null.
 */
package com.valdavel.secretarea.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

public class ChatConversionActivity_ViewBinding implements Unbinder {
    private ChatConversionActivity target;

    public ChatConversionActivity_ViewBinding(ChatConversionActivity target, View source) {
        this.target = target;

        target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain_intimacy,"field 'mTvExplain'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatConversionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTvExplain = null;
    }
}
