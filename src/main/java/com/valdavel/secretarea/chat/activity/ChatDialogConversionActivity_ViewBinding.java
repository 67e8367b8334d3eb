/*
 * Binds the dialog chat's name, avatar, level badge and background views after the parent binding
 * has bound the explain link. Each binding level keeps its own target. unbind clears this class's
 * fields and throws IllegalStateException on a second call, then lets the parent clear mTvExplain
 * under its own check.
 */
package com.valdavel.secretarea.chat.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valdavel.secretarea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatDialogConversionActivity_ViewBinding extends ChatConversionActivity_ViewBinding {
    private ChatDialogConversionActivity target;

    public ChatDialogConversionActivity_ViewBinding(ChatDialogConversionActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the inflated layout lacks the id or the view has
        // another type, so the dialog layout must provide all five views.
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_intimacy_level,"field 'mTvLevel'", TextView.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header,"field 'circleImageView'", CircleImageView.class);
        target.mRlLevel = Utils.findRequiredViewAsType(source, R.id.v_intimacy_level,"field 'mRlLevel'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name,"field 'mTvName'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.v_bg,"field 'view'");
    }

    @Override
    public void unbind() {
        ChatDialogConversionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLevel = null;
        target.circleImageView = null;
        target.mRlLevel = null;
        target.mTvName = null;
        target.view = null;

        // Called last, so the parent's own double-unbind check still runs after this class's
        // fields are cleared.
        super.unbind();
    }
}
